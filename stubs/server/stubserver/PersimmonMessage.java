// Part of the server stand-in (see StubServer, PersimmonStore): persimmon friends (applications,
// contacts, care) and system messages with their read state.
package stubserver;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import static stubserver.PersimmonStore.*;

final class PersimmonMessage {
    private PersimmonMessage() {
    }

    static void routes() {
        on("message/friend/apply/list", r -> {
            Rec me = me(r);
            return ok(page(r, "invite_apply_list", newest(where("friend_apply", "user_id", me.i("id"))).stream()
                    .map(a -> rec("id", a.i("id"), "user", user(a.i("from_id"), me)).copy(a, "intro", "state", "create_datetime"))
                    .collect(Collectors.toList())));
        });
        on("message/friend/apply/operate", r -> {
            Rec me = me(r);
            Rec a = byId("friend_apply", r, "id");
            if (a.i("user_id") != me.i("id")) throw fail("不是给你的申请");
            if (!a.s("state").equals("pending")) throw fail("已经处理过了");
            String op = oneOf(r, "operation", "agree", "refuse");
            a.put("state", op.equals("agree") ? "agreed" : "refused");
            if (op.equals("agree")) befriend(me.i("id"), a.i("from_id"));
            return ok("已处理", rec("id", a.i("id"), "operation", op));
        });
        on("message/friend/list", r -> {
            Rec me = me(r);
            List<Rec> friends = where("friend", f -> f.i("user_id") == me.i("id") && visible(f.i("friend_id"), me)).stream()
                    .map(f -> rec("id", f.i("id"), "user", user(f.i("friend_id"), me), "organize", null, "checked", false,
                            "create_datetime", f.i("create_datetime"))).collect(Collectors.toList());
            if ("friend_name_asc".equals(r.param("sort"))) {
                friends.sort(Comparator.comparing(f -> name((Rec) f.get("user"))));
            } else {
                friends.sort(Comparator.comparingInt(f -> -f.i("create_datetime")));
            }
            return ok(page(r, "friend_list", friends));
        });
        on("message/friend/care/operate", r -> {
            Rec me = me(r);
            String op = oneOf(r, "operation", "add", "cancel", "delete");
            List<Integer> users = ids(need(r, "user_ids"));
            for (int id : users) {
                byId("user", id);
                if (op.equals("delete")) {
                    if (count("friend", "user_id", me.i("id"), "friend_id", id) == 0) throw fail("对方不是你的好友");
                    table("friend").removeIf(f -> f.i("user_id") == me.i("id") && f.i("friend_id") == id || f.i("user_id") == id && f.i("friend_id") == me.i("id"));
                }
                toggle("care", op.equals("add"), "user_id", me.i("id"), "target_id", id);
            }
            return ok(op.equals("add") ? "已关心" : op.equals("cancel") ? "已取消关心" : "已删除", rec("user_ids", users, "operation", op));
        });
        on("message/friend/care/list", r -> {
            Rec me = me(r);
            return ok(page(r, "care_list", PersimmonUser.people(where("care", "user_id", me.i("id")), "target_id", me)));
        });
        // The unread counts (MsgPresenter is missing from the code, so the path is the stand-in's own):
        // zans on the user's activities since the user last opened user/activity/zaned_list.
        on("message/unread/count", r -> {
            Rec me = me(r);
            int zans = where("zan", z -> z.i("id") > me.i("zan_seen") && byId("activity", z.i("activity_id")).i("user_id") == me.i("id")).size();
            return ok(rec("unread_zan_count", zans, "unread_system_count", count("system", "user_id", me.i("id"), "is_read", 0)));
        });
        on("message/system/list", r -> {
            Rec me = me(r);
            return ok(page(r, "system_message_list", newest(where("system", "user_id", me.i("id"))).stream()
                    .map(m -> rec("sys_msg_id", m.i("id")).copy(m, "id", "title", "content", "is_read", "create_datetime")).collect(Collectors.toList())));
        });
        on("message/system/read", r -> {
            Rec me = me(r);
            Rec m = byId("system", r, "sys_msg_id");
            if (m.i("user_id") != me.i("id")) throw fail("不是你的消息");
            m.put("is_read", 1);
            return ok(rec("sys_msg_id", String.valueOf(m.i("id"))));
        });
    }

    static String name(Rec user) {
        return user.s("remark_name").isEmpty() ? user.s("user_name") : user.s("remark_name");
    }

    /** Asks the target to become the user's friend, unless they are friends or asked already. */
    static void apply(Rec from, int to) {
        if (count("friend", "user_id", from.i("id"), "friend_id", to) == 0 && first("friend_apply", "from_id", from.i("id"), "user_id", to, "state", "pending") == null) {
            insert("friend_apply", rec("from_id", from.i("id"), "user_id", to, "state", "pending", "intro", from.s("user_name") + " 关注了你，想加你为好友"));
        }
    }

    static void befriend(int a, int b) {
        toggle("friend", true, "user_id", a, "friend_id", b);
        toggle("friend", true, "user_id", b, "friend_id", a);
    }

    static void notify(int userId, String title, String content) {
        insert("system", rec("user_id", userId, "title", title, "content", content, "is_read", 0));
    }
}
