/*
 * Connects a topic row holder to its name TextView when built, and clears that reference on
 * unbind.
 */
package com.rennetra.lapple.Pm.View.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennetra.lapple.R;

public class SearchTopicAdapter$TopicViewHolder_ViewBinding implements Unbinder {
  private SearchTopicAdapter.TopicViewHolder target;

  @UiThread
  public SearchTopicAdapter$TopicViewHolder_ViewBinding(SearchTopicAdapter.TopicViewHolder target,
      View source) {
    this.target = target;

    // Throws, naming the quoted field, if txt_name is absent from source or is not a TextView.
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchTopicAdapter.TopicViewHolder target = this.target;
    // A repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtName = null;
  }
}
