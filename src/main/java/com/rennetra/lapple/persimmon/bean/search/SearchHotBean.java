/*
 * Carries one result of hot search content: word, activity and topic counts, paging values for
 * topics and a total topic count, plus three lists built from the nested bean classes. Every
 * member is a plain getter/setter pair that stores or returns its field as given, so no value is
 * checked, derived or defaulted beyond Java's zero and null. The nested classes are static and
 * Serializable, so a whole instance, lists included, can go through Java serialization as long as
 * the List implementations passed in are serializable too.
 */
package com.rennetra.lapple.persimmon.bean.search;

import java.io.Serializable;
import java.util.List;

public class SearchHotBean implements Serializable {

    /**
     * Nothing ties this count to the size of hot_word_list, and the same holds for
     * hot_activity_count and its list; each value is kept exactly as set.
     */
    private int hot_word_count;
    private int hot_activity_count;
    /**
     * These paging fields apply to the topic list only; page and page_size are stored without
     * range checks, so zero or negative values pass through unchanged.
     */
    private int hot_topic_page;
    private int hot_topic_page_size;
    private int topic_total_count;
    private List<HotWordListBean> hot_word_list;
    private List<HotActivityListBean> hot_activity_list;
    private List<HotTopicListBean> hot_topic_list;

    public int getHot_word_count() {
        return hot_word_count;
    }

    public void setHot_word_count(int hot_word_count) {
        this.hot_word_count = hot_word_count;
    }

    public int getHot_activity_count() {
        return hot_activity_count;
    }

    public void setHot_activity_count(int hot_activity_count) {
        this.hot_activity_count = hot_activity_count;
    }

    public int getHot_topic_page() {
        return hot_topic_page;
    }

    public void setHot_topic_page(int hot_topic_page) {
        this.hot_topic_page = hot_topic_page;
    }

    public int getHot_topic_page_size() {
        return hot_topic_page_size;
    }

    public void setHot_topic_page_size(int hot_topic_page_size) {
        this.hot_topic_page_size = hot_topic_page_size;
    }

    public int getTopic_total_count() {
        return topic_total_count;
    }

    public void setTopic_total_count(int topic_total_count) {
        this.topic_total_count = topic_total_count;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes show up in this
     * bean; it is null until the setter runs.
     */
    public List<HotWordListBean> getHot_word_list() {
        return hot_word_list;
    }

    public void setHot_word_list(List<HotWordListBean> hot_word_list) {
        this.hot_word_list = hot_word_list;
    }

    public List<HotActivityListBean> getHot_activity_list() {
        return hot_activity_list;
    }

    public void setHot_activity_list(List<HotActivityListBean> hot_activity_list) {
        this.hot_activity_list = hot_activity_list;
    }

    public List<HotTopicListBean> getHot_topic_list() {
        return hot_topic_list;
    }

    public void setHot_topic_list(List<HotTopicListBean> hot_topic_list) {
        this.hot_topic_list = hot_topic_list;
    }

    /**
     * Being static, instances hold no reference to an enclosing SearchHotBean and can be created
     * and serialized on their own.
     */
    public static class HotWordListBean implements Serializable {

        private String key_word;

        public String getKey_word() {
            return key_word;
        }

        public void setKey_word(String key_word) {
            this.key_word = key_word;
        }
    }

    public static class HotActivityListBean implements Serializable {

        private int activity_id;
        private String idea;
        private String main_picture_url;

        public int getActivity_id() {
            return activity_id;
        }

        public void setActivity_id(int activity_id) {
            this.activity_id = activity_id;
        }

        public String getIdea() {
            return idea;
        }

        public void setIdea(String idea) {
            this.idea = idea;
        }

        public String getMain_picture_url() {
            return main_picture_url;
        }

        public void setMain_picture_url(String main_picture_url) {
            this.main_picture_url = main_picture_url;
        }
    }

    public static class HotTopicListBean implements Serializable {

        private int topic_id;
        private String topic_name;
        private String avatar_url;

        public int getTopic_id() {
            return topic_id;
        }

        public void setTopic_id(int topic_id) {
            this.topic_id = topic_id;
        }

        public String getTopic_name() {
            return topic_name;
        }

        public void setTopic_name(String topic_name) {
            this.topic_name = topic_name;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public void setAvatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
        }
    }
}
