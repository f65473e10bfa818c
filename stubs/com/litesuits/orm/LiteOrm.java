// Stand-in for LiteOrm: stores @Table classes in Android's SQLite, one table per class, the
// @PrimaryKey field as key and the other plain fields (primitives, boxed types, String, and
// String[] kept as JSON text) as columns. Other field types are not stored.
package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import org.json.JSONArray;
import org.json.JSONException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LiteOrm {
    private final SQLiteOpenHelper helper;
    private final Map<Class<?>, TableInfo> tables = new HashMap<Class<?>, TableInfo>();
    private final Set<String> createdTables = new HashSet<String>();

    private LiteOrm(Context context, String dbName) {
        helper = new SQLiteOpenHelper(context, dbName, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Tables are created when a class is first used.
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static LiteOrm newCascadeInstance(Context context, String dbName) {
        return new LiteOrm(context, dbName);
    }

    /** The same database; objects here have no relations to cascade. */
    public LiteOrm single() {
        // Returns this same object, unlike LiteOrm, where a cascade instance gives a separate
        // single-mode instance over the same database.
        return this;
    }

    /**
     * Inserts the object, or replaces the row with the same key. With AUTO_INCREMENT and a key of
     * 0, SQLite assigns the key and it is written back into the object. Returns the row id, or -1.
     */
    public synchronized long save(Object entity) {
        TableInfo info = tableOf(entity.getClass());
        SQLiteDatabase db = open(info);
        ContentValues values = new ContentValues();
        for (Field column : info.columns) {
            put(values, column, entity);
        }
        boolean assignKey = info.assignType == AssignType.AUTO_INCREMENT && isUnset(get(info.key, entity));
        if (!assignKey) {
            put(values, info.key, entity);
        }
        long rowId = db.insertWithOnConflict(quote(info.name), null, values, SQLiteDatabase.CONFLICT_REPLACE);
        if (assignKey && rowId != -1) {
            setKey(info.key, entity, rowId);
        }
        return rowId;
    }

    /** Deletes the row with the object's key. Returns the number of rows deleted. */
    public synchronized int delete(Object entity) {
        TableInfo info = tableOf(entity.getClass());
        Object key = get(info.key, entity);
        if (key == null) {
            return 0;
        }
        return open(info).delete(quote(info.name), quote(info.key.getName()) + " = ?",
                new String[]{String.valueOf(key)});
    }

    /** The stored object with this key, or null. */
    public synchronized <T> T queryById(long id, Class<T> type) {
        TableInfo info = tableOf(type);
        Cursor cursor = open(info).query(quote(info.name), null, quote(info.key.getName()) + " = ?",
                new String[]{String.valueOf(id)}, null, null, null);
        try {
            return cursor.moveToFirst() ? read(info, type, cursor) : null;
        } finally {
            cursor.close();
        }
    }

    /** Every stored object of this class. */
    public synchronized <T> ArrayList<T> query(Class<T> type) {
        TableInfo info = tableOf(type);
        Cursor cursor = open(info).query(quote(info.name), null, null, null, null, null, null);
        ArrayList<T> list = new ArrayList<T>();
        try {
            while (cursor.moveToNext()) {
                list.add(read(info, type, cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private SQLiteDatabase open(TableInfo info) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // A table that already exists is left as it is, so a field added to the class later gets
        // no column here; LiteOrm itself adds missing columns to an existing table.
        if (!createdTables.contains(info.name)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(info.name))
                    .append(" (").append(quote(info.key.getName())).append(' ');
            if (info.assignType == AssignType.AUTO_INCREMENT) {
                sql.append("INTEGER PRIMARY KEY AUTOINCREMENT");
            } else {
                sql.append(sqlType(info.key.getType())).append(" PRIMARY KEY");
            }
            for (Field column : info.columns) {
                sql.append(", ").append(quote(column.getName())).append(' ').append(sqlType(column.getType()));
            }
            db.execSQL(sql.append(')').toString());
            createdTables.add(info.name);
        }
        return db;
    }

    private TableInfo tableOf(Class<?> type) {
        TableInfo info = tables.get(type);
        if (info == null) {
            info = new TableInfo(type);
            tables.put(type, info);
        }
        return info;
    }

    private static String quote(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    private static String sqlType(Class<?> type) {
        if (type == float.class || type == double.class || type == Float.class || type == Double.class) {
            return "REAL";
        }
        if (type == String.class || type == String[].class || type == char.class || type == Character.class) {
            return "TEXT";
        }
        return "INTEGER";
    }

    private static boolean isStored(Class<?> type) {
        return type.isPrimitive() || type == String.class || type == String[].class
                || type == Integer.class || type == Long.class || type == Short.class || type == Byte.class
                || type == Boolean.class || type == Float.class || type == Double.class || type == Character.class;
    }

    private static boolean isUnset(Object key) {
        return key == null || (key instanceof Number && ((Number) key).longValue() == 0);
    }

    private static Object get(Field field, Object entity) {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setKey(Field key, Object entity, long rowId) {
        try {
            Class<?> type = key.getType();
            if (type == int.class || type == Integer.class) {
                key.set(entity, (int) rowId);
            } else if (type == long.class || type == Long.class) {
                key.set(entity, rowId);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void put(ContentValues values, Field field, Object entity) {
        String name = quote(field.getName());
        Object value = get(field, entity);
        if (value == null) {
            values.putNull(name);
        } else if (value instanceof String) {
            values.put(name, (String) value);
        } else if (value instanceof String[]) {
            values.put(name, new JSONArray(Arrays.asList((String[]) value)).toString());
        } else if (value instanceof Character) {
            values.put(name, value.toString());
        } else if (value instanceof Boolean) {
            values.put(name, (Boolean) value);
        } else if (value instanceof Float || value instanceof Double) {
            values.put(name, ((Number) value).doubleValue());
        } else {
            values.put(name, ((Number) value).longValue());
        }
    }

    private static <T> T read(TableInfo info, Class<T> type, Cursor cursor) {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T entity = constructor.newInstance();
            readField(info.key, entity, cursor);
            for (Field column : info.columns) {
                readField(column, entity, cursor);
            }
            return entity;
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read " + type.getName() + " from the database", e);
        }
    }

    private static void readField(Field field, Object entity, Cursor cursor)
            throws IllegalAccessException, JSONException {
        int index = cursor.getColumnIndex(field.getName());
        Class<?> type = field.getType();
        if (index < 0 || cursor.isNull(index)) {
            if (!type.isPrimitive()) {
                field.set(entity, null);
            }
            return;
        }
        if (type == String.class) {
            field.set(entity, cursor.getString(index));
        } else if (type == String[].class) {
            JSONArray array = new JSONArray(cursor.getString(index));
            String[] strings = new String[array.length()];
            for (int i = 0; i < strings.length; i++) {
                strings[i] = array.isNull(i) ? null : array.getString(i);
            }
            field.set(entity, strings);
        } else if (type == int.class || type == Integer.class) {
            field.set(entity, cursor.getInt(index));
        } else if (type == long.class || type == Long.class) {
            field.set(entity, cursor.getLong(index));
        } else if (type == short.class || type == Short.class) {
            field.set(entity, cursor.getShort(index));
        } else if (type == byte.class || type == Byte.class) {
            field.set(entity, (byte) cursor.getInt(index));
        } else if (type == boolean.class || type == Boolean.class) {
            field.set(entity, cursor.getInt(index) != 0);
        } else if (type == float.class || type == Float.class) {
            field.set(entity, cursor.getFloat(index));
        } else if (type == double.class || type == Double.class) {
            field.set(entity, cursor.getDouble(index));
        } else if (type == char.class || type == Character.class) {
            String text = cursor.getString(index);
            if (!text.isEmpty()) {
                field.set(entity, text.charAt(0));
            }
        }
    }

    /** The table name, key and columns of one stored class. */
    private static final class TableInfo {
        final String name;
        final Field key;
        final AssignType assignType;
        final List<Field> columns = new ArrayList<Field>();

        TableInfo(Class<?> type) {
            Table table = type.getAnnotation(Table.class);
            name = table != null ? table.value() : type.getSimpleName();
            Field keyField = null;
            Set<String> names = new HashSet<String>();
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                            || !names.add(field.getName())) {
                        continue;
                    }
                    if (field.isAnnotationPresent(PrimaryKey.class)) {
                        if (keyField == null) {
                            field.setAccessible(true);
                            keyField = field;
                        }
                    } else if (isStored(field.getType())) {
                        field.setAccessible(true);
                        columns.add(field);
                    }
                }
            }
            if (keyField == null) {
                throw new IllegalArgumentException(type.getName() + " has no @PrimaryKey field");
            }
            key = keyField;
            assignType = keyField.getAnnotation(PrimaryKey.class).value();
        }
    }
}
