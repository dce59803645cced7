/*
 * Holds sleep data as summary ints, a nested SleepProportionBean, and seven lists stored by
 * reference. Each setter replaces one field only and nothing ties the lists together. Matching the
 * third entry of times with the third entry of depth therefore relies on whoever fills the lists
 * giving them equal lengths.
 */
package com.rennetra.lapple.persimmon.project.mine.model;

import java.util.List;

public class SleepDayModel {

    /**
     * score, before_sleeping and sleeping are independent ints, and score is not computed from the
     * lists or the proportions.
     */
    private int score;
    private int before_sleeping;
    private int sleeping;
    private SleepProportionBean sleep_proportion;
    /**
     * The only String series; the other lists hold Integer values, except temperature, which holds
     * Double.
     */
    private List<String> times;
    private List<Integer> depth;
    private List<Integer> heart_rate;
    private List<Integer> respiratory_rate;
    private List<Integer> turn_over;
    private List<Double> temperature;
    private List<Integer> humidity;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getBefore_sleeping() {
        return before_sleeping;
    }

    public void setBefore_sleeping(int before_sleeping) {
        this.before_sleeping = before_sleeping;
    }

    public int getSleeping() {
        return sleeping;
    }

    public void setSleeping(int sleeping) {
        this.sleeping = sleeping;
    }

    public SleepProportionBean getSleep_proportion() {
        return sleep_proportion;
    }

    public void setSleep_proportion(SleepProportionBean sleep_proportion) {
        this.sleep_proportion = sleep_proportion;
    }

    public List<String> getTimes() {
        return times;
    }

    /**
     * Keeps the given list reference, so edits to that list after the call are seen by getTimes(),
     * and passing null leaves the field null.
     */
    public void setTimes(List<String> times) {
        this.times = times;
    }

    public List<Integer> getDepth() {
        return depth;
    }

    public void setDepth(List<Integer> depth) {
        this.depth = depth;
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

    /**
     * A static nested class, so it can be built on its own and then attached through
     * setSleep_proportion.
     */
    public static class SleepProportionBean {
        /**
         * The four parts are stored as given with no check on their sum: 10, 20, 30 and 50 are all
         * kept even though they add up to 110.
         */
        private int conscious;
        private int light;
        private int middle;
        private int deep;

        public int getConscious() {
            return conscious;
        }

        public void setConscious(int conscious) {
            this.conscious = conscious;
        }

        public int getLight() {
            return light;
        }

        public void setLight(int light) {
            this.light = light;
        }

        public int getMiddle() {
            return middle;
        }

        public void setMiddle(int middle) {
            this.middle = middle;
        }

        public int getDeep() {
            return deep;
        }

        public void setDeep(int deep) {
            this.deep = deep;
        }
    }
}
