// Stand-in for the LitePal library (org.litepal), which is not served by the Maven registry here.
// Only the members this app calls are provided.
package org.litepal;

import org.litepal.crud.LitePalDb;

import java.util.List;

/**
 * Query built from where, order and limit, run by find or findFirst. The order text goes into
 * ORDER BY unchanged, so it may name fields or use SQL such as RANDOM().
 */
public class FluentQuery {

    private String[] conditions;
    private String orderBy;
    private Integer limit;

    FluentQuery() {
    }

    public FluentQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public FluentQuery order(String column) {
        this.orderBy = column;
        return this;
    }

    public FluentQuery limit(int value) {
        this.limit = value;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return LitePalDb.find(modelClass, conditions, orderBy, limit);
    }

    /** The first matching row (lowest id when no order was given), or null when none match. */
    public <T> T findFirst(Class<T> modelClass) {
        String by = orderBy == null || orderBy.trim().isEmpty() ? "id" : orderBy;
        List<T> list = LitePalDb.find(modelClass, conditions, by, 1);
        return list.isEmpty() ? null : list.get(0);
    }
}
