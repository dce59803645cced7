/*
 * Holds an option number and option name, read back through getNO and getType and set through
 * setNo and setOptionName.
 */
package com.rennetra.lapple.persimmon.project.release.request;

public class VoteOptionRequest {

    int no;
    String option_name;

    public int getNO() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public String getType() {
        return option_name;
    }

    public void setOptionName(String option_name) {
        this.option_name = option_name;
    }
}
