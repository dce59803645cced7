package com.rennetra.lapple.persimmon.weight.MyPopMenu;

/**
 * 弹出菜单的一项: its text and its icon's resource id.
 */
public class MenuBean {
    private String name;
    private int icon;

    public MenuBean(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }
}
