// Part of the server stand-in (see StubServer): the persimmon line's data, held in memory, and what
// its handlers share: the sign check, access tokens, paging, uploaded files and the JSON views of
// users, organisations and activities. Each start of the server begins with a fresh store.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.spec.PKCS8EncodedKeySpec;
import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.crypto.Cipher;

public final class PersimmonStore {
    private PersimmonStore() {
    }

    /** A wrong request: answered with its code and message in the line's wrapper. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One stored row, and the JSON object built from it. */
    static final class Rec extends LinkedHashMap<String, Object> {
        int i(String key) {
            Object v = get(key);
            if (v instanceof Number) return ((Number) v).intValue();
            try {
                return Integer.parseInt(String.valueOf(v).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        String s(String key) {
            Object v = get(key);
            return v == null ? "" : String.valueOf(v);
        }

        Rec with(Object... keyValues) {
            for (int k = 0; k < keyValues.length; k += 2) put((String) keyValues[k], keyValues[k + 1]);
            return this;
        }

        Rec copy(Rec from, String... keys) {
            for (String key : keys) put(key, from.get(key));
            return this;
        }
    }

    interface H {
        Object handle(Request r) throws Exception;
    }

    /** Private half of the key whose public half the app encrypts passwords with (utils.RSA.SecurityUtils). */
    private static final String RSA_PRIVATE_KEY = "MIICdwIBADANBgkqhkiG9w0BAQEFAASCAmEwggJdAgEAAoGBALmeWBKhaNkHBuEiszP0/enqpuVRTqougDcIvZF7lM6hPGE9npmskdbAnfU8J1Qn88An3ZDupNqqr/rVJJQGCtRiq1Om9x2/thWQSruyzYaAjUvl7duEw+fgTLov8ua9Dfky6Nqi/yqtHoDU9qA39vicFteMQZdOVDkHxlW+MShHAgMBAAECgYB9gOrb7fcOhwnHv8abItNsDhS6iLc/qiFXFLnYXE7JR4uj1B4gmeYh5irnXbzZ0gmlq07MaA9fKnnCh8srqso2mY/z8o1tx18Mq64y2T4wXglzUeDLAwpC4J9LASJhk9yAJJEH3K7WuCO5NgQc0E0so7mZzQ5mENNBnJ1u8BzigQJBAN0z9Sdl7ObzNitRdLeliKSkzQ8MHMKweCW1rUtsTvoajzvekUWyza9flbOUdtLB+a5Y7361yyS2oNiNYebzQ08CQQDW0V6ThndkuhFi4JsCFTfKqJGJ0Cd3IGOyEszsxIJHyqxIAcHGW9OXf3/81zcBCq2UjUDkIkOvo65epbp/ru2JAkBLRyZT7RTtF7HElijxYo0Y8tiyGT4kZ2fL9YLvGwHZjXZXOowXuxzSZOYOQiUZ3ld5JN0EMxvZ96jPaXX64ahzAkEAqMfv6zFndXjMWEfpAoXxRAWV9BXcLDkCm9Mxt4XeZtHS8vCOc2+KnCnNQbdGvEbLg0BIj/ZsAAA27J6CHfgvIQJBANE/RWMUpbX1bs5D9QG7yMI4zxkhpwKZ3g3N4gw/9RqrI4JHak3GdjTSveQ0NVpKl9/ni5BJ9DNfFtiZpVOHyNE=";

    static final String HOST = StubServer.PERSIMMON_HOST;
    static final String BASE = "http://" + HOST + "/";
    private static final Map<String, List<Rec>> TABLES = new HashMap<>();
    private static final Map<String, Integer> TOKENS = new HashMap<>();
    private static final Map<String, String> CODES = new HashMap<>();
    private static final Random RANDOM = new Random();
    private static final Map<String, Integer> SEQUENCES = new HashMap<>();
    private static StubServer server;
    /** The avatar of the users and organisations that set none: a plain placeholder the server serves. */
    static String defaultAvatar;

    /** Registers every persimmon endpoint on the server and starts the store afresh. */
    public static synchronized void register(StubServer s) {
        server = s;
        TABLES.clear();
        TOKENS.clear();
        CODES.clear();
        SEQUENCES.clear();
        defaultAvatar = PersimmonInteraction.card("#B0BEC5", "");
        PersimmonUser.routes();
        PersimmonOrganize.routes();
        PersimmonActivity.routes();
        PersimmonInteraction.routes();
        PersimmonMessage.routes();
        PersimmonElder.routes();
        PersimmonTbank.routes();
    }

    /** The last code that smscode/send stored for the mobile: no SMS can be sent here. */
    public static synchronized String lastCode(String mobile) {
        return CODES.get(mobile);
    }

    /** Publishes a release of the app, as its operator would: version/latest names it and serves its APK bytes. */
    public static synchronized void publish(String version, byte[] apk) {
        insert("version", rec("latest_version", version, "url", BASE + "files/lapple-" + version + ".apk"));
        server.route(HOST, "files/lapple-" + version + ".apk", q -> new StubServer.Raw(200, "application/vnd.android.package-archive", apk));
    }

    static void storeCode(String mobile, String code) {
        CODES.put(mobile, code);
    }

    static void on(String path, H handler) {
        boolean v2 = path.startsWith("v2/");
        server.route(HOST, path, r -> {
            synchronized (PersimmonStore.class) {
                try {
                    if (!signed(r)) throw new Fail(v2 ? 403 : 2, "签名错误");
                    return handler.handle(r);
                } catch (com.google.gson.JsonParseException | NumberFormatException | ClassCastException e) {
                    return v2 ? Wrappers.v2(400, "参数格式不对", null) : Wrappers.v1(1, "参数格式不对", null);
                } catch (Fail f) {
                    return v2 ? Wrappers.v2(f.code == 1 ? 400 : f.code, f.getMessage(), null) : Wrappers.v1(f.code, f.getMessage(), null);
                }
            }
        });
    }

    /**
     * Whether the sign header is the one persimmon/utils/sign/SignUitls computes from the other
     * headers. The app renders a key it didn't set as "null" and sends an empty value as ""; a
     * transport may drop empty headers, so an absent one is tried both ways.
     */
    static boolean signed(Request r) throws Exception {
        String given = r.header("sign");
        return given != null && (given.equals(sign(r, "null")) || given.equals(sign(r, "")));
    }

    static String sign(Request r, String absent) throws Exception {
        StringBuilder b = new StringBuilder();
        for (String key : new String[]{"appname", "appversion", "device", "lat", "lng", "nettype", "os", "osversion"}) {
            b.append(b.length() == 0 ? "" : "&").append(key).append('=').append(r.header(key) == null ? absent : r.header(key));
        }
        return hex("SHA-256", hex("MD5", b.toString()) + (r.header("imei") == null ? "" : r.header("imei")));
    }

    static String hex(String algorithm, String text) throws Exception {
        StringBuilder out = new StringBuilder();
        for (byte x : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) {
            out.append(String.format("%02x", x & 0xff));
        }
        return out.toString();
    }

    static String decrypt(String base64) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(RSA_PRIVATE_KEY))));
            return new String(cipher.doFinal(Base64.getDecoder().decode(base64.trim())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new Fail(1, "密码无法解密");
        }
    }

