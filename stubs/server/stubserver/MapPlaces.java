// Part of the server stand-in (see StubServer): the map's place search, which AMap's servers give
// and which can't be had here (host amap.example, asked by the stand-in of the AMap search SDK in
// stubs/libs/com/amap/api/services). The places are the map's own data: a fixed seed set of named
// places around three city centres. place/around answers those within a radius of a point, of the
// asked keyword, types and city, nearest first, one page of the asked size (pages count from 0).
package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public final class MapPlaces {
    private MapPlaces() {
    }

    static final String HOST = "amap.example";

    /** Name, type, province, city, district, address, latitude, longitude. */
    static final String[][] PLACES = {
            {"天安门", "风景名胜", "北京市", "北京市", "东城区", "东长安街", "39.9087", "116.3975"},
            {"天安门广场", "风景名胜", "北京市", "北京市", "东城区", "东长安街", "39.9031", "116.3976"},
            {"人民大会堂", "政府机构及社会团体", "北京市", "北京市", "西城区", "西长安街", "39.9032", "116.3925"},
            {"中国国家博物馆", "科教文化服务", "北京市", "北京市", "东城区", "东长安街16号", "39.9037", "116.4013"},
            {"故宫博物院", "风景名胜", "北京市", "北京市", "东城区", "景山前街4号", "39.9163", "116.3972"},
            {"中山公园", "体育休闲服务", "北京市", "北京市", "东城区", "中华路4号", "39.9100", "116.3930"},
            {"劳动人民文化宫", "风景名胜", "北京市", "北京市", "东城区", "东华门街道", "39.9105", "116.4010"},
            {"天安门东地铁站", "交通设施服务", "北京市", "北京市", "东城区", "东长安街", "39.9078", "116.4013"},
            {"天安门西地铁站", "交通设施服务", "北京市", "北京市", "西城区", "西长安街", "39.9077", "116.3914"},
            {"北京饭店", "住宿服务", "北京市", "北京市", "东城区", "东长安街33号", "39.9080", "116.4083"},
            {"毛主席纪念堂", "风景名胜", "北京市", "北京市", "东城区", "天安门广场南侧", "39.8994", "116.3975"},
            {"全聚德(前门店)", "餐饮服务", "北京市", "北京市", "东城区", "前门大街30号", "39.8978", "116.3982"},
            {"王府井百货大楼", "购物服务", "北京市", "北京市", "东城区", "王府井大街255号", "39.9149", "116.4108"},
            {"北京协和医院", "医疗保健服务", "北京市", "北京市", "东城区", "帅府园1号", "39.9125", "116.4170"},
            {"人民广场", "风景名胜", "上海市", "上海市", "黄浦区", "人民大道", "31.2317", "121.4753"},
            {"上海博物馆", "科教文化服务", "上海市", "上海市", "黄浦区", "人民大道201号", "31.2284", "121.4755"},
            {"上海大剧院", "科教文化服务", "上海市", "上海市", "黄浦区", "人民大道300号", "31.2313", "121.4710"},
            {"上海市人民政府", "政府机构及社会团体", "上海市", "上海市", "黄浦区", "人民大道200号", "31.2304", "121.4737"},
            {"人民广场地铁站", "交通设施服务", "上海市", "上海市", "黄浦区", "西藏中路", "31.2330", "121.4750"},
            {"第一百货商店", "购物服务", "上海市", "上海市", "黄浦区", "南京东路830号", "31.2352", "121.4766"},
            {"国际饭店", "住宿服务", "上海市", "上海市", "黄浦区", "南京西路170号", "31.2354", "121.4707"},
            {"上海音乐厅", "科教文化服务", "上海市", "上海市", "黄浦区", "延安东路523号", "31.2272", "121.4795"},
            {"南京东路步行街", "购物服务", "上海市", "上海市", "黄浦区", "南京东路", "31.2365", "121.4800"},
            {"外滩", "风景名胜", "上海市", "上海市", "黄浦区", "中山东一路", "31.2400", "121.4900"},
            {"豫园", "风景名胜", "上海市", "上海市", "黄浦区", "福佑路168号", "31.2272", "121.4921"},
            {"断桥残雪", "风景名胜", "浙江省", "杭州市", "西湖区", "北山街", "30.2588", "120.1527"},
            {"白堤", "风景名胜", "浙江省", "杭州市", "西湖区", "北山街", "30.2560", "120.1500"},
            {"平湖秋月", "风景名胜", "浙江省", "杭州市", "西湖区", "孤山路", "30.2540", "120.1480"},
            {"杭州香格里拉饭店", "住宿服务", "浙江省", "杭州市", "西湖区", "北山街78号", "30.2600", "120.1440"},
            {"楼外楼", "餐饮服务", "浙江省", "杭州市", "西湖区", "孤山路30号", "30.2528", "120.1440"},
            {"浙江省博物馆孤山馆区", "科教文化服务", "浙江省", "杭州市", "西湖区", "孤山路25号", "30.2530", "120.1430"},
            {"岳王庙", "风景名胜", "浙江省", "杭州市", "西湖区", "北山街80号", "30.2570", "120.1380"},
            {"湖滨银泰in77", "购物服务", "浙江省", "杭州市", "上城区", "东坡路7号", "30.2577", "120.1650"},
            {"龙翔桥地铁站", "交通设施服务", "浙江省", "杭州市", "上城区", "延安路", "30.2600", "120.1660"},
            {"西湖文化广场", "体育休闲服务", "浙江省", "杭州市", "拱墅区", "中山北路", "30.2770", "120.1640"},
            {"雷峰塔", "风景名胜", "浙江省", "杭州市", "西湖区", "南山路15号", "30.2315", "120.1485"},
    };

    static void register(StubServer server) {
        server.route(HOST, "place/around", r -> {
            double lat, lng;
            int radius, page, size;
            try {
                lat = Double.parseDouble(r.param("lat"));
                lng = Double.parseDouble(r.param("lng"));
                radius = Integer.parseInt(r.param("radius", "3000"));
                // Pages count from 0 here, so page 1 with the default page_size of 20 skips the
                // first 20 places. AMap's place search web service counts its pages from 1.
                page = Integer.parseInt(r.param("page", "0"));
                size = Integer.parseInt(r.param("page_size", "20"));
            } catch (RuntimeException e) {
                return answer("0", "INVALID_PARAMS", 0, new ArrayList<>(), new ArrayList<>());
            }
            String keyword = r.param("keywords", ""), city = r.param("city", "");
            List<String> types = Arrays.stream(r.param("types", "").split("\\|")).filter(t -> !t.isEmpty()).collect(Collectors.toList());
            List<String[]> matching = Arrays.stream(PLACES).filter(p -> p[0].contains(keyword)
                    && (types.isEmpty() || types.contains(p[1])) && (city.isEmpty() || p[3].startsWith(city))).collect(Collectors.toList());
            List<String[]> near = matching.stream().filter(p -> distance(lat, lng, p) <= radius).collect(Collectors.toList());
            if ("distance".equals(r.param("sort"))) near.sort(Comparator.comparingDouble(p -> distance(lat, lng, p)));
            List<Map<String, Object>> pois = near.stream().skip((long) page * size).limit(size).map(p -> {
                Map<String, Object> poi = new LinkedHashMap<>();
                poi.put("name", p[0]);
                poi.put("type", p[1]);
                poi.put("province", p[2]);
                poi.put("city", p[3]);
                poi.put("district", p[4]);
                poi.put("address", p[5]);
                poi.put("lat", Double.parseDouble(p[6]));
                poi.put("lng", Double.parseDouble(p[7]));
                poi.put("distance", Math.round(distance(lat, lng, p)));
                return poi;
            }).collect(Collectors.toList());
            List<String> cities = near.isEmpty() ? matching.stream().map(p -> p[3]).distinct().collect(Collectors.toList()) : new ArrayList<>();
            return answer("1", "OK", near.size(), pois, cities);
        });
    }

    private static Map<String, Object> answer(String status, String info, int count, List<Map<String, Object>> pois, List<String> cities) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("status", status);
        out.put("info", info);
        out.put("count", count);
        out.put("pois", pois);
        out.put("suggestion_cities", cities);
        return out;
    }

    private static double distance(double lat, double lng, String[] place) {
        return distance(lat, lng, Double.parseDouble(place[6]), Double.parseDouble(place[7]));
    }

    /** Metres between two points on the earth (haversine). */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }
}
