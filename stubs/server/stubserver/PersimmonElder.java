// Part of the server stand-in (see StubServer, PersimmonStore): the persimmon v2 elder-care
// endpoints ({status_code, message, data}, 200 is success). The nursing homes and their elders
// with the readings their devices record are the home's own data: a fixed set is kept here, made
// from a seeded generator so that every run sees the same readings.
package stubserver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.function.Function;
import java.util.stream.Collectors;

import static stubserver.PersimmonStore.*;

public final class PersimmonElder {
    private PersimmonElder() {
    }

    static final int DAY = 24 * 3600;
    /** The elders the homes keep, four per home: name, sex, age, id number (what bind/search asks for). */
    public static final String[][] ELDERS = {{"张秀英", "女", "86", "110105193801010021"}, {"王建国", "男", "79", "110105194503120035"},
            {"李桂兰", "女", "91", "110105193307250046"}, {"刘德胜", "男", "74", "11010519500918005X"}, {"陈淑珍", "女", "82", "310115194211030062"},
            {"赵国强", "男", "88", "310115193606140077"}, {"孙玉梅", "女", "77", "310115194708220084"}, {"周志明", "男", "93", "310115193102280091"}};
    static final String[] SCORES = {"eat", "bathe", "dress_up", "dress", "stool_control", "urination_control", "go_to_bathroom",
            "move_bed_chair", "level_walking", "stair_activity", "cognitive_function", "aggressive_behavior", "depressive_symptoms",
            "consciousness_level", "vision", "hearing", "communicate", "viability", "working_ability", "space_time_cognition",
            "personnel_cognition", "social_communication_ability", "dementia", "mental_disease", "fall_down", "get_lost", "choke", "suicide"};

