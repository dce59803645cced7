// Part of the server stand-in (see StubServer, PersimmonStore): persimmon activities (dynamics) with
// their pictures, comments, zans, shares and @-reminders; discovery, follows, topics, complaints.
package stubserver;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static stubserver.PersimmonStore.*;

final class PersimmonActivity {
    private PersimmonActivity() {
    }

    static void routes() {
        search();
        // an operator's topic, so that a fresh server has one to show on the discover tab
        Rec operator = PersimmonUser.newUser(rec("user_name", "官方运营"));
        insert("topic_member", rec("topic_id", insert("topic", rec("name", "家乡的味道", "intro", "说说家乡的味道", "org_id", 0,
                "user_id", operator.i("id"))).i("id"), "user_id", operator.i("id")));
        on("activity/create", r -> {
            Rec me = me(r);
            String idea = need(r, "idea");
            List<String> pictures = uploads(r, "pictures[]");
            if (pictures.isEmpty()) throw fail("请选择分享图片");
            int topic = r.intParam("topic_id", 0);
            if (topic != 0) byId("topic", topic);
            List<Integer> orgs = targets(r.param("check_list"), "organize");
            for (int id : orgs) if (!isMember(id, me)) throw fail("你不是该组织的成员: " + id);
            Rec a = insert("activity", rec("user_id", me.i("id"), "idea", idea, "topic_id", topic, "lat", r.param("lat", ""),
                    "lng", r.param("lng", ""), "place_name", r.param("place_name", ""),
                    "picture_list", pictures.stream().map(url -> rec("img_url", url)).collect(Collectors.toList()),
                    "main_picture_url", pictures.get(0), "org_ids", orgs, "org_id", orgs.isEmpty() ? 0 : orgs.get(0),
                    "user_ids", targets(r.param("check_list"), "user"), "share_count", 0));
            for (int id : targets(r.param("remind_list"), "user")) insert("at", rec("activity_id", a.i("id"), "user_id", id, "from_id", me.i("id")));
            for (int id : orgs) {
                for (Rec m : where("member", "org_id", id)) {
                    if (m.i("user_id") != me.i("id")) insert("news", rec("user_id", m.i("user_id"), "org_id", id,
                            "content", me.s("user_name") + " 发布了新动态: " + idea, "activity_id", a.i("id")));
                }
            }
            return ok("发布成功", activity(a.i("id"), me));
        });
        on("activity/detail", r -> {
            Rec me = me(r);
            Rec a = seen(r, me);
            a.put("visit_count", a.i("visit_count") + 1);
            return ok(activity(a.i("id"), me));
        });
        on("activity/zan", r -> {
            Rec me = me(r);
            Rec a = seen(r, me);
            String op = oneOf(r, "operation", "zan", "cancel");
            toggle("zan", op.equals("zan"), "activity_id", a.i("id"), "user_id", me.i("id"));
            return ok(op.equals("zan") ? "已赞" : "已取消", rec("activity_id", a.i("id"), "operation", op));
        });
        on("activity/zan_list", r -> {
            Rec me = me(r);
            Rec a = seen(r, me);
            return ok(page(r, "zan_list", newest(where("zan", "activity_id", a.i("id"))).stream().map(z -> {
                Rec u = byId("user", z.i("user_id"));
                return rec("user_id", u.i("id"), "user_name", u.s("user_name"), "avatar_url", u.s("avatar_url"),
                        "signature", u.s("person_sign"), "create_time", z.i("create_datetime"));
            }).collect(Collectors.toList())).with("activity_id", a.i("id")));
        });
        on("activity/comment", r -> {
            Rec me = me(r);
            Rec a = seen(r, me);
            int replied = r.intParam("replied_id", 0);
            if (replied != 0 && byId("comment", replied).i("activity_id") != a.i("id")) throw fail("回复的评论不在该动态下");
            Rec c = insert("comment", rec("activity_id", a.i("id"), "user_id", me.i("id"), "content", need(r, "content"), "replied_id", replied));
            return ok("评论成功", comment(c, me));
        });
        on("activity/comment/list", r -> {
            Rec me = me(r);
            Rec a = seen(r, me);
            List<Rec> rows = where("comment", "activity_id", a.i("id"));
            if (!"createtime_asc".equals(r.param("sort"))) rows = newest(rows);
            return ok(page(r, "comment_list", comments(rows, me)).with("activity_id", a.i("id")));
        });
        on("activity/share/info", r -> {
            Rec me = me(r);
            Rec a = seen(r, me);
            return ok(rec("title", byId("user", a.i("user_id")).s("user_name") + " 的分享", "content", a.s("idea"),
                    "url", "http://app.example/h5/activity/" + a.i("id"), "thumbnail_url", a.s("main_picture_url")));
        });
        on("activity/share/notify", r -> {
            Rec me = me(r);
            Rec a = seen(r, me);
            a.put("share_count", a.i("share_count") + 1);
            insert("share", rec("activity_id", a.i("id"), "user_id", me.i("id"), "type", r.param("type", "")));
            return ok(rec("activity_id", a.i("id"), "share_count", a.i("share_count")));
        });
        on("complaint", r -> {
            Rec me = me(r);
            String type = oneOf(r, "target_type", "activity", "comment", "user", "topic", "organize", "interaction");
            int target = needInt(r, "target_id");
            byId(type, target);
            return ok("举报已提交", insert("complaint", rec("user_id", me.i("id"), "target_type", type, "target_id", target,
                    "reason", need(r, "reason"), "pictures", uploads(r, "pictures[]"))));
        });
        on("discovery/activity", r -> {
            Rec me = me(r);
            String type = oneOf(r, "check_type", "user", "organize");
            String by = oneOf(r, "check_by", "introduce", "nearby");
            List<Rec> rows = where("activity", a -> (type.equals("user") ? a.i("org_id") == 0 : a.i("org_id") != 0
                    && byId("organize", a.i("org_id")).i("is_public") == 1) && visible(a, me));
            List<Rec> out = activities(rows, me);
            if (by.equals("nearby")) {
                double lat = number(r.header("lat")), lng = number(r.header("lng"));
                // the app sends lat and lng 0 for an activity without a place
                out.removeIf(a -> number(a.s("lat")) == 0 && number(a.s("lng")) == 0);
                out.sort(Comparator.comparingDouble(a -> MapPlaces.distance(lat, lng, number(a.s("lat")), number(a.s("lng")))));
            } else {
                out.sort(Comparator.comparingInt(a -> -a.i("zan_count") - a.i("comment_count") - a.i("share_count")));
            }
            return ok(page(r, "activity_list", out).with("check_type", type, "check_by", by));
        });
        on("discovery/watch/list", r -> {
            Rec me = me(r);
            String type = oneOf(r, "check_type", "user", "organize");
            return ok(page(r, "watch_list", newest(where("watch", "user_id", me.i("id"), "type", type)).stream().map(w -> {
                Rec t = byId(type.equals("user") ? "user" : "organize", w.i("target_id"));
                return rec("id", t.i("id"), "type", type, "name", t.s(type.equals("user") ? "user_name" : "org_name"), "avatar_url", t.s("avatar_url"));
            }).collect(Collectors.toList())));
        });
        on("discovery/watch/activity", r -> {
            Rec me = me(r);
            String type = oneOf(r, "check_type", "user", "organize");
            List<Integer> watched = where("watch", "user_id", me.i("id"), "type", type).stream().map(w -> w.i("target_id")).collect(Collectors.toList());
            return ok(page(r, "activity_list", activities(where("activity", a -> visible(a, me)
                    && (type.equals("user") ? watched.contains(a.i("user_id")) : watched.contains(a.i("org_id")))), me)));
        });
        on("user/activity/list", r -> {
            Rec me = me(r);
            Rec u = byId("user", r.intParam("user_id", me.i("id")));
            if (u != me && u.i("self_activity") == 0) throw fail("对方未公开动态");
            return ok(page(r, "activity_list", activities(where("activity", a -> a.i("user_id") == u.i("id") && visible(a, me)), me))
                    .with("user_id", u.i("id")));
        });
        on("organize/activity/list", r -> {
            Rec me = me(r);
            Rec o = byId("organize", r, "org_id");
            if (o.i("is_public") == 0 && !isMember(o.i("id"), me)) throw fail("你不是该组织的成员");
            return ok(page(r, "activity_list", activities(where("activity", a -> inOrg(a, o.i("id"))), me)).with("org_id", o.i("id")));
        });
        on("user/activity/zan_list", r -> {
            Rec me = me(r);
            return ok(page(r, "activity_list", newest(where("zan", "user_id", me.i("id"))).stream()
                    .map(z -> rec("activity", activity(z.i("activity_id"), me), "zan_datetime", z.i("create_datetime"))).collect(Collectors.toList())));
        });
        on("user/activity/zaned_list", r -> {
            Rec me = me(r);
            int shown = r.intParam("zan_list_count", 10);
            me.put("zan_seen", table("zan").stream().mapToInt(z -> z.i("id")).max().orElse(0));
            List<Rec> rows = new ArrayList<>();
            for (Rec a : where("activity", "user_id", me.i("id"))) {
                List<Rec> zans = newest(where("zan", "activity_id", a.i("id")));
                if (zans.isEmpty()) continue;
                rows.add(rec("activity", activity(a.i("id"), me), "last_zan_time", zans.get(0).i("create_datetime"),
                        "zan_list", zans.stream().limit(shown).map(z -> user(z.i("user_id"), me)).collect(Collectors.toList())));
            }
            rows.sort(Comparator.comparingInt(x -> -x.i("last_zan_time")));
            return ok(page(r, "activity_list", rows));
        });
        on("user/activity/comment", r -> {
            Rec me = me(r);
            boolean my = oneOf(r, "check_type", "my", "replied").equals("my");
            return ok(page(r, "comment_list", comments(newest(where("comment", c -> my ? c.i("user_id") == me.i("id")
                    : c.i("user_id") != me.i("id") && (byId("activity", c.i("activity_id")).i("user_id") == me.i("id")
                    || c.i("replied_id") != 0 && byId("comment", c.i("replied_id")).i("user_id") == me.i("id")))), me)));
        });
        on("user/at_list", r -> {
            Rec me = me(r);
            int org = r.intParam("org_id", 0);
            return ok(page(r, "at_list", ats(where("at", t -> t.i("user_id") == me.i("id") && (org == 0 || inOrg(byId("activity", t.i("activity_id")), org))), me)));
        });
        on("organize/at_list", r -> {
            Rec me = me(r);
            Rec o = member(r, me);
            return ok(page(r, "at_list", ats(where("at", t -> inOrg(byId("activity", t.i("activity_id")), o.i("id"))), me)));
        });
        on("organize/activity/comment/list", r -> {
            Rec me = me(r);
            Rec o = member(r, me);
            return ok(page(r, "comment_list", comments(newest(where("comment", c -> inOrg(byId("activity", c.i("activity_id")), o.i("id")))), me)));
        });
        on("topic/create", r -> {
            Rec me = me(r);
            String name = need(r, "name");
            if (first("topic", "name", name) != null) throw fail("话题已存在");
            int org = r.intParam("org_id", 0);
            if (org != 0) member(r, me);
            Rec t = insert("topic", rec("name", name, "intro", r.param("intro", ""), "org_id", org, "user_id", me.i("id"), "update_datetime", now()));
            insert("topic_member", rec("topic_id", t.i("id"), "user_id", me.i("id")));
            return ok("创建成功", rec("topic_list", newest(where("topic", "user_id", me.i("id"))).stream().map(x -> topic(x, me)).collect(Collectors.toList())));
        });
        on("topic/detail", r -> {
            Rec me = me(r);
            // with no id: the topic with the most members
            Rec t = r.param("id") == null ? table("topic").stream().max(Comparator.comparingInt(x -> count("topic_member", "topic_id", x.i("id")))).get()
                    : byId("topic", r, "id");
            return ok(rec("topic", topic(t, me)));
        });
        on("topic/join", r -> {
            Rec me = me(r);
            Rec t = byId("topic", r, "topic_id");
            String op = oneOf(r, "operation", "join", "quit");
            toggle("topic_member", op.equals("join"), "topic_id", t.i("id"), "user_id", me.i("id"));
            return ok(op.equals("join") ? "已加入" : "已退出", rec("topic_id", t.i("id"), "operation", op));
        });
        on("topic/list", r -> {
            Rec me = me(r);
            String check = oneOf(r, "check_type", "all", "my_created", "my_joined");
            String key = r.param("search_key", "");
            List<Rec> rows = where("topic", t -> t.s("name").contains(key) && (check.equals("all") || (check.equals("my_created")
                    ? t.i("user_id") == me.i("id") : first("topic_member", "topic_id", t.i("id"), "user_id", me.i("id")) != null)));
            List<Rec> out = rows.stream().map(t -> topic(t, me)).collect(Collectors.toList());
            out.sort(Comparator.comparingInt(t -> "hot_desc".equals(r.param("sort")) ? -t.i("member_count") : -t.i("update_datetime")));
            // code 6: no topic (left) on this page; the topic search then offers to create the topic
            if (slice(r, out).isEmpty()) throw new Fail(6, "暂无数据");
            return ok(page(r, "topic_list", out).with("check_type", check, "search_key", key));
        });
        on("topic/activity/list", r -> {
            Rec me = me(r);
            Rec t = byId("topic", r, "topic_id");
            return ok(page(r, "activity_list", activities(where("activity", a -> a.i("topic_id") == t.i("id") && visible(a, me)), me)).with("topic_id", t.i("id")));
        });
    }

