/*
 * Stores favourite set-top-box channels in the "channelCollection" table and turns them into
 * ChannelInfo objects for display. Each favourite row keeps only channelId, isHd and countryId.
 * selChannelInfo reads a user's non-deleted rows for a device, newest first, and asks KookongSDK
 * for each channel's name, logos and pulse. Inserts are keyed on channelCollectionId, and deletes
 * match on that same id.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.model.db.bean.ChannelInfo;
import com.zenlavex.homemate.bo.ChannelCollection;

import java.util.ArrayList;
import java.util.List;

/**
 * 机顶盒频道收藏数据库操作类
 */
public class ChannelCollectionDao extends AbstractBaseDao<ChannelCollection> {
    public ChannelCollectionDao() {
        tableName = "channelCollection";
    }

    @Override
    public ContentValues getContentValues(ChannelCollection channelCollection) {
        ContentValues values = getBaseContentValues(channelCollection);
        values.put("channelCollectionId", channelCollection.getChannelCollectionId());
        values.put("deviceId", channelCollection.getDeviceId());
        values.put("channelId", channelCollection.getChannelId());
        values.put("isHd", channelCollection.getIsHd());
        values.put("countryId", channelCollection.getCountryId());
        return values;
    }


    @Override
    public ChannelCollection getSingleData(Cursor cursor) {
        ChannelCollection channelCollection = new ChannelCollection();
        setCommonEnd(cursor, channelCollection);
        channelCollection.setChannelCollectionId(cursor.getString(cursor.getColumnIndex("channelCollectionId")));
        channelCollection.setDeviceId(cursor.getString(cursor.getColumnIndex("deviceId")));
        channelCollection.setChannelId(cursor.getInt(cursor.getColumnIndex("channelId")));
        channelCollection.setIsHd(cursor.getInt(cursor.getColumnIndex("isHd")));
        channelCollection.setCountryId(cursor.getString(cursor.getColumnIndex("countryId")));
        return channelCollection;
    }

    @Override
    public void insertData(ChannelCollection channelCollection) {
        // channelCollectionId is the selection the base insertData uses to find an existing row.
        String select = String.format("%s=? ", "channelCollectionId");
        String[] selectArg = new String[]{channelCollection.getChannelCollectionId()};
        super.insertData(channelCollection, select, selectArg);
    }

    public void delChannelCollection(String channelCollectionId) {
        String select = String.format("%s=?", "channelCollectionId");
        String[] selectArg = new String[]{channelCollectionId};
        // This ignores delFlag: every row with this id is passed to the base deleteData.
        deleteData(select, selectArg);
    }

    public ChannelCollection selChannelCollection(String uid, String deviceId, int channelId) {
        // delFlag "0" excludes rows flagged as deleted, and channelId is passed as text; for
        // example, 12 becomes "12".
        String select = String.format("%s=? and %s=? and %s=? and %s=?", "uid", "deviceId", "channelId", "delFlag");
        String[] selectArg = new String[]{uid, deviceId, channelId + "", "0"};
        return super.getData(select, selectArg);
    }

    public List<ChannelInfo> selChannelInfo(String uid, String deviceId) {
        List<ChannelInfo> channelInfoList = new ArrayList<>();
        // The ordering clause rides inside the selection string, so the result list keeps
        // newest-first order by createTime.
        String select = String.format("%s=? and %s=? and %s=? order by %s desc", "uid", "deviceId", "delFlag", "createTime");
        String[] selectArg = new String[]{uid, deviceId, "0"};
        List<ChannelCollection> channelCollectionList = super.getListData(select, selectArg);
        for (ChannelCollection channelCollection : channelCollectionList) {
            // A favourite the SDK cannot resolve comes back null and is dropped, so the list can
            // be shorter than the stored rows.
            ChannelInfo info = KookongSDK.getChannelInfo(channelCollection.getChannelId(), channelCollection.getCountryId(), channelCollection.getIsHd());
            if (info != null) {
                // A fresh ChannelInfo takes the identity fields from the stored row and only the
                // display fields from the SDK result; isHd is narrowed to short.
                ChannelInfo channelInfo = new ChannelInfo();
                channelInfo.channelId = channelCollection.getChannelId();
                channelInfo.isHd = (short) channelCollection.getIsHd();
                channelInfo.countryId = channelCollection.getCountryId();
                channelInfo.name = info.name;
                channelInfo.logo = info.logo;
                channelInfo.llogo = info.llogo;
                channelInfo.pulse = info.pulse;
                channelInfoList.add(channelInfo);
            }
        }
        return channelInfoList;
    }
}
