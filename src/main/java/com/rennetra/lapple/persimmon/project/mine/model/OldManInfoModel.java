/*
 * One elder's record: name, id_number, check_in_time, bh_elder_id and a beadhouse with its own id
 * and name. Unlike the list model's BeadhouseBean, this one carries an id and is not Serializable,
 * so it cannot be put into an Intent as a Serializable extra.
 */
package com.rennetra.lapple.persimmon.project.mine.model;

public class OldManInfoModel {

    private String name;
    private String id_number;
    private int check_in_time;
    private int bh_elder_id;
    private BeadhouseBean beadhouse;

    public String getName() {
        return name;
    }

    public String getId_number() {
        return id_number;
    }

    public int getCheck_in_time() {
        return check_in_time;
    }

    public int getBh_elder_id() {
        return bh_elder_id;
    }

    public BeadhouseBean getBeadhouse() {
        return beadhouse;
    }

    public static class BeadhouseBean {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
