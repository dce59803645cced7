/*
 * Wraps topic_list, a list of this package's TopicBean entries.
 */
package com.rennetra.lapple.persimmon.bean.topic;

import java.util.List;

public class TopicListReturnBean {

    private List<TopicBean> topic_list;

    public List<TopicBean> getTopic_list() {
        return topic_list;
    }
}
