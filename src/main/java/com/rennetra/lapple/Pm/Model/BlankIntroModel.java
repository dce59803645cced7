/*
 * Holds a response with an int code, an info string and a list of plain strings.
 */
package com.rennetra.lapple.Pm.Model;

import java.util.ArrayList;

public class BlankIntroModel {

    /**
     * code : 200
     * info : 空白
     * data : ["名字大取名字取名字","名字大取名字取名字","名字大取名字取名字","名字大取名字取名字","名字大取名字取名字"]
     */

    private int code;
    private String info;
    /**
     * Declared as ArrayList rather than List, so setData accepts only an ArrayList and getData
     * returns that same instance.
     */
    private ArrayList<String> data;

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public ArrayList<String> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setData(ArrayList<String> data) {
        this.data = data;
    }


}
