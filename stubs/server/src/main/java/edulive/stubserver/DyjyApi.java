/*
 * Imitates the dyjy site-study endpoints by registering routes on a Router whose handlers read and
 * write named collections of JSON objects in the request's Store, and each handler first requires
 * a dyjy member. A session created by addJiZhong starts in state Z, and its end time is its start
 * plus ShiChang minutes. addSignActivity stores the sign activity id that faceSignIn must match.
 * faceSignIn then passes a face-matched user to recordSignIn, which inserts at most one sign-in
 * and one learning record per phone and session. Photos can be uploaded only while the given phone
 * is the session creator's and the state is still Z. The review and statistics handlers derive
 * their figures from these sessions and sign-ins and from the region tree, which they walk by
 * parent codes; usage covers the last 365 days divided into twelve monthly averages.
 */
package edulive.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

/**
 * The dyjy server's site study (all with the dyjy token): site plans ("trainPlans", "coursePlans",
 * "coursewarePlans"), face sign before learning ("faceSigns"), collective studies ("jizhong", one record per session with its sign-in
 * activity and photos) and their sign-ins ("signins" {JiZhongId, SignActivityId, phone, time,
 * way}, also written by the QR sign-in; each sign-in adds the attendee's "learningRecords" entry,
 * whose list CourseApi's SetPLR serves), review lists and details, and the site statistics over
 * "regions" (地州 dz / 县市 xs / 乡镇 xz, each with a parent) and the "sites" (站点 zd; their
 * "parent" is a 乡镇, "members" the party members expected at a session).
 */
final class DyjyApi implements Api {

    static final int REVIEW_PAGE = 20;
    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Review states of a session: the code the list asks for and the text it shows. */
    private static final String[][] STATES = {{"Z", "未审核"}, {"N", "乡镇待审"}, {"Y", "正常"}, {"E", "异常"}};
    private static final String[] PHOTOS = {"JP1", "JP2", "JP3", "PS1", "PS2", "PS3"};
    private static final String[] REGION_TYPES = {"dz", "xs", "xz", "zd"};

    @Override
    public void register(Router r) {
        r.get("/rest/api/dyjy/getCsTrainPlan", this::trainPlans);
        r.get("/rest/api/dyjy/getCsCoursePlan", this::coursePlans);
        r.get("/rest/api/dyjy/getCsCoursewarePlan", this::coursewarePlans);
        r.post("/rest/api/AppFaceSign", this::faceSign);
        r.get("/rest/api/dyjy/getMyTrainPlan", this::myTrainPlans);
        r.post("/rest/api/dyjy/getJiZhongApp", this::jiZhongList);
        r.post("/rest/api/dyjy/getYCS", this::ycs);
        r.post("/rest/api/dyjy/addJiZhongApp", this::addJiZhong);
        r.post("/rest/api/dyjy/addSignActivityApp", this::addSignActivity);
        r.post("/rest/api/AppFaceSignIn", this::faceSignIn);
        r.post("/rest/api/AppSignTotal", this::signTotal);
        r.post("/rest/api/dyjy/getJiZhongAppItem", this::jiZhongItem);
        r.post("/rest/api/dyjy/SetJiZhongPhoto", this::jiZhongPhoto);
        r.get("/rest/api/dyjy/getZdTrainData", this::reviewList);
        r.get("/rest/api/dyjy/getZdTrainDetail", this::reviewDetail);
        r.get("/rest/api/dyjy/zhandianlist", this::siteList);
        r.get("/rest/api/dyjy/trainplan", this::planList);
        r.get("/rest/api/dyjy/trainplanfinish", this::planFinish);
        r.get("/rest/api/dyjy/getdz", this::regionList);
        r.post("/rest/api/dyjy/query", this::query);
    }

    // ---- helpers

    private static JsonObject site(Store store, String lsid) {
        return store.find("sites", "site_code", lsid);
    }

    private static boolean admin(JsonObject member) {
        for (JsonElement p : member.getAsJsonArray("permissions")) {
            String s = p.getAsString();
            if (s.equals("sysAdmin") || s.equals("zizhiquYcjk") || s.equals("dizhouYcjk")) {
                return true;
            }
        }
        return false;
    }

    /** The sites a member may see: all for the higher admins, else the member's own. */
    private static List<JsonObject> sitesOf(Store store, JsonObject member) {
        Set<String> own = new HashSet<>();
        member.getAsJsonArray("sites").forEach(s -> own.add(s.getAsString()));
        boolean all = admin(member);
        return store.where("sites", s -> all || own.contains(Store.str(s, "site_code")));
    }

    /** The member's site with that code, refusing one the member does not belong to. */
    private static JsonObject ownSite(Req req, JsonObject member, String lsid) {
        for (JsonElement s : member.getAsJsonArray("sites")) {
            if (s.getAsString().equals(lsid)) {
                return site(req.store(), lsid);
            }
        }
        throw new ApiError(403, "您不是该站点成员");
    }

