/*
 * Launch screen that either shows a first-run guide or waits briefly and then opens MainActivity.
 * onCreate binds views, injects dependencies and attaches to the presenter, in that order, because
 * it reads the injected userSession right after to choose a path. On the guide path, tapping the
 * banner's jump control sets the first-launch flag to false before opening MainActivity. Both
 * paths finish this activity, so pressing back from MainActivity does not return here.
 */
package com.rennetra.lapple.Pm.View.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rennetra.lapple.DI.component.SplashComponent;
import com.rennetra.lapple.Pm.Model.ErrorModel;
import com.rennetra.lapple.Pm.Presenter.MainPresenter;
import com.rennetra.lapple.Pm.View.CustomView.SimpleGuideBanner;
import com.rennetra.lapple.R;
import com.rennetra.lapple.Utils.ToastHelper;
import com.rennetra.lapple.Utils.UserSession;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * The MainView callbacks are empty, so presenter errors and loading states cause no visible change
 * on this screen.
 */
public class SplashActivity extends OpBaseActivity implements MainPresenter.MainView {

    @BindView(R.id.banner_guide)
    SimpleGuideBanner bannerGuide;

    @Inject
    MainPresenter splashPresenter;

    @Inject
    UserSession userSession;

    @Inject
    ToastHelper appSettings;
    private SplashComponent splashComponent;

    private void initComponent() {
        splashComponent = getActivityComponent().splashComponent();
        splashComponent.inject(this);
    }

    @Override
    public void showError(ErrorModel error) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    private void showGuideBanner() {
        // Sets up the dot indicators and their animation, loads the three guide images as pages
        // and starts scrolling through them.
        bannerGuide
                .setIndicatorWidth(6.0f)
                .setIndicatorHeight(6.0f)
                .setIndicatorGap(12.0f)
                .setIndicatorUnselectColor(R.color.gray3)
                .setIndicatorSelectColor(R.color.colorPrimary)
                .setIndicatorCornerRadius(3.5f)
                .setSelectAnimClass(com.flyco.banner.anim.select.ZoomInEnter.class)
                .barPadding(0.0f, 10.0f, 0.0f, 10.0f)
                .setSource(getGuideImages())
                .startScroll();
        bannerGuide.setOnJumpClickL(new SimpleGuideBanner.OnJumpClickListener() {
            @Override
            public void onJumpClick() {
                // The flag is set before navigating, so the next launch takes the jumpToMain path.
                userSession.setFirstLaunch(false);
                Intent intent = new Intent(SplashActivity.this,MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    private void jumpToMain() {
        // The guide is not used on this path, so it is hidden while the splash layout shows.
        bannerGuide.setVisibility(View.GONE);
        // The Handler posts to the main thread's looper here. The 1300 ms delay keeps the splash
        // layout on screen before MainActivity starts.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }, 1300);
    }

    /**
     * List order sets page order: guide1 is shown first.
     */
    public ArrayList<Integer> getGuideImages() {
        ArrayList<Integer> images = new ArrayList<>();
        images.add(R.drawable.guide1);
        images.add(R.drawable.guide2);
        images.add(R.drawable.guide3);
        return images;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        ButterKnife.bind(this);

        initComponent();
        splashPresenter.attachView(this);

        if (userSession.isFirstLaunch()) {
            showGuideBanner();
        } else {
            jumpToMain();
        }
    }
}
