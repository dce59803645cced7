/*
 * Serializable record of an id, a name and an avatar_url.
 * TbankGerocomiumListReturnBean.GerocomiumListBean subclasses it without adding fields.
 */
package com.rennetra.lapple.persimmon.bean.order;

import java.io.Serializable;

public class GerocomiumBean implements Serializable {

    private int id;
    private String name;
    private String avatar_url;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar_url() {
        return avatar_url;
    }
}
