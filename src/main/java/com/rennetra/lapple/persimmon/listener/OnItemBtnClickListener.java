package com.rennetra.lapple.persimmon.listener;

import android.view.View;

/**
 * items按钮点击事件
 */

public interface OnItemBtnClickListener {
    /**
     * @param v 被点击的控件
     * @param position items下标
     */
    void onItemBtnClick(View v,int position);
}
