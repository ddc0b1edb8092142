/*
 * Deletes linkages on the server and mirrors each deletion in the local linkage, condition and
 * output tables. It works by linkage id, sending one request, or by a deleted device's id. In the
 * second mode it collects every linkage with a condition on that device and sends one request per
 * condition, all tracked by this single instance. Send failures are posted as DeleteLinkageEvents
 * by onAsyncException, so both modes reach onEventMainThread. That handler clears the local rows
 * and calls the subclass's onDeleteLinkageResult.
 */
package com.zenlavex.homemate.model;

import android.content.Context;
import android.os.Handler;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.bo.LinkageCondition;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.dao.LinkageConditionDao;
import com.zenlavex.homemate.dao.LinkageDao;
import com.zenlavex.homemate.dao.LinkageOutputDao;
import com.zenlavex.homemate.dao.SecurityDao;
import com.zenlavex.homemate.event.DeleteLinkageEvent;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.util.MyLogger;
import com.zenlavex.homemate.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 删除联动类。
 */
public abstract class LinkageDeleter extends BaseRequest {
	private Context mContext;
	/**删除的单个联动的id*/
	private String mLinkageId;
	/**按被删除设备删除联动时，设置为true*/
	private boolean isLInkageDeviceDelete = false;
	private String deleteDeviceId;
	/**
	 * Holds the distinct linkage ids gathered by deleteLinkage(deviceId). It is read on every
	 * success reply in device-delete mode.
	 */
	private List<String> linkageIds;


	public LinkageDeleter(Context context) {
		mContext = context;
	}

	/**
	 * 删除以该设备为联动条件的联动
	 * 
	 * @param deleteDeviceId 被删除的设备id
	 */
	public void deleteLinkage(final String deleteDeviceId) {
		this.deleteDeviceId = deleteDeviceId;
		String userName = UserCache.getCurrentUserName(mContext);
		LinkageConditionDao linkageConditionDao = new LinkageConditionDao();
		List<LinkageCondition> linkageConditions = linkageConditionDao
				.selLinkageConditionsByDeviceId(deleteDeviceId);
		// Set before any request goes out and never reset, so every later reply on this instance
		// is handled in device-delete mode.
		isLInkageDeviceDelete = true;
		linkageIds = new ArrayList<String>();
		for (final LinkageCondition linkageCondition : linkageConditions) {
			// new Handler() binds to the calling thread's Looper, so this needs a thread that has
			// one. With a delay of 0, the sends run after this method returns, when linkageIds is
			// already complete.
			Handler handler = new Handler();
			// Conditions with a null or empty linkage id are skipped. The id list holds each
			// linkage once, but a request is posted per condition, so a linkage with two
			// conditions on the device gets two requests.
			if(linkageCondition != null&&!StringUtil.isEmpty(linkageCondition.getLinkageId())){
				if(!linkageIds.contains(linkageCondition.getLinkageId())){
					linkageIds.add(linkageCondition.getLinkageId());
				}
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						deleteLinkage(linkageCondition.getUid(), userName,linkageCondition.getLinkageId());
					}
				}, 0);
			}
		}
	}

	/**
	 * 删除联动
	 * 
	 * @param uid
	 * @param userName
	 * @param linkageId
	 */
	public void deleteLinkage(String uid, String userName, String linkageId) {
		Command command = CommandBuilder.deleteLinkage(mContext, uid, userName, linkageId);
		// Overwritten by every send, so a failure event from onAsyncException carries the most
		// recently sent id.
		mLinkageId = linkageId;
		doRequestAsync(mContext, this, command);
	}

	public abstract void onDeleteLinkageResult(final String uid, String linkageId, int result);

	@Override
	protected final void onAsyncException(String reUid, long reSerial, int result) {
		// A failure code of 71 is reported as 1.
		if (result == 71) {
			result = 1;
		}
		EventBus.getDefault().post(new DeleteLinkageEvent(reUid, mLinkageId,166, reSerial, result, null, null));
	}

	public final void onEventMainThread(DeleteLinkageEvent event) {
		long reSerial = event.getSerial();
		if (needProcess(reSerial)&&event.getCmd() == 166) {
			// A device delete sends one request per condition on the device: listening stops only
			// at the reply to the last one still pending.
			if (mSerials.size() == 1) {
				unregisterEvent(this);
			}
			if(!isUpdateData(reSerial,event.getResult())){
				stopRequest(reSerial);
				int result = event.getResult();
				String uid = event.getUid();
				String linkageId = event.getLinkageId();
				// 26 is handled the same as 0 and reported as 0.
				if (result == 0 || result == 26) {
					// In device-delete mode, a success reply clears every collected linkage
					// locally, not only the one that replied. Security linkages lose only
					// the conditions on the deleted device and keep their outputs.
					if (isLInkageDeviceDelete) {
						if(linkageIds != null&&linkageIds.size() > 0){
							String familyId = FamilyManager.getCurrentFamilyId();
							List<String> securityIds = SecurityDao.getInstance().selSecurityIdByFamilyId(familyId);
							for(String linkageId1:linkageIds){
								//判断这个联动是否是安防联动，执行数据库的删除操作
								deleteLinkageDB(linkageId1, deleteDeviceId,!securityIds.contains(linkageId1));
							}
						}
					} else {
						// In by-id mode, only the linkage named in the reply is cleared.
						deleteLinkageDB(linkageId, null, true);
					}
					result = 0;
				}
				// Called once per handled reply, with the uid and linkage id taken from the event.
				onDeleteLinkageResult(uid, linkageId, result);
				if (eventDataListener != null) {
					eventDataListener.onResultReturn(event);
				}
			}
		} else {
			MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" + reSerial + ",serial:" + mSerials);
		}
	}

	/**
	 * 删除联动数据库数据
	 * @param linkageId
	 * @param deleteDeviceId 被删除设备id
	 * @param isDeleteLinkage 是否删除该联动的全部条件和输出
	 */
	private void deleteLinkageDB(String linkageId, String deleteDeviceId,boolean isDeleteLinkage) {
		MyLogger.wlog().i("delete linkage linkageId=" + linkageId);
		LinkageConditionDao linkageConditionDao = new LinkageConditionDao();
		if (isDeleteLinkage){
			// The linkage row is deleted only when isDeleteLinkage is true, together with all its
			// conditions and outputs.
			new LinkageDao().delLinkageByLinkageId(linkageId);
			linkageConditionDao.delLinkageConditionByLinkageId(linkageId);
		}else{
			// Removes only those conditions of this linkage that refer to deleteDeviceId.
			linkageConditionDao.delLinkageConditionByLinkageIdAndDeviceId(linkageId, deleteDeviceId);
		}
		
		if (isDeleteLinkage){
			LinkageOutputDao linkageOutputDao = new LinkageOutputDao();
			linkageOutputDao.delLinkageOutPutByLinkageId(linkageId);
		}
	}
}
