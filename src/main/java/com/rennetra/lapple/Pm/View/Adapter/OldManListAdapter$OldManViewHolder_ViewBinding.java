/*
 * Connects the txtName and txtHostory text views of an OldManListAdapter.OldManViewHolder to its
 * row layout, and undoes that once on unbind.
 */
package com.rennetra.lapple.Pm.View.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennetra.lapple.R;

public class OldManListAdapter$OldManViewHolder_ViewBinding implements Unbinder {
  private OldManListAdapter.OldManViewHolder target;

  @UiThread
  public OldManListAdapter$OldManViewHolder_ViewBinding(OldManListAdapter.OldManViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws if source lacks the id, quoting the field name.
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtHostory = Utils.findRequiredViewAsType(source, R.id.txt_hostory, "field 'txtHostory'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OldManListAdapter.OldManViewHolder target = this.target;
    // After the first unbind target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtName = null;
    target.txtHostory = null;
  }
}
