/*
 * Holds a response with an int code, an info string and a DataBean carrying two avatar strings,
 * avatar128 and avatar512.
 */
package com.rennetra.lapple.Pm.Model;

public class AvatarModel {

    /**
     * code : 0
     * info :
     */

    private int code;
    private String info;
    /**
     * Null until setData runs, so reading avatar128 or avatar512 through getData needs a null
     * check first.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public DataBean getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Only the two avatar strings; both stay null until their setters run.
     */
    public static class DataBean {

        private String avatar128;
        private String avatar512;

        public String getAvatar128() {
            return avatar128;
        }

        public String getAvatar512() {
            return avatar512;
        }

        public void setAvatar128(String avatar128) {
            this.avatar128 = avatar128;
        }

        public void setAvatar512(String avatar512) {
            this.avatar512 = avatar512;
        }
    }
}
