/** Part of the portal stand-in (see PortalServer): the current API of network/ApiService under /index.php/api/. */
package portal;

import portal.PortalServer.Req;
import portal.PortalServer.Resp;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static portal.Json.obj;
import static portal.Store.where;

final class NewApi {

    private static final Pattern LIKE = Pattern.compile("api/like(Status)?/news/([^/]+)");
    private static final Pattern PAIR = Pattern.compile("\\{[^}]*}");
    private static final Pattern CAT_ID = Pattern.compile("\"cat_id\"\\s*:\\s*\"?([^\",}]*)");
    private static final Pattern CST = Pattern.compile("\"cst\"\\s*:\\s*\"?([^\",}]*)");

    private final Store store;

    NewApi(Store store) {
        this.store = store;
    }

    /** The reply for an ApiService route, or null when the path is no route (a GET then gets a page). */
    Resp handle(Req r, String route) {
        Store.User u = store.byToken(r.token());
        Matcher like = LIKE.matcher(route);
        if (like.matches()) {
            if (u == null) return unauthorized();
            String id = Forms.decode(like.group(2));
            if (store.article(id) == null) return Resp.json(404, obj("status", 0, "info", "资讯不存在"));
            if (like.group(1) != null) {
                return !r.method.equals("GET") ? null
                        : Resp.json(obj("status", u.likes.contains(id) ? 1 : 0, "count", store.likeCount(id)));
            }
            if (r.method.equals("POST")) {
                u.likes.add(id);
                return Resp.json(obj("status", 1, "info", "点赞成功", "count", store.likeCount(id)));
            }
            if (r.method.equals("DELETE")) {
                u.likes.remove(id);
                return Resp.json(obj("status", 0, "info", "已取消点赞", "count", store.likeCount(id)));
            }
            return null;
        }
        switch (r.method + " " + route) {
            case "GET api/AppAdverVideo":
                return Resp.json(store.splash);
            case "GET api/Theme":
                return Resp.json(store.theme);
            case "GET api/Weather":
                return Resp.json(store.weather);
            case "GET api/NewsCategory": {
                List<Object> tabs = new ArrayList<>();
                for (Map<String, Object> c : store.channels) {
                    if (Boolean.TRUE.equals(c.get("tab"))) tabs.add(obj("id", c.get("id"), "name", c.get("name")));
                }
                return Resp.json(tabs);
            }
            case "GET api/Banner": {
                List<Map<String, Object>> b = store.banners.getOrDefault(r.param("cat_id"), Collections.emptyList());
                return Resp.json(obj("status", b.isEmpty() ? 0 : 1, "data", b));
            }
            case "GET api/NewsTmp":
                return Resp.json(feed(where(store.articles, "newscat_id", r.param("newscat_id")), r));
            case "GET api/news":
                return Resp.json(feed(where(store.articles, "newscat_id", r.param("type").equals("notnews") ? "5" : r.param("cat_id")), r));
            case "POST api/NewsTmp/unread/count":
                return Resp.json(unread(r.body));
            case "GET api/News/other/ad":
                return otherAd(r.param("new_id"));
            case "GET api/AppCenter":
                return Resp.json(store.appCenter);
            case "GET api/appShare":
                return Resp.json(store.appShare);
            case "GET api/Shop": {
                boolean guest = r.param("not_login").equals("true") || u == null;
                return Resp.text(200, "text/plain", store.base + "app/shop" + (guest ? "?not_login=true" : ""));
            }
            case "GET api/MemberShare": {
                String url = r.param("url");
                try {
                    url = new String(Base64.getMimeDecoder().decode(url), StandardCharsets.UTF_8);
                } catch (IllegalArgumentException e) {
                    // kept as sent
                }
                store.shares.add(obj("user_id", u == null ? 0 : u.id, "url", url, "shareto", r.param("shareto"), "time", Store.now()));
                return Resp.json(obj("status", 1, "info", "分享已记录"));
            }
            case "POST api/member/code": {
                String mobile = r.param("mobile");
                if (!mobile.matches("1\\d{10}")) return Resp.json(422, obj("status", 0, "info", "请输入正确的手机号"));
                store.issueCode(mobile);
                return Resp.json(obj("status", 1, "info", "验证码已发送"));
            }
            case "POST api/member/login": {
                String mobile = r.param("mobile");
                if (!mobile.matches("1\\d{10}")) return Resp.json(422, obj("status", 0, "info", "请输入正确的手机号"));
                Store.User nu = store.useCode(mobile, r.param("code"));
                if (nu == null) return Resp.json(422, obj("status", 0, "info", "验证码错误或已失效"));
                return Resp.json(obj("status", 1, "info", "登录成功", "token", store.newToken(nu)));
            }
            case "POST api/Member/changePwd": {
                Store.User cu = store.useCode(r.param("mobile"), r.param("code"));
                if (cu == null) return Resp.json(422, obj("status", 0, "info", "验证码错误或已失效"));
                if (r.param("password").length() < 6) return Resp.json(422, obj("status", 0, "info", "密码至少6位"));
                cu.password = r.param("password");
                return Resp.json(obj("status", 1, "info", "密码已修改"));
            }
            default:
                break;
        }
        // the routes below need the user
        switch (r.method + " " + route) {
            case "POST api/Member/getProfile":
            case "POST api/member/updateProfile":
            case "DELETE api/member/logout":
            case "POST api/Member/bindWechat":
            case "POST api/NewsCollect/checkCollect":
            case "POST api/NewsCollect/collect":
            case "GET api/NewsCollect":
            case "POST api/NewsComment":
            case "POST api/hotchat":
                if (u == null) return unauthorized();
                break;
            default:
                return null;
        }
        switch (route) {
            case "api/Member/getProfile":
                return Resp.json(profile(u));
            case "api/member/updateProfile":
                return updateProfile(u, r);
            case "api/member/logout":
                store.tokens.remove(r.token());
                return Resp.json(obj("status", 1, "info", "已退出登录"));
            case "api/Member/bindWechat":
                u.authWechat = 1;
                if (u.avatar.isEmpty()) u.avatar = r.param("headimgurl");
                return Resp.json(obj("status", 1, "info", "绑定成功"));
            case "api/NewsCollect/checkCollect":
                return Resp.json(obj("status", u.keeps.contains("News:" + r.param("news_id")) ? "1" : "0"));
            case "api/NewsCollect/collect": {
                String id = r.param("news_id");
                if (store.article(id) == null) return Resp.json(404, obj("status", "0", "info", "资讯不存在"));
                boolean added = u.keeps.add("News:" + id);
                if (!added) u.keeps.remove("News:" + id);
                return Resp.json(obj("status", added ? "1" : "0", "info", added ? "收藏成功" : "已取消收藏"));
            }
            case "api/NewsCollect":
                return Resp.json(collected(u, r.intParam("p", 1)));
            case "api/NewsComment": {
                String id = r.param("new_id");
                if (store.article(id) == null) return Resp.json(404, obj("status", 0, "info", "资讯不存在"));
                if (r.param("content").isEmpty()) return Resp.json(422, obj("status", 0, "info", "请输入评论内容"));
                store.addComment("News", id, u, r.param("content"));
                return Resp.json(obj("status", 1, "info", "评论成功"));
            }
            default: // api/hotchat
                return hotchat(u, r);
        }
    }

