/*
 * Connects the three view fields of TimeBankFragment to views in its inflated layout and clears
 * them again. The constructor looks up each id inside source and casts it to the field's type.
 * unbind drops the fragment reference and nulls the fields, and it throws on a second call.
 */
package com.rennetra.lapple.Pm.View.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennetra.lapple.R;

public class TimeBankFragment_ViewBinding implements Unbinder {
   private TimeBankFragment target;

   @UiThread
   public TimeBankFragment_ViewBinding(TimeBankFragment target, View source) {
      this.target = target;
      // ButterKnife throws when source has no view with this id or the view has another type, so
      // the layout must contain all three ids.
      target.recyBank = Utils.findRequiredViewAsType(source, R.id.recy_bank, "field 'recyBank'", RecyclerView.class);
      target.txtErrpr = Utils.findRequiredViewAsType(source, R.id.txt_errpr, "field 'txtErrpr'", TextView.class);
      target.viewEmpty = Utils.findRequiredViewAsType(source, R.id.view_empty, "field 'viewEmpty'", LinearLayout.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      TimeBankFragment target = this.target;
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // Clearing target first makes any later unbind call fail the null check above.
         this.target = null;
         target.recyBank = null;
         target.txtErrpr = null;
         target.viewEmpty = null;
      }
   }
}
