// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which no registry serves: its unit helper.
package com.sina.weibo.sdk.utils;

import android.content.Context;

public class ResourceManager {

    /** dp in pixels on this screen, rounded. */
    public static int dp2px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
