// Stand-in for the LitePal library (org.litepal), which is not served by the Maven registry here.
// Only the members this app calls are provided.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Internal engine behind LitePal and LitePalSupport: reads assets/litepal.xml, opens the SQLite
 * database, maps classes to tables and rows to objects. Not part of the app-facing API.
 * All database work is serialized on one lock.
 */
public final class LitePalDb {

    private static final String TAG = "LitePal";
    private static final Object LOCK = new Object();
    private static final Map<Class<?>, Table> TABLES = new ConcurrentHashMap<>();
    /** Classes whose table was created or checked on the current database. */
    private static final Set<Class<?>> ENSURED = new HashSet<>();

    private static Context context;
    private static Helper helper;
    private static List<String> mappedClasses = new ArrayList<>();

    private LitePalDb() {
    }

    /** Called by LitePal.initialize: forgets any database opened for an earlier context. */
    public static void init(Context ctx) {
        synchronized (LOCK) {
            if (helper != null) {
                helper.close();
            }
            helper = null;
            ENSURED.clear();
            context = ctx;
        }
    }

    // ---- operations -------------------------------------------------------------------------

    public static <T> List<T> find(Class<T> cls, String[] conditions, String order, Integer limit) {
        Table t = table(cls);
        Where w = new Where(conditions);
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(quote(t.name));
        if (w.clause != null) {
            sql.append(" WHERE ").append(w.clause);
        }
        if (order != null && !order.trim().isEmpty()) {
            sql.append(" ORDER BY ").append(order);
        }
        if (limit != null) {
            sql.append(" LIMIT ").append(limit.intValue());
        }
        List<T> result = new ArrayList<>();
        synchronized (LOCK) {
            SQLiteDatabase db = ensure(t);
            try (Cursor c = db.rawQuery(sql.toString(), w.args)) {
                while (c.moveToNext()) {
                    result.add(fromCursor(c, cls, t));
                }
            }
        }
        return result;
    }

    public static int deleteAll(Class<?> cls, String[] conditions) {
        Table t = table(cls);
        Where w = new Where(conditions);
        synchronized (LOCK) {
            return ensure(t).delete(quote(t.name), w.clauseOrAll(), w.args);
        }
    }

    public static int deleteAll(String tableName, String[] conditions) {
        Where w = new Where(conditions);
        synchronized (LOCK) {
            SQLiteDatabase db = db();
            Class<?> cls = classForTable(tableName);
            if (cls != null) {
                ensure(table(cls));
            } else if (!tableExists(db, tableName)) {
                return 0;
            }
            return db.delete(quote(tableName), w.clauseOrAll(), w.args);
        }
    }

    public static int updateAll(Class<?> cls, ContentValues values, String[] conditions) {
        if (values == null || values.size() == 0) {
            return 0;
        }
        Table t = table(cls);
        Where w = new Where(conditions);
        synchronized (LOCK) {
            return ensure(t).update(quote(t.name), values, w.clause, w.args);
        }
    }

    static int updateAll(LitePalSupport obj, String[] conditions) {
        Table t = table(obj.getClass());
        ContentValues values = toValues(obj, t, true);
        if (values.size() == 0) {
            return 0;
        }
        Where w = new Where(conditions);
        synchronized (LOCK) {
            return ensure(t).update(quote(t.name), values, w.clause, w.args);
        }
    }

    static boolean save(LitePalSupport obj) {
        Table t = table(obj.getClass());
        synchronized (LOCK) {
            return saveLocked(ensure(t), obj, t);
        }
    }

