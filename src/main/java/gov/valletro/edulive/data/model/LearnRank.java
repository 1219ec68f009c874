/*
 * Today's and yesterday's rankings, each a list of loosely typed maps, so readers must know the
 * keys and cast the values.
 */
package gov.valletro.edulive.data.model;

import java.util.List;
import java.util.Map;

/**
 * 学习排行 (今日/昨日)
 */
public class LearnRank {
    private List<Map<String, Object>> todayList;
    private List<Map<String, Object>> yestordayList;

    public List<Map<String, Object>> getTodayList() {
        return todayList;
    }

    public List<Map<String, Object>> getYestordayList() {
        return yestordayList;
    }
}
