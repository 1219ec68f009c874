package edulive.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;

/**
 * Topic exams and online tests: guest practice papers (by device, with a guest token), the
 * attempt history, and the public formal exam of a logged-in user. The papers and attempts are
 * {@link Papers}' "papers" and "userPapers"; a public paper has these fields besides:
 * zhuanti (topic id from "zhuanti", "" for none), start, end ("yyyy-MM-dd HH:mm:ss"), isguest
 * (practice open: 1), guestFrequency (practices allowed per device, 0 = no limit), publicExam
 * (formal exam offered: 1), examFrequency (formal attempts allowed per user, 0 = no limit).
 * Practice attempts belong to the device ("模拟练习"), formal ones to the user ("公开考试").
 */
final class ExamApi implements Api {

    static final long GUEST_TOKEN_TTL = 24L * 3600 * 1000;
    static final String PRACTICE = "模拟练习";
    static final String EXAM = "公开考试";
    static final String CLOSED = "未开放或已达次数上限。";

    @Override
    public void register(Router r) {
        r.get("/rest/api/getGuestTest", this::guestTest);
        r.get("/rest/api/guestPaper", this::guestPaper);
        r.get("/rest/api/guestPaperSubmit", this::guestPaperSubmit);
        r.get("/rest/api/guestPaperDetail", this::guestPaperDetail);
        r.get("/rest/api/guestDetailList", this::guestDetailList);
        r.post("/rest/api/getPublicExam", this::publicExam);
        r.get("/rest/api/getGuest/zhengshu", this::certificate);
    }

    /** A public paper (one with a zhuanti field), or 404. */
    private static JsonObject publicPaper(Store s, String id) {
        JsonObject p = Papers.paper(s, id);
        if (p == null || !p.has("zhuanti")) {
            throw new ApiError(404, "试卷不存在");
        }
        return p;
    }

    private static boolean open(Store s, JsonObject paper) {
        String now = s.nowText();
        return now.compareTo(Store.str(paper, "start")) >= 0 && now.compareTo(Store.str(paper, "end")) <= 0;
    }

    private static int count(Store s, JsonObject paper, String type, String owner) {
        return owner == null ? 0 : Papers.attempts(s, Store.str(paper, "id"),
                u -> type.equals(Store.str(u, "paperType")) && owner.equals(Store.str(u, "owner"))).size();
    }

    private static boolean below(int used, int allowed) {
        return allowed <= 0 || used < allowed;
    }

    /** May the device practise now / may the user (null: not known yet) start the formal exam now. */
    private static boolean canPractise(Store s, JsonObject p, String device) {
        return Papers.intOf(p, "isguest") == 1 && open(s, p)
                && below(count(s, p, PRACTICE, device), Papers.intOf(p, "guestFrequency"));
    }

    private static boolean canExam(Store s, JsonObject p, String uuid) {
        return Papers.intOf(p, "publicExam") == 1 && open(s, p)
                && below(count(s, p, EXAM, uuid), Papers.intOf(p, "examFrequency"));
    }

    /** {token, list[…], zhuanti{name, des}}: a new guest token for the device and the topic's papers. */
    private Reply guestTest(Req req) {
        Store s = req.store();
        String device = req.deviceId();
        if (device.isEmpty()) {
            throw new ApiError(400, "缺少设备号");
        }
        String token = s.issueToken("guest", device, GUEST_TOKEN_TTL);
        JsonObject user = req.user();
        String uuid = user == null ? null : Store.str(user, "uuid");
        String ztid = req.param("ztid", "");
        JsonArray list = new JsonArray();
        for (JsonObject p : s.where("papers", p -> p.has("zhuanti") && (ztid.isEmpty() || ztid.equals(Store.str(p, "zhuanti"))))) {
            JsonObject row = new JsonObject();
            for (String f : new String[] {"id", "name", "start", "end", "languageType"}) {
                row.addProperty(f, Store.str(p, f));
            }
            row.addProperty("isguest", Papers.intOf(p, "isguest"));
            row.addProperty("publicExam", Papers.intOf(p, "publicExam"));
            row.addProperty("guest", count(s, p, PRACTICE, device));
            row.addProperty("lianxiNum", Papers.intOf(p, "guestFrequency"));
            row.addProperty("islianxi", canPractise(s, p, device) ? 1 : 0);
            row.addProperty("exam", count(s, p, EXAM, uuid));
            row.addProperty("examNum", String.valueOf(Papers.intOf(p, "examFrequency")));
            row.addProperty("isexam", canExam(s, p, uuid) ? 1 : 0);
            row.addProperty("cameraDistance", Papers.intOf(p, "cameraDistance"));
            list.add(row);
        }
        JsonObject topic = s.find("zhuanti", "id", ztid);
        JsonObject zhuanti = new JsonObject();
        zhuanti.addProperty("name", Store.str(topic, "name"));
        zhuanti.addProperty("des", Store.str(topic, "des"));
        JsonObject o = new JsonObject();
        o.addProperty("token", token);
        o.add("list", list);
        o.add("zhuanti", zhuanti);
        return Reply.json(o);
    }

