/*
 * A paged list: page_count and total sit beside list, and each ListBean inherits every detail
 * getter from OldManCapacityStatusDetailModel and adds only its id.
 */
package com.rennetra.lapple.persimmon.project.mine.model;

import java.util.List;

/**
 * v2/user/elder/evaluation_report/list: 每项即一份 OldManCapacityStatusDetailModel 加 id.
 */
public class OldManCapacityStatusModel {

    private int page_count;
    private int total;
    private List<ListBean> list;

    public int getPage_count() {
        return page_count;
    }

    public int getTotal() {
        return total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean extends OldManCapacityStatusDetailModel {

        private int id;

        public int getId() {
            return id;
        }
    }
}
