/*
 * Holds one topic. Inside this class TopicBean means the nested subclass, which adds avatar_url to
 * the package's TopicBean.
 */
package com.rennetra.lapple.persimmon.bean.topic;

public class TopicDetailBean {

    private TopicBean topic;

    public TopicBean getTopic() {
        return topic;
    }

    public static class TopicBean extends com.rennetra.lapple.persimmon.bean.topic.TopicBean {

        private String avatar_url;

        public String getAvatar_url() {
            return avatar_url;
        }
    }
}