    private static String requireGuest(Req req) {
        String device = req.guest();
        if (device == null) {
            throw new ApiError(401, "游客身份已失效，请重新进入");
        }
        return device;
    }

    /**
     * A new practice attempt of the guest's device: TrainingClassExam {userPaper, paper, duration},
     * no keys. The practice limit is told by the list (islianxi): the topic screen opens a paper
     * without looking at it, and a paper that does not load leaves the user on an empty page.
     */
    private Reply guestPaper(Req req) {
        Store s = req.store();
        String device = requireGuest(req);
        JsonObject p = publicPaper(s, req.param("paperId"));
        if (Papers.intOf(p, "isguest") != 1) {
            throw new ApiError(403, CLOSED);
        }
        return Reply.json(Papers.exam(s, Papers.start(s, p, PRACTICE, device, device)));
    }

    /**
     * Scores a practice attempt (Id, answer = [{id, answer}]): {code:"0", data:{score}}. The
     * device may send it without the guest token (a resend from the app's queue); "1" when the
     * attempt was submitted before.
     */
    private Reply guestPaperSubmit(Req req) {
        Store s = req.store();
        JsonObject a = Papers.attempt(s, req.param("Id"));
        if (a == null) {
            throw new ApiError(404, "试卷不存在");
        }
        String device = Store.str(a, "deviceId");
        if (!device.equals(req.deviceId()) && !device.equals(req.guest())) {
            throw new ApiError(401, "游客身份已失效，请重新进入");
        }
        if (Papers.submitted(a)) {
            return Reply.code("1", "该试卷已交卷", null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("score", Papers.submit(s, a, req.param("answer")));
        return Reply.ok("交卷成功", data);
    }

    /** TrainingClassExamDetail {paper, userPaper, zhengshu} of an attempt made on the guest's device. */
    private Reply guestPaperDetail(Req req) {
        Store s = req.store();
        String device = requireGuest(req);
        JsonObject a = Papers.attempt(s, req.param("Id"));
        if (a == null || !device.equals(Store.str(a, "deviceId"))) {
            throw new ApiError(404, "试卷不存在");
        }
        return Reply.json(Papers.detail(s, a));
    }

    /** {code:"0", list[{id, paperType, start, score}]}: the device's and the user's (TOKEN) attempts, newest first. */
    private Reply guestDetailList(Req req) {
        Store s = req.store();
        String device = requireGuest(req);
        String uuid = s.tokenOwner("main", req.param("TOKEN", ""));
        List<JsonObject> attempts = Papers.attempts(s, req.param("paperId", ""),
                u -> device.equals(Store.str(u, "owner")) || Store.str(u, "owner").equals(uuid));
        Collections.reverse(attempts);
        JsonArray list = new JsonArray();
        for (JsonObject a : attempts) {
            JsonObject row = new JsonObject();
            row.addProperty("id", Store.str(a, "id"));
            row.addProperty("paperType", Store.str(a, "paperType"));
            row.addProperty("start", Store.str(a, "startTime"));
            if (Papers.submitted(a)) {
                row.addProperty("score", Store.str(a, "score"));
            }
            list.add(row);
        }
        return Reply.ok("成功", null).with("list", list);
    }

    /** BaseResponse TrainingClassExam: a new formal attempt of the user (paperId, DeviceId); code 1 when closed. */
    private Reply publicExam(Req req) {
        Store s = req.store();
        String uuid = Store.str(req.requireUser(), "uuid");
        JsonObject p = publicPaper(s, req.param("paperId"));
        if (!canExam(s, p, uuid)) {
            return Reply.base(1, CLOSED, null);
        }
        return Reply.base(0, "成功", Papers.exam(s, Papers.start(s, p, EXAM, uuid, req.deviceId())));
    }

    /** Certificate image of a passed attempt (id); 404 otherwise. A class certificate (tcid) is TrainingApi's. */
    private Reply certificate(Req req) throws Exception {
        if (req.param("tcid") != null) {
            return TrainingApi.certificate(req);
        }
        Store s = req.store();
        JsonObject a = Papers.attempt(s, req.param("id"));
        if (a == null || !Papers.passed(s, a)) {
            throw new ApiError(404, "没有证书");
        }
        return Reply.bytes("image/png", FileApi.png(480, 340, 0xC8A040));
    }
}
