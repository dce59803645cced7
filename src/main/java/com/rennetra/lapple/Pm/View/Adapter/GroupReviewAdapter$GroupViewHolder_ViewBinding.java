/*
 * Wires the avatar and name views of a GroupReviewAdapter row holder to its fields and clears them
 * again. The constructor looks each view up by id and casts it, throwing if a view is missing or
 * of another type. unbind nulls the holder reference before the fields, so a second call throws.
 */
package com.rennetra.lapple.Pm.View.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennetra.lapple.R;

public class GroupReviewAdapter$GroupViewHolder_ViewBinding implements Unbinder {
  private GroupReviewAdapter.GroupViewHolder target;

  @UiThread
  public GroupReviewAdapter$GroupViewHolder_ViewBinding(GroupReviewAdapter.GroupViewHolder target,
      View source) {
    this.target = target;

    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupReviewAdapter.GroupViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgHead = null;
    target.txtName = null;
  }
}
