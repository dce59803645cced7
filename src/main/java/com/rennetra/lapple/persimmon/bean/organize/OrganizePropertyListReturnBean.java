/*
 * Wraps property_list of PropertyListBean entries, each with an id, a name and an isChecked flag.
 */
package com.rennetra.lapple.persimmon.bean.organize;

import java.util.List;

public class OrganizePropertyListReturnBean {

    private List<PropertyListBean> property_list;

    public List<PropertyListBean> getProperty_list() {
        return property_list;
    }

    public static class PropertyListBean {

        private int id;
        private String name;
        /**
         * isChecked is public with no accessors, so code reads and writes it directly; it starts
         * false. Unlike id, name also has a setter.
         */
        public boolean isChecked;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
