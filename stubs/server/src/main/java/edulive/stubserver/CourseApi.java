package edulive.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Courses: catalogue ("courseTypes", "courses", "coursewares"), enrolment ("userCourses"),
 * per-courseware progress ("userCoursewares"), discussion ("courseMessages"), favourites
 * ("favorites", listed by the Me area), self-test questions ("courseQuestions"), and the dyjy
 * personal learning records the player posts ("learningRecords", keyed by phone).
 */
final class CourseApi implements Api {

    static final int PAGE_SIZE = 10;

    @Override
    public void register(Router r) {
        r.get("/rest/api/coursecategories", this::categories);
        r.get("/rest/api/courselist", this::courseList);
        r.get("/rest/api/coursedetail", this::detail);
        r.post("/rest/api/addusercourse", this::addUserCourse);
        r.post("/rest/api/savefavorite", this::saveFavorite);
        r.post("/rest/api/addcoursemessage", this::addMessage);
        r.post("/rest/api/addWebCourseAndCourseware", this::addWebCourseware);
        r.post("/rest/api/doAdduserCourseware", this::addUserCourseware);
        r.post("/rest/api/PostUCP", this::postProgress);
        r.get("/rest/api/coursequestions", this::questions);
        r.post("/rest/api/SetPLR", this::learningRecord);
    }

    // ---- helpers

