package com.rennetra.lapple.persimmon.bean.organize;

import java.io.Serializable;
import java.util.List;

/**
 * Wraps date_list. Each Serializable DateListBean pairs an int date with an ischecked flag, which
 * starts false and is the only mutable field.
 */
public class TbankDateListReturnBean {

    private List<DateListBean> date_list;

    public List<DateListBean> getDate_list() {
        return date_list;
    }

    public static class DateListBean implements Serializable {

        private int date;
        private boolean ischecked;

        public int getDate() {
            return date;
        }

        /**
         * Named isIschecked to follow the boolean getter pattern for the field ischecked.
         */
        public boolean isIschecked() {
            return ischecked;
        }

        public void setIschecked(boolean ischecked) {
            this.ischecked = ischecked;
        }
    }
}
