// Part of the server stand-in (see StubServer): the Pm line's data, kept in memory for one server.
package stubserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;

import javax.imageio.ImageIO;

public class PmStore {
    /** The store of the server started last; a test reads the SMS codes through it. */
    static volatile PmStore current;

    /** The SMS code last sent to this mobile: no SMS leaves the stand-in, so a test reads it here. */
    public static String lastCode(String mobile) {
        return current.codes.get(mobile);
    }

    static class User {
        int uid, type, beadhouse;
        String mobile, nickname, name, password, openId;
        String sex = "0", signature = "", role;
        long created = now();
        final Set<Integer> following = new LinkedHashSet<>();
    }

    static class Post {
        int id, uid, crowd;
        Integer source;
        String content, type, from;
        long created = now();
        final List<Integer> images = new ArrayList<>(), topics = new ArrayList<>();
        final Set<Integer> likers = new LinkedHashSet<>();
        final List<Comment> comments = new ArrayList<>();
        int reposts;
    }

    static class Comment {
        int id, uid, to;
        String content;
        long created = now();
    }

    static class Group {
        int id, uid, typeId;
        String title, type;
        long created = now();
        /** uid to status: 0 asks to join, 1 member. */
        final Map<Integer, Integer> members = new LinkedHashMap<>();
    }

    static class Message {
        int to, argId;
        String kind, title, content, argType;
        User from;
        long created = now();
    }

    static class Order {
        int id, uid, beadhouse, nurse, months, status = 1;
        String sn, bed, phone, children, occupant, started, ended, created = date(now());
    }

    static class Record {
        int id, orderId, beadhouse, nurse, person;
        String bed, content, created = date(now());
        final List<Integer> images = new ArrayList<>();
    }

    final Map<String, String> codes = new LinkedHashMap<>();
    final List<User> users = new ArrayList<>();
    final Map<Integer, Post> posts = new LinkedHashMap<>();
    final List<String> topics = new ArrayList<>();
    final List<Group> groups = new ArrayList<>();
    final List<Message> messages = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    final List<Record> records = new ArrayList<>();
    final List<byte[]> files = new ArrayList<>();
    int nextPost = 1;

    // Seed: what a fresh server offers before anyone writes, plain data.
    /** the bead houses (care homes) a user picks at registering and ordering */
    static final String[] BEADHOUSES = {"Sunny Garden Care Home", "Riverside Elder House", "Pine Hill Nursing Home"};
    /** the stay lengths on offer, in months */
    static final int[] MONTHS = {1, 3, 6, 12};
    /** the kinds of group */
    static final String[] GROUP_TYPES = {"Hobby", "Health", "Neighbours"};
    /** placeholder pictures, one solid colour each: 0 avatar, 1 group logo, 2-4 the ads, 5-8 time-bank pages */
    static final int[] PICTURES = {0x9e9e9e, 0x607d8b, 0xe53935, 0x43a047, 0x1e88e5, 0xfb8c00, 0x8e24aa, 0x00897b, 0xfdd835};

    PmStore() {
        for (int rgb : PICTURES) files.add(png(rgb));
        current = this;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String date(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000));
    }

    static String code() {
        return String.valueOf(ThreadLocalRandom.current().nextInt(100000, 1000000));
    }

    User user(String key) {
        for (User u : users) {
            if (key != null && (key.equals(u.openId) || key.equals(String.valueOf(u.uid)) || key.equals(u.mobile))) return u;
        }
        return null;
    }

    User byNickname(String nickname) {
        for (User u : users) if (u.nickname.equals(nickname)) return u;
        return null;
    }

    int fans(User u) {
        int n = 0;
        for (User o : users) if (o.following.contains(u.uid)) n++;
        return n;
    }

    int postCount(User u) {
        int n = 0;
        for (Post p : posts.values()) if (p.uid == u.uid) n++;
        return n;
    }

    Group group(String id) {
        for (Group g : groups) if (String.valueOf(g.id).equals(id)) return g;
        return null;
    }

    /** The id of the topic of this name, which is made if it is new. */
    int topic(String name) {
        if (!topics.contains(name)) topics.add(name);
        return topics.indexOf(name) + 1;
    }

    void message(User to, String kind, User from, String title, String content, int argId, String argType) {
        Message m = new Message();
        m.to = to.uid;
        m.kind = kind;
        m.from = from;
        m.title = title;
        m.content = content;
        m.argId = argId;
        m.argType = argType;
        messages.add(0, m);
    }

    int file(byte[] data) {
        files.add(data);
        return files.size() - 1;
    }

    private static byte[] png(int rgb) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = image.getGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, 64, 64);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
