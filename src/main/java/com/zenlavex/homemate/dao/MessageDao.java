/*
 * Stores app messages in the local message table and reads them back for one user, one device or a
 * set of devices. Every access runs inside synchronized(DBHelper.LOCK) on the inherited sDB
 * handle. SQL failures are printed and swallowed, so callers get an empty or partial list, null, 0
 * or false instead of an exception. Most removals are soft: they set delFlag to 1, and the list
 * and count queries only see rows with delFlag = 0, while delMessagesByUid physically deletes
 * rows. getContentValues and getMessage convert between a Message and a row, and each list query
 * keeps one row per messageId in its sort order.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.Message;
import com.zenlavex.homemate.data.DBHelper;
import com.zenlavex.homemate.util.DeviceUtil;
import com.zenlavex.homemate.util.MyLogger;
import com.zenlavex.homemate.util.StringUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 消息
 */
public class MessageDao extends BaseDao {

    /**
     * 未读
     */
    private static int UNREAD = 0;
    /**
     * 已读
     */
    private static int READ = 1;

    /**
     * Column name used as the select list in isMessageExist; it is set in the constructor next to
     * the inherited tableName that every SQL string here is built from.
     */
    private String id;

    /**
     * Must have run before any query method, because each statement concatenates tableName into
     * its SQL.
     */
    public MessageDao() {
        tableName = "message";
        id = "messageId";
    }

    /**
     * 获取ContentValues对象
     *
     * @param contentValues ContentValues
     * @param message       Message
     * @return ContentValues
     */
    private ContentValues getContentValues(ContentValues contentValues, Message message) {
        // A null argument gets a fresh instance; a passed one is cleared first so keys from an
        // earlier message cannot carry over into this row. Every caller in this class passes null.
        if (contentValues == null) {
            contentValues = new ContentValues();
        } else {
            contentValues.clear();
        }
        // Only the message's own columns are put; delFlag and updateTime are not among them, so an
        // inserted row gets whatever the table gives columns that an insert leaves out.
        contentValues.put("messageId", message.getMessageId());
        contentValues.put("userId", message.getUserId());
        contentValues.put("deviceId", message.getDeviceId());
        contentValues.put("text", message.getText());
        contentValues.put("readType", message.getReadType());
        contentValues.put("time", message.getTime());
        contentValues.put("deviceType", message.getDeviceType());
        contentValues.put("value1", message.getValue1());
        contentValues.put("value2", message.getValue2());
        contentValues.put("value3", message.getValue3());
        contentValues.put("value4", message.getValue4());
        return contentValues;
    }

    /**
     * 根据Cursor获取Message对象
     *
     * @param cursor Cursor
     * @return Message
     */
    private Message getMessage(Cursor cursor) {
        Message message = new Message();
        // Columns are looked up by name, so the cursor must come from a select * query;
        // isMessageExist selects only the id column and never goes through this mapper. time is
        // read with getInt and stays an int.
        String messageId = cursor.getString(cursor.getColumnIndex("messageId"));
        String userId = cursor.getString(cursor.getColumnIndex("userId"));
        String deviceId = cursor.getString(cursor.getColumnIndex("deviceId"));
        String text = cursor.getString(cursor.getColumnIndex("text"));
        int readType = cursor.getInt(cursor.getColumnIndex("readType"));
        int time = cursor.getInt(cursor.getColumnIndex("time"));
        int deviceType = cursor.getInt(cursor.getColumnIndex("deviceType"));
        int value1 = cursor.getInt(cursor.getColumnIndex("value1"));
        int value2 = cursor.getInt(cursor.getColumnIndex("value2"));
        int value3 = cursor.getInt(cursor.getColumnIndex("value3"));
        int value4 = cursor.getInt(cursor.getColumnIndex("value4"));
        message.setMessageId(messageId);
        message.setUserId(userId);
        message.setDeviceId(deviceId);
        message.setText(text);
        message.setReadType(readType);
        message.setTime(time);
        message.setDeviceType(deviceType);
        message.setValue1(value1);
        message.setValue2(value2);
        message.setValue3(value3);
        message.setValue4(value4);
        // The inherited setCommonEnd fills the shared base columns from the same row after the
        // message-specific fields are set.
        setCommonEnd(cursor, message);
        return message;
    }

