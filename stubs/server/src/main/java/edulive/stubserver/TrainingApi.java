package edulive.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Training classes (the training tab): "trainingClasses" (class, its courses, web links, survey
 * items and paperId), "trainingUsers" (one member of a class: the app's tcu, with its
 * exam state and survey answers), "trainingSpeaches" (reflections), "trainingMessages"
 * (discussion board), "notices". The class's courses are catalogue courses ("courses",
 * "coursewares"); minutes learnt come from the course area's "userCoursewares". The completion
 * exam uses {@link Papers}.
 */
final class TrainingApi implements Api {

    static final String[] CLASS_FIELDS = {"id", "className", "classNamePhone", "classInfo", "classRange",
            "classRule", "coursePlan", "startDate", "endDate", "openInvastigate", "openPaper", "afterSpeachLength"};
    static final Set<String> RATINGS = Set.of("好", "较好", "一般", "较差");
    static final int PAGE_SIZE = 10;

    @Override
    public void register(Router r) {
        r.post("/rest/api/trainingindex", this::index);
        r.post("/rest/api/trainingRank", this::rank);
        r.get("/rest/api/noticelist", this::notices);
        r.get("/rest/api/trainingclass", this::courses);
        r.get("/rest/api/trainingclassentity", this::classEntity);
        r.get("/rest/api/getweblink", this::webLinks);
        r.post("/rest/api/tcrielist", this::surveyList);
        r.post("/rest/api/tcriepost", this::surveyPost);
        r.post("/rest/api/ASSE", this::speach);
        r.post("/rest/api/AddASSE", this::saveSpeach);
        r.post("/rest/api/UpdateASSE", this::saveSpeach);
        r.get("/rest/api/learnrank", this::learnRank);
        r.post("/rest/api/comunicatelist", this::messages);
        r.post("/rest/api/comunicateadd", this::addMessage);
        r.post("/rest/api/matelist", this::mates);
        r.post("/rest/api/exam", this::exam);
        r.post("/rest/api/examLeftTime", this::leftTime);
        r.post("/rest/api/examsubmit", this::submit);
        r.post("/rest/api/examdetail", this::examDetail);
    }

    // ---- helpers

    /** The user's membership of the class (id), or of their current class when id is empty; 403 when none. */
    static JsonObject member(Store s, String classId, JsonObject user) {
        String uuid = Store.str(user, "uuid");
        String today = today(s).toString();
        List<JsonObject> mine = s.where("trainingUsers", t -> uuid.equals(Store.str(t, "userUuid"))
                && (classId == null || classId.isEmpty() || classId.equals(Store.str(t, "trainingId"))));
        // the current class: a running one before an ended one, then the latest start
        mine.sort(Comparator.comparing((JsonObject t) -> Store.str(klass(s, t), "endDate").compareTo(today) >= 0)
                .thenComparing(t -> Store.str(klass(s, t), "startDate")).reversed());
        if (mine.isEmpty()) {
            throw new ApiError(403, "您不是该培训班学员");
        }
        return mine.get(0);
    }

    static JsonObject klass(Store s, JsonObject tcu) {
        return s.find("trainingClasses", "id", Store.str(tcu, "trainingId"));
    }

    static List<JsonObject> members(Store s, JsonObject tc) {
        return s.where("trainingUsers", t -> Store.str(tc, "id").equals(Store.str(t, "trainingId")));
    }

    static LocalDate today(Store s) {
        return Instant.ofEpochMilli(s.now()).atZone(ZoneId.of("Asia/Shanghai")).toLocalDate();
    }

    static JsonObject classJson(JsonObject tc) {
        JsonObject o = new JsonObject();
        for (String f : CLASS_FIELDS) {
            o.add(f, tc.get(f));
        }
        JsonObject paper = new JsonObject();
        paper.addProperty("id", Store.str(tc, "paperId"));
        o.add("paper", paper);
        return o;
    }

    static JsonObject speachOf(Store s, JsonObject tcu) {
        return s.first("trainingSpeaches", p -> Store.str(p, "trainingId").equals(Store.str(tcu, "trainingId"))
                && Store.str(p, "userUuid").equals(Store.str(tcu, "userUuid")));
    }