    /** The name of a phone's owner: user, dyjy member, site roster, else the phone itself. */
    private static String nameOf(Store store, String phone) {
        JsonObject u = AccountApi.userByPhone(store, phone);
        if (u != null) {
            return Store.str(u, "realName");
        }
        JsonObject m = store.find("dyjyMembers", "phone", phone);
        if (m != null) {
            return Store.str(m, "name");
        }
        for (JsonObject s : store.all("sites")) {
            for (JsonObject p : roster(s)) {
                if (phone.equals(Store.str(p, "phone"))) {
                    return Store.str(p, "name");
                }
            }
        }
        return phone;
    }

    private static List<JsonObject> roster(JsonObject site) {
        List<JsonObject> out = new ArrayList<>();
        if (site != null && site.has("members")) {
            site.getAsJsonArray("members").forEach(e -> out.add(e.getAsJsonObject()));
        }
        return out;
    }

    private static String absolute(Req req, String path) {
        return path.isEmpty() || path.startsWith("http") ? path : req.baseUrl() + path;
    }

    private static LocalDateTime time(String text) {
        try {
            return LocalDateTime.parse(text, TIME);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static double num(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String text(long millis) {
        return TIME.format(Instant.ofEpochMilli(millis).atZone(ZONE));
    }

    /** A photo (JPEG/PNG, Base64) matches a user when FaceApi's rule finds it near one of the user's faces. */
    static boolean faceMatches(Store store, JsonObject user, String base64) {
        return user != null && FaceApi.distance(store, user, FaceApi.hash(base64)) <= FaceApi.MAX_DISTANCE;
    }

    // ---- site plans

    /** lsid → {code, data[{plan_code, plan_title, startTime, endTime, learning_target, plan_requirement}]}. */
    private Reply trainPlans(Req req) {
        req.requireDyjyMember();
        String lsid = req.param("lsid", "");
        if (site(req.store(), lsid) == null) {
            return Reply.code("1", "站点不存在", new JsonArray());
        }
        return Reply.ok("成功", req.store().where("trainPlans", p -> !p.has("sites")
                || p.getAsJsonArray("sites").contains(new JsonPrimitive(lsid))));
    }

    /** lsid, planCode → data[{id, course_title, learn_mode, startTime, endTime}]. */
    private Reply coursePlans(Req req) {
        req.requireDyjyMember();
        String plan = req.param("planCode", "");
        return Reply.ok("成功", req.store().where("coursePlans", c -> plan.equals(Store.str(c, "planCode"))));
    }

    /**
     * courseID, languages, lsid, phone → data[{id, courseware_title, courseware_length, MP4,
     * startTime, endTime, PersonalLearningRecordCount (minutes the phone has learnt it)}].
     */
    private Reply coursewarePlans(Req req) {
        req.requireDyjyMember();
        Store store = req.store();
        String course = req.param("courseID", "");
        String lang = req.param("languages", "");
        String phone = req.param("phone", "");
        JsonArray out = new JsonArray();
        for (JsonObject cw : store.where("coursewarePlans", c -> course.equals(Store.str(c, "courseID"))
                && lang.equals(Store.str(c, "languages")))) {
            JsonObject item = cw.deepCopy();
            item.addProperty("MP4", absolute(req, Store.str(cw, "MP4")));
            int minutes = 0;
            for (JsonObject r : store.where("learningRecords", r -> phone.equals(Store.str(r, "phone"))
                    && Store.str(cw, "id").equals(Store.str(r, "coursewareCode")))) {
                minutes += (int) Math.max(0, num(Store.str(r, "learningLength")));
            }
            item.addProperty("PersonalLearningRecordCount", minutes);
            out.add(item);
        }
        return Reply.ok("成功", out);
    }

    /** faceBase64, lsid, phone → {code:"0"} when the photo matches the phone's owner; every attempt kept in "faceSigns". */
    private Reply faceSign(Req req) {
        req.requireDyjyMember();
        Store store = req.store();
        String phone = req.param("phone", "");
        boolean ok = faceMatches(store, AccountApi.userByPhone(store, phone), req.param("faceBase64", ""));
        JsonObject attempt = new JsonObject();
        attempt.addProperty("phone", phone);
        attempt.addProperty("lsid", req.param("lsid", ""));
        attempt.addProperty("success", ok);
        attempt.addProperty("time", store.nowText());
        store.insert("faceSigns", attempt);
        return ok ? Reply.mess("0", "验证成功，开始学习") : Reply.mess("1", "人脸验证未通过，请正对镜头");
    }

    // ---- collective study

    private static boolean signedIn(Store store, JsonObject jz, String phone) {
        return store.first("signins", s -> Store.str(jz, "uuid").equals(Store.str(s, "JiZhongId"))
                && phone.equals(Store.str(s, "phone"))) != null;
    }

    /** phone → {code, list[{uuid, BiaoTi, KaiShi, JieShu}]}: the sessions the phone ran or signed in to. */
    private Reply myTrainPlans(Req req) {
        req.requireDyjyMember();
        Store store = req.store();
        String phone = req.param("phone", "");
        JsonArray list = new JsonArray();
        for (JsonObject jz : store.where("jizhong", j -> phone.equals(Store.str(j, "phone")) || signedIn(store, j, phone))) {
            list.add(pick(jz, "uuid", "BiaoTi", "KaiShi", "JieShu"));
        }
        return Reply.ok("成功", null).with("list", list);
    }

    private static JsonObject pick(JsonObject o, String... fields) {
        JsonObject out = new JsonObject();
        for (String f : fields) {
            out.addProperty(f, Store.str(o, f));
        }
        return out;
    }

    /** Photos can be added by the session's creator until it has been reviewed. */
    private static boolean editable(JsonObject jz, String phone) {
        return phone.equals(Store.str(jz, "phone")) && "Z".equals(Store.str(jz, "status"));
    }

    /** lsid (an operator's site) → {code, list[{uuid, BiaoTi, jzLXtitle, KaiShi, JieShu, isEdit}]}, newest first. */
    private Reply jiZhongList(Req req) {
        JsonObject member = req.requireDyjyMember();
        String lsid = req.param("lsid", "");
        ownSite(req, member, lsid);
        String phone = Store.str(member, "phone");
        List<JsonObject> sessions = req.store().where("jizhong", j -> lsid.equals(Store.str(j, "lsid")));
        sessions.sort(Comparator.comparing((JsonObject j) -> Store.str(j, "KaiShi")).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject jz : sessions) {
            JsonObject item = pick(jz, "uuid", "BiaoTi", "jzLXtitle", "KaiShi", "JieShu");
            item.addProperty("isEdit", editable(jz, phone));
            list.add(item);
        }
        return Reply.ok("成功", null).with("list", list);
    }

    /** lsid → {code, YCS}: the party members expected at the site's sessions. */
    private Reply ycs(Req req) {
        req.requireDyjyMember();
        JsonObject site = site(req.store(), req.param("lsid", ""));
        if (site == null) {
            return Reply.code("1", "站点不存在", null);
        }
        return Reply.ok("成功", null).with("YCS", roster(site).size());
    }

    private static final String[] SESSION_FIELDS = {"lsid", "zdName", "language", "SignActivityId", "CoursewareId",
            "BiaoTi", "midNigthStudy", "ShiChang", "jzLXtitle", "shJZLXtitle", "RenShu", "ycs", "scx", "json",
            "speaker", "position", "recorder", "content"};

    /** A new session at the caller's site (JiZhongId chosen by the app) → {code}. */
    private Reply addJiZhong(Req req) {
        JsonObject member = req.requireDyjyMember();
        Store store = req.store();
        String id = req.param("JiZhongId", "");
        ownSite(req, member, req.param("lsid", ""));
        if (req.param("BiaoTi", "").trim().isEmpty() || id.isEmpty()) {
            return Reply.code("1", "请填写学习内容", null);
        }
        if (store.find("jizhong", "uuid", id) != null) {
            return Reply.code("1", "该学习已存在", null);
        }
        JsonObject jz = new JsonObject();
        jz.addProperty("uuid", id);
        jz.addProperty("phone", req.param("phone", Store.str(member, "phone")));
        for (String f : SESSION_FIELDS) {
            jz.addProperty(f, req.param(f, ""));
        }
        long start = store.now();
        jz.addProperty("KaiShi", text(start));
        jz.addProperty("JieShu", text(start + 60_000L * Math.max(0, req.intParam("ShiChang", 0))));
        jz.addProperty("status", "Z");
        jz.addProperty("TrainType", "室外学习");
        jz.addProperty("ChaHe", "");
        jz.addProperty("Beizhu", "");
        store.insert("jizhong", jz);
        return Reply.ok("保存成功", null);
    }

    /** Opens the session's sign-in (json: {time, lsid, CoursewareId, JiZhongId, SignActivityId, Lat, Lng}) → {code}. */
    private Reply addSignActivity(Req req) {
        req.requireDyjyMember();
        JsonObject jz = req.store().find("jizhong", "uuid", req.param("JiZhongId", ""));
        if (jz == null) {
            return Reply.code("1", "学习活动不存在", null);
        }
        JsonObject qr;
        try {
            qr = JsonParser.parseString(req.param("json", "")).getAsJsonObject();
        } catch (RuntimeException e) {
            return Reply.code("1", "签到信息无效", null);
        }
        jz.addProperty("SignActivityId", req.param("SignActivityId", ""));
        jz.addProperty("Lat", Store.str(qr, "Lat"));
        jz.addProperty("Lng", Store.str(qr, "Lng"));
        jz.addProperty("signTime", Store.str(qr, "time"));
        return Reply.ok("签到已开启", null);
    }

    /** Records one sign-in (once per phone and session) and the attendee's learning record; returns it. */
    static JsonObject recordSignIn(Store store, JsonObject jz, String phone, String way, String photo) {
        JsonObject old = store.first("signins", s -> Store.str(jz, "uuid").equals(Store.str(s, "JiZhongId"))
                && phone.equals(Store.str(s, "phone")));
        if (old != null) {
            return old;
        }
        JsonObject s = new JsonObject();
        s.addProperty("id", store.newId());
        s.addProperty("JiZhongId", Store.str(jz, "uuid"));
        s.addProperty("SignActivityId", Store.str(jz, "SignActivityId"));
        s.addProperty("phone", phone);
        s.addProperty("time", store.nowText());
        s.addProperty("way", way);
        s.addProperty("photo", photo);
        store.insert("signins", s);
        JsonObject r = new JsonObject();
        r.addProperty("PLRID", store.newId());
        r.addProperty("phone", phone);
        r.addProperty("siteCode", Store.str(jz, "lsid"));
        r.addProperty("learningTitle", Store.str(jz, "BiaoTi"));
        r.addProperty("coursewareCode", Store.str(jz, "CoursewareId"));
        r.addProperty("coursewareSource", "dyjy");
        r.addProperty("startTime", Store.str(jz, "KaiShi"));
        r.addProperty("endTime", Store.str(jz, "JieShu"));
        r.addProperty("learningLength", Store.str(jz, "ShiChang"));
        r.addProperty("signRecordId", Store.str(s, "id"));
        r.addProperty("jizhongUuid", Store.str(jz, "uuid"));
        store.insert("learningRecords", r);
        return s;
    }

    /** The session's roster with who signed: [{userName ("-" when not on it), signName ("-" when not signed)}]. */
    private static JsonArray signList(Store store, JsonObject jz) {
        List<JsonObject> signs = store.where("signins", s -> Store.str(jz, "uuid").equals(Store.str(s, "JiZhongId")));
        Set<String> listed = new HashSet<>();
        JsonArray list = new JsonArray();
        for (JsonObject p : roster(site(store, Store.str(jz, "lsid")))) {
            String phone = Store.str(p, "phone");
            listed.add(phone);
            boolean signed = signs.stream().anyMatch(s -> phone.equals(Store.str(s, "phone")));
            list.add(signRow(Store.str(p, "name"), signed ? Store.str(p, "name") : "-"));
        }
        for (JsonObject s : signs) {
            if (listed.add(Store.str(s, "phone"))) {
                list.add(signRow("-", nameOf(store, Store.str(s, "phone"))));
            }
        }
        return list;
    }

    private static JsonObject signRow(String userName, String signName) {
        JsonObject o = new JsonObject();
        o.addProperty("userName", userName);
        o.addProperty("signName", signName);
        return o;
    }

    /**
     * faceBase64, JiZhongId, SignActivityId → {code, mess, list}: the photo is compared with every
     * user's stored faces; the one it matches is signed in.
     */
    private Reply faceSignIn(Req req) {
        req.requireDyjyMember();
        Store store = req.store();
        JsonObject jz = store.find("jizhong", "uuid", req.param("JiZhongId", ""));
        if (jz == null || !Store.str(jz, "SignActivityId").equals(req.param("SignActivityId", ""))) {
            return Reply.mess("1", "签到活动不存在");
        }
        String base64 = req.param("faceBase64", "");
        JsonObject who = store.first("users", u -> faceMatches(store, u, base64));
        if (who == null) {
            return Reply.mess("1", "未识别到签到人员，请重试").with("list", signList(store, jz));
        }
        String photo = "/upload/sign/" + store.newId() + ".jpg";
        store.putFile(photo, "image/jpeg", Base64.getMimeDecoder().decode(base64.substring(base64.indexOf(',') + 1)));
        recordSignIn(store, jz, Store.str(who, "mobilePhone"), "face", photo);
        return Reply.mess("0", Store.str(who, "realName") + " 签到成功").with("list", signList(store, jz));
    }

    /** JiZhongId → {code, list} (see signList). */
    private Reply signTotal(Req req) {
        req.requireDyjyMember();
        JsonObject jz = req.store().find("jizhong", "uuid", req.param("JiZhongId", ""));
        if (jz == null) {
            return Reply.code("1", "学习活动不存在", null);
        }
        return Reply.ok("成功", null).with("list", signList(req.store(), jz));
    }

    /** phone, uuid → {code, item{uuid, zdName, LsId, JZLXtitle, BiaoTi, KaiShi, JieShu, ..., JP1..PS3, isEdit}}. */
    private Reply jiZhongItem(Req req) {
        req.requireDyjyMember();
        Store store = req.store();
        JsonObject jz = store.find("jizhong", "uuid", req.param("uuid", ""));
        if (jz == null) {
            return Reply.code("1", "学习记录不存在", null);
        }
        JsonObject item = pick(jz, "uuid", "zdName", "BiaoTi", "KaiShi", "JieShu", "midNigthStudy", "ShiChang", "RenShu");
        item.addProperty("LsId", Store.str(jz, "lsid"));
        item.addProperty("JZLXtitle", Store.str(jz, "jzLXtitle"));
        item.addProperty("dy_ycs", Store.str(jz, "ycs"));
        item.addProperty("dy_scx", store.count("signins", s -> Store.str(jz, "uuid").equals(Store.str(s, "JiZhongId"))));
        for (String p : PHOTOS) {
            item.addProperty(p, absolute(req, Store.str(jz, p)));
        }
        item.addProperty("isEdit", editable(jz, req.param("phone", "")));
        return Reply.ok("成功", null).with("item", item).with("BiaoTi", Store.str(jz, "BiaoTi"))
                .with("isEdit", item.get("isEdit")).with("uuid", Store.str(jz, "uuid"));
    }

    /**
     * Multipart: the six files JP1..PS3, or one file photoBase64 with field 1..6 naming its slot;
     * phone, uuid → {code, url (the stored photos, comma-separated)}.
     */
    private Reply jiZhongPhoto(Req req) {
        req.requireDyjyMember();
        Store store = req.store();
        JsonObject jz = store.find("jizhong", "uuid", req.param("uuid", ""));
        if (jz == null || !editable(jz, req.param("phone", ""))) {
            return Reply.code("1", "该记录不能上传照片", null).with("url", "");
        }
        List<String> urls = new ArrayList<>();
        for (Req.Upload up : req.files()) {
            String slot = up.field();
            if ("photoBase64".equals(slot)) {
                int n = req.intParam("field", 0);
                slot = n >= 1 && n <= PHOTOS.length ? PHOTOS[n - 1] : "";
            }
            if (List.of(PHOTOS).contains(slot) && up.bytes().length > 0) {
                String path = "/upload/jizhong/" + Store.str(jz, "uuid") + "/" + slot + "-" + store.newId() + ".jpg";
                store.putFile(path, up.contentType().isEmpty() ? "image/jpeg" : up.contentType(), up.bytes());
                jz.addProperty(slot, path);
                urls.add(req.baseUrl() + path);
            }
        }
        if (urls.isEmpty()) {
            return Reply.code("1", "没有收到照片", null).with("url", "");
        }
        return Reply.ok("上传成功", null).with("url", String.join(",", urls));
    }

    // ---- review

    private static String stateText(String code) {
        for (String[] s : STATES) {
            if (s[0].equals(code)) {
                return s[1];
            }
        }
        return code;
    }

    /** Which of the six photos a session has, as "1"/"0" flags in JP1..PS3 order. */
    private static String photoFlags(JsonObject jz) {
        StringBuilder b = new StringBuilder();
        for (String p : PHOTOS) {
            b.append(Store.str(jz, p).isEmpty() ? '0' : '1');
        }
        return b.toString();
    }

    private static void requireReviewer(JsonObject member) {
        for (JsonElement p : member.getAsJsonArray("permissions")) {
            if (p.getAsString().matches("sysAdmin|zizhiquYcjk|dizhouYcjk|xiangzhenYcjk")) {
                return;
            }
        }
        throw new ApiError(403, "没有审核权限");
    }

    /** fs_updata (Z/N/Y/E), page → data[...] twenty a page, newest first, over the reviewer's sites. */
    private Reply reviewList(Req req) {
        JsonObject member = req.requireDyjyMember();
        requireReviewer(member);
        Store store = req.store();
        Set<String> codes = new HashSet<>();
        sitesOf(store, member).forEach(s -> codes.add(Store.str(s, "site_code")));
        String state = req.param("fs_updata", "");
        List<JsonObject> found = store.where("jizhong", j -> codes.contains(Store.str(j, "lsid"))
                && state.equals(Store.str(j, "status")));
        found.sort(Comparator.comparing((JsonObject j) -> Store.str(j, "KaiShi")).reversed());
        JsonArray data = new JsonArray();
        found.stream().skip((long) Math.max(0, req.intParam("page", 1) - 1) * REVIEW_PAGE).limit(REVIEW_PAGE).forEach(jz -> {
            JsonObject o = pick(jz, "uuid", "zdName", "BiaoTi", "KaiShi", "JieShu", "ShiChang", "RenShu",
                    "TrainType", "ChaHe", "Beizhu");
            o.addProperty("LsId", Store.str(jz, "lsid"));
            o.addProperty("JZLXtitle", Store.str(jz, "jzLXtitle"));
            o.addProperty("NoKey", Store.str(jz, "uuid").substring(0, 8));
            o.addProperty("photos", photoFlags(jz));
            o.addProperty("fs_Updata", stateText(Store.str(jz, "status")));
            o.addProperty("dy_ycs", Store.str(jz, "ycs"));
            o.addProperty("dy_scx", store.count("signins", s -> Store.str(jz, "uuid").equals(Store.str(s, "JiZhongId"))));
            o.addProperty("total_renshu", roster(site(store, Store.str(jz, "lsid"))).size());
            data.add(o);
        });
        return Reply.ok("成功", data);
    }

    /** uuid → data{info (html; [t] = tab, &lt;hotlink&gt; = the expected count), ycs, photo[{url}], sings[{id, name, url}], rec[{url}]}. */
    private Reply reviewDetail(Req req) {
        req.requireDyjyMember();
        Store store = req.store();
        JsonObject jz = store.find("jizhong", "uuid", req.param("uuid", ""));
        if (jz == null) {
            return Reply.code("1", "培训记录不存在", null);
        }
        String info = "<b>" + Store.str(jz, "BiaoTi") + "</b><br>站点：" + Store.str(jz, "zdName")
                + "<br>类型：" + Store.str(jz, "jzLXtitle") + "[t]状态：" + stateText(Store.str(jz, "status"))
                + "<br>时间：" + Store.str(jz, "KaiShi") + " 至 " + Store.str(jz, "JieShu")
                + "<br>时长：" + Store.str(jz, "ShiChang") + "分钟[t]参加人数：" + Store.str(jz, "RenShu")
                + "<br>应参学：<hotlink></hotlink>[t]签到：" + store.count("signins",
                s -> Store.str(jz, "uuid").equals(Store.str(s, "JiZhongId")))
                + "<br>主持人：" + Store.str(jz, "speaker") + "[t]记录人：" + Store.str(jz, "recorder")
                + "<br>地点：" + Store.str(jz, "position") + "<br>内容：" + Store.str(jz, "content");
        JsonArray photos = new JsonArray();
        for (String p : PHOTOS) {
            if (!Store.str(jz, p).isEmpty()) {
                JsonObject o = new JsonObject();
                o.addProperty("url", absolute(req, Store.str(jz, p)));
                photos.add(o);
            }
        }
        JsonArray sings = new JsonArray();
        for (JsonObject s : store.where("signins", s -> Store.str(jz, "uuid").equals(Store.str(s, "JiZhongId")))) {
            JsonObject user = AccountApi.userByPhone(store, Store.str(s, "phone"));
            String photo = Store.str(s, "photo").isEmpty() ? Store.str(user, "facePhoto") : Store.str(s, "photo");
            JsonObject o = new JsonObject();
            o.addProperty("id", Store.str(s, "id"));
            o.addProperty("name", nameOf(store, Store.str(s, "phone")));
            o.addProperty("url", absolute(req, photo.isEmpty() ? "/upload/face/none.png" : photo));
            sings.add(o);
        }
        JsonArray rec = new JsonArray();
        if (jz.has("rec")) {
            jz.getAsJsonArray("rec").forEach(e -> {
                JsonObject o = new JsonObject();
                o.addProperty("url", absolute(req, e.getAsString()));
                rec.add(o);
            });
        }
        JsonObject data = new JsonObject();
        data.addProperty("id", Store.str(jz, "uuid"));
        data.addProperty("name", Store.str(jz, "BiaoTi"));
        data.addProperty("url", "");
        data.addProperty("info", info);
        data.addProperty("ycs", Store.str(jz, "ycs"));
        data.add("photo", photos);
        data.add("sings", sings);
        data.add("rec", rec);
        return Reply.ok("成功", data);
    }

    // ---- site statistics and query

    /** The sites under a region or site code (itself for a site). */
    private static List<JsonObject> sitesUnder(Store store, String lsid) {
        if (site(store, lsid) != null) {
            return List.of(site(store, lsid));
        }
        Set<String> codes = new HashSet<>(Set.of(lsid));
        for (int depth = 0; depth < REGION_TYPES.length; depth++) {
            store.all("regions").forEach(r -> {
                if (codes.contains(Store.str(r, "parent"))) {
                    codes.add(Store.str(r, "lsid"));
                }
            });
        }
        return store.where("sites", s -> codes.contains(Store.str(s, "parent")));
    }

    private static List<JsonObject> sessionsOf(Store store, List<JsonObject> sites, long since) {
        Set<String> codes = new HashSet<>();
        sites.forEach(s -> codes.add(Store.str(s, "site_code")));
        return store.where("jizhong", j -> codes.contains(Store.str(j, "lsid")) && time(Store.str(j, "KaiShi")) != null
                && time(Store.str(j, "KaiShi")).atZone(ZONE).toInstant().toEpochMilli() >= since);
    }

    private static String oneDecimal(double v) {
        return String.valueOf(Math.round(v * 10) / 10.0);
    }

    /**
     * Over the last twelve months: 月均场次 (sessions a month), 月均时长 (minutes a month), 月均人次
     * (sign-ins a month) and 使用率 (percent of site-months with a session), per site of the unit.
     */
    private static JsonObject usage(Store store, List<JsonObject> sites) {
        long since = store.now() - 365L * 24 * 3600 * 1000;
        List<JsonObject> sessions = sessionsOf(store, sites, since);
        Set<String> used = new HashSet<>();
        double minutes = 0;
        int people = 0;
        for (JsonObject jz : sessions) {
            used.add(Store.str(jz, "lsid") + time(Store.str(jz, "KaiShi")).toString().substring(0, 7));
            minutes += num(Store.str(jz, "ShiChang"));
            people += store.count("signins", s -> Store.str(jz, "uuid").equals(Store.str(s, "JiZhongId")));
        }
        int n = Math.max(1, sites.size());
        JsonObject o = new JsonObject();
        o.addProperty("月均场次", oneDecimal(sessions.size() / 12.0));
        o.addProperty("月均时长", oneDecimal(minutes / 12.0));
        o.addProperty("月均人次", oneDecimal(people / 12.0));
        o.addProperty("使用率", Math.round(used.size() * 100.0 / (12 * n)));
        o.addProperty("站均场次", oneDecimal(sessions.size() / 12.0 / n));
        o.addProperty("站均人次", oneDecimal(people / 12.0 / n));
        o.addProperty("站均时长", oneDecimal(minutes / 12.0 / n));
        return o;
    }

    private static JsonObject unitRow(Store store, String code, String name, List<JsonObject> sites) {
        JsonObject u = usage(store, sites);
        JsonObject o = new JsonObject();
        o.addProperty("站点名称", name);
        o.addProperty("站点编码", code);
        o.addProperty("使用率", Store.str(u, "使用率"));
        o.addProperty("月均场次", Store.str(u, "月均场次"));
        o.addProperty("月均时长", Store.str(u, "月均时长"));
        return o;
    }

    /** data[{站点名称, 站点编码, 使用率, 月均场次, 月均时长}] of the caller's sites. */
    private Reply siteList(Req req) {
        JsonObject member = req.requireDyjyMember();
        JsonArray data = new JsonArray();
        for (JsonObject s : sitesOf(req.store(), member)) {
            data.add(unitRow(req.store(), Store.str(s, "site_code"), Store.str(s, "zd_name"), List.of(s)));
        }
        return Reply.ok("成功", data);
    }

    /** data[{plan_code, plan_title}]. */
    private Reply planList(Req req) {
        req.requireDyjyMember();
        JsonArray data = new JsonArray();
        req.store().all("trainPlans").forEach(p -> data.add(pick(p, "plan_code", "plan_title")));
        return Reply.ok("成功", data);
    }

    /** True when the site has a learning record for a courseware of every course in the plan. */
    private static boolean finished(Store store, JsonObject site, String planCode) {
        List<JsonObject> courses = store.where("coursePlans", c -> planCode.equals(Store.str(c, "planCode")));
        if (courses.isEmpty()) {
            return false;
        }
        for (JsonObject c : courses) {
            Set<String> wares = new HashSet<>();
            store.where("coursewarePlans", w -> Store.str(c, "id").equals(Store.str(w, "courseID")))
                    .forEach(w -> wares.add(Store.str(w, "id")));
            if (store.first("learningRecords", r -> Store.str(site, "site_code").equals(Store.str(r, "siteCode"))
                    && wares.contains(Store.str(r, "coursewareCode"))) == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * type (the level of the rows: dz, xs, xz or zd), mainlsid (the unit above, "" for all),
     * courseCode (plan) → data[{lsid, name, course_code, 站点数, 已完成, 未完成, 完成率}].
     */
    private Reply planFinish(Req req) {
        req.requireDyjyMember();
        Store store = req.store();
        String type = req.param("type", "");
        String parent = req.param("mainlsid", "");
        String plan = req.param("courseCode", "");
        Predicate<JsonObject> under = u -> parent.isEmpty() || parent.equals(Store.str(u, "parent"));
        List<JsonObject> units = "zd".equals(type) ? store.where("sites", under)
                : store.where("regions", r -> type.equals(Store.str(r, "type")) && under.test(r));
        JsonArray data = new JsonArray();
        for (JsonObject u : units) {
            String code = "zd".equals(type) ? Store.str(u, "site_code") : Store.str(u, "lsid");
            List<JsonObject> sites = sitesUnder(store, code);
            int done = (int) sites.stream().filter(s -> finished(store, s, plan)).count();
            JsonObject o = new JsonObject();
            o.addProperty("lsid", code);
            o.addProperty("name", "zd".equals(type) ? Store.str(u, "zd_name") : Store.str(u, "name"));
            o.addProperty("course_code", plan);
            o.addProperty("站点数", sites.size());
            o.addProperty("已完成", done);
            o.addProperty("未完成", sites.size() - done);
            o.addProperty("完成率", sites.isEmpty() ? "0%" : Math.round(done * 100.0 / sites.size()) + "%");
            data.add(o);
        }
        return Reply.ok("成功", data);
    }

    /** data[{name, lsid, trainplanIndex}] of the 地州 and 县市 units. */
    private Reply regionList(Req req) {
        req.requireDyjyMember();
        JsonArray data = new JsonArray();
        for (JsonObject r : req.store().where("regions", r -> !"xz".equals(Store.str(r, "type")))) {
            JsonObject o = pick(r, "name", "lsid");
            o.addProperty("trainplanIndex", 0);
            data.add(o);
        }
        return Reply.ok("成功", data);
    }

    private static final String[] CONTACTS = {"党委书记", "党委书记电话", "组织部长", "组织部长手机", "副部长", "副部长电话",
            "远程主任", "远程主任手机", "操作员", "操作员手机"};

    /**
     * key (a unit's code or name) → {code, data{type, 站点名称, 站点编码, contacts, statistics, list
     * (the units one level down), 培训记录 (a site's sessions)}}.
     */
    private Reply query(Req req) {
        req.requireDyjyMember();
        Store store = req.store();
        String key = req.param("key", "").trim();
        JsonObject site = store.first("sites", s -> key.equals(Store.str(s, "site_code")) || key.equals(Store.str(s, "zd_name")));
        JsonObject region = site != null ? null
                : store.first("regions", r -> key.equals(Store.str(r, "lsid")) || key.equals(Store.str(r, "name")));
        if (key.isEmpty() || (site == null && region == null)) {
            return Reply.code("1", "没有查询到站点信息", null);
        }
        JsonObject unit = site != null ? site : region;
        String code = site != null ? Store.str(site, "site_code") : Store.str(region, "lsid");
        List<JsonObject> sites = sitesUnder(store, code);
        JsonObject data = usage(store, sites);
        data.addProperty("type", site != null ? "zd" : Store.str(region, "type"));
        data.addProperty("站点名称", site != null ? Store.str(site, "zd_name") : Store.str(region, "name"));
        data.addProperty("站点编码", code);
        for (String c : CONTACTS) {
            if (unit.has(c)) {
                data.addProperty(c, Store.str(unit, c));
            }
        }
        Set<String> phones = new HashSet<>();
        int collected = 0;
        int masses = 0;
        for (JsonObject s : sites) {
            roster(s).forEach(p -> phones.add(Store.str(p, "phone")));
            masses += (int) num(Store.str(s, "群众总数"));
        }
        for (String phone : phones) {
            JsonObject u = AccountApi.userByPhone(store, phone);
            if (u != null && !FaceApi.faces(store, u).isEmpty()) {
                collected++;
            }
        }
        int members = phones.size();
        data.addProperty("党员总数", members);
        data.addProperty("群众总数", masses);
        data.addProperty("完成采集", collected);
        JsonArray list = new JsonArray();
        JsonArray records = new JsonArray();
        if (site != null) {
            JsonObject xz = store.find("regions", "lsid", Store.str(site, "parent"));
            data.addProperty("乡镇", Store.str(xz, "name"));
            data.addProperty("县市", Store.str(store.find("regions", "lsid", Store.str(xz, "parent")), "name"));
            data.addProperty("应参学人数", members);
            data.addProperty("录入人数", store.count("dyjyMembers", m -> m.getAsJsonArray("sites")
                    .contains(new JsonPrimitive(code))));
            List<JsonObject> sessions = sessionsOf(store, sites, 0);
            sessions.sort(Comparator.comparing((JsonObject j) -> Store.str(j, "KaiShi")).reversed());
            for (JsonObject jz : sessions) {
                JsonObject o = new JsonObject();
                o.addProperty("id", Store.str(jz, "uuid").substring(0, 8));
                o.addProperty("uuid", Store.str(jz, "uuid"));
                o.addProperty("标题", Store.str(jz, "BiaoTi"));
                o.addProperty("培训时间", Store.str(jz, "KaiShi"));
                o.addProperty("时长", Store.str(jz, "ShiChang"));
                o.addProperty("培训人数", Store.str(jz, "RenShu"));
                o.addProperty("参学党员", store.count("signins", s -> Store.str(jz, "uuid").equals(Store.str(s, "JiZhongId"))));
                o.addProperty("应参学党员", members);
                records.add(o);
            }
        } else {
            data.addProperty("管辖站点", sites.size());
            for (JsonObject r : store.where("regions", r -> code.equals(Store.str(r, "parent")))) {
                list.add(unitRow(store, Store.str(r, "lsid"), Store.str(r, "name"), sitesUnder(store, Store.str(r, "lsid"))));
            }
            for (JsonObject s : store.where("sites", s -> code.equals(Store.str(s, "parent")))) {
                list.add(unitRow(store, Store.str(s, "site_code"), Store.str(s, "zd_name"), List.of(s)));
            }
        }
        data.add("list", list);
        data.add("培训记录", records);
        return Reply.ok("成功", data);
    }
}
