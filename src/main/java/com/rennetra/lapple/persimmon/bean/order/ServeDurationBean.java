/*
 * Serializable record of one option: its id, name, days, a float price and original_price, and a
 * color_hex string.
 */
package com.rennetra.lapple.persimmon.bean.order;

import java.io.Serializable;

public class ServeDurationBean implements Serializable {

    private int id;
    private String name;
    private int days;
    private float price;
    /**
     * price and original_price are stored independently. Nothing here derives one from the other
     * or from days.
     */
    private float original_price;
    private String color_hex;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getDays() {
        return days;
    }

    public float getPrice() {
        return price;
    }

    public float getOriginal_price() {
        return original_price;
    }

    public String getColor_hex() {
        return color_hex;
    }
}
