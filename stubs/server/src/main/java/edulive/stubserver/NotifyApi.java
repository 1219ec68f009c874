package edulive.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Notices pushed to the app (collection "notifications": {uuid, title, miaoshu, beizhu, status,
 * rq1, rq2, bundle}). The app's background service fetches them and shows each new one as a
 * notification; bundle is a JSON object of extras for the screen it opens ("type": GuestZhuanTiActivity
 * or a class name, plus that screen's extras).
 */
final class NotifyApi implements Api {

    private static final String[] FIELDS = {"uuid", "title", "miaoshu", "beizhu", "status", "rq1", "rq2", "bundle"};

    @Override
    public void register(Router r) {
        r.post("/rest/api/Notification", this::notifications);
    }

    /** {code:"0", data:[…]}: the published notices (status 发布) whose period rq1–rq2 holds now. */
    private Reply notifications(Req req) {
        String now = req.store().nowText();
        JsonArray out = new JsonArray();
        for (JsonObject n : req.store().where("notifications", n -> "发布".equals(Store.str(n, "status"))
                && Store.str(n, "rq1").compareTo(now) <= 0 && now.compareTo(Store.str(n, "rq2")) <= 0)) {
            JsonObject item = new JsonObject();
            for (String f : FIELDS) {
                item.addProperty(f, Store.str(n, f));
            }
            out.add(item);
        }
        return Reply.ok("成功", out);
    }
}
