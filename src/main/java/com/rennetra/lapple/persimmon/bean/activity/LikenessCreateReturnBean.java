/*
 * Carries a single int id, which stays 0 unless something outside the class assigns it.
 */
package com.rennetra.lapple.persimmon.bean.activity;

public class LikenessCreateReturnBean {

    private int id;

    public int getId() {
        return id;
    }
}
