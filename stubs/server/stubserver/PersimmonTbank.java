// Part of the server stand-in (see StubServer, PersimmonStore): the persimmon time bank: nursing
// homes, their elders, service durations and orders through their states. Payment is a billing
// service that can't be had here: prepay answers carry no usable payment and orders stay unpaid.
package stubserver;

import java.util.List;
import java.util.stream.Collectors;

import static stubserver.PersimmonStore.*;

final class PersimmonTbank {
    private PersimmonTbank() {
    }

    static void routes() {
        for (Rec house : table("beadhouse")) {
            for (Object[] d : new Object[][]{{"月卡", 30, 300}, {"季卡", 90, 800}, {"年卡", 365, 2800}}) {
                insert("duration", rec("ger_id", house.i("id"), "name", d[0], "days", d[1], "price", d[2],
                        "original_price", (int) d[2] * 6 / 5, "color_hex", PersimmonOrganize.COLORS[table("duration").size() % 5].substring(1)));
            }
        }
        on("tbank/gerocomium/list", r -> {
            me(r);
            String key = r.param("search_key", "");
            return ok(page(r, "gerocomium_list", where("beadhouse", h -> h.s("name").contains(key)).stream()
                    .map(h -> rec("id", h.i("id"), "name", h.s("name"), "avatar_url", h.s("avatar_url"), "addr", h.s("address")))
                    .collect(Collectors.toList())).with("search_key", key));
        });
        on("tbank/oldman/list", r -> {
            me(r);
            Rec house = byId("beadhouse", r, "ger_id");
            String key = r.param("search_key", "");
            return ok(page(r, "oldman_list", where("elder", e -> e.i("beadhouse_id") == house.i("id") && e.s("name").contains(key))
                    .stream().map(PersimmonTbank::oldman).collect(Collectors.toList())).with("ger_id", house.i("id"), "search_key", key));
        });
        on("tbank/oldman/collect/operate", r -> {
            Rec me = me(r);
            Rec e = byId("elder", r, "oldman_id");
            String op = oneOf(r, "operation", "collect", "cancel");
            toggle("collect", op.equals("collect"), "user_id", me.i("id"), "elder_id", e.i("id"));
            return ok(op.equals("collect") ? "已添加" : "已移除", rec("oldman_id", e.i("id"), "operation", op));
        });
        on("tbank/oldman/collect/list", r -> {
            Rec me = me(r);
            return ok(rec("id", me.i("id"), "oldman_list", where("collect", "user_id", me.i("id")).stream()
                    .map(c -> oldman(byId("elder", c.i("elder_id")))).collect(Collectors.toList())));
        });
        on("tbank/duration/list", r -> {
            me(r);
            int ger = r.param("oldman_id") != null ? byId("elder", r, "oldman_id").i("beadhouse_id") : byId("beadhouse", r, "ger_id").i("id");
            return ok(rec("ger_id", ger, "oldman_id", r.intParam("oldman_id", 0), "duration_list", where("duration", "ger_id", ger)));
        });
        on("tbank/order/create", r -> {
            Rec me = me(r);
            Rec e = byId("elder", r, "oldman_id");
            Rec d = byId("duration", r, "serve_duration_id");
            if (d.i("ger_id") != e.i("beadhouse_id")) throw fail("服务周期不属于该养老院");
            int start = needInt(r, "start_date");
            int end = r.intParam("end_date", start + d.i("days") * 24 * 3600);
            if (end <= start) throw fail("结束日期早于开始日期");
            List<Integer> orgs = ids(r.param("org_ids", ""));
            for (int id : orgs) if (!isMember(id, me)) throw fail("你不是该组织的成员: " + id);
            String code = r.param("invitation_code", "").trim();
            Rec o = insert("order", rec("user_id", me.i("id"), "elder_id", e.i("id"), "duration_id", d.i("id"), "start_date", start,
                    "end_date", end, "invitation_code", code, "mobile", PersimmonUser.mobile(r), "org_ids", r.param("org_ids", ""),
                    "state", "pay_waiting"));
            o.put("order_no", String.format("TB%d%06d", o.i("create_datetime"), o.i("id")));
            PersimmonMessage.notify(me.i("id"), "订单已创建", "订单 " + o.s("order_no") + " 待付款");
            return ok("下单成功", order(o, me));
        });
        on("tbank/order/list", r -> {
            Rec me = me(r);
            String state = r.param("check_state", "all");
            List<String> states = java.util.Arrays.asList(state.split(","));
            return ok(page(r, "order_list", newest(where("order", o -> o.i("user_id") == me.i("id") && (state.equals("all")
                    || states.contains(o.s("state"))))).stream().map(o -> order(o, me)).collect(Collectors.toList())).with("check_state", state));
        });
        on("tbank/order/detail", r -> ok(order(mine(r), me(r))));
        on("tbank/order/operation", r -> {
            Rec me = me(r);
            Rec o = mine(r);
            String op = oneOf(r, "operation", "cancel", "refund");
            if (op.equals("cancel")) {
                if (!o.s("state").equals("pay_waiting") && !o.s("state").equals("fail_verify")) throw fail("该订单不能取消");
                o.put("state", "cancel");
            } else {
                if (o.get("payment") == null) throw fail("订单未付款，无需退款");
                o.with("state", "refund_waiting", "refund", rec("reason", need(r, "refund_reason"), "type", r.param("refund_type", ""), "account", me.s("mobile"),
                        "amount", ((Rec) o.get("payment")).get("amount"), "create_datetime", now()));
            }
            PersimmonMessage.notify(me.i("id"), "订单状态变更", "订单 " + o.s("order_no") + " " + status(o.s("state")));
            return ok(op.equals("cancel") ? "订单已取消" : "已申请退款", order(o, me));
        });
        on("tbank/prepay/weixin", r -> prepay(r, "weixin"));
        on("tbank/prepay/alipay", r -> prepay(r, "alipay"));
    }

