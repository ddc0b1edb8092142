/*
 * Maps Floor objects to and from the "floor" table and answers the floor queries the app makes per
 * family. Inserts first look up an existing sequence for the floor and then replace the row;
 * insFloor places a new floor after the family's current highest sequence. Default-floor handling
 * keeps at most one floor flagged by clearing the old flag before setting the new one.
 * selFloorsHasDevices alone uses raw SQL joining through the room and device tables.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.Floor;
import com.zenlavex.homemate.util.MyLogger;
import com.zenlavex.homemate.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class FloorDao extends AbstractBaseDao<Floor> {

    private static FloorDao ourInstance = new FloorDao();

    public static FloorDao getInstance() {
        return ourInstance;
    }


    private FloorDao() {
        tableName = "floor";
    }


    /**
     * userId and familyId are left out of the values when empty rather than written as empty
     * strings; the other columns are always written.
     */
    @Override
    public ContentValues getContentValues(Floor floor) {
        ContentValues contentValues = getBaseContentValues(floor);

        if (!TextUtils.isEmpty(floor.getUserId())) {
            contentValues.put("userId", floor.getUserId());
        }
        if (!TextUtils.isEmpty(floor.getFamilyId())) {
            contentValues.put("familyId", floor.getFamilyId());
        }
        contentValues.put("floorId", floor.getFloorId());
        contentValues.put("floorName", floor.getFloorName());
        contentValues.put("is_default_floor", floor.getIsDefaultFloor());
        contentValues.put("sequence", floor.getSequence());
        return contentValues;
    }


    /**
     * Reads the floor columns by name after setCommonEnd fills the base ones.
     */
    @Override
    public Floor getSingleData(Cursor cursor) {
        Floor floor = new Floor();
        setCommonEnd(cursor, floor);
        floor.setFamilyId(cursor.getString(cursor.getColumnIndex("familyId")));
        floor.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
        floor.setSequence(cursor.getInt(cursor.getColumnIndex("sequence")));
        floor.setFloorId(cursor.getString(cursor.getColumnIndex("floorId")));
        floor.setFloorName(cursor.getString(cursor.getColumnIndex("floorName")));
        floor.setIsDefaultFloor(cursor.getInt(cursor.getColumnIndex("is_default_floor")));
        return floor;
    }

    /**
     * Reuses the stored sequence of an undeleted row with the same floorId, so re-saving a floor
     * keeps its position; a result of -1 is taken as no such row and keeps the sequence already on
     * the object. A null floor is only logged.
     */
    @Override
    public void insertData(Floor floor) {
        if (floor != null) {

            final String selection = String.format(
                    "%s=? and %s=? "
                    , "floorId", "delFlag");
            String[] selectionArgs = new String[]{floor.getFloorId(), String.valueOf(0)};
            int sequence = super.getArraySingleIntData("sequence", selection, selectionArgs);
            if (sequence != -1) {
                floor.setSequence(sequence);
            }
            super.replaceData(floor);

        } else {
            MyLogger.llog().e("FloorDao floor is null ~");
        }
    }

    /**
     * 删除全部楼层
     */
    public void delAllFloorByFamilyId(String familyId) {
        if (!StringUtil.isEmpty(familyId)) {
            final String selection = String.format(
                    "%s=? "
                    , "familyId");
            String[] selectionArgs = new String[]{familyId};
            super.deleteData(selection, selectionArgs);
        }
    }

    /**
     * 删除楼层
     */
    public void delFloorByFloorId(String floorId) {
        if (!StringUtil.isEmpty(floorId)) {
            final String selection = String.format(
                    "%s=? "
                    , "floorId");
            String[] selectionArgs = new String[]{floorId};
            super.deleteData(selection, selectionArgs);
        }
    }


    /**
     * Returns the family's undeleted floors that contain at least one undeleted room holding an
     * undeleted device, in ascending sequence; the familyId is bound twice, once for the floor and
     * once for the room subquery.
     */
    public List<Floor> selFloorsHasDevices(String familyId) {
        String sql = "select * from floor" +
                " where familyId = ? " +
                " and floorId in (" +
                "select floorId" +
                " from room" +
                " where familyId = ?" +
                " and delFlag = 0" +
                " and roomId in(" +
                "select roomId" +
                " from device" +
                " where delFlag = 0" +
                "))" +
                " and delFlag = 0" +
                " order by sequence asc ";
        return super.getListDataByOriginalSql(sql, new String[]{familyId, familyId});
    }

    /**
     * Looks up a floor by floorId alone with no family or delFlag condition.
     */
    public Floor getBuildDefaultFloor(String floorId) {
        final String selection = String.format(
                "%s=? "
                , "floorId");
        String[] selectionArgs = new String[]{floorId};
        return super.getData(selection, selectionArgs);
    }

    /**
     * 根据楼层id查询其名称
     *
     * @param floorId 楼层id
     * @return 楼层名称
     */
    public String selFloorNameBy(String floorId) {
        final String selection = String.format(
                "%s=? "
                , "floorId");
        String[] selectionArgs = new String[]{floorId};
        // Reads only the floorName column of the row matching floorId.
        return super.getArraySingleData("floorName", selection, selectionArgs);
    }


    /**
     * 根据家庭Id获取楼层信息
     *
     * @param familyId 家庭Id
     * @return 楼层信息集合
     */
    public List<Floor> selAllFloors(String familyId) {
        // Empty familyId gives an empty list; otherwise results sort by sequence, and floors with
        // the same sequence by createTime.
        if (TextUtils.isEmpty(familyId)) {
            return new ArrayList<>();
        }
        final String selection = String.format(
                "%s=? order by %s,%s asc"
                , "familyId", "sequence", "createTime");
        String[] selectionArgs = new String[]{familyId};
        return super.getListData(selection, selectionArgs);
    }


    /**
     * The same id is bound to both the familyId and the floorId condition, so a row whose floorId
     * equals that value is returned along with the family's floors.
     */
    public List<Floor> selAllFloorsAndDefault(String familyId) {
        if (TextUtils.isEmpty(familyId)) {
            return new ArrayList<>();
        }
        final String selection = String.format(
                "%s=? or %s=? order by %s,%s asc"
                , "familyId", "floorId", "sequence", "createTime");
        String[] selectionArgs = new String[]{familyId, familyId};
        return super.getListData(selection, selectionArgs);
    }

    /**
     * A floor counts as default when is_default_floor is 1; returns null for an empty id or when
     * none is flagged.
     */
    public Floor getDefaultFloor(String familyId) {
        if (TextUtils.isEmpty(familyId)) {
            return null;
        }
        final String selection = String.format(
                "%s=? and %s=? "
                , "familyId", "is_default_floor");
        String[] selectionArgs = new String[]{familyId, String.valueOf(1)};
        return super.getData(selection, selectionArgs);
    }

    /**
     * Counts every floor row of the family, deleted or not.
     */
    public int selFamilyFloorCount(String familyId) {
        final String selection = String.format(
                "%s=? "
                , "familyId");
        String[] selectionArgs = {familyId};
        return super.getDataCount(selection, selectionArgs);
    }

    public Floor selFloor(String floorId) {
        final String selection = String.format("%s=?", "floorId");
        String[] selectionArgs = {floorId};
        return super.getData(selection, selectionArgs);
    }

    /**
     * Example: undeleted floors with sequences 0, 1 and 2 give a max of 2, so the new floor gets
     * 3. The MAX_VALUE check stops the add, because MAX_VALUE + 1 would wrap to Integer.MIN_VALUE.
     */
    public void insFloor(String familyId, Floor floor) {
        String selection = String.format("%s=? and %s=? "
                , "familyId", "delFlag");
        String[] selectionArgs = new String[]{familyId, String.valueOf(0)};
        int maxSequence = super.getMaxFieldValue("sequence", selection, selectionArgs);

        if (maxSequence != Integer.MAX_VALUE)
            maxSequence = maxSequence + 1;//放到其他楼层序列后面

        floor.setSequence(maxSequence);
        insertData(floor);
    }

    /**
     * A null or empty list skips the base call and reports 0.
     */
    public long updateFloors(List<Floor> floors) {
        long updateCount = 0;
        if (floors != null && !floors.isEmpty())
            updateCount = super.updateListData(floors);
        return updateCount;
    }

    /**
     * The sequence is stored as the given string value.
     */
    public void updateFloorSequence(String sequence, String floorId) {
        String whereClause = String.format("%s= ?", "floorId");
        String[] whereArgs = new String[]{floorId};
        ContentValues contentValues = new ContentValues();
        contentValues.put("sequence", sequence);
        super.updateColumn(contentValues, whereClause, whereArgs);
    }

    public void updateFloorNickName(String floorName, String floorId) {
        String whereClause = String.format("%s= ?", "floorId");
        String[] whereArgs = new String[]{floorId};
        ContentValues contentValues = new ContentValues();
        contentValues.put("floorName", floorName);
        super.updateColumn(contentValues, whereClause, whereArgs);
    }


    /**
     * Clears the old flag before setting the new one; if both ids are the same floor the end state
     * is still 1, while the reverse order would leave it 0.
     */
    public void updateDefaultFloor(String newDefaultFloorId, String familyId) {
        Floor oldDefaultFloor = FloorDao.getInstance().getDefaultFloor(familyId);
        if (oldDefaultFloor != null) {
            // 取消旧默认楼层的默认标记
            updateDefaultFloor(oldDefaultFloor.getFloorId(), false);
        }
        updateDefaultFloor(newDefaultFloorId, true);
    }

    /**
     * Maps the boolean to the 1/0 stored in is_default_floor for the given floor.
     */
    private void updateDefaultFloor(String floorId, boolean isDefaultFloor) {
        String whereClause = String.format("%s= ?", "floorId");
        String[] whereArgs = new String[]{floorId};
        ContentValues contentValues = new ContentValues();
        contentValues.put("is_default_floor", isDefaultFloor ? 1 : 0);
        super.updateColumn(contentValues, whereClause, whereArgs);

    }

}
