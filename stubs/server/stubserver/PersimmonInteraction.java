// Part of the server stand-in (see StubServer, PersimmonStore): persimmon interactions inside an
// organisation: chronicle (schedule), announcement, likeness, miss cards, party and vote.
package stubserver;

import com.google.gson.reflect.TypeToken;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import static stubserver.PersimmonStore.*;

final class PersimmonInteraction {
    private PersimmonInteraction() {
    }

    static final Map<String, String> LABELS = new java.util.HashMap<>();

    static {
        String[] labels = {"chronicle", "大事记", "announcement", "公告", "likeness", "有点像", "miss", "蜜思卡", "party", "聚会", "vote", "投票"};
        for (int k = 0; k < labels.length; k += 2) LABELS.put(labels[k], labels[k + 1]);
    }

    /** Colours as the app reads them: hex digits without the '#', which its adapters put in front. */
    static final String[] PALETTE = {"F06292", "64B5F6", "AED581", "FFB74D", "9575CD", "4DB6AC"};

    static void routes() {
        String[][] reminds = {{"不提醒", "BDBDBD"}, {"提前一天", "64B5F6"}, {"提前一小时", "FFB74D"}, {"准时", "F06292"}};
        for (String[] x : reminds) insert("remind", rec("name", x[0], "color_hex", x[1]));
        for (String[] x : new String[][]{{"思念", "#ddc0fb"}, {"祝福", "#fc98f2"}, {"问候", "#90CAF9"}}) {
            insert("template", rec("name", x[0], "color_hex", x[1])).put("example_image_url", card(x[1], x[0]));
        }
        on("interaction/list", r -> {
            Rec me = me(r);
            Rec o = member(r, me);
            return ok(page(r, "interaction_list", newest(where("interaction", "org_id", o.i("id"))).stream()
                    .map(x -> head(x, me)).collect(Collectors.toList())).with("org_id", o.i("id")));
        });
        on("interaction/chronicle/remind/list", r -> {
            me(r);
            return ok(rec("remind_list", table("remind").stream().map(x -> rec("remind_id", x.i("id")).copy(x, "name", "color_hex"))
                    .collect(Collectors.toList())));
        });
        on("interaction/chronicle/create", r -> {
            Rec me = me(r);
            int start = needInt(r, "start_time"), end = needInt(r, "end_time");
            if (end < start) throw fail("结束时间早于开始时间");
            int remind = r.intParam("remind_id", 0);
            if (remind != 0) byId("remind", remind);
            return ok("创建成功", head(create(r, me, "chronicle", rec("location", r.param("location", ""), "start_time", start,
                    "end_time", end, "remind_id", remind)), me));
        });
        on("interaction/chronicle/detail", r -> {
            Rec me = me(r);
            Rec x = find(r, me, "chronicle");
            return ok(head(x, me).copy(x, "location", "start_time", "end_time").with("remind",
                    // an event saved with the reminder off has none: it shows the first reminder, 不提醒
                    rec("remind_id", x.i("remind_id")).copy(byId("remind", Math.max(1, x.i("remind_id"))), "name", "color_hex")));
        });
        on("interaction/chronicle/list", r -> {
            Rec me = me(r);
            Rec o = member(r, me);
            int from = r.intParam("start_date", 0), to = r.intParam("end_date", Integer.MAX_VALUE);
            return ok(rec("org_id", o.i("id"), "interaction_list", where("interaction", x -> x.i("org_id") == o.i("id")
                    && x.s("type").equals("chronicle") && x.i("end_time") >= from && x.i("start_time") <= to).stream()
                    .map(x -> head(x, me).copy(x, "location", "start_time", "end_time")).collect(Collectors.toList())));
        });
        on("interaction/announcement/create", r -> {
            Rec me = me(r);
            return ok("发布成功", head(create(r, me, "announcement", rec("content", need(r, "content"), "is_top", r.intParam("is_top", 0))), me));
        });
        on("interaction/announcement/detail", r -> {
            Rec me = me(r);
            return ok(announcement(find(r, me, "announcement"), me));
        });
        on("interaction/announcement/join", r -> {
            Rec me = me(r);
            Rec x = find(r, me, "announcement");
            oneOf(r, "operation", "read");
            toggle("ijoin", true, "interaction_id", x.i("id"), "user_id", me.i("id"));
            return ok("已读", announcement(x, me));
        });
        on("interaction/likeness/create", r -> {
            Rec me = me(r);
            String pic1 = upload(r, "part1_pic", ""), pic2 = upload(r, "part2_pic", "");
            if (pic1.isEmpty() || pic2.isEmpty()) throw fail("请选择两张照片");
            List<Request.Part> a = r.files.get("part1_pic"), b = r.files.get("part2_pic");
            Rec x = create(r, me, "likeness", rec("name", need(r, "part1_name") + " 和 " + need(r, "part2_name"),
                    "part1_name", need(r, "part1_name"), "part2_name", need(r, "part2_name"),
                    "part1_pic_url", pic1, "part2_pic_url", pic2, "similarity", similarity(a.get(0).data, b.get(0).data)));
            return ok("创建成功", rec("id", x.i("id")));
        });
        on("interaction/likeness/detail", r -> {
            Rec me = me(r);
            return ok(likeness(find(r, me, "likeness"), me));
        });
        on("interaction/likeness/join", r -> {
            Rec me = me(r);
            Rec x = find(r, me, "likeness");
            String op = oneOf(r, "operation", "zan", "unzan", "cancel", "comment");
            if (op.equals("comment")) {
                insert("ijoin", rec("interaction_id", x.i("id"), "user_id", me.i("id"), "kind", "comment", "content", need(r, "comment")));
            } else {
                toggle("ijoin", op.equals("zan"), "interaction_id", x.i("id"), "user_id", me.i("id"), "kind", "zan");
            }
            return ok(rec("id", x.i("id"), "operation", op, "zan_count", count("ijoin", "interaction_id", x.i("id"), "kind", "zan"),
                    "comment_list", op.equals("comment") ? likeness(x, me).get("comment_list") : new ArrayList<>()));
        });
        on("interaction/miss/template/list", r -> {
            me(r);
            return ok(rec("template_list", table("template").stream().map(t -> rec("id", t.i("id"), "template_id", t.i("id"))
                    .copy(t, "name", "color_hex", "example_image_url")).collect(Collectors.toList())));
        });
        on("interaction/miss/preview", r -> {
            me(r);
            Rec t = byId("template", r, "template_id");
            return ok(rec("template_id", t.i("id"), "image_url", card(t.s("color_hex"), need(r, "content"))));
        });
        on("interaction/miss/create", r -> {
            Rec me = me(r);
            Rec t = byId("template", r, "template_id");
            Rec o = member(r, me);
            List<Integer> to = PersimmonActivity.targets(need(r, "send_list"), "user").stream().map(id -> {
                Rec m = first("member", "id", id, "org_id", o.i("id"));
                return m != null ? m.i("user_id") : id;
            }).collect(Collectors.toList());
            for (int id : to) if (!isMember(o.i("id"), byId("user", id))) throw fail("收件人不是该组织的成员");
            String content = need(r, "content");
            Rec x = create(r, me, "miss", rec("name", t.s("name") + "卡片", "content", content, "template_id", t.i("id"), "send_list", to,
                    "send_time", r.intParam("send_time", now()), "image_url", card(t.s("color_hex"), content)));
            return ok("已发送", head(x, me));
        });
        on("interaction/miss/detail", r -> {
            Rec me = me(r);
            Rec x = find(r, me, "miss");
            @SuppressWarnings("unchecked") List<Integer> to = (List<Integer>) x.get("send_list");
            if (x.i("user_id") != me.i("id") && !to.contains(me.i("id"))) throw fail("这张卡片不是发给你的");
            return ok(head(x, me).copy(x, "content", "image_url", "send_time", "template_id"));
        });
        on("interaction/party/create", r -> {
            Rec me = me(r);
            String type = oneOf(r, "type", "pay", "unpay");
            double collection = type.equals("pay") ? Double.parseDouble(need(r, "collection")) : 0;
            Rec x = create(r, me, "party", rec("time", needInt(r, "time"), "location", need(r, "location"),
                    "pay_type", type, "collection", collection));
            insert("ijoin", rec("interaction_id", x.i("id"), "user_id", me.i("id")));
            return ok("创建成功", head(x, me));
        });
        on("interaction/party/detail", r -> {
            Rec me = me(r);
            return ok(party(find(r, me, "party"), me));
        });
        on("interaction/party/join", r -> {
            Rec me = me(r);
            Rec x = find(r, me, "party");
            if (first("ijoin", "interaction_id", x.i("id"), "user_id", me.i("id")) != null) throw fail("你已经报名了");
            insert("ijoin", rec("interaction_id", x.i("id"), "user_id", me.i("id")));
            return ok("报名成功", party(x, me));
        });
        on("interaction/vote/create", r -> {
            Rec me = me(r);
            List<Map<String, Object>> options = StubServer.GSON.fromJson(need(r, "option_list"), new TypeToken<List<Map<String, Object>>>() {
            }.getType());
            List<Rec> list = new ArrayList<>();
            for (Map<String, Object> x : options) {
                String name = String.valueOf(x.get("option_name")).trim();
                if (!name.isEmpty() && !name.equals("null")) list.add(rec("no", list.size() + 1, "option_name", name, "color_hex", PALETTE[list.size() % PALETTE.length]));
            }
            if (list.size() < 2) throw fail("至少需要两个选项");
            int max = needInt(r, "max_select");
            if (max < 1 || max > list.size()) throw fail("最多可选项不对");
            Rec x = create(r, me, "vote", rec("end_time", r.intParam("end_time", 0), "max_select", max, "options", list));
            return ok("发起成功", head(x, me).copy(x, "end_time"));
        });
        on("interaction/vote/detail", r -> {
            Rec me = me(r);
            return ok(vote(find(r, me, "vote"), me));
        });
        on("interaction/vote/join", r -> {
            Rec me = me(r);
            Rec x = find(r, me, "vote");
            if (x.i("end_time") != 0 && x.i("end_time") < now()) throw fail("投票已结束");
            if (first("ijoin", "interaction_id", x.i("id"), "user_id", me.i("id")) != null) throw fail("你已经投过票了");
            List<Integer> nos = ids(need(r, "vote_nos"));
            @SuppressWarnings("unchecked") List<Rec> options = (List<Rec>) x.get("options");
            if (nos.isEmpty() || nos.size() > x.i("max_select") || nos.stream().anyMatch(n -> n < 1 || n > options.size())) throw fail("选项不对");
            insert("ijoin", rec("interaction_id", x.i("id"), "user_id", me.i("id"), "vote_nos", nos));
            return ok("投票成功", vote(x, me));
        });
    }