    public static boolean saveAll(Collection<? extends LitePalSupport> objects) {
        if (objects == null || objects.isEmpty()) {
            return true;
        }
        boolean all = true;
        synchronized (LOCK) {
            SQLiteDatabase db = db();
            db.beginTransaction();
            try {
                for (LitePalSupport obj : objects) {
                    Table t = table(obj.getClass());
                    ensure(t);
                    all &= saveLocked(db, obj, t);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
        return all;
    }

    static boolean saveOrUpdate(LitePalSupport obj, String[] conditions) {
        Where w = new Where(conditions);
        if (w.clause == null) {
            return save(obj);
        }
        Table t = table(obj.getClass());
        synchronized (LOCK) {
            SQLiteDatabase db = ensure(t);
            long firstId = 0;
            try (Cursor c = db.rawQuery("SELECT id FROM " + quote(t.name) + " WHERE " + w.clause
                    + " ORDER BY id LIMIT 1", w.args)) {
                if (c.moveToFirst()) {
                    firstId = c.getLong(0);
                }
            }
            if (firstId == 0) {
                return saveLocked(db, obj, t);
            }
            db.update(quote(t.name), toValues(obj, t, false), w.clause, w.args);
            assignId(obj, t, firstId);
            return true;
        }
    }

    static int delete(LitePalSupport obj) {
        if (obj.baseObjId <= 0) {
            return 0;
        }
        Table t = table(obj.getClass());
        synchronized (LOCK) {
            int n = ensure(t).delete(quote(t.name), "id = ?",
                    new String[] {String.valueOf(obj.baseObjId)});
            obj.baseObjId = 0;
            return n;
        }
    }

    /** Updates the object's own row when it has one that still exists, else inserts it. */
    private static boolean saveLocked(SQLiteDatabase db, LitePalSupport obj, Table t) {
        ContentValues values = toValues(obj, t, false);
        if (obj.baseObjId > 0 && values.size() > 0) {
            int n = db.update(quote(t.name), values, "id = ?",
                    new String[] {String.valueOf(obj.baseObjId)});
            if (n > 0) {
                return true;
            }
        } else if (obj.baseObjId > 0 && rowExists(db, t, obj.baseObjId)) {
            return true;
        }
        long id = db.insert(quote(t.name), "id", values);
        if (id == -1) {
            return false;
        }
        assignId(obj, t, id);
        return true;
    }

    // ---- database and schema ----------------------------------------------------------------

    public static SQLiteDatabase getDatabase() {
        synchronized (LOCK) {
            return db();
        }
    }

    private static SQLiteDatabase db() {
        if (helper == null) {
            if (context == null) {
                throw new IllegalStateException("LitePal.initialize(context) has not been called");
            }
            Config config = readConfig(context);
            mappedClasses = config.classes;
            helper = new Helper(context, config.dbName, config.version);
        }
        return helper.getWritableDatabase();
    }

    /** Opens the database and creates or completes the table of t's class on first use. */
    private static SQLiteDatabase ensure(Table t) {
        SQLiteDatabase db = db();
        if (!ENSURED.contains(t.type)) {
            createTable(db, t);
            ENSURED.add(t.type);
        }
        return db;
    }

    /** CREATE TABLE IF NOT EXISTS, then adds any column the existing table lacks. */
    private static void createTable(SQLiteDatabase db, Table t) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(t.name))
                .append(" (id integer primary key autoincrement");
        for (Map.Entry<String, Field> e : t.columns.entrySet()) {
            sql.append(", ").append(quote(e.getKey())).append(' ')
                    .append(columnType(e.getValue().getType()));
        }
        db.execSQL(sql.append(')').toString());
        Set<String> existing = new HashSet<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(" + quote(t.name) + ")", null)) {
            int nameIndex = c.getColumnIndexOrThrow("name");
            while (c.moveToNext()) {
                existing.add(c.getString(nameIndex).toLowerCase(Locale.ROOT));
            }
        }
        for (Map.Entry<String, Field> e : t.columns.entrySet()) {
            if (!existing.contains(e.getKey())) {
                db.execSQL("ALTER TABLE " + quote(t.name) + " ADD COLUMN " + quote(e.getKey())
                        + ' ' + columnType(e.getValue().getType()));
            }
        }
    }

    private static boolean tableExists(SQLiteDatabase db, String name) {
        try (Cursor c = db.rawQuery("SELECT 1 FROM sqlite_master WHERE type = 'table'"
                + " AND lower(name) = lower(?)", new String[] {name})) {
            return c.moveToFirst();
        }
    }

    private static boolean rowExists(SQLiteDatabase db, Table t, long id) {
        try (Cursor c = db.rawQuery("SELECT 1 FROM " + quote(t.name) + " WHERE id = ?",
                new String[] {String.valueOf(id)})) {
            return c.moveToFirst();
        }
    }

    /** A mapped or already used class whose table has this name, or null. */
    private static Class<?> classForTable(String tableName) {
        String name = tableName.trim().toLowerCase(Locale.ROOT);
        for (Class<?> cls : TABLES.keySet()) {
            if (tableName(cls).equals(name)) {
                return cls;
            }
        }
        for (String className : mappedClasses) {
            Class<?> cls = loadClass(className);
            if (cls != null && tableName(cls).equals(name)) {
                return cls;
            }
        }
        return null;
    }

    private static Class<?> loadClass(String className) {
        try {
            return Class.forName(className, false, context.getClassLoader());
        } catch (ClassNotFoundException | LinkageError e) {
            Log.w(TAG, "mapped class not found: " + className);
            return null;
        }
    }

    private static final class Helper extends SQLiteOpenHelper {

