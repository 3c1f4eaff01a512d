/** Part of the portal stand-in (see PortalServer): the in-memory store, seeded at start with sample data of each kind the app lists. */
package portal;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static portal.Json.obj;

final class Store {

    private static final Pattern JSON_ID = Pattern.compile("\"id\"\\s*:\\s*\"?(\\w+)");

    /** One account, shared by both API generations (old field names are mapped in OldApi). */
    static final class User {
        final int id;
        final String mobile;
        String nickname, avatar = "", email = "", bio = "", password = "";
        int gender, authWechat, credits;
        final long created = now();
        final Set<String> likes = new HashSet<>();
        final Set<String> keeps = new LinkedHashSet<>();   // "News:101", "Complaint:3"

        User(int id, String mobile) {
            this.id = id;
            this.mobile = mobile;
            this.nickname = "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
        }
    }

    final String base;
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1000;

    final Map<String, User> users = new HashMap<>();          // by mobile
    final Map<String, User> tokens = new HashMap<>();
    final Map<String, String> pendingCodes = new HashMap<>();  // phone -> code not yet used
    final Map<String, String> sentCodes = new HashMap<>();     // phone -> last code sent

    final List<Map<String, Object>> channels = new ArrayList<>();
    final List<Map<String, Object>> articles = new ArrayList<>();
    final Map<String, List<Map<String, Object>>> banners = new HashMap<>();
    final List<Map<String, Object>> splash = new ArrayList<>();
    final List<Map<String, Object>> photoAds = new ArrayList<>();
    final List<Map<String, Object>> appCenter = new ArrayList<>();
    final Map<String, List<Map<String, Object>>> comments = new HashMap<>();  // "News:101" -> rows
    final List<Map<String, Object>> posts = new ArrayList<>();      // complaints and hot-chat posts
    final List<Map<String, Object>> express = new ArrayList<>();
    final List<Map<String, Object>> categories = new ArrayList<>();
    final List<Map<String, Object>> products = new ArrayList<>();
    final Map<String, List<Map<String, Object>>> atlas = new HashMap<>();     // item_id -> images
    final List<Map<String, Object>> videos = new ArrayList<>();
    final List<Map<String, Object>> market = new ArrayList<>();
    final List<Map<String, Object>> ads = new ArrayList<>();
    final List<Map<String, Object>> appsCats = new ArrayList<>();
    final List<Map<String, Object>> apps = new ArrayList<>();
    final Map<String, Set<String>> subscriptions = new HashMap<>();   // device_id -> app ids
    final List<Map<String, Object>> convenience = new ArrayList<>();
    final List<Map<String, Object>> appSet = new ArrayList<>();
    final List<Map<String, Object>> plates = new ArrayList<>();
    final List<Map<String, Object>> openAds = new ArrayList<>();
    final List<Map<String, Object>> coupons = new ArrayList<>();
    final List<Map<String, Object>> feedback = new ArrayList<>();
    final List<Map<String, Object>> shares = new ArrayList<>();
    final Map<String, Map<String, String>> devices = new HashMap<>();
    final Set<String> wifiOffline = new HashSet<>();
    final Map<String, byte[]> uploads = new HashMap<>();      // "/img/upload/.." -> bytes
    Map<String, Object> weather, theme, appShare, version;