    static Rec create(Request r, Rec me, String type, Rec fields) {
        Rec o = member(r, me);
        Rec x = insert("interaction", rec("org_id", o.i("id"), "user_id", me.i("id"), "type", type, "name", r.param("name", "")).with());
        x.putAll(fields);
        if (!type.equals("likeness") && !type.equals("miss")) x.put("name", need(r, "name"));
        for (Rec m : where("member", "org_id", o.i("id"))) {
            if (m.i("user_id") != me.i("id")) insert("news", rec("user_id", m.i("user_id"), "org_id", o.i("id"),
                    "content", me.s("user_name") + " 发起了" + LABELS.getOrDefault(type, type) + ": " + x.s("name"), "interaction_id", x.i("id")));
        }
        return x;
    }

    static Rec find(Request r, Rec me, String... types) {
        Rec x = byId("interaction", r, "id");
        if (!java.util.Arrays.asList(types).contains(x.s("type"))) throw fail("互动类型不对");
        if (!isMember(x.i("org_id"), me)) throw fail("你不是该组织的成员");
        return x;
    }

    static Rec head(Rec x, Rec me) {
        return rec("id", x.i("id"), "org_id", x.i("org_id"), "type", x.s("type"), "name", x.s("name"),
                "user", user(x.i("user_id"), me), "create_datetime", x.i("create_datetime"));
    }

