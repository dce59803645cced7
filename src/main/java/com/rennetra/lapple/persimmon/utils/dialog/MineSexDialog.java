package com.rennetra.lapple.persimmon.utils.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * 资料页的选择弹框. MineDataActivity only declares a field of this type.
 */
public class MineSexDialog extends Dialog {

    public MineSexDialog(Context context) {
        super(context);
    }
}
