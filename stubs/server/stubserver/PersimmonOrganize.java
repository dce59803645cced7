// Part of the server stand-in (see StubServer, PersimmonStore): persimmon organisations (families,
// institutions, clubs), their members, invitations and applications, zans, ranks and certificates.
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import static stubserver.PersimmonStore.*;

final class PersimmonOrganize {
    private PersimmonOrganize() {
    }

    static final String[] COLORS = {"#FF8A65", "#4FC3F7", "#81C784", "#BA68C8", "#FFD54F"};

    static void routes() {
        for (String[] p : new String[][]{{"institution", "养老院"}, {"institution", "学校"}, {"institution", "企业"}, {"club", "运动"}, {"club", "兴趣"}}) {
            insert("property", rec("type", p[0], "name", p[1], "user_id", 0));
        }
        on("organize/create", r -> {
            Rec me = me(r);
            String type = oneOf(r, "type", "family", "institution", "club");
            String name = need(r, "name");
            if (first("organize", "org_name", name, "type", type) != null) throw fail("已有同名的组织");
            if (!type.equals("family")) byId("property", r, "sub_type_id"); // an institution or a club names its sub-type
            String sub = type.equals("family") ? "家境" : "组织界"; // JingHomeFragment labels its achievements by these
            Rec o = insert("organize", rec("org_name", name, "type", type, "type_name", sub, "addr", r.param("addr", ""),
                    "intro", r.param("intro", ""), "admin_id", me.i("id"), "avatar_url", defaultAvatar, "is_public", 1, "is_certified", 0, "is_bought_tbank", 0, "cert_status", "no"));
            o.with("shizi_code", String.valueOf(800000 + o.i("id")), "color_hex", COLORS[o.i("id") % COLORS.length]);
            join(o.i("id"), me.i("id"), "管理员");
            return ok("创建成功", rec("organize_list", orgs(me)));
        });
        on("organize/detail", r -> {
            Rec me = me(r);
            String code = r.param("shizi_code", "");
            Rec o = code.isEmpty() ? byId("organize", r, "org_id") : first("organize", "shizi_code", code);
            if (o == null) throw fail("没有这个组织");
            if (r.param("openid") != null) {
                Rec u = first("user", "open_id", r.param("openid"));
                if (u == null || !isMember(o.i("id"), u)) throw fail("不是该组织的成员");
                return ok(user(u.i("id"), me).with("org_id", o.i("id"), "org_name", o.s("org_name")));
            }
            Rec m = first("member", "org_id", o.i("id"), "user_id", me.i("id"));
            if (m != null) m.put("seen_activity", where("activity", a -> PersimmonActivity.inOrg(a, o.i("id"))).stream().mapToInt(a -> a.i("id")).max().orElse(0));
            return ok(detail(o, me, r.intParam("org_rank_count", 10), r.intParam("activity_count", 5)));
        });
        on("organize/detail/modify", r -> {
            Rec me = me(r);
            Rec o = adminOf(r, me);
            if (r.param("name") != null) o.put("org_name", need(r, "name"));
            for (String key : new String[]{"addr", "intro"}) if (r.param(key) != null) o.put(key, r.param(key));
            o.put("avatar_url", upload(r, "avatar", o.s("avatar_url")));
            for (int k = 1; k <= 3; k++) {
                // JingManagePhotoActivity removes a photo by sending an empty "<token>_delete.jpg" in its place.
                List<Request.Part> part = r.files.get("scroll_img" + k);
                boolean drop = part != null && !part.isEmpty() && String.valueOf(part.get(0).filename).endsWith("_delete.jpg");
                o.put("scroll_img" + k, drop ? "" : upload(r, "scroll_img" + k, o.s("scroll_img" + k)));
            }
            return ok("修改成功", detail(o, me, 10, 5));
        });
        on("organize/list", r -> {
            Rec me = me(r);
            List<Rec> all = where("organize", o -> o.i("is_public") == 1).stream().map(o -> org(o.i("id"), me)
                    .with("checked", false)).collect(Collectors.toList());
            all.sort(Comparator.comparingInt((Rec o) -> -o.i("member_count") - o.i("zan_count")));
            return ok(rec("sort", r.param("sort", "hot_desc"), "organize_list", all));
        });
        on("user/organize/list", PersimmonOrganize::mine);
        on("/user/organize/list", PersimmonOrganize::mine);
        on("user/organize/assoc", r -> {
            Rec me = me(r);
            return ok(rec("organize_list", where("member", "user_id", me.i("id")).stream().map(m -> orgItem(m, me)).collect(Collectors.toList())));
        });
        on("organize/card", r -> {
            Rec me = me(r);
            Rec o = org(byId("organize", r, "org_id").i("id"), me);
            return ok(rec("org_id", o.i("org_id"), "organize", o, "qrcode", "http://app.example/org/" + o.s("shizi_code")));
        });
        on("organize/cert/detail", r -> {
            Rec me = me(r);
            Rec o = member(r, me);
            return ok(rec("org_id", o.i("id"), "organization_name", o.s("organization_name"), "card_front_url", o.s("card_front_url"),
                    "card_back_url", o.s("card_back_url"), "business_license_url", o.s("business_license_url"),
                    "cert_status", o.s("cert_status"), "cert_state", o.s("cert_status"), "organize", org(o.i("id"), me)));
        });
        on("organize/cert/upload", r -> {
            Rec me = me(r);
            Rec o = adminOf(r, me);
            for (String part : new String[]{"card_front", "card_back", "business_license"}) {
                String url = upload(r, part, o.s(part + "_url"));
                if (url.isEmpty()) throw fail("缺少证件照片 " + part);
                o.put(part + "_url", url);
            }
            o.with("organization_name", need(r, "name"), "cert_status", "processing");
            return ok("已提交认证", rec("org_id", o.i("id")).copy(o, "card_front_url", "card_back_url", "business_license_url")
                    .with("property_list", where("property", "type", o.s("type"))));
        });
        on("organize/medal/list", r -> {
            Rec me = me(r);
            Rec o = byId("organize", r, "org_id");
            return ok(rec("org_id", o.i("id"), "only_got", 0, "medal_list", medals(o)));
        });
        on("organize/property/list", r -> {
            Rec me = me(r);
            String type = oneOf(r, "type", "institution", "club");
            return ok(rec("type", type, "property_list", where("property", x -> x.s("type").equals(type)
                    && (x.i("user_id") == 0 || x.i("user_id") == me.i("id")))));
        });
        on("organize/property/create", r -> {
            Rec me = me(r);
            return ok("已添加", insert("property", rec("type", oneOf(r, "type", "institution", "club"), "name", need(r, "name"), "user_id", me.i("id"))));
        });
        on("organize/member/apply", r -> {
            Rec me = me(r);
            List<Integer> ids = ids(need(r, "org_ids"));
            for (int id : ids) {
                Rec o = byId("organize", id);
                if (isMember(id, me) || first("apply", "org_id", id, "user_id", me.i("id"), "state", "pending") != null) continue;
                insert("apply", rec("org_id", id, "user_id", me.i("id"), "state", "pending", "intro", "申请加入" + o.s("org_name")));
            }
            return ok("已申请", rec("org_ids", r.param("org_ids")));
        });
        on("organize/apply/list", r -> {
            Rec me = me(r);
            return ok(page(r, "invite_apply_list", newest(where("apply", a -> byId("organize", a.i("org_id")).i("admin_id") == me.i("id")))
                    .stream().map(a -> item(a, a.i("user_id"), me)).collect(Collectors.toList())));
        });
        on("organize/apply/operate", r -> {
            Rec me = me(r);
            Rec a = byId("apply", r, "id");
            if (byId("organize", a.i("org_id")).i("admin_id") != me.i("id")) throw fail("只有管理员可以审核");
            decide(a, oneOf(r, "operation", "agree", "refuse"), a.i("user_id"), r.param("tag", ""));
            return ok("已处理", item(a, a.i("user_id"), me));
        });
        on("organize/member/invite", r -> {
            Rec me = me(r);
            Rec o = member(r, me);
            String type = oneOf(r, "type", "weixin", "mobile", "friends");
            String tag = r.param("tag", "");
            List<Integer> targets = new ArrayList<>();
            if (type.equals("mobile")) {
                Rec u = first("user", "mobile", PersimmonUser.mobile(r));
                if (u == null) throw fail("该手机号还没有注册");
                targets.add(u.i("id"));
            } else if (type.equals("friends")) {
                for (int id : ids(need(r, "friend_ids"))) {
                    Rec f = first("friend", "id", id, "user_id", me.i("id"));
                    if (f == null) throw fail("对方不是你的好友");
                    targets.add(f.i("friend_id"));
                }
            }
            for (int id : targets) {
                if (!isMember(o.i("id"), byId("user", id)) && first("invite", "org_id", o.i("id"), "user_id", id, "state", "pending") == null) {
                    insert("invite", rec("org_id", o.i("id"), "user_id", id, "from_id", me.i("id"), "tag", tag, "state", "pending",
                            "intro", me.s("user_name") + " 邀请你加入" + o.s("org_name")));
                }
            }
            Rec invite = insert("invite_link", rec("org_id", o.i("id"), "from_id", me.i("id"), "tag", tag));
            return ok("邀请已发送", rec("invite_url", "http://app.example/invite/" + invite.i("id"), "org_id", o.i("id"), "type", type,
                    "tag", tag, "friend_ids", r.param("friend_ids", ""), "mobile", r.param("mobile", "")));
        });
        on("message/organize/invite/list", r -> {
            Rec me = me(r);
            return ok(page(r, "invite_apply_list", newest(where("invite", "user_id", me.i("id"))).stream()
                    .map(i -> item(i, i.i("from_id"), me)).collect(Collectors.toList())));
        });
        on("message/organize/invite/operate", r -> {
            Rec me = me(r);
            Rec i = byId("invite", r.intParam("id", r.intParam("invite_id", 0)));
            if (i.i("user_id") != me.i("id")) throw fail("不是给你的邀请");
            decide(i, oneOf(r, "operation", "agree", "refuse"), me.i("id"), i.s("tag"));
            return ok("已处理", item(i, i.i("from_id"), me));
        });
        on("organize/member/list", r -> {
            Rec me = me(r);
            Rec o = member(r, me);
            boolean self = r.intParam("include_self", 1) != 0;
            return ok(rec("org_id", o.i("id"), "member_list", where("member", m -> m.i("org_id") == o.i("id") && (self || m.i("user_id") != me.i("id")))
                    .stream().map(m -> rec("id", m.i("id"), "user", user(m.i("user_id"), me), "tag", m.s("tag"), "checked", false,
                            "role_name", m.i("user_id") == o.i("admin_id") ? "管理员" : m.s("tag").isEmpty() ? "成员" : m.s("tag"),
                            "create_datetime", m.i("create_datetime"))).collect(Collectors.toList())));
        });
        on("organize/member/delete", r -> {
            Rec me = me(r);
            Rec m = byId("member", r, "id");
            if (byId("organize", m.i("org_id")).i("admin_id") != me.i("id")) throw fail("只有管理员可以删除成员");
            if (m.i("user_id") == me.i("id")) throw fail("管理员不能删除自己");
            table("member").remove(m);
            return ok("已删除", rec("id", m.i("id")));
        });
        on("organize/member/tag", r -> {
            Rec me = me(r);
            Rec m = byId("member", r, "member_id");
            if (byId("organize", m.i("org_id")).i("admin_id") != me.i("id") && m.i("user_id") != me.i("id")) throw fail("不能修改别人的称呼");
            m.put("tag", need(r, "tag"));
            return ok("已修改", rec("member_id", m.i("id"), "tag", m.s("tag")));
        });
        on("organize/admin/switch", r -> {
            Rec me = me(r);
            Rec o = adminOf(r, me);
            Rec m = byId("member", r, "member_id");
            if (m.i("org_id") != o.i("id")) throw fail("不是该组织的成员");
            o.put("admin_id", m.i("user_id"));
            return ok("管理员已转让", null);
        });
        on("organize/member/network", r -> {
            Rec me = me(r);
            Rec o = member(r, me);
            List<Integer> others = where("member", "org_id", o.i("id")).stream().filter(m -> m.i("auth_network") == 1)
                    .flatMap(m -> where("member", "user_id", m.i("user_id")).stream()).map(m -> m.i("org_id"))
                    .filter(id -> id != o.i("id")).distinct().collect(Collectors.toList());
            return ok(rec("org_id", o.i("id"), "admin_user", org(o.i("id"), me),
                    "organize_list", others.stream().map(id -> org(id, me)).collect(Collectors.toList())));
        });
        on("organize/quit_break", r -> {
            Rec me = me(r);
            Rec o = member(r, me);
            if (oneOf(r, "operation", "quit", "break").equals("break")) {
                if (o.i("admin_id") != me.i("id")) throw fail("只有管理员可以解散");
                for (String t : new String[]{"member", "org_zan", "invite", "apply", "news"}) table(t).removeAll(where(t, "org_id", o.i("id")));
                table("organize").remove(o);
                return ok("已解散", null);
            }
            if (o.i("admin_id") == me.i("id")) throw fail("管理员请先转让管理员再退出");
            table("member").remove(first("member", "org_id", o.i("id"), "user_id", me.i("id")));
            return ok("已退出", null);
        });
        on("organize/rank", r -> {
            Rec me = me(r);
            String types = r.param("check_types", "");
            List<Rec> all = where("organize", o -> types.isEmpty() || types.contains(o.s("type"))).stream()
                    .map(o -> org(o.i("id"), me)).sorted(Comparator.comparingInt(o -> o.i("rank_no"))).collect(Collectors.toList());
            return ok(page(r, "organize_list", all).with("check_types", types));
        });
        on("organize/zan/operate", r -> {
            Rec me = me(r);
            Rec o = byId("organize", r, "org_id");
            String op = oneOf(r, "operation", "zan", "cancel");
            toggle("org_zan", op.equals("zan"), "org_id", o.i("id"), "user_id", me.i("id"));
            return ok(op.equals("zan") ? "已赞" : "已取消", rec("org_id", o.i("id"), "operation", op, "zan_count", count("org_zan", "org_id", o.i("id"))));
        });
        on("organize/zan/list", r -> {
            Rec me = me(r);
            // The balloons open JingZanActivity with no organisation (org_id 0): the likes of all of mine.
            int orgId = r.intParam("org_id", 0);
            List<Rec> zans = orgId != 0 ? where("org_zan", "org_id", byId("organize", orgId).i("id"))
                    : where("org_zan", z -> isMember(z.i("org_id"), me));
            return ok(page(r, "zan_list", PersimmonUser.people(zans, "user_id", me)));
        });
        on("organize/tbank/date/list", r -> {
            Rec me = me(r);
            Rec o = member(r, me);
            Map<Integer, Integer> days = new TreeMap<>(Comparator.reverseOrder());
            for (Rec a : tbank(r, o)) days.merge(day(a.i("create_datetime")), 1, Integer::sum);
            List<Rec> dates = days.entrySet().stream().filter(e -> e.getKey() >= r.intParam("start_date", 0) && e.getKey() <= r.intParam("end_date", Integer.MAX_VALUE))
                    .map(e -> rec("date", e.getKey(), "count", e.getValue(), "ischecked", false)).collect(Collectors.toList());
            return ok(page(r, "date_list", dates).with("org_id", o.i("id"), "check_type", r.param("check_type", "")));
        });
        on("organize/tbank/list", r -> {
            Rec me = me(r);
            Rec o = member(r, me);
            int date = needInt(r, "check_date");
            return ok(rec("org_id", o.i("id"), "check_date", date, "activity_list",
                    activities(tbank(r, o).stream().filter(a -> day(a.i("create_datetime")) == day(date)).collect(Collectors.toList()), me)));
        });
    }

