// Stand-in for the LitePal library (org.litepal), which is not served by the Maven registry here.
// Only the members this app calls are provided.
package org.litepal.crud;

/**
 * Base of the entity classes. Each subclass is stored in a table named after its simple class
 * name; its non-static, non-transient fields of simple types are the columns.
 */
public abstract class LitePalSupport {

    /**
     * Row id of this object once saved or loaded, 0 before. Transient, so Gson and Java
     * serialization leave it out, and it is never mapped to a column.
     */
    protected transient long baseObjId;

    /**
     * Inserts this object, or updates its row when it was saved or loaded before. Writes every
     * field, default values included.
     */
    public boolean save() {
        return LitePalDb.save(this);
    }

    /**
     * With conditions: writes every field of this object into the rows matching them when there
     * are any, otherwise saves it as {@link #save()} does. Without conditions, same as save().
     */
    public boolean saveOrUpdate(String... conditions) {
        return LitePalDb.saveOrUpdate(this, conditions);
    }

    /**
     * Updates the matching rows (all rows without conditions) with the fields of this object that
     * do not hold Java default values (null, 0, false); default-valued fields are not written.
     * Returns the number of rows updated.
     */
    public int updateAll(String... conditions) {
        return LitePalDb.updateAll(this, conditions);
    }

    /** Deletes this object's row if it was saved or loaded; returns the number of rows deleted. */
    public int delete() {
        return LitePalDb.delete(this);
    }
}
