/*
 * Holds two string constants naming the page and size query parameters.
 */
package gov.valletro.edulive.data.repository;

public class QueryConstants {
    public static final String PAGE_NUM = "page";
    public static final String PAGE_SIZE = "size";
}
