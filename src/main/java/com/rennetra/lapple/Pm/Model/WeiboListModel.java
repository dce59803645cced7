package com.rennetra.lapple.Pm.Model;

import java.util.List;

/**
 * A page of posts; each post has the shape of the single post in OneWbModel.
 */
public class WeiboListModel {

    private int code;
    private String info;
    private List<DataBeanXXX> data;

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public List<DataBeanXXX> getData() {
        return data;
    }

    public static class DataBeanXXX extends OneWbModel.DataBeanXXX {
    }
}
