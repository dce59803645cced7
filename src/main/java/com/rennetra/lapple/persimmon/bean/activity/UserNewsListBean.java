/*
 * Wraps news_list, whose NewsListBean items hold only an int id and a content string.
 */
package com.rennetra.lapple.persimmon.bean.activity;

import java.util.List;

public class UserNewsListBean {

    private List<NewsListBean> news_list;

    /**
     * Returns null, not an empty list, when news_list was never assigned, so check it before
     * iterating.
     */
    public List<NewsListBean> getNews_list() {
        return news_list;
    }

    public static class NewsListBean {

        private int id;
        private String content;

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }
    }
}