    /**
     * 根据设备Id删除消息
     *
     * @param deviceId deviceId
     */
    public void delMessagesByDeviceId(String deviceId) {
        // An empty deviceId does nothing; otherwise every message of that device, for any user,
        // gets delFlag 1 and drops out of the delFlag = 0 queries below.
        if (!StringUtil.isEmpty(deviceId)) {
            // Statements issued under this shared lock run one at a time on sDB.
            synchronized (DBHelper.LOCK) {
                try {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("delFlag", 1);
                    String selection = "deviceId=?";
                    sDB.update(tableName, contentValues, selection, new String[]{deviceId});
                } catch (SQLException e) {
                    // Only printed: the caller cannot tell whether any rows were flagged.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 根据用户ID和网关ID删除消息
     *
     * @param userId
     * @param uid
     */
    public void delMessagesByUid(String userId, String uid) {
        // Both ids are required; an empty one is logged and the method returns without touching
        // the table.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(uid)) {
            MyLogger.kLog().e("userId:" + userId + "uid:" + uid);
            return;
        }
        synchronized (DBHelper.LOCK) {
            try {
                // Physically deletes rows rather than flagging them. The subquery takes the
                // deviceIds of devices whose uid equals the given uid and that also have a
                // userGatewayBind row with that uid, and only this user's messages for those
                // devices are removed.
                sDB.execSQL("delete from " + tableName
                                + " where userId = ? and deviceId in " + "(select deviceId from device,userGatewayBind"
                                + " where device.uid = userGatewayBind.uid"
                                + " and device.uid = ?)"
                        , new String[]{userId, uid});
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 根据UserId删除消息
     *
     * @param userId userId
     */
    public void delMessagesByUserId(String userId) {
        // Soft-deletes all of the user's messages whatever the device or type; rows already
        // flagged are simply set to 1 again.
        if (!StringUtil.isEmpty(userId)) {
            synchronized (DBHelper.LOCK) {
                try {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("delFlag", 1);
                    String selection = "userId=?";
                    sDB.update(tableName, contentValues, selection, new String[]{userId});
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 根据UserId和Device删除消息
     *
     * @param userId
     * @param deviceId
     */
    public void delMessagesByUserIdAndDeviceId(String userId, String deviceId) {
        // Only userId is checked for emptiness; deviceId is bound exactly as passed.
        if (!StringUtil.isEmpty(userId)) {
            synchronized (DBHelper.LOCK) {
                try {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("delFlag", 1);
                    String selection = "userId=? and deviceId =?";
                    sDB.update(tableName, contentValues, selection, new String[]{userId, deviceId});
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 删除全部的sensor消息
     *
     * @param userId
     */
    public void delSensorMessagesByUserId(String userId) {
        if (!StringUtil.isEmpty(userId)) {
            // The sensor type list comes from DeviceUtil as ready SQL text and is spliced into the
            // IN clause, while userId stays a bound parameter. The list is built before the lock
            // is taken.
            String sensorTypes = DeviceUtil.getDeviceSensorSQL();
            synchronized (DBHelper.LOCK) {
                try {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("delFlag", 1);
                    String selection = "userId=? and deviceType in (" + sensorTypes + ")";
                    sDB.update(tableName, contentValues, selection, new String[]{userId});
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 插入单条数据
     *
     * @param message Message
     */
    public void insMessage(Message message) {
        // No existence check is made before inserting; updateMessage is the path that skips
        // messageIds already stored.
        synchronized (DBHelper.LOCK) {
            try {
                ContentValues contentValues = getContentValues(null, message);
                sDB.insert(tableName, null, contentValues);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 插入多条数据
     *
     * @param messages List
     */
    public void insMessages(List<Message> messages) {
        // A null or empty list returns at once without opening a transaction.
        if (messages != null && !messages.isEmpty()) {
            synchronized (DBHelper.LOCK) {
                try {
                    // All inserts share one transaction: if one throws, setTransactionSuccessful
                    // is skipped and endTransaction rolls back the rows inserted so far, so the
                    // batch is stored whole or not at all.
                    sDB.beginTransaction();
                    int size = messages.size();
                    for (int i = 0; i < size; i++) {
                        Message message = messages.get(i);
                        ContentValues contentValues = getContentValues(null, message);
                        sDB.insert(tableName, null, contentValues);
                    }
                    // Reached only when no insert threw; SQLiteDatabase.insert reports a failed
                    // row by returning -1 rather than throwing, and that does not roll the batch
                    // back.
                    sDB.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        // Sits in finally so the transaction is closed on both the success and the
                        // failure path; its own exception is caught and printed.
                        sDB.endTransaction();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 消息是否存在
     *
     * @param messageId messageId
     * @return true存在，false不存在
     */
    public boolean isMessageExist(String messageId) {
        // Stays false for an empty id and when the query throws.
        boolean isExist = false;
        if (!StringUtil.isEmpty(messageId)) {
            synchronized (DBHelper.LOCK) {
                Cursor cursor = null;
                try {
                    // There is no delFlag condition, so a soft-deleted message still counts as
                    // existing.
                    cursor = sDB.rawQuery("select " + id + " from " + tableName + " where "
                            + "messageId = ?", new String[]{messageId});
                    // moveToFirst is true when at least one row matched.
                    isExist = cursor.moveToFirst();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    DBHelper.closeCursor(cursor);
                }
            }
        }
        return isExist;
    }

    /**
     * 根据MessageId查询消息
     *
     * @param messageId messageId
     */
    public Message selMessageByMessageId(String messageId) {
        // Null for an empty id, no match or a failed query. Soft-deleted rows are included, and if
        // several rows share the id only the first one returned is mapped.
        Message messsage = null;
        if (!StringUtil.isEmpty(messageId)) {
            synchronized (DBHelper.LOCK) {
                Cursor cursor = null;
                try {
                    cursor = sDB.rawQuery("select * from " + tableName + " where "
                            + "messageId = ?", new String[]{messageId});
                    if (cursor.moveToFirst()) {
                        messsage = getMessage(cursor);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    DBHelper.closeCursor(cursor);
                }
            }
        }
        return messsage;
    }

    /**
     * 根据UserId查询消息，排除类型13的设备
     *
     * @param userId userId
     */
    public List<Message> selMessagesByUserId(String userId) {
        // An empty userId gives an empty list; a failure partway through the cursor returns the
        // messages collected up to that point.
        List<Message> messageList = new ArrayList<Message>();
        // The type list DeviceUtil builds for the argument 13 is spliced into the NOT IN clause;
        // it is built even when userId turns out empty.
        String deviceTypes = DeviceUtil.getTypeSQL(13);
        if (!StringUtil.isEmpty(userId)) {
            // Remembers messageIds already added so each id appears at most once in the result.
            Set<String> messageIds = new HashSet<String>();
            synchronized (DBHelper.LOCK) {
                Cursor cursor = null;
                try {
                    // Newest time first, with updateTime breaking ties, so the row kept for a
                    // repeated messageId is the first one in that order.
                    cursor = sDB.rawQuery("select * from " + tableName + " where "
                            + "userId = ? and delFlag = 0 AND deviceType not IN (" + deviceTypes + ")"
                            + "  order by time desc, updateTime desc", new String[]{userId});
                    while (cursor.moveToNext()) {
                        Message message = getMessage(cursor);
                        String messageId = message.getMessageId();
                        // A null messageId always passes, so every row without an id is kept: ids
                        // A, null, A, null give the list A, null, null.
                        if (messageId == null || !messageIds.contains(messageId)) {
                            messageIds.add(messageId);
                            messageList.add(message);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    DBHelper.closeCursor(cursor);
                    // The set is local and never returned; clearing it here has no effect on the
                    // result.
                    messageIds.clear();
                }
            }
        }
        return messageList;
    }

    /**
     * 根据用户ID和设备ID查询
     *
     * @param userId
     * @param deviceId
     */
    public List<Message> selMessagesByUserIdAndDeviceId(String userId, String deviceId) {
        List<Message> messageList = new ArrayList<Message>();
        // Same one-row-per-messageId scheme as selMessagesByUserId, but with no device type
        // exclusion and ordered by time alone, so rows with equal time come back in whatever order
        // the database returns.
        if (!StringUtil.isEmpty(userId)) {
            Set<String> messageIds = new HashSet<String>();
            synchronized (DBHelper.LOCK) {
                Cursor cursor = null;
                try {
                    cursor = sDB.rawQuery("select * from " + tableName + " where "
                            + "userId = ? and deviceId = ? and delFlag = 0 order by "
                            + "time desc", new String[]{userId, deviceId});
                    while (cursor.moveToNext()) {
                        Message message = getMessage(cursor);
                        String messageId = message.getMessageId();
                        if (messageId == null || !messageIds.contains(messageId)) {
                            messageIds.add(messageId);
                            messageList.add(message);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    DBHelper.closeCursor(cursor);
                    messageIds.clear();
                }
            }
        }
        return messageList;
    }

    /**
     * Returns the user's non-deleted messages for any device in deviceList, newest first and one
     * per messageId like the other list queries; an empty userId or a null or empty deviceList
     * gives an empty list without a query.
     */
    public List<Message> selMessagesByUserIdAndDevices(String userId, List<Device> deviceList) {
        List<Message> messageList = new ArrayList<Message>();
        if (!StringUtil.isEmpty(userId) && deviceList != null && !deviceList.isEmpty()) {
            // One ? per device keeps every deviceId a bound parameter; selectionArgs starts with
            // userId so the argument order matches the SQL: userId first, then the IN list.
            String placeholders = "";
            List<String> selectionArgs = new ArrayList<String>();
            selectionArgs.add(userId);
            for (Device device : deviceList) {
                placeholders += "?,";
                selectionArgs.add(String.valueOf(device.getDeviceId()));
            }
            // Drops the trailing comma: three devices build "?,?,?," which becomes "?,?,?", with
            // args [userId, id1, id2, id3]. The list is known to be non-empty here, so there is
            // always a character to cut.
            placeholders = placeholders.substring(0, placeholders.length() - 1);
            Set<String> messageIds = new HashSet<String>();
            synchronized (DBHelper.LOCK) {
                Cursor cursor = null;
                try {
                    cursor = sDB.rawQuery("select * from " + tableName + " where "
                            + "userId = ? and delFlag = 0 and deviceId in (" + placeholders + ")"
                            + " order by time desc", selectionArgs.toArray(new String[selectionArgs.size()]));
                    while (cursor.moveToNext()) {
                        Message message = getMessage(cursor);
                        String messageId = message.getMessageId();
                        if (messageId == null || !messageIds.contains(messageId)) {
                            messageIds.add(messageId);
                            messageList.add(message);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    DBHelper.closeCursor(cursor);
                    messageIds.clear();
                }
            }
        }
        return messageList;
    }

    /**
     * 获取未读数量
     *
     * @param userId userId
     */
    public int selUnreadCount(String userId) {
        // Returns 0 for an empty userId, a failed query or no matching rows.
        int count = 0;
        if (!StringUtil.isEmpty(userId)) {
            synchronized (DBHelper.LOCK) {
                Cursor cursor = null;
                String deviceTypes = DeviceUtil.getTypeSQL(13);
                try {
                    // Counts rows that are not deleted, still UNREAD (spliced in as the literal 0)
                    // and not of the excluded device types, the same type filter
                    // selMessagesByUserId applies.
                    cursor = sDB.rawQuery("select count(*) from " + tableName + " where "
                                    + "userId = ? and delFlag = 0 and "
                                    + "readType = " + UNREAD
                                    + " AND deviceType not IN (" + deviceTypes + ")"
                            , new String[]{userId});
                    if (cursor.moveToFirst()) {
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
     * 设置已读
     *
     * @param userId userId
     */
    public void setRead(String userId) {
        // Marks every row of the user READ, including soft-deleted rows and the excluded device
        // types, because the selection is userId alone.
        if (!StringUtil.isEmpty(userId)) {
            synchronized (DBHelper.LOCK) {
                try {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("readType", READ);
                    String selection = "userId=?";
                    sDB.update(tableName, contentValues, selection, new String[]{userId});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 根据设备Id设为已读
     *
     * @param userId
     * @param deviceId
     */
    public void setReadByDeviceId(String userId, String deviceId) {
        // Both ids must be non-empty; only that device's rows for this user change to READ.
        if (!StringUtil.isEmpty(userId) && !StringUtil.isEmpty(deviceId)) {
            synchronized (DBHelper.LOCK) {
                try {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("readType", READ);
                    String selection = "userId=? and deviceId=?";
                    sDB.update(tableName, contentValues, selection, new String[]{userId, deviceId});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 更新消息 表中不存在且未删除的就插入表
     *
     * @param messages
     * @return 最大更新时间
     */
    public long updateMessage(List<Message> messages) {
        // Inserts only messages that are neither stored yet nor flagged deleted, and leaves rows
        // already present unchanged. Returns the largest updateTime across the whole list, skipped
        // messages included: updateTimes 100, 250 and 180 give 250. Null or empty input returns 0.
        long maxUpdateTime = 0;
        if (messages != null && !messages.isEmpty()) {
            synchronized (DBHelper.LOCK) {
                try {
                    sDB.beginTransaction();
                    int size = messages.size();
                    for (int i = 0; i < size; i++) {
                        Message message = messages.get(i);
                        long updateTime = message.getUpdateTime();
                        // The maximum is tracked before the insert. If an exception stops the
                        // loop, the inserts roll back and 0 is returned instead.
                        maxUpdateTime = Math.max(maxUpdateTime, updateTime);
                        int delFlag = message.getDelFlag();
                        String messageId = message.getMessageId();
                        // Existence is checked by messageId regardless of delFlag, so a message
                        // soft-deleted locally is not inserted again.
                        Cursor cursor = sDB.rawQuery("select * from " + tableName + " where "
                                + "messageId = ?", new String[]{messageId});
                        // A message already in the table, or one arriving with delFlag 1, is
                        // skipped; an incoming delFlag 1 for a row that is already stored does not
                        // change that row here.
                        if (!cursor.moveToFirst() && delFlag != 1) {
                            ContentValues contentValues = getContentValues(null, message);
                            sDB.insert(tableName, null, contentValues);
                        }
                        DBHelper.closeCursor(cursor);
                    }
                    sDB.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                    maxUpdateTime = 0;
                } finally {
                    sDB.endTransaction();
                }
            }
        }
        return maxUpdateTime;
    }
}
