package com.rennetra.lapple.DI.model;

import java.util.List;

/**
 * The order lengths on offer; its code is read as a string.
 */
public class BuyMonthModel {

    private String code;
    private List<GenderOption> data;

    public String getCode() {
        return code;
    }

    public List<GenderOption> getData() {
        return data;
    }

    public static class GenderOption {

        private String name;
        /** the number of months */
        private int value;

        /** The option's id: its number of months. */
        public int getId() {
            return value;
        }

        public String getName() {
            return name;
        }
    }
}
