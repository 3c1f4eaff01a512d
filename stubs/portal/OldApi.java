/**
 * Part of the portal stand-in (see PortalServer): the older form API of handler/RemoteDataHandler,
 * POST /Api/{m}/{a}/timeMillis/{ms} (and the SJRetrofit calls Public/checkUpdate, Public/pushLogin), answering
 * {status, info, data, count} with every row value a string. Status -1 = bad token on a route that needs the user.
 */
package portal;

import portal.PortalServer.Req;
import portal.PortalServer.Resp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static portal.Json.obj;
import static portal.Store.where;

final class OldApi {

    private final Store store;

    OldApi(Store store) {
        this.store = store;
    }

    private static Resp env(int status, String info) {
        return env(status, info, new ArrayList<>(), 0);
    }

    private static Resp env(int status, String info, List<Map<String, Object>> rows, int count) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> row : rows) data.add(strings(row));
        return Resp.json(obj("status", status, "info", info, "data", data, "count", count));
    }

    private static Map<String, Object> strings(Map<String, Object> row) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : row.entrySet()) m.put(e.getKey(), e.getValue() == null ? "" : String.valueOf(e.getValue()));
        return m;
    }

    /** One page of rows by p and listRows, with count = all rows. */
    private static Resp list(Req r, List<Map<String, Object>> rows) {
        return env(1, "", Store.page(rows, r.intParam("p", 1), r.intParam("listRows", 10)), rows.size());
    }

    private static Resp one(Map<String, Object> row, String info) {
        List<Map<String, Object>> rows = new ArrayList<>();
        rows.add(row);
        return env(1, info, rows, 1);
    }

    Resp handle(Req r, String route) {
        String[] seg = route.split("/");
        String m = seg.length > 0 && !seg[0].isEmpty() ? seg[0] : "Index";
        String a = seg.length > 1 && !seg[1].equals("timeMillis") ? seg[1] : "index";
        String token = r.param("token");
        Store.User u = store.byToken(token.isEmpty() ? null : token);
        boolean badToken = !token.isEmpty() && u == null;
        switch (m + "/" + a) {
            case "Public/checkUpdate": {
                Map<String, Object> v = store.version;
                if (r.intParam("versionCode", 0) >= (Integer) v.get("versionCode")) return env(0, "已是最新版本");
                return Resp.json(obj("status", 1, "info", v.get("info"), "downurls", v.get("downurls"),
                        "data", List.of(strings(v)), "count", 1));
            }
            case "Public/pushLogin":
            case "Public/pushLogin2": {
                String id = r.param("device_id").isEmpty() ? r.param("devicetoken") : r.param("device_id");
                store.devices.put(id, new LinkedHashMap<>(r.form));
                return env(1, "设备已登记");
            }
            case "OpenAd/index":
                return list(r, store.openAds);
            case "Sms/index": {
                String phone = r.param("phone").isEmpty() ? r.param("phonenum") : r.param("phone");
                if (!phone.matches("1\\d{10}")) return env(0, "请输入正确的手机号");
                if (r.param("type").equals("3") && !store.users.containsKey(phone)) return env(0, "该手机号尚未注册");
                store.issueCode(phone);
                return one(obj("phone", phone, "type", r.param("type")), "短信验证码已发送");
            }
            case "Sms/check_verify_code":
                return store.codeMatches(r.param("phone"), r.param("verify_code")) ? env(1, "验证成功") : env(0, "验证码错误");
            case "User/smsLogin":
                return login(store.useCode(r.param("phone"), r.param("verify_code")), null);
            case "User/register": {
                Store.User existing = store.users.get(r.param("phone"));
                if (existing != null && !existing.password.isEmpty()) return env(0, "该手机号已注册");
                return login(store.useCode(r.param("phone"), r.param("verify_code")), r.param("password"));
            }
            case "User/reset_password":
                if (!store.users.containsKey(r.param("phone"))) return env(0, "该手机号尚未注册");
                return login(store.useCode(r.param("phone"), r.param("verify_code")), r.param("password"));
            case "Member/resetPwd":
                if (!store.users.containsKey(r.param("phonenum"))) return env(0, "该手机号尚未注册");
                return login(store.useCode(r.param("phonenum"), r.param("vercode")), r.param("password"));
            case "FeedbackSimple/insert":
                if (r.param("content").isEmpty()) return env(0, "请输入反馈内容");
                store.feedback.add(obj("id", store.nextId(), "content", r.param("content"), "device_id", r.param("device_id"),
                        "user_id", u == null ? 0 : u.id, "create_time", Store.now()));
                return env(1, "感谢您的反馈");
            case "Comment/insert": {
                if (r.param("content").isEmpty()) return env(0, "请输入评论内容");
                String item = r.param("item").isEmpty() ? "News" : r.param("item");
                store.addComment(item, r.param("item_id"), u, r.param("content"));
                return env(1, "评论成功");
            }
            case "News/index":
                return r.param("id").isEmpty() ? list(r, newsRows(r.param("cat_id"))) : newsShow(r, u);
            case "News/getNewsByCatId":
                return list(r, newsRows(r.param("cat_id")));
            case "News/check_keep":
                return env(u != null && u.keeps.contains("News:" + r.param("id")) ? 1 : 0, "");
            case "News/count_praise":
            case "Complaint/count_praise": {
                Map<String, Object> row = m.equals("News") ? store.article(r.param("id")) : store.post(r.param("id"));
                if (row == null) return env(0, "内容不存在");
                bump(row, "count_praise");
                return env(1, "点赞成功");
            }
            case "Complaint/index":
                if (!r.param("id").isEmpty()) {
                    Map<String, Object> p = store.post(r.param("id"));
                    if (p == null || (Boolean) p.get("hidden")) return env(0, "留言不存在");
                    bump(p, "count_click");
                    return one(postRow(p, u), "");
                }
                return list(r, posts(r, u));
            case "Complaint/insert":
                return complaint(r, u);
            case "Feedback/hide_mine": {
                Map<String, Object> p = store.post(r.param("id"));
                if (p == null || !(r.param("device_id").equals(p.get("device_id")) || (u != null && u.mobile.equals(p.get("mobile"))))) {
                    return env(0, "只能删除自己的留言");
                }
                p.put("hidden", true);
                return env(1, "已删除");
            }
            case "Newsquickdelivery/index": {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> e : store.express) {
                    if (!r.param("cat_id").isEmpty() && !r.param("cat_id").equals(e.get("cat_id"))) continue;
                    if (r.param("myself").equals("1") && !r.param("device_id").equals(e.get("device_id"))) continue;
                    rows.add(Store.view(e, "cat_id", "device_id"));
                }
                return list(r, rows);
            }
            case "NewsCat/index":
            case "ProductCat/index":
            case "FeedbackCat/index":
                return list(r, categories(m, r.param("parent_id").isEmpty() ? "0" : r.param("parent_id")));
            case "App_set/index":
                return list(r, where(store.appSet, "pid", r.param("pid")));
            case "Product/index": {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> p : where(store.products, "cat_id", r.param("cat_id"))) {
                    if (String.valueOf(p.get("name")).contains(r.param("name"))) rows.add(Store.view(p, "intro"));
                }
                return list(r, rows);
            }
            case "Product/ph_list": {
                Map<String, Object> p = first(where(store.products, "id", r.param("id")));
                if (p == null) return env(0, "产品不存在");
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> img : store.atlas.get("p" + p.get("id"))) {
                    rows.add(obj("photo", img.get("image"), "name", img.get("describe"), "link", "", "module", "", "type", "0", "item_id", ""));
                }
                return Resp.json(obj("status", 1, "info", "", "intro", p.get("intro"), "data", rows, "count", rows.size()));
            }
            case "Video/index":
                return list(r, store.videos);
            case "ApplicationMarket/index":
                return list(r, where(store.market, "platform", r.param("platform")));
            case "Ad/index":
                return list(r, where(store.ads, "item_cat_id", r.param("item_cat_id")));
            case "Apps/mySubscribe": {
                Set<String> ids = subscribed(r.param("device_id"));
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> app : store.apps) if (ids.contains(String.valueOf(app.get("id")))) rows.add(app);
                return list(r, rows);
            }
            case "AppsCat/index":
                return list(r, store.appsCats);
            case "Apps/index": {
                Set<String> ids = subscribed(r.param("device_id"));
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> app : where(store.apps, "cat_id", r.param("cat_id"))) {
                    Map<String, Object> row = new LinkedHashMap<>(app);
                    row.put("is_subscribe", ids.contains(String.valueOf(app.get("id"))) ? "1" : "0");
                    rows.add(row);
                }
                return list(r, rows);
            }
            case "AppConvenience/index":
                return list(r, where(store.convenience, "position", r.param("position")));
            case "Plate/index":
                return list(r, store.plates);
            case "User/getUserInfo":
                if (store.wifiOffline.contains(r.param("device_id"))) return env(0, "当前设备未在线");
                return env(10000, "已在线");
            case "User/logout":
                store.wifiOffline.add(r.param("device_id"));
                return env(1, "已下线");
            default:
                if (a.equals("get_image_list")) return images(r.param("item_id"));
                if (!isUserRoute(m + "/" + a)) return env(0, "未知接口 " + m + "/" + a);
        }
        // the routes below need the user
        if (badToken) return env(-1, "您的登录已超时或者该账号已被禁用，请重新登录");
        if (u == null) return env(0, "请先登录");
        switch (m + "/" + a) {
            case "News/get_keep_list":
                return keeps(r, u, "News");
            case "Complaint/get_keep_list":
                return keeps(r, u, "Complaint");
            case "Member/profile":
            case "User/getProfile":
            case "User/index":
                return one(oldUser(u, token), "");
            case "User/signout":
                store.tokens.remove(token);
                return env(1, "已退出");
            case "User/change_password":
                if (!u.password.isEmpty() && !u.password.equals(r.param("old_password"))) return env(0, "原密码错误");
                if (r.param("password").length() < 6) return env(0, "新密码至少6位");
                u.password = r.param("password");
                return env(1, "密码修改成功");
            case "Member/update":
                if (r.param("nickname").isEmpty()) return env(0, "昵称不能为空");
                u.nickname = r.param("nickname");
                u.bio = r.param("intro");
                if (!r.param("password").isEmpty()) u.password = r.param("password");
                return env(1, "资料已更新");
            case "User/update":
                return updateField(r, u, token);
            case "UserKeep/keep": {
                String item = r.param("item").isEmpty() ? "News" : r.param("item");
                Object target = item.equals("Complaint") ? store.post(r.param("id")) : store.article(r.param("id"));
                if (target == null) return env(0, "内容不存在");
                String key = item + ":" + r.param("id");
                if (u.keeps.remove(key)) return env(2, "已取消收藏");
                u.keeps.add(key);
                return env(1, "收藏成功");
            }
            default:
                return env(0, "未知接口 " + m + "/" + a);
        }
    }

    private static boolean isUserRoute(String route) {
        switch (route) {
            case "News/get_keep_list": case "Complaint/get_keep_list":
            case "Member/profile": case "User/getProfile": case "User/index": case "User/signout":
            case "User/change_password": case "Member/update": case "User/update": case "UserKeep/keep":
                return true;
            default:
                return false;
        }
    }

    private Resp login(Store.User u, String password) {
        if (u == null) return env(0, "验证码错误或已失效");
        if (password != null && !password.isEmpty()) u.password = password;
        return one(oldUser(u, store.newToken(u)), "登录成功");
    }

    /** The account under the old field names (UserInfo of the beans package). */
    private Map<String, Object> oldUser(Store.User u, String token) {
        int comments = 0;
        for (List<Map<String, Object>> l : store.comments.values()) {
            for (Map<String, Object> c : l) if (Integer.valueOf(u.id).equals(c.get("user_id"))) comments++;
        }
        int posts = 0;
        for (Map<String, Object> p : store.posts) if (u.mobile.equals(p.get("mobile"))) posts++;
        return obj("id", u.id, "account", u.mobile, "nickname", u.nickname, "signature", u.bio, "sex", u.gender,
                "token", token, "phone", u.mobile, "email", u.email, "head_portrait", u.avatar, "weibo_sina", "",
                "wechat", u.authWechat, "count_comment", comments, "count_keep", u.keeps.size(), "count_feedback", posts,
                "remark", "", "register_ip", "127.0.0.1", "create_time", u.created, "last_modify_time", Store.now(),
                "exp", u.credits, "credits", u.credits, "upgrade_percent", 0, "continuous_signin_count", 0, "level", 1);
    }

    private Resp updateField(Req r, Store.User u, String token) {
        Map<String, String> f = new LinkedHashMap<>(r.form);
        for (String k : new String[]{"token", "device_id", "version_code", "version_name"}) f.remove(k);
        if (f.isEmpty()) return env(0, "没有可修改的资料");
        for (Map.Entry<String, String> e : f.entrySet()) {
            String v = e.getValue().trim();
            switch (e.getKey()) {
                case "nickname":
                    if (v.isEmpty()) return env(0, "昵称不能为空");
                    u.nickname = v;
                    break;
                case "signature": u.bio = v; break;
                case "email": u.email = v; break;
                case "sex":
                    if (!v.matches("[012]")) return env(0, "性别取值有误");
                    u.gender = Integer.parseInt(v);
                    break;
                default:
                    return env(0, "不支持修改该资料: " + e.getKey());
            }
        }
        return one(oldUser(u, token), "修改成功");
    }

    private List<Map<String, Object>> newsRows(String cat) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> a : where(store.articles, "newscat_id", cat)) rows.add(newsRow(a));
        return rows;
    }

    /** The older list knows show modes 0–6 only; newer modes are listed as plain news (0). */
    private static Map<String, Object> newsRow(Map<String, Object> a) {
        int mode = ((Number) a.get("show_mode")).intValue();
        return obj("id", a.get("foreign_id"), "cat_id", a.get("newscat_id"), "show_mode", mode > 6 ? 0 : mode,
                "label_id", a.get("label_id"), "title", a.get("title"), "count_click", a.get("count_click"), "is_read", "0",
                "from", "", "surface", String.valueOf(a.get("cover")).split(",")[0], "image_title", a.get("image_title"),
                "summary", a.get("content"), "create_time", a.get("create_time"));
    }

    private Resp newsShow(Req r, Store.User u) {
        Map<String, Object> a = store.article(r.param("id"));
        if (a == null) return env(0, "资讯不存在");
        String id = String.valueOf(a.get("foreign_id"));
        return one(obj("id", id, "title", a.get("title"), "is_keep", u == null ? "" : u.keeps.contains("News:" + id) ? "1" : "0",
                "comment_total", store.commentsOf("News", id).size(), "from", r.param("from"),
                "create_time", a.get("create_time"), "count_click", a.get("count_click")), "");
    }

    private Resp keeps(Req r, Store.User u, String item) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : store.kept(u, item)) rows.add(item.equals("News") ? newsRow(row) : postRow(row, u));
        return list(r, rows);
    }

    private List<Map<String, Object>> posts(Req r, Store.User u) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> p : store.posts) {
            if ((Boolean) p.get("hidden")) continue;
            if (!r.param("cat_id").isEmpty() && !r.param("cat_id").equals(p.get("cat_id"))) continue;
            if (r.param("myself").equals("1") && !((u != null && u.mobile.equals(p.get("mobile")))
                    || r.param("device_id").equals(p.get("device_id")))) continue;
            rows.add(postRow(p, u));
        }
        return rows;
    }

    private Map<String, Object> postRow(Map<String, Object> p, Store.User u) {
        String id = String.valueOf(p.get("id"));
        int keeps = 0;
        for (Store.User x : store.users.values()) if (x.keeps.contains("Complaint:" + id)) keeps++;
        Map<String, Object> row = Store.view(p, "mobile", "anonymous", "device_id", "hidden");
        row.put("comment_total", store.commentsOf("Complaint", id).size());
        row.put("count_keep", keeps);
        row.put("is_keep", u != null && u.keeps.contains("Complaint:" + id) ? "1" : "0");
        return row;
    }

    /** Multipart from SimplePost: content, anonymity ("1" = name hidden), lat, log, files images[]. */
    private Resp complaint(Req r, Store.User u) {
        if (r.param("content").isEmpty()) return Resp.json(obj("status", "0", "info", "请输入留言内容"));
        Map<String, Object> p = NewApi.addPost(store, u, r.param("content"), r.param("anonymity").equals("1"), r.files,
                r.param("device_id"), r.param("cat_id"));
        p.put("lat", r.param("lat"));
        p.put("lng", r.param("log"));
        return Resp.json(obj("status", "1", "info", "提交成功，感谢您的参与", "id", p.get("id")));
    }

    private Resp images(String itemId) {
        List<Map<String, Object>> rows = store.atlas.get(itemId);
        if (rows == null) rows = store.atlas.get("p" + itemId);
        if (rows == null) return env(0, "暂无图片");
        return env(1, "", rows, rows.size());
    }

    private List<Map<String, Object>> categories(String module, String parent) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : store.categories) {
            if (!module.equals(c.get("module")) || !parent.equals(String.valueOf(c.get("parent_id")))) continue;
            boolean child = false;
            for (Map<String, Object> d : store.categories) {
                child |= module.equals(d.get("module")) && c.get("cat_id").equals(d.get("parent_id"));
            }
            Map<String, Object> row = Store.view(c, "module");
            row.put("child", child ? "1" : "0");
            rows.add(row);
        }
        return rows;
    }

    private Set<String> subscribed(String deviceId) {
        return store.subscriptions.computeIfAbsent(deviceId, k -> new LinkedHashSet<>(List.of("1", "3")));
    }

    private static void bump(Map<String, Object> row, String key) {
        if (row == null) return;
        Object v = row.get(key);
        row.put(key, (v == null ? 0 : Integer.parseInt(String.valueOf(v))) + 1);
    }

    private static Map<String, Object> first(List<Map<String, Object>> rows) {
        return rows.isEmpty() ? null : rows.get(0);
    }
}
