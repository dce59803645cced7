/*
 * Connects UserInfoActivity's annotated view fields to its layout. The constructor looks up each
 * id in the source view and assigns it to the matching field on target. findRequiredViewAsType
 * throws if a view is missing or has the wrong type. unbind nulls the same fields again and can
 * succeed only once per binding.
 */
package com.rennetra.lapple.Pm.View.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennetra.lapple.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
    this.target = target;

    target.imgUsr = Utils.findRequiredViewAsType(source, R.id.img_usr, "field 'imgUsr'", ImageView.class);
    target.txtUsername = Utils.findRequiredViewAsType(source, R.id.txt_username, "field 'txtUsername'", TextView.class);
    target.txtAttent = Utils.findRequiredViewAsType(source, R.id.txt_attent, "field 'txtAttent'", TextView.class);
    target.txtFen = Utils.findRequiredViewAsType(source, R.id.txt_fen, "field 'txtFen'", TextView.class);
    target.txIntroduce = Utils.findRequiredViewAsType(source, R.id.tx_introduce, "field 'txIntroduce'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collTobar = Utils.findRequiredViewAsType(source, R.id.coll_tobar, "field 'collTobar'", CollapsingToolbarLayout.class);
    target.tabUser = Utils.findRequiredViewAsType(source, R.id.tab_user, "field 'tabUser'", TabLayout.class);
    target.vpagerUser = Utils.findRequiredViewAsType(source, R.id.vpager_user, "field 'vpagerUser'", ViewPager.class);
    target.txtAttention = Utils.findRequiredViewAsType(source, R.id.txt_attention, "field 'txtAttention'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // The first unbind clears target, so any later call fails here instead of touching the
    // activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields set in the constructor are cleared. The activity's other state is left as it
    // is.
    target.imgUsr = null;
    target.txtUsername = null;
    target.txtAttent = null;
    target.txtFen = null;
    target.txIntroduce = null;
    target.toolbar = null;
    target.collTobar = null;
    target.tabUser = null;
    target.vpagerUser = null;
    target.txtAttention = null;
  }
}