    /**
     * Search and its hot list. Their presenters are missing from the code, so these paths are the
     * stand-in's own: "search" (key_word, types user|org|topic|dynamic, page, page_size) and
     * "search/hot" (hot words, activities and topics).
     */
    static void search() {
        on("search", r -> {
            Rec me = me(r);
            String key = need(r, "key_word");
            String types = r.param("types", "user,org,topic,dynamic");
            Rec word = first("search_word", "key_word", key);
            if (word == null) word = insert("search_word", rec("key_word", key, "count", 0));
            word.put("count", word.i("count") + 1);
            Rec out = rec("key_word", key, "types", types);
            if (types.contains("user")) out.put("user", slice(r, where("user", u -> PersimmonStore.visible(u.i("id"), me) && (u.s("user_name").contains(key)
                    || u.s("shizi_code").equals(key))).stream().map(u -> user(u.i("id"), me)).collect(Collectors.toList())));
            if (types.contains("org")) out.put("org", slice(r, where("organize", o -> o.s("org_name").contains(key) || o.s("shizi_code").equals(key))
                    .stream().map(o -> org(o.i("id"), me)).collect(Collectors.toList())));
            if (types.contains("topic")) out.put("topic", slice(r, where("topic", t -> t.s("name").contains(key)).stream().map(t -> topic(t, me)).collect(Collectors.toList())));
            if (types.contains("dynamic")) out.put("dynamic", slice(r, activities(where("activity", a -> visible(a, me) && a.s("idea").contains(key)), me)));
            return ok(out);
        });
        on("search/hot", r -> {
            Rec me = me(r);
            List<Rec> words = new ArrayList<>(table("search_word"));
            words.sort(Comparator.comparingInt(w -> -w.i("count")));
            List<Rec> hot = activities(where("activity", a -> visible(a, me)), me);
            hot.sort(Comparator.comparingInt(a -> -a.i("zan_count") - a.i("comment_count")));
            List<Rec> topics = table("topic").stream().map(t -> topic(t, me)).sorted(Comparator.comparingInt(t -> -t.i("member_count"))).collect(Collectors.toList());
            int words_ = r.intParam("hot_word_count", 10), acts = r.intParam("hot_activity_count", 6);
            int page = Math.max(1, r.intParam("hot_topic_page", 1)), size = Math.max(1, r.intParam("hot_topic_page_size", 10));
            return ok(rec("hot_word_count", words_, "hot_activity_count", acts, "hot_topic_page", page, "hot_topic_page_size", size,
                    "topic_total_count", topics.size(), "hot_word_list", words.stream().limit(words_).map(w -> rec("key_word", w.s("key_word"))).collect(Collectors.toList()),
                    "hot_activity_list", hot.subList(0, Math.min(acts, hot.size())),
                    "hot_topic_list", topics.subList(Math.min(topics.size(), (page - 1) * size), Math.min(topics.size(), page * size))));
        });
    }