    static Map<String, Object> ok(Object data) {
        return Wrappers.v1(0, "成功", data);
    }

    static Map<String, Object> ok(String msg, Object data) {
        return Wrappers.v1(0, msg, data);
    }

    static Fail fail(String msg) {
        return new Fail(1, msg);
    }

    static String need(Request r, String name) {
        String v = r.param(name);
        if (v == null || v.trim().isEmpty()) throw fail("缺少参数 " + name);
        return v.trim();
    }

    static int needInt(Request r, String name) {
        try {
            return Integer.parseInt(need(r, name));
        } catch (NumberFormatException e) {
            throw fail("参数 " + name + " 不是数字");
        }
    }

    static String oneOf(Request r, String name, String... values) {
        String v = need(r, name);
        for (String x : values) if (x.equals(v)) return v;
        throw fail("参数 " + name + " 不对: " + v);
    }

    /** The user the access_token was issued to; return_code 4 (login expired) when it wasn't. */
    static Rec me(Request r) {
        Integer id = TOKENS.get(r.param("access_token", ""));
        if (id == null) throw new Fail(4, "登录已失效，请重新登录");
        return byId("user", id);
    }

    static String issueToken(Rec user) {
        String token = Long.toHexString(RANDOM.nextLong()) + Long.toHexString(System.nanoTime());
        TOKENS.put(token, user.i("id"));
        return token;
    }

    static void dropTokens(Rec user) {
        TOKENS.values().removeIf(id -> id == user.i("id"));
    }

    static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    static Rec rec(Object... keyValues) {
        return new Rec().with(keyValues);
    }

    static List<Rec> table(String name) {
        return TABLES.computeIfAbsent(name, k -> new ArrayList<>());
    }

    static Rec insert(String table, Rec row) {
        row.put("id", SEQUENCES.merge(table, 1, Integer::sum));
        if (!row.containsKey("create_datetime")) row.put("create_datetime", now());
        table(table).add(row);
        return row;
    }

    static List<Rec> where(String table, Predicate<Rec> test) {
        return table(table).stream().filter(test).collect(Collectors.toList());
    }

    static List<Rec> where(String table, Object... keyValues) {
        return where(table, row -> matches(row, keyValues));
    }

