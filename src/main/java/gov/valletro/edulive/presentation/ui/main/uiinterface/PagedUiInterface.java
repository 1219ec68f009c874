/*
 * Screen contract for paged lists: showData replaces the shown items, and appendData adds the next
 * page after them.
 */
package gov.valletro.edulive.presentation.ui.main.uiinterface;

import gov.valletro.edulive.data.BaseUIInterface;

import java.util.List;

/**
 * 分页数据加载UI接口
 * @param <E>
 */
public interface PagedUiInterface<E> extends BaseUIInterface{

    void showData(List<E> list);

    void appendData(List<E> list);
}
