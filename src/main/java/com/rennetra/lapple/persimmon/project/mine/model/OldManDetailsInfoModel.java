/*
 * Groups detail fields into top-level values plus four nested beans: one holding a name, a
 * position, current health readings, and series of past readings. The outer object only holds
 * references to those beans, and each stays null until its setter is called, so callers must check
 * before reading. For example, getPosition().getAddress() throws NullPointerException when no
 * position was set. The nested classes are static, so each can be created and filled on its own,
 * without an outer instance, and then attached through the matching setter.
 */
package com.rennetra.lapple.persimmon.project.mine.model;

import java.util.List;

public class OldManDetailsInfoModel {

    private String avatar;
    private String remark_name;
    /**
     * An int, so it holds only a whole number up to 2147483647, and reads as 0 when unset.
     */
    private int check_in_time;
    /**
     * A String, so it is kept exactly as given and is null until set.
     */
    private String bed;
    /**
     * Stored by reference: the getter returns the same object the setter was given, so changes
     * made to that object are visible through the outer model.
     */
    private BeadhouseBean beadhouse;
    private PositionBean position;
    private HealthBean health;
    private HealthRecordBean health_record;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getRemark_name() {
        return remark_name;
    }

    public void setRemark_name(String remark_name) {
        this.remark_name = remark_name;
    }

    public int getCheck_in_time() {
        return check_in_time;
    }

    public void setCheck_in_time(int check_in_time) {
        this.check_in_time = check_in_time;
    }

    public String getBed() {
        return bed;
    }

    public void setBed(String bed) {
        this.bed = bed;
    }

    public BeadhouseBean getBeadhouse() {
        return beadhouse;
    }

    public void setBeadhouse(BeadhouseBean beadhouse) {
        this.beadhouse = beadhouse;
    }

    public PositionBean getPosition() {
        return position;
    }

    public void setPosition(PositionBean position) {
        this.position = position;
    }

    public HealthBean getHealth() {
        return health;
    }

    public void setHealth(HealthBean health) {
        this.health = health;
    }

    public HealthRecordBean getHealth_record() {
        return health_record;
    }

    public void setHealth_record(HealthRecordBean health_record) {
        this.health_record = health_record;
    }

    public static class BeadhouseBean {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class PositionBean {
        /**
         * Doubles that default to 0.0, so a position whose coordinates were never set reads as
         * 0.0, 0.0, which a caller cannot tell apart from a real zero.
         */
        private double longitude;
        private double latitude;
        private String address;

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }

    public static class HealthBean {
        /**
         * All readings here are ints, temperature included, so only whole values fit, unlike the
         * List<Double> temperature series in HealthRecordBean.
         */
        private int ability_score;
        private int sleep_score;
        private int heart_rate;
        private int respiratory_rate;
        private int temperature;
        /**
         * low_blood_pressure and high_blood_pressure are set independently, and nothing checks one
         * against the other.
         */
        private int low_blood_pressure;
        private int high_blood_pressure;
        /**
         * Declared last but with its accessors placed first; nothing here derives it from the
         * other readings.
         */
        private int warning_count;

        public int getWarning_count() {
            return warning_count;
        }

        public void setWarning_count(int warning_count) {
            this.warning_count = warning_count;
        }

        public int getAbility_score() {
            return ability_score;
        }

        public void setAbility_score(int ability_score) {
            this.ability_score = ability_score;
        }

        public int getSleep_score() {
            return sleep_score;
        }

        public void setSleep_score(int sleep_score) {
            this.sleep_score = sleep_score;
        }

        public int getHeart_rate() {
            return heart_rate;
        }

        public void setHeart_rate(int heart_rate) {
            this.heart_rate = heart_rate;
        }

        public int getRespiratory_rate() {
            return respiratory_rate;
        }

        public void setRespiratory_rate(int respiratory_rate) {
            this.respiratory_rate = respiratory_rate;
        }

        public int getTemperature() {
            return temperature;
        }

        public void setTemperature(int temperature) {
            this.temperature = temperature;
        }

        public int getLow_blood_pressure() {
            return low_blood_pressure;
        }

        public void setLow_blood_pressure(int low_blood_pressure) {
            this.low_blood_pressure = low_blood_pressure;
        }

        public int getHigh_blood_pressure() {
            return high_blood_pressure;
        }

        public void setHigh_blood_pressure(int high_blood_pressure) {
            this.high_blood_pressure = high_blood_pressure;
        }
    }

    public static class HealthRecordBean {
        /**
         * Each series is a separate list and nothing ties their lengths together, so heart_rate
         * may hold 5 values while temperature holds 3.
         */
        private List<Integer> heart_rate;
        private List<Integer> respiratory_rate;
        private List<Integer> low_blood_pressure;
        private List<Integer> high_blood_pressure;
        /**
         * The only Double series; the other four carry Integer elements.
         */
        private List<Double> temperature;

        public List<Integer> getHeart_rate() {
            return heart_rate;
        }

        /**
         * Stores the list reference itself rather than a copy, so later changes to the caller's
         * list show through getHeart_rate().
         */
        public void setHeart_rate(List<Integer> heart_rate) {
            this.heart_rate = heart_rate;
        }

        public List<Integer> getRespiratory_rate() {
            return respiratory_rate;
        }

        public void setRespiratory_rate(List<Integer> respiratory_rate) {
            this.respiratory_rate = respiratory_rate;
        }

        public List<Double> getTemperature() {
            return temperature;
        }

        public void setTemperature(List<Double> temperature) {
            this.temperature = temperature;
        }

        public List<Integer> getLow_blood_pressure() {
            return low_blood_pressure;
        }

        public void setLow_blood_pressure(List<Integer> low_blood_pressure) {
            this.low_blood_pressure = low_blood_pressure;
        }

        public List<Integer> getHigh_blood_pressure() {
            return high_blood_pressure;
        }

        public void setHigh_blood_pressure(List<Integer> high_blood_pressure) {
            this.high_blood_pressure = high_blood_pressure;
        }
    }

}
