/*
 * Wraps place_list, a list of PlaceListBean entries that each pair an int id with a name.
 */
package com.rennetra.lapple.persimmon.bean.address;

import java.util.List;

public class PlaceListReturnBean {

    private List<PlaceListBean> place_list;

    /**
     * Returns the list reference itself, not a copy.
     */
    public List<PlaceListBean> getPlace_list() {
        return place_list;
    }

    public static class PlaceListBean {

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
