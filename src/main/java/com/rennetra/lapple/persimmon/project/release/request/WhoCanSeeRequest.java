/*
 * Mutable pair of an int id and a String type, filled through its setters; an id left unset stays
 * 0 and a type left unset stays null.
 */
package com.rennetra.lapple.persimmon.project.release.request;

public class WhoCanSeeRequest {

    private int id;
    private String type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
