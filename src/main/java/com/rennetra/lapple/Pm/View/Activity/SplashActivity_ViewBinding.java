/*
 * Connects SplashActivity's single banner view: the constructor finds banner_guide in source and
 * stores it, and unbind clears it. No listeners are attached, so there is nothing to detach. A
 * second unbind throws because target is already null.
 */
package com.rennetra.lapple.Pm.View.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.rennetra.lapple.Pm.View.CustomView.SimpleGuideBanner;
import com.rennetra.lapple.R;

public class SplashActivity_ViewBinding implements Unbinder {

  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // Throws if the layout lacks banner_guide or if that view is not a SimpleGuideBanner.
    target.bannerGuide = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.banner_guide, "field 'bannerGuide'", SimpleGuideBanner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.bannerGuide = null;
  }
}