        Helper(Context context, String name, int version) {
            super(context, name, null, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            for (String className : mappedClasses) {
                Class<?> cls = loadClass(className);
                if (cls != null) {
                    Table t = table(cls);
                    createTable(db, t);
                    ENSURED.add(t.type);
                }
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            List<String> names = new ArrayList<>();
            try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'"
                    + " AND name NOT IN ('android_metadata', 'sqlite_sequence')", null)) {
                while (c.moveToNext()) {
                    names.add(c.getString(0));
                }
            }
            for (String name : names) {
                db.execSQL("DROP TABLE IF EXISTS " + quote(name));
            }
            ENSURED.clear();
            onCreate(db);
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            onUpgrade(db, oldVersion, newVersion);
        }
    }

    private static final class Config {
        String dbName = "litepal";
        int version = 1;
        List<String> classes = new ArrayList<>();
    }

    /** Reads assets/litepal.xml; a missing or broken file leaves the defaults. */
    private static Config readConfig(Context ctx) {
        Config config = new Config();
        try (InputStream in = ctx.getAssets().open("litepal.xml")) {
            XmlPullParser p = Xml.newPullParser();
            p.setInput(in, "UTF-8");
            for (int ev = p.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = p.next()) {
                if (ev != XmlPullParser.START_TAG) {
                    continue;
                }
                String tag = p.getName();
                if ("dbname".equalsIgnoreCase(tag)) {
                    String v = attr(p, "value");
                    if (!v.isEmpty()) {
                        config.dbName = v;
                    }
                } else if ("version".equalsIgnoreCase(tag)) {
                    config.version = Math.max(1, Integer.parseInt(attr(p, "value")));
                } else if ("mapping".equalsIgnoreCase(tag)) {
                    String v = attr(p, "class");
                    if (!v.isEmpty()) {
                        config.classes.add(v);
                    }
                }
            }
        } catch (Exception e) {
            // A missing or unparsable litepal.xml leaves the default name, version 1 and no mapped
            // classes in this stub, whereas LitePal fails with a configuration exception when it
            // cannot find or parse that file.
            Log.w(TAG, "could not read assets/litepal.xml, using defaults", e);
        }
        if (!config.dbName.toLowerCase(Locale.ROOT).endsWith(".db")) {
            config.dbName = config.dbName + ".db";
        }
        return config;
    }

    private static String attr(XmlPullParser p, String name) {
        String v = p.getAttributeValue(null, name);
        return v == null ? "" : v.trim();
    }

    // ---- class to table mapping -------------------------------------------------------------

    /** Table layout of one class: columns keyed by lower-case field name, id excluded. */
    private static final class Table {
        final Class<?> type;
        final String name;
        final Field idField;
        final Map<String, Field> columns;

        Table(Class<?> type, String name, Field idField, Map<String, Field> columns) {
            this.type = type;
            this.name = name;
            this.idField = idField;
            this.columns = columns;
        }
    }

    private static String tableName(Class<?> cls) {
        return cls.getSimpleName().toLowerCase(Locale.ROOT);
    }

    private static Table table(Class<?> cls) {
        Table t = TABLES.get(cls);
        if (t == null) {
            t = buildTable(cls);
            TABLES.put(cls, t);
        }
        return t;
    }

