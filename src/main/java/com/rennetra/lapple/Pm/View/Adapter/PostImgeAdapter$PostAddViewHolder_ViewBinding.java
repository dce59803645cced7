/*
 * Connects the add-slot holder of the image grid to its ImageView on construction, and clears that
 * reference on unbind.
 */
package com.rennetra.lapple.Pm.View.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennetra.lapple.R;

public class PostImgeAdapter$PostAddViewHolder_ViewBinding implements Unbinder {
  private PostImgeAdapter.PostAddViewHolder target;

  @UiThread
  public PostImgeAdapter$PostAddViewHolder_ViewBinding(PostImgeAdapter.PostAddViewHolder target,
      View source) {
    this.target = target;

    // Throws, naming the quoted field, if img_add is missing from source or is not an ImageView.
    target.imgAdd = Utils.findRequiredViewAsType(source, R.id.img_add, "field 'imgAdd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostImgeAdapter.PostAddViewHolder target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAdd = null;
  }
}