    /** The ids of one type in a check_list or remind_list: a JSON array of {id, type}, or plain ids (users). */
    static List<Integer> targets(String list, String type) {
        if (list == null || list.trim().isEmpty()) return new ArrayList<>();
        if (!list.trim().startsWith("[{")) return type.equals("user") ? ids(list) : new ArrayList<>();
        List<Map<String, Object>> rows = StubServer.GSON.fromJson(list, new TypeToken<List<Map<String, Object>>>() {
        }.getType());
        return rows.stream().filter(m -> type.equals(String.valueOf(m.get("type"))))
                .map(m -> ((Number) m.get("id")).intValue()).collect(Collectors.toList());
    }

    @SuppressWarnings("unchecked")
    static boolean inOrg(Rec a, int orgId) {
        return ((List<Integer>) a.get("org_ids")).contains(orgId);
    }

    /** Whether the viewer may see the activity: its author, a chosen user or member, or everyone when none was chosen. */
    @SuppressWarnings("unchecked")
    static boolean visible(Rec a, Rec viewer) {
        List<Integer> orgs = (List<Integer>) a.get("org_ids"), users = (List<Integer>) a.get("user_ids");
        if (a.i("user_id") == viewer.i("id") || orgs.isEmpty() && users.isEmpty()) return PersimmonStore.visible(a.i("user_id"), viewer);
        return users.contains(viewer.i("id")) || orgs.stream().anyMatch(id -> isMember(id, viewer));
    }