    /**
     * The prepay request for a payment SDK, built from the order. No payment service can be had
     * here, so no payment ever arrives and the order stays unpaid (pay_waiting).
     */
    static Object prepay(Request r, String channel) throws Exception {
        Rec o = mine(r);
        if (!o.s("state").equals("pay_waiting")) throw fail("该订单不需要付款");
        Rec view = order(o, me(r));
        String nonce = hex("MD5", o.s("order_no") + System.nanoTime()).substring(0, 16);
        String query = "out_trade_no=" + o.s("order_no") + "&total_amount=" + view.get("amount_need_pay") + "&subject=" + o.i("id");
        // The WeChat appid is a fixed placeholder, and each sign is only a SHA-256 digest: for
        // Alipay, of the query; for WeChat, of the order number and nonce. Neither is made with a
        // merchant key, as Alipay's and WeChat Pay's signatures are, so a payment SDK handed this
        // data cannot start a payment.
        Rec data = channel.equals("alipay") ? rec("query", query + "&sign=" + hex("SHA-256", query)) : rec("prepay", rec("appid", "YOUR_WECHAT_APP_ID",
                "partner_id", "lapple", "prepay_id", "wx" + o.s("order_no"), "nonce_str", nonce, "timestamp", String.valueOf(now()),
                "sign", hex("SHA-256", o.s("order_no") + nonce)));
        return rec("return_code", 0, "return_msg", "成功", "data", data);
    }

    static Rec mine(Request r) {
        Rec o = byId("order", r, "order_id");
        if (o.i("user_id") != me(r).i("id")) throw fail("不是你的订单");
        return o;
    }

    static Rec oldman(Rec e) {
        Rec house = byId("beadhouse", e.i("beadhouse_id"));
        return rec("id", e.i("id"), "sex", e.s("sex").equals("男") ? 1 : 2).copy(e, "name", "age", "bed", "avatar").with("body_signs", e.s("body_signs"),
                "ger_id", house.i("id"), "ger_name", house.s("name"));
    }

    static String status(String state) {
        switch (state) {
            case "pay_waiting": return "待付款";
            case "verify_waiting": return "待审核";
            case "serving": return "服务中";
            case "fail_verify": return "审核失败";
            case "done": return "已完成";
            case "cancel": return "已取消";
            case "refunding": return "退款中";
            default: return "待退款";
        }
    }

    static Rec order(Rec o, Rec me) {
        Rec e = byId("elder", o.i("elder_id")), d = byId("duration", o.i("duration_id")), house = byId("beadhouse", e.i("beadhouse_id"));
        double total = d.i("price") * Math.ceil((o.i("end_date") - o.i("start_date")) / (d.i("days") * 24.0 * 3600));
        return rec("order_id", o.i("id"), "order_no", o.s("order_no"), "order_name", house.s("name") + " " + d.s("name"),
                "order_avatar_url", house.s("avatar_url"), "mobile", o.s("mobile"), "user", user(o.i("user_id"), me),
                "organize_list", ids(o.s("org_ids")).stream().filter(id -> first("organize", "id", id) != null).map(id -> org(id, me)).collect(Collectors.toList()),
                "start_date", o.i("start_date"), "end_date", o.i("end_date"), "invitation_code", o.s("invitation_code"),
                "amount_total", total, "amount_discount", 0, "amount_need_pay", total, "state", o.s("state"), "status", status(o.s("state")),
                "create_datetime", o.i("create_datetime"), "payment", o.get("payment") == null ? rec("type", "", "amount", 0) : o.get("payment"), "serve_duration", d, "oldman", oldman(e),
                "gerocomium", rec("id", house.i("id"), "name", house.s("name"), "avatar_url", house.s("avatar_url")), "refund", o.get("refund"));
    }
}
