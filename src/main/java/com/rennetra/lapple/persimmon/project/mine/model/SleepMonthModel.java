/*
 * Holds one month of sleep statistics as a plain mutable bean: seven scalar averages and seven
 * lists, one pair per measure (score, sleeping, heart rate, respiratory rate, turn-over,
 * temperature, humidity). Nothing is computed here. Every value arrives through a setter, and each
 * getter returns exactly what was last stored. Until set, the averages read as 0 and the lists as
 * null, so callers must handle both.
 */
package com.rennetra.lapple.persimmon.project.mine.model;

import java.util.List;

public class SleepMonthModel {
    /**
     * An int average that was never set reads 0, which cannot be told apart from a real average of
     * 0.
     */
    private int score_average;
    private int sleeping_average;
    private int heart_rate_average;
    private int respiratory_rate_average;
    private int turn_over_average;
    /**
     * This is the only fractional average, so a value such as 36.5 is kept here, while every other
     * average holds whole units only.
     */
    private double temperature_average;
    private int humidity_average;

    public int getScore_average() {
        return score_average;
    }

    public void setScore_average(int score_average) {
        this.score_average = score_average;
    }

    public int getSleeping_average() {
        return sleeping_average;
    }

    public void setSleeping_average(int sleeping_average) {
        this.sleeping_average = sleeping_average;
    }

    public int getHeart_rate_average() {
        return heart_rate_average;
    }

    public void setHeart_rate_average(int heart_rate_average) {
        this.heart_rate_average = heart_rate_average;
    }

    public int getRespiratory_rate_average() {
        return respiratory_rate_average;
    }

    public void setRespiratory_rate_average(int respiratory_rate_average) {
        this.respiratory_rate_average = respiratory_rate_average;
    }

    public int getTurn_over_average() {
        return turn_over_average;
    }

    public void setTurn_over_average(int turn_over_average) {
        this.turn_over_average = turn_over_average;
    }

    public double getTemperature_average() {
        return temperature_average;
    }

    public void setTemperature_average(double temperature_average) {
        this.temperature_average = temperature_average;
    }

    public int getHumidity_average() {
        return humidity_average;
    }

    public void setHumidity_average(int humidity_average) {
        this.humidity_average = humidity_average;
    }

    /**
     * The per-measure lists start as null. Nothing here ties their lengths to each other or to the
     * averages above.
     */
    private List<Integer> score;
    private List<Integer> sleeping;
    private List<Integer> heart_rate;
    private List<Integer> respiratory_rate;
    private List<Integer> turn_over;
    /**
     * Temperature entries are boxed Double to match the double average. The other lists hold
     * Integer.
     */
    private List<Double> temperature;
    private List<Integer> humidity;

    public List<Integer> getScore() {
        return score;
    }

    public void setScore(List<Integer> score) {
        // Stores the caller's list reference itself, so later changes to that list show through
        // getScore. Every list setter below works the same way.
        this.score = score;
    }

    public List<Integer> getSleeping() {
        return sleeping;
    }

    public void setSleeping(List<Integer> sleeping) {
        this.sleeping = sleeping;
    }

    public List<Integer> getHeart_rate() {
        return heart_rate;
    }

    public void setHeart_rate(List<Integer> heart_rate) {
        this.heart_rate = heart_rate;
    }

    public List<Integer> getRespiratory_rate() {
        return respiratory_rate;
    }

    public void setRespiratory_rate(List<Integer> respiratory_rate) {
        this.respiratory_rate = respiratory_rate;
    }

    public List<Integer> getTurn_over() {
        return turn_over;
    }

    public void setTurn_over(List<Integer> turn_over) {
        this.turn_over = turn_over;
    }

    public List<Double> getTemperature() {
        return temperature;
    }

    public void setTemperature(List<Double> temperature) {
        this.temperature = temperature;
    }

    public List<Integer> getHumidity() {
        return humidity;
    }

    public void setHumidity(List<Integer> humidity) {
        this.humidity = humidity;
    }
}
