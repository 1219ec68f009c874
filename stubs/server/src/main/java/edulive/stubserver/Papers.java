package edulive.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * Exam papers and attempts, shared by every area that sets a paper (the training exam in
 * TrainingApi, the topic and guest exams in ExamApi). Two collections, see "Papers" in README.md:
 * "papers" (a paper with its key and scores) and "userPapers" (one attempt each).
 * <p>
 * The app's shapes: a paper is PaperEntity {id, name, passScore, examFrequency, languageType,
 * cameraDistance, cameraErrTime, cameraErrDistance, sections}; a section {sectionType, questions}
 * holds UserPaperContentEntity {id, position, questionType, userAnswer, question{content,
 * questionType, questionKey, options[{id, alisa, optionContent}]}}; an attempt is UserPaperEntity
 * {id, paperType, startTime, endTime, score, rank, paper}. The key (questionKey) goes out only
 * with a handed-in attempt.
 */
final class Papers {

    private Papers() {
    }

    static JsonObject paper(Store s, String id) {
        return s.find("papers", "id", id);
    }

    static JsonObject attempt(Store s, String id) {
        return s.find("userPapers", "id", id);
    }

    /** The attempts at the paper that pass the test, oldest first. */
    static List<JsonObject> attempts(Store s, String paperId, Predicate<JsonObject> test) {
        return s.where("userPapers", u -> paperId.equals(Store.str(u, "paperId")) && test.test(u));
    }

