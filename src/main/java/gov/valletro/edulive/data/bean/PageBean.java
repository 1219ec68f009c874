/*
 * One page of results: the items on this page and the total count across all pages.
 */
package gov.valletro.edulive.data.bean;

import java.util.List;

/**
 * 分页结果: 本页列表与总条数
 */
public class PageBean<T> {
    private List<T> list;
    /**
     * A boxed Long, so it is null when absent rather than 0, and unboxing it would then throw.
     */
    private Long totalNum;

    public List<T> getList() {
        return list;
    }

    public Long getTotalNum() {
        return totalNum;
    }
}
