/*
 * Maps Scene objects to and from rows of the scene table. getContentValues builds the row to
 * write, and getSingleData rebuilds a scene from the cursor's current row. Lookups and deletes key
 * on sceneNo, the table's primary key, and the list query keys on familyId.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.Scene;

import java.util.List;

/** The family's scenes ("scene"), by sceneNo. */
public class SceneDao extends AbstractBaseDao<Scene> {

    public SceneDao() {
        tableName = "scene";
    }

    @Override
    public ContentValues getContentValues(Scene scene) {
        // The keys after the common ones must equal the scene columns in DBHelper. sceneId,
        // groupId, pic and sceneSequence go into INTEGER columns.
        ContentValues values = getBaseContentValues(scene);
        values.put("sceneNo", scene.getSceneNo());
        values.put("sceneName", scene.getSceneName());
        values.put("userId", scene.getUserId());
        values.put("familyId", scene.getFamilyId());
        values.put("roomId", scene.getRoomId());
        values.put("onOffFlag", scene.getOnOffFlag());
        values.put("sceneId", scene.getSceneId());
        values.put("groupId", scene.getGroupId());
        values.put("pic", scene.getPic());
        values.put("sceneSequence", scene.getSceneSequence());
        return values;
    }

    @Override
    public Scene getSingleData(Cursor cursor) {
        Scene scene = new Scene();
        // Each index comes straight from getColumnIndex, so the cursor must hold every column
        // named below. A NULL integer reads back as 0.
        setCommonEnd(cursor, scene);
        scene.setSceneNo(cursor.getString(cursor.getColumnIndex("sceneNo")));
        scene.setSceneName(cursor.getString(cursor.getColumnIndex("sceneName")));
        scene.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
        scene.setFamilyId(cursor.getString(cursor.getColumnIndex("familyId")));
        scene.setRoomId(cursor.getString(cursor.getColumnIndex("roomId")));
        scene.setOnOffFlag(cursor.getInt(cursor.getColumnIndex("onOffFlag")));
        scene.setSceneId(cursor.getInt(cursor.getColumnIndex("sceneId")));
        scene.setGroupId(cursor.getInt(cursor.getColumnIndex("groupId")));
        scene.setPic(cursor.getInt(cursor.getColumnIndex("pic")));
        scene.setSceneSequence(cursor.getInt(cursor.getColumnIndex("sceneSequence")));
        return scene;
    }

    @Override
    public void insertData(Scene scene) {
        super.insertData(scene, "sceneNo=?", new String[]{scene.getSceneNo()});
    }

    public void delScene(String sceneNo) {
        // Removes the scene through the base delelte, with the sceneNo as the only argument.
        delelte("sceneNo=?", new String[]{sceneNo});
    }

    public Scene selScene(String sceneNo) {
        return getData("sceneNo=?", new String[]{sceneNo});
    }

    /** The family's scenes in their order. */
    public List<Scene> selAllScenes(String familyId) {
        // The order clause travels inside the selection text, after the single ? that familyId
        // fills.
        return getListData("familyId=? order by sceneSequence", new String[]{familyId});
    }
}
