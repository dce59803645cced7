/*
 * Holds a response made of an int state and a list of ResultBean records, each a flat set of
 * twenty-seven string fields with a getter and setter apiece. Setters store the argument unchanged
 * and getters return it, so no field is checked, trimmed or copied. The outer class keeps result
 * as the very list passed in.
 */
package com.rennetra.lapple.Pm.Model;

import java.util.List;

public class HomeModel {

    /**
     * state is a primitive int, so it reads 0 until setState is called. The status field here is
     * named state, unlike the code field in GroupReviewModel, HugongHistoryModel and OldManModel.
     */
    private int state;
    /**
     * The list from getResult is the same object passed to setResult, so sorting or filtering it
     * in place changes this model; null is kept as null.
     */
    private List<ResultBean> result;

    public int getState() {
        return state;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * Every field is a String, including ids, position_number, position_money and date_posted, so
     * numeric or date handling needs parsing first. For example, Integer.parseInt("3") gives 3,
     * while a value such as "3-5" throws NumberFormatException.
     */
    public static class ResultBean {

        /**
         * user_id, com_id, area_id and position_id are independent strings; nothing here links
         * them or checks that they are present, so an unset one returns null.
         */
        private String user_id;
        private String area_id;
        private String position_name;
        private String company_name;
        private String com_id;
        private String position_nature;
        private String position_status;
        private String job_address;
        private String position_number;
        private String department;
        /**
         * Long text fields such as position_describe, interview_items and enterprise_profile are
         * kept exactly as set, with no length limit or line handling.
         */
        private String position_describe;
        private String interview_items;
        private String position_id;
        private String position_money;
        private String position_welfare;
        private String position_jy;
        private String enterprise_profile;
        /**
         * date_posted and position_end_time are plain strings, so compareTo orders them by
         * characters, not by time, unless both share one fixed-width format.
         */
        private String date_posted;
        private String company_contact;
        private String properties;
        private String company_phone;
        private String position_xueli;
        private String area_info;
        /**
         * Nothing here limits the values of resume_receive_type; any string, including an empty
         * one, is accepted.
         */
        private String resume_receive_type;
        private String position_end_time;
        private String company_avatar;
        private String company_address;

        public String getUser_id() {
            return user_id;
        }

        public String getArea_id() {
            return area_id;
        }

        public String getPosition_name() {
            return position_name;
        }

        public String getCompany_name() {
            return company_name;
        }

        public String getCom_id() {
            return com_id;
        }

        public String getPosition_nature() {
            return position_nature;
        }

        public String getPosition_status() {
            return position_status;
        }

        public String getJob_address() {
            return job_address;
        }

        public String getPosition_number() {
            return position_number;
        }

        public String getDepartment() {
            return department;
        }

        public String getPosition_describe() {
            return position_describe;
        }

        public String getInterview_items() {
            return interview_items;
        }

        public String getPosition_id() {
            return position_id;
        }

        public String getPosition_money() {
            return position_money;
        }

        public String getPosition_welfare() {
            return position_welfare;
        }

        public String getPosition_jy() {
            return position_jy;
        }

        public String getEnterprise_profile() {
            return enterprise_profile;
        }

        public String getDate_posted() {
            return date_posted;
        }

        public String getCompany_contact() {
            return company_contact;
        }

        public String getProperties() {
            return properties;
        }

        public String getCompany_phone() {
            return company_phone;
        }

        public String getPosition_xueli() {
            return position_xueli;
        }

        public String getArea_info() {
            return area_info;
        }

        public String getResume_receive_type() {
            return resume_receive_type;
        }

        public String getPosition_end_time() {
            return position_end_time;
        }

        public String getCompany_avatar() {
            return company_avatar;
        }

        public String getCompany_address() {
            return company_address;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setArea_id(String area_id) {
            this.area_id = area_id;
        }

        public void setPosition_name(String position_name) {
            this.position_name = position_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public void setCom_id(String com_id) {
            this.com_id = com_id;
        }

        public void setPosition_nature(String position_nature) {
            this.position_nature = position_nature;
        }

        public void setPosition_status(String position_status) {
            this.position_status = position_status;
        }

        public void setJob_address(String job_address) {
            this.job_address = job_address;
        }

        public void setPosition_number(String position_number) {
            this.position_number = position_number;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        public void setPosition_describe(String position_describe) {
            this.position_describe = position_describe;
        }

        public void setInterview_items(String interview_items) {
            this.interview_items = interview_items;
        }

        public void setPosition_id(String position_id) {
            this.position_id = position_id;
        }

        public void setPosition_money(String position_money) {
            this.position_money = position_money;
        }

        public void setPosition_welfare(String position_welfare) {
            this.position_welfare = position_welfare;
        }

        public void setPosition_jy(String position_jy) {
            this.position_jy = position_jy;
        }

        public void setEnterprise_profile(String enterprise_profile) {
            this.enterprise_profile = enterprise_profile;
        }

        public void setDate_posted(String date_posted) {
            this.date_posted = date_posted;
        }

        public void setCompany_contact(String company_contact) {
            this.company_contact = company_contact;
        }

        public void setProperties(String properties) {
            this.properties = properties;
        }

        public void setCompany_phone(String company_phone) {
            this.company_phone = company_phone;
        }

        public void setPosition_xueli(String position_xueli) {
            this.position_xueli = position_xueli;
        }

        public void setArea_info(String area_info) {
            this.area_info = area_info;
        }

        public void setResume_receive_type(String resume_receive_type) {
            this.resume_receive_type = resume_receive_type;
        }

        public void setPosition_end_time(String position_end_time) {
            this.position_end_time = position_end_time;
        }

        public void setCompany_avatar(String company_avatar) {
            this.company_avatar = company_avatar;
        }

        /**
         * Like every setter in this class, this overwrites the field without checks, so passing
         * null clears it.
         */
        public void setCompany_address(String company_address) {
            this.company_address = company_address;
        }
    }
}