    private static Table buildTable(Class<?> cls) {
        Field idField = null;
        Map<String, Field> columns = new LinkedHashMap<>();
        for (Class<?> c = cls; c != null && c != LitePalSupport.class && c != Object.class;
                c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                        || columnType(f.getType()) == null) {
                    continue;
                }
                String key = f.getName().toLowerCase(Locale.ROOT);
                if (key.equals("id")) {
                    Class<?> type = f.getType();
                    if (idField == null && (type == int.class || type == long.class
                            || type == Integer.class || type == Long.class)) {
                        f.setAccessible(true);
                        idField = f;
                    }
                    // An id of another type cannot share the key column and is not stored.
                    continue;
                }
                if (!columns.containsKey(key)) {
                    f.setAccessible(true);
                    columns.put(key, f);
                }
            }
        }
        return new Table(cls, tableName(cls), idField, columns);
    }

    /** SQLite column type for a field type, or null when such fields are not stored. */
    private static String columnType(Class<?> type) {
        if (type == String.class) {
            return "text";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == boolean.class
                || type == Boolean.class || type == Date.class) {
            return "integer";
        }
        if (type == float.class || type == Float.class || type == double.class
                || type == Double.class) {
            return "real";
        }
        // In this stub, char, byte and byte[] fields return null here and are never stored or read
        // back, while LitePal also maps char, byte and byte[] fields to columns.
        return null;
    }

    private static ContentValues toValues(Object obj, Table t, boolean skipDefaults) {
        ContentValues values = new ContentValues();
        for (Map.Entry<String, Field> e : t.columns.entrySet()) {
            Field f = e.getValue();
            Object v = get(f, obj);
            if (skipDefaults && isDefault(f, v)) {
                continue;
            }
            String col = quote(e.getKey());
            if (v == null) {
                values.putNull(col);
            } else if (v instanceof String) {
                values.put(col, (String) v);
            } else if (v instanceof Boolean) {
                values.put(col, ((Boolean) v) ? 1 : 0);
            } else if (v instanceof Date) {
                values.put(col, ((Date) v).getTime());
            } else if (v instanceof Float || v instanceof Double) {
                values.put(col, ((Number) v).doubleValue());
            } else {
                values.put(col, ((Number) v).longValue());
            }
        }
        return values;
    }

    private static boolean isDefault(Field f, Object v) {
        if (v == null) {
            return true;
        }
        if (!f.getType().isPrimitive()) {
            return false;
        }
        if (v instanceof Boolean) {
            return !((Boolean) v);
        }
        return ((Number) v).doubleValue() == 0;
    }

    private static <T> T fromCursor(Cursor c, Class<T> cls, Table t) {
        T obj;
        try {
            Constructor<T> ctor = cls.getDeclaredConstructor();
            ctor.setAccessible(true);
            obj = ctor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(cls.getName() + " needs a no-argument constructor", e);
        }
        for (int i = 0; i < c.getColumnCount(); i++) {
            String col = c.getColumnName(i).toLowerCase(Locale.ROOT);
            if (col.equals("id")) {
                if (obj instanceof LitePalSupport) {
                    assignId((LitePalSupport) obj, t, c.getLong(i));
                } else if (t.idField != null) {
                    setId(obj, t, c.getLong(i));
                }
                continue;
            }
            Field f = t.columns.get(col);
            if (f == null || (c.isNull(i) && f.getType().isPrimitive())) {
                continue;
            }
            set(f, obj, c.isNull(i) ? null : read(c, i, f.getType()));
        }
        return obj;
    }

    private static Object read(Cursor c, int i, Class<?> type) {
        if (type == String.class) {
            return c.getString(i);
        } else if (type == int.class || type == Integer.class) {
            return c.getInt(i);
        } else if (type == long.class || type == Long.class) {
            return c.getLong(i);
        } else if (type == short.class || type == Short.class) {
            return c.getShort(i);
        } else if (type == boolean.class || type == Boolean.class) {
            return c.getInt(i) != 0;
        } else if (type == float.class || type == Float.class) {
            return c.getFloat(i);
        } else if (type == double.class || type == Double.class) {
            return c.getDouble(i);
        } else {
            return new Date(c.getLong(i));
        }
    }

    private static void assignId(LitePalSupport obj, Table t, long id) {
        obj.baseObjId = id;
        setId(obj, t, id);
    }

    private static void setId(Object obj, Table t, long id) {
        if (t.idField != null) {
            Class<?> type = t.idField.getType();
            set(t.idField, obj, type == int.class || type == Integer.class ? (Object) (int) id : id);
        }
    }

    private static Object get(Field f, Object obj) {
        try {
            return f.get(obj);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field f, Object obj, Object value) {
        try {
            f.set(obj, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String quote(String name) {
        return '"' + name.trim().replace("\"", "\"\"") + '"';
    }

    /**
     * A where clause and its arguments from {"clause", arg...}. A null argument is written into
     * the clause as NULL, since SQLite cannot bind null through String arguments.
     */
    private static final class Where {
        String clause;
        String[] args;

        Where(String[] conditions) {
            if (conditions == null || conditions.length == 0 || conditions[0] == null
                    || conditions[0].trim().isEmpty()) {
                return;
            }
            String text = conditions[0];
            StringBuilder sb = new StringBuilder();
            List<String> list = new ArrayList<>();
            int next = 1;
            for (int i = 0; i < text.length(); i++) {
                char ch = text.charAt(i);
                if (ch == '?' && next < conditions.length && conditions[next] == null) {
                    sb.append("NULL");
                    next++;
                    continue;
                }
                if (ch == '?' && next < conditions.length) {
                    list.add(conditions[next++]);
                }
                sb.append(ch);
            }
            for (; next < conditions.length; next++) {
                list.add(conditions[next]);
            }
            clause = sb.toString();
            args = list.isEmpty() ? null : list.toArray(new String[0]);
        }

        /** "1" for no clause, so a delete of every row still reports how many it removed. */
        String clauseOrAll() {
            return clause == null ? "1" : clause;
        }
    }
}
