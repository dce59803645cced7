/*
 * Butter Knife view binding for a row holder in the followed-users list. The constructor looks up
 * four required views in the row view by id and stores them in the holder's fields. unbind clears
 * those fields and drops the target, so a second call throws.
 */
package com.rennetra.lapple.Pm.View.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennetra.lapple.R;

public class MyAttentAdapter$AttentHolder_ViewBinding implements Unbinder {
  private MyAttentAdapter.AttentHolder target;

  @UiThread
  public MyAttentAdapter$AttentHolder_ViewBinding(MyAttentAdapter.AttentHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the id is missing from the layout or the view is not
    // of the requested class.
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtInterduc = Utils.findRequiredViewAsType(source, R.id.txt_interduc, "field 'txtInterduc'", TextView.class);
    target.radioColl = Utils.findRequiredViewAsType(source, R.id.radio_coll, "field 'radioColl'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAttentAdapter.AttentHolder target = this.target;
    // Nulling the target below is what makes a repeated unbind reach this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgHead = null;
    target.txtName = null;
    target.txtInterduc = null;
    target.radioColl = null;
  }
}
