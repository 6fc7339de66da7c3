// Stand-in for LitePal's DataSupport: each model class is a table in LitePal's SQLite database,
// one column per basic-type field; the model's own field "id" is the column dataId.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;
import org.litepal.annotation.Column;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class DataSupport {
    private static final String ROW_ID = "_id";
    private static final Map<Class<?>, Map<String, Field>> FIELDS = new HashMap<>();
    private static final Set<Class<?>> TABLES = new HashSet<>();
    private static SQLiteDatabase tablesDb; // the database TABLES was checked against

    /** Row id once saved, 0 before; transient so Gson and Serializable skip it. */
    private transient long baseObjId;

    /** Inserts this object, or updates its row once saved. */
    public boolean save() {
        SQLiteDatabase db = table(getClass());
        ContentValues values = new ContentValues();
        // A reflection failure throws here, whereas LitePal's save catches exceptions and returns
        // false. Here false comes only from a failed insert.
        try {
            for (Map.Entry<String, Field> e : fields(getClass()).entrySet()) {
                put(values, quote(e.getKey()), e.getValue().get(this));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        String table = quote(getClass().getSimpleName());
        if (baseObjId > 0 && db.update(table, values, ROW_ID + " = ?", new String[]{String.valueOf(baseObjId)}) > 0) {
            return true;
        }
        long id = db.insert(table, ROW_ID, values);
        if (id == -1) return false;
        baseObjId = id;
        return true;
    }

    public static void saveAll(Collection<? extends DataSupport> collection) {
        if (collection == null) return;
        SQLiteDatabase db = LitePal.getDatabase();
        db.beginTransaction();
        try {
            for (DataSupport o : collection) o.save();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, null, null, null);
    }

    public static <T> T findFirst(Class<T> modelClass) {
        return where().findFirst(modelClass);
    }

    public static int count(Class<?> modelClass) {
        return (int) DatabaseUtils.queryNumEntries(table(modelClass), quote(modelClass.getSimpleName()));
    }

    /** conditions[0] is a where fragment such as "dataId = ?", the rest its arguments. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return table(modelClass).delete(quote(modelClass.getSimpleName()), selection(conditions), selectionArgs(conditions));
    }

    public static ClusterQuery where(String... conditions) {
        ClusterQuery query = new ClusterQuery();
        query.conditions = conditions;
        return query;
    }

    public static ClusterQuery order(String column) {
        ClusterQuery query = new ClusterQuery();
        query.orderBy = column;
        return query;
    }

    static <T> List<T> query(Class<T> modelClass, String[] conditions, String orderBy, String limit) {
        Cursor cursor = table(modelClass).query(quote(modelClass.getSimpleName()), null, selection(conditions),
                selectionArgs(conditions), null, null, orderBy == null ? ROW_ID : orderBy, limit);
        List<T> list = new ArrayList<>();
        try {
            // A no-argument constructor is required, or this throws; LitePal instead picks the
            // constructor it can fill with default values.
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            Map<String, Field> fields = fields(modelClass);
            while (cursor.moveToNext()) {
                T o = constructor.newInstance();
                for (Map.Entry<String, Field> e : fields.entrySet()) {
                    Field f = e.getValue();
                    Object v = read(cursor, cursor.getColumnIndex(e.getKey()), f.getType());
                    if (v != null || !f.getType().isPrimitive()) f.set(o, v);
                }
                ((DataSupport) o).baseObjId = cursor.getLong(cursor.getColumnIndex(ROW_ID));
                list.add(o);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    /** The database, with the class's table created and missing columns added on first use. */
    private static synchronized SQLiteDatabase table(Class<?> modelClass) {
        SQLiteDatabase db = LitePal.getDatabase();
        if (db != tablesDb) {
            TABLES.clear();
            tablesDb = db;
        }
        if (!TABLES.contains(modelClass)) {
            String table = quote(modelClass.getSimpleName());
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (" + ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT)");
            Set<String> columns = new HashSet<>();
            Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
            while (cursor.moveToNext()) columns.add(cursor.getString(1).toLowerCase(Locale.ROOT));
            cursor.close();
            for (Map.Entry<String, Field> e : fields(modelClass).entrySet()) {
                if (!columns.contains(e.getKey().toLowerCase(Locale.ROOT))) {
                    db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + quote(e.getKey()) + " " + sqlType(e.getValue().getType()));
                }
            }
            TABLES.add(modelClass);
        }
        return db;
    }

    /** Stored fields by column name, from the class up to (not including) DataSupport. */
    private static synchronized Map<String, Field> fields(Class<?> modelClass) {
        Map<String, Field> map = FIELDS.get(modelClass);
        if (map == null) {
            map = new LinkedHashMap<>();
            for (Class<?> k = modelClass; k != null && k != DataSupport.class; k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    int m = f.getModifiers();
                    Column column = f.getAnnotation(Column.class);
                    if (Modifier.isStatic(m) || Modifier.isTransient(m) || (column != null && column.ignore())
                            || sqlType(f.getType()) == null) continue;
                    String name = "id".equals(f.getName()) ? "dataId" : f.getName();
                    if (map.containsKey(name)) continue; // hidden by a subclass field
                    f.setAccessible(true);
                    map.put(name, f);
                }
            }
            FIELDS.put(modelClass, map);
        }
        return map;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class || t == char.class || t == Character.class) return "TEXT";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        if (t.isPrimitive() || t == Integer.class || t == Long.class || t == Short.class || t == Byte.class
                || t == Boolean.class || t == Date.class) return "INTEGER";
        return null;
    }

    private static void put(ContentValues values, String key, Object v) {
        if (v == null) values.putNull(key);
        else if (v instanceof Boolean) values.put(key, (Boolean) v ? 1 : 0);
        else if (v instanceof Date) values.put(key, ((Date) v).getTime());
        else if (v instanceof Float || v instanceof Double) values.put(key, ((Number) v).doubleValue());
        else if (v instanceof Number) values.put(key, ((Number) v).longValue());
        else values.put(key, v.toString());
    }

    private static Object read(Cursor c, int i, Class<?> t) {
        if (i < 0 || c.isNull(i)) return null;
        if (t == String.class) return c.getString(i);
        if (t == int.class || t == Integer.class) return c.getInt(i);
        if (t == long.class || t == Long.class) return c.getLong(i);
        if (t == short.class || t == Short.class) return c.getShort(i);
        if (t == byte.class || t == Byte.class) return (byte) c.getInt(i);
        if (t == boolean.class || t == Boolean.class) return c.getInt(i) != 0;
        if (t == float.class || t == Float.class) return c.getFloat(i);
        if (t == double.class || t == Double.class) return c.getDouble(i);
        if (t == Date.class) return new Date(c.getLong(i));
        String s = c.getString(i); // char
        return s.isEmpty() ? null : s.charAt(0);
    }

    private static String selection(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] selectionArgs(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }
}
