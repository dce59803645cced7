package com.rennetra.lapple.persimmon.utils.takephoto;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * 选择图片来源的弹窗. LoginActivity only declares a field of this type.
 */
public class ImgPickerPopupwindow extends PopupWindow {

    public ImgPickerPopupwindow(Context context) {
        super(context);
    }
}