    static boolean matches(Rec row, Object... keyValues) {
        for (int k = 0; k < keyValues.length; k += 2) {
            if (!String.valueOf(keyValues[k + 1]).equals(row.s((String) keyValues[k]))) return false;
        }
        return true;
    }

    static Rec first(String table, Object... keyValues) {
        List<Rec> rows = where(table, keyValues);
        return rows.isEmpty() ? null : rows.get(0);
    }

    static int count(String table, Object... keyValues) {
        return where(table, keyValues).size();
    }

    static Rec byId(String table, int id) {
        Rec row = first(table, "id", id);
        if (row == null) throw fail("不存在的 " + table + ": " + id);
        return row;
    }

    static Rec byId(String table, Request r, String param) {
        return byId(table, needInt(r, param));
    }

    /** Adds the row (if it isn't there) or removes it; answers add. */
    static boolean toggle(String table, boolean add, Object... keyValues) {
        Rec row = first(table, keyValues);
        if (add && row == null) insert(table, rec(keyValues));
        if (!add && row != null) table(table).remove(row);
        return add;
    }

    /** The page of rows that page and page_size ask for (page counts from 1, 10 rows by default). */
    static <T> List<T> slice(Request r, List<T> rows) {
        int size = Math.max(1, r.intParam("page_size", 10));
        int from = (Math.max(1, r.intParam("page", 1)) - 1) * size;
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    /** A v1 list answer: the paging echoed, the total and the page's items under the given key. */
    static Rec page(Request r, String key, List<?> rows) {
        return rec("page", Math.max(1, r.intParam("page", 1)), "page_size", Math.max(1, r.intParam("page_size", 10)),
                "total_count", rows.size(), key, slice(r, rows));
    }

    /** Newest first. */
    static List<Rec> newest(List<Rec> rows) {
        List<Rec> out = new ArrayList<>(rows);
        out.sort((a, b) -> b.i("id") - a.i("id"));
        return out;
    }

    /** Keeps an uploaded file and answers the URL it is served at, or the fallback if none was sent. */
    static String upload(Request r, String name, String fallback) {
        List<Request.Part> parts = r.files.get(name);
        return parts == null || parts.isEmpty() ? fallback : keep(parts.get(0));
    }

    static List<String> uploads(Request r, String name) {
        return r.files.getOrDefault(name, new ArrayList<>()).stream().map(PersimmonStore::keep).collect(Collectors.toList());
    }

    private static String keep(Request.Part part) {
        String type = part.contentType == null || part.contentType.contains("*") ? "image/png" : part.contentType;
        return file(part.filename, type, part.data);
    }

    /** Serves the bytes under a new files/ path and answers its URL. */
    static String file(String name, String type, byte[] data) {
        String path = "files/" + SEQUENCES.merge("files", 1, Integer::sum) + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        server.route(HOST, path, q -> new StubServer.Raw(200, type, data));
        return BASE + path;
    }

    static List<Integer> ids(String list) {
        List<Integer> out = new ArrayList<>();
        for (String piece : list == null ? new String[0] : list.split("[,\\[\\]\" ]+")) {
            if (piece.matches("\\d+")) out.add(Integer.parseInt(piece));
        }
        return out;
    }

    // ---- views -------------------------------------------------------------------------------

    static final String[] PROFILE = {"avatar_url", "shizi_code", "user_name", "sex", "email", "constellation", "birthday",
            "addr", "person_sign", "family_role", "grad_school", "work", "hometown", "level", "rc_token", "open_id"};

    /** A user as the viewer sees them. */
    static Rec user(int id, Rec viewer) {
        Rec u = byId("user", id);
        Rec note = viewer == null ? null : first("note", "user_id", viewer.i("id"), "target_id", id);
        int birthday = u.i("birthday");
        return rec("user_id", id).copy(u, PROFILE).with(
                "remark_name", note == null ? "" : note.s("note"),
                "age", birthday == 0 ? 0 : Period.between(Instant.ofEpochSecond(birthday).atZone(ZoneId.systemDefault()).toLocalDate(), LocalDate.now()).getYears(),
                "watch_count", count("watch", "user_id", id, "type", "user"),
                "zan_count", where("zan", z -> byId("activity", z.i("activity_id")).i("user_id") == id).size(),
                "fans_count", count("watch", "target_id", id, "type", "user"),
                "is_watched", viewer == null ? 0 : count("watch", "user_id", viewer.i("id"), "target_id", id, "type", "user"),
                "is_friend", viewer == null ? 0 : count("friend", "user_id", viewer.i("id"), "friend_id", id));
    }

    static boolean isMember(int orgId, Rec user) {
        return first("member", "org_id", orgId, "user_id", user.i("id")) != null;
    }

    static Rec member(Request r, Rec me) {
        Rec org = byId("organize", r, "org_id");
        if (!isMember(org.i("id"), me)) throw fail("你不是该组织的成员");
        return org;
    }

    static Rec adminOf(Request r, Rec me) {
        Rec org = byId("organize", r, "org_id");
        if (org.i("admin_id") != me.i("id")) throw fail("只有管理员可以这样做");
        return org;
    }

    /** An organisation as the viewer sees it (OrganizeBean); rank by zan count among all. */
    static Rec org(int id, Rec viewer) {
        Rec o = byId("organize", id);
        int zans = count("org_zan", "org_id", id);
        int rank = 1 + where("organize", x -> count("org_zan", "org_id", x.i("id")) > zans).size();
        int members = count("member", "org_id", id);
        return rec("org_id", id).copy(o, "shizi_code", "avatar_url", "org_name", "type", "type_name", "addr", "intro",
                "color_hex", "is_public", "is_certified", "is_bought_tbank").with(
                "admin_user", user(o.i("admin_id"), viewer),
                "member_count", members, "zan_count", zans,
                "happiness_value", 10 * members + zans + 5 * where("activity", a -> PersimmonActivity.inOrg(a, id)).size(),
                "shine_value", 10 * count("interaction", "org_id", id) + count("member_watch", "org_id", id),
                "rank_no", rank,
                "is_joined", viewer == null ? 0 : isMember(id, viewer) ? 1 : 0,
                "is_zaned", viewer == null ? 0 : count("org_zan", "org_id", id, "user_id", viewer.i("id")),
                "is_watched", viewer == null ? 0 : count("watch", "user_id", viewer.i("id"), "target_id", id, "type", "organize"));
    }

    /** One of the viewer's organisations as OrganizeListBean: the member's privacy flags and the organisation. */
    static Rec orgItem(Rec member, Rec viewer) {
        int orgId = member.i("org_id");
        int lastActivity = where("activity", a -> PersimmonActivity.inOrg(a, orgId)).stream().mapToInt(a -> a.i("id")).max().orElse(0);
        return rec("auth_private", member.i("auth_private"), "auth_activity", member.i("auth_activity"),
                "auth_network", member.i("auth_network"), "organize", org(orgId, viewer),
                "dynamic_count", where("activity", a -> PersimmonActivity.inOrg(a, orgId)).size(),
                "is_latest", lastActivity > member.i("seen_activity") ? 1 : 0, "checked", false);
    }

    /** An activity (dynamic) as the viewer sees it. */
    static Rec activity(int id, Rec viewer) {
        Rec a = byId("activity", id);
        Rec topic = a.i("topic_id") == 0 ? null : first("topic", "id", a.i("topic_id"));
        Rec author = user(a.i("user_id"), viewer);
        return rec("activity_id", id, "user", author).copy(a, "idea", "main_picture_url", "picture_list", "place_name",
                "lat", "lng", "org_id", "create_datetime", "share_count").with(
                "main_pic_url", a.get("main_picture_url"),
                "topic", topic == null ? rec("topic_id", 0, "topic_name", "") : rec("topic_id", topic.i("id"), "topic_name", topic.s("name")),
                "is_zaned", viewer == null ? 0 : count("zan", "activity_id", id, "user_id", viewer.i("id")),
                "zan_count", count("zan", "activity_id", id), "comment_count", count("comment", "activity_id", id),
                "is_top", 0, "is_public", 1, "visit_count", a.i("visit_count"), "update_datetime", a.i("create_datetime"));
    }

    static List<Rec> activities(List<Rec> rows, Rec viewer) {
        return newest(rows).stream().map(a -> activity(a.i("id"), viewer)).collect(Collectors.toList());
    }

    /** A comment with its author, the user it answers and its activity. */
    static Rec comment(Rec c, Rec viewer) {
        Rec replied = c.i("replied_id") == 0 ? null : first("comment", "id", c.i("replied_id"));
        return rec("comment_id", c.i("id"), "comment_content", c.s("content"), "create_datetime", c.i("create_datetime"),
                "comment_user", user(c.i("user_id"), viewer), "replied_id", c.i("replied_id"),
                "replied_user", replied == null ? null : user(replied.i("user_id"), viewer),
                "activity", activity(c.i("activity_id"), viewer));
    }

    /** Users the viewer sees: those not on the viewer's blacklist. */
    static boolean visible(int userId, Rec viewer) {
        return first("black", "user_id", viewer.i("id"), "target_id", userId) == null;
    }

    /** Reference data a real server keeps (places, roles, work domains, reminders, templates...). */
    static void seed(String table, String... names) {
        for (String name : names) insert(table, rec("name", name));
    }
}
