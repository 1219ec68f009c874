/*
 * Runs the offline exam cycle on the local LitePal database. createPaper draws random questions
 * for each section of a stored paper, saves a new attempt with one content row per question, and
 * returns the attempt's uuid. getPaper reloads that attempt as nested maps of paper, sections,
 * questions and options and converts them to a TrainingClassExam. PaperSubmit grades each content
 * row against its question's key, stores the total, and moves the max-score mark among all
 * attempts on the same paper; every step is keyed by the uuid that createPaper returned.
 */
package gov.valletro.edulive.data.service;

import android.content.ContentValues;

import com.google.gson.Gson;

import gov.valletro.edulive.data.model.OptionsDbEntity;
import gov.valletro.edulive.data.model.PaperDbEntity;
import gov.valletro.edulive.data.model.QuestionsDbEntity;
import gov.valletro.edulive.data.model.SectionsDbEntity;
import gov.valletro.edulive.data.model.TrainingClassExam;
import gov.valletro.edulive.data.model.UserPaperContentDBEntity;
import gov.valletro.edulive.data.model.UserPaperDBEntity;
import gov.valletro.edulive.utils.CommonUtils;
import gov.valletro.edulive.utils.DateUtils;
import gov.valletro.edulive.utils.MapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.litepal.LitePal;

public class PaperService {

    /**
     * 试卷提交
     */
    public static boolean  PaperSubmit(String userPaperId) {
        // Returns false only when no attempt has this uuid; otherwise grading runs to the end and
        // true is returned.
        UserPaperDBEntity userPaper = LitePal.where("uuid = ?", String.valueOf(userPaperId)).findFirst(UserPaperDBEntity.class);
        if (userPaper != null) {
            userPaper.setEndTime(DateUtils.getNowDate());
            userPaper.setStatus("考试结束");
            userPaper.setSync(0);
            Integer score = 0;
            List<UserPaperContentDBEntity> list = LitePal.where("userPaper = ?", String.valueOf(userPaper.getUuid()))
                    .find(UserPaperContentDBEntity.class);
            for (UserPaperContentDBEntity item : list) {
                QuestionsDbEntity question = LitePal.where("uuid = ?", String.valueOf(item.getQuestion())).findFirst(QuestionsDbEntity.class);
                // Rows whose question no longer exists are skipped: they add nothing to the score
                // and are not saved, so they keep their earlier isRight, getScore and sync values.
                if(question!=null){
                    // An answer counts only when it is non-empty and equals questionKey as an
                    // exact string, so case, spacing and letter order must match; for example, key
                    // "AB" with answer "BA" earns 0.
                    if(!CommonUtils.isEmpty(item.getUserAnswer()) && item.getUserAnswer().equals(question.getQuestionKey())){
                        score += item.getQuestionScore();
                        item.setIsRight("是");
                        item.setGetScore(item.getQuestionScore());
                    }else{
                        item.setIsRight("否");
                        item.setGetScore(0);
                    }
                    item.setSync(0);
                    item.save();
                }
            }
            // Example: three rows worth 2 points each, with two answered correctly, give a score
            // of 4, stored as the text "4".
            userPaper.setScore(CommonUtils.getString(score));
            userPaper.setRank("1");
            userPaper.save();
            // 先清除该试卷所有记录的最高分标记，再标记得分最高的一条
            ContentValues values = new ContentValues();
            values.put("maxScore", 0);

            LitePal.updateAll(UserPaperDBEntity.class,values,"paper = ?",userPaper.getPaper());
           // Scores are stored as text, so the ordering casts them; in SQLite an unsubmitted
           // attempt's "--" casts to 0, and when top scores tie, only the row findFirst returns
           // gets the mark.
           UserPaperDBEntity topPaper = LitePal.where("paper = ?", String.valueOf(userPaper.getPaper())).order("cast(score as integer) desc").findFirst(UserPaperDBEntity.class);
            if(topPaper!=null){
                topPaper.setMaxScore("1");
                topPaper.save();
            }
            return  true;
        }else{
            return  false;
        }
    }

