/** Part of the portal stand-in (see PortalServer): the plain HTML pages the in-app browser opens. */
package portal;

import portal.PortalServer.Req;
import portal.PortalServer.Resp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Pages {

    private final Store store;

    Pages(Store store) {
        this.store = store;
    }

    Resp handle(Req r) {
        String p = r.path;
        String[] s = p.substring(1).split("/");
        Store.User u = store.byToken(r.token());
        if (needsLogin(p) && u == null) return page(401, "请先登录", "<p>该页面需要登录后查看。</p>");
        if (p.startsWith("/app/article/") || p.startsWith("/app/news/")) return article(s.length > 2 ? s[2] : "", u);
        if (p.startsWith("/Api/News/show")) return article(r.param("id"), u);
        if (p.startsWith("/app/articlecomment/")) return comments("News", s.length > 2 ? s[2] : "");
        if (p.startsWith("/Api/Comment/index_list/")) return comments(after(s, "item"), after(s, "item_id"));
        if (p.startsWith("/app/search/")) return search(s.length > 2 ? Forms.decode(s[2]) : "", s.length > 3 ? s[3] : "all");
        if (p.startsWith("/app/hotchat/")) return board(u, p.endsWith("/own"));
        if (p.equals("/app/userinfo")) {
            return page(200, "扩展资料", "<dl><dt>昵称</dt><dd>" + esc(u.nickname) + "</dd><dt>手机</dt><dd>" + esc(u.mobile)
                    + "</dd><dt>邮箱</dt><dd>" + esc(u.email) + "</dd><dt>简介</dt><dd>" + esc(u.bio) + "</dd></dl>");
        }
        if (p.equals("/app/integral")) return page(200, "会员中心", "<p>" + esc(u.nickname) + "，您的积分：<b>" + u.credits + "</b></p>");
        if (p.startsWith("/app/shop") || p.startsWith("/index.php/api/shop")) {
            return page(200, "积分商城", u == null ? "<p>登录后可兑换商品。</p>" : "<p>" + esc(u.nickname) + "，可用积分 " + u.credits + "。</p>");
        }
        if (p.startsWith("/app/agreement/")) {
            boolean privacy = p.endsWith("privacy");
            return page(200, privacy ? "隐私政策" : "用户协议", "<p>" + (privacy ? "我们仅为提供服务收集必要的信息。" : "使用本应用即表示同意本协议。") + "</p>");
        }
        if (p.startsWith("/app/video/")) {
            for (Map<String, Object> v : store.videos) {
                if (p.equals("/app/video/" + v.get("id"))) {
                    return page(200, (String) v.get("title"), "<img src=\"" + v.get("image") + "\"><p>时长 " + v.get("total_time") + "</p>");
                }
            }
        }
        if (p.startsWith("/Api/AppConvenience/index")) {
            StringBuilder b = new StringBuilder("<ul>");
            for (Map<String, Object> c : store.convenience) b.append(item(c.get("link"), c.get("title")));
            return page(200, "便民服务", b.append("</ul>").toString());
        }
        return page(200, r.param("apptitle").isEmpty() ? name(s) : r.param("apptitle"), "<p>" + esc(p) + "</p>");
    }

    /** A page name from its path: the first segment that is no prefix, "index" or token. */
    private static String name(String[] s) {
        for (int i = 0; i < s.length; i++) {
            if (s[i].equals("token")) i++;
            else if (!s[i].matches("app|Api|index\\.php|index|page|")) return Forms.decode(s[i]);
        }
        return "首页";
    }

    private static boolean needsLogin(String p) {
        return p.equals("/app/userinfo") || p.equals("/app/integral") || (p.startsWith("/app/hotchat/") && p.endsWith("/own"))
                || p.startsWith("/index.php/api/shop") || p.startsWith("/Api/DiscountStreet/") || p.startsWith("/Api/Member/signin");
    }

    private static String after(String[] s, String key) {
        for (int i = 0; i + 1 < s.length; i++) if (s[i].equals(key)) return s[i + 1];
        return "";
    }

    private Resp article(String id, Store.User u) {
        Map<String, Object> a = store.article(id);
        if (a == null) return page(200, "资讯详情", "<p>未找到该资讯。</p>");
        String newsId = String.valueOf(a.get("foreign_id"));
        StringBuilder b = new StringBuilder("<p class=\"meta\">" + esc(a.get("create_time")) + " · 阅读 " + esc(a.get("count_click")) + "</p>");
        String[] covers = String.valueOf(a.get("cover")).split(",");
        String[] titles = String.valueOf(a.get("image_title")).split(",");
        for (int i = 0; i < covers.length; i++) {
            if (covers[i].isEmpty()) continue;
            b.append("<figure><img src=\"").append(esc(covers[i])).append("\">");
            if (i < titles.length && !titles[i].isEmpty()) b.append("<figcaption>").append(esc(titles[i])).append("</figcaption>");
            b.append("</figure>");
        }
        b.append("<p>").append(esc(a.get("content"))).append("</p>");
        b.append("<p class=\"stat\">点赞 <span id=\"likes\">").append(store.likeCount(newsId)).append("</span> · 评论 <span id=\"comments\">")
                .append(store.commentsOf("News", newsId).size()).append("</span>")
                .append(u != null && u.keeps.contains("News:" + newsId) ? " · 已收藏" : "").append("</p>");
        return page(200, String.valueOf(a.get("title")), b.toString());
    }

    private Resp comments(String item, String id) {
        List<Map<String, Object>> list = store.commentsOf(item, id);
        StringBuilder b = new StringBuilder("<p>共 " + list.size() + " 条评论</p><ul class=\"comments\">");
        for (Map<String, Object> c : list) {
            b.append("<li><b>").append(esc(c.get("nickname"))).append("</b> <small>").append(Store.date((Long) c.get("create_time")))
                    .append("</small><p>").append(esc(c.get("content"))).append("</p></li>");
        }
        return page(200, "评论", b.append("</ul>").toString());
    }

    /** The hot-chat board: every visible post, or only the user's own. */
    private Resp board(Store.User u, boolean own) {
        StringBuilder b = new StringBuilder("<ul class=\"posts\">");
        int n = 0;
        for (Map<String, Object> p : store.posts) {
            if ((Boolean) p.get("hidden") || (own && !u.mobile.equals(p.get("mobile")))) continue;
            n++;
            b.append("<li><b>").append(esc(p.get("nickname"))).append("</b> <small>").append(Store.date((Long) p.get("create_time")))
                    .append("</small><p>").append(esc(p.get("content"))).append("</p>");
            for (String img : String.valueOf(p.get("images")).split(",")) {
                if (!img.isEmpty()) b.append("<img src=\"").append(esc(p.get("img_path"))).append(esc(img)).append("\">");
            }
            b.append("</li>");
        }
        return page(200, own ? "我的爆料" : "民意直通车", "<p>共 " + n + " 条</p>" + b.append("</ul>"));
    }

    /** Search by keyword in titles and text, type all|news|atlas|guide|video|coupon|complaint. */
    private Resp search(String kw, String type) {
        List<String[]> hits = new ArrayList<>();
        for (Map<String, Object> a : store.articles) {
            String kind = Integer.valueOf(1).equals(a.get("show_mode")) ? "atlas" : Integer.valueOf(4).equals(a.get("newscat_id")) ? "video" : "news";
            hit(hits, kw, type, kind, a.get("title") + " " + a.get("content"), a.get("title"), store.base + "app/article/" + a.get("id"));
        }
        for (Map<String, Object> c : store.convenience) hit(hits, kw, type, "guide", c.get("title"), c.get("title"), c.get("link"));
        for (Map<String, Object> c : store.appSet) hit(hits, kw, type, "guide", c.get("title"), c.get("title"), c.get("url"));
        for (Map<String, Object> c : store.coupons) hit(hits, kw, type, "coupon", c.get("title") + " " + c.get("desc"), c.get("title"), store.base + "app/shop");
        for (Map<String, Object> p : store.posts) {
            if (!(Boolean) p.get("hidden")) hit(hits, kw, type, "complaint", p.get("content"), p.get("content"), store.base + "app/hotchat/8/all");
        }
        StringBuilder b = new StringBuilder("<p>“" + esc(kw) + "” 共 <span id=\"total\">" + hits.size() + "</span> 条结果</p><ul class=\"results\">");
        for (String[] h : hits) {
            b.append("<li data-type=\"").append(h[0]).append("\"><a href=\"").append(esc(h[2])).append("\">").append(esc(h[1])).append("</a></li>");
        }
        return page(200, "搜索", b.append("</ul>").toString());
    }

    private static void hit(List<String[]> hits, String kw, String type, String kind, Object text, Object title, Object url) {
        if ((type.equals("all") || type.equals(kind)) && String.valueOf(text).toLowerCase().contains(kw.toLowerCase())) {
            hits.add(new String[]{kind, String.valueOf(title), String.valueOf(url)});
        }
    }

    private static String item(Object href, Object text) {
        return "<li><a href=\"" + esc(href) + "\">" + esc(text) + "</a></li>";
    }

    static Resp page(int status, String title, String body) {
        return Resp.text(status, "text/html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width,initial-scale=1\"><title>" + esc(title) + "</title><style>body{font-family:sans-serif;"
                + "margin:12px}img{max-width:100%}li{margin:8px 0}.meta,small{color:#888}</style></head><body><h1>" + esc(title)
                + "</h1>" + body + "</body></html>");
    }

    static String esc(Object o) {
        return String.valueOf(o).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
