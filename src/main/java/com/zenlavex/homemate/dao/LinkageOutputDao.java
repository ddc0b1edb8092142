/*
 * Stores and reads the actions of a linkage: it maps LinkageOutput objects to and from rows of the
 * linkageOutput table, runs join queries against the device and scene tables, and deletes outputs
 * by id, by linkage, or by uid and IR-device command. The read queries share one FROM/WHERE from
 * getFrom and one ORDER BY from getOrder. getFrom has four placeholders, so callers bind the
 * linkageId and then "0" three times, in that order. A condition from getWhere goes between the
 * two parts and takes one more argument. The hand-written queries and the multi-row delete run
 * while holding DBHelper.LOCK.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import com.zenlavex.homemate.bo.LinkageOutput;
import com.zenlavex.homemate.bo.LinkageResult;
import com.zenlavex.homemate.data.DBHelper;
import com.zenlavex.homemate.util.DeviceUtil;
import com.zenlavex.homemate.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <联动输出结果表>
 */
public class LinkageOutputDao extends AbstractBaseDao<LinkageOutput> {

    /**
     * lTable repeats the name given to tableName in the constructor; the join queries use these
     * three fields, while the base-class calls and the raw delete use tableName.
     */
    String lTable = "linkageOutput";
    String dTable = "device";
    String sTable = "scene";

    public LinkageOutputDao() {
        tableName = "linkageOutput";
    }

    @Override
    public void insertData(LinkageOutput data) {
        // Inserts go through replaceData, so for this table inserting and replacing behave the
        // same.
        replaceData(data);
    }

    @Override
    public ContentValues getContentValues(LinkageOutput data) {
        // Starts from the base class's common columns and adds each output column; getSingleData
        // reads these same column names back.
        ContentValues values = getBaseContentValues(data);
        values.put("linkageOutputId", data.getLinkageOutputId());
        values.put("linkageId", data.getLinkageId());
        values.put("deviceId", data.getDeviceId());
        values.put("command", data.getCommand());
        values.put("value1", data.getValue1());
        values.put("value2", data.getValue2());
        values.put("value3", data.getValue3());
        values.put("value4", data.getValue4());
        values.put("outputType", data.getOutputType());
        values.put("delayTime", data.getDelayTime());
        values.put("freq", data.getFreq());
        values.put("pluseNum", data.getPluseNum());
        values.put("pluseData", data.getPluseData());
        values.put("actionName", data.getActionName());
        return values;
    }

    @Override
    public LinkageOutput getSingleData(Cursor cursor) {
        LinkageOutput data = new LinkageOutput();
        setCommonEnd(cursor, data);
        // Every column read here must be in the cursor, because getColumnIndex returns -1 for a
        // missing column; the join queries feeding this method select linkageOutput.*, which
        // supplies them.
        String linkageOutputId = cursor.getString(cursor.getColumnIndex("linkageOutputId"));
        String linkageId = cursor.getString(cursor.getColumnIndex("linkageId"));
        String deviceId = cursor.getString(cursor.getColumnIndex("deviceId"));
        String command = cursor.getString(cursor.getColumnIndex("command"));
        int value1 = cursor.getInt(cursor.getColumnIndex("value1"));
        int value2 = cursor.getInt(cursor.getColumnIndex("value2"));
        int value3 = cursor.getInt(cursor.getColumnIndex("value3"));
        int value4 = cursor.getInt(cursor.getColumnIndex("value4"));
        int delayTime = cursor.getInt(cursor.getColumnIndex("delayTime"));
        long createTime = cursor.getLong(cursor.getColumnIndex("createTime"));
        int outputType = cursor.getInt(cursor.getColumnIndex("outputType"));
        int freq = cursor.getInt(cursor.getColumnIndex("freq"));
        int pluseNum = cursor.getInt(cursor.getColumnIndex("pluseNum"));
        String pluseData = cursor.getString(cursor.getColumnIndex("pluseData"));
        String actionName = cursor.getString(cursor.getColumnIndex("actionName"));

        data.setLinkageOutputId(linkageOutputId);
        data.setLinkageId(linkageId);
        data.setDeviceId(deviceId);
        data.setCommand(command);
        data.setValue1(value1);
        data.setValue2(value2);
        data.setValue3(value3);
        data.setValue4(value4);
        data.setDelayTime(delayTime);
        data.setCreateTime(createTime);
        data.setOutputType(outputType);
        data.setFreq(freq);
        data.setPluseNum(pluseNum);
        data.setPluseData(pluseData);
        // actionName fills both the generic name and actionName, so a caller reading either gets
        // the same text.
        data.setName(actionName);
        data.setActionName(actionName);
        return data;
    }