    /** A number field of a record (0 when absent or not a number). */
    static int intOf(JsonObject o, String field) {
        try {
            return Integer.parseInt(Store.str(o, field).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A new attempt of owner (user uuid or guest device id) from that device; its clock starts now. */
    static JsonObject start(Store s, JsonObject paper, String paperType, String owner, String deviceId) {
        JsonObject u = new JsonObject();
        u.addProperty("id", s.newId());
        u.addProperty("paperId", Store.str(paper, "id"));
        u.addProperty("paperType", paperType);
        u.addProperty("owner", owner);
        u.addProperty("deviceId", deviceId);
        u.addProperty("start", s.now());
        u.addProperty("startTime", s.nowText());
        u.addProperty("endTime", "");
        u.addProperty("submitted", false);
        u.add("score", null);
        u.add("answers", new JsonObject());
        return s.insert("userPapers", u);
    }

    static boolean submitted(JsonObject attempt) {
        return attempt.get("submitted").getAsBoolean();
    }

    /** Seconds left of the paper's duration (minutes) for the attempt, not below 0. */
    static long secondsLeft(Store s, JsonObject attempt) {
        long minutes = intOf(paper(s, Store.str(attempt, "paperId")), "duration");
        return Math.max(0, (attempt.get("start").getAsLong() + minutes * 60_000 - s.now()) / 1000);
    }

    /**
     * Hands the attempt in and returns its score. answer is the app's JSON [{id, answer}]; a
     * question left out or without an answer is unanswered. A question whose answer equals its
     * questionKey exactly (the rule of the app's answer card) earns its score, others 0.
     */
    static int submit(Store s, JsonObject attempt, String answer) {
        JsonObject answers = new JsonObject();
        JsonElement list = JsonParser.parseString(answer == null || answer.isBlank() ? "[]" : answer);
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject a = e.getAsJsonObject();
            if (a.has("answer") && !a.get("answer").isJsonNull()) {
                answers.addProperty(Store.str(a, "id"), a.get("answer").getAsString());
            }
        }
        int score = 0;
        for (JsonObject q : questions(paper(s, Store.str(attempt, "paperId")))) {
            String id = Store.str(q, "id");
            if (answers.has(id) && Store.str(answers, id).equals(Store.str(q, "questionKey"))) {
                score += intOf(q, "score");
            }
        }
        attempt.add("answers", answers);
        attempt.addProperty("score", score);
        attempt.addProperty("endTime", s.nowText());
        attempt.addProperty("submitted", true);
        return score;
    }

    static boolean passed(Store s, JsonObject attempt) {
        return submitted(attempt) && intOf(attempt, "score") >= intOf(paper(s, Store.str(attempt, "paperId")), "passScore");
    }

    /** 1 + the handed-in attempts of the same paper and type that scored higher. */
    static int rank(Store s, JsonObject attempt) {
        int score = intOf(attempt, "score");
        return 1 + attempts(s, Store.str(attempt, "paperId"), u -> submitted(u) && intOf(u, "score") > score
                && Store.str(u, "paperType").equals(Store.str(attempt, "paperType"))).size();
    }

    /** TrainingClassExam of an attempt being taken: {userPaper (no key), paper (settings), duration}. */
    static JsonObject exam(Store s, JsonObject attempt) {
        JsonObject paper = paper(s, Store.str(attempt, "paperId"));
        JsonObject o = new JsonObject();
        o.add("userPaper", attemptJson(s, attempt));
        o.add("paper", paperJson(paper, null));
        o.addProperty("duration", Store.str(paper, "duration"));
        return o;
    }

    /** TrainingClassExamDetail of an attempt: {paper, userPaper (with answers and key), zhengshu}. */
    static JsonObject detail(Store s, JsonObject attempt) {
        JsonObject o = new JsonObject();
        o.add("paper", paperJson(paper(s, Store.str(attempt, "paperId")), null));
        o.add("userPaper", attemptJson(s, attempt));
        o.addProperty("zhengshu", passed(s, attempt));
        return o;
    }

    /** UserPaperEntity: the attempt and its paper's sections; score, rank and key once handed in. */
    static JsonObject attemptJson(Store s, JsonObject attempt) {
        boolean done = submitted(attempt);
        JsonObject u = new JsonObject();
        for (String f : new String[]{"id", "paperType", "startTime", "endTime"}) {
            u.addProperty(f, Store.str(attempt, f));
        }
        u.addProperty("score", done ? Store.str(attempt, "score") : null);
        u.addProperty("rank", done ? String.valueOf(rank(s, attempt)) : null);
        u.add("paper", paperJson(paper(s, Store.str(attempt, "paperId")), attempt));
        return u;
    }

    /** PaperEntity: the paper's settings; with an attempt, also its sections with the attempt's answers. */
    static JsonObject paperJson(JsonObject paper, JsonObject attempt) {
        JsonObject p = paper.deepCopy();
        p.remove("sections");
        if (attempt == null) {
            return p;
        }
        JsonObject answers = attempt.getAsJsonObject("answers");
        JsonArray sections = new JsonArray();
        int position = 0;
        for (JsonElement se : paper.getAsJsonArray("sections")) {
            JsonArray qs = new JsonArray();
            for (JsonElement qe : se.getAsJsonObject().getAsJsonArray("questions")) {
                JsonObject q = qe.getAsJsonObject().deepCopy();
                q.remove("score");
                if (!submitted(attempt)) {
                    q.remove("questionKey");
                }
                JsonObject c = new JsonObject();
                c.addProperty("id", Store.str(q, "id"));
                c.addProperty("position", position++);
                c.addProperty("questionType", Store.str(q, "questionType"));
                c.add("userAnswer", answers.get(Store.str(q, "id")));
                c.add("question", q);
                qs.add(c);
            }
            JsonObject section = new JsonObject();
            section.addProperty("sectionType", Store.str(se.getAsJsonObject(), "sectionType"));
            section.add("questions", qs);
            sections.add(section);
        }
        p.add("sections", sections);
        return p;
    }

    private static List<JsonObject> questions(JsonObject paper) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement se : paper.getAsJsonArray("sections")) {
            for (JsonElement qe : se.getAsJsonObject().getAsJsonArray("questions")) {
                out.add(qe.getAsJsonObject());
            }
        }
        return out;
    }
}
