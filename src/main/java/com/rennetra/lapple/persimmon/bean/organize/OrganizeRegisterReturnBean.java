/*
 * Wraps organize_list. Its OrganizeListBean adds a checked flag, starting false, to the fields
 * inherited from OrganizeBean.
 */
package com.rennetra.lapple.persimmon.bean.organize;

import java.util.List;

public class OrganizeRegisterReturnBean {

    private List<OrganizeListBean> organize_list;

    public List<OrganizeListBean> getOrganize_list() {
        return organize_list;
    }

    public static class OrganizeListBean extends OrganizeBean {

        /**
         * checked is the only field here with a setter.
         */
        private boolean checked;

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
