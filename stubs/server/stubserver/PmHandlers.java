// Part of the server stand-in (see StubServer): the Pm line's endpoints under pm.example that the
// start and account jobs call (sign-in, SMS code, register, password, and the main screen's first
// loads: recommended people, the feeds, the time bank list, the homes to choose from). Users,
// codes, sessions and posts live in memory. The SMS gateway is a device here: a code that is
// "sent" is kept, and codeFor(mobile) reads it as the phone would.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class PmHandlers {
    public static final String HOST = "pm.example";
    /** The app's own token, which each request carries as access_token. */
    static final String TOKEN = "pm-app";

    static class User {
        String uid, mobile, nickname, name, password, type, beadhouseId;
        final List<String> following = new ArrayList<>();
    }

    static class Post {
        String id, uid, content, type, from, attachIds, crowdId;
        long created;
    }

    private static final Map<String, User> users = new ConcurrentHashMap<>();
    private static final Map<String, String> codes = new ConcurrentHashMap<>();
    private static final Map<String, String> sessions = new ConcurrentHashMap<>();
    private static final List<Post> posts = new ArrayList<>();
    private static final Random random = new Random();
    private static final String[][] homes = {{"1", "阳光养老院"}, {"2", "松鹤养老院"}};

    /** The last SMS code sent to a mobile, as the phone shows it; null if none. */
    public static String codeFor(String mobile) {
        return codes.get(mobile);
    }

    /** Routes the endpoints on a new server, which starts with no users, codes or posts. */
    static void register(StubServer server) {
        users.clear();
        codes.clear();
        sessions.clear();
        synchronized (posts) {
            posts.clear();
        }
        server.route(HOST, "verify", PmHandlers::verify);
        server.route(HOST, "account", PmHandlers::account);
        server.route(HOST, "authorization", PmHandlers::authorization);
        server.route(HOST, "kankanlist", r -> Wrappers.info(200, "ok", homeList()));
        server.route(HOST, "qunxing", PmHandlers::people);
        server.route(HOST, "weibo", PmHandlers::weibo);
        server.route(HOST, "OldmanList", r -> Wrappers.message(200, "ok", new ArrayList<>()));
    }

    private static User byMobile(String mobile) {
        for (User u : users.values()) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    private static User byOpenId(Request r) {
        String uid = r.param("open_id") == null ? null : sessions.get(r.param("open_id"));
        return uid == null ? null : users.get(uid);
    }

    private static boolean badToken(Request r) {
        return !TOKEN.equals(r.param("access_token"));
    }

    /** Sends an SMS code: action reg needs a new mobile, action find a registered one. */
    static Object verify(Request r) {
        if (badToken(r)) return Wrappers.info(401, "access_token无效", null);
        String mobile = r.param("account", "");
        if (!mobile.matches("1\\d{10}")) return Wrappers.info(400, "手机号格式错误", null);
        boolean known = byMobile(mobile) != null;
        if ("reg".equals(r.param("action")) && known) return Wrappers.info(400, "该手机号已注册", null);
        if ("find".equals(r.param("action")) && !known) return Wrappers.info(400, "该手机号未注册", null);
        codes.put(mobile, String.format("%06d", random.nextInt(1000000)));
        return Wrappers.info(200, "验证码已发送", null);
    }

    /** Registers a user, or with newpassword sets a new password; both need the SMS code. */
    static Object account(Request r) {
        String mobile = r.param("mobile", "");
        String code = r.param("newpassword") != null ? r.param("code") : r.param("captcha");
        if (code == null || !code.equals(codes.get(mobile))) return Wrappers.info(400, "验证码错误", null);
        if (r.param("newpassword") != null) {
            User user = "change".equals(r.param("action")) ? byOpenId(r) : byMobile(mobile);
            if (user == null || !user.mobile.equals(mobile)) return Wrappers.info(400, "该手机号未注册", null);
            user.password = r.param("newpassword");
            codes.remove(mobile);
            return Wrappers.info(200, "修改成功", null);
        }
        if (badToken(r)) return Wrappers.info(401, "access_token无效", null);
        if (byMobile(mobile) != null) return Wrappers.info(400, "该手机号已注册", null);
        String nickname = r.param("nickname", "");
        for (User u : users.values()) {
            if (u.nickname.equals(nickname)) return Wrappers.info(400, "昵称已被使用", null);
        }
        if (nickname.isEmpty() || r.param("password", "").isEmpty()) return Wrappers.info(400, "信息不完整", null);
        User user = new User();
        user.uid = String.valueOf(users.size() + 1);
        user.mobile = mobile;
        user.nickname = nickname;
        user.name = r.param("name", "");
        user.password = r.param("password");
        user.type = r.param("type", "1");
        user.beadhouseId = r.param("beadhouse_id");
        users.put(user.uid, user);
        codes.remove(mobile);
        return Wrappers.info(200, "注册成功", null);
    }

    /** Signs in by mobile or nickname; a care worker (type 2) has role 31. */
    static Object authorization(Request r) {
        if (badToken(r)) return Wrappers.info(401, "access_token无效", null);
        String name = r.param("username", "");
        User user = byMobile(name);
        for (User u : users.values()) if (user == null && u.nickname.equals(name)) user = u;
        if (user == null || !user.password.equals(r.param("password"))) {
            return Wrappers.info(400, "用户名或密码错误", null);
        }
        String openId = UUID.randomUUID().toString();
        sessions.put(openId, user.uid);
        Map<String, Object> auth = new LinkedHashMap<>();
        auth.put("username", user.mobile);
        auth.put("role_id", role(user));
        auth.put("uid", user.uid);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("open_id", openId);
        data.put("timestamp", System.currentTimeMillis() / 1000);
        data.put("auth", auth);
        Map<String, Object> out = Wrappers.info(200, "登录成功", data);
        Map<String, Object> profile = new LinkedHashMap<>();
        profile.put("uid", user.uid);
        profile.put("username", user.mobile);
        profile.put("nickname", user.nickname);
        profile.put("real_nickname", user.name);
        profile.put("mobile", user.mobile);
        profile.put("avatar128", "");
        profile.put("avatar512", "");
        profile.put("sex", "0");
        profile.put("signature", "");
        profile.put("fans", String.valueOf(fans(user)));
        profile.put("following", String.valueOf(user.following.size()));
        profile.put("weibocount", String.valueOf(postsOf(user.uid).size()));
        profile.put("province", "");
        profile.put("city", "");
        profile.put("district", "");
        out.put("data_1", profile);
        return out;
    }

    private static String role(User user) {
        return "2".equals(user.type) ? "31" : "1";
    }

    private static int fans(User user) {
        int n = 0;
        for (User u : users.values()) if (u.following.contains(user.uid)) n++;
        return n;
    }

    /** A user as others see them; me may be null. */
    private static Map<String, Object> person(User user, User me) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("uid", user.uid);
        p.put("nickname", user.nickname);
        p.put("signature", "");
        p.put("avatar32", "");
        p.put("avatar128", "");
        p.put("avatar512", "");
        p.put("fans", String.valueOf(fans(user)));
        p.put("following", String.valueOf(user.following.size()));
        p.put("is_following", me != null && me.following.contains(user.uid) ? 1 : 0);
        p.put("is_followed", me != null && user.following.contains(me.uid) ? 1 : 0);
        p.put("role_id", role(user));
        return p;
    }

    private static List<Map<String, Object>> homeList() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] h : homes) {
            Map<String, Object> home = new LinkedHashMap<>();
            home.put("id", Integer.parseInt(h[0]));
            home.put("suppliername", h[1]);
            list.add(home);
        }
        return list;
    }

    /** method RECOM: the people the user doesn't follow yet; else the users, or uid's fans (type 1), follows (2) or friends (3). */
    static Object people(Request r) {
        if (badToken(r)) return Wrappers.info(401, "access_token无效", null);
        User me = byOpenId(r);
        List<Map<String, Object>> list = new ArrayList<>();
        User of = r.param("uid") == null ? null : users.get(r.param("uid"));
        for (User u : users.values()) {
            boolean take;
            if ("RECOM".equals(r.param("method"))) {
                take = me == null || (u != me && !me.following.contains(u.uid));
            } else if (of != null) {
                boolean fan = u.following.contains(of.uid), followed = of.following.contains(u.uid);
                take = "1".equals(r.param("type")) ? fan : "2".equals(r.param("type")) ? followed : fan && followed;
            } else {
                take = true;
            }
            if (take) list.add(person(u, me));
        }
        return Wrappers.info(200, "ok", list);
    }

    private static List<Post> postsOf(String uid) {
        List<Post> list = new ArrayList<>();
        synchronized (posts) {
            for (Post p : posts) if (p.uid.equals(uid)) list.add(p);
        }
        return list;
    }

    /** method GET lists a feed (follow, hot, user, crowd) ten a page, newest first; otherwise a signed-in user posts. */
    static Object weibo(Request r) {
        if (badToken(r)) return Wrappers.info(401, "access_token无效", null);
        User me = byOpenId(r);
        if (!"GET".equals(r.param("method"))) {
            if (me == null) return Wrappers.info(403, "请先登录", null);
            if (r.param("content", "").trim().isEmpty()) return Wrappers.info(400, "内容不能为空", null);
            Post post = new Post();
            post.uid = me.uid;
            post.content = r.param("content");
            post.type = r.param("type", "feed");
            post.from = r.param("from", "");
            post.attachIds = r.param("extra");
            post.crowdId = r.param("crowd_id");
            post.created = System.currentTimeMillis() / 1000;
            synchronized (posts) {
                post.id = String.valueOf(posts.size() + 1);
                posts.add(0, post);
            }
            return Wrappers.info(200, "发布成功", null);
        }
        String type = r.param("type", "hot");
        if ("follow".equals(type) && me == null) return Wrappers.info(403, "请先登录", null);
        List<Map<String, Object>> list = new ArrayList<>();
        int page = Math.max(1, r.intParam("page", 1));
        int index = 0;
        synchronized (posts) {
            for (Post p : posts) {
                boolean take = "follow".equals(type) ? me.following.contains(p.uid) || me.uid.equals(p.uid)
                        : "user".equals(type) ? p.uid.equals(r.param("uid"))
                        : "crowd".equals(type) ? p.crowdId != null && p.crowdId.equals(r.param("crowd_id"))
                        : true;
                if (take && index++ >= (page - 1) * 10 && list.size() < 10) list.add(postJson(p, me));
            }
        }
        return Wrappers.info(200, "ok", list);
    }

    private static Map<String, Object> postJson(Post p, User me) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", p.id);
        out.put("uid", p.uid);
        out.put("content", p.content);
        out.put("create_time", String.valueOf(p.created));
        out.put("type", p.type);
        out.put("from", p.from);
        out.put("comment_count", "0");
        out.put("repost_count", "0");
        out.put("support_count", "0");
        out.put("is_support", 0);
        out.put("user", person(users.get(p.uid), me));
        out.put("data", new LinkedHashMap<>());
        return out;
    }
}
