package edulive.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The "我" tab: profile editing ("users"; the lists "nations" and "dzxs"), binding the ID number,
 * favourites ("favorites", written by the course area's savefavorite), points ("points": one
 * record per award; rules in "pointsSet"), and the user's courses and training classes (read from
 * the course and training areas' collections).
 */
final class MeApi implements Api {

    /** Fields updateuser may change: app field name → user field. */
    private static final Map<String, String> FIELDS = Map.of("realName", "realName", "sex", "sex",
            "birthMonth", "birthMonth", "mobilePhone", "mobilePhone", "nation", "nation", "departdz", "departdz",
            "departxs", "departxs", "departdw", "departdw", "email", "email", "CitizenNo", "citizenNo");
    private static final int PAGE_SIZE = 10;

    @Override
    public void register(Router r) {
        r.get("/rest/api/getNation", req -> Reply.json(req.store().list("nations")));
        r.get("/rest/api/getDZXS", req -> Reply.json(req.store().object("dzxs")));
        r.post("/rest/api/updateuser", this::updateUser);
        r.post("/rest/api/setCitizenNo", this::setCitizenNo);
        r.get("/rest/api/getfavorite", req -> Reply.base(0, "成功", favorites(req.store(), req.requireUser())));
        r.post("/rest/api/delfavorite", this::delFavorite);
        r.post("/rest/api/getPoints", this::getPoints);
        r.post("/rest/api/getPointsSet", req -> Reply.ok("成功", obj("list", req.store().list("pointsSet"))));
        r.post("/rest/api/postPoints", this::postPoints);
        r.post("/rest/api/usercourselist", this::userCourses);
        r.post("/rest/api/traininglist", this::trainingList);
    }

    private static JsonObject obj(String name, Object value) {
        JsonObject o = new JsonObject();
        o.add(name, Reply.tree(value));
        return o;
    }

    private static String uuid(JsonObject user) {
        return Store.str(user, "uuid");
    }

