/*
 * Tracks the current page of a paged load. It starts at the first page and advances by one per
 * step; moveToFirstPage resets it, and the no-argument getNextPage only looks ahead without
 * moving.
 */
package gov.valletro.edulive.presentation.ui.base.pape;

/**
 * 记录分页加载到了第几页, 页码从 PageNumGenerator 取 (此处第一页为 1)
 */
public class PageRecorder implements PageNumGenerator {
    /**
     * The initializer calls getFirstPage, so a new recorder starts at page 1.
     */
    private int currentPage = getFirstPage();

    @Override
    public int getFirstPage() {
        return 1;
    }

    @Override
    public int getNextPage(int currentPage) {
        return currentPage + 1;
    }

    /** 当前页的下一页 */
    public int getNextPage() {
        // Leaves currentPage unchanged: at page 3 it returns 4 and stays at 3 until moveToNextPage
        // is called.
        return getNextPage(currentPage);
    }

    public void moveToFirstPage() {
        currentPage = getFirstPage();
    }

    public void moveToNextPage() {
        currentPage = getNextPage(currentPage);
    }
}
