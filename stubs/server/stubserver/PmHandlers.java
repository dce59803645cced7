// Part of the server stand-in (see StubServer): the Pm line's endpoints on host pm.example, every
// one a POST of form fields; the "method" field tells add, remove and toggle apart on one path.
package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import stubserver.PmStore.Comment;
import stubserver.PmStore.Group;
import stubserver.PmStore.Message;
import stubserver.PmStore.Order;
import stubserver.PmStore.Post;
import stubserver.PmStore.Record;
import stubserver.PmStore.User;

public class PmHandlers {
    /** The Pm line's host (Pm.View.ApiConstants.BASE_URL). */
    public static final String HOST = "pm.example";
    static final String FILES = "http://" + HOST + "/file/";
    static final int PAGE = 10;
    static final Pattern TOPIC = Pattern.compile("\\s*#([^#\\s]+)#"), MENTION = Pattern.compile("@([\\w\\u4e00-\\u9fa5-]+)");

    private final StubServer server;
    private final PmStore store = new PmStore();

    private PmHandlers(StubServer server) {
        this.server = server;
    }

    public static void register(StubServer server) {
        PmHandlers h = new PmHandlers(server);
        for (int i = 0; i < h.store.files.size(); i++) h.serveFile(i);
        Map<String, StubServer.Handler> routes = new LinkedHashMap<>();
        routes.put("verify", h::verify);
        routes.put("account", h::account);
        routes.put("authorization", h::authorization);
        routes.put("ads", r -> ok(Arrays.stream(new int[]{2, 3, 4}).mapToObj(i -> m("source", FILES + i)).toList()));
        routes.put("kankan", r -> ok(Arrays.stream(new int[]{5, 6, 7, 8}).mapToObj(i -> FILES + i).toList()));
        routes.put("weibo_topic", h::topics);
        routes.put("qunxing", h::people);
        routes.put("follow", h::follow);
        routes.put("support", h::support);
        routes.put("support_list", r -> h.withPost(r.param("row"), p -> ok(h.users(p.likers, h.me(r)))));
        routes.put("my_support", r -> h.withMe(r, me -> ok(h.posts(p -> p.likers.contains(me.uid), r, me))));
        routes.put("queryweibo", h::search);
        routes.put("user_data", h::userData);
        routes.put("avatar", r -> h.withMe(r, me -> ok(m("avatar128", FILES + 0, "avatar512", FILES + 0))));
        routes.put("attachment", h::attachment);
        routes.put("weibo", h::weibo);
        routes.put("weibo_comment", h::comment);
        routes.put("repost", h::repost);
        routes.put("message", h::messages);
        routes.put("weibo_crowd", h::crowd);
        routes.put("weibo_crowd_info", h::crowdInfo);
        routes.put("weibo_crowd_create", h::crowdCreate);
        routes.put("weibo_crowd_type", r -> ok(range(PmStore.GROUP_TYPES.length).mapToObj(i -> m("id", i + 1, "title", PmStore.GROUP_TYPES[i], "status", "1")).toList()));
        routes.put("weibo_crowd_member", h::crowdMembers);
        routes.put("weibo_crowd_check", h::crowdCheck);
        routes.put("kankanlist", r -> Wrappers.message(200, "ok", range(PmStore.BEADHOUSES.length).mapToObj(i -> m("id", i + 1, "suppliername", PmStore.BEADHOUSES[i])).toList()));
        routes.put("getmonth", r -> Wrappers.message(200, "ok", Arrays.stream(PmStore.MONTHS).mapToObj(n -> m("name", n + "个月", "value", n)).toList()));
        routes.put("getnulist", r -> Wrappers.message(200, "ok", h.store.users.stream()
                .filter(u -> u.type == 2 && String.valueOf(u.beadhouse).equals(r.param("bid"))).map(u -> m("id", u.uid, "name", u.name, "nickname", u.nickname)).toList()));
        routes.put("order/submit", h::orderSubmit);
        routes.put("order/lists", h::orderList);
        routes.put("order/cancel", h::orderCancel);
        routes.put("pay/appordersubmit", h::pay);
        // the elders a user is linked to: those in a caregiver's care, or those a family member booked the bed for
        routes.put("OldmanList", r -> Wrappers.message(200, "ok", h.store.orders.stream().filter(o -> o.status != -1
                && (String.valueOf(o.nurse).equals(r.param("user_id")) || String.valueOf(o.uid).equals(r.param("user_id")))).map(h::bed).toList()));
        // one elder's bed (persion_id), or the beds a caregiver looks after (nurs_id, BedListActivity)
        routes.put("getbed", r -> Wrappers.message(200, "ok", h.store.orders.stream().filter(o -> String.valueOf(o.id).equals(r.param("persion_id"))
                || o.status != -1 && String.valueOf(o.nurse).equals(r.param("nurs_id"))).map(h::bed).toList()));
        routes.put("oldimg", r -> Wrappers.message(200, "ok", h.store.records.stream().filter(c -> String.valueOf(c.person).equals(r.param("persion_id")))
                .map(c -> m("content", c.content, "created_at", c.created, "data", c.images.isEmpty() ? null : FILES + c.images.get(0))).toList()));
        routes.put("nurshistory", r -> Wrappers.message(200, "ok", h.store.records.stream().filter(c -> String.valueOf(c.nurse).equals(r.param("nurs_id"))).map(h::record).toList()));
        routes.put("nurspost", h::nursePost);
        routes.forEach((path, handler) -> server.route(HOST, path, r -> {
            synchronized (h.store) {
                return handler.handle(r);
            }
        }));
    }

