/*
 * Holds a response of an int code, a message and a list of DataBean records. Each record has
 * beadhouse_id, beadhouse_name, bed_number, bed_name, bed_username, persion_id, order_id and
 * created_at. It shares most fields with HugongHistoryModel.DataBeanX but adds bed_name and lacks
 * id, position and created_by, so records of one type are not assignable to the other.
 */
package com.rennetra.lapple.Pm.Model;

import java.util.List;

public class OldManModel {

    private int code;
    private String message;
    /**
     * Stored and returned by reference, so changes to the list from getData change this model, and
     * a null list stays null.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int beadhouse_id;
        private String beadhouse_name;
        private String bed_number;
        private String bed_name;
        private String bed_username;
        /**
         * beadhouse_id and persion_id are ints that read 0 when unset, while the string fields
         * read null.
         */
        private int persion_id;
        private String order_id;
        private String created_at;

        public int getBeadhouse_id() {
            return beadhouse_id;
        }

        public String getBeadhouse_name() {
            return beadhouse_name;
        }

        public String getBed_number() {
            return bed_number;
        }

        public String getBed_name() {
            return bed_name;
        }

        public String getBed_username() {
            return bed_username;
        }

        public int getPersion_id() {
            return persion_id;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setBeadhouse_id(int beadhouse_id) {
            this.beadhouse_id = beadhouse_id;
        }

        public void setBeadhouse_name(String beadhouse_name) {
            this.beadhouse_name = beadhouse_name;
        }

        public void setBed_number(String bed_number) {
            this.bed_number = bed_number;
        }

        public void setBed_name(String bed_name) {
            this.bed_name = bed_name;
        }

        public void setBed_username(String bed_username) {
            this.bed_username = bed_username;
        }

        public void setPersion_id(int persion_id) {
            this.persion_id = persion_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }
    }
}
