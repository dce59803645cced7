/*
 * A guide-page banner whose items are drawable resource ids. Each page shows one image loaded
 * through Glide, and only the last page shows a jump label that forwards clicks to a listener set
 * with setOnJumpClickL.
 */
package com.rennetra.lapple.Pm.View.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.banner.widget.Banner.BaseIndicatorBanner;
import com.rennetra.lapple.R;

public class SimpleGuideBanner extends BaseIndicatorBanner<Integer, SimpleGuideBanner> {

    public SimpleGuideBanner(Context context) {
        this(context, null, 0);
    }

    public SimpleGuideBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleGuideBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Asks the base banner to keep its bar hidden on the last item, where the jump label is
        // shown instead.
        setBarShowWhenLast(false);
    }

    @Override
    public View onCreateItemView(int position) {
        View inflate = View.inflate(mContext, R.layout.banner_simple_guide, null);
        ImageView iv = inflate.findViewById(R.id.iv);
        TextView tvJump = inflate.findViewById(R.id.tv_jump);

        Integer imgRes = mDatas.get(position);

        // With three images, only position 2 gets the label.
        tvJump.setVisibility(position == mDatas.size() - 1 ? VISIBLE : GONE);
        com.bumptech.glide.Glide.with(mContext)
                .load(imgRes)
                .into(iv);

        tvJump.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after the pages are built still
                // gets the click; with none set, the click does nothing.
                if (onJumpClickListener != null) {
                    onJumpClickListener.onJumpClick();
                }
            }
        });
        return inflate;
    }

    public interface OnJumpClickListener {
        void onJumpClick();
    }

    private OnJumpClickListener onJumpClickListener;

    public void setOnJumpClickL(OnJumpClickListener onJumpClickListener) {
        this.onJumpClickListener = onJumpClickListener;
    }
}