    private static int num(JsonObject o, String field) {
        try {
            return (int) Double.parseDouble(Store.str(o, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String absolute(Req req, String url) {
        return url.startsWith("/") ? req.baseUrl() + url : url;
    }

    private static List<JsonObject> coursewares(Store store, String courseId) {
        List<JsonObject> list = store.where("coursewares", w -> courseId.equals(Store.str(w, "courseId")));
        list.sort(Comparator.comparingInt(w -> num(w, "seq")));
        return list;
    }

    private static JsonObject userCourseware(Store store, JsonObject user, String coursewareId) {
        return store.first("userCoursewares", u -> Store.str(user, "uuid").equals(Store.str(u, "userUuid"))
                && coursewareId.equals(Store.str(u, "coursewareId")));
    }

    private static JsonObject enrolment(Store store, JsonObject user, String courseId) {
        return user == null ? null : store.first("userCourses", u -> Store.str(user, "uuid").equals(Store.str(u, "userUuid"))
                && courseId.equals(Store.str(u, "courseId")));
    }

    /** Minutes learned: each courseware's curLength, at most its length. */
    private static int learned(Store store, JsonObject user, String courseId) {
        int sum = 0;
        for (JsonObject w : coursewares(store, courseId)) {
            JsonObject uw = userCourseware(store, user, Store.str(w, "id"));
            sum += uw == null ? 0 : Math.min(num(uw, "curLength"), num(w, "length"));
        }
        return sum;
    }

    private static void enrol(Store store, JsonObject user, String courseId, String classId) {
        if (enrolment(store, user, courseId) == null) {
            JsonObject e = new JsonObject();
            e.addProperty("id", store.newId());
            e.addProperty("userUuid", Store.str(user, "uuid"));
            e.addProperty("courseId", courseId);
            e.addProperty("classId", classId);
            e.addProperty("createDate", store.nowText());
            store.insert("userCourses", e);
        }
    }

    /** CourseEntity: the stored course with its icon absolute, participants and total length counted. */
    private static JsonObject course(Req req, JsonObject c) {
        Store store = req.store();
        String id = Store.str(c, "id");
        JsonObject out = c.deepCopy();
        out.addProperty("icon", absolute(req, Store.str(c, "icon")));
        out.addProperty("participate", store.count("userCourses", u -> id.equals(Store.str(u, "courseId"))));
        out.addProperty("totalLength", coursewares(store, id).stream().mapToInt(w -> num(w, "length")).sum());
        return out;
    }

    private static JsonObject ajax(boolean success, String msg, Object obj) {
        JsonObject a = new JsonObject();
        a.addProperty("success", success);
        a.addProperty("msg", msg);
        a.add("obj", Reply.tree(obj));
        a.add("attributes", new JsonObject());
        return a;
    }

    /** A discussion entry: content, createDate, status, user{realName, facePhoto, ...}. */
    private static JsonObject message(Store store, JsonObject m) {
        JsonObject author = store.find("users", "uuid", Store.str(m, "userUuid"));
        JsonObject user = new JsonObject();
        for (String f : new String[] {"realName", "facePhoto", "departdz", "departxs", "departdw"}) {
            user.addProperty(f, Store.str(author, f));
        }
        user.addProperty("userName", Store.str(author, "mobilePhone"));
        JsonObject out = new JsonObject();
        out.addProperty("content", Store.str(m, "content"));
        out.addProperty("createDate", Store.str(m, "createDate"));
        out.addProperty("status", Store.str(m, "status"));
        out.add("user", user);
        return out;
    }

    /** Reviewed messages of the course, plus the caller's own still waiting for review; newest first. */
    private static JsonArray discussion(Store store, String courseId, JsonObject user) {
        List<JsonObject> list = store.where("courseMessages", m -> courseId.equals(Store.str(m, "courseId"))
                && ("已审核".equals(Store.str(m, "status"))
                || user != null && Store.str(user, "uuid").equals(Store.str(m, "userUuid"))));
        list.sort(Comparator.comparing((JsonObject m) -> Store.str(m, "createDate")).reversed());
        JsonArray out = new JsonArray();
        list.forEach(m -> out.add(message(store, m)));
        return out;
    }

    // ---- catalogue

    /** BaseResponse&lt;[CourseTypeEntity{uuid, name, seq}]&gt;. */
    private Reply categories(Req req) {
        return Reply.base(0, "成功", req.store().list("courseTypes"));
    }

    /** courseType ("" = all), page (10 each), isPublic, publish → BaseResponse&lt;[CourseEntity]&gt;, newest first. */
    private Reply courseList(Req req) {
        String type = req.param("courseType", "");
        String isPublic = req.param("isPublic", "");
        String publish = req.param("publish", "");
        List<JsonObject> found = req.store().where("courses", c -> (type.isEmpty() || type.equals(Store.str(c, "courseType")))
                && (isPublic.isEmpty() || isPublic.equals(Store.str(c, "isPublic")))
                && (publish.isEmpty() || publish.equals(Store.str(c, "publish"))));
        found.sort(Comparator.comparing((JsonObject c) -> Store.str(c, "createDate")).reversed());
        int from = (Math.max(req.intParam("page", 1), 1) - 1) * PAGE_SIZE;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(found.size(), from + PAGE_SIZE); i++) {
            page.add(course(req, found.get(i)));
        }
        return Reply.base(0, "成功", page);
    }

    /**
     * id, TrainingId → BaseResponse&lt;CourseDetail{course, coursewares[{…, userStudy{curLength,
     * isSeen}}], discussList, duty (the caller's enrolment with learned minutes, or null),
     * favoriteId ("" when none), users (learners), courseQuestionsSize, classId}&gt;. Guests see it too.
     */
    private Reply detail(Req req) {
        Store store = req.store();
        JsonObject user = req.user();
        String id = req.param("id", "");
        JsonObject c = store.find("courses", "id", id);
        if (c == null) {
            return Reply.base(1, "课程不存在", null);
        }
        JsonObject d = new JsonObject();
        d.addProperty("classId", req.param("TrainingId", ""));
        d.add("course", course(req, c));
        JsonArray wares = new JsonArray();
        for (JsonObject w : coursewares(store, id)) {
            JsonObject ware = w.deepCopy();
            ware.addProperty("webUrl", Store.str(w, "webUrl").isEmpty() ? "" : absolute(req, Store.str(w, "webUrl")));
            JsonObject uw = user == null ? null : userCourseware(store, user, Store.str(w, "id"));
            JsonObject study = new JsonObject();
            study.addProperty("curLength", uw == null ? 0 : num(uw, "curLength"));
            study.addProperty("isSeen", uw == null ? "否" : Store.str(uw, "isSeen"));
            ware.add("userStudy", study);
            wares.add(ware);
        }
        d.add("coursewares", wares);
        d.add("discussList", discussion(store, id, user));
        if (enrolment(store, user, id) != null) {
            JsonObject duty = new JsonObject();
            duty.addProperty("length", learned(store, user, id));
            d.add("duty", duty);
        }
        JsonObject fav = user == null ? null : store.first("favorites", f -> Store.str(user, "uuid").equals(Store.str(f, "userUuid"))
                && "CourseEntity".equals(Store.str(f, "type")) && id.equals(Store.str(f, "binding")));
        d.addProperty("favoriteId", Store.str(fav, "id"));
        JsonArray users = new JsonArray();
        for (JsonObject e : store.where("userCourses", u -> id.equals(Store.str(u, "courseId")))) {
            JsonObject learner = store.find("users", "uuid", Store.str(e, "userUuid"));
            if (learner != null) {
                JsonObject info = new JsonObject();
                for (String f : new String[] {"uuid", "realName", "facePhoto"}) {
                    info.addProperty(f, Store.str(learner, f));
                }
                users.add(info);
            }
        }
        d.add("users", users);
        d.addProperty("courseQuestionsSize", store.count("courseQuestions", q -> id.equals(Store.str(q, "courseId"))));
        return Reply.base(0, "成功", d);
    }

    // ---- enrolment, favourite, discussion

    /** courseId, classId → BaseResponse&lt;String&gt;. */
    private Reply addUserCourse(Req req) {
        JsonObject user = req.requireUser();
        String courseId = req.param("courseId", "");
        if (req.store().find("courses", "id", courseId) == null) {
            return Reply.base(1, "课程不存在", null);
        }
        boolean already = enrolment(req.store(), user, courseId) != null;
        enrol(req.store(), user, courseId, req.param("classId", ""));
        return Reply.base(0, "成功", already ? "已参加学习" : "开始学习");
    }

    /**
     * title, type, describes, binding, content → BaseResponse&lt;String&gt;: "添加成功", or, when the
     * caller already keeps that favourite, it is taken away ("已取消收藏").
     */
    private Reply saveFavorite(Req req) {
        Store store = req.store();
        String uuid = Store.str(req.requireUser(), "uuid");
        String type = req.param("type", "");
        String binding = req.param("binding", "");
        if (binding.isEmpty()) {
            return Reply.base(1, "收藏对象不能为空", null);
        }
        if (store.remove("favorites", f -> uuid.equals(Store.str(f, "userUuid")) && type.equals(Store.str(f, "type"))
                && binding.equals(Store.str(f, "binding"))) > 0) {
            return Reply.base(0, "成功", "已取消收藏");
        }
        JsonObject f = new JsonObject();
        f.addProperty("id", store.newId());
        f.addProperty("userUuid", uuid);
        for (String field : new String[] {"title", "type", "binding", "describes", "content"}) {
            f.addProperty(field, req.param(field, ""));
        }
        f.addProperty("createDate", store.nowText());
        store.insert("favorites", f);
        return Reply.base(0, "成功", "添加成功");
    }

    /** courseId, TrainingId, content → BaseResponse&lt;[CourseMessageEntity]&gt;; new ones wait for review. */
    private Reply addMessage(Req req) {
        Store store = req.store();
        JsonObject user = req.requireUser();
        String courseId = req.param("courseId", "");
        String content = req.param("content", "").trim();
        if (store.find("courses", "id", courseId) == null) {
            return Reply.base(1, "课程不存在", null);
        }
        if (content.isEmpty()) {
            return Reply.base(1, "评论内容不能为空", null);
        }
        JsonObject m = new JsonObject();
        m.addProperty("id", store.newId());
        m.addProperty("courseId", courseId);
        m.addProperty("trainingId", req.param("TrainingId", ""));
        m.addProperty("userUuid", Store.str(user, "uuid"));
        m.addProperty("content", content);
        m.addProperty("createDate", store.nowText());
        m.addProperty("status", "待审核");
        store.insert("courseMessages", m);
        return Reply.base(0, "成功", discussion(store, courseId, user));
    }

    // ---- learning

    /**
     * trainingId, courseId, coursewareId → BaseResponse&lt;String&gt;: opening a web courseware counts
     * it as learned in full (and enrols the caller in the course).
     */
    private Reply addWebCourseware(Req req) {
        Store store = req.store();
        JsonObject user = req.requireUser();
        JsonObject w = store.find("coursewares", "id", req.param("coursewareId", ""));
        if (w == null || Store.str(w, "webUrl").isEmpty()) {
            return Reply.base(1, "课件不存在", null);
        }
        enrol(store, user, Store.str(w, "courseId"), req.param("trainingId", ""));
        JsonObject uw = openUserCourseware(store, user, Store.str(w, "id"), req.param("trainingId", ""));
        uw.addProperty("curLength", num(w, "length"));
        uw.addProperty("isSeen", "是");
        uw.addProperty("pctime", store.nowText());
        return Reply.base(0, "成功", "已记录");
    }

    private static JsonObject openUserCourseware(Store store, JsonObject user, String coursewareId, String trainingId) {
        JsonObject uw = userCourseware(store, user, coursewareId);
        if (uw == null) {
            JsonObject w = store.find("coursewares", "id", coursewareId);
            uw = new JsonObject();
            uw.addProperty("id", store.newId());
            uw.addProperty("userUuid", Store.str(user, "uuid"));
            uw.addProperty("coursewareId", coursewareId);
            uw.addProperty("courseId", Store.str(w, "courseId"));
            uw.addProperty("trainingId", trainingId);
            uw.addProperty("sourceType", w == null ? "dyjy" : "dyzx");
            uw.addProperty("curLength", 0);
            uw.addProperty("progress", 0);
            uw.addProperty("isSeen", "否");
            uw.addProperty("createDate", store.nowText());
            store.insert("userCoursewares", uw);
        }
        return uw;
    }

    /**
     * CoursewareId, trainingId, curLength → BaseResponse&lt;AjaxJson{obj: userCoursewareId,
     * attributes{createName, createBy, createDate, sourceType, startTime}}&gt;. One record per user and
     * courseware (a site-plan courseware not in the catalogue gets one too); startTime is this
     * session's start.
     */
    private Reply addUserCourseware(Req req) {
        Store store = req.store();
        JsonObject user = req.requireUser();
        String coursewareId = req.param("CoursewareId", "");
        if (coursewareId.isEmpty()) {
            return Reply.base(0, "成功", ajax(false, "课件不存在", null));
        }
        JsonObject uw = openUserCourseware(store, user, coursewareId, req.param("trainingId", ""));
        uw.addProperty("startTime", store.nowText());
        JsonObject ajax = ajax(true, "成功", Store.str(uw, "id"));
        JsonObject attributes = ajax.getAsJsonObject("attributes");
        attributes.addProperty("createName", Store.str(user, "realName"));
        attributes.addProperty("createBy", Store.str(user, "mobilePhone"));
        for (String f : new String[] {"createDate", "sourceType", "startTime"}) {
            attributes.addProperty(f, Store.str(uw, f));
        }
        return Reply.base(0, "成功", ajax);
    }

    /**
     * pctime, progress (seconds played), curLength (minutes), userCoursewareId → BaseResponse&lt;AjaxJson&gt;.
     * Keeps the furthest progress; the courseware counts as seen once its length is reached.
     */
    private Reply postProgress(Req req) {
        Store store = req.store();
        JsonObject user = req.requireUser();
        JsonObject uw = store.find("userCoursewares", "id", req.param("userCoursewareId", ""));
        if (uw == null || !Store.str(user, "uuid").equals(Store.str(uw, "userUuid"))) {
            return Reply.base(0, "成功", ajax(false, "学习记录不存在，请重新进入课程", null));
        }
        int minutes = req.intParam("curLength", 0);
        uw.addProperty("curLength", Math.max(num(uw, "curLength"), minutes));
        uw.addProperty("progress", Math.max(num(uw, "progress"), req.intParam("progress", 0)));
        uw.addProperty("pctime", req.param("pctime", store.nowText()));
        JsonObject w = store.find("coursewares", "id", Store.str(uw, "coursewareId"));
        if (w != null && num(uw, "curLength") >= num(w, "length")) {
            uw.addProperty("isSeen", "是");
        }
        uw.addProperty("phoneInfo", req.header("PHONE_INFO"));
        return Reply.base(0, "成功", ajax(true, "进度已保存", num(uw, "curLength")));
    }

    /** courseId → BaseResponse&lt;[CourseQuestionsPage{id, content, questionType, questionKey, courseOptionsList}]&gt;. */
    private Reply questions(Req req) {
        req.requireUser();
        String courseId = req.param("courseId", "");
        List<JsonObject> list = req.store().where("courseQuestions", q -> courseId.equals(Store.str(q, "courseId")));
        list.sort(Comparator.comparingInt(q -> num(q, "seq")));
        return Reply.base(0, "成功", list);
    }

    // ---- dyjy personal learning records

    /**
     * Dyjy token. type 2: a record (phone, siteCode, learningTitle, coursewareCode, coursewareSource,
     * startTime, endTime, learningLength, appLearningRecordId, …) kept per app record and session
     * start, later posts updating it → {code:"0", mess, PLRID}. type 1: the caller's records, newest
     * first, 10 per PAGEINDEX → {code:"0", list}.
     */
    private Reply learningRecord(Req req) {
        Store store = req.store();
        JsonObject member = req.requireDyjyMember();
        String phone = req.param("phone", Store.str(member, "phone"));
        if ("1".equals(req.param("type"))) {
            List<JsonObject> mine = store.where("learningRecords", p -> phone.equals(Store.str(p, "phone")));
            mine.sort(Comparator.comparing((JsonObject p) -> Store.str(p, "startTime")).reversed());
            int from = (Math.max(req.intParam("PAGEINDEX", 1), 1) - 1) * PAGE_SIZE;
            JsonArray list = new JsonArray();
            mine.stream().skip(from).limit(PAGE_SIZE).forEach(p -> list.add(p.deepCopy()));
            return Reply.ok("成功", null).with("list", list);
        }
        String app = req.param("appLearningRecordId", "");
        String start = req.param("startTime", "");
        JsonObject rec = app.isEmpty() ? null : store.first("learningRecords", p -> phone.equals(Store.str(p, "phone"))
                && app.equals(Store.str(p, "appLearningRecordId")) && start.equals(Store.str(p, "startTime")));
        if (rec == null) {
            rec = new JsonObject();
            rec.addProperty("PLRID", store.newId());
            store.insert("learningRecords", rec);
        }
        for (Map.Entry<String, List<String>> e : req.params().entrySet()) {
            if (!e.getKey().equals("type") && !e.getKey().equals("PAGEINDEX") && !e.getValue().isEmpty()) {
                rec.addProperty(e.getKey(), e.getValue().get(0));
            }
        }
        rec.addProperty("phone", phone);
        JsonElement id = rec.get("PLRID");
        return Reply.mess("0", "保存成功").with("PLRID", id);
    }
}
