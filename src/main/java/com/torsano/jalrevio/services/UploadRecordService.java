/*
 * Turns device open events into access, lift, parking-lock and letter-box records, uploads them,
 * and drains records queued while offline. onHandleIntent picks the path by intent action: a
 * single event goes to a handle*Record method chosen by getStateA(), the offline action calls
 * uploadOfflineRecords, and the image action passes a picture file to the image upload helper.
 * Each handler builds a record only when getStateB() is 1; online it empties that kind's store,
 * appends the record and uploads the batch, offline it just stores it. Access, lift and
 * parking-lock uploads put a batch back on a non-403 failure or an error.
 */
package com.torsano.jalrevio.services;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.torsano.accesscontrol.model.MessageBase;
import com.torsano.accesscontrol.model.OpenRecord;
import com.torsano.cbase.http.BaseResponse;
import com.torsano.greendao.AcRecord;
import com.torsano.greendao.LetterBoxRecord;
import com.torsano.greendao.LiftRecord;
import com.torsano.greendao.ParkLockRecord;
import com.torsano.lib.helper.DeviceHelper;
import com.torsano.lib.helper.EasyLog;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.api.DoorAccessApi;
import com.torsano.jalrevio.api.ParkLockApi;
import com.torsano.jalrevio.api.RedPacketApi;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.tools.DoorVoiceHelper;
import com.torsano.jalrevio.common.tools.LetterBoxHelper;
import com.torsano.jalrevio.common.tools.OEHelper;
import com.torsano.jalrevio.common.tools.UploadImageToQnUtils;
import com.torsano.jalrevio.common.tools.statistic.ActivityActionHandle;
import com.torsano.jalrevio.models.LotteryDetailInfo;
import com.torsano.jalrevio.models.LotteryNotify;
import com.torsano.jalrevio.models.User;
import com.torsano.jalrevio.models.request.RecordListRequest;
import com.torsano.jalrevio.models.request.VoipRoom;
import com.torsano.jalrevio.prefs.AcRecordStore;
import com.torsano.jalrevio.prefs.LetterBoxRecordStore;
import com.torsano.jalrevio.prefs.LiftRecordStore;
import com.torsano.jalrevio.prefs.ParkLockRecordStore;
import com.torsano.jalrevio.session.PrefsManager;
import com.torsano.jalrevio.session.PushNotifier;
import com.torsano.statistics.collect.StatisticCollector;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class UploadRecordService extends IntentService {

    @Inject DoorAccessApi recordApi;
    @Inject PrefsManager communityConfig;
    @Inject ParkLockApi parkLockApi;
    @Inject RedPacketApi letterBoxApi;
    @Inject PushNotifier lotteryNotifier;
    @Inject AcRecordStore acRecordStore;
    @Inject LiftRecordStore liftRecordStore;
    @Inject ParkLockRecordStore parkLockRecordStore;
    @Inject LetterBoxRecordStore letterBoxRecordStore;
    private DeviceHelper deviceHelper;

    /**
     * IntentService needs a worker-thread name; intents are handled one at a time on that thread.
     */
    public UploadRecordService() {
        super("UploadRecordService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before any intent is handled, since every handler reads the injected stores and
        // config; IntentService calls onHandleIntent only after onCreate.
        App.getAppComponent().inject(this);
        deviceHelper = DeviceHelper.getInstance(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent or an unknown action does nothing.
        if (intent != null) {
            final String action = intent.getAction();
            if ("com.dycommunity.accesscontrol.action.UPLOAD_DOOR_RECORD".equals(action)) {
                // The extra is cast to MessageBase; getStateA() picks the device kind, and values
                // other than 1, 3, 4 and 6 do nothing.
                MessageBase config = (MessageBase)intent.getSerializableExtra("extra_config");
                switch (config.getStateA()) {
                    case 1:
                        handleAccessRecord(config);
                        break;
                    case 3:
                        handleLiftRecord(config);
                        break;
                    case 4:
                        handleParkLockRecord(config);
                        break;
                    case 6:
                        handleLetterBoxRecord(config);
                }
            } else if ("com.dycommunity.accesscontrol.action.UPLOAD_OFFLINE_DOOR_RECORD".equals(action)) {
                uploadOfflineRecords();
            }else if("com.dycommunity.dyshop.action.talkback.UPLOAD_IMAGE".equals(action)){
                // The picture at the picDir path is sent with the room number from the roomno
                // extra, wrapped in a VoipRoom and serialised to JSON.
                UploadImageToQnUtils mUploadImageToQnUtils = new UploadImageToQnUtils(this);
                String imageDir = intent.getStringExtra("picDir");
                File compreeImage = new File(imageDir);
                VoipRoom mVoipRoom = new VoipRoom();
                mVoipRoom.setRoom(intent.getStringExtra("roomno"));
                mUploadImageToQnUtils.uploadImage("video",compreeImage, ScreenUtils.toJson(mVoipRoom));
                mUploadImageToQnUtils.setPicCallback(new UploadImageToQnUtils.QiniuTokenListener(){
                    @Override
                    public void onSuccessedcallBack(List<String> keys, List<String> keyArr, String imagePathName) {

                    }

                    @Override
                    public void onFailedcallBack() {

                    }
                });
            }
        }
    }

    /**
     * A record is built only for getStateB() == 1, but a statistics event is logged for every
     * state, so failed attempts are still counted.
     */
    private void handleAccessRecord(MessageBase config){
        if (config.getStateB() == 1){
            AcRecord record = new AcRecord();
            // The record time is config.getId(), unlike lift and parking-lock records, which stamp
            // the current time.
            record.setTime(config.getId());
            record.setUid(User.getIns(this).getUserId());
            record.setDoorCode(config.getType()+"");
            record.setDevice("android");
            // An empty or null code falls back to the community's configured unit id.
            if(!TextUtils.isEmpty(config.getCode())){
                record.setUnitId(config.getCode());
            }else{
                record.setUnitId(communityConfig.getUnitId());
            }
            // Level 1 maps to type 1; any other level, including 0, maps to 2.
            if(config.getLevel() == 1){
                record.setType(1);
            }else{
                record.setType(2);
            }
            DoorVoiceHelper doorVoiceHelper = new DoorVoiceHelper(this);
            // The voice lookup gets the raw code, not the fallback unit id chosen above.
            doorVoiceHelper.playDoorVoice(config.getCode(),config.getType()+"");
            // Online, the stored backlog is read and the store cleared before uploading, so the
            // batch is held only in memory until a failure callback re-inserts it; with two stored
            // records this sends a batch of three. getAll must return a mutable list for add to
            // work.
            if(OEHelper.isConnected(this)){
                List<AcRecord> records = acRecordStore.getAll();
                acRecordStore.clear();
                records.add(record);
                uploadAcRecords(records);
            }else{
                acRecordStore.insert(record);
            }
        }
        // Level 1 logs as TYPE_ACTION and every other level as TYPE_REGISTER, matching the record
        // type choice above.
        int userType = config.getLevel() == 1 ? StatisticCollector.TYPE_ACTION : StatisticCollector.TYPE_REGISTER;
        // States not listed keep logType 0; for example getStateC() == 3 logs 0.
        int logType = 0;
        switch (config.getStateC()){
            case 1:
                logType = 1;//扫码
                break;
            case 2:
                logType = 4;//蓝牙
                break;
            case 4:
                logType = 3;//口令
                break;
        }
        // Any getStateB() outside 1 to 5 and 7, such as 6, leaves status 0.
        int status = 0;
        switch (config.getStateB()){
            case 1:
                status = 6;//开门成功
                break;
            case 2:
                status = 2;//开门失败
                break;
            case 3:
            case 7:
                status = 5;//无权限，不存在
                break;
            case 4:
                status = 1;//无网络
                break;
            case 5:
                status = 3;//蓝牙未连接
                break;
        }
        // The log receives the original config values, so the fallback unit id chosen above does
        // not reach statistics.
        ActivityActionHandle.getStaticManager().logDevice("门禁开门",userType,config.getFlag(),String.valueOf(config.getType()),config.getCode(),config.getTitle(),status,logType,config.getId(),config.isEnabled());
    }

    /**
     * Parking-lock records are stamped with the current time and the community xid; unlike the
     * access handler, no statistics event is logged.
     */
    private void handleParkLockRecord(MessageBase messageBase){
        if (messageBase.getStateB() == 1){
            ParkLockRecord record = new ParkLockRecord();
            record.setOperateTime(System.currentTimeMillis());
            record.setXid(communityConfig.getXid());
            record.setOperateType(messageBase.getOwner());
            record.setParkinglockId(messageBase.getNameField());
            record.setUnitId(messageBase.getCode());
            record.setFlag(messageBase.getAddressField());
            record.setPhoneNumber(messageBase.getPhoneField());
            // Same drain-then-upload pattern as access records; offline the record waits in the
            // store for uploadOfflineRecords.
            if(OEHelper.isConnected(this)){
                List<ParkLockRecord> records = parkLockRecordStore.getAll();
                parkLockRecordStore.clear();
                records.add(record);
                uploadParkLockRecords(records);
            }else{
                parkLockRecordStore.insert(record);
            }
        }
    }

    /**
     * Lift records pair the door code from getType() with a child code from getPriority() and list
     * the chosen floors.
     */
    private void handleLiftRecord(MessageBase messageBase){
        if (messageBase.getStateB() == 1){
            LiftRecord record = new LiftRecord();
            record.setTime(System.currentTimeMillis());
            record.setUid(User.getIns(this).getUserId());
            record.setDoorCode(""+messageBase.getType());
            record.setDoorCodeChild(messageBase.getPriority() + "");
            record.setDevice("android");
            List<Integer> floors = messageBase.getIdList();
            // Floors are joined with a leading comma that is then dropped: [3, 5, 8] gives
            // ",3,5,8" and then "3,5,8"; an empty or null list leaves an empty string.
            StringBuffer floorNo = new StringBuffer();
            if(floors != null){
                for (int d : floors){
                    floorNo.append(",").append(d);
                }
                if(floorNo.length() > 0)
                    floorNo.delete(0,1);
            }
            record.setFloorNo(floorNo.toString());
            // Unlike the access handler, the unit id always comes from the community config, never
            // from the message.
            record.setUnitId(communityConfig.getUnitId());
            if(messageBase.getLevel() == 1){
                record.setType(1);
            }else{
                record.setType(2);
            }
            if(OEHelper.isConnected(this)){
                List<LiftRecord> records = liftRecordStore.getAll();
                liftRecordStore.clear();
                records.add(record);
                uploadLiftRecords(records);
            }else{
                liftRecordStore.insert(record);
            }
        }
    }

    /**
     * Drains the four stores in turn, clearing each before its upload so records already in flight
     * are not sent again by a later call; nothing happens when the user is not logged in.
     */
    public void uploadOfflineRecords(){
        if(communityConfig.isLogined()){
            List<AcRecord> acRecords = acRecordStore.getAll();
            // Empty stores are skipped so no empty request is sent.
            if(acRecords.size() != 0){
                acRecordStore.clear();
                uploadAcRecords(acRecords);
            }
            List<LiftRecord> liftRecords = liftRecordStore.getAll();
            if(liftRecords.size() != 0){
                liftRecordStore.clear();
                uploadLiftRecords(liftRecords);
            }
            List<ParkLockRecord> parkLockRecords = parkLockRecordStore.getAll();
            if(parkLockRecords.size() != 0){
                parkLockRecordStore.clear();
                uploadParkLockRecords(parkLockRecords);
            }
            List<LetterBoxRecord> letterBoxRecords = letterBoxRecordStore.getAll();
            // The letter-box list is the only one checked for null here.
            if(letterBoxRecords != null && letterBoxRecords.size() != 0){
                letterBoxRecordStore.clear();
                uploadLetterBoxRecords(letterBoxRecords);
            }
            // Statistics logs are submitted on every logged-in call, even when all four stores
            // were empty.
            StatisticCollector.getInstance().submitLogs(this);
        }
    }

    /**
     * Clears local ids, serialises the whole list to JSON and posts it with the community xid; the
     * request runs on the io scheduler and its callbacks arrive on the main thread.
     */
    private void uploadLiftRecords(final List<LiftRecord> liftRecords){
        for(LiftRecord record : liftRecords){
            // Nulling the ids keeps local keys out of the JSON and out of the same objects
            // re-inserted on failure.
            record.setId(null);
        }
        String content = ScreenUtils.toJson(liftRecords);
        recordApi.saveLiftDoorOpenRecord(new RecordListRequest(communityConfig.getXid(), content))
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<LotteryDetailInfo>>(this) {

                    @Override
                    public void onSuccessedCall(BaseResponse<LotteryDetailInfo> value) {
                        handleLotteryResponse(value);
                    }

                    // A lottery notice is shown only when the response carries data with a
                    // non-null lottery id; any other success is silent.
                    public void handleLotteryResponse(BaseResponse<LotteryDetailInfo> response) {
                        LotteryDetailInfo o = response.getData();
                        if (o != null && o.getData() != null && o.getData().getLotteryId() != null) {//成功本次抽奖
                            LotteryNotify t = o.getData();
                            lotteryNotifier.showLotteryNotice(t);
                        }
                    }

                    @Override
                    public void onFailedCall(BaseResponse response) {
                        handleFailedResponse(response);

                    }

                    // Any failure code other than 403 puts the whole batch back in the store for
                    // the next offline upload; a 403 leaves it out and defers to
                    // ResponseSubscriber's own failure handling.
                    public void handleFailedResponse(BaseResponse response) {
                        if(!response.getCode().equals("403")){
                            liftRecordStore.insertAll(liftRecords);
                        }else{
                            super.onFailedCall(response);
                        }
                    }

                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        handleError(e);
                    }

                    // Errors raised by the request also restore the batch, so only a success or a
                    // 403 keeps it out of the store.
                    void handleError(Throwable e){
                        e.printStackTrace();
                        liftRecordStore.insertAll(liftRecords);
                    }
                });
    }

    /**
     * The message must be an OpenRecord, since it is cast; its fields fill the letter-box record
     * as mapped below, and the upload goes through LetterBoxHelper instead of the Rx APIs.
     */
    private void handleLetterBoxRecord(MessageBase messageBase) {
        if (messageBase.getStateB() == 1) {
            OpenRecord openRecord = (OpenRecord) messageBase;
            LetterBoxRecord record = new LetterBoxRecord();
            record.setId(null);
            record.setXid(communityConfig.getXid());
            record.setUnitId(openRecord.getStatus());
            if (messageBase.getLevel() == 1) {
                record.setOpenType("1");
            } else {
                record.setOpenType("2");
            }
            String time = "";
            // getId() is read as epoch milliseconds and formatted in the device's default time
            // zone; if formatting throws, the begin time stays empty.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date();
            date.setTime(openRecord.getId());
            try {
                time = sdf.format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
            record.setOpenTimeBegin(time);
            record.setUitName(openRecord.getRemark2());
            record.setBuilding(openRecord.getAccount());
            record.setBuildingName(openRecord.getUpdateTime());
            // Room info longer than four characters loses its first four: "12340501" gives "0501";
            // four or fewer characters, empty or null, are copied unchanged, while the room code
            // keeps the full value.
            String roominfo = openRecord.getAddress();
            String room = "";
            if(!TextUtils.isEmpty(roominfo) && roominfo.length() > 4){
                room = roominfo.substring(4);
            }else{
                room = roominfo;
            }
            record.setRoom(room);
            record.setRoomCode(roominfo);
            record.setRoomName(openRecord.getCreateTime());
            record.setTelephone(User.getIns(this).getName());
            record.setUserType(openRecord.getCount() + "");
            record.setUserName(openRecord.getPhone());
            // Same drain-then-upload pattern as the other handlers.
            if (OEHelper.isConnected(this)) {
                List<LetterBoxRecord> records = letterBoxRecordStore.getAll();
                letterBoxRecordStore.clear();
                records.add(record);
                uploadLetterBoxRecords(records);
            } else {
                letterBoxRecordStore.insert(record);
            }
        }
    }

    /**
     * Created on first use and reused for later uploads while this service instance lives.
     */
    LetterBoxHelper letterBoxHelper;
    private void uploadLetterBoxRecords(List<LetterBoxRecord> records) {
        // A null or empty list returns before the helper is created or called.
        if(records == null || records.size() < 1){
            return;
        }
        if(letterBoxHelper == null){
            letterBoxHelper = new LetterBoxHelper();
        }
        letterBoxHelper.uploadLetterBoxRecords(records, new LetterBoxHelper.UploadLetterBoxCallback() {
            @Override
            public void onSuccess() {
                EasyLog.debug("mLetterBoxHelper  onSuccess ===上传成功");
            }
            @Override
            public void onFail(String msg) {
                EasyLog.debug("mLetterBoxHelper  onFail msg = "+msg);
            }
        });
    }

    /**
     * Same flow as uploadLiftRecords, but posts through saveDoorOpenRecord and restores into the
     * access-record store.
     */
    private void uploadAcRecords(final List<AcRecord> acRecords){
        for(AcRecord record : acRecords){
            record.setId(null);
        }
        String content = ScreenUtils.toJson(acRecords);
        recordApi.saveDoorOpenRecord(new RecordListRequest(communityConfig.getXid(), content))
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<LotteryDetailInfo>>(this) {

                    @Override
                    public void onSuccessedCall(BaseResponse<LotteryDetailInfo> value) {
                        handleLotteryResponse(value);
                    }

                    public void handleLotteryResponse(BaseResponse<LotteryDetailInfo> response) {
                        LotteryDetailInfo o = response.getData();
                        if (o != null && o.getData() != null && o.getData().getLotteryId() != null) {//成功本次抽奖
                            LotteryNotify t = o.getData();
                            lotteryNotifier.showLotteryNotice(t);
                        }

                    }

                    @Override
                    public void onFailedCall(BaseResponse response) {
                        handleFailedResponse(response);
                    }

                    // As for lifts, 403 is the one failure code that does not restore the batch.
                    public void handleFailedResponse(BaseResponse response) {
                        if(!response.getCode().equals("403")){
                            acRecordStore.insertAll(acRecords);
                        }else{
                            super.onFailedCall(response);
                        }
                    }

                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    void handleError(Throwable e){
                        e.printStackTrace();
                        acRecordStore.insertAll(acRecords);
                    }
                });
    }

    /**
     * Same flow for parking-lock records, sent through parkLockApi.operateRecord; its response is
     * also checked for a lottery notice.
     */
    private void uploadParkLockRecords(final List<ParkLockRecord> records){
        for(ParkLockRecord record : records){
            record.setId(null);
        }
        String content = ScreenUtils.toJson(records);
        parkLockApi.operateRecord(new RecordListRequest(communityConfig.getXid(), content))
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<LotteryDetailInfo>>(this) {

                    @Override
                    public void onSuccessedCall(BaseResponse<LotteryDetailInfo> value) {
                        handleLotteryResponse(value);
                    }

                    public void handleLotteryResponse(BaseResponse<LotteryDetailInfo> response) {
                        LotteryDetailInfo o = response.getData();
                        if (o != null && o.getData() != null && o.getData().getLotteryId() != null) {//成功本次抽奖
                            LotteryNotify t = o.getData();
                            lotteryNotifier.showLotteryNotice(t);
                        }

                    }

                    @Override
                    public void onFailedCall(BaseResponse response) {
                        handleFailedResponse(response);
                    }

                    public void handleFailedResponse(BaseResponse response) {
                        if(!response.getCode().equals("403")){
                            parkLockRecordStore.insertAll(records);
                        }else{
                            super.onFailedCall(response);
                        }
                    }

                }, new rx.functions.Action1<Throwable>() {

                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    void handleError(Throwable e){
                        e.printStackTrace();
                        parkLockRecordStore.insertAll(records);
                    }
                });
    }
}
