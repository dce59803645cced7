/*
 * Gson target for a message list nested three deep. Each entry holds a content object, which holds
 * the title, text, time, an args object and the sender. Missing objects stay null, so readers must
 * check each level before going down.
 */
package com.rennetra.lapple.Pm.Model;

import java.util.List;

public class MessageModel {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The key content appears twice: here it is an object, while inside ContentBean it is the
         * message text as a string.
         */
        private ContentBean content;

        public ContentBean getContent() {
            return content;
        }

        public static class ContentBean {

            private String title;
            private String content;
            private String create_time;
            private ArgsBean args;
            private UserBean user;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getCreate_time() {
                return create_time;
            }

            public ArgsBean getArgs() {
                return args;
            }

            public UserBean getUser() {
                return user;
            }

            /**
             * id arrives as a number and type as text; a missing args object leaves getArgs()
             * null.
             */
            public static class ArgsBean {

                private int id;
                private String type;

                public int getId() {
                    return id;
                }

                public String getType() {
                    return type;
                }
            }

            public static class UserBean {

                private String avatar64;

                public String getAvatar64() {
                    return avatar64;
                }
            }
        }
    }
}
