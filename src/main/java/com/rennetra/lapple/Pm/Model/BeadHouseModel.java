/*
 * Gson target for the home list that CreateOrderPresenter.loadBeadHouses passes to the view. Each
 * entry has a numeric id and a supplier name, and any missing key is left as 0 or null.
 */
package com.rennetra.lapple.Pm.Model;

import java.util.List;

public class BeadHouseModel {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String suppliername;

        public int getId() {
            return id;
        }

        public String getSuppliername() {
            return suppliername;
        }
    }
}
