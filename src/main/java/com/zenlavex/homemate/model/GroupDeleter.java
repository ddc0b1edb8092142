/*
 * Sends group delete commands and, on each reply, removes the group row locally before calling
 * onDeleteGroupResult. The group id of every request is stored in mGroupIds under a uid_serial key
 * before sending, because replies may lack it and synthesised failure events rely on it. The
 * concurrent map lets one instance keep several deletes pending at once. Failures are posted as
 * DeleteGroupEvents by onAsyncException and handled like replies.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.dao.GroupDao;
import com.zenlavex.homemate.event.DeleteGroupEvent;
import com.zenlavex.homemate.util.MyLogger;
import com.zenlavex.homemate.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.concurrent.ConcurrentHashMap;

public abstract class GroupDeleter extends BaseRequest {

    private static final String TAG = GroupDeleter.class.getSimpleName();
    private Context mContext;

    private ConcurrentHashMap<String, String> mGroupIds = new ConcurrentHashMap<>();

    public GroupDeleter(Context context) {
        this.mContext = context;
    }

    /**
     * 删除分组
     *
     * @param uid
     * @param familyId
     * @param groupId
     */
    public void deleteGroup(String uid, String familyId, String groupId) {
        Command command = CommandBuilder.deleteGroup(mContext, uid, familyId, groupId);
        // Example: uid gw1 with serial 5 gives the key gw1_5. The id is stored before
        // doRequestAsync, so it is available whenever a reply or failure for that serial is
        // handled.
        mGroupIds.put(getKey(uid, command.getSerial()), groupId);
        doRequestAsync(mContext, this, command);
    }

    private String getKey(String uid, long serial) {
        return uid + "_" + serial;
    }

    public abstract void onDeleteGroupResult(final String uid, String groupId, int result);

    @Override
    protected final void onAsyncException(String reUid, long reSerial, int result) {
        // The group id is looked up from the stored map, so the failure event names the group even
        // though no reply arrived.
        String groupId = mGroupIds.get(getKey(reUid, reSerial));
        EventBus.getDefault().post(new DeleteGroupEvent(reUid, groupId, 182, reSerial, result));
    }

    public final void onEventMainThread(DeleteGroupEvent event) {
        long reSerial = event.getSerial();
        if (needProcess(reSerial) && event.getCmd() == 182) {
            unregisterEvent(this);
            if (!isUpdateData(reSerial, event.getResult())) {
                stopRequest(reSerial);
                String groupId = event.getGroupId();
                int result = event.getResult();
                // If the reply has no group id, the id saved under this uid and serial is used
                // instead.
                if (StringUtil.isEmpty(groupId)) {
                    String key = getKey(event.getUid(), reSerial);
                    groupId = mGroupIds.get(key);
                }
                // 26 is treated like 0: the group row is deleted and 0 is reported.
                if (result == 0 || result == 26) {
                    GroupDao groupDao = new GroupDao();
                    groupDao.delGroup(groupId);
                    result = 0;
                }
                onDeleteGroupResult(event.getUid(), groupId, result);
                if (eventDataListener != null) {
                    eventDataListener.onResultReturn(event);
                }
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" + reSerial + ",serial:" + mSerials);
        }
    }
}