    static List<Rec> joiners(Rec x, Rec me) {
        return where("ijoin", j -> j.i("interaction_id") == x.i("id") && !j.s("kind").equals("comment") && !j.s("kind").equals("zan"))
                .stream().map(j -> rec("id", j.i("id"), "user", user(j.i("user_id"), me), "create_datetime", j.i("create_datetime")))
                .collect(Collectors.toList());
    }

    static Rec announcement(Rec x, Rec me) {
        List<Rec> read = joiners(x, me);
        return head(x, me).copy(x, "content", "is_top").with("read_list", read, "read_count", read.size(),
                "is_read", count("ijoin", "interaction_id", x.i("id"), "user_id", me.i("id")));
    }

    static Rec party(Rec x, Rec me) {
        List<Rec> members = joiners(x, me);
        return head(x, me).copy(x, "time", "location", "collection").with("party_type", x.s("pay_type"), "member_list", members,
                "member_count", members.size(), "is_joined", count("ijoin", "interaction_id", x.i("id"), "user_id", me.i("id")));
    }

    static Rec likeness(Rec x, Rec me) {
        List<Rec> comments = newest(where("ijoin", "interaction_id", x.i("id"), "kind", "comment")).stream()
                .map(c -> rec("comment_id", c.i("id"), "comment_content", c.s("content"), "comment", c.s("content"),
                        "comment_user", user(c.i("user_id"), me), "user", user(c.i("user_id"), me), "create_datetime", c.i("create_datetime")))
                .collect(Collectors.toList());
        double mine = Double.parseDouble(x.s("similarity").replace("%", ""));
        int rank = 1 + where("interaction", y -> y.i("org_id") == x.i("org_id") && y.s("type").equals("likeness")
                && Double.parseDouble(y.s("similarity").replace("%", "")) > mine).size();
        return rec("id", x.i("id"), "user", user(x.i("user_id"), me), "organize", org(x.i("org_id"), me), "rank", rank)
                .copy(x, "org_id", "part1_name", "part2_name", "similarity", "part1_pic_url", "part2_pic_url", "create_datetime")
                .with("zan_count", count("ijoin", "interaction_id", x.i("id"), "kind", "zan"),
                        "is_zaned", count("ijoin", "interaction_id", x.i("id"), "kind", "zan", "user_id", me.i("id")),
                        "comment_count", comments.size(), "comment_list", comments);
    }