    static void join(int orgId, int userId, String tag) {
        if (first("member", "org_id", orgId, "user_id", userId) == null) {
            insert("member", rec("org_id", orgId, "user_id", userId, "tag", tag, "auth_private", 1, "auth_activity", 1, "auth_network", 1, "seen_activity", 0));
        }
    }

    static void decide(Rec request, String operation, int userId, String tag) {
        if (!request.s("state").equals("pending")) throw fail("已经处理过了");
        request.put("state", operation.equals("agree") ? "agreed" : "refused");
        if (operation.equals("agree")) join(request.i("org_id"), userId, tag);
    }

    /** An invitation or application as the message lists show it. */
    static Rec item(Rec row, int userId, Rec viewer) {
        return rec("id", row.i("id"), "user", user(userId, viewer), "organize", org(row.i("org_id"), viewer)).copy(row, "intro", "state", "tag", "create_datetime");
    }

    static Object mine(Request r) {
        Rec me = me(r);
        String types = r.param("type", "");
        List<Rec> rows = where("member", m -> m.i("user_id") == me.i("id") && (types.isEmpty() || types.contains(byId("organize", m.i("org_id")).s("type"))));
        if (!"join_time_asc".equals(r.param("sort"))) rows = newest(rows);
        return ok(page(r, "organize_list", rows.stream().map(m -> orgItem(m, me)).collect(Collectors.toList()))
                .with("type", types, "sort", r.param("sort", "join_time_desc"), "only_my_admin", 0));
    }

