/*
 * Holds one set of measurement values as independent fields with plain getters and setters, where
 * the mix of int and double types decides which values can carry fractions. No field is computed
 * from another, so each one must be set by the caller, and unset numbers read as 0 or 0.0.
 */
package com.rennetra.lapple.persimmon.project.mine.model;

public class OldManHeathReportDetailModel {

    /**
     * bmi is stored, not derived: after setHeight(170) and setWeight(65.0) it still reads 0.0
     * until setBmi is called.
     */
    private double bmi;
    /**
     * height is an int while weight is a double, so only weight keeps a fractional part.
     */
    private int height;
    private double weight;
    private double temperature;
    /**
     * pulse and heart_rate are separate fields, so setting one leaves the other unchanged.
     */
    private int pulse;
    private int low_blood_pressure;
    private int high_blood_pressure;
    /**
     * A double, so fractional values are kept, unlike the int blood pressure fields above it.
     */
    private double oxygen_saturation_value;
    /**
     * The lab values from here to uric_acid are ints, so only whole values fit.
     */
    private int fasting_glucose;//空腹血糖值
    private int postprandial_glucose;//餐后2小时血糖
    private int cholesterol_total;//总胆固醇
    private int hdlc;//高密度脂蛋白
    private int cdlc;//低密度脂蛋白
    private int triglycerides;//甘油三酯
    private int uric_acid;//尿酸
    /**
     * qrs_interval and rr_interval are ints with no range check here.
     */
    private int qrs_interval;
    private int rr_interval;
    private int heart_rate;
    /**
     * Free text that is null until set; nothing here builds it from the numeric fields.
     */
    private String analytic_result;

    public double getBmi() {
        return bmi;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double getTemperature() {
        return temperature;
    }

    public void setTemperature(double temperature) {
        this.temperature = temperature;
    }

    public int getPulse() {
        return pulse;
    }

    public void setPulse(int pulse) {
        this.pulse = pulse;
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

    public double getOxygen_saturation_value() {
        return oxygen_saturation_value;
    }

    public void setOxygen_saturation_value(double oxygen_saturation_value) {
        this.oxygen_saturation_value = oxygen_saturation_value;
    }

    public int getFasting_glucose() {
        return fasting_glucose;
    }

    public void setFasting_glucose(int fasting_glucose) {
        this.fasting_glucose = fasting_glucose;
    }

    public int getPostprandial_glucose() {
        return postprandial_glucose;
    }

    public void setPostprandial_glucose(int postprandial_glucose) {
        this.postprandial_glucose = postprandial_glucose;
    }

    public int getCholesterol_total() {
        return cholesterol_total;
    }

    public void setCholesterol_total(int cholesterol_total) {
        this.cholesterol_total = cholesterol_total;
    }

    public int getHdlc() {
        return hdlc;
    }

    public void setHdlc(int hdlc) {
        this.hdlc = hdlc;
    }

    public int getCdlc() {
        return cdlc;
    }

    public void setCdlc(int cdlc) {
        this.cdlc = cdlc;
    }

    public int getTriglycerides() {
        return triglycerides;
    }

    public void setTriglycerides(int triglycerides) {
        this.triglycerides = triglycerides;
    }

    public int getUric_acid() {
        return uric_acid;
    }

    public void setUric_acid(int uric_acid) {
        this.uric_acid = uric_acid;
    }

    public int getQrs_interval() {
        return qrs_interval;
    }

    public void setQrs_interval(int qrs_interval) {
        this.qrs_interval = qrs_interval;
    }

    public int getRr_interval() {
        return rr_interval;
    }

    public void setRr_interval(int rr_interval) {
        this.rr_interval = rr_interval;
    }

    public int getHeart_rate() {
        return heart_rate;
    }

    public void setHeart_rate(int heart_rate) {
        this.heart_rate = heart_rate;
    }

    public String getAnalytic_result() {
        return analytic_result;
    }

    public void setAnalytic_result(String analytic_result) {
        this.analytic_result = analytic_result;
    }
}
