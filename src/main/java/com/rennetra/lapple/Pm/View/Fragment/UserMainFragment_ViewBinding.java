/*
 * Connects the five profile view fields of UserMainFragment to views in its inflated layout and
 * clears them again. The constructor looks up each id inside source and casts it to the field's
 * type. unbind drops the fragment reference and sets each field to null, throwing
 * IllegalStateException if it runs a second time.
 */
package com.rennetra.lapple.Pm.View.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennetra.lapple.R;

public class UserMainFragment_ViewBinding implements Unbinder {
   private UserMainFragment target;

   @UiThread
   public UserMainFragment_ViewBinding(UserMainFragment target, View source) {
      this.target = target;
      // ButterKnife throws when the id is missing from source or the view has another type.
      target.recyHead = Utils.findRequiredViewAsType(source, R.id.recy_head, "field 'recyHead'", RecyclerView.class);
      target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
      target.txtSex = Utils.findRequiredViewAsType(source, R.id.txt_sex, "field 'txtSex'", TextView.class);
      target.txtLocate = Utils.findRequiredViewAsType(source, R.id.txt_locate, "field 'txtLocate'", TextView.class);
      target.txtSignature = Utils.findRequiredViewAsType(source, R.id.txt_signature, "field 'txtSignature'", TextView.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      UserMainFragment target = this.target;
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // Clearing target first means a repeated unbind reaches the exception above.
         this.target = null;
         target.recyHead = null;
         target.txtName = null;
         target.txtSex = null;
         target.txtLocate = null;
         target.txtSignature = null;
      }
   }
}
