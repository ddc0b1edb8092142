/*
 * Generic SQLite data access for BaseBo records, built on BaseDao's tableName, getDB() and
 * SQL-head helpers. Subclasses supply row mapping through getSingleData and getContentValues, and
 * their own keyed insertData. Most query methods build SQL from a head helper plus
 * getDelFlagSelect, run it under DBHelper.LOCK, map the rows and close the cursor in finally.
 * Write methods take the same lock, and updateListData wraps many subclass inserts in one
 * transaction. Nearly every method catches and prints failures, so callers get an empty list,
 * null, 0, -1 or false rather than an exception.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.BaseBo;
import com.zenlavex.homemate.data.DBHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * T is the business object type that each subclass maps to one row of tableName.
 */
public abstract class AbstractBaseDao<T extends BaseBo> extends BaseDao {

    /**
     * context
     */
    protected Context context;

    public AbstractBaseDao() {
        super();
        // Taken from the application rather than from an argument, so a DAO can be built with no
        // parameters, as AccountDao's static instance is.
        context = ViHomeApplication.getContext();
    }

    /**
     * 查询单个单一字段的值 获取数据库Cursor
     *
     * @param table        表名
     * @param selectKey    字段名称
     * @param selection    查询相关的选择
     * @param selectionArg 查询语句中的参数
     * @return 返回的数据Cursor
     */
    private Cursor getArraySingleDataCursor(String table, String selectKey,
                                            String selection, String[] selectionArg, boolean... delFlags) {
        // Returns null when the guard rejects the args or the query throws. The lock is released
        // once the cursor is returned, so callers read it outside the lock and must close it.
        Cursor cursor = null;
        if (isSlectionArgNotNull(selectionArg)) {
            synchronized (DBHelper.LOCK) {
                try {
                    // The selection goes through getDelFlagSelect with this method's own delFlags.
                    // The two callers here have already passed it through once and call this
                    // method with none.
                    String sql = getSelectArrayHead(table, selectKey) + getDelFlagSelect(selection, delFlags);
                    cursor = getDB().rawQuery(sql, selectionArg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return cursor;
    }


    /**
     * 删除這條數據
     *
     * @param selection 查询相关的选择
     * @param selectionArg 用于区别的字段value值
     */
    protected void delelte(String selection, String[] selectionArg) {
        // Any failure is swallowed without even a stack trace, unlike deleteData.
        if (isSlectionArgNotNull(selectionArg)) {
            synchronized (DBHelper.LOCK) {
                try {
                    getDB().delete(tableName, selection, selectionArg);
                } catch (Exception e) {

                }
            }
        }
    }


    /**
     * 删除這條數據
     *
     * @param selection 查询相关的选择
     * @param selectionArg 用于区别的字段value值
     */
    public void deleteData(String selection, String[] selectionArg) {
        if (isSlectionArgNotNull(selectionArg)) {
            synchronized (DBHelper.LOCK) {
                try {
                    sDB.delete(tableName, selection, selectionArg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 执行sql语言
     *
     * @param sql sql语言
     */
    public void executeSql(String sql) {
        synchronized (DBHelper.LOCK) {
            try {
                getDB().execSQL(sql);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs only when the args pass the guard, and failures are discarded silently.
     */
    public void executeSql(String sql, String[] selectionArg) {
        if (isSlectionArgNotNull(selectionArg)) {
            synchronized (DBHelper.LOCK) {
                try {
                    getDB().execSQL(sql, selectionArg);
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * 查询单个单一字段的值
     *
     * @param selectKey    字段名称
     * @param selection    查询相关的选择
     * @param selectionArg 用于区别的字段value值
     * @return 查询到的数据
     */
    public List<String> getArrayListData(String selectKey, String selection,
                                         String[] selectionArg, boolean... delFlags) {

        List<String> ls = new ArrayList<String>();
        if (isSlectionArgNotNull(selectionArg)) {
            synchronized (DBHelper.LOCK) {
                Cursor cursor = null;
                try {
                    String sql = getSelectArrayHead(tableName, selectKey) + getDelFlagSelect(selection, delFlags);
                    cursor = getDB().rawQuery(sql, selectionArg);
                    // Each row contributes the value of the column named selectKey, so selectKey
                    // must be the plain column name as it appears in the result.
                    while (cursor.moveToNext()) {
                        ls.add(cursor.getString(cursor.getColumnIndex(selectKey)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    DBHelper.closeCursor(cursor);
                }
            }
        }
        return ls;
    }

    /**
     * 查询单个单一字段的值
     *
     * @param selectKey    字段名称
     * @param selection    查询相关的选择
     * @param selectionArg 用于区别的字段value值
     * @return 查询到的数据
     */
    public String getArraySingleData(String selectKey, String selection,
                                     String[] selectionArg, boolean... delFlags) {

        Cursor cursor = null;

        try {
            // Only the first row is read. The result is null when no row matches, the cursor is
            // null or reading fails.
            cursor = getArraySingleDataCursor(tableName, selectKey, getDelFlagSelect(selection, delFlags), selectionArg);
            return cursor != null && cursor.moveToFirst() ? getString(cursor, selectKey) : null;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is opened in the helper, but closing it is this method's job.
            closeCursor(cursor);
        }
        return null;
    }

    /**
     * 查询单个整型字段的值，查不到时返回-1
     *
     * @param selectKey    字段名称
     * @param selection    查询相关的选择
     * @param selectionArg 用于区别的字段value值
     * @return 查询到的数据
     */
    public int getArraySingleIntData(String selectKey, String selection,
                                     String[] selectionArg, boolean... delFlags) {

        Cursor cursor = null;

        try {
            cursor = getArraySingleDataCursor(tableName, selectKey, getDelFlagSelect(selection, delFlags), selectionArg);
            // -1 means not found, so a stored -1 cannot be told apart from a missing row.
            return cursor != null && cursor.moveToFirst() ? getInt(cursor, selectKey) : -1;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
        return -1;
    }

    /**
     * Called only after moveToFirst or moveToNext has succeeded. Moving the cursor inside it would
     * make the list loops skip rows.
     */
    public abstract T getSingleData(Cursor cursor);

    /**
     * 查询单个数据
     *
     * @param selection    查询相关的选择
     * @param selectionArg 用于区别的字段value值
     * @return 查询到的数据
     */
    public T getData(String selection, String[] selectionArg, boolean... delFlags) {
        T t = null;
        if (isSlectionArgNotNull(selectionArg)) {
            synchronized (DBHelper.LOCK) {
                Cursor cursor = null;
                try {
                    String sql = getSelectHead(tableName) + getDelFlagSelect(selection, delFlags);
                    cursor = getDB().rawQuery(sql, selectionArg);
                    // Only the first matching row is mapped, and any further matches are ignored.
                    if (cursor.moveToFirst()) {
                        t = getSingleData(cursor);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    DBHelper.closeCursor(cursor);
                }
            }
        }
        return t;
    }


    /**
     * 查询多个数据的个数
     *
     * @param selection    查询相关的选择
     * @param selectionArg 用于区别的字段value值
     * @return 查询到的数据
     */
    public int getDataCount(String selection, String[] selectionArg, boolean... delFlags) {
        int count = 0;
        if (isSlectionArgNotNull(selectionArg)) {
            synchronized (DBHelper.LOCK) {
                Cursor cursor = null;
                try {
                    String sql = getSelectCountHead(tableName) + getDelFlagSelect(selection, delFlags);
                    cursor = getDB().rawQuery(sql, selectionArg);
                    if (cursor.moveToFirst()) {
                        // The count head yields one row whose column 0 is the count. It stays 0 on
                        // failure, so an error looks the same as an empty match.
                        count = cursor.getInt(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    DBHelper.closeCursor(cursor);
                }
            }
        }
        return count;
    }

    /**
     * 查询单个字段中设备最小的值
     */

    public int getMinFieldValue(String field, String selection, String[] selectionArg, boolean... delFlags) {
        int minValue = 0;
        if (isSlectionArgNotNull(selectionArg)) {
            synchronized (DBHelper.LOCK) {
                Cursor cursor = null;
                try {
                    String sql = getSelectMinHead(field, tableName) + getDelFlagSelect(selection, delFlags);
                    cursor = getDB().rawQuery(sql, selectionArg);
                    // 0 is returned both when no row comes back and on error, so it cannot be told
                    // apart from a real minimum of 0.
                    if (cursor.moveToFirst()) {
                        minValue = cursor.getInt(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    DBHelper.closeCursor(cursor);
                }
            }
        }
        return minValue;
    }

    /**
     * 查询单个字段中设备最大的值
     */

    public int getMaxFieldValue(String field, String selection, String[] selectionArg, boolean... delFlags) {
        int maxValue = 0;
        if (isSlectionArgNotNull(selectionArg)) {
            synchronized (DBHelper.LOCK) {
                Cursor cursor = null;
                try {
                    String sql = getSelectMaxHead(field, tableName) + getDelFlagSelect(selection, delFlags);
                    cursor = getDB().rawQuery(sql, selectionArg);
                    // As with the minimum, 0 stands for a missing row or a failure as well as a
                    // real maximum of 0.
                    if (cursor.moveToFirst()) {
                        maxValue = cursor.getInt(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    DBHelper.closeCursor(cursor);
                }
            }
        }
        return maxValue;
    }

    /**
     * 需要特殊特理select 语句时使用
     *
     * @param originalSql originalSql
     * @param selectionArg selectionArg
     * @return 查询到的数据
     */
    public T getDataWithSql(String originalSql, String[] selectionArg, boolean... delFlags) {
        T t = null;
        if (isSlectionArgNotNull(selectionArg)) {
            synchronized (DBHelper.LOCK) {
                Cursor cursor = null;
                try {
                    // Here the caller's whole SQL statement, not just a where clause, is passed
                    // through getDelFlagSelect.
                    String sql = getDelFlagSelect(originalSql, delFlags);
                    cursor = getDB().rawQuery(sql, selectionArg);
                    if (cursor.moveToFirst()) {
                        t = getSingleData(cursor);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    DBHelper.closeCursor(cursor);
                }
            }
        }
        return t;
    }


    /**
     * 查询多个数据
     *
     * @param selection    查询相关的选择
     * @param selectionArg 用于区别的字段value值
     * @return 查询到的数据
     */
    public List<T> getListData(String selection, String[] selectionArg, boolean... delFlags) {
        List<T> dataList = new ArrayList<T>();
        if (isSlectionArgNotNull(selectionArg)) {
            // The SQL is built before the lock is taken, and only the query and row mapping run
            // under it.
            String sql = getSelectHead(tableName) + getDelFlagSelect(selection, delFlags);
            synchronized (DBHelper.LOCK) {
                Cursor cursor = null;
                try {
                    cursor = getDB().rawQuery(sql, selectionArg);
                    while (cursor.moveToNext()) {
                        T t = getSingleData(cursor);
                        dataList.add(t);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    DBHelper.closeCursor(cursor);
                }
            }
        }
        return dataList;
    }

    /**
     * 需要特殊特理select 语句时使用
     *
     * @param tableConnect 连接的表名
     * @param selection and connect keystringbuffer
     * @param selectionAgr values array
     * @return dataList
     */
    public List<T> getListDataByMultiTable(String tableConnect, String tableDeviceKey, String tableControlKey, String selection, String[] selectionAgr) {
        List<T> dataList = new ArrayList<T>();
        if (isSlectionArgNotNull(selectionAgr)) {
            // SELECT columns FROM table1 INNER JOIN table2 ON table1.key = table2.key WHERE condition1 AND condition2;
            String originalSql = String.format("SELECT * FROM %s INNER JOIN %s ON %s.%s = %s.%s WHERE %s.%s = %s AND %s.%s = %s AND %s",
                    tableName, tableConnect, tableName, tableDeviceKey, tableConnect, tableControlKey, tableName, "delFlag", "0", tableConnect, "delFlag", "0", selection);
            synchronized (DBHelper.LOCK) {
                Cursor cursor = null;
                try {
                    // Only the ? placeholders in the selection are bound. Table and key names are
                    // formatted straight into the text.
                    cursor = getDB().rawQuery(originalSql, selectionAgr);
                    while (cursor.moveToNext()) {
                        T t = getSingleData(cursor);
                        dataList.add(t);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    DBHelper.closeCursor(cursor);
                }
            }
        }
        return dataList;
    }


    /**
     * 需要原始sql sql
     *
     * @param originalSql originalSql
     * @param selectionAgr selectionAgr
     * @return dataList
     */
    public List<T> getListDataByOriginalSql(String originalSql, String[] selectionAgr) {
        List<T> dataList = new ArrayList<T>();
        if (isSlectionArgNotNull(selectionAgr)) {
            synchronized (DBHelper.LOCK) {
                Cursor cursor = null;
                try {
                    // The caller's SQL runs unchanged, with no delFlag handling added.
                    cursor = getDB().rawQuery(originalSql, selectionAgr);
                    while (cursor.moveToNext()) {
                        T t = getSingleData(cursor);
                        dataList.add(t);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    DBHelper.closeCursor(cursor);
                }
            }
        }
        return dataList;
    }


    /**
     * 需要特殊特理select 语句时使用
     *
     * @param selectKey 要查询的字段
     * @param tableConnect 连接的表名
     * @param selection and connect keystringbuffer
     * @param selectionAgr values array
     * @return dataList
     */
    public List<String> getListSingleDataByMultiTable(String selectKey, String tableConnect, String tableDeviceKey, String tableControlKey, String selection, String[] selectionAgr) {
        List<String> dataList = new ArrayList<String>();
        if (isSlectionArgNotNull(selectionAgr)) {
            // SELECT columns FROM table1 INNER JOIN table2 ON table1.key = table2.key WHERE condition1 AND condition2;
            String originalSql = String.format("SELECT %s.%s FROM %s INNER JOIN %s ON %s.%s = %s.%s WHERE %s.%s = %s AND %s.%s = %s AND %s",
                    tableName, selectKey, tableName, tableConnect, tableName, tableDeviceKey, tableConnect,
                    tableControlKey, tableName, "delFlag", "0", tableConnect, "delFlag", "0", selection);
            synchronized (DBHelper.LOCK) {
                Cursor cursor = null;
                try {
                    cursor = getDB().rawQuery(originalSql, selectionAgr);
                    while (cursor.moveToNext()) {
                        // The value is read back by the unqualified selectKey, which is how SQLite
                        // names a selected table.column in the result.
                        dataList.add(getString(cursor, selectKey));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    DBHelper.closeCursor(cursor);
                }
            }
        }
        return dataList;
    }


    /**
     * 批量更新数据
     *
     * @param multiColumnData 数据列表
     * @param uids            用户的id，传入时统一设置到每个数据上
     */
    public long updateListData(List<T> multiColumnData, String... uids) {
        // Returns the largest getUpdateTime among the items. For example, times 100, 250 and 180
        // give 250, and a null or empty list gives 0.
        long updateTime = 0;
        if (multiColumnData != null && multiColumnData.size() > 0) {
            String uid = null;
            if (uids != null && uids.length > 0) {
                // Only the first uid is used, and it overwrites the uid of every item before it is
                // written.
                uid = uids[0];
            }
            synchronized (DBHelper.LOCK) {
                try {
                    // Each insertData inside the loop takes DBHelper.LOCK again. Java allows this
                    // because intrinsic locks are reentrant, so the nested writes join this
                    // transaction.
                    beginTransaction();
                    int count = multiColumnData.size();
                    for (int index = 0; index < count; ++index) {
                        T bo = multiColumnData.get(index);
                        if (uid != null) {
                            bo.setUid(uid);
                        }
                        updateTime = Math.max(updateTime, bo.getUpdateTime());
                        insertData(bo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs even after an exception, so the transaction begun above is always
                    // ended.
                    endTransaction();
                }
            }
        }
        return updateTime;
    }

    /**
     * 更新或插入一条数据
     *
     * @param t      数据
     * @param whereCause 查询相关的选择
     * @param whereArgs  用于区别的字段value值
     */
    public void insertData(T t, String whereCause, String[] whereArgs) {
        Cursor cursor = null;
        if (isSlectionArgNotNull(whereArgs)) {
            synchronized (DBHelper.LOCK) {
                try {
                    // whereCause is appended directly, without getDelFlagSelect, so the row is
                    // matched by whereCause alone.
                    String sql = getSelectHead(tableName) + whereCause;
                    cursor = getDB().rawQuery(sql, whereArgs);
                    // An existing row is deleted when the incoming object's delFlag is 1, and
                    // otherwise overwritten with its content values. A missing row is inserted
                    // whatever its delFlag.
                    if (cursor.moveToFirst()) {
                        if (t.getDelFlag() == 1) {
                            sql = getDeleteHead(tableName) + whereCause;
                            getDB().execSQL(sql, whereArgs);
                        } else {
                            getDB().update(tableName, getContentValues(t), whereCause, whereArgs);
                        }
                    } else {
                        getDB().insert(tableName, null, getContentValues(t));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    closeCursor(cursor);
                }
            }
        }
    }

    /**
     * 更新或插入一条数据
     *
     * @param t 数据
     */
    public void replaceData(T t) {
        synchronized (DBHelper.LOCK) {
            try {
                // SQLiteDatabase.replace inserts the row or, on a unique-key conflict, replaces
                // the existing row.
                getDB().replace(tableName, null, getContentValues(t));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeCursor(null);
            }
        }
    }

    /**
     * Follows the same existence check as insertData, but writes the caller's values. t is read
     * only for its delFlag.
     */
    public void updateData(T t, ContentValues values, String whereCause, String[] whereArgs) {
        Cursor cursor = null;
        if (isSlectionArgNotNull(whereArgs)) {
            synchronized (DBHelper.LOCK) {
                try {
                    String sql = getSelectHead(tableName) + whereCause;
                    cursor = getDB().rawQuery(sql, whereArgs);
                    if (cursor.moveToFirst()) {
                        if (t.getDelFlag() == 1) {
                            sql = getDeleteHead(tableName) + whereCause;
                            getDB().execSQL(sql, whereArgs);
                        } else {
                            getDB().update(tableName, values, whereCause, whereArgs);
                        }
                    } else {
                        getDB().insert(tableName, null, values);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    closeCursor(cursor);
                }
            }
        }
    }


    /**
     * 更新一条数据
     *
     * @param values  数据
     * @param selection    查询相关的选择
     * @param selectionArg 用于区别的字段value值
     */
    public void updateColumn(ContentValues values, String selection,
                             String[] selectionArg) {
        if (isSlectionArgNotNull(selectionArg)) {
            synchronized (DBHelper.LOCK) {
                try {
                    // Only the columns present in values change, on every row the selection
                    // matches.
                    getDB().update(tableName, values, selection, selectionArg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 获取数据对应的数据库字段值
     *
     * @return 数据库字段值
     */
    public abstract ContentValues getContentValues(T t);

    /**
     * 插入一条数据
     *
     * @param t 数据
     */
    public abstract void insertData(T t);

    /**
     * 根据查询语句判断数据是否存在
     *
     * @param selection    查询相关的选择
     * @param selectionArg 用于区别的字段value值
     * @return 查询到的数据
     */
    public boolean isDataExist(String selection, String[] selectionArg) {
        // The return inside try still runs finally, so the cursor is closed before the result
        // reaches the caller.
        Cursor cursor = null;
        if (isSlectionArgNotNull(selectionArg)) {
            synchronized (DBHelper.LOCK) {
                try {
                    // Unlike getData, the selection is not passed through getDelFlagSelect.
                    String sql = getSelectHead(tableName) + selection;
                    cursor = getDB().rawQuery(sql, selectionArg);
                    return cursor.moveToFirst();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    DBHelper.closeCursor(cursor);
                }
            }
        }
        return false;
    }



    /**
     * 根据查询语句查询某一列的值
     *
     * @param table        要查询的表明
     * @param columns      要查询的字段
     * @param selection    查询相关的选择
     * @param selectionArg 用于区别的字段value值
     * @return 查询到的数据
     */
    protected Cursor query(String table, String columns, String selection,
                           String[] selectionArg) {
        // Unlike the other queries, this one takes no lock and catches nothing, and the caller
        // owns and must close the returned cursor. Empty columns give null, and an empty table
        // falls back to tableName.
        if (TextUtils.isEmpty(columns)) {
            return null;
        }
        if (TextUtils.isEmpty(table)) {
            table = tableName;
        }
        // Example: columns "name", empty table and selection "uid = ?" on tableName "account" give
        // select name from account where account.delFlag = 0 and uid = ?. The delFlag qualifier
        // always uses tableName, even when table differs.
        String sql = String.format("select %s from %s where %s.%s = %s and %s", columns, table, tableName, "delFlag", 0, selection);
        return getDB().rawQuery(sql, selectionArg);
    }

}
