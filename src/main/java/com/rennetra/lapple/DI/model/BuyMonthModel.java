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

        /** the number of months */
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