    static void routes() {
        Random random = new Random(7);
        String[][] homes = {{"康乐养老院", "北京市朝阳区", "116.48", "39.95"}, {"福寿园", "上海市浦东新区", "121.54", "31.22"}};
        for (String[] h : homes) {
            Rec house = insert("beadhouse", rec("name", h[0], "address", h[1], "longitude", Double.parseDouble(h[2]), "latitude", Double.parseDouble(h[3])));
            house.put("avatar_url", PersimmonInteraction.card("#A5D6A7", h[0]));
            for (int k = 0; k < 4; k++) {
                String[] x = ELDERS[4 * (house.i("id") - 1) + k];
                Rec e = insert("elder", rec("beadhouse_id", house.i("id"), "name", x[0], "sex", x[1], "age", Integer.parseInt(x[2]), "id_number", x[3],
                        "bh_elder_id", 100 * house.i("id") + k + 1, "bed", (k / 2 + 1) + "0" + (k % 2 + 1) + "床",
                        "check_in_time", now() - (200 + random.nextInt(500)) * DAY, "body_signs", k % 2 == 0 ? "高血压" : "良好"));
                e.put("avatar", PersimmonInteraction.card("#CE93D8", e.s("name")));
                readings(e, random);
            }
        }
        on("v2/user/elder/bind/search", r -> {
            me(r);
            Rec e = first("elder", "id_number", need(r, "id_number").toUpperCase(), "name", need(r, "name"));
            if (e == null) throw fail("没有找到该老人，请核对姓名和身份证号");
            return ok2(elder(e).with("remark_name", r.param("remark_name", "")));
        });
        on("v2/user/elder/bind/apply", r -> {
            Rec me = me(r);
            Rec e = first("elder", "beadhouse_id", needInt(r, "beadhouse_id"), "bh_elder_id", needInt(r, "bh_elder_id"));
            if (e == null) throw fail("没有找到该老人");
            if (first("bind", "user_id", me.i("id"), "elder_id", e.i("id"), "status", 1) != null) throw fail("你已绑定该老人");
            String name = need(r, "user_name"), idNumber = need(r, "user_id_number"), phone = need(r, "user_phone");
            // The home checks the applicant's identity: a well-formed id number and mobile are agreed.
            boolean valid = idNumber.matches("\\d{17}[\\dXx]") && phone.matches("1\\d{10}");
            insert("bind", rec("user_id", me.i("id"), "elder_id", e.i("id"), "remark_name", need(r, "remark_name"), "user_name", name,
                    "user_id_number", idNumber, "user_phone", phone, "status", valid ? 1 : 2, "reason", valid ? "信息核对无误" : "身份证号或手机号不正确",
                    "last_visit_time", 0, "updated_at", now()));
            return Wrappers.v2(200, valid ? "绑定成功" : "申请未通过", null);
        });
        on("v2/user/elder/bind/applies", r -> {
            Rec me = me(r);
            return ok2(page2(r, newest(where("bind", "user_id", me.i("id"))).stream().map(b -> rec("id", b.i("id"),
                    "elder", elder(byId("elder", b.i("elder_id")))).copy(b, "status", "reason", "remark_name", "updated_at"))
                    .collect(Collectors.toList())));
        });
        on("v2/user/elder/list", r -> {
            Rec me = me(r);
            return ok2(rec("has_apply", where("bind", "user_id", me.i("id")).isEmpty() ? 0 : 1, "list", where("bind", "user_id", me.i("id"), "status", 1)
                    .stream().map(b -> elder(byId("elder", b.i("elder_id"))).copy(b, "remark_name", "last_visit_time")).collect(Collectors.toList())));
        });
        on("v2/user/elder/info", r -> {
            Rec e = bound(r);
            Rec b = first("bind", "user_id", me(r).i("id"), "elder_id", e.i("id"), "status", 1);
            b.put("last_visit_time", now());
            Rec house = byId("beadhouse", e.i("beadhouse_id"));
            List<Rec> checks = last(e, "vital", 7);
            Rec latest = checks.get(checks.size() - 1);
            List<Rec> evaluations = newest(where("evaluation", "elder_id", e.i("id")));
            Rec sleep = newest(where("sleep", "elder_id", e.i("id"))).get(0);
            return ok2(rec("avatar", e.s("avatar"), "remark_name", b.s("remark_name"), "check_in_time", e.i("check_in_time"), "bed", e.s("bed"),
                    "beadhouse", rec("name", house.s("name")), "position", rec("longitude", house.get("longitude"), "latitude", house.get("latitude"), "address", house.s("address")),
                    "health", rec("ability_score", evaluations.get(0).i("final_garde_score"), "sleep_score", sleep.i("score"),
                            "warning_count", count("notice", "elder_id", e.i("id")), "temperature", (int) Math.round(((Number) latest.get("temperature")).doubleValue()))
                            .copy(latest, "heart_rate", "respiratory_rate", "low_blood_pressure", "high_blood_pressure"),
                    "health_record", rec("heart_rate", column(checks, "heart_rate"), "respiratory_rate", column(checks, "respiratory_rate"),
                            "low_blood_pressure", column(checks, "low_blood_pressure"), "high_blood_pressure", column(checks, "high_blood_pressure"),
                            "temperature", column(checks, "temperature"))));
        });
        on("v2/user/elder/notice/list", r -> ok2(page2(r, newest(where("notice", "elder_id", bound(r).i("id"))))));
        on("v2/user/elder/evaluation_report/list", r -> ok2(page2(r, newest(where("evaluation", "elder_id", bound(r).i("id"))).stream()
                .map(x -> rec("id", x.i("id")).copy(x, "daily_living_activity_grade_score", "mental_state_grade_score", "result", "send_time",
                        "sensory_perception_communicate_grade_score", "social_grade_score", "use_national_standard")).collect(Collectors.toList()))));
        on("v2/user/elder/evaluation_report/detail", r -> ok2(report(r, "evaluation")));
        on("v2/user/elder/examination_report/list", r -> ok2(page2(r, newest(where("examination", "elder_id", bound(r).i("id"))).stream()
                .map(x -> rec("id", x.i("id")).copy(x, "examination_time", "hospital", "send_time")).collect(Collectors.toList()))));
        on("v2/user/elder/examination_report/detail", r -> ok2(report(r, "examination")));
        on("v2/user/elder/sleep/day", r -> {
            Rec e = bound(r);
            Rec night = first("sleep", "elder_id", e.i("id"), "day", day(time(r, "day")));
            if (night == null) throw fail("当天没有睡眠数据");
            Rec out = new Rec();
            out.putAll(night);
            for (String k : new String[]{"id", "elder_id", "day", "create_datetime"}) out.remove(k);
            return ok2(out);
        });
        on("v2/user/elder/sleep/week", r -> ok2(period(bound(r), day(time(r, "week")), 7)));
        on("v2/user/elder/sleep/month", r -> {
            Calendar c = calendar(time(r, "month"));
            c.set(Calendar.DAY_OF_MONTH, 1);
            return ok2(period(bound(r), day((int) (c.getTimeInMillis() / 1000)), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        });
    }

    static Map<String, Object> ok2(Object data) {
        return Wrappers.v2(200, "成功", data);
    }

    static Rec page2(Request r, List<Rec> rows) {
        int size = Math.max(1, r.intParam("page_size", 10));
        return rec("list", slice(r, rows), "total", rows.size(), "page_count", (rows.size() + size - 1) / size);
    }

    /** The elder the request names, which must be bound to the user and agreed. */
    static Rec bound(Request r) {
        Rec me = me(r);
        Rec e = byId("elder", r, "elder_id");
        if (first("bind", "user_id", me.i("id"), "elder_id", e.i("id"), "status", 1) == null) throw fail("你没有绑定该老人");
        return e;
    }

    static Rec report(Request r, String table) {
        Rec x = byId(table, r, "id");
        r.params.put("elder_id", x.s("elder_id"));
        bound(r);
        Rec out = new Rec();
        out.putAll(x);
        return out;
    }

    static Rec elder(Rec e) {
        Rec house = byId("beadhouse", e.i("beadhouse_id"));
        return rec("id", e.i("id")).copy(e, "name", "sex", "age", "avatar", "id_number", "bh_elder_id", "bed", "check_in_time")
                .with("beadhouse", rec("id", house.i("id"), "name", house.s("name")));
    }

    static int time(Request r, String name) {
        long t = Long.parseLong(need(r, name).replaceAll("\\..*", ""));
        return (int) (t > 100_000_000_000L ? t / 1000 : t);
    }

    static Calendar calendar(int time) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
        c.setTimeInMillis(time * 1000L);
        return c;
    }

    static int day(int time) {
        return PersimmonOrganize.day(time);
    }

    static List<Rec> last(Rec e, String table, int n) {
        List<Rec> rows = where(table, "elder_id", e.i("id"));
        return rows.subList(Math.max(0, rows.size() - n), rows.size());
    }

    static List<Object> column(List<Rec> rows, String key) {
        return rows.stream().map(x -> x.get(key)).collect(Collectors.toList());
    }

    /** The nights from the first day on, with their averages. */
    static Rec period(Rec e, int first, int days) {
        List<Rec> nights = new ArrayList<>();
        for (int k = 0; k < days; k++) {
            Rec n = first("sleep", "elder_id", e.i("id"), "day", first + k * DAY);
            if (n != null) nights.add(n);
        }
        Rec out = new Rec();
        for (String key : new String[]{"score", "sleeping", "heart_rate", "respiratory_rate", "turn_over", "temperature", "humidity"}) {
            Function<Rec, Double> value = n -> n.get(key) instanceof List ? ((List<?>) n.get(key)).stream().mapToDouble(v -> ((Number) v).doubleValue()).average().orElse(0)
                    : ((Number) n.get(key)).doubleValue();
            List<Double> values = nights.stream().map(value).collect(Collectors.toList());
            double average = values.stream().mapToDouble(v -> v).average().orElse(0);
            out.put(key, key.equals("temperature") ? values.stream().map(v -> Math.round(v * 10) / 10.0).collect(Collectors.toList())
                    : values.stream().map(v -> (int) Math.round(v)).collect(Collectors.toList()));
            out.put(key + "_average", key.equals("temperature") ? (Object) (Math.round(average * 10) / 10.0) : (Object) (int) Math.round(average));
        }
        return out;
    }

    /** What the home's devices and doctors recorded for the elder: vitals, nights, notices and reports. */
    static void readings(Rec e, Random random) {
        int today = day(now());
        for (int d = 60; d >= 0; d--) {
            int day = today - d * DAY;
            Rec v = insert("vital", rec("elder_id", e.i("id"), "heart_rate", 60 + random.nextInt(30), "respiratory_rate", 14 + random.nextInt(8),
                    "temperature", Math.round((36.2 + random.nextDouble()) * 10) / 10.0, "low_blood_pressure", 65 + random.nextInt(25),
                    "high_blood_pressure", 110 + random.nextInt(50), "create_datetime", day + 9 * 3600));
            if (v.i("high_blood_pressure") > 150) {
                insert("notice", rec("elder_id", e.i("id"), "notice", e.s("name") + " 收缩压偏高: " + v.i("high_blood_pressure"), "send_time", day + 9 * 3600));
            }
            List<String> times = new ArrayList<>();
            List<Integer> depth = new ArrayList<>(), heart = new ArrayList<>(), breath = new ArrayList<>(), turns = new ArrayList<>(), humidity = new ArrayList<>();
            List<Double> temperature = new ArrayList<>();
            int[] stages = new int[4];
            for (int h = 0; h < 9; h++) {
                times.add(String.format("%02d:00", (22 + h) % 24));
                int stage = h == 0 ? 0 : 1 + random.nextInt(3);
                stages[stage]++;
                depth.add(stage);
                heart.add(55 + random.nextInt(20));
                breath.add(12 + random.nextInt(6));
                turns.add(random.nextInt(5));
                temperature.add(Math.round((24 + 3 * random.nextDouble()) * 10) / 10.0);
                humidity.add(40 + random.nextInt(20));
            }
            int sleeping = (9 - stages[0]) * 60 - random.nextInt(40);
            insert("sleep", rec("elder_id", e.i("id"), "day", day, "score", Math.min(100, 20 + sleeping / 10 + stages[3] * 3),
                    "before_sleeping", 10 + random.nextInt(50), "sleeping", sleeping,
                    "sleep_proportion", rec("conscious", stages[0] * 100 / 9, "light", stages[1] * 100 / 9, "middle", stages[2] * 100 / 9, "deep", 100 - (stages[0] + stages[1] + stages[2]) * 100 / 9),
                    "times", times, "depth", depth, "heart_rate", heart, "respiratory_rate", breath, "turn_over", turns, "temperature", temperature, "humidity", humidity));
        }
        for (int k = 2; k >= 0; k--) {
            int when = today - (k * 90 + 5) * DAY;
            Rec x = rec("elder_id", e.i("id"), "use_national_standard", "GB/T 老年人能力评估", "evaluation_time", when, "send_time", when + DAY, "create_datetime", when);
            for (String s : SCORES) x.put(s + "_score", random.nextInt(4) * 5);
            int daily = sum(x, 0, 10), mental = sum(x, 10, 13), sense = sum(x, 13, 17), social = sum(x, 17, 22);
            int grade = daily + mental + sense + social;
            insert("evaluation", x.with("daily_living_activity_score", daily, "mental_state_score", mental, "social_score", social,
                    "daily_living_activity_grade_score", daily / 25, "mental_state_grade_score", mental / 10, "sensory_perception_communicate_grade_score", sense / 15,
                    "social_grade_score", social / 20, "preliminary_capacity_assessment", grade / 60, "final_garde_score", grade,
                    "result", grade >= 200 ? "能力完好" : grade >= 120 ? "轻度失能" : "中度失能"));
            int height = 150 + random.nextInt(30);
            double weight = Math.round((45 + random.nextDouble() * 30) * 10) / 10.0;
            insert("examination", rec("elder_id", e.i("id"), "hospital", "社区医院", "examination_time", when, "send_time", when + 2 * DAY, "create_datetime", when,
                    "height", height, "weight", weight, "bmi", Math.round(weight / (height / 100.0 * height / 100.0) * 10) / 10.0,
                    "temperature", 36.5, "pulse", 60 + random.nextInt(30), "low_blood_pressure", 65 + random.nextInt(25), "high_blood_pressure", 110 + random.nextInt(50),
                    "oxygen_saturation_value", 95 + random.nextInt(5), "fasting_glucose", 4 + random.nextInt(4), "postprandial_glucose", 6 + random.nextInt(5),
                    "cholesterol_total", 3 + random.nextInt(4), "hdlc", 1 + random.nextInt(2), "cdlc", 2 + random.nextInt(3), "triglycerides", 1 + random.nextInt(2),
                    "uric_acid", 200 + random.nextInt(200), "qrs_interval", 80 + random.nextInt(40), "rr_interval", 700 + random.nextInt(300),
                    "heart_rate", 60 + random.nextInt(30), "analytic_result", "各项指标基本正常"));
        }
    }

    static int sum(Rec x, int from, int to) {
        int total = 0;
        for (int k = from; k < to; k++) total += x.i(SCORES[k] + "_score");
        return total;
    }
}
