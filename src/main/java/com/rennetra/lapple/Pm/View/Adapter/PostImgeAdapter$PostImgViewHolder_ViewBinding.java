/*
 * Connects an image-slot holder to its picture view and its delete area on construction. unbind
 * drops both references and throws on a second call.
 */
package com.rennetra.lapple.Pm.View.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennetra.lapple.R;

public class PostImgeAdapter$PostImgViewHolder_ViewBinding implements Unbinder {
  private PostImgeAdapter.PostImgViewHolder target;

  @UiThread
  public PostImgeAdapter$PostImgViewHolder_ViewBinding(PostImgeAdapter.PostImgViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, when the id is absent from source or the view
    // has a different type.
    target.imgPost = Utils.findRequiredViewAsType(source, R.id.img_post, "field 'imgPost'", ImageView.class);
    target.layoutDelete = Utils.findRequiredViewAsType(source, R.id.layout_delete, "field 'layoutDelete'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostImgeAdapter.PostImgViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the check above.
    this.target = null;

    target.imgPost = null;
    target.layoutDelete = null;
  }
}
