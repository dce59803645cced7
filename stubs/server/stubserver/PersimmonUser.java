// Part of the server stand-in (see StubServer, PersimmonStore): persimmon accounts and profiles,
// follows, notes, privacy, blacklist, news, bank cards, places and the version check.
package stubserver;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import static stubserver.PersimmonStore.*;

final class PersimmonUser {
    private PersimmonUser() {
    }

    /** The app's own version, the release version/latest offers until a newer one is published. */
    static final String LATEST_VERSION = "2.1.1";

    static void routes() {
        seed("role", "爸爸", "妈妈", "儿子", "女儿", "爷爷", "奶奶", "外公", "外婆");
        seed("work", "IT/互联网", "教育", "医疗", "金融", "制造", "服务", "学生", "其他");
        for (String group : new String[]{"运动", "音乐", "美食", "旅行"}) {
            Rec g = insert("interest_group", rec("name", group, "background_color_hex", "FFF3E0", "font_color_hex", "E65100"));
            for (int k = 1; k <= 3; k++) insert("tag", rec("name", group + k, "interesting_group_id", g.i("id"), "type", "interesting", "user_id", 0));
        }
        for (String province : new String[]{"北京", "上海", "广东"}) {
            Rec p = insert("place", rec("name", province, "parent_id", 0));
            for (int k = 1; k <= 3; k++) insert("place", rec("name", province + "市区" + k, "parent_id", p.i("id")));
        }
        on("smscode/send", r -> {
            String mobile = mobile(r);
            String code = String.format("%06d", (int) (Math.random() * 1000000));
            // Nothing goes to the phone here. The code is only kept for checkCode, though the
            // reply says it was sent, which is unlike a live SMS service that delivers it.
            storeCode(mobile, code);
            return ok("验证码已发送", rec("mobile", mobile));
        });
        on("user/reg", r -> {
            String mobile = mobile(r);
            checkCode(r, mobile);
            if (first("user", "mobile", mobile) != null) throw fail("该手机号已注册");
            Rec u = newUser(rec("mobile", mobile, "password", need(r, "password"), "user_name", "用户" + mobile.substring(mobile.length() - 4)));
            return ok("注册成功", session(u));
        });
        on("user/login", r -> {
            Rec u = first("user", "mobile", mobile(r));
            if (u == null || !decrypt(need(r, "password_encrypt")).equals(u.s("password"))) throw fail("账号或密码错误");
            return ok("登录成功", session(u));
        });
        on("user/oauth/umeng", r -> {
            String openid = need(r, "openid");
            Rec bind = first("oauth", "openid", openid);
            Rec u = bind != null ? byId("user", bind.i("user_id")) : newUser(rec("user_name", r.param("name", "微信用户"),
                    "avatar_url", r.param("iconurl", ""), "sex", r.param("gender", ""), "addr", r.param("province", "") + r.param("city", "")));
            if (bind == null) oauth(r, u);
            return ok("登录成功", session(u));
        });
        on("user/oauth/umeng/binding", r -> {
            Rec me = me(r);
            if (first("oauth", "openid", openid(r)) != null) throw fail("该账号已绑定");
            oauth(r, me);
            return ok("绑定成功", rec("binding_account_list", bindings(me)));
        });
        on("user/logout", r -> {
            dropTokens(me(r));
            return ok("已退出", null);
        });
        on("user/password/modify", r -> {
            Rec me = me(r);
            if (!decrypt(need(r, "password_old")).equals(me.s("password"))) throw fail("原密码错误");
            me.put("password", decrypt(need(r, "password_new")));
            dropTokens(me);
            return ok("密码已修改", rec("access_token", issueToken(me)));
        });
        on("user/password/forget/modify", r -> {
            String mobile = mobile(r);
            checkCode(r, mobile);
            Rec u = first("user", "mobile", mobile);
            if (u == null) throw fail("该手机号未注册");
            u.put("password", decrypt(need(r, "password_encrypt")));
            dropTokens(u);
            return ok("密码已重置", rec("mobile", mobile));
        });
        on("user/info", r -> {
            Rec me = me(r);
            String code = r.param("shizi_code", "");
            Rec u = code.isEmpty() ? byId("user", r.intParam("user_id", me.i("id"))) : first("user", "shizi_code", code);
            if (u == null) throw fail("没有这个用户");
            return ok(detail(u, me));
        });
        on("user/info/modify", r -> {
            Rec me = me(r);
            for (String key : new String[]{"user_name", "sex", "family_role", "grad_school", "person_sign", "tag_ids", "interesting_ids"}) {
                if (r.param(key) != null) me.put(key, r.param(key));
            }
            // MineDataActivity sends the birthday as seconds, CreateMeActivity as yyyy-MM-dd
            String birthday = r.param("birthday");
            if (birthday != null) me.put("birthday", birthday.matches("\\d+-\\d+-\\d+")
                    ? (int) LocalDate.parse(birthday).atStartOfDay(ZoneId.systemDefault()).toEpochSecond() : r.intParam("birthday", 0));
            if (r.param("work_domain_id") != null) me.put("work", byId("work", r, "work_domain_id").s("name"));
            if (r.param("work_domain_id") != null) me.put("work_domain_id", r.intParam("work_domain_id", 0));
            if (r.param("addr_place_id") != null) me.put("addr", place(r.intParam("addr_place_id", 0)));
            if (r.param("hometown_place_id") != null) me.put("hometown", place(r.intParam("hometown_place_id", 0)));
            me.put("avatar_url", upload(r, "avatar", me.s("avatar_url")));
            for (int k = 1; k <= 3; k++) {
                List<Request.Part> sent = r.files.get("scroll_img" + k);
                // The app asks to delete a photo by sending an empty one named <token>_delete.jpg.
                boolean delete = sent != null && !sent.isEmpty() && sent.get(0).filename.endsWith("_delete.jpg");
                me.put("scroll_img" + k, delete ? "" : upload(r, "scroll_img" + k, me.s("scroll_img" + k)));
            }
            return ok("修改成功", detail(me, me));
        });
        on("user/note/set", r -> {
            Rec me = me(r);
            Rec target = byId("user", r, "user_id");
            where("note", "user_id", me.i("id"), "target_id", target.i("id")).forEach(n -> table("note").remove(n));
            insert("note", rec("user_id", me.i("id"), "target_id", target.i("id"), "note", r.param("note", "")));
            return ok("备注已设置", detail(target, me));
        });
        on("user/card", r -> {
            Rec me = me(r);
            Rec u = byId("user", r.intParam("user_id", me.i("id")));
            return ok(rec("user", user(u.i("id"), me), "qrcode", "http://app.example/u/" + u.s("shizi_code")));
        });
        on("user/privacy/get", r -> ok(rec().copy(me(r), "self_network", "self_activity")));
        on("user/privacy/set", r -> {
            Rec me = me(r);
            String type = oneOf(r, "type", "self", "org", "tbank");
            if (type.equals("self")) {
                for (String key : new String[]{"self_network", "self_activity"}) if (r.param(key) != null) me.put(key, r.intParam(key, 0));
            } else if (type.equals("org")) {
                Rec m = first("member", "org_id", needInt(r, "org_id"), "user_id", me.i("id"));
                if (m == null) throw fail("你不是该组织的成员");
                for (String key : new String[]{"private", "activity", "network"}) if (r.param("org_" + key) != null) m.put("auth_" + key, r.intParam("org_" + key, 0));
            } else {
                Rec order = byId("order", r, "order_id");
                if (order.i("user_id") != me.i("id")) throw fail("不是你的订单");
                order.put("org_ids", r.param("order_org_ids", ""));
            }
            return ok("设置成功", null);
        });
        on("user/blacklist/add", r -> {
            Rec me = me(r);
            Rec target = byId("user", r, "user_id");
            if (target == me) throw fail("不能拉黑自己");
            toggle("black", true, "user_id", me.i("id"), "target_id", target.i("id"));
            return ok("已加入黑名单", null);
        });
        on("user/blacklist/list", r -> {
            Rec me = me(r);
            return ok(page(r, "black_list", newest(where("black", "user_id", me.i("id"))).stream()
                    .map(b -> rec("id", b.i("id"), "user", user(b.i("target_id"), me))).collect(Collectors.toList())));
        });
        on("user/blacklist/operate", r -> {
            Rec me = me(r);
            Rec b = byId("black", r, "blacklist_id");
            if (b.i("user_id") != me.i("id")) throw fail("不是你的黑名单");
            table("black").remove(b);
            return ok("已移出黑名单", rec("blacklist_id", b.i("id"), "operation", oneOf(r, "operation", "delete")));
        });
        on("user/watch", r -> {
            Rec me = me(r);
            Rec target = byId("user", r, "user_id");
            String op = oneOf(r, "operation", "watch", "unwatch");
            if (target == me) throw fail("不能关注自己");
            toggle("watch", op.equals("watch"), "user_id", me.i("id"), "type", "user", "target_id", target.i("id"));
            if (op.equals("watch")) PersimmonMessage.apply(me, target.i("id"));
            return ok(op.equals("watch") ? "已关注" : "已取消关注", rec("user_id", target.i("id"), "operation", op));
        });
        on("user/watch/list", r -> {
            Rec me = me(r);
            return ok(page(r, "watch_list", people(where("watch", "user_id", me.i("id"), "type", "user"), "target_id", me)));
        });
        on("user/fans/list", r -> {
            Rec me = me(r);
            return ok(page(r, "fans_list", people(where("watch", "target_id", me.i("id"), "type", "user"), "user_id", me)));
        });
        on("user/social_network", r -> {
            Rec me = me(r);
            Rec u = byId("user", r.intParam("user_id", me.i("id")));
            if (u != me && u.i("self_network") == 0) throw fail("对方未公开社交网络");
            return ok(rec("user_id", u.i("id"), "social_list", people(where("friend", "user_id", u.i("id")), "friend_id", me)));
        });
        on("user/medal/list", r -> {
            Rec me = me(r);
            Rec u = byId("user", r.intParam("user_id", me.i("id")));
            return ok(rec("user_id", u.i("id"), "only_got", 0, "medal_list", medals(u)));
        });
        on("user/news/list", r -> {
            Rec me = me(r);
            List<Rec> news = where("news", n -> n.i("user_id") == me.i("id") && (r.intParam("from_org_id", 0) == 0 || n.i("org_id") == r.intParam("from_org_id", 0)));
            return ok(page(r, "news_list", newest(news)));
        });
        on("user/news/operate", r -> {
            Rec me = me(r);
            Rec n = byId("news", r, "id");
            if (n.i("user_id") != me.i("id")) throw fail("不是你的消息");
            oneOf(r, "operation", "ignore");
            table("news").remove(n);
            return ok("已忽略", null);
        });
        on("user/role/list", r -> {
            me(r);
            String sex = r.param("sex", "");
            return ok(rec("sex", sex, "role_list", where("role", x -> sex.isEmpty() || (sex.equals("男") || sex.equals("1")) == "爸爸儿子爷爷外公".contains(x.s("name")))));
        });
        on("user/work/list", r -> {
            me(r);
            return ok(rec("work_list", table("work")));
        });
        on("user/tag/create", r -> {
            Rec me = me(r);
            int group = r.intParam("interesting_group_id", 0);
            if (group != 0) byId("interest_group", group);
            return ok("标签已创建", insert("tag", rec("name", need(r, "name"), "interesting_group_id", group,
                    "type", r.param("type", group == 0 ? "tag" : "interesting"), "user_id", me.i("id"))));
        });
        on("message/user/by/openid", r -> {
            Rec me = me(r);
            Rec u = first("user", "open_id", need(r, "openid"));
            if (u == null) throw fail("没有这个用户");
            Rec m = first("member", "user_id", u.i("id"));
            return ok(user(u.i("id"), me).with("org_id", m == null ? 0 : m.i("org_id"),
                    "org_name", m == null ? "" : byId("organize", m.i("org_id")).s("org_name")));
        });
        on("place/list", r -> ok(rec("parent_id", r.intParam("parent_id", 0), "place_list",
                where("place", "parent_id", r.intParam("parent_id", 0)))));
        publish(LATEST_VERSION, ("lapple " + LATEST_VERSION).getBytes());
        on("version/latest", r -> ok(rec().copy(table("version").get(table("version").size() - 1), "latest_version", "url")));
        on("bank/card/binding", r -> {
            Rec me = me(r);
            String number = need(r, "card_number").replace(" ", "");
            if (!number.matches("\\d{12,19}")) throw fail("银行卡号不对");
            if (first("card", "user_id", me.i("id"), "card_number", number) != null) throw fail("该卡已绑定");
            insert("card", rec("user_id", me.i("id"), "card_number", number, "bank_name", need(r, "bank_name"),
                    "type", r.param("type", "储蓄卡"), "single_limit", 50000, "day_limit", 200000));
            return ok("绑定成功", null);
        });
        on("bank/card/list", r -> {
            Rec me = me(r);
            return ok(rec("bank_card_list", where("card", "user_id", me.i("id")).stream().map(PersimmonUser::card).collect(Collectors.toList())));
        });
        on("bank/card/detail", r -> ok(card(myCard(r))));
        on("bank/card/unbind", r -> {
            table("card").remove(myCard(r));
            return ok("已解绑", null);
        });
    }