    // ---- wrappers and helpers ----

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) out.put((String) kv[i], kv[i + 1]);
        return out;
    }

    static Map<String, Object> ok(Object data) {
        return Wrappers.info(200, "ok", data);
    }

    static Map<String, Object> done(String info) {
        return Wrappers.info(200, info, null);
    }

    static Map<String, Object> fail(String info) {
        return Wrappers.info(400, info, null);
    }

    static java.util.stream.IntStream range(int n) {
        return java.util.stream.IntStream.range(0, n);
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** The page that the "page" (or "aPage") field asks for, ten a page. */
    static <T> List<T> page(List<T> all, Request r) {
        int from = (Math.max(1, r.intParam("page", r.intParam("aPage", 1))) - 1) * PAGE;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + PAGE));
    }

    /** -1 when the method asks to remove, 1 to add, 0 to toggle. */
    static int wanted(Request r) {
        String m = r.param("method", "").toLowerCase();
        if (m.contains("del") || m.contains("remove") || m.startsWith("un") || m.contains("cancel")) return -1;
        return m.contains("add") || m.contains("follow") ? 1 : 0;
    }

    /** Adds or removes value as the request asks; true when value is in the set afterwards. */
    static boolean apply(Set<Integer> set, int value, Request r) {
        int want = wanted(r);
        if (want == 1 || (want == 0 && !set.contains(value))) set.add(value);
        else set.remove(value);
        return set.contains(value);
    }

    User me(Request r) {
        return blank(r.param("open_id")) ? null : store.users.stream().filter(u -> r.param("open_id").equals(u.openId)).findFirst().orElse(null);
    }

    Object withMe(Request r, java.util.function.Function<User, Object> job) {
        User me = me(r);
        return me == null ? fail("请先登录") : job.apply(me);
    }

    Object withPost(String id, java.util.function.Function<Post, Object> job) {
        Post p = id == null || !id.matches("\\d+") ? null : store.posts.get(Integer.parseInt(id));
        return p == null ? fail("微博不存在") : job.apply(p);
    }

    void serveFile(int id) {
        byte[] data = store.files.get(id);
        server.route(HOST, "file/" + id, r -> new StubServer.Raw(200, data.length > 3 && data[1] == 'P' ? "image/png" : "image/jpeg", data));
    }

    // ---- users ----

    Map<String, Object> user(User u, User viewer) {
        String avatar = FILES + 0;
        return m("uid", String.valueOf(u.uid), "username", u.mobile, "nickname", u.nickname, "real_nickname", u.name, "name", u.name,
                "mobile", u.mobile, "email", "", "sex", u.sex, "signature", u.signature, "title", "", "role_id", u.role, "locate", "",
                "province", "", "city", "", "district", "", "pos_province", "", "pos_city", "", "pos_district", "", "score1", "0",
                "avatar32", avatar, "avatar64", avatar, "avatar128", avatar, "avatar512", avatar, "fans", String.valueOf(store.fans(u)),
                "following", String.valueOf(u.following.size()), "weibocount", String.valueOf(store.postCount(u)),
                "is_following", viewer != null && viewer.following.contains(u.uid) ? 1 : 0,
                "is_followed", viewer != null && u.following.contains(viewer.uid) ? 1 : 0, "is_self", u == viewer ? 1 : 0, "is_admin", false);
    }

    List<Map<String, Object>> users(Collection<Integer> uids, User viewer) {
        return uids.stream().map(id -> store.user(String.valueOf(id))).map(u -> user(u, viewer)).toList();
    }

    Object verify(Request r) {
        String mobile = r.param("account");
        if (blank(mobile) || !mobile.matches("\\d{6,15}")) return fail("手机号格式不正确");
        boolean known = store.user(mobile) != null;
        if ("find".equals(r.param("action")) ? !known : known) return fail(known ? "该手机号已注册" : "该手机号未注册");
        // As with the other stub's SMS send, the code is only stored for account to check, and no
        // message reaches the phone.
        store.codes.put(mobile, PmStore.code());
        return done("验证码已发送");
    }

    /** Registers an account, or with newpassword sets a new password (ForgetPwActivity). */
    Object account(Request r) {
        String mobile = r.param("mobile"), code = r.param(r.param("newpassword") != null ? "code" : "captcha");
        if (blank(code) || !code.equals(store.codes.get(mobile))) return fail("验证码错误");
        User u = store.user(mobile);
        if (r.param("newpassword") != null) {
            if (u == null) return fail("该手机号未注册");
            if ("change".equals(r.param("action")) && me(r) != u) return fail("请先登录");
            if (blank(r.param("newpassword"))) return fail("请输入新密码");
            u.password = r.param("newpassword");
            store.codes.remove(mobile);
            return done("密码修改成功");
        }
        if (u != null) return fail("该手机号已注册");
        if (blank(r.param("nickname")) || blank(r.param("password"))) return fail("请填写昵称和密码");
        if (store.byNickname(r.param("nickname")) != null) return fail("该昵称已被使用");
        if ("2".equals(r.param("type")) && house(r.intParam("beadhouse_id", 0)).isEmpty()) return fail("请选择养老机构");
        u = new User();
        u.uid = store.users.size() + 1;
        u.mobile = mobile;
        u.nickname = r.param("nickname");
        u.name = r.param("name", u.nickname);
        u.password = r.param("password");
        u.openId = java.util.UUID.randomUUID().toString().replace("-", "");
        u.type = r.intParam("type", 1);
        // a caregiver (type 2) works in one bead house and gets the caregiver role "31"
        u.beadhouse = u.type == 2 ? r.intParam("beadhouse_id", 0) : 0;
        u.role = u.type == 2 ? "31" : "1";
        store.users.add(u);
        store.codes.remove(mobile);
        return done("注册成功");
    }

    Object authorization(Request r) {
        String name = r.param("username");
        User u = store.user(name) != null ? store.user(name) : blank(name) ? null : store.byNickname(name);
        if (u == null) return fail("用户不存在");
        if (!u.password.equals(r.param("password"))) return fail("密码错误");
        Map<String, Object> out = ok(m("open_id", u.openId, "timestamp", PmStore.now(),
                "auth", m("audit", 1, "username", u.mobile, "last_login_time", String.valueOf(PmStore.now()), "role_id", u.role, "uid", String.valueOf(u.uid))));
        Map<String, Object> info = user(u, null);
        info.putAll(m("is_following", false, "is_followed", false, "score", "0", "message_unread_count", "0"));
        out.put("data_1", info);
        return out;
    }

    /** All users (群星), the recommended ones, or a user's fans (type 1), following (2) and friends (3). */
    Object people(Request r) {
        User me = me(r);
        List<User> list = new ArrayList<>(store.users);
        if (r.param("type") != null) {
            User u = store.user(r.param("uid")) != null ? store.user(r.param("uid")) : me;
            if (u == null) return fail("用户不存在");
            Predicate<User> fan = o -> o.following.contains(u.uid), followed = o -> u.following.contains(o.uid);
            list.removeIf(("1".equals(r.param("type")) ? fan : "2".equals(r.param("type")) ? followed : fan.and(followed)).negate());
        } else {
            list.remove(me);
            if (r.param("method", "").toLowerCase().contains("recom") && me != null) list.removeIf(o -> me.following.contains(o.uid));
            list.sort(Comparator.comparingInt(o -> -store.fans(o)));
        }
        // without open_id a list of uid's people is uid's own: is_following tells whom uid follows
        User viewer = me != null || r.param("type") == null ? me : store.user(r.param("uid"));
        List<Map<String, Object>> out = page(list, r).stream().map(u -> user(u, viewer)).toList();
        for (int i = 0; i < out.size(); i++) out.get(i).put("ranking", i + 1);
        return ok(out);
    }

    Object follow(Request r) {
        return withMe(r, me -> {
            User who = store.user(r.param("follow_who"));
            if (who == null) return fail("用户不存在");
            if (who == me) return fail("不能关注自己");
            return done(apply(me.following, who.uid, r) ? "关注成功" : "已取消关注");
        });
    }

    Object userData(Request r) {
        // by id, by nickname (as a mention gives it: "@name:"), else the asker's own
        User u = r.param("id") != null ? store.user(r.param("id"))
                : r.param("nickname") != null ? store.byNickname(r.param("nickname").replaceAll("^@|:$", "")) : me(r);
        return u == null ? fail("用户不存在") : ok(user(u, me(r)));
    }

    // ---- posts ----

    Map<String, Object> post(Post p, User viewer) {
        List<String> urls = p.images.stream().map(i -> FILES + i).toList();
        Post source = p.source == null ? null : store.posts.get(p.source);
        return m("id", String.valueOf(p.id), "uid", String.valueOf(p.uid), "content", p.content, "create_time", String.valueOf(p.created),
                "type", p.type, "from", p.from, "crowd_id", String.valueOf(p.crowd), "comment_count", String.valueOf(p.comments.size()),
                "repost_count", String.valueOf(p.reposts), "support_count", String.valueOf(p.likers.size()),
                "is_support", viewer != null && p.likers.contains(viewer.uid) ? 1 : 0, "is_top", "0", "is_first", 0, "status", "1",
                "geolocation_id", "0", "share_url", "http://" + HOST + "/weibo/" + p.id, "image_count", urls.size(),
                "attach", urls.isEmpty() ? null : m("image", m("ori", urls, "thumb", urls)),
                "topic_info", p.topics.isEmpty() ? null : p.topics.stream().map(t -> m("id", String.valueOf(t), "name", store.topics.get(t - 1), "status", "1", "uadmin", "0")).toList(),
                "user", user(store.user(String.valueOf(p.uid)), viewer),
                "data", m("source", source == null ? null : post(source, viewer), "attach_ids", p.images.stream().map(String::valueOf).collect(Collectors.joining(","))));
    }

    /** The page of posts that pass, newest first. */
    List<Map<String, Object>> posts(Predicate<Post> keep, Request r, User viewer) {
        List<Post> list = new ArrayList<>(store.posts.values());
        list.removeIf(keep.negate());
        java.util.Collections.reverse(list);
        if ("hot".equals(r.param("type"))) list.sort(Comparator.comparingInt(p -> -(p.likers.size() + p.comments.size() + p.reposts)));
        return page(list, r).stream().map(p -> post(p, viewer)).toList();
    }

    /** Lists the feeds or publishes (content). */
    Object weibo(Request r) {
        User me = me(r);
        if (r.param("content") != null) return withMe(r, author -> publish(r, author));
        String type = r.param("type", "hot"), uid = r.param("uid"), topic = r.param("topic_id"), crowd = r.param("crowd_id");
        return ok(posts(p -> switch (type) {
            case "follow" -> me != null && me.following.contains(p.uid);
            case "user" -> String.valueOf(p.uid).equals(uid);
            case "topic" -> p.topics.stream().anyMatch(t -> String.valueOf(t).equals(topic));
            case "crowd" -> String.valueOf(p.crowd).equals(crowd);
            default -> true;
        }, r, me));
    }

    Object publish(Request r, User author) {
        List<Integer> images = new ArrayList<>();
        Object extra = r.param("extra") == null ? null : StubServer.GSON.fromJson(r.param("extra"), Map.class).get("attach_ids");
        for (String id : extra == null ? new String[0] : extra.toString().split(",")) {
            if (id.trim().matches("\\d+") && Integer.parseInt(id.trim()) < store.files.size()) images.add(Integer.parseInt(id.trim()));
        }
        String text = r.param("content").trim();
        if (text.isEmpty() && images.isEmpty()) return fail("内容不能为空");
        if (images.size() > 9) return fail("最多上传9张图片");
        Group group = r.param("crowd_id") == null ? null : store.group(r.param("crowd_id"));
        if (r.param("crowd_id") != null && (group == null || !Integer.valueOf(1).equals(group.members.get(author.uid)))) return fail("您没有权限");
        Post p = newPost(author, text, images.isEmpty() ? "feed" : "image", r.param("from", ""));
        p.images.addAll(images);
        p.crowd = group == null ? 0 : group.id;
        return done("发布成功");
    }

    /** Stores a post: its #topics# go to topic_info, each @mention gets a message. */
    Post newPost(User author, String text, String type, String from) {
        Post p = new Post();
        p.id = store.nextPost++;
        p.uid = author.uid;
        p.type = type;
        p.from = from;
        Matcher t = TOPIC.matcher(text);
        while (t.find()) if (!p.topics.contains(store.topic(t.group(1)))) p.topics.add(store.topic(t.group(1)));
        p.content = TOPIC.matcher(text).replaceAll("").trim();
        store.posts.put(p.id, p);
        int id = p.id;
        server.route(HOST, "weibo/" + id, r -> {
            synchronized (store) {
                return withPost(String.valueOf(id), q -> ok(post(q, me(r))));
            }
        });
        server.route(HOST, "weibo_comment/" + id, r -> {
            synchronized (store) {
                return withPost(String.valueOf(id), q -> ok(q.comments.stream().map(c -> m("id", String.valueOf(c.id), "uid", String.valueOf(c.uid), "weibo_id", String.valueOf(id), "content", c.content,
                        "create_time", PmStore.date(c.created), "to_comment_id", c.to, "user", user(store.user(String.valueOf(c.uid)), me(r)))).toList()));
            }
        });
        Matcher at = MENTION.matcher(text);
        while (at.find()) {
            User to = store.byNickname(at.group(1));
            if (to != null && to != author) store.message(to, "Common_system", author, author.nickname + "提到了你", p.content, p.id, "weibo");
        }
        return p;
    }

    Object attachment(Request r) {
        return withMe(r, me -> {
            String data = r.param("data", "");
            int comma = data.indexOf(',');
            try {
                int id = store.file(Base64.getMimeDecoder().decode(data.substring(comma + 1)));
                serveFile(id);
                return ok(m("id", String.valueOf(id)));
            } catch (IllegalArgumentException e) {
                return fail("图片格式不正确");
            }
        });
    }

    Object support(Request r) {
        // a like is given once: a second one (that asks for no removal) is refused
        return withMe(r, me -> withPost(r.param("row"), p -> p.likers.contains(me.uid) && wanted(r) != -1 ? fail("您已赞过")
                : done(apply(p.likers, me.uid, r) ? "点赞成功" : "已取消点赞")));
    }

    Object comment(Request r) {
        return withMe(r, me -> withPost(r.param("weibo_id"), p -> {
            if (blank(r.param("content"))) return fail("评论内容不能为空");
            Comment c = new Comment();
            c.id = p.comments.size() + 1;
            c.uid = me.uid;
            c.content = r.param("content").trim();
            c.to = r.intParam("to_comment_id", 0);
            p.comments.add(c);
            User owner = store.user(String.valueOf(p.uid));
            if (owner != me) store.message(owner, "Common_system", me, me.nickname + "评论了你的微博", c.content, p.id, "weibo");
            return done("评论成功");
        }));
    }

    Object repost(Request r) {
        return withMe(r, me -> withPost(r.param("weibo_id"), via -> {
            Post source = store.posts.getOrDefault(r.intParam("source_id", -1), via);
            Post p = newPost(me, r.param("content", ""), "repost", r.param("from", ""));
            p.source = source.id;
            source.reposts++;
            if (via != source) via.reposts++;
            User owner = store.user(String.valueOf(source.uid));
            if (owner != me) store.message(owner, "Common_system", me, me.nickname + "转发了你的微博", p.content, p.id, "weibo");
            return done("转发成功");
        }));
    }

    Object topics(Request r) {
        List<Integer> ids = range(store.topics.size()).map(i -> i + 1).boxed().collect(Collectors.toList());
        ids.sort(Comparator.comparingLong(t -> -store.posts.values().stream().filter(p -> p.topics.contains(t)).count()));
        return ok(page(ids, r).stream().map(t -> m("id", String.valueOf(t), "name", store.topics.get(t - 1))).toList());
    }

    /** type 1 posts, 2 users, 3 topics, 4 groups whose text holds searchkey. */
    Object search(Request r) {
        String key = r.param("searchkey", "");
        User me = me(r);
        return switch (r.param("type", "1")) {
            case "2" -> ok(page(store.users.stream().filter(u -> u.nickname.contains(key)).toList(), r).stream().map(u -> user(u, me)).toList());
            case "3" -> ok(range(store.topics.size()).filter(i -> store.topics.get(i).contains(key)).mapToObj(i -> m("id", String.valueOf(i + 1), "name", store.topics.get(i))).toList());
            case "4" -> ok(page(store.groups.stream().filter(g -> g.title.contains(key)).toList(), r).stream().map(g -> group(g, me)).toList());
            default -> ok(posts(p -> p.content.contains(key), r, me));
        };
    }

    Object messages(Request r) {
        return withMe(r, me -> {
            String kind = r.param("type", "Common_system");
            List<Message> list = store.messages.stream().filter(x -> x.to == me.uid && x.kind.equals(kind)).toList();
            return ok(page(list, r).stream().map(x -> m("content", m("title", x.title, "content", x.content, "create_time", String.valueOf(x.created),
                    "args", m("id", x.argId, "type", x.argType), "user", m("uid", x.from.uid, "nickname", x.from.nickname, "avatar64", FILES + 0)))).toList());
        });
    }

    // ---- groups ----

    Map<String, Object> group(Group g, User viewer) {
        Integer status = viewer == null ? null : g.members.get(viewer.uid);
        List<String> members = g.members.entrySet().stream().filter(e -> e.getValue() == 1).map(e -> String.valueOf(e.getKey())).toList();
        return m("id", String.valueOf(g.id), "title", g.title, "logo", FILES + 1, "background", FILES + 1, "intro", "", "notice", "",
                "type", g.type, "type_id", String.valueOf(g.typeId), "type_str", g.type, "member_count", String.valueOf(members.size()),
                "post_count", String.valueOf(store.posts.values().stream().filter(p -> p.crowd == g.id).count()), "member_alias", "成员",
                "allow_user_post", "1", "status", "1", "sort", "0", "activity", "0", "create_time", String.valueOf(g.created), "uid", String.valueOf(g.uid),
                "user", user(store.user(String.valueOf(g.uid)), viewer), "is_follow", status == null ? 0 : 1, "is_check", Integer.valueOf(1).equals(status) ? 1 : 0,
                "check_count", String.valueOf(g.members.size() - members.size()), "member_ids", members,
                "permission", viewer != null && viewer.uid == g.uid ? "admin" : Integer.valueOf(1).equals(status) ? "member" : "guest");
    }

    /** Lists all groups, mine (made) or those I follow (joined); with flag=join asks to join or leaves. */
    Object crowd(Request r) {
        User me = me(r);
        String flag = r.param("flag", "all");
        if ("join".equals(flag)) {
            return withMe(r, u -> {
                Group g = store.group(r.param("id"));
                if (g == null) return fail("圈子不存在");
                if (g.uid == u.uid) return fail("您是圈主");
                if (g.members.containsKey(u.uid) && wanted(r) != 1) {
                    g.members.remove(u.uid);
                    return done("已退出圈子");
                }
                if (g.members.containsKey(u.uid)) return fail("已申请过该圈子");
                g.members.put(u.uid, 0);
                store.message(store.user(String.valueOf(g.uid)), "Weibo_crowd", u, u.nickname + "申请加入" + g.title, g.title, g.id, "check");
                return done("申请已提交，等待审核");
            });
        }
        if (!"all".equals(flag) && me == null) return fail("请先登录");
        return ok(page(store.groups.stream().filter(g -> "my".equals(flag) ? g.uid == me.uid
                : !"follow".equals(flag) || Integer.valueOf(1).equals(g.members.get(me.uid))).toList(), r).stream().map(g -> group(g, me)).toList());
    }

    Object crowdInfo(Request r) {
        Group g = store.group(r.param("id"));
        return g == null ? fail("圈子不存在") : ok(group(g, me(r)));
    }

    Object crowdCreate(Request r) {
        return withMe(r, me -> {
            // the type is known by its name, else by its id
            int named = Arrays.asList(PmStore.GROUP_TYPES).indexOf(r.param("type")) + 1, type = named > 0 ? named : r.intParam("type_id", 0);
            if (blank(r.param("title"))) return fail("请填写圈子名称");
            if (type < 1 || type > PmStore.GROUP_TYPES.length) return fail("请选择圈子类型");
            if (store.groups.stream().anyMatch(g -> g.title.equals(r.param("title").trim()))) return fail("圈子名称已存在");
            Group g = new Group();
            g.id = store.groups.size() + 1;
            g.uid = me.uid;
            g.title = r.param("title").trim();
            g.typeId = type;
            g.type = PmStore.GROUP_TYPES[type - 1];
            g.members.put(me.uid, 1);
            store.groups.add(g);
            return Wrappers.info(200, "创建成功", group(g, me));
        });
    }

    /** The members of a group, or with flag=check those who ask to join. */
    Object crowdMembers(Request r) {
        Group g = store.group(r.param("id"));
        if (g == null) return fail("圈子不存在");
        int status = "check".equals(r.param("flag")) ? 0 : 1;
        return ok(page(g.members.entrySet().stream().filter(e -> e.getValue() == status).toList(), r).stream()
                .map(e -> m("id", String.valueOf(g.id), "crowd_id", String.valueOf(g.id), "uid", String.valueOf(e.getKey()), "status", String.valueOf(status),
                        "position", "1", "create_time", String.valueOf(g.created), "update_time", String.valueOf(g.created), "last_view", "0", "activity", "0",
                        "user", user(store.user(String.valueOf(e.getKey())), me(r)))).toList());
    }

    Object crowdCheck(Request r) {
        return withMe(r, me -> {
            Group g = store.group(r.param("id"));
            User who = store.user(r.param("uid"));
            if (g == null) return fail("圈子不存在");
            if (g.uid != me.uid) return fail("您没有权限");
            if (who == null || !Integer.valueOf(0).equals(g.members.get(who.uid))) return fail("没有该申请");
            boolean pass = "1".equals(r.param("flag"));
            if (pass) g.members.put(who.uid, 1);
            else g.members.remove(who.uid);
            store.message(who, "Weibo_crowd", me, (pass ? "已通过你加入" : "已拒绝你加入") + g.title, g.title, g.id, "crowd");
            return done(pass ? "已通过" : "已拒绝");
        });
    }

    // ---- bed stays, orders and care records ----

    String house(int id) {
        return id >= 1 && id <= PmStore.BEADHOUSES.length ? PmStore.BEADHOUSES[id - 1] : "";
    }

    Map<String, Object> order(Order o) {
        User nurse = store.user(String.valueOf(o.nurse));
        return m("id", o.id, "order_id", String.valueOf(o.id), "order_sn", o.sn, "amount", String.format("%.2f", o.months * 30 * 9.9),
                "beadhouse_id", o.beadhouse, "beadhouse_name", house(o.beadhouse), "buy_days", o.months * 30, "contact_phone", o.phone,
                "occupant", o.occupant, "started_at", o.started, "ended_at", o.ended, "create_at", o.created, "status", o.status,
                "user", List.of(m("id", o.id, "bed_name", o.bed, "nurs_id", o.nurse, "nurs_name", nurse == null ? "" : nurse.name,
                        "nurs_nickname", nurse == null ? "" : nurse.nickname, "nurs_mobile", nurse == null ? "" : nurse.mobile, "nurs_email", null,
                        "nurs_photo", null, "occupant_name", o.occupant, "order_id", o.id, "order_sn", o.sn, "persion_id", o.id)));
    }

    /** An elder's bed: the elder (persion_id) is the order's occupant. */
    Map<String, Object> bed(Order o) {
        return m("beadhouse_id", o.beadhouse, "beadhouse_name", house(o.beadhouse), "bed_number", o.bed, "bed_name", o.bed,
                "bed_username", o.occupant, "persion_id", o.id, "order_id", String.valueOf(o.id), "created_at", o.created);
    }

    Map<String, Object> record(Record c) {
        Order o = store.orders.stream().filter(x -> x.id == c.orderId).findFirst().orElse(null);
        return m("id", c.id, "order_id", String.valueOf(c.orderId), "beadhouse_id", c.beadhouse, "beadhouse_name", house(c.beadhouse),
                "bed_number", c.bed, "bed_username", o == null ? "" : o.occupant, "persion_id", c.person, "position", c.content,
                "created_at", c.created, "created_by", c.nurse);
    }

    Object orderSubmit(Request r) {
        User me = me(r);
        if (me == null) return Wrappers.message(401, "请先登录", null);
        int house = r.intParam("beadhouse_id", 0), months = r.intParam("buyMonthCount", 0);
        User nurse = store.user(r.param("nurs_id"));
        if (house(house).isEmpty()) return Wrappers.message(400, "请选择养老机构", null);
        for (String f : new String[]{"bed_name", "occupant", "children_name", "contact_phone", "started_at", "ended_at"}) {
            if (blank(r.param(f))) return Wrappers.message(400, "缺少" + f, null);
        }
        if (months < 1) return Wrappers.message(400, "请选择租赁时长", null);
        if (r.param("nurs_id") != null && (nurse == null || nurse.type != 2 || nurse.beadhouse != house)) return Wrappers.message(400, "护工不存在", null);
        Order o = new Order();
        o.id = store.orders.size() + 1;
        o.sn = String.format("PM%d%04d", PmStore.now(), o.id);
        o.uid = me.uid;
        o.beadhouse = house;
        o.months = months;
        o.nurse = nurse == null ? 0 : nurse.uid;
        o.bed = r.param("bed_name");
        o.occupant = r.param("occupant");
        o.children = r.param("children_name");
        o.phone = r.param("contact_phone");
        o.started = r.param("started_at");
        o.ended = r.param("ended_at");
        store.orders.add(o);
        return Wrappers.message(200, "下单成功", order(o));
    }

    /** My orders, all or of one status: 0 in review, 1 unpaid, 2 paid, 3 in service (-1 cancelled, 4 done). */
    Object orderList(Request r) {
        User me = me(r);
        if (me == null) return Wrappers.v2(401, "请先登录", null);
        String status = r.param("status", "all");
        List<Order> list = new ArrayList<>(store.orders.stream().filter(o -> o.uid == me.uid && ("all".equals(status) || String.valueOf(o.status).equals(status))).toList());
        java.util.Collections.reverse(list);
        return Wrappers.v2(200, "ok", page(list, r).stream().map(this::order).toList());
    }

    Order myOrder(Request r, String field) {
        User me = me(r);
        return store.orders.stream().filter(o -> me != null && o.uid == me.uid && (String.valueOf(o.id).equals(r.param(field)) || o.sn.equals(r.param(field)))).findFirst().orElse(null);
    }

    Object orderCancel(Request r) {
        Order o = myOrder(r, "id");
        if (o == null) return Wrappers.message(400, "订单不存在", null);
        if (o.status != 0 && o.status != 1) return Wrappers.message(400, "该订单不能取消", null);
        o.status = -1;
        return Wrappers.message(200, "订单已取消", "");
    }

    /**
     * The prepay answer of a payment SDK, a billing service: it is handed out, but no payment ever
     * arrives, so the order stays unpaid.
     */
    Object pay(Request r) {
        String id = r.param("order_id");
        Order o = store.orders.stream().filter(x -> String.valueOf(x.id).equals(id) || x.sn.equals(id)).findFirst().orElse(null);
        if (o == null || o.status != 1) return Wrappers.message(400, o == null ? "订单不存在" : "该订单不能支付", null);
        String amount = String.format("%.2f", o.months * 30 * 9.9), nonce = PmStore.code();
        if ("wx_app".equals(r.param("pay_type"))) {
            // Every field here is made up locally. A real WeChat Pay prepayid comes from its order
            // service, and the sign is computed with the merchant key, so these values could not
            // start a payment in the WeChat SDK.
            return Wrappers.message(200, "ok", m("appid", "stand-in", "partnerid", "stand-in", "prepayid", "prepay-" + o.sn, "package", "Sign=WXPay",
                    "noncestr", nonce, "timestamp", String.valueOf(PmStore.now()), "sign", "unsigned"));
        }
        // This order string has no sign field, unlike the signed order strings that app payment
        // SDKs take.
        return Wrappers.message(200, "ok", "app_id=stand-in&out_trade_no=" + o.sn + "&total_amount=" + amount + "&nonce=" + nonce);
    }

    Object nursePost(Request r) {
        User nurse = store.user(r.param("user_id"));
        Order o = store.orders.stream().filter(x -> String.valueOf(x.id).equals(r.param("order_id"))).findFirst().orElse(null);
        if (nurse == null || o == null || o.nurse != nurse.uid) return Wrappers.message(400, "您不是该老人的护工", null);
        if (blank(r.param("content"))) return Wrappers.message(400, "请填写护理内容", null);
        Record c = new Record();
        c.id = store.records.size() + 1;
        c.orderId = o.id;
        c.beadhouse = o.beadhouse;
        c.bed = o.bed;
        c.nurse = nurse.uid;
        c.person = o.id;
        c.content = r.param("content").trim();
        for (Request.Part part : r.files.getOrDefault("tmp_name[]", List.of())) {
            c.images.add(store.file(part.data));
            serveFile(c.images.get(c.images.size() - 1));
        }
        store.records.add(0, c);
        return Wrappers.message(200, "提交成功", null);
    }
}
