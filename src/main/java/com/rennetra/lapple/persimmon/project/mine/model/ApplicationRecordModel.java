/*
 * Holds one page of records in the same page_count, total and list shape as
 * AbnormalInfomationModel, with deeper entries. Each record carries an int status, a reason string
 * and an updated_at string, plus an elder with a name, an avatar and a nested beadhouse that holds
 * only a name.
 */
package com.rennetra.lapple.persimmon.project.mine.model;

import java.util.List;

public class ApplicationRecordModel {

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

    public static class ListBean {

        private ElderBean elder;
        private int status;
        private String reason;
        /**
         * A String here, while AbnormalInfomationModel keeps send_time as an int, so the two times
         * need different handling.
         */
        private String updated_at;

        public ElderBean getElder() {
            return elder;
        }

        public int getStatus() {
            return status;
        }

        public String getReason() {
            return reason;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public static class ElderBean {

            private String name;
            private String avatar;
            private BeadhouseBean beadhouse;

            public String getName() {
                return name;
            }

            public String getAvatar() {
                return avatar;
            }

            public BeadhouseBean getBeadhouse() {
                return beadhouse;
            }

            public static class BeadhouseBean {

                private String name;

                public String getName() {
                    return name;
                }
            }
        }
    }
}