    /**
     * 删除多个联动子
     *
     * @param outputIds
     */
    public void delLinkageOutputs(List<String> outputIds) {
        // A null or empty list does nothing.
        if (outputIds != null && !outputIds.isEmpty()) {
            String where = String.format("%s = ?", "linkageOutputId");
            synchronized (DBHelper.LOCK) {
                try {
                    // All deletes share one transaction under DBHelper.LOCK; an exception from any
                    // delete is printed and ends the loop, and endTransaction still runs in
                    // finally.
                    beginTransaction();
                    for (String linkageOutputId : outputIds) {
                        deleteData(where, new String[]{linkageOutputId});
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    endTransaction();
                }
            }
        }
    }

    /**
     * 查询该联动ID的所有联动输出结果数据
     *
     * @param linkageId 联动ID
     * @return
     */
    public List<LinkageOutput> selLinkageOutputs(String linkageId) {
        List<LinkageOutput> list = new ArrayList<LinkageOutput>();
        // An empty id returns an empty list without querying.
        if (StringUtil.isEmpty(linkageId)) {
            return list;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(getSelect(lTable + ".*"));
        sb.append(getFrom());
        sb.append(getOrder());
        // Bind order follows getFrom's four placeholders: linkageId, then the linkageOutput,
        // device and scene delFlag values, each "0".
        return getListDataByOriginalSql(sb.toString(), new String[]{linkageId, "0", "0", "0"});
    }

    private String getFrom() {
        // Each output is left-joined to device rows whose deviceId or irDeviceId equals its
        // deviceId, and to scene rows whose sceneNo equals it. The where clause keeps one
        // linkage's outputs with the given delFlag and needs a joined device or scene with the
        // given delFlag. An output matching neither table has NULL there and is dropped. An output
        // matching several devices yields one row per match.
        String from = String.format("from (%s left join %s on %s.%s is not null and (%s.%s = %s.%s or %s.%s = %s.%s)) " +
                        " left join %s on %s.%s = %s.%s where %s.%s = ? and %s.%s = ? and (%s.%s = ? or %s.%s = ?) " +
                        "and (%s.%s!='null' or %s.%s!='null') ",
                lTable, dTable, lTable, "deviceId", lTable, "deviceId", dTable,
                "deviceId", lTable, "deviceId", dTable, "irDeviceId",
                sTable, lTable, "deviceId", sTable, "sceneNo",
                lTable, "linkageId", lTable, "delFlag", dTable,
                "delFlag", sTable, "delFlag",
                sTable, "sceneNo", dTable, "deviceId");
        return from;
    }

    private String getOrder() {
        // Rows come earliest delay first, then by room, scene name and device name; the
        // deduplicating loops below rely on this order to decide which row they keep.
        String order = String.format("order by %s.%s asc,%s.%s asc,%s.%s asc,%s.%s asc",
                lTable, "delayTime", dTable, "roomId",
                sTable, "sceneName", dTable, "deviceName");
        return order;
    }

    private String getSelect(String selectWhat) {
        String select = String.format("select %s ", selectWhat);
        return select;
    }

    private String getWhere(String tableName, String filedName) {
        // The leading " and " lets this be appended after getFrom's where clause and before
        // getOrder; its placeholder takes the bind argument after getFrom's four.
        String where = String.format(" and  %s.%s = ? ", tableName, filedName);
        return where;
    }

    public HashMap<Integer, Integer> selLinkageOutputsByLinkageId(String linkageId) {
        HashMap<Integer, Integer> deviceTypes = new HashMap<Integer, Integer>();
        synchronized (DBHelper.LOCK) {
            Cursor cursor = null;
            try {
                StringBuilder sb = new StringBuilder();
                sb.append(getSelect(String.format("%s,%s.%s,%s.%s ", lTable + ".*", dTable, "deviceType", sTable, "pic")));
                sb.append(getFrom());
                sb.append(getOrder());
                // Unlike the list queries, this method does no empty check on linkageId before
                // binding it.
                cursor = sDB.rawQuery(sb.toString(), new String[]{linkageId, "0", "0", "0"});
                while (cursor.moveToNext()) {
                    int deviceType = cursor.getInt(cursor.getColumnIndex("deviceType"));
                    int delayTime = cursor.getInt(cursor.getColumnIndex("delayTime"));
                    int deviceOrderWeight = DeviceUtil.getDeviceOrderWeight(deviceType);
                    // The sort key packs delay and type weight: delayTime 3 and weight 7 give 307,
                    // so a longer delay ranks later as long as weights stay below 100.
                    int order = delayTime * 100 + deviceOrderWeight;
                    // A deviceType seen again overwrites its entry; because rows arrive in
                    // ascending delayTime, the value kept comes from that type's last row.
                    deviceTypes.put(deviceType, order);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                DBHelper.closeCursor(cursor);
            }
            // Returned after finally has closed the cursor; if an exception occurred, the map
            // holds only the rows read before it.
            return deviceTypes;
        }

    }

    /**
     * 查询联动作为输出时该联动输出数据
     *
     * @param linkageId  联动ID
     * @param outputType 联动输出类别
     * @return
     */
    public List<LinkageOutput> selLinkageOutputsByOutputType(String linkageId, int outputType) {
        List<LinkageOutput> list = new ArrayList<LinkageOutput>();
        if (StringUtil.isEmpty(linkageId)) {
            return list;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(getSelect(lTable + ".*"));
        sb.append(getFrom());
        sb.append(getWhere(lTable, "outputType"));
        sb.append(getOrder());
        // The fifth argument binds the outputType placeholder that getWhere appended.
        return getListDataByOriginalSql(sb.toString(), new String[]{linkageId,
                "0", "0", "0", "" + outputType});
    }

    public List<LinkageResult> selLinkageResultByLinkageId(String linkageId) {
        ArrayList<Integer> scenePics = new ArrayList<Integer>();
        ArrayList<Integer> deviceTypes = new ArrayList<Integer>();
        List<LinkageResult> linkageResultInfos = new ArrayList<LinkageResult>();
        synchronized (DBHelper.LOCK) {
            Cursor cursor = null;
            try {
                StringBuilder sb = new StringBuilder();
                sb.append(getSelect(String.format("%s.%s,%s.%s,%s.%s,%s.%s,%s.%s ",
                        lTable, "command", dTable, "model",
                        dTable, "deviceType", sTable, "pic",
                        sTable, "onOffFlag")));
                sb.append(getFrom());
                sb.append(getOrder());
                cursor = sDB.rawQuery(sb.toString(), new String[]{linkageId, "0", "0", "0"});
                while (cursor.moveToNext()) {
                    String command = cursor.getString(cursor.getColumnIndex("command"));
                    int pic = cursor.getInt(cursor.getColumnIndex("pic"));
                    int deviceType = cursor.getInt(cursor.getColumnIndex("deviceType"));
                    int onoffFlag = cursor.getInt(cursor.getColumnIndex("onOffFlag"));
                    String model = cursor.getString(cursor.getColumnIndex("model"));
                    // Scene-control outputs are deduplicated by scene pic and all other outputs by
                    // deviceType, keeping the first row in sort order. For example, two lights of
                    // one deviceType at delays 0 and 5 give one result, built from the delay-0
                    // row.
                    if ("scene control".equals(command)) {
                        if (!scenePics.contains(pic)) {
                            LinkageResult linkageResultInfo = new LinkageResult(command, pic, deviceType, model, onoffFlag);
                            linkageResultInfos.add(linkageResultInfo);
                            scenePics.add(pic);
                        }
                    } else {
                        if (!deviceTypes.contains(deviceType)) {
                            LinkageResult linkageResultInfo = new LinkageResult(command, pic, deviceType, model, onoffFlag);
                            linkageResultInfos.add(linkageResultInfo);
                            deviceTypes.add(deviceType);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                DBHelper.closeCursor(cursor);
            }
            return linkageResultInfos;
        }
    }

    /**
     * 删除该联动ID的所有联动输出
     *
     * @param linkageId
     */
    public void delLinkageOutPutByLinkageId(String linkageId) {
        // An empty id deletes nothing.
        if (StringUtil.isEmpty(linkageId)) {
            return;
        }
        String where = String.format("%s = ?", "linkageId");
        // One delete statement through the base class; this method opens no transaction and takes
        // no lock itself.
        super.deleteData(where, new String[]{linkageId});
    }

    /**
     * 根据uid和deviceIrId删除联动子
     *
     * @param uid
     * @param irDeviceId
     */
    public void delLinkageOutputByUidAndDeviceIrId(String uid, String irDeviceId) {
        // Only uid is checked; irDeviceId is bound as given.
        if (StringUtil.isEmpty(uid)) {
            return;
        }
        synchronized (DBHelper.LOCK) {
            try {
                StringBuilder sb = new StringBuilder();
                sb.append("delete from ");
                sb.append(tableName);
                sb.append(" where ");
                sb.append("uid");
                sb.append(" = ? and ");
                sb.append("linkageOutputId");
                sb.append(" in ");
                // The subquery finds outputs whose command equals the command of the deviceIr row
                // with that id and delFlag 0. Every output id it returns is matched. The subquery itself is
                // not limited by uid.
                sb.append("(select ");
                sb.append("linkageOutputId");
                sb.append(" from ");
                sb.append(tableName);
                sb.append(",");
                sb.append("deviceIr");
                sb.append(" where ");
                sb.append(tableName);
                sb.append(".");
                sb.append("command");
                sb.append(" = ");
                sb.append("deviceIr");
                sb.append(".");
                sb.append("command");
                sb.append(" and deviceIr.deviceIrId = ?");
                sb.append(" and deviceIr.delFlag = 0)");
                // Arguments bind in placeholder order: uid for the outer where, then irDeviceId
                // for the subquery.
                sDB.execSQL(sb.toString(), new String[]{uid, irDeviceId});
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }


    public List<LinkageOutput> selLinkageOutputsByDeviceId(String deviceId) {
        List<LinkageOutput> list = new ArrayList<>();
        if (StringUtil.isEmpty(deviceId)) {
            return list;
        }
        // The order-by clause is carried inside the selection string, and an empty deviceId
        // returns an empty list without querying.
        return getListData(String.format("%s=? order by %s asc ", "deviceId", "delayTime"), new String[]{deviceId});
    }
}