    /** One page (1-based) of a list. */
    private static <T> List<T> page(List<T> all, int page) {
        int from = Math.max(0, page - 1) * PAGE_SIZE;
        return from >= all.size() ? List.of() : all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    private static Comparator<JsonObject> newestFirst() {
        return Comparator.comparing((JsonObject o) -> Store.str(o, "createDate")).reversed();
    }

    // ---- profile

    /** A mainland ID number: 18 characters, a real date, and the ISO 7064 check character. */
    static boolean validCitizenNo(String no) {
        if (no == null || !no.matches("^[1-9][0-9]{5}(18|19|20)[0-9]{2}(0[1-9]|1[0-2])(0[1-9]|[12][0-9]|3[01])[0-9]{3}[0-9Xx]$")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (no.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(no.charAt(17));
    }

    /** Why the value can't be stored in that user field, or null when it can. */
    private static String refusal(Store store, JsonObject user, String field, String value) {
        switch (field) {
            case "realName":
                return value.isEmpty() ? "姓名不能为空" : null;
            case "mobilePhone":
                if (!AccountApi.validPhone(value)) {
                    return "手机号码不符合规则";
                }
                JsonObject other = AccountApi.userByPhone(store, value);
                return other != null && other != user ? "该手机号已被使用" : null;
            case "citizenNo":
                if (!validCitizenNo(value)) {
                    return "身份证号码不符合规则";
                }
                other = store.find("users", "citizenNo", value.toUpperCase());
                return other != null && other != user ? "该身份证号已被绑定" : null;
            case "email":
                return value.isEmpty() || value.matches("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$") ? null : "电子邮箱不符合规则";
            case "sex":
                return value.equals("男") || value.equals("女") ? null : "性别只能是男或女";
            default:
                return null;
        }
    }

    /** POST multipart /updateuser (any of FIELDS) → BaseResponse&lt;LoginInfo&gt; (same token). */
    private Reply updateUser(Req req) {
        JsonObject user = req.requireUser();
        JsonObject changes = new JsonObject();
        for (String name : req.params().keySet()) {
            String field = FIELDS.get(name);
            if (field == null) {
                continue;
            }
            String value = req.param(name).trim();
            String refused = refusal(req.store(), user, field, value);
            if (refused != null) {
                return Reply.base(1, refused, null);
            }
            changes.addProperty(field, field.equals("citizenNo") ? value.toUpperCase() : value);
        }
        if (changes.size() == 0) {
            return Reply.base(1, "没有要修改的内容", null);
        }
        changes.entrySet().forEach(e -> user.add(e.getKey(), e.getValue()));
        return Reply.base(0, "修改成功", AccountApi.loginInfo(user, req.token()));
    }

    /** POST /setCitizenNo (citizenNo) → {code, msg, citizenNo}. */
    private Reply setCitizenNo(Req req) {
        JsonObject user = req.requireUser();
        String no = req.param("citizenNo", "").trim().toUpperCase();
        String refused = refusal(req.store(), user, "citizenNo", no);
        if (refused != null) {
            return Reply.code("1", refused, null);
        }
        user.addProperty("citizenNo", no);
        return Reply.ok("绑定成功", null).with("citizenNo", no);
    }

    // ---- favourites

    static List<JsonObject> favorites(Store store, JsonObject user) {
        List<JsonObject> list = new ArrayList<>(store.where("favorites", f -> uuid(user).equals(Store.str(f, "userUuid"))));
        list.sort(newestFirst());
        return list;
    }

    /** POST /delfavorite (favoriteId) → the remaining favourites. */
    private Reply delFavorite(Req req) {
        JsonObject user = req.requireUser();
        String id = req.param("favoriteId", "");
        if (req.store().remove("favorites", f -> id.equals(Store.str(f, "id")) && uuid(user).equals(Store.str(f, "userUuid"))) == 0) {
            return Reply.base(1, "收藏不存在", null);
        }
        return Reply.base(0, "已删除", favorites(req.store(), user));
    }

    // ---- points

    /** POST /getPoints (page) → {code:"0", data:{sum, list[{title, createDate, note, points}]}}. */
    private Reply getPoints(Req req) {
        JsonObject user = req.requireUser();
        List<JsonObject> all = new ArrayList<>(req.store().where("points", p -> uuid(user).equals(Store.str(p, "userUuid"))));
        all.sort(newestFirst());
        int sum = all.stream().mapToInt(p -> p.get("points").getAsInt()).sum();
        JsonObject data = obj("list", page(all, req.intParam("page", 1)));
        data.addProperty("sum", sum);
        return Reply.ok("成功", data);
    }

    /**
     * POST /postPoints (type, title, parameter): awards the rule of that type in "pointsSet" until
     * the day's total for it reaches the rule's topPoints → code "0"; then code "100".
     */
    private Reply postPoints(Req req) {
        JsonObject user = req.requireUser();
        Store store = req.store();
        String type = req.param("type", "");
        JsonObject rule = store.find("pointsSet", "type", type);
        if (rule == null) {
            return Reply.code("1", "没有该积分规则", null);
        }
        String today = store.nowText().substring(0, 10);
        int todays = store.where("points", p -> uuid(user).equals(Store.str(p, "userUuid"))
                && type.equals(Store.str(p, "type")) && Store.str(p, "createDate").startsWith(today))
                .stream().mapToInt(p -> p.get("points").getAsInt()).sum();
        int points = Math.min(rule.get("points").getAsInt(), rule.get("topPoints").getAsInt() - todays);
        if (points <= 0) {
            return Reply.code("100", "今日" + Store.str(rule, "title") + "积分已达上限", null);
        }
        JsonObject p = new JsonObject();
        p.addProperty("id", store.newId());
        p.addProperty("userUuid", uuid(user));
        p.addProperty("type", type);
        p.addProperty("title", Store.str(rule, "title"));
        p.addProperty("parameter", req.param("parameter", ""));
        p.addProperty("note", req.param("title", ""));
        p.addProperty("points", points);
        p.addProperty("createDate", store.nowText());
        store.insert("points", p);
        return Reply.ok(Store.str(rule, "title") + "成功，积分+" + points, null);
    }

    // ---- my courses and classes

    /** POST /usercourselist (page) → BaseResponse&lt;List&lt;CourseEntity&gt;&gt;, the courses the user joined. */
    private Reply userCourses(Req req) {
        JsonObject user = req.requireUser();
        Store store = req.store();
        List<JsonObject> joined = new ArrayList<>(store.where("userCourses", uc -> uuid(user).equals(Store.str(uc, "userUuid"))));
        joined.sort(newestFirst());
        JsonArray list = new JsonArray();
        for (JsonObject uc : page(joined, req.intParam("page", 1))) {
            String id = Store.str(uc, "courseId");
            JsonObject course = store.find("courses", "id", id);
            if (course != null) {
                course = course.deepCopy();
                String icon = Store.str(course, "icon");
                course.addProperty("icon", icon.startsWith("/") ? req.baseUrl() + icon : icon);
                course.addProperty("participate", store.count("userCourses", u -> id.equals(Store.str(u, "courseId"))));
                course.addProperty("totalLength", store.where("coursewares", w -> id.equals(Store.str(w, "courseId")))
                        .stream().mapToInt(w -> w.get("length").getAsInt()).sum());
                list.add(course);
            }
        }
        return Reply.base(0, "成功", list);
    }

    /** POST /traininglist (page) → BaseResponse&lt;List&lt;TrainingClassUserEntity&gt;&gt;: the user's classes, latest first. */
    private Reply trainingList(Req req) {
        JsonObject user = req.requireUser();
        Store store = req.store();
        List<JsonObject> mine = new ArrayList<>(store.where("trainingUsers", t -> uuid(user).equals(Store.str(t, "userUuid"))
                && TrainingApi.klass(store, t) != null));
        mine.sort(Comparator.comparing((JsonObject t) -> Store.str(TrainingApi.klass(store, t), "startDate")).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject tcu : page(mine, req.intParam("page", 1))) {
            JsonObject entry = TrainingApi.tcuJson(store, tcu);
            entry.add("trainingClass", TrainingApi.classJson(TrainingApi.klass(store, tcu)));
            list.add(entry);
        }
        return Reply.base(0, "成功", list);
    }
}