    /**
     * 创建一张卷子
     */
    public static String createPaper(String paperId) {
        // paperId must match a stored PaperDbEntity, because its uuid is read immediately with no
        // null check.
        PaperDbEntity paper = LitePal.where("uuid = ?", String.valueOf(paperId)).findFirst(PaperDbEntity.class);
        String uuid = CommonUtils.getUUID();
        UserPaperDBEntity userPaperDBEntity = new UserPaperDBEntity();
        userPaperDBEntity.setUuid(uuid);
        userPaperDBEntity.setPaper(paper.getUuid());
        userPaperDBEntity.setUser(CommonUtils.getUserID());
        userPaperDBEntity.setCreateName(CommonUtils.getRealName());
        userPaperDBEntity.setCreateDate(DateUtils.getNowDate());
        userPaperDBEntity.setCreateBy(CommonUtils.getUserName());
        userPaperDBEntity.setUpdateDate(DateUtils.getNowDate());
        userPaperDBEntity.setStartTime(DateUtils.getNowDate());
        // A new attempt starts with sync -1, score "--" and rank "0"; PaperSubmit later sets sync
        // to 0, writes the numeric score and sets rank to "1".
        userPaperDBEntity.setSync(-1);
        userPaperDBEntity.setIp("");
        userPaperDBEntity.setScore("--");
        userPaperDBEntity.setUserAgent("");
        userPaperDBEntity.setStatus("考试中");
        userPaperDBEntity.setRank("0");
        userPaperDBEntity.setPaperType("离线考试");
        List<UserPaperDBEntity> listUserPaper = new ArrayList<>();
        listUserPaper.add(userPaperDBEntity);
        // The attempt row is saved before any content rows, which point back to it through its
        // uuid.
        LitePal.saveAll(listUserPaper);

        List<UserPaperContentDBEntity> list = new ArrayList<>();
        List<SectionsDbEntity> sections = LitePal.where("paper = ?", String.valueOf(paper.getUuid())).find(SectionsDbEntity.class);
        for (SectionsDbEntity se : sections) {
            String dbid = se.getDbid();
            int questionNum = se.getQuestionNum();
            // Questions come from the section's bank dbid and match the section's type; they are
            // shuffled and capped at questionNum, so a smaller bank yields fewer rows without any
            // error.
            List<QuestionsDbEntity> questions = LitePal.where("dbid = ? and questionType = ?", String.valueOf(dbid), String.valueOf(se.getSectionType()))
                    .order(" RANDOM() ").limit(questionNum)
                    .find(QuestionsDbEntity.class);
            for (int i = 0, len = questions.size(); i < len; i++) {
                QuestionsDbEntity item = questions.get(i);
                UserPaperContentDBEntity userPaperContentDBEntity = new UserPaperContentDBEntity();
                userPaperContentDBEntity.setUuid(CommonUtils.getUUID());
                userPaperContentDBEntity.setCreateBy(CommonUtils.getUserName());
                userPaperContentDBEntity.setCreateName(CommonUtils.getRealName());
                userPaperContentDBEntity.setCreateDate(DateUtils.getNowDate());
                userPaperContentDBEntity.setUpdateBy(CommonUtils.getUserID());
                userPaperContentDBEntity.setUpdateDate(DateUtils.getNowDate());
                userPaperContentDBEntity.setSync(-1);
                userPaperContentDBEntity.setQuestion(item.getUuid());
                userPaperContentDBEntity.setUserPaper(uuid);
                // questionIndex restarts at 1 in each section, so two sections of 10 questions
                // both number their rows 1 to 10.
                userPaperContentDBEntity.setQuestionIndex(i + 1);
                // Each row copies the section's score and type; getPaper later groups rows under
                // sections by this questionType.
                userPaperContentDBEntity.setQuestionScore(se.getScore());
                userPaperContentDBEntity.setQuestionType(se.getSectionType());
                list.add(userPaperContentDBEntity);
            }
        }
        // All content rows are written in a single saveAll once every section has been drawn.
        LitePal.saveAll(list);
        return uuid;
    }

