/*
 * Describes a list response: a message, an int status_code and a list of DataBean entries, each
 * with its own list of UserBean entries. Only the two nested classes implement Serializable, so
 * single entries can be written through Java serialization while the outer object cannot. All
 * three classes are plain field holders with one getter and one setter per field and no checks.
 */
package com.rennetra.lapple.Pm.Model;

import java.io.Serializable;
import java.util.List;

/**
 * No constructor, so status_code starts at 0 and message and data start at null until they are
 * set.
 */
public class OrderModel {

    private String message;
    private int status_code;
    private List<DataBean> data;

    public String getMessage() {
        return message;
    }

    public int getStatus_code() {
        return status_code;
    }

    /**
     * Returns the stored list itself, or null before setData; edits through the result change this
     * object.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus_code(int status_code) {
        this.status_code = status_code;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Serializable without a serialVersionUID, so the JVM derives one from the class shape;
     * adding, removing or retyping a field changes that value and makes earlier serialized forms
     * unreadable.
     */
    public static class DataBean implements Serializable{

        /**
         * Kept as a String, so it must be parsed before any arithmetic, and it reads as null when
         * unset.
         */
        private String amount;
        private int beadhouse_id;
        private String beadhouse_name;
        private int buy_days;//购买天数
        private String contact_phone;//联系电话
        private String create_at;//下单日期
        private String ended_at;//服务结束时间
        private int id;
        private String occupant;
        /**
         * A String here but an int in UserBean, so matching an entry to its users by order_id
         * needs a conversion on one side.
         */
        private String order_id;//订单id
        private String order_sn;//订单编号
        private String started_at;//服务开始时间
        private int status;//订单状态
        /**
         * Every element must be serializable when this entry is written, which UserBean provides;
         * the list object itself must also be of a serializable class or writing fails.
         */
        private List<UserBean> user;

        public String getAmount() {
            return amount;
        }

        public int getBeadhouse_id() {
            return beadhouse_id;
        }

        public String getBeadhouse_name() {
            return beadhouse_name;
        }

        public int getBuy_days() {
            return buy_days;
        }

        public String getContact_phone() {
            return contact_phone;
        }

        public String getCreate_at() {
            return create_at;
        }

        public String getEnded_at() {
            return ended_at;
        }

        public int getId() {
            return id;
        }

        public String getOccupant() {
            return occupant;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getStarted_at() {
            return started_at;
        }

        public int getStatus() {
            return status;
        }

        public List<UserBean> getUser() {
            return user;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setBeadhouse_id(int beadhouse_id) {
            this.beadhouse_id = beadhouse_id;
        }

        public void setBeadhouse_name(String beadhouse_name) {
            this.beadhouse_name = beadhouse_name;
        }

        public void setBuy_days(int buy_days) {
            this.buy_days = buy_days;
        }

        public void setContact_phone(String contact_phone) {
            this.contact_phone = contact_phone;
        }

        public void setCreate_at(String create_at) {
            this.create_at = create_at;
        }

        public void setEnded_at(String ended_at) {
            this.ended_at = ended_at;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setOccupant(String occupant) {
            this.occupant = occupant;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public void setStarted_at(String started_at) {
            this.started_at = started_at;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUser(List<UserBean> user) {
            this.user = user;
        }

        /**
         * Implements Serializable so it can be written as part of a DataBean; it also lacks a
         * serialVersionUID, with the same effect when its fields change.
         */
        public static class UserBean implements Serializable{

            private String bed_name;//床位名称
            private int id;
            /**
             * nurs_email and nurs_photo are declared as Object; serializing this bean throws
             * NotSerializableException if either holds a value whose class is not serializable.
             */
            private Object nurs_email;
            private int nurs_id;//护工
            private String nurs_mobile;
            private String nurs_name;//护工名字
            private String nurs_nickname;
            private Object nurs_photo;
            private String occupant_name;
            private int order_id;
            private String order_sn;
            /**
             * An int, so it reads as 0 when the value was never set.
             */
            private int persion_id;

            public String getBed_name() {
                return bed_name;
            }

            public int getId() {
                return id;
            }

            public Object getNurs_email() {
                return nurs_email;
            }

            public int getNurs_id() {
                return nurs_id;
            }

            public String getNurs_mobile() {
                return nurs_mobile;
            }

            public String getNurs_name() {
                return nurs_name;
            }

            public String getNurs_nickname() {
                return nurs_nickname;
            }

            public Object getNurs_photo() {
                return nurs_photo;
            }

            public String getOccupant_name() {
                return occupant_name;
            }

            public int getOrder_id() {
                return order_id;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public int getPersion_id() {
                return persion_id;
            }

            public void setBed_name(String bed_name) {
                this.bed_name = bed_name;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setNurs_email(Object nurs_email) {
                this.nurs_email = nurs_email;
            }

            public void setNurs_id(int nurs_id) {
                this.nurs_id = nurs_id;
            }

            public void setNurs_mobile(String nurs_mobile) {
                this.nurs_mobile = nurs_mobile;
            }

            public void setNurs_name(String nurs_name) {
                this.nurs_name = nurs_name;
            }

            public void setNurs_nickname(String nurs_nickname) {
                this.nurs_nickname = nurs_nickname;
            }

            public void setNurs_photo(Object nurs_photo) {
                this.nurs_photo = nurs_photo;
            }

            public void setOccupant_name(String occupant_name) {
                this.occupant_name = occupant_name;
            }

            public void setOrder_id(int order_id) {
                this.order_id = order_id;
            }

            public void setOrder_sn(String order_sn) {
                this.order_sn = order_sn;
            }

            public void setPersion_id(int persion_id) {
                this.persion_id = persion_id;
            }
        }
    }
}
