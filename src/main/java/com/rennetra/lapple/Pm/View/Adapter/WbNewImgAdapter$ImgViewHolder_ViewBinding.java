/*
 * Looks up the holder's grid image view by id when constructed and stores it in imgWb; unbind
 * nulls that field and works only once per instance, because it clears the stored target first, so
 * a second call throws.
 */
package com.rennetra.lapple.Pm.View.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennetra.lapple.R;

public class WbNewImgAdapter$ImgViewHolder_ViewBinding implements Unbinder {
  private WbNewImgAdapter.ImgViewHolder target;

  @UiThread
  public WbNewImgAdapter$ImgViewHolder_ViewBinding(WbNewImgAdapter.ImgViewHolder target,
      View source) {
    this.target = target;

    // Throws if img_wb is missing from source or is not an ImageView.
    target.imgWb = Utils.findRequiredViewAsType(source, R.id.img_wb, "field 'imgWb'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WbNewImgAdapter.ImgViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgWb = null;
  }
}
