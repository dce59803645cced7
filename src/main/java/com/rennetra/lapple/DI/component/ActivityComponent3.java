/*
 * Injects the main activity, four post-related activities and three feed fragments. Both
 * ActivityComponent and AppComponent can create it. When AppComponent makes it, any
 * @ActivityContext request is answered by AppModule's ActivityTracker lookup rather than by
 * ActivityModule.
 */
package com.rennetra.lapple.DI.component;

import com.rennetra.lapple.Pm.View.Activity.MainActivity;
import com.rennetra.lapple.Pm.View.Activity.WeiboDetailActivity;
import com.rennetra.lapple.Pm.View.Activity.MyLikeActivity;
import com.rennetra.lapple.Pm.View.Activity.MyPostActivity;
import com.rennetra.lapple.Pm.View.Activity.PostingActivity;
import com.rennetra.lapple.Pm.View.Fragment.WeiBoFragment;
import com.rennetra.lapple.Pm.View.Fragment.WbCommitFragment;
import com.rennetra.lapple.Pm.View.Fragment.WbLikeFragment;

import dagger.Subcomponent;

/**
 * Injects the main screen, its feeds and the post screens.
 */
@Subcomponent
public interface ActivityComponent3 {
    void inject(MainActivity target);

    void inject(WeiboDetailActivity target);

    void inject(MyLikeActivity target);

    void inject(MyPostActivity target);

    void inject(PostingActivity target);

    void inject(WeiBoFragment target);

    void inject(WbCommitFragment target);

    void inject(WbLikeFragment target);
}
