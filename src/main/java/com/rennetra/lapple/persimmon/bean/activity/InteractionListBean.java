/*
 * Describes one interaction by id and name, with an int start_time and end_time. Nothing here
 * checks that start_time comes before end_time.
 */
package com.rennetra.lapple.persimmon.bean.activity;

public class InteractionListBean {

    private int id;
    private String name;
    private int start_time;
    private int end_time;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getStart_time() {
        return start_time;
    }

    public int getEnd_time() {
        return end_time;
    }
}
