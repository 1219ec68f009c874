package edulive.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Offline test papers: the papers in "offlinePapers" (nested: sections with their
 * question bank, questions with options) handed out flat, as the app's data.RedisData stores
 * them (to anyone), and the attempts the app took offline (main token), scored again here and kept
 * in "offlineUserPapers".
 */
final class OfflineTestApi implements Api {

    private static final String[] PAPER_FIELDS = {"id", "name", "languageType", "totalScore", "passScore", "duration",
            "examFrequency", "startTime", "endTime", "remark", "seq"};

    @Override
    public void register(Router r) {
        r.get("/rest/api/offline/getRedisPaper", this::redisPaper);
        r.post("/rest/api/offline/postUserPaper", this::postUserPaper);
    }

    /** → {code:"0", redis_paper:{paper[], sections[{…, paper, dbid}], questions[{…, dbid}], options[{…, question}]}}. */
    private Reply redisPaper(Req req) {
        JsonArray papers = new JsonArray();
        JsonArray sections = new JsonArray();
        JsonArray questions = new JsonArray();
        JsonArray options = new JsonArray();
        for (JsonObject p : req.store().all("offlinePapers")) {
            JsonObject paper = new JsonObject();
            for (String f : PAPER_FIELDS) {
                paper.add(f, p.get(f));
            }
            papers.add(paper);
            for (JsonElement se : p.getAsJsonArray("sections")) {
                JsonObject section = se.getAsJsonObject().deepCopy();
                JsonArray bank = (JsonArray) section.remove("questions");
                section.addProperty("paper", Store.str(p, "id"));
                section.addProperty("dbid", Store.str(section, "id"));
                sections.add(section);
                for (JsonElement qe : bank) {
                    JsonObject question = qe.getAsJsonObject().deepCopy();
                    for (JsonElement o : (JsonArray) question.remove("options")) {
                        JsonObject option = o.getAsJsonObject().deepCopy();
                        option.addProperty("question", Store.str(question, "id"));
                        options.add(option);
                    }
                    question.addProperty("dbid", Store.str(section, "id"));
                    question.addProperty("questionType", Store.str(section, "sectionType"));
                    questions.add(question);
                }
            }
        }
        JsonObject redis = new JsonObject();
        redis.add("paper", papers);
        redis.add("sections", sections);
        redis.add("questions", questions);
        redis.add("options", options);
        return Reply.ok("成功", null).with("redis_paper", redis);
    }

    /** {the bank question with that id, its section}, or null. */
    private static JsonObject[] question(Store store, String paperId, String questionId) {
        JsonObject paper = store.find("offlinePapers", "id", paperId);
        for (JsonElement se : paper == null ? new JsonArray() : paper.getAsJsonArray("sections")) {
            for (JsonElement q : se.getAsJsonObject().getAsJsonArray("questions")) {
                if (questionId.equals(Store.str(q.getAsJsonObject(), "id"))) {
                    return new JsonObject[] {q.getAsJsonObject(), se.getAsJsonObject()};
                }
            }
        }
        return null;
    }

    /**
     * JSON {id, paper, startTime, endTime, status, score, contents[{id, question, userAnswer}]} →
     * {code, msg, data:{score}}: scored again from the bank's keys (an exact match earns the
     * section's score) and kept (a repeat replaces the earlier copy).
     */
    private Reply postUserPaper(Req req) {
        JsonObject user = req.requireUser();
        Store store = req.store();
        JsonElement body = req.json();
        JsonObject in = body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        if (store.find("offlinePapers", "id", Store.str(in, "paper")) == null || !in.has("contents")) {
            return Reply.code("1", "试卷不存在", null);
        }
        int score = 0;
        for (JsonElement c : in.getAsJsonArray("contents")) {
            JsonObject[] q = question(store, Store.str(in, "paper"), Store.str(c.getAsJsonObject(), "question"));
            if (q == null) {
                return Reply.code("1", "试题不存在", null);
            }
            String answer = Store.str(c.getAsJsonObject(), "userAnswer");
            if (!answer.isEmpty() && answer.equals(Store.str(q[0], "questionKey"))) {
                score += q[1].get("score").getAsInt();
            }
        }
        String id = Store.str(in, "id");
        store.remove("offlineUserPapers", u -> id.equals(Store.str(u, "id")));
        JsonObject up = in.deepCopy();
        up.addProperty("userUuid", Store.str(user, "uuid"));
        up.addProperty("appScore", Store.str(in, "score"));
        up.addProperty("score", score);
        up.addProperty("syncDate", store.nowText());
        store.insert("offlineUserPapers", up);
        JsonObject data = new JsonObject();
        data.addProperty("score", score);
        return Reply.ok("同步成功", data);
    }
}
