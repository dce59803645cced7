/*
 * Builds a bottom popup with an approve and a reject button side by side. The request id and user
 * id are fixed when the popup is made, so each popup serves one request. A tap passes both ids to
 * the listener, if one is set, and then closes the popup.
 */
package com.rennetra.lapple.Pm.View.CustomView;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Bottom popup to approve or reject one request to join a group; either choice reports the
 * request's id and user id and closes the popup.
 */
public class ReviewPopup extends BottomPopup {

    private OnReviewActionListener listener;

    public ReviewPopup(Context context, View viewGray, final String id, final String uid, String status) {
        super(context, viewGray);
        LinearLayout content = new LinearLayout(context);
        Button approve = new Button(context);
        approve.setText("同意");
        // The click handlers capture id and uid, which is why those parameters are final.
        approve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it may be set after construction; with
                // none set, the click only closes the popup.
                if (listener != null) {
                    listener.onApprove(id, uid);
                }
                dismiss();
            }
        });
        Button reject = new Button(context);
        reject.setText("拒绝");
        reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onReject(id, uid);
                }
                dismiss();
            }
        });
        // Width 0 with weight 1 on both buttons splits the row into two equal halves whatever
        // their text.
        content.addView(approve, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        content.addView(reject, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        setContentView(content);
    }

    public void setOnReviewActionListener(OnReviewActionListener listener) {
        this.listener = listener;
    }

    public interface OnReviewActionListener {
        void onApprove(String id, String uid);

        void onReject(String id, String uid);
    }
}