    static List<Rec> orgs(Rec me) {
        return newest(where("member", "user_id", me.i("id"))).stream().map(m -> orgItem(m, me)).collect(Collectors.toList());
    }

    static Rec detail(Rec o, Rec me, int rankCount, int activityCount) {
        List<Rec> scroll = new ArrayList<>();
        for (int k = 1; k <= 3; k++) if (!o.s("scroll_img" + k).isEmpty()) scroll.add(rec("id", k, "img_url", o.s("scroll_img" + k)));
        List<Rec> ranks = where("organize", x -> x.s("type").equals(o.s("type"))).stream().map(x -> org(x.i("id"), me))
                .sorted(Comparator.comparingInt(x -> x.i("rank_no"))).limit(rankCount).collect(Collectors.toList());
        List<Rec> acts = activities(where("activity", a -> PersimmonActivity.inOrg(a, o.i("id"))), me);
        return org(o.i("id"), me).with("scroll_img_list", scroll, "medal_list", medals(o), "org_rank_list", ranks,
                "activity_list", acts.subList(0, Math.min(activityCount, acts.size())));
    }

    static List<Rec> medals(Rec o) {
        List<Rec> out = new ArrayList<>();
        PersimmonUser.medal(out, "成立", "创建组织", true, o.i("create_datetime"));
        PersimmonUser.medal(out, "人丁兴旺", "成员达到 5 人", count("member", "org_id", o.i("id")) >= 5, 0);
        PersimmonUser.medal(out, "认证组织", "通过认证", o.i("is_certified") == 1, 0);
        PersimmonUser.medal(out, "其乐融融", "发起 3 次互动", count("interaction", "org_id", o.i("id")) >= 3, 0);
        return out;
    }

    /** The organisation's activities, split by whether their author bought a time-bank order for it. */
    static List<Rec> tbank(Request r, Rec o) {
        String check = r.param("check_type", "");
        return where("activity", a -> {
            if (a.i("org_id") != o.i("id")) return false;
            boolean bought = where("order", "user_id", a.i("user_id")).stream().anyMatch(x -> ids(x.s("org_ids")).contains(o.i("id")));
            return check.isEmpty() || check.equals("bought") == bought;
        });
    }

    static int day(int time) {
        return time - Math.floorMod(time + 8 * 3600, 24 * 3600);
    }
}
