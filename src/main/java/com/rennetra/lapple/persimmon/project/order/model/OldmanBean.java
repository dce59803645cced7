/*
 * Serializable elder record with id, name, age, sex, bed, body_signs and the ger_id/ger_name pair.
 * It can go into an Intent whole, and show is the only field with a setter, so it is the only one
 * callers can change after the bean is filled.
 */
package com.rennetra.lapple.persimmon.project.order.model;

import java.io.Serializable;

public class OldmanBean implements Serializable {

    private int id;
    private String name;
    private int age;
    private int sex;
    private String bed;
    private String body_signs;
    private int ger_id;
    private String ger_name;
    /**
     * Starts as false until setShow is called.
     */
    private boolean show;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getAge() {
        return age;
    }

    public int getSex() {
        return sex;
    }

    public String getBed() {
        return bed;
    }

    public String getBody_signs() {
        return body_signs;
    }

    public int getGer_id() {
        return ger_id;
    }

    public String getGer_name() {
        return ger_name;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
