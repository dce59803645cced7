/*
 * Holds one response as a tree of plain objects: an outer code and info beside a DataBeanXXX
 * record, which carries its own attached images, topic list, user and a DataBeanX that wraps a
 * second, similarly shaped SourceBean record. Every class has only private fields, each with one
 * getter and one setter, so the tree is filled field by field after default construction and read
 * back the same way. No method validates or copies anything: getters return the stored reference
 * and setters replace it. The nesting ends at SourceBean's DataBean, which holds a single string,
 * so the tree does not recurse.
 */
package com.rennetra.lapple.Pm.Model;

import java.util.List;

/**
 * With no constructor, code starts at 0 and data and info start at null until they are set, so
 * readers must check data before descending into it.
 */
public class OneWbModel {

    /**
     * Held as a plain int; nothing here maps its values to outcomes, and an unset code cannot be
     * told apart from an explicit 0.
     */
    private int code;
    private DataBeanXXX data;
    private String info;

    public int getCode() {
        return code;
    }

    /**
     * Returns null until setData has been called, so every path into the inner records starts with
     * a null check here.
     */
    public DataBeanXXX getData() {
        return data;
    }

    public String getInfo() {
        return info;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBeanXXX data) {
        this.data = data;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * Main record of the response. Counters such as comment_count, repost_count and support_count
     * are Strings while image_count is an int, so arithmetic or sorting on the Strings needs
     * parsing, and a null or non-numeric value must be handled by the caller.
     */
    public static class DataBeanXXX {

        private AttachBeanXX attach;
        private String comment_count;
        private String content;
        private String create_time;
        private String crowd_id;
        /**
         * Wraps a SourceBean, which is a different class from this one, so the inner record is a
         * separate object and changing it never changes the fields of this record.
         */
        private DataBeanX data;
        private String from;
        private String geolocation_id;
        private String id;
        /**
         * The int fields here default to 0 when never set, unlike the String counters beside them,
         * which default to null.
         */
        private int image_count;
        private int is_first;
        private int is_support;
        /**
         * Declared as a String, unlike is_first and is_support, so comparing it with them as
         * numbers needs parsing first.
         */
        private String is_top;
        private String repost_count;
        private String share_url;
        private String status;
        private String support_count;
        /**
         * Typed as a list of TopicInfoBean, whereas SourceBean declares the same field as Object;
         * it stays null until set.
         */
        private List<TopicInfoBean> topic_info;
        private String type;
        /**
         * This record keeps its own uid beside user.uid; nothing here keeps the two values in
         * step.
         */
        private String uid;
        private UserBeanX user;

        public AttachBeanXX getAttach() {
            return attach;
        }

        public String getComment_count() {
            return comment_count;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getCrowd_id() {
            return crowd_id;
        }

        public DataBeanX getData() {
            return data;
        }

        public String getFrom() {
            return from;
        }

        public String getGeolocation_id() {
            return geolocation_id;
        }

        public String getId() {
            return id;
        }

        public int getImage_count() {
            return image_count;
        }

        public int getIs_first() {
            return is_first;
        }

        public int getIs_support() {
            return is_support;
        }

        public String getIs_top() {
            return is_top;
        }

        public String getRepost_count() {
            return repost_count;
        }

        public String getShare_url() {
            return share_url;
        }

        public String getStatus() {
            return status;
        }

        public String getSupport_count() {
            return support_count;
        }

        /**
         * Hands back the stored list itself, so adding or removing through the result changes this
         * record.
         */
        public List<TopicInfoBean> getTopic_info() {
            return topic_info;
        }

        public String getType() {
            return type;
        }

        public String getUid() {
            return uid;
        }

        public UserBeanX getUser() {
            return user;
        }

        public void setAttach(AttachBeanXX attach) {
            this.attach = attach;
        }

        public void setComment_count(String comment_count) {
            this.comment_count = comment_count;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setCrowd_id(String crowd_id) {
            this.crowd_id = crowd_id;
        }

        public void setData(DataBeanX data) {
            this.data = data;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public void setGeolocation_id(String geolocation_id) {
            this.geolocation_id = geolocation_id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImage_count(int image_count) {
            this.image_count = image_count;
        }

        public void setIs_first(int is_first) {
            this.is_first = is_first;
        }

        public void setIs_support(int is_support) {
            this.is_support = is_support;
        }

        public void setIs_top(String is_top) {
            this.is_top = is_top;
        }

        public void setRepost_count(String repost_count) {
            this.repost_count = repost_count;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setSupport_count(String support_count) {
            this.support_count = support_count;
        }

        /**
         * Stores the list reference passed in without copying it, so later changes made by the
         * caller show through the getter.
         */
        public void setTopic_info(List<TopicInfoBean> topic_info) {
            this.topic_info = topic_info;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUser(UserBeanX user) {
            this.user = user;
        }

        /**
         * Holds only an image group; getImage is null until set, so reaching ori or thumb takes a
         * null check on attach and on image.
         */
        public static class AttachBeanXX {

            private ImageBeanXX image;

            public ImageBeanXX getImage() {
                return image;
            }

            public void setImage(ImageBeanXX image) {
                this.image = image;
            }

            /**
             * ori and thumb are independent lists; nothing here keeps their lengths equal, so
             * pairing them by index needs a size check on both.
             */
            public static class ImageBeanXX {
                private List<String> ori;
                private List<String> thumb;

                public List<String> getOri() {
                    return ori;
                }

                public List<String> getThumb() {
                    return thumb;
                }

                public void setOri(List<String> ori) {
                    this.ori = ori;
                }

                public void setThumb(List<String> thumb) {
                    this.thumb = thumb;
                }
            }
        }

        /**
         * User attached to the main record; it has is_followed, is_following and role_id, which
         * the nested UserBean lacks, so code that handles both kinds of user cannot rely on those
         * three.
         */
        public static class UserBeanX {

            /**
             * Two separate avatar strings with no link between them; either may be null while the
             * other is set.
             */
            private String avatar128;
            private String avatar512;
            /**
             * Both follow flags are ints and read as 0 when the value was never set.
             */
            private int is_followed;
            private int is_following;
            private String nickname;
            private String real_nickname;
            private String role_id;
            /**
             * Kept as a String like the other text fields, so any numeric use needs parsing.
             */
            private String score1;
            private String signature;
            private String title;
            private String uid;

            public String getAvatar128() {
                return avatar128;
            }

            public String getAvatar512() {
                return avatar512;
            }

            public int getIs_followed() {
                return is_followed;
            }

            public int getIs_following() {
                return is_following;
            }

            public String getNickname() {
                return nickname;
            }

            public String getReal_nickname() {
                return real_nickname;
            }

            public String getRole_id() {
                return role_id;
            }

            public String getScore1() {
                return score1;
            }

            public String getSignature() {
                return signature;
            }

            public String getTitle() {
                return title;
            }

            public String getUid() {
                return uid;
            }

            public void setAvatar128(String avatar128) {
                this.avatar128 = avatar128;
            }

            public void setAvatar512(String avatar512) {
                this.avatar512 = avatar512;
            }

            public void setIs_followed(int is_followed) {
                this.is_followed = is_followed;
            }

            public void setIs_following(int is_following) {
                this.is_following = is_following;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setReal_nickname(String real_nickname) {
                this.real_nickname = real_nickname;
            }

            public void setRole_id(String role_id) {
                this.role_id = role_id;
            }

            public void setScore1(String score1) {
                this.score1 = score1;
            }

            public void setSignature(String signature) {
                this.signature = signature;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }
        }

        /**
         * One entry of topic_info; all four fields are Strings, including id and status, so
         * numeric comparisons need parsing and an unset field reads as null.
         */
        public static class TopicInfoBean {
            private String id;
            private String name;
            private String status;
            private String uadmin;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getStatus() {
                return status;
            }

            public String getUadmin() {
                return uadmin;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setUadmin(String uadmin) {
                this.uadmin = uadmin;
            }
        }

        /**
         * Carries only a SourceBean; getSource is null until setSource is called.
         */
        public static class DataBeanX {

            private SourceBean source;

            public SourceBean getSource() {
                return source;
            }

            public void setSource(SourceBean source) {
                this.source = source;
            }

            /**
             * Mirrors DataBeanXXX field for field, except that topic_info is an untyped Object and
             * attach, user and data use their own nested classes, so values cannot be moved
             * between the two records by plain assignment and must be copied field by field.
             */
            public static class SourceBean {

                private AttachBean attach;
                private String comment_count;
                private String content;
                private String create_time;
                private String crowd_id;
                private DataBean data;
                private String from;
                private String geolocation_id;
                private String id;
                private int image_count;
                private int is_first;
                private int is_support;
                private String is_top;
                private String repost_count;
                private String share_url;
                private String status;
                private String support_count;
                /**
                 * Declared as Object, so its runtime type depends on whatever sets it; callers
                 * must test it with instanceof before casting.
                 */
                private Object topic_info;
                private String type;
                /**
                 * Like the outer record, this keeps a uid separate from user.uid, and nothing ties
                 * the two together.
                 */
                private String uid;
                private UserBean user;

                public AttachBean getAttach() {
                    return attach;
                }

                public String getComment_count() {
                    return comment_count;
                }

                public String getContent() {
                    return content;
                }

                public String getCreate_time() {
                    return create_time;
                }

                public String getCrowd_id() {
                    return crowd_id;
                }

                public DataBean getData() {
                    return data;
                }

                public String getFrom() {
                    return from;
                }

                public String getGeolocation_id() {
                    return geolocation_id;
                }

                public String getId() {
                    return id;
                }

                public int getImage_count() {
                    return image_count;
                }

                public int getIs_first() {
                    return is_first;
                }

                public int getIs_support() {
                    return is_support;
                }

                public String getIs_top() {
                    return is_top;
                }

                public String getRepost_count() {
                    return repost_count;
                }

                public String getShare_url() {
                    return share_url;
                }

                public String getStatus() {
                    return status;
                }

                public String getSupport_count() {
                    return support_count;
                }

                /**
                 * Returns the stored Object unchanged; a cast without a type check can throw
                 * ClassCastException.
                 */
                public Object getTopic_info() {
                    return topic_info;
                }

                public String getType() {
                    return type;
                }

                public String getUid() {
                    return uid;
                }

                public UserBean getUser() {
                    return user;
                }

                public void setAttach(AttachBean attach) {
                    this.attach = attach;
                }

                public void setComment_count(String comment_count) {
                    this.comment_count = comment_count;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public void setCreate_time(String create_time) {
                    this.create_time = create_time;
                }

                public void setCrowd_id(String crowd_id) {
                    this.crowd_id = crowd_id;
                }

                public void setData(DataBean data) {
                    this.data = data;
                }

                public void setFrom(String from) {
                    this.from = from;
                }

                public void setGeolocation_id(String geolocation_id) {
                    this.geolocation_id = geolocation_id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setImage_count(int image_count) {
                    this.image_count = image_count;
                }

                public void setIs_first(int is_first) {
                    this.is_first = is_first;
                }

                public void setIs_support(int is_support) {
                    this.is_support = is_support;
                }

                public void setIs_top(String is_top) {
                    this.is_top = is_top;
                }

                public void setRepost_count(String repost_count) {
                    this.repost_count = repost_count;
                }

                public void setShare_url(String share_url) {
                    this.share_url = share_url;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public void setSupport_count(String support_count) {
                    this.support_count = support_count;
                }

                public void setTopic_info(Object topic_info) {
                    this.topic_info = topic_info;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public void setUid(String uid) {
                    this.uid = uid;
                }

                public void setUser(UserBean user) {
                    this.user = user;
                }

                /**
                 * Same shape as AttachBeanXX but a distinct type, so instances of one cannot be
                 * assigned where the other is expected.
                 */
                public static class AttachBean {

                    private ImageBean image;

                    public ImageBean getImage() {
                        return image;
                    }

                    public void setImage(ImageBean image) {
                        this.image = image;
                    }

                    /**
                     * Same two independent lists as ImageBeanXX, with no check that ori and thumb
                     * have equal lengths.
                     */
                    public static class ImageBean {
                        private List<String> ori;
                        private List<String> thumb;

                        public List<String> getOri() {
                            return ori;
                        }

                        public List<String> getThumb() {
                            return thumb;
                        }

                        public void setOri(List<String> ori) {
                            this.ori = ori;
                        }

                        public void setThumb(List<String> thumb) {
                            this.thumb = thumb;
                        }
                    }
                }

                /**
                 * Has eight String fields and no int flags, so nothing here defaults to 0; every
                 * unset value reads as null.
                 */
                public static class UserBean {

                    private String avatar128;
                    private String avatar512;
                    private String nickname;
                    private String real_nickname;
                    private String score1;
                    private String signature;
                    private String title;
                    private String uid;

                    public String getAvatar128() {
                        return avatar128;
                    }

                    public String getAvatar512() {
                        return avatar512;
                    }

                    public String getNickname() {
                        return nickname;
                    }

                    public String getReal_nickname() {
                        return real_nickname;
                    }

                    public String getScore1() {
                        return score1;
                    }

                    public String getSignature() {
                        return signature;
                    }

                    public String getTitle() {
                        return title;
                    }

                    public String getUid() {
                        return uid;
                    }

                    public void setAvatar128(String avatar128) {
                        this.avatar128 = avatar128;
                    }

                    public void setAvatar512(String avatar512) {
                        this.avatar512 = avatar512;
                    }

                    public void setNickname(String nickname) {
                        this.nickname = nickname;
                    }

                    public void setReal_nickname(String real_nickname) {
                        this.real_nickname = real_nickname;
                    }

                    public void setScore1(String score1) {
                        this.score1 = score1;
                    }

                    public void setSignature(String signature) {
                        this.signature = signature;
                    }

                    public void setTitle(String title) {
                        this.title = title;
                    }

                    public void setUid(String uid) {
                        this.uid = uid;
                    }
                }

                /**
                 * Ends the nesting with one string and no further objects; attach_ids is not split
                 * or parsed here, so turning it into separate ids is left to callers.
                 */
                public static class DataBean {

                    private String attach_ids;

                    public String getAttach_ids() {
                        return attach_ids;
                    }

                    public void setAttach_ids(String attach_ids) {
                        this.attach_ids = attach_ids;
                    }
                }
            }
        }
    }
}
