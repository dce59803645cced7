/*
 * Connects the five view fields of UserPostFragment to views in its inflated layout and clears
 * them again. The constructor looks up each id inside source and casts it to the field's type, and
 * setupViews later relies on these fields. unbind drops the fragment reference and nulls every
 * field, throwing IllegalStateException if it runs a second time.
 */
package com.rennetra.lapple.Pm.View.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennetra.lapple.R;

public class UserPostFragment_ViewBinding implements Unbinder {
   private UserPostFragment target;

   @UiThread
   public UserPostFragment_ViewBinding(UserPostFragment target, View source) {
      this.target = target;
      // ButterKnife throws when the layout lacks this id or the view there is not of the requested
      // type.
      target.recyWeibo = Utils.findRequiredViewAsType(source, R.id.recy_weibo, "field 'recyWeibo'", RecyclerView.class);
      target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
      target.floatTop = Utils.findRequiredViewAsType(source, R.id.float_top, "field 'floatTop'", ImageButton.class);
      target.viewEmpty = Utils.findRequiredViewAsType(source, R.id.view_empty, "field 'viewEmpty'", LinearLayout.class);
      target.layoutLoadmore = Utils.findRequiredViewAsType(source, R.id.layout_loadmore, "field 'layoutLoadmore'", LinearLayout.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      UserPostFragment target = this.target;
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // Clearing target first means a repeated unbind fails the null check above.
         this.target = null;
         target.recyWeibo = null;
         target.swipeRefresh = null;
         target.floatTop = null;
         target.viewEmpty = null;
         target.layoutLoadmore = null;
      }
   }
}
