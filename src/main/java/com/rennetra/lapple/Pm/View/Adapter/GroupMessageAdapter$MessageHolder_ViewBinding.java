/*
 * Wires the four views of a GroupMessageAdapter row holder to its fields and later clears them.
 * The constructor looks each view up by id inside the row's root view and casts it to the field's
 * type. unbind drops the holder reference first and then nulls each field, so it can succeed only
 * once per binding.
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

public class GroupMessageAdapter$MessageHolder_ViewBinding implements Unbinder {
  private GroupMessageAdapter.MessageHolder target;

  @UiThread
  public GroupMessageAdapter$MessageHolder_ViewBinding(GroupMessageAdapter.MessageHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw, and the message names the
    // field.
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txtContent'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupMessageAdapter.MessageHolder target = this.target;
    // A second unbind finds target already null and fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgHead = null;
    target.txtTitle = null;
    target.txtContent = null;
    target.txtTime = null;
  }
}
