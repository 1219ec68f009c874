package gov.valletro.edulive.presentation.ui.base.pape;

/**
 * Each implementation picks its own numbering, such as starting at 0 or 1. Callers should start
 * from getFirstPage, not a fixed number.
 */
public interface PageNumGenerator {

    /**
     * get first page
     *
     * @return first page
     */
    int getFirstPage();

    /**
     * get next page based on the current page
     *
     * @param currentPage the current page
     * @return the next page of the current page
     */
    int getNextPage(final int currentPage);
}