    /** TrainingClassUserEntity: exam state, latest attempt, reflection {id, publish, score (null until marked)}. */
    static JsonObject tcuJson(Store s, JsonObject tcu) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"examed", "examCount", "isQuelify", "isHonor"}) {
            o.add(f, tcu.get(f));
        }
        JsonObject paper = new JsonObject();
        paper.addProperty("id", Store.str(tcu, "userPaperId"));
        o.add("paper", paper);
        JsonObject sp = speachOf(s, tcu);
        JsonObject speach = new JsonObject();
        speach.addProperty("id", Store.str(sp, "id"));
        speach.addProperty("publish", sp == null ? "否" : Store.str(sp, "publish"));
        speach.add("score", sp == null || Store.str(sp, "score").isEmpty() ? null : sp.get("score"));
        o.add("speach", speach);
        return o;
    }

    /** Minutes of the course the user has learnt: each courseware's curLength ("userCoursewares"), at most its length. */
    static int learnt(Store s, String uuid, String courseId) {
        int sum = 0;
        for (JsonObject w : s.where("coursewares", w -> courseId.equals(Store.str(w, "courseId")))) {
            JsonObject uw = s.first("userCoursewares", u -> uuid.equals(Store.str(u, "userUuid"))
                    && Store.str(w, "id").equals(Store.str(u, "coursewareId")));
            sum += uw == null ? 0 : Math.min(Papers.intOf(uw, "curLength"), Papers.intOf(w, "length"));
        }
        return sum;
    }

    static int totalLength(Store s, String courseId) {
        return s.where("coursewares", w -> courseId.equals(Store.str(w, "courseId"))).stream()
                .mapToInt(w -> Papers.intOf(w, "length")).sum();
    }

    /** Minutes the member has learnt in the class's courses. */
    static int allLength(Store s, JsonObject tc, JsonObject tcu) {
        int sum = 0;
        for (JsonElement c : tc.getAsJsonArray("courses")) {
            sum += learnt(s, Store.str(tcu, "userUuid"), Store.str(c.getAsJsonObject(), "id"));
        }
        return sum;
    }

    /** Every required course learnt to its length, and at least electiveCount elective ones. */
    static boolean coursesFinished(Store s, JsonObject tc, JsonObject tcu) {
        int electives = 0;
        for (JsonElement e : tc.getAsJsonArray("courses")) {
            String id = Store.str(e.getAsJsonObject(), "id");
            boolean done = learnt(s, Store.str(tcu, "userUuid"), id) >= totalLength(s, id);
            boolean required = "必修课程".equals(Store.str(e.getAsJsonObject(), "courseMust"));
            if (required && !done) {
                return false;
            }
            electives += !required && done ? 1 : 0;
        }
        return electives >= Papers.intOf(tc, "electiveCount");
    }

    static JsonObject ajax(boolean success, String msg, Object obj) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("msg", msg);
        o.add("obj", Reply.tree(obj));
        return o;
    }

    static JsonObject userOf(Store s, JsonObject tcu) {
        return s.find("users", "uuid", Store.str(tcu, "userUuid"));
    }

    // ---- class home

    private Reply index(Req req) {
        Store s = req.store();
        JsonObject user = req.requireUser();
        JsonObject tcu = member(s, req.param("id", ""), user);
        JsonObject tc = klass(s, tcu);
        JsonObject o = ranks(s, tc);
        o.add("trainingClass", classJson(tc));
        o.add("tcu", tcuJson(s, tcu));
        o.addProperty("courseFinished", coursesFinished(s, tc, tcu) ? "1" : "0");
        o.addProperty("startDate", Store.str(tc, "startDate"));
        o.addProperty("endDate", Store.str(tc, "endDate"));
        o.addProperty("isOpenZhengshu", Store.str(tc, "isOpenZhengshu"));
        List<JsonObject> all = members(s, tc);
        int mine = allLength(s, tc, tcu);
        long ahead = all.stream().filter(t -> allLength(s, tc, t) > mine).count();
        o.addProperty("zonghe", "我的学时：<b>" + mine + "</b> 分钟，班级排名：第 <b>" + (ahead + 1) + "</b> 名（共 " + all.size() + " 人）");
        return Reply.base(0, "成功", o);
    }

    private Reply rank(Req req) {
        Store s = req.store();
        return Reply.base(0, "成功", ranks(s, klass(s, member(s, req.param("id", ""), req.requireUser()))));
    }

    /** {departRankList, userRankList}: minutes learnt (allLength) per unit and per member, most first. */
    static JsonObject ranks(Store s, JsonObject tc) {
        Map<String, JsonObject> departs = new LinkedHashMap<>();
        List<JsonObject> users = new ArrayList<>();
        for (JsonObject tcu : members(s, tc)) {
            JsonObject u = userOf(s, tcu);
            JsonObject row = new JsonObject();
            row.addProperty("realname", Store.str(u, "realName"));
            for (String f : new String[]{"departdz", "departxs", "departdw"}) {
                row.addProperty(f, Store.str(u, f));
            }
            row.addProperty("allLength", allLength(s, tc, tcu));
            users.add(row);
            JsonObject d = departs.computeIfAbsent(Store.str(u, "departdw"), k -> {
                JsonObject n = row.deepCopy();
                n.remove("realname");
                n.addProperty("allLength", 0);
                return n;
            });
            d.addProperty("allLength", d.get("allLength").getAsInt() + row.get("allLength").getAsInt());
        }
        Comparator<JsonObject> most = Comparator.comparingInt(o -> -o.get("allLength").getAsInt());
        users.sort(most);
        List<JsonObject> ds = new ArrayList<>(departs.values());
        ds.sort(most);
        JsonObject o = new JsonObject();
        o.add("departRankList", Reply.tree(ds));
        o.add("userRankList", Reply.tree(users));
        return o;
    }

    private Reply notices(Req req) {
        List<JsonObject> list = req.store().all("notices");
        list.sort(Comparator.comparing((JsonObject n) -> Store.str(n, "createDate")).reversed());
        return Reply.base(0, "成功", list);
    }

    private Reply classEntity(Req req) {
        Store s = req.store();
        return Reply.base(0, "成功", classJson(klass(s, member(s, req.param("id", ""), req.requireUser()))));
    }

    // ---- tiles

    /** CourseEntity list of the class: catalogue courses as listed by the class (courseMust), with the caller's minutes. */
    private Reply courses(Req req) {
        Store s = req.store();
        JsonObject tcu = member(s, req.param("TrainingId", ""), req.requireUser());
        JsonObject tc = klass(s, tcu);
        JsonArray list = new JsonArray();
        for (JsonElement e : tc.getAsJsonArray("courses")) {
            String id = Store.str(e.getAsJsonObject(), "id");
            JsonObject c = s.find("courses", "id", id).deepCopy();
            c.addProperty("courseMust", Store.str(e.getAsJsonObject(), "courseMust"));
            c.addProperty("totalLength", totalLength(s, id));
            c.addProperty("participate", members(s, tc).stream().filter(t -> learnt(s, Store.str(t, "userUuid"), id) > 0).count());
            JsonObject mine = new JsonObject();
            mine.addProperty("length", learnt(s, Store.str(tcu, "userUuid"), id));
            c.add("userCourseEntity", mine);
            list.add(c);
        }
        return Reply.base(0, "成功", list);
    }

    /** NoHttp {code:"0", data:[{title, url (made absolute)}]}, PAGE_SIZE a page. */
    private Reply webLinks(Req req) {
        Store s = req.store();
        JsonArray links = klass(s, member(s, req.param("id", ""), req.requireUser())).getAsJsonArray("weblinks");
        JsonArray page = new JsonArray();
        int from = (Math.max(1, req.intParam("page", 1)) - 1) * PAGE_SIZE;
        for (int i = from; i < Math.min(links.size(), from + PAGE_SIZE); i++) {
            JsonObject link = links.get(i).getAsJsonObject().deepCopy();
            String url = Store.str(link, "url");
            link.addProperty("url", url.startsWith("/") ? req.baseUrl() + url : url);
            page.add(link);
        }
        return Reply.ok("成功", page);
    }

    /** The caller's survey answers, or the class's survey items still to answer. */
    private Reply surveyList(Req req) {
        Store s = req.store();
        JsonObject tcu = member(s, req.param("trainingId", ""), req.requireUser());
        JsonArray items = tcu.has("survey") ? tcu.getAsJsonArray("survey") : klass(s, tcu).getAsJsonArray("survey");
        JsonObject o = new JsonObject();
        o.add("teachingClassResultInvastigateContentList", items);
        return Reply.base(0, "成功", o);
    }

    /** Keeps the answers (json: the list as sent); every rated item needs one of the four ratings. */
    private Reply surveyPost(Req req) {
        Store s = req.store();
        JsonObject tcu = member(s, req.param("trainingId", ""), req.requireUser());
        JsonArray sent = JsonParser.parseString(req.param("json", "[]")).getAsJsonArray();
        JsonArray items = new JsonArray();
        for (JsonElement e : klass(s, tcu).getAsJsonArray("survey")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            for (JsonElement a : sent) {
                if (Store.str(a.getAsJsonObject(), "id").equals(Store.str(item, "id"))) {
                    item.addProperty("suggest", Store.str(a.getAsJsonObject(), "suggest"));
                    if (!"more".equals(Store.str(item, "invast"))) {
                        item.addProperty("invast", Store.str(a.getAsJsonObject(), "invast"));
                    }
                }
            }
            if (!"more".equals(Store.str(item, "invast")) && !RATINGS.contains(Store.str(item, "invast"))) {
                return Reply.base(1, "请完成全部评价项", null);
            }
            items.add(item);
        }
        tcu.add("survey", items);
        JsonObject o = new JsonObject();
        o.add("teachingClassResultInvastigateContentList", items);
        return Reply.base(0, "提交成功", o);
    }

    private static JsonObject speachObj(JsonObject sp) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"id", "speachText", "speachContent", "publish", "score"}) {
            o.addProperty(f, Store.str(sp, f));
        }
        return o;
    }

    /** The caller's reflection for the class (empty when none yet) as AjaxJson obj. */
    private Reply speach(Req req) {
        Store s = req.store();
        JsonObject tcu = member(s, req.param("trainingClassId", ""), req.requireUser());
        return Reply.base(0, "成功", ajax(true, "", speachObj(speachOf(s, tcu))));
    }

    /** AddASSE / UpdateASSE: one reflection per member, kept as a draft (publish 否) or handed in (是). */
    private Reply saveSpeach(Req req) {
        Store s = req.store();
        JsonObject tcu = member(s, req.param("trainingClassId", ""), req.requireUser());
        JsonObject sp = speachOf(s, tcu);
        if (sp == null) {
            sp = new JsonObject();
            sp.addProperty("id", s.newId());
            sp.addProperty("trainingId", Store.str(tcu, "trainingId"));
            sp.addProperty("userUuid", Store.str(tcu, "userUuid"));
            sp.addProperty("score", "");
            s.insert("trainingSpeaches", sp);
        } else if ("是".equals(Store.str(sp, "publish"))) {
            return Reply.base(1, "培训体会已正式提交，不能修改", null);
        }
        sp.addProperty("speachText", req.param("speachText", ""));
        sp.addProperty("speachContent", req.param("speachContent", ""));
        sp.addProperty("publish", "是".equals(req.param("publish")) ? "是" : "否");
        sp.addProperty("updateDate", s.nowText());
        return Reply.base(0, "保存成功", ajax(true, "保存成功", speachObj(sp)));
    }

    /** {todayList, yestordayList}: every member with the minutes learnt that day, most first. */
    private Reply learnRank(Req req) {
        Store s = req.store();
        JsonObject tc = klass(s, member(s, req.param("TrainingId", ""), req.requireUser()));
        JsonObject o = new JsonObject();
        o.add("todayList", dayRank(s, tc, today(s).toString()));
        o.add("yestordayList", dayRank(s, tc, today(s).minusDays(1).toString()));
        return Reply.base(0, "成功", o);
    }

    /** Minutes each member learnt in the class's courses on that day (coursewares last studied that day). */
    private static JsonArray dayRank(Store s, JsonObject tc, String day) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject tcu : members(s, tc)) {
            JsonObject u = userOf(s, tcu);
            double minutes = 0;
            for (JsonElement c : tc.getAsJsonArray("courses")) {
                String courseId = Store.str(c.getAsJsonObject(), "id");
                for (JsonObject uw : s.where("userCoursewares", w -> courseId.equals(Store.str(w, "courseId"))
                        && Store.str(u, "uuid").equals(Store.str(w, "userUuid"))
                        && Store.str(w, w.has("pctime") ? "pctime" : "createDate").startsWith(day))) {
                    minutes += Papers.intOf(uw, "curLength");
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("realname", Store.str(u, "realName"));
            row.addProperty("departdz", Store.str(u, "departdz"));
            row.addProperty("departdw", Store.str(u, "departdw"));
            row.addProperty("minutes", minutes);
            rows.add(row);
        }
        rows.sort(Comparator.comparingDouble(r -> -r.get("minutes").getAsDouble()));
        return Reply.tree(rows).getAsJsonArray();
    }

    /** CourseMessageEntity list, newest first: passed messages and the caller's own waiting ones. */
    private Reply messages(Req req) {
        Store s = req.store();
        JsonObject tcu = member(s, req.param("trainingId", ""), req.requireUser());
        return Reply.base(0, "成功", messagePage(s, tcu, req.intParam("page", 1)));
    }

    private static JsonArray messagePage(Store s, JsonObject tcu, int page) {
        List<JsonObject> list = s.where("trainingMessages", m -> Store.str(m, "trainingId").equals(Store.str(tcu, "trainingId"))
                && ("通过".equals(Store.str(m, "status")) || Store.str(m, "userUuid").equals(Store.str(tcu, "userUuid"))));
        java.util.Collections.reverse(list);
        list.sort(Comparator.comparing((JsonObject m) -> Store.str(m, "createDate")).reversed());
        JsonArray out = new JsonArray();
        for (int i = (Math.max(1, page) - 1) * PAGE_SIZE; i < Math.min(list.size(), page * PAGE_SIZE); i++) {
            JsonObject m = list.get(i);
            JsonObject row = new JsonObject();
            row.addProperty("content", Store.str(m, "content"));
            row.addProperty("createDate", Store.str(m, "createDate"));
            row.addProperty("status", Store.str(m, "status"));
            JsonObject u = s.find("users", "uuid", Store.str(m, "userUuid"));
            JsonObject who = new JsonObject();
            who.addProperty("realName", Store.str(u, "realName"));
            who.addProperty("facePhoto", Store.str(u, "facePhoto"));
            row.add("user", who);
            out.add(row);
        }
        return out;
    }

    /** A new message waits for review ("待审核"); the reply is the first page. */
    private Reply addMessage(Req req) {
        Store s = req.store();
        JsonObject tcu = member(s, req.param("trainingId", ""), req.requireUser());
        String content = req.param("content", "").trim();
        if (content.isEmpty()) {
            return Reply.base(1, "内容不能为空", null);
        }
        JsonObject m = new JsonObject();
        m.addProperty("id", s.newId());
        m.addProperty("trainingId", Store.str(tcu, "trainingId"));
        m.addProperty("userUuid", Store.str(tcu, "userUuid"));
        m.addProperty("content", content);
        m.addProperty("createDate", s.nowText());
        m.addProperty("status", "待审核");
        s.insert("trainingMessages", m);
        return Reply.base(0, "发表成功", messagePage(s, tcu, 1));
    }

    /** TSUser list of the class (userName: the phone). */
    private Reply mates(Req req) {
        Store s = req.store();
        JsonArray list = new JsonArray();
        for (JsonObject tcu : members(s, klass(s, member(s, req.param("id", ""), req.requireUser())))) {
            JsonObject u = userOf(s, tcu);
            JsonObject row = new JsonObject();
            row.addProperty("userName", Store.str(u, "mobilePhone"));
            row.addProperty("realName", Store.str(u, "realName"));
            row.addProperty("userType", Store.str(tcu, "userType"));
            for (String f : new String[]{"departdz", "departxs", "departdw"}) {
                row.addProperty(f, Store.str(u, f));
            }
            list.add(row);
        }
        return Reply.base(0, "成功", list);
    }

    // ---- completion exam

    /** The caller's attempt (paperId = attempt id) at a class paper, or 404. */
    private static JsonObject ownAttempt(Req req) {
        JsonObject a = Papers.attempt(req.store(), req.param("paperId"));
        if (a == null || !Store.str(a, "owner").equals(Store.str(req.requireUser(), "uuid"))) {
            throw new ApiError(404, "试卷不存在");
        }
        return a;
    }

    /** TrainingClassExam: the attempt not yet handed in, or a new one while attempts are left. */
    private Reply exam(Req req) {
        Store s = req.store();
        JsonObject user = req.requireUser();
        JsonObject tcu = member(s, req.param("trainingId", ""), user);
        JsonObject tc = klass(s, tcu);
        JsonObject paper = Papers.paper(s, Store.str(tc, "paperId"));
        if (paper == null || Papers.intOf(tc, "openPaper") != 1 || !coursesFinished(s, tc, tcu)) {
            return Reply.base(1, "结业测试尚未开放", null);
        }
        String uuid = Store.str(user, "uuid");
        List<JsonObject> open = Papers.attempts(s, Store.str(paper, "id"), a -> !Papers.submitted(a)
                && uuid.equals(Store.str(a, "owner")) && Store.str(tc, "id").equals(Store.str(a, "trainingId")));
        JsonObject a;
        if (!open.isEmpty()) {
            a = open.get(0);
        } else if (Papers.intOf(tcu, "examCount") >= Papers.intOf(paper, "examFrequency")) {
            return Reply.base(1, "考试次数已用完", null);
        } else {
            a = Papers.start(s, paper, "结业测试", uuid, req.deviceId());
            a.addProperty("trainingId", Store.str(tc, "id"));
        }
        return Reply.base(0, "成功", Papers.exam(s, a));
    }

    private Reply leftTime(Req req) {
        return Reply.base(0, "成功", ajax(true, "", Papers.secondsLeft(req.store(), ownAttempt(req))));
    }

    /** Scores the answers; for a class exam the member's tcu takes the attempt as its latest (examed, count, qualified). */
    private Reply submit(Req req) {
        Store s = req.store();
        JsonObject a = ownAttempt(req);
        if (Papers.submitted(a)) {
            return Reply.base(1, "该试卷已交卷", null);
        }
        int score = Papers.submit(s, a, req.param("answer"));
        if (!Store.str(a, "trainingId").isEmpty()) {      // a public exam belongs to no class
            JsonObject tcu = member(s, Store.str(a, "trainingId"), req.requireUser());
            tcu.addProperty("examed", "是");
            tcu.addProperty("examCount", Papers.intOf(tcu, "examCount") + 1);
            tcu.addProperty("userPaperId", Store.str(a, "id"));
            tcu.addProperty("isQuelify", Papers.passed(s, a) ? 1 : 0);
        }
        JsonObject obj = new JsonObject();
        obj.addProperty("score", score);
        return Reply.base(0, "交卷成功", ajax(true, "交卷成功", obj));
    }

    /** TrainingClassExamDetail {paper, userPaper, zhengshu, tcu}. */
    private Reply examDetail(Req req) {
        Store s = req.store();
        JsonObject a = ownAttempt(req);
        JsonObject o = Papers.detail(s, a);
        o.add("tcu", tcuJson(s, member(s, Store.str(a, "trainingId"), req.requireUser())));
        return Reply.base(0, "成功", o);
    }

    /**
     * Certificate image of a member (getGuest/zhengshu?tcid&uid&type=BiyeCertificate|HonorCertificate):
     * exam taken, reflection handed in and marked, certificates open in the class, and qualified
     * (Biye) or honoured (Honor); 404 otherwise. The path is registered by ExamApi, which hands
     * requests with tcid here.
     */
    static Reply certificate(Req req) throws Exception {
        Store s = req.store();
        JsonObject tcu = s.first("trainingUsers", t -> Store.str(t, "trainingId").equals(req.param("tcid"))
                && Store.str(t, "userUuid").equals(req.param("uid")));
        boolean honor = "HonorCertificate".equals(req.param("type"));
        JsonObject sp = tcu == null ? null : speachOf(s, tcu);
        if (sp == null || !"是".equals(Store.str(tcu, "examed")) || !"是".equals(Store.str(sp, "publish"))
                || Store.str(sp, "score").isEmpty() || !"1".equals(Store.str(klass(s, tcu), "isOpenZhengshu"))
                || Papers.intOf(tcu, honor ? "isHonor" : "isQuelify") != 1) {
            throw new ApiError(404, "没有证书");
        }
        return Reply.bytes("image/png", FileApi.png(480, 340, honor ? 0xD4A017 : 0xB22222));
    }
}
