/*
 * Replaces the locally stored exam data (papers, sections, questions and options) with the content
 * of a JSON payload's "redis_paper" object, through LitePal. For each of the four arrays present
 * in the payload, the matching table is cleared and then refilled with rows built field by field
 * through CommonUtils getters. A table whose key is absent from the payload is left untouched. All
 * four replacements run inside one SQLite transaction on LitePal's database, which is committed
 * only if every block completes.
 */
package gov.valletro.edulive.data;

import android.database.sqlite.SQLiteDatabase;

import gov.valletro.edulive.data.model.OptionsDbEntity;
import gov.valletro.edulive.data.model.PaperDbEntity;
import gov.valletro.edulive.data.model.QuestionsDbEntity;
import gov.valletro.edulive.data.model.SectionsDbEntity;
import gov.valletro.edulive.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.litepal.LitePal;

public class RedisData {


    /**
     * Returns false on any exception; the transaction is then ended without being marked
     * successful, so every table change made in this call is rolled back. A null argument makes
     * object.has throw inside the try, so the result is false. A payload without "redis_paper"
     * returns true and changes nothing.
     */
    public static boolean save(JSONObject object) {
        // Stays false unless the whole try body finishes, because the catch leaves it alone.
        boolean isTrue = false;
        // db stays null unless "redis_paper" is present and the database was obtained, so the
        // finally block ends a transaction only in that case.
        SQLiteDatabase db = null;
        try {
            if (object.has("redis_paper")) {
                // getJSONObject throws if the value is not an object. At that point db is still
                // null, so there is no transaction to end.
                JSONObject data = object.getJSONObject("redis_paper");
                db = LitePal.getDatabase();
                // The transaction starts before any deleteAll, so clearing a table and refilling
                // it either both take effect or neither does.
                db.beginTransaction();
                if (data.has("paper")) {
                    // The table is emptied before the array is read, so afterwards it holds
                    // exactly the array's items; an empty array leaves it empty.
                    LitePal.deleteAll(PaperDbEntity.class);
                    List<PaperDbEntity> paperDbEntities = new ArrayList<>();
                    // getJSONArray throws if "paper" is not an array. The clearing is then rolled
                    // back with the transaction.
                    JSONArray paper = data.getJSONArray("paper");
                    String message = String.valueOf(paper.length());
                    for (int i = 0; i < paper.length(); i++) {
                        // getJSONObject(i) throws if any element is not an object, which aborts
                        // the entire save.
                        JSONObject paperItem = paper.getJSONObject(i);
                        PaperDbEntity paperDbEntity = new PaperDbEntity();
                        // The server's "id" value is stored through setUuid, not through an id
                        // setter.
                        paperDbEntity.setUuid(CommonUtils.getJSONObjectString(paperItem, "id"));
                        paperDbEntity.setIsguest(CommonUtils.getJSONObjectInt(paperItem, "isguest"));
                        paperDbEntity.setLanguageType(CommonUtils.getJSONObjectString(paperItem, "languageType"));
                        paperDbEntity.setZhuanti(CommonUtils.getJSONObjectString(paperItem, "zhuanti"));
                        paperDbEntity.setIsGuestShow(CommonUtils.getJSONObjectInt(paperItem, "isGuestShow"));
                        paperDbEntity.setCameraErrTime(CommonUtils.getJSONObjectInt(paperItem, "cameraErrTime"));
                        paperDbEntity.setAlreadyExam(CommonUtils.getJSONObjectInt(paperItem, "alreadyExam"));
                        paperDbEntity.setTrainingClassId(CommonUtils.getJSONObjectString(paperItem, "trainingClassId"));
                        paperDbEntity.setRemark(CommonUtils.getJSONObjectString(paperItem, "remark"));
                        paperDbEntity.setAllUserCount(CommonUtils.getJSONObjectInt(paperItem, "allUserCount"));
                        paperDbEntity.setCameraDistance(CommonUtils.getJSONObjectInt(paperItem, "cameraDistance"));
                        paperDbEntity.setTotalScore(CommonUtils.getJSONObjectInt(paperItem, "totalScore"));
                        paperDbEntity.setPassScore(CommonUtils.getJSONObjectInt(paperItem, "passScore"));
                        paperDbEntity.setDuration(CommonUtils.getJSONObjectInt(paperItem, "duration"));
                        paperDbEntity.setExamFrequency(CommonUtils.getJSONObjectInt(paperItem, "examFrequency"));
                        paperDbEntity.setPublicExam(CommonUtils.getJSONObjectInt(paperItem, "publicExam"));
                        paperDbEntity.setName(CommonUtils.getJSONObjectString(paperItem, "name"));
                        paperDbEntity.setStartTime(CommonUtils.getJSONObjectString(paperItem, "startTime"));
                        paperDbEntity.setEndTime(CommonUtils.getJSONObjectString(paperItem, "endTime"));
                        paperDbEntity.setLianxiFrequency(CommonUtils.getJSONObjectInt(paperItem, "lianxiFrequency"));
                        paperDbEntity.setUnexam(CommonUtils.getJSONObjectInt(paperItem, "unexam"));
                        paperDbEntity.setCameraErrDistance(CommonUtils.getJSONObjectInt(paperItem, "cameraErrDistance"));
                        paperDbEntity.setSeq(CommonUtils.getJSONObjectInt(paperItem, "seq"));
                        paperDbEntity.setZhengshu(CommonUtils.getJSONObjectString(paperItem, "zhengshu"));
                        paperDbEntities.add(paperDbEntity);
                    }
                    // Rows are saved in one call after the loop, so a failure partway through the
                    // array saves none of its items.
                    LitePal.saveAll(paperDbEntities);
                }

                // Sections, questions and options follow the same replace pattern. Blocks run in
                // one transaction, so a failure in a later block also rolls back the earlier
                // tables.
                if (data.has("sections")) {
                    LitePal.deleteAll(SectionsDbEntity.class);
                    List<SectionsDbEntity> sectionsDbEntities = new ArrayList<>();
                    JSONArray sections = data.getJSONArray("sections");
                    String message = String.valueOf(sections.length());
                    for (int i = 0; i < sections.length(); i++) {
                        JSONObject sectionsItem = sections.getJSONObject(i);
                        SectionsDbEntity sectionsDbEntity = new SectionsDbEntity();
                        sectionsDbEntity.setUuid(CommonUtils.getJSONObjectString(sectionsItem, "id"));
                        sectionsDbEntity.setScore(CommonUtils.getJSONObjectInt(sectionsItem, "score"));
                        // The section's "paper" value is copied as a plain string through
                        // setPaper.
                        sectionsDbEntity.setPaper(CommonUtils.getJSONObjectString(sectionsItem, "paper"));
                        sectionsDbEntity.setDbid(CommonUtils.getJSONObjectString(sectionsItem, "dbid"));
                        sectionsDbEntity.setQuestionNum(CommonUtils.getJSONObjectInt(sectionsItem, "questionNum"));
                        sectionsDbEntity.setRemark(CommonUtils.getJSONObjectString(sectionsItem, "remark"));
                        sectionsDbEntity.setSectionType(CommonUtils.getJSONObjectString(sectionsItem, "sectionType"));
                        sectionsDbEntities.add(sectionsDbEntity);
                    }
                    LitePal.saveAll(sectionsDbEntities);
                }

                if (data.has("questions")) {
                    LitePal.deleteAll(QuestionsDbEntity.class);
                    List<QuestionsDbEntity> questionsDbEntities = new ArrayList<>();
                    JSONArray questions = data.getJSONArray("questions");
                    String message = String.valueOf(questions.length());
                    for (int i = 0; i < questions.length(); i++) {
                        JSONObject questionsItem = questions.getJSONObject(i);
                        QuestionsDbEntity questionsDbEntity = new QuestionsDbEntity();
                        questionsDbEntity.setUuid(CommonUtils.getJSONObjectString(questionsItem, "id"));
                        questionsDbEntity.setQuestionKey(CommonUtils.getJSONObjectString(questionsItem, "questionKey"));
                        questionsDbEntity.setDbid(CommonUtils.getJSONObjectString(questionsItem, "dbid"));
                        // qSeq is read as a string, not an int, so its ordering is whatever the
                        // string holds.
                        questionsDbEntity.setqSeq(CommonUtils.getJSONObjectString(questionsItem, "qSeq"));
                        questionsDbEntity.setQuestionType(CommonUtils.getJSONObjectString(questionsItem, "questionType"));
                        questionsDbEntity.setContent(CommonUtils.getJSONObjectString(questionsItem, "content"));
                        // "open" is read with the int getter.
                        questionsDbEntity.setOpen(CommonUtils.getJSONObjectInt(questionsItem, "open"));
                        questionsDbEntities.add(questionsDbEntity);
                    }
                    LitePal.saveAll(questionsDbEntities);
                }

                if (data.has("options")) {
                    LitePal.deleteAll(OptionsDbEntity.class);
                    List<OptionsDbEntity> optionsDbEntities = new ArrayList<>();
                    JSONArray options = data.getJSONArray("options");
                    String message = String.valueOf(options.length());
                    for (int i = 0; i < options.length(); i++) {
                        JSONObject optionsItem = options.getJSONObject(i);
                        OptionsDbEntity optionsDbEntity = new OptionsDbEntity();
                        optionsDbEntity.setUuid(CommonUtils.getJSONObjectString(optionsItem, "id"));
                        optionsDbEntity.setOptionContent(CommonUtils.getJSONObjectString(optionsItem, "optionContent"));
                        optionsDbEntity.setAlisa(CommonUtils.getJSONObjectString(optionsItem, "alisa"));
                        // The option is linked to its question only by the string copied from
                        // "question".
                        optionsDbEntity.setQuestion(CommonUtils.getJSONObjectString(optionsItem, "question"));
                        optionsDbEntities.add(optionsDbEntity);
                    }
                    LitePal.saveAll(optionsDbEntities);
                }
                // Success is marked only after all four blocks, so a throw anywhere above leaves
                // the transaction unmarked, and endTransaction then rolls it back.
                db.setTransactionSuccessful();
            }
            // Also reached when "redis_paper" is missing, so true does not mean anything was
            // written.
            isTrue = true;
        } catch (Exception e) {
        } finally {
            if (db != null) {
                // Runs on both success and failure. It commits when setTransactionSuccessful was
                // reached and rolls back otherwise.
                db.endTransaction();
            }
        }
        return isTrue;
    }
}
