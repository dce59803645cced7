package com.rennetra.lapple.persimmon.utils;

/**
 * 应用设置. Only the list-at-top flag is kept: "1" when the mine page's list shows its first row.
 */
public class AppSetSharedPreferences {
    private static String listviewIsTop = "1";

    public static void setListviewIsTop(String isTop) {
        listviewIsTop = isTop;
    }
}
