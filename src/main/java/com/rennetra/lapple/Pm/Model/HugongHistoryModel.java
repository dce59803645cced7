/*
 * Holds a response of an int code, a message and a list of DataBeanX records; HistoryEntity groups
 * these records under a headName. Each holder stores exactly what its setters receive and returns
 * it unchanged.
 */
package com.rennetra.lapple.Pm.Model;

import java.util.List;

public class HugongHistoryModel {

    private int code;
    private String message;
    /**
     * The list is kept and returned by reference, so passing getData() to
     * HistoryEntity.setHistoryList would make both objects share one list.
     */
    private List<DataBeanX> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBeanX> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(List<DataBeanX> data) {
        this.data = data;
    }

    public static class DataBeanX {

        /**
         * id, beadhouse_id, persion_id and created_by are ints that read 0 when never set, while
         * order_id and bed_number are strings that read null, so absence looks different from
         * field to field.
         */
        private int id;
        private String order_id;
        private int beadhouse_id;
        private String beadhouse_name;
        private String bed_number;
        private String bed_username;
        private int persion_id;
        private String position;
        /**
         * created_at is a String, so ordering history records by it uses character order unless
         * all values share one fixed format.
         */
        private String created_at;
        private int created_by;

        public int getId() {
            return id;
        }

        public String getOrder_id() {
            return order_id;
        }

        public int getBeadhouse_id() {
            return beadhouse_id;
        }

        public String getBeadhouse_name() {
            return beadhouse_name;
        }

        public String getBed_number() {
            return bed_number;
        }

        public String getBed_username() {
            return bed_username;
        }

        public int getPersion_id() {
            return persion_id;
        }

        public String getPosition() {
            return position;
        }

        public String getCreated_at() {
            return created_at;
        }

        public int getCreated_by() {
            return created_by;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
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

        public void setBed_username(String bed_username) {
            this.bed_username = bed_username;
        }

        public void setPersion_id(int persion_id) {
            this.persion_id = persion_id;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setCreated_by(int created_by) {
            this.created_by = created_by;
        }
    }
}
