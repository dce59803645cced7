/*
 * Holds one chronicle entry: its name, location, start and end times, and a nested remind whose
 * only field is a name.
 */
package com.rennetra.lapple.persimmon.bean.activity;

public class ChronicleDetailReturnBean {

    private String name;
    private String location;
    /**
     * start_time and end_time are ints, so each reads 0 when the reply leaves it out.
     */
    private int start_time;
    private int end_time;
    /**
     * Null when the reply has no remind.
     */
    private RemindBean remind;

    public String getName() {
        return name;
    }

    public String getLocation() {
        return location;
    }

    public int getStart_time() {
        return start_time;
    }

    public int getEnd_time() {
        return end_time;
    }

    public RemindBean getRemind() {
        return remind;
    }

    public static class RemindBean {

        private String name;

        public String getName() {
            return name;
        }
    }
}
