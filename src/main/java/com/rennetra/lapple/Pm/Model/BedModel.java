/*
 * Holds a response with a message, an int code and a list of DataBean bed entries. Only DataBean
 * implements Serializable, so a single entry can be written with Java serialization while the
 * outer model cannot. Fields are plain state set and read through accessors, with no checks.
 */
package com.rennetra.lapple.Pm.Model;

import java.io.Serializable;
import java.util.List;

public class BedModel {

    /**
     * message : 返回请求床位id成功！
     * code : 200
     * data : [{"bed_number":"601","beadhouse_id":1,"beadhouse_name":"xx宿舍","order_id":"4368","bed_username":"张三","persion_id":"203"},{"bed_number":"602","beadhouse_id":1,"beadhouse_name":"xx宿舍","order_id":"4368","bed_username":"张三","persion_id":"107"}]
     */

    private String message;
    private int code;
    /**
     * Null until setData; getData returns this same list, not a copy.
     */
    private List<DataBean> data;

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * No serialVersionUID is declared, so the JVM derives one from the class shape, and adding,
     * removing or retyping fields makes entries serialized earlier unreadable.
     */
    public static class DataBean implements Serializable{
        /**
         * bed_number : 601
         * beadhouse_id : 1
         * beadhouse_name : xx宿舍
         * order_id : 4368
         * bed_username : 张三
         * persion_id : 203
         */

        private String bed_number;
        /**
         * beadhouse_id is an int and reads 0 when never set.
         */
        private int beadhouse_id;
        private String beadhouse_name;
        private String order_id;
        private String bed_username;
        /**
         * persion_id is an int and reads 0 when never set, like beadhouse_id.
         */
        private int persion_id;

        public String getBed_number() {
            return bed_number;
        }

        public int getBeadhouse_id() {
            return beadhouse_id;
        }

        public String getBeadhouse_name() {
            return beadhouse_name;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getBed_username() {
            return bed_username;
        }

        public int getPersion_id() {
            return persion_id;
        }

        public void setBed_number(String bed_number) {
            this.bed_number = bed_number;
        }

        public void setBeadhouse_id(int beadhouse_id) {
            this.beadhouse_id = beadhouse_id;
        }

        public void setBeadhouse_name(String beadhouse_name) {
            this.beadhouse_name = beadhouse_name;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public void setBed_username(String bed_username) {
            this.bed_username = bed_username;
        }

        public void setPersion_id(int persion_id) {
            this.persion_id = persion_id;
        }
    }
}
