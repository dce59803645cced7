/*
 * Holds one vote: its id, name, max_select, end_time and is_joined, plus its options. Each option
 * has a number, a name, a color_hex string and a vote_count. Both classes are Serializable, so a
 * whole instance with its options can be written by Java serialization.
 */
package com.rennetra.lapple.persimmon.bean.activity;

import java.io.Serializable;
import java.util.List;

public class VoteDetaiReturnBean implements Serializable {

    private int id;
    private String name;
    private int max_select;
    private int end_time;
    private int is_joined;
    private List<OptionListBean> option_list;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getMax_select() {
        return max_select;
    }

    public int getEnd_time() {
        return end_time;
    }

    public int getIs_joined() {
        return is_joined;
    }

    public List<OptionListBean> getOption_list() {
        return option_list;
    }

    /**
     * Must be Serializable as well: serializing the outer bean writes every element of
     * option_list, and a non-Serializable element would throw NotSerializableException.
     */
    public static class OptionListBean implements Serializable {

        private int no;
        private String option_name;
        private String color_hex;
        private int vote_count;

        public int getNo() {
            return no;
        }

        public String getOption_name() {
            return option_name;
        }

        public String getColor_hex() {
            return color_hex;
        }

        public int getVote_count() {
            return vote_count;
        }
    }
}
