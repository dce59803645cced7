/*
 * Wraps a list of templates, each holding an int id and an example_image_url.
 */
package com.rennetra.lapple.persimmon.bean.activity;

import java.util.List;

public class MisiTemplateListReturnBean {

    private List<TemplateListBean> template_list;

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this bean.
     */
    public List<TemplateListBean> getTemplate_list() {
        return template_list;
    }

    public static class TemplateListBean {

        private int id;
        private String example_image_url;

        public int getId() {
            return id;
        }

        public String getExample_image_url() {
            return example_image_url;
        }
    }
}