    static String mobile(Request r) {
        String mobile = need(r, "mobile");
        if (!mobile.matches("1\\d{10}")) throw fail("手机号格式不对");
        return mobile;
    }

    static void checkCode(Request r, String mobile) {
        if (!need(r, "code").equals(lastCode(mobile))) throw fail("验证码错误");
        storeCode(mobile, null);
    }

    static Rec newUser(Rec given) {
        Rec u = rec();
        for (String key : PROFILE) u.put(key, "");
        u.putAll(given);
        if (u.s("avatar_url").isEmpty()) u.put("avatar_url", defaultAvatar);
        insert("user", u);
        String code = String.valueOf(100000 + u.i("id"));
        // open ids differ from every earlier server run's: the chat service's cache lasts as long as the process
        String openId = "u" + code + Long.toHexString(System.nanoTime());
        PersimmonMessage.notify(u.i("id"), "欢迎", "欢迎加入，你的号码是 " + code);
        return u.with("shizi_code", code, "open_id", openId, "rc_token", openId + ":" + hexOf("rc" + code), "level", 1,
                "self_network", 1, "self_activity", 1, "sex", u.s("sex"), "birthday", 0);
    }

    static String hexOf(String text) {
        try {
            return hex("MD5", text);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Rec session(Rec u) {
        return rec("access_token", issueToken(u), "rc_token", u.s("rc_token"), "user_id", u.i("id"), "user_name", u.s("user_name"),
                "avatar_url", u.s("avatar_url"), "open_id", u.s("open_id"), "mobile", u.s("mobile"));
    }

    /** The account at the platform: its openid, or for Weibo, which has none, the umeng uid. */
    static String openid(Request r) {
        return r.param("openid") != null ? need(r, "openid") : need(r, "umeng_oauth_uid");
    }

    static void oauth(Request r, Rec u) {
        insert("oauth", rec("user_id", u.i("id"), "openid", openid(r), "oauth_from", r.param("oauth_from", ""),
                "name", r.param("name", ""), "icon_url", r.param("iconurl", "")));
    }

    static List<Rec> bindings(Rec u) {
        return where("oauth", "user_id", u.i("id")).stream()
                .map(o -> rec().copy(o, "id", "oauth_from", "name", "icon_url")).collect(Collectors.toList());
    }

    static String place(int id) {
        Rec p = byId("place", id);
        return p.i("parent_id") == 0 ? p.s("name") : byId("place", p.i("parent_id")).s("name") + " " + p.s("name");
    }

    static List<Rec> people(List<Rec> rows, String key, Rec viewer) {
        return newest(rows).stream().filter(x -> visible(x.i(key), viewer))
                .map(x -> rec("id", x.i("id"), "user", user(x.i(key), viewer), "create_datetime", x.i("create_datetime")))
                .collect(Collectors.toList());
    }

    /** Medals are got by what a user or organisation has done. */
    static List<Rec> medals(Rec u) {
        List<Rec> out = new ArrayList<>();
        medal(out, "初来乍到", "注册", true, u.i("create_datetime"));
        medal(out, "分享达人", "发布第一条动态", count("activity", "user_id", u.i("id")) > 0, 0);
        medal(out, "人气之星", "获得 10 个赞", user(u.i("id"), null).i("zan_count") >= 10, 0);
        medal(out, "家的纽带", "加入一个家庭", where("member", "user_id", u.i("id")).stream()
                .anyMatch(m -> byId("organize", m.i("org_id")).s("type").equals("family")), 0);
        return out;
    }

    static void medal(List<Rec> out, String name, String how, boolean got, int when) {
        Rec art = first("medal", "name", name);
        if (art == null) art = insert("medal", rec("name", name, "img_url", PersimmonInteraction.card("#FFC107", name),
                "img_gray_url", PersimmonInteraction.card("#BDBDBD", name)));
        out.add(rec("id", art.i("id"), "name", name).copy(art, "img_url", "img_gray_url").with("is_got", got ? 1 : 0,
                "got_datetime", got ? when : 0, "how_get", how));
    }

    /** The full profile (UserDetailReturnBean). */
    static Rec detail(Rec u, Rec viewer) {
        List<Integer> tagIds = ids(u.s("tag_ids"));
        List<Integer> interestIds = ids(u.s("interesting_ids"));
        List<Rec> groups = new ArrayList<>();
        for (Rec g : table("interest_group")) {
            groups.add(rec("group_id", g.i("id")).copy(g, "background_color_hex", "font_color_hex").with("group_name", g.s("name"),
                    "tag_list", tags(where("tag", x -> x.i("interesting_group_id") == g.i("id") && (x.i("user_id") == 0 || x.i("user_id") == u.i("id"))), interestIds)));
        }
        List<Rec> scroll = new ArrayList<>();
        for (int k = 1; k <= 3; k++) if (!u.s("scroll_img" + k).isEmpty()) scroll.add(rec("id", k, "img_url", u.s("scroll_img" + k)));
        Rec work = u.i("work_domain_id") == 0 ? rec("id", 0, "name", "") : byId("work", u.i("work_domain_id"));
        boolean open = u == viewer || u.i("self_activity") == 1;
        return user(u.i("id"), viewer).with("mobile", u == viewer ? u.s("mobile") : "",
                "tag_list", tags(where("tag", x -> x.s("type").equals("tag") && x.i("user_id") == u.i("id")), tagIds),
                "interesting_list", groups, "scroll_img_list", scroll, "medal_list", medals(u),
                "work_domain", work, "domain_list", table("work"), "binding_account_list", bindings(u),
                "activity_list", open ? activities(where("activity", "user_id", u.i("id")), viewer) : new ArrayList<>());
    }

    static List<Rec> tags(List<Rec> rows, List<Integer> selected) {
        return rows.stream().map(t -> rec("id", t.i("id"), "name", t.s("name"), "selected", selected.contains(t.i("id")) ? 1 : 0))
                .collect(Collectors.toList());
    }

    static Rec myCard(Request r) {
        Rec c = byId("card", r, "bank_card_id");
        if (c.i("user_id") != me(r).i("id")) throw fail("不是你的银行卡");
        return c;
    }

    static Rec card(Rec c) {
        String number = c.s("card_number");
        return rec("id", c.i("id"), "bank_card_id", c.i("id"), "card_number_mantissa", number.substring(number.length() - 4))
                .copy(c, "type", "bank_name", "single_limit", "day_limit", "create_datetime");
    }
}