    static Rec vote(Rec x, Rec me) {
        @SuppressWarnings("unchecked") List<Rec> options = (List<Rec>) x.get("options");
        List<Rec> joins = where("ijoin", "interaction_id", x.i("id"));
        List<Rec> out = new ArrayList<>();
        for (Rec o : options) {
            long votes = joins.stream().filter(j -> ids(String.valueOf(j.get("vote_nos"))).contains(o.i("no"))).count();
            out.add(rec().copy(o, "no", "option_name", "color_hex").with("vote_count", votes));
        }
        return head(x, me).copy(x, "end_time", "max_select").with("option_list", out, "member_count", joins.size(),
                "is_joined", count("ijoin", "interaction_id", x.i("id"), "user_id", me.i("id")));
    }

    /** How alike two pictures are: the share of equal bytes over their common length, as a percentage. */
    static String similarity(byte[] a, byte[] b) {
        int n = Math.min(a.length, b.length), same = 0;
        for (int k = 0; k < n; k++) if (Math.abs(a[k] - b[k]) < 16) same++;
        return String.format("%.1f%%", n == 0 ? 0 : 100.0 * same / Math.max(a.length, b.length));
    }

    /** A card picture: the text on a plain background of the template's colour, served as PNG. */
    static String card(String color, String text) {
        BufferedImage image = new BufferedImage(360, 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.decode(color));
        g.fillRect(0, 0, 360, 240);
        g.setColor(Color.DARK_GRAY);
        try {
            g.drawString(text, 20, 120);
        } catch (Throwable noFonts) {
            for (int k = 0; k < text.length(); k++) g.fillRect(20 + 12 * (k % 26), 100 + 24 * (k / 26), 10, 10 + text.charAt(k) % 8);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return file("card.png", "image/png", out.toByteArray());
    }
}
