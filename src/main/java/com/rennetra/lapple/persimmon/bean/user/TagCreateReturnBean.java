/*
 * Holds an int id, a name and an int interesting_group_id, all filled from outside through
 * getter-only fields.
 */
package com.rennetra.lapple.persimmon.bean.user;

public class TagCreateReturnBean {

    private int id;
    private String name;
    private int interesting_group_id;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getInteresting_group_id() {
        return interesting_group_id;
    }
}