    static Rec seen(Request r, Rec me) {
        Rec a = byId("activity", r, "activity_id");
        if (!visible(a, me)) throw fail("你没有权限查看该动态");
        return a;
    }

    static List<Rec> comments(List<Rec> rows, Rec me) {
        return rows.stream().map(c -> comment(c, me)).collect(Collectors.toList());
    }

    static List<Rec> ats(List<Rec> rows, Rec me) {
        return newest(rows).stream().map(t -> rec("id", t.i("id"), "activity", activity(t.i("activity_id"), me),
                "user", user(t.i("from_id"), me), "create_datetime", t.i("create_datetime"))).collect(Collectors.toList());
    }

    static Rec topic(Rec t, Rec me) {
        Rec sponsor = t.i("org_id") == 0 ? byId("user", t.i("user_id")) : byId("organize", t.i("org_id"));
        String avatar = sponsor.s("avatar_url");
        return rec("topic_id", t.i("id"), "topic_name", t.s("name"), "intro", t.s("intro"), "avatar_url", avatar, "avator_url", avatar,
                "member_count", count("topic_member", "topic_id", t.i("id")), "sponsor_org_id", t.i("org_id"),
                "sponsor_name", sponsor.s(t.i("org_id") == 0 ? "user_name" : "org_name"), "sponsor_user", user(t.i("user_id"), me),
                "is_joined", count("topic_member", "topic_id", t.i("id"), "user_id", me.i("id")),
                "create_datetime", t.i("create_datetime"), "update_datetime", t.i("update_datetime"),
                "activity_count", count("activity", "topic_id", t.i("id")));
    }

    static double number(String text) {
        try {
            return Double.parseDouble(text);
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
