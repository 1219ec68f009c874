package edulive.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * QR codes scanned by the app (dyjy token): the sign-in code of a collective study ("SignIn://" +
 * DES of {time, lsid, CoursewareId, JiZhongId, SignActivityId, Lat, Lng}, checked against the
 * session in "jizhong" and recorded in "signins" through DyjyApi) and the terminal login code
 * ("dyjyLogin://" + the id of a waiting record in "terminalLogins"). Questionnaires ("wenjuans",
 * answers in "wenjuanAnswers", one per user, or per device for a guest).
 */
final class QrWenjuanApi implements Api {

    static final int PAGE = 10;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    @Override
    public void register(Router r) {
        r.post("/rest/api/AppSignIn", this::signIn);
        r.post("/rest/api/AppLogin", this::terminalLogin);
        r.get("/rest/api/wenjuan/getWenJuanList", this::wenjuanList);
        r.get("/rest/api/wenjuan/getWenJuan", this::wenjuan);
        r.post("/rest/api/wenjuan/postWenJuan", this::postWenjuan);
    }

    /** The JSON inside a "SignIn://" code (DES/ECB/PKCS5Padding, Base64, the app's key), or null. */
    static JsonObject signInCode(String text) {
        if (text == null || !text.startsWith("SignIn://")) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(AccountApi.DES_KEY.getBytes(StandardCharsets.UTF_8))));
            byte[] plain = cipher.doFinal(Base64.getDecoder().decode(text.substring("SignIn://".length()).trim()));
            return JsonParser.parseString(new String(plain, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * jsonParam (the QR text), Lat, Lng → {code, mess}, for the member of the dyjy token. The code must name the session's
     * open sign-in (same SignActivityId and time as addSignActivityApp stored) and the session
     * must not be over (JieShu).
     */
    private Reply signIn(Req req) {
        JsonObject member = req.requireDyjyMember();
        Store store = req.store();
        JsonObject code = signInCode(req.param("jsonParam"));
        if (code == null) {
            return Reply.mess("1", "无效的签到二维码");
        }
        JsonObject jz = store.find("jizhong", "uuid", Store.str(code, "JiZhongId"));
        if (jz == null || Store.str(jz, "SignActivityId").isEmpty()
                || !Store.str(jz, "SignActivityId").equals(Store.str(code, "SignActivityId"))) {
            return Reply.mess("1", "签到活动不存在");
        }
        if (!Store.str(jz, "signTime").equals(Store.str(code, "time"))) {
            return Reply.mess("1", "签到二维码已失效，请扫描最新的二维码");
        }
        long end = LocalDateTime.parse(Store.str(jz, "JieShu"), TIME).atZone(ZoneId.of("Asia/Shanghai")).toInstant().toEpochMilli();
        if (store.now() > end) {
            return Reply.mess("1", "学习活动已结束，不能签到");
        }
        String phone = Store.str(member, "phone");
        if (store.first("signins", s -> Store.str(jz, "uuid").equals(Store.str(s, "JiZhongId"))
                && phone.equals(Store.str(s, "phone"))) != null) {
            return Reply.mess("0", "您已签到：" + Store.str(jz, "BiaoTi"));
        }
        JsonObject s = DyjyApi.recordSignIn(store, jz, phone, "qr", "");
        s.addProperty("Lat", req.param("Lat", ""));
        s.addProperty("Lng", req.param("Lng", ""));
        return Reply.mess("0", "签到成功：" + Store.str(jz, "BiaoTi"));
    }

    /** qrcode ("dyjyLogin://" + id), phone, citizenNo → {code, mess}; the waiting terminal is logged in. */
    private Reply terminalLogin(Req req) {
        req.requireDyjyMember();
        String text = req.param("qrcode", "");
        JsonObject t = text.startsWith("dyjyLogin://")
                ? req.store().find("terminalLogins", "id", text.substring("dyjyLogin://".length())) : null;
        if (t == null) {
            return Reply.mess("1", "无效的登录二维码");
        }
        if (!"waiting".equals(Store.str(t, "status"))) {
            return Reply.mess("1", "二维码已使用，请刷新终端二维码");
        }
        t.addProperty("status", "login");
        t.addProperty("phone", req.param("phone", ""));
        t.addProperty("citizenNo", req.param("citizenNo", ""));
        t.addProperty("loginTime", req.store().nowText());
        return Reply.mess("0", "终端登录成功：" + Store.str(t, "name"));
    }

    // ---- questionnaires

    /** Who answers: the user's uuid, or "device:" + the device id for a guest. */
    private static String answerer(Req req) {
        JsonObject user = req.user();
        return user != null ? Store.str(user, "uuid") : "device:" + req.deviceId();
    }

    private static boolean answered(Store store, String wenjuanId, String who) {
        return store.first("wenjuanAnswers", a -> wenjuanId.equals(Store.str(a, "wenjuanId"))
                && who.equals(Store.str(a, "answerer"))) != null;
    }

    /** page → {code:"0", data[{id, name, des, languageType, guests}]}, PAGE a page (guests 1 = for users only). */
    private Reply wenjuanList(Req req) {
        int page = Math.max(1, req.intParam("page", 1));
        JsonArray data = new JsonArray();
        for (JsonObject w : req.store().all("wenjuans").stream().skip((long) (page - 1) * PAGE).limit(PAGE).toList()) {
            JsonObject o = new JsonObject();
            for (String f : new String[] {"id", "name", "des", "languageType", "guests"}) {
                o.add(f, w.get(f));
            }
            data.add(o);
        }
        return Reply.ok("成功", data);
    }

    /** id → {code:"0", data: the questionnaire, sub: follow-up questions by option id, post: may still answer}. */
    private Reply wenjuan(Req req) {
        JsonObject w = req.store().find("wenjuans", "id", req.param("id", ""));
        if (w == null) {
            return Reply.code("1", "问卷不存在", null);
        }
        if ("1".equals(Store.str(w, "guests")) && req.user() == null) {
            return Reply.code("1", "请先登录", null);
        }
        JsonObject data = w.deepCopy();
        JsonElement sub = data.remove("sub");
        return Reply.ok("成功", data).with("sub", sub == null ? new JsonObject() : sub)
                .with("post", !answered(req.store(), Store.str(w, "id"), answerer(req)));
    }

    /** JSON {userId, id, item[{titleId, answer, answerOther}]} → {code, msg}; once per answerer. */
    private Reply postWenjuan(Req req) {
        Store store = req.store();
        JsonElement body = req.json();
        JsonObject in = body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        JsonObject w = store.find("wenjuans", "id", Store.str(in, "id"));
        if (w == null || !in.has("item") || in.getAsJsonArray("item").isEmpty()) {
            return Reply.code("1", "提交的问卷无效", null);
        }
        String who = answerer(req);
        if ("1".equals(Store.str(w, "guests")) && req.user() == null) {
            return Reply.code("1", "请先登录", null);
        }
        if (answered(store, Store.str(w, "id"), who)) {
            return Reply.code("1", "您已经提交过该问卷，不能重复提交", null);
        }
        JsonObject a = new JsonObject();
        a.addProperty("id", store.newId());
        a.addProperty("wenjuanId", Store.str(w, "id"));
        a.addProperty("answerer", who);
        a.addProperty("deviceId", req.deviceId());
        a.add("item", in.get("item"));
        a.addProperty("createDate", store.nowText());
        store.insert("wenjuanAnswers", a);
        return Reply.ok("提交成功，感谢您的参与！", null);
    }
}
