/*
 * Wires the single group text view of a MainMessageAdapter header holder to its field and clears
 * it again. The constructor looks the view up by id and casts it, throwing if it is absent or of
 * another type. unbind drops the holder reference before nulling the field, so calling it twice
 * throws.
 */
package com.rennetra.lapple.Pm.View.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennetra.lapple.R;

public class MainMessageAdapter$HeadHolder_ViewBinding implements Unbinder {
  private MainMessageAdapter.HeadHolder target;

  @UiThread
  public MainMessageAdapter$HeadHolder_ViewBinding(MainMessageAdapter.HeadHolder target,
      View source) {
    this.target = target;

    target.txtGroup = Utils.findRequiredViewAsType(source, R.id.txt_group, "field 'txtGroup'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainMessageAdapter.HeadHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtGroup = null;
  }
}
