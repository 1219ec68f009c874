package edulive.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * Home tab: news categories ("cmsCategories"), their banners ("cmsBanners"), articles
 * ("cmsArticles", paged lists and a keyword search), the topic list ("cmsTopics") and the portal's
 * article and topic pages that the app opens in its web view.
 */
final class HomeApi implements Api {
    static final int PAGE_SIZE = 10;

    @Override
    public void register(Router r) {
        r.get("/rest/api/cms/getcmscategory", this::categories);
        r.post("/rest/api/cms/getcmsbanner", this::banners);
        r.post("/rest/api/cms/loadcmsinfo", this::articles);
        r.post("/rest/api/cms/searchcmsinfo", this::search);
        r.get("/rest/api/getzhuanti", this::topics);
        r.get("/xjdyjy/wap/index/news", this::newsPage);
        r.get("/xjdyjy/wap/index/special", this::topicPage);
    }

    /** BaseResponse, data [{cat_id, name}] in the stored order. */
    private Reply categories(Req req) {
        return Reply.base(0, "成功", req.store().list("cmsCategories"));
    }

    /** BaseResponse, data [{uuid, title, imageUrl, targetUrl}] of the category. */
    private Reply banners(Req req) {
        String category = req.param("category", "");
        JsonArray out = new JsonArray();
        for (JsonObject b : req.store().where("cmsBanners", o -> category.equals(Store.str(o, "category")))) {
            JsonObject item = b.deepCopy();
            item.addProperty("imageUrl", absolute(req, Store.str(b, "imageUrl")));
            out.add(item);
        }
        return Reply.base(0, "成功", out);
    }

    /**
     * BaseResponse, one page (pageIndex from 1) of the category's articles, newest first; an
     * article without a link of its own links to its portal page.
     */
    private Reply articles(Req req) {
        String category = req.param("category", "");
        return Reply.base(0, "成功", page(req, o -> category.equals(Store.str(o, "cat_id"))));
    }

    /** BaseResponse, one page of the articles whose title or text holds the key; none for a blank key. */
    private Reply search(Req req) {
        String key = req.param("key", "").trim();
        return Reply.base(0, "成功", page(req, o -> !key.isEmpty()
                && (Store.str(o, "title").contains(key) || Store.str(o, "info_content").contains(key))));
    }

    private JsonArray page(Req req, Predicate<JsonObject> test) {
        List<JsonObject> found = req.store().where("cmsArticles", test);
        found.sort(Comparator.comparing((JsonObject o) -> Store.str(o, "released_dtime")).reversed());
        int from = (Math.max(1, req.intParam("pageIndex", 1)) - 1) * PAGE_SIZE;
        JsonArray out = new JsonArray();
        for (JsonObject a : found.subList(Math.min(from, found.size()), Math.min(from + PAGE_SIZE, found.size()))) {
            JsonObject item = a.deepCopy();
            item.addProperty("thumb_url", absolute(req, Store.str(a, "thumb_url")));
            String link = Store.str(a, "linkurl");
            item.addProperty("linkurl", absolute(req, link.isEmpty() ? "/xjdyjy/wap/index/news?id=" + Store.str(a, "info_id") : link));
            out.add(item);
        }
        return out;
    }

    /** BaseResponse, data [{uuid, title, photo, url}]; url is the topic's page, made absolute. */
    private Reply topics(Req req) {
        JsonArray out = new JsonArray();
        for (JsonObject t : req.store().all("cmsTopics")) {
            JsonObject item = t.deepCopy();
            item.addProperty("url", req.baseUrl() + "/xjdyjy/wap/index/special?id=" + Store.str(t, "uuid"));
            out.add(item);
        }
        return Reply.base(0, "成功", out);
    }

    /** The article's portal page. */
    private Reply newsPage(Req req) {
        JsonObject a = req.store().find("cmsArticles", "info_id", req.param("id"));
        if (a == null) {
            throw new ApiError(404, "文章不存在");
        }
        return html(Store.str(a, "title"), "<p>" + Store.str(a, "source") + " " + Store.str(a, "released_dtime")
                + "</p>" + Store.str(a, "info_content"));
    }

    /** The topic's portal page: links to the articles filed under the topic's title. */
    private Reply topicPage(Req req) {
        JsonObject t = req.store().find("cmsTopics", "uuid", req.param("id"));
        if (t == null) {
            throw new ApiError(404, "专题不存在");
        }
        StringBuilder list = new StringBuilder("<ul>");
        for (JsonObject a : req.store().where("cmsArticles", o -> Store.str(t, "title").equals(Store.str(o, "topic_name")))) {
            list.append("<li><a href=\"").append(req.baseUrl()).append("/xjdyjy/wap/index/news?id=")
                    .append(Store.str(a, "info_id")).append("\">").append(Store.str(a, "title")).append("</a></li>");
        }
        return html(Store.str(t, "title"), list.append("</ul>").toString());
    }

    private static String absolute(Req req, String path) {
        return path.startsWith("/") ? req.baseUrl() + path : path;
    }

    private static Reply html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>";
        return Reply.bytes("text/html;charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
    }
}
