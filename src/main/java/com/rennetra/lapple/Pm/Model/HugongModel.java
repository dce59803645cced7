/*
 * Nurse list read by CreateOrderPresenter.loadHugongs. Code 200 with a null or empty data list
 * shows the no-nurse state; anything else is handed on as this model.
 */
package com.rennetra.lapple.Pm.Model;

import java.util.List;

public class HugongModel {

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
        private String name;
        private String nickname;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