    Store(String base) {
        this.base = base;
        seed();
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String date(long secs) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(secs * 1000));
    }

    synchronized int nextId() {
        return ++nextId;
    }

    String img(String name) {
        return base + "img/" + name + ".png";
    }

    String imgs(String... names) {
        StringBuilder sb = new StringBuilder();
        for (String n : names) sb.append(sb.length() > 0 ? "," : "").append(img(n));
        return sb.toString();
    }

    // ---- accounts ----

    String issueCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        pendingCodes.put(phone, code);
        sentCodes.put(phone, code);
        System.out.println("[portal] SMS code for " + phone + ": " + code);
        return code;
    }

    boolean codeMatches(String phone, String code) {
        return phone != null && code != null && code.equals(pendingCodes.get(phone));
    }

    /** Checks and uses up the code; the account is made on its first login. */
    User useCode(String phone, String code) {
        if (!codeMatches(phone, code)) return null;
        pendingCodes.remove(phone);
        return userFor(phone);
    }

    User userFor(String phone) {
        User u = users.get(phone);
        if (u == null) {
            u = new User(nextId(), phone);
            users.put(phone, u);
        }
        return u;
    }

    String newToken(User u) {
        String t = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(t, u);
        return t;
    }

    User byToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    // ---- content lookups ----

    Map<String, Object> article(String id) {
        if (id == null) return null;
        String key = id.split("\\?")[0];
        for (Map<String, Object> a : articles) {
            if (key.equals(a.get("id")) || key.equals(a.get("foreign_id"))) return a;
        }
        try {   // a Base64 JSON id such as {"id":"102"}
            String json = new String(Base64.getDecoder().decode(key), StandardCharsets.UTF_8);
            Matcher m = JSON_ID.matcher(json);
            return m.find() ? article(m.group(1)) : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    Map<String, Object> post(String id) {
        for (Map<String, Object> p : posts) {
            if (String.valueOf(p.get("id")).equals(id)) return p;
        }
        return null;
    }

    List<Map<String, Object>> commentsOf(String item, String id) {
        return comments.computeIfAbsent(item + ":" + id, k -> new ArrayList<>());
    }

    Map<String, Object> addComment(String item, String id, User u, String content) {
        Map<String, Object> c = obj("id", nextId(), "user_id", u == null ? 0 : u.id, "nickname", u == null ? "游客" : u.nickname,
                "avatar", u == null ? "" : u.avatar, "content", content, "create_time", now());
        commentsOf(item, id).add(0, c);
        return c;
    }

    /** The rows of kind item ("News" or "Complaint") the user keeps, newest first; rows gone since are left out. */
    List<Map<String, Object>> kept(User u, String item) {
        List<Map<String, Object>> rows = new ArrayList<>();
        List<String> keys = new ArrayList<>(u.keeps);
        Collections.reverse(keys);
        for (String k : keys) {
            if (!k.startsWith(item + ":")) continue;
            String id = k.substring(item.length() + 1);
            Map<String, Object> row = item.equals("News") ? article(id) : post(id);
            if (row != null) rows.add(row);
        }
        return rows;
    }

    int likeCount(String newsId) {
        int n = 0;
        for (User u : users.values()) if (u.likes.contains(newsId)) n++;
        return n;
    }

    /** Rows whose key equals the value; an empty value keeps every row. */
    static List<Map<String, Object>> where(List<Map<String, Object>> rows, String key, String value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : rows) if (value.isEmpty() || value.equals(String.valueOf(row.get(key)))) out.add(row);
        return out;
    }

    static <T> List<T> page(List<T> all, int p, int rows) {
        int from = Math.max(0, (p - 1) * rows);
        if (rows <= 0 || from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + rows)));
    }

    // ---- seed ----

    private void channel(int id, String name, boolean tab) {
        channels.add(obj("id", id, "name", name, "tab", tab));
    }

    private int tmp = 0;

    /** One feed row; newsId is the foreign_id used by likes, collects and comments. */
    private Map<String, Object> art(int cat, int mode, int label, String title, String cover, String imageTitle,
                                    String description, String link) {
        int n = ++tmp;
        long created = now() - n * 3600L;
        Map<String, Object> a = obj("id", String.valueOf(n), "foreign_id", String.valueOf(100 + n), "newscat_id", cat,
                "show_mode", mode, "title", title, "cover", cover, "image_title", imageTitle,
                "description", description, "link", link, "label_id", label,
                "count_click", String.valueOf(40 + n * 7), "create_time", date(created), "created", created,
                "content", title + "。本文为示例内容，由本地门户替身提供。");
        articles.add(a);
        return a;
    }

    private String pages(String... names) {
        StringBuilder sb = new StringBuilder();
        for (String n : names) sb.append(sb.length() > 0 ? "," : "").append(base).append("app/page/").append(n);
        return sb.toString();
    }

    private void seed() {
        channel(1, "推荐", true);
        channel(2, "本地", true);
        channel(3, "图集", true);
        channel(4, "视频", true);
        channel(5, "通知公告", false);

        art(1, 31, 14, "关于开展夏季用电安全检查的通知", "", "", "", "");
        art(1, 0, 1, "城区新增三条公交线路 下周一起试运行", img("news1"), "", "", "");
        Map<String, Object> photoSet = art(1, 1, 0, "滨江公园春色", imgs("photo1", "photo2", "photo3"), "春日花海,湖畔步道,晨练人群", "", "");
        art(1, 2, 10, "便民服务指南", img("guide"), "", pages("guide"), "");
        art(1, 3, 0, "两栏推荐", imgs("tile1", "tile2"), "办事大厅,社保查询", pages("hall", "insurance"), "");
        art(1, 4, 0, "三栏推荐", imgs("tile3", "tile4", "tile5"), "公积金,交通违章,水电缴费", pages("fund", "traffic", "bills"), "");
        art(1, 5, 0, "四栏推荐", imgs("tile6", "tile7", "tile8", "tile9"), "医院挂号,图书馆,天气,公交", pages("hospital", "library", "weather", "bus"), "");
        art(1, 6, 0, "热门服务", imgs("tile1", "tile2", "tile3", "tile4", "tile5"), "办事,社保,公积金,违章,缴费", pages("hall", "insurance", "fund", "traffic", "bills"), "");
        art(1, 8, 0, "专题推荐", imgs("topic1", "topic2", "topic3", "topic4"), "美食,旅游,文化,体育", pages("food", "travel", "culture", "sports"), "");
        art(1, 12, 2, "社区志愿者招募活动", img("news2"), "", "", base + "app/page/volunteer");
        art(1, 13, 0, "市民热线服务说明", img("news3"), "", "", base + "app/page/hotline");
        art(1, 14, 0, "年度工作报告（PDF）", img("news4"), "", base + "files/sample.pdf", "");
        Map<String, Object> big = art(1, 20, 5, "老街改造完成 重现历史风貌", img("news5"), "", "", "");
        big.put("description", Base64.getEncoder().encodeToString(("{\"id\":\"" + big.get("foreign_id") + "\"}").getBytes(StandardCharsets.UTF_8)));
        art(1, 21, 0, "精选三格", imgs("tile6", "tile7", "tile8"), "早餐地图,周末去哪,亲子活动", pages("breakfast", "weekend", "kids"), "");
        art(1, 22, 0, "图片三格", imgs("tile9", "tile1", "tile2"), "夜景,河岸,街巷", pages("night", "river", "street"), "");
        art(1, 23, 0, "翻转图", imgs("flip1", "flip2"), "", pages("flip1", "flip2"), "");
        String[] local = {"老旧小区加装电梯工作启动", "夜市经济带来新活力", "中小学暑期托管服务开始报名", "社区卫生服务中心延长服务时间",
            "河道清淤工程顺利完工", "图书馆新增自助借还设备", "全民健身运动会开幕", "垃圾分类示范小区评选揭晓",
            "新建停车场投入使用", "农贸市场升级改造", "长者饭堂覆盖所有社区"};
        for (int i = 0; i < local.length; i++) {
            art(2, i % 4 == 3 ? 2 : 0, i == 0 ? 3 : 0, local[i], img("local" + (i + 1)), "", i % 4 == 3 ? pages("local" + (i + 1)) : "", "");
        }
        Map<String, Object> photoSet2 = art(3, 1, 0, "古镇影像", imgs("photo4", "photo5", "photo6"), "石桥,祠堂,巷口", "", "");
        art(3, 1, 0, "湿地候鸟", imgs("photo7", "photo8", "photo9"), "白鹭,苍鹭,鸬鹚", "", "");
        art(4, 2, 7, "一分钟看懂医保新政", img("video1"), "", base + "app/video/1", "");
        art(4, 2, 7, "航拍新城夜景", img("video2"), "", base + "app/video/2", "");
        art(5, 31, 14, "端午节假期办事大厅安排", "", "", "", "");
        art(5, 31, 14, "燃气管道检修停气公告", "", "", "", "");
        art(5, 31, 14, "关于征集民生实事项目的公告", "", "", "", "");

        banners.put("1", new ArrayList<>(List.of(
            obj("cover", img("banner1"), "title", "城区新增三条公交线路", "read_type", 2, "link_type", "0", "link", "", "news_id", "102"),
            obj("cover", img("banner2"), "title", "社区志愿者招募", "read_type", 1, "link_type", "0", "link", base + "app/page/volunteer", "news_id", ""))));
        banners.put("2", new ArrayList<>(List.of(
            obj("cover", img("banner3"), "title", "夜市经济", "read_type", 1, "link_type", "1", "link", base + "app/page/nightmarket", "news_id", ""))));

        splash.add(obj("type", 1, "address", img("splash1"), "size", String.valueOf(Media.imageFor("splash1").length),
                "duration", 3, "action_type", 3, "module", "new", "item_id", "102", "link", ""));
        photoAds.add(obj("photo", img("ad1"), "name", "城市旅游节", "link", base + "app/page/festival",
                "action_type", 1, "module", "new", "item_id", ""));
        photoAds.add(obj("photo", img("ad2"), "name", "老街改造完成", "link", "", "action_type", 2, "module", "new",
                "item_id", big.get("foreign_id")));

        String[][] centre = {{"社保查询", "insurance"}, {"公积金", "fund"}, {"交通违章", "traffic"}, {"医院挂号", "hospital"}, {"水电缴费", "bills"}};
        for (int i = 0; i < centre.length; i++) {
            appCenter.add(obj("id", i + 1, "title", centre[i][0], "icon", img("icon-" + centre[i][1]),
                    "link", base + "app/page/" + centre[i][1], "type", 1));
        }
        weather = obj("city", "本市", "date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()), "weather", "多云",
                "temperature", "26", "temp_low", "21", "temp_high", "29", "wind", "东南风2级", "humidity", "68%",
                "icon", img("icon-weather"));
        theme = obj("data", obj(
                "colors", obj("main_color", "#1565C0", "after_click_color", "#1565C0", "before_click_color", "#888888"),
                "images", obj("index_top_bg", "", "index_bottom_bg", "#FFFFFF", "personal_bg", ""),
                "icons", List.of(icon("home"), icon("opinion"), icon("in"), icon("user")),
                "icons_appcenter", obj("before_click_url", "", "before_click_url_v2", img("icon-appcenter"))));
        appShare = obj("title", "掌上城市服务", "desc", "资讯、办事、民意，一个应用就够了", "link", base + "app/page/download",
                "imgUrl", img("icon-share"));
        version = obj("versionCode", 39, "versionName", "5.0.8", "info", "新版本 5.0.8：\n1. 首页频道加载更快\n2. 修复已知问题",
                "downurls", base + "app/download");

        addComment("News", "102", null, "新线路经过我家门口，太方便了！");
        addComment("News", "102", null, "希望早晚高峰能加密班次。");

        long t = now();
        posts.add(obj("id", 1, "mobile", "", "nickname", "市民A", "head_portrait", img("avatar-a"), "content", "人民路路灯坏了好几天，晚上很黑，请尽快修理。",
                "create_time", t - 7200, "update_time", 0, "images", "post1.png,post2.png", "img_path", base + "img/",
                "anonymous", false, "device_id", "seed", "cat_id", "40", "count_praise", 3, "count_click", 25, "hidden", false));
        posts.add(obj("id", 2, "mobile", "", "nickname", "匿名用户", "head_portrait", "", "content", "建议在学校门口增设减速带。",
                "create_time", t - 86400, "update_time", 0, "images", "", "img_path", base + "img/",
                "anonymous", true, "device_id", "seed", "cat_id", "41", "count_praise", 1, "count_click", 9, "hidden", false));
        addComment("Complaint", "1", null, "已转交市政部门处理。");
        express.add(obj("id", 1, "head_portrait", img("avatar-b"), "nickname", "小记者", "content", "滨江路今晨有马拉松比赛，部分路段临时封闭。",
                "create_time", t - 3600, "images", "express1.png", "img_path", base + "img/", "cat_id", "1", "device_id", "seed"));
        express.add(obj("id", 2, "head_portrait", img("avatar-c"), "nickname", "热心市民", "content", "中心广场今晚有露天电影。",
                "create_time", t - 1800, "images", "", "img_path", base + "img/", "cat_id", "1", "device_id", "seed"));

        cat("NewsCat", 10, "资讯", 0, "0");
        for (Map<String, Object> c : channels) cat("NewsCat", (Integer) c.get("id"), (String) c.get("name"), 10, "0");
        cat("ProductCat", 20, "特产", 0, "1");
        cat("ProductCat", 21, "农产品", 20, "1");
        cat("ProductCat", 22, "手工艺品", 20, "1");
        cat("ProductCat", 23, "旅游线路", 0, "0");
        cat("FeedbackCat", 40, "意见建议", 0, "0");
        cat("FeedbackCat", 41, "功能咨询", 0, "0");

        product(1, "21", "高山绿茶", "产自高山茶园，清香回甘。");
        product(2, "21", "农家腊肉", "传统工艺烟熏，咸香适口。");
        product(3, "22", "竹编果篮", "手工编织，结实耐用。");
        product(4, "23", "古镇一日游", "游古镇、品小吃、看非遗表演。");
        gallery(String.valueOf(photoSet.get("foreign_id")), (String) photoSet.get("image_title"), "photo1", "photo2", "photo3");
        gallery(String.valueOf(photoSet2.get("foreign_id")), (String) photoSet2.get("image_title"), "photo4", "photo5", "photo6");

        videos.add(obj("id", 1, "title", "一分钟看懂医保新政", "image", img("video1"), "total_time", "01:05", "url", base + "app/video/1"));
        videos.add(obj("id", 2, "title", "航拍新城夜景", "image", img("video2"), "total_time", "03:20", "url", base + "app/video/2"));

        market.add(obj("id", 1, "name", "公交查询", "icon", img("icon-bus"), "package", "com.example.bus", "count_download", 1260, "platform", "1"));
        market.add(obj("id", 2, "name", "医院挂号", "icon", img("icon-hospital"), "package", "com.example.hospital", "count_download", 830, "platform", "1"));
        ad(-1, "应用推荐", "app/page/apps");
        ad(-1, "便民服务", "app/page/services");
        ad(15, "安全生产月", "app/page/safety");
        ad(28, "文明城市创建", "app/page/civility");

        coupons.add(obj("id", 1, "title", "老街小吃满30减5券", "desc", "老街商户通用，限堂食。"));
        coupons.add(obj("id", 2, "title", "公交乘车8折券", "desc", "扫码乘车时自动抵扣。"));
        appsCats.add(obj("cat_id", 1, "cat_name", "出行"));
        appsCats.add(obj("cat_id", 2, "cat_name", "生活"));
        apps.add(obj("id", 1, "cat_id", "1", "appname", "实时公交", "icon", img("icon-bus"), "summary", "查询公交到站时间", "link", base + "app/page/bus"));
        apps.add(obj("id", 2, "cat_id", "1", "appname", "停车导航", "icon", img("icon-parking"), "summary", "附近停车场空位", "link", base + "app/page/parking"));
        apps.add(obj("id", 3, "cat_id", "2", "appname", "水电缴费", "icon", img("icon-bills"), "summary", "在线缴纳水电燃气费", "link", base + "app/page/bills"));

        conv(1, "1", "社保查询", "insurance");
        conv(2, "1", "公积金", "fund");
        conv(3, "1", "违章查询", "traffic");
        conv(4, "2", "便民热线", "hotline");
        conv(5, "2", "天气预报", "weather");
        appSet.add(obj("id", 1, "pid", "1", "title", "办事指南", "image_def", img("icon-guide"), "jump_type", "1", "url", base + "app/page/guide", "module", "", "action", "", "value", ""));
        appSet.add(obj("id", 2, "pid", "1", "title", "政策解读", "image_def", img("icon-policy"), "jump_type", "1", "url", base + "app/page/policy", "module", "", "action", "", "value", ""));
        plates.add(obj("id", 1, "name", "新闻"));
        plates.add(obj("id", 2, "name", "服务"));
        plates.add(obj("id", 3, "name", "互动"));
        openAds.add(obj("id", 1, "name", "开屏", "title", "城市旅游节", "type", "1", "link", base + "app/page/festival", "module", "News",
                "item_cat_id", "0", "item_id", "102", "sort", "1", "count_click", "0", "start_time", t - 86400, "end_time", t + 86400 * 30,
                "remain_time", "3", "image", img("splash2"), "width", "720", "height", "1280"));
    }

    /** A bottom-tab icon of the skin: its pictures before and after a tap; "" keeps the tab's own title. */
    private Map<String, Object> icon(String tab) {
        return obj("title", "", "before_click_url", img("icon-tab-" + tab), "after_click_url", img("icon-tab-" + tab + "-on"));
    }

    private void cat(String module, int id, String name, int parent, String showMode) {
        categories.add(obj("module", module, "cat_id", id, "cat_name", name, "parent_id", parent, "show_mode", showMode));
    }

    private void product(int id, String cat, String name, String intro) {
        products.add(obj("id", id, "cat_id", cat, "name", name, "image", img("product" + id), "intro", intro));
        gallery("p" + id, name + "正面," + name + "细节", "product" + id, "product" + id + "b");
    }

    private void gallery(String itemId, String describe, String... names) {
        String[] ds = describe.split(",");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            rows.add(obj("image", img(names[i]), "describe", i < ds.length ? ds[i] : "", "filename", names[i] + ".png"));
        }
        atlas.put(itemId, rows);
    }

    private void ad(int cat, String name, String path) {
        int id = ads.size() + 1;
        ads.add(obj("id", id, "item_cat_id", String.valueOf(cat), "name", name, "cover", img("ad-" + id), "photo", img("ad-" + id),
                "image", img("ad-" + id), "link", base + path, "module", "", "type", "1", "item_id", ""));
    }

    private void conv(int id, String position, String title, String page) {
        convenience.add(obj("id", id, "position", position, "open_type", "1", "title", title, "link", base + "app/page/" + page,
                "module", "", "action", "", "value", "", "hide_header", "0", "background", img("icon-" + page)));
    }

    /** A copy of a row without the store's own bookkeeping keys. */
    static Map<String, Object> view(Map<String, Object> row, String... drop) {
        Map<String, Object> m = new LinkedHashMap<>(row);
        for (String k : drop) m.remove(k);
        return m;
    }
}
