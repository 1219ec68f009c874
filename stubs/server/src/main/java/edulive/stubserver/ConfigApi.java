package edulive.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * App start: remote config (collection "config"), the server-driven home menu ("menu") and the
 * topic exam collections ("zhuanti").
 */
final class ConfigApi implements Api {

    @Override
    public void register(Router r) {
        r.get("/rest/api/getAppConfig", this::appConfig);
        r.get("/rest/api/getDefaultMenu", this::defaultMenu);
        r.get("/rest/api/getDefaultMenuZhuanti", this::zhuanti);
    }

    /** {code:"0", data:{apkversion, apkaddress, appstate, appstatestr, appstyle, privacy, agreement}}. */
    private Reply appConfig(Req req) {
        JsonObject config = req.store().object("config").deepCopy();
        String apk = Store.str(config, "apkaddress");
        if (apk.startsWith("/")) {
            config.addProperty("apkaddress", req.baseUrl() + apk);
        }
        return Reply.ok("成功", config);
    }

    /**
     * Bare array [{title, url, icon, islogin, menuType}] in the stored order; a url that is a
     * path on this server ("/...") is made absolute, since the app opens only "http..." as a page.
     */
    private Reply defaultMenu(Req req) {
        JsonArray menu = req.store().list("menu").deepCopy();
        for (int i = 0; i < menu.size(); i++) {
            JsonObject item = menu.get(i).getAsJsonObject();
            if (Store.str(item, "url").startsWith("/")) {
                item.addProperty("url", req.baseUrl() + Store.str(item, "url"));
            }
        }
        return Reply.json(menu);
    }

    /** Bare array [{id, name, des, pic}]. */
    private Reply zhuanti(Req req) {
        JsonArray out = new JsonArray();
        for (JsonObject z : req.store().all("zhuanti")) {
            JsonObject item = new JsonObject();
            for (String f : new String[] {"id", "name", "des", "pic"}) {
                item.addProperty(f, Store.str(z, f));
            }
            out.add(item);
        }
        return Reply.json(out);
    }
}
