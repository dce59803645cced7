/*
 * Holds page, page_size, org_id, a check_type string and a list of date and count string pairs.
 */
package com.rennetra.lapple.persimmon.bean.timebank;

import java.util.List;

public class TimeLineListBean {

    private int page;
    private int page_size;
    private int org_id;
    private String check_type;
    private List<Datelist> date_list;

    private class Datelist{
        private String date;
        private String count;
    }
}