    /**
     * Builds the exam as nested maps, serializes them to JSON, and has Gson bind that JSON to
     * TrainingClassExam, so only keys that match its fields reach the result.
     */
    public static TrainingClassExam getPaper(String userPaperId) {
        Map map = new HashMap();

        UserPaperDBEntity userPaper = LitePal.where("uuid = ?", String.valueOf(userPaperId)).findFirst(UserPaperDBEntity.class);
        PaperDbEntity paper = null;
        if(userPaper!=null){
            paper = LitePal.where("uuid = ?", String.valueOf(userPaper.getPaper())).findFirst(PaperDbEntity.class);
        }

        // If the attempt or its paper is missing, map stays empty and the returned
        // TrainingClassExam carries no data from the database.
        if(userPaper!=null && paper!=null){
            Map tempMap =MapUtils.objectToMap(paper);
            // Each entity map gets an "id" key holding the entity's uuid; the same is done for
            // every nested entity below.
            tempMap.put("id",paper.getUuid());
            map.put("paper",tempMap);
            map.put("duration",paper.getDuration());
            Map tempMap2 =MapUtils.objectToMap(userPaper);
            tempMap2.put("id",userPaper.getUuid());
            Map map2 = new HashMap();
            List listSection = new ArrayList();
            List<SectionsDbEntity> sections = LitePal.where("paper = ?", String.valueOf(paper.getUuid())).find(SectionsDbEntity.class);
            for (SectionsDbEntity se : sections) {
                String dbid = se.getDbid();
                int questionNum = se.getQuestionNum();
                Map tempMapSection =MapUtils.objectToMap(se);
                tempMapSection.put("id",se.getUuid());
                List listQuestion = new ArrayList();
                // Rows are selected by attempt and section type, not by section, and with no order
                // clause, so they come back in the database's row order.
                List<UserPaperContentDBEntity> questions = LitePal.where("userPaper = ? and questionType = ?", String.valueOf(userPaperId), String.valueOf(se.getSectionType())).find(UserPaperContentDBEntity.class);
                for (int i = 0, len = questions.size(); i < len; i++) {
                    UserPaperContentDBEntity item = questions.get(i);
                    Map tempMapContent =MapUtils.objectToMap(item);
                    tempMapContent.put("id",item.getUuid());
                    QuestionsDbEntity question = LitePal.where("uuid = ?", String.valueOf(item.getQuestion())).findFirst(QuestionsDbEntity.class);
                    if(question!=null){
                        Map tempMapQuertion =MapUtils.objectToMap(question);
                        tempMapQuertion.put("id",question.getUuid());
                        List listOptions = new ArrayList();
                        List<OptionsDbEntity> options = LitePal.where("question = ?", String.valueOf(question.getUuid()))
                                .find(OptionsDbEntity.class);
                        for (OptionsDbEntity op : options) {
                            Map tempMapOP =MapUtils.objectToMap(op);
                            tempMapOP.put("id",op.getUuid());
                            // The back-reference key is overwritten with null, so the nested JSON
                            // does not carry the raw link value.
                            tempMapOP.put("question",null);
                            listOptions.add(tempMapOP);
                        }
                        tempMapQuertion.put("options",listOptions);
                        tempMapContent.put("userPaper",null);
                        tempMapContent.put("question",tempMapQuertion);
                    }
                    // A row whose question is missing is still listed, with its own fields but
                    // without a nested question or options.
                    listQuestion.add(tempMapContent);
                }
                tempMapSection.put("paper",null);
                tempMapSection.put("userPaper",null);
                tempMapSection.put("questions",listQuestion);
                listSection.add(tempMapSection);

            }
            map2.put("sections",listSection);
            // The sections list is nested under userPaper.paper, while the stored paper's own
            // fields sit under the top-level "paper" key.
            tempMap2.put("paper",map2);
            tempMap2.put("user",null);
            map.put("userPaper",tempMap2);

        }

        //创建JsonObject对象
        JSONObject jsonObject = new JSONObject(map);
        return new Gson().fromJson(jsonObject.toString(), TrainingClassExam.class);
    }

}