    private static Resp unauthorized() {
        return Resp.json(401, obj("status", 0, "info", "请先登录"));
    }

    static Map<String, Object> profile(Store.User u) {
        return obj("id", u.id, "nickname", u.nickname, "avatar", u.avatar, "mobile", u.mobile, "gender", u.gender,
                "email", u.email, "bio", u.bio, "auth_wechat", u.authWechat, "credits", u.credits);
    }

    private static List<Map<String, Object>> feed(List<Map<String, Object>> rows, Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : Store.page(rows, r.intParam("p", 1), r.intParam("listRows", 10))) {
            out.add(Store.view(a, "created", "content", "count_praise"));
        }
        return out;
    }

    /** Body: the client's [{cat_id, cst}] (last fetch time per channel); answer: rows newer than cst per channel. */
    private List<Object> unread(String body) {
        List<Object> out = new ArrayList<>();
        Matcher m = PAIR.matcher(body);
        while (m.find()) {
            String cat = field(m.group(), CAT_ID);
            long cst;
            try {
                cst = Long.parseLong(field(m.group(), CST));
            } catch (NumberFormatException e) {
                continue;
            }
            int n = 0;
            for (Map<String, Object> a : where(store.articles, "newscat_id", cat)) if ((Long) a.get("created") > cst) n++;
            out.add(obj("cat_id", cat, "count", n));
        }
        return out;
    }

    /** The value of a "key": value pair, by the key's pattern; "" when absent. */
    private static String field(String json, Pattern key) {
        Matcher m = key.matcher(json);
        return m.find() ? m.group(1).trim() : "";
    }

    private Resp otherAd(String newsId) {
        for (Map<String, Object> ad : store.photoAds) {
            if (!String.valueOf(ad.get("item_id")).equals(newsId)) return Resp.json(ad);
        }
        return Resp.json(404, obj("status", 0, "info", "暂无广告"));
    }

    private List<Object> collected(Store.User u, int p) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> a : store.kept(u, "News")) {
            rows.add(obj("id", a.get("id"), "foreign_id", a.get("foreign_id"), "title", a.get("title"),
                    "cover", String.valueOf(a.get("cover")).split(",")[0], "show_mode", a.get("show_mode"),
                    "count_click", a.get("count_click"), "create_time", a.get("create_time")));
        }
        return Store.page(rows, p, 10);
    }

    private Resp updateProfile(Store.User u, Req r) {
        for (Forms.Part f : r.files) {
            if (f.name.equals("avatar") && f.data.length > 0) {
                String path = "/img/avatar/" + u.id + "-" + store.nextId() + ext(f.filename);
                store.uploads.put(path, f.data);
                u.avatar = store.base + path.substring(1);
                return Resp.json(obj("status", 1, "info", "头像已更新", "avatar", u.avatar));
            }
        }
        if (r.form.containsKey("nickname")) {
            if (r.param("nickname").isEmpty()) return Resp.json(422, obj("status", 0, "info", "昵称不能为空"));
            u.nickname = r.param("nickname");
        } else if (r.form.containsKey("gender")) {
            if (!r.param("gender").matches("[012]")) return Resp.json(422, obj("status", 0, "info", "性别取值有误"));
            u.gender = Integer.parseInt(r.param("gender"));
        } else if (r.form.containsKey("email")) {
            if (!r.param("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return Resp.json(422, obj("status", 0, "info", "邮箱格式不正确"));
            u.email = r.param("email");
        } else if (r.form.containsKey("bio")) {
            u.bio = r.param("bio");
        } else {
            return Resp.json(422, obj("status", 0, "info", "没有可修改的资料"));
        }
        return Resp.json(obj("status", 1, "info", "修改成功"));
    }

    static String ext(String filename) {
        String f = filename == null ? "" : filename.toLowerCase();
        int dot = f.lastIndexOf('.');
        return dot >= 0 && f.length() - dot <= 5 ? f.substring(dot) : ".jpg";
    }

    /** Stores a hot-chat post with its photos; it is listed on the board pages and in Complaint/index. */
    private Resp hotchat(Store.User u, Req r) {
        String content = r.param("content");
        if (content.isEmpty() && r.files.isEmpty()) return Resp.json(obj("status", "0", "info", "请输入内容"));
        boolean anonymous = r.param("is_anonymous").equals("1");
        Map<String, Object> post = addPost(store, u, content, anonymous, r.files, "", "");
        return Resp.json(obj("status", "1", "info", "发布成功", "id", post.get("id")));
    }

    /** Shared by api/hotchat and the older Complaint/insert: photos go under /img/upload/. */
    static Map<String, Object> addPost(Store store, Store.User u, String content, boolean anonymous,
                                       List<Forms.Part> files, String deviceId, String catId) {
        int id = store.nextId();
        StringBuilder names = new StringBuilder();
        int i = 0;
        for (Forms.Part f : files) {
            if (f.data.length == 0) continue;
            String name = "upload/" + id + "-" + (++i) + ext(f.filename);
            store.uploads.put("/img/" + name, f.data);
            names.append(names.length() > 0 ? "," : "").append(name);
        }
        Map<String, Object> post = obj("id", id, "mobile", u == null ? "" : u.mobile,
                "nickname", anonymous || u == null ? "匿名用户" : u.nickname,
                "head_portrait", anonymous || u == null ? "" : u.avatar, "content", content, "create_time", Store.now(),
                "update_time", 0, "images", names.toString(), "img_path", store.base + "img/", "anonymous", anonymous,
                "device_id", deviceId, "cat_id", catId, "count_praise", 0, "count_click", 0, "hidden", false);
        store.posts.add(0, post);
        return post;
    }

    /** The two WeChat OAuth calls (full URLs in the app), answered from the code they carry. */
    Resp wechat(Req r, String path) {
        String code = r.param("code").isEmpty() ? r.param("openid") : r.param("code");
        String openid = "o" + Integer.toHexString(code.hashCode());
        // WeChat's own access_token endpoint rejects a code it did not issue or one already used;
        // in this stub any code, even an empty one, is accepted, and the access token, refresh
        // token and openid are all derived from the code's hash, so the same code always gives the
        // same ids.
        if (path.startsWith("/sns/oauth2/access_token")) {
            return Resp.json(obj("access_token", "at" + Integer.toHexString(code.hashCode()), "expires_in", 7200,
                    "refresh_token", "rt" + Integer.toHexString(code.hashCode()), "openid", openid,
                    "scope", "snsapi_userinfo", "unionid", "u" + openid));
        }
        String oid = r.param("openid").isEmpty() ? openid : r.param("openid");
        // WeChat's userinfo endpoint returns the profile of the account behind the openid; this
        // stub gives every openid the same nickname, sex and avatar, and only the openid and
        // unionid vary.
        return Resp.json(obj("openid", oid, "nickname", "微信用户", "sex", 0, "headimgurl", store.img("avatar-wx"),
                "unionid", "u" + oid));
    }
}
