/*
 * Shows one image, loaded from a URL with Glide, in an ImageView and closes the screen when the
 * image is tapped. Callers build the launching intent with newIntent, which stores the URL under
 * the key that initImageUrl reads back in onCreate. The view gets the transition name "picture",
 * so a shared-element transition that uses that name can target it.
 */
package com.rennetra.lapple.Pm.View.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.rennetra.lapple.R;

public class PictureActivity extends AppCompatActivity {
    String imageUrl;
    @BindView(R.id.picture)
    ImageView mImageView;

    /**
     * The extra key must match the one read in initImageUrl.
     */
    public static Intent newIntent(Context context, String url) {
        Intent intent = new Intent(context, PictureActivity.class);
        intent.putExtra("image_url", url);
        return intent;
    }

    private void initImageUrl() {
        imageUrl = getIntent().getStringExtra("image_url");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture);
        ButterKnife.bind(this);
        // Must run after ButterKnife.bind and before the Glide load, because the load needs both
        // mImageView and imageUrl.
        initImageUrl();
        ViewCompat.setTransitionName(mImageView, "picture");
        Glide.with(this).load(imageUrl).into(mImageView);
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
