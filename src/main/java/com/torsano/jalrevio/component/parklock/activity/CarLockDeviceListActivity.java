/*
 * Shows the park locks of the current user's unit in a sliding list and lets the user pick one,
 * rename it, unbind it or add a new one. The starting list comes from the "devicelist" extra.
 * After that, loadDevices and unbindDevice keep parkLocks in step with the server: both write to
 * the local ParkLockStore and then call refreshList. The chosen lock is held in PrefsManager as
 * the bound park-lock id, which is cleared when that lock is unbound or when the unit has no locks
 * left. The rename screen and the add screen both report back through onActivityResult.
 */
package com.torsano.jalrevio.component.parklock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.greendao.ParkLock;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.ParkLockApi;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;
import com.torsano.jalrevio.component.parklock.adapter.CarLockDeviceManagerAdapter;
import com.torsano.jalrevio.prefs.ParkLockStore;
import com.torsano.jalrevio.session.PrefsManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CarLockDeviceListActivity extends CommunityActivity {
    @BindView(R.id.lv_add_divice)
    SlideListView mLvAddDivice;

    @Inject
    PrefsManager userSession;
    @Inject
    ParkLockStore parkLockDao;
    CarLockDeviceManagerAdapter deviceAdapter;
    @Inject
    ParkLockApi parkLockApi;

    /**
     * Backs the adapter and is indexed directly by the list positions passed to onEdit, onDelete
     * and onItemClick.
     */
    private List<ParkLock> parkLocks=new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_carlock_device_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before initViews, so the session, store and API fields are set before any
        // listener can use them.
        App.getAppComponent().inject(this);
        Intent intent=getIntent();
        if(intent!=null){

            Bundle mBundle = intent.getExtras();
            if(mBundle!=null) {
                // The extra must hold a serializable List of ParkLock; if it is absent or empty,
                // parkLocks stays the empty ArrayList.
                List<ParkLock> list= (List<ParkLock>) mBundle.getSerializable("devicelist");
                if(list!=null&&list.size()!=0){
                    parkLocks.clear();
                    // The field now refers to the caller's list object itself, and initAdapter
                    // later passes that same object to the adapter.
                    parkLocks=list;
                }
            }
        }
        initViews();
    }


    public void initViews() {
        setBarMode(ActionBarActivity.BarMode.DEFAULT);
        // Footer row that opens the add-device flow; it is added to the list before initAdapter
        // sets the adapter.
        View footView = LayoutInflater.from(this).inflate(R.layout.carlock_add_deivce_foot, null);
        View mRlRootLayout = footView.findViewById(R.id.rl_add_device_root);
        mRlRootLayout.setVisibility(View.VISIBLE);
        mLvAddDivice.addFooterView(footView);
        mRlRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1002);
                // Request code 1002 routes the return to loadDevices in onActivityResult, whatever
                // result code comes back.
                launchActivityForResultWithExtras(CarDeviceZcodeActivity.class,1002 ,bundle);

            }
        });
        initAdapter();
    }

    /**
     * Reads the bound lock id from PrefsManager; unbindDevice and loadDevices write an empty
     * string to mean that no lock is bound.
     */
    public String getBoundDeviceId(){
        return userSession.getParkLockId();
    }
    public void setBoundDeviceId(String deviceId){userSession.setParkLockId(deviceId);}

    public void setupListeners() {
        deviceAdapter.setListener(new CarLockDeviceManagerAdapter.CarLockDeviceActionListener() {
            @Override
            public void onEdit(int pos) {
                // The keys "deivcename", "deviceid" and "flag" are the ones
                // CarLockNameEditActivity reads, and request code 1001 brings the rename back to
                // onActivityResult.
                ParkLock deviceLock= parkLocks.get(pos);
                if(deviceLock!=null){
                    Intent intent = new Intent();
                    intent.setClass(CarLockDeviceListActivity.this,
                            CarLockNameEditActivity.class);
                    intent.putExtra("deivcename", deviceLock.getRemarkName());
                    intent.putExtra("deviceid", deviceLock.getParkinglockId());
                    intent.putExtra("flag", deviceLock.getFlag());
                    startActivityForResult(intent, 1001);
                }

            }

            @Override
            public void onDelete(int pos) {
                 ParkLock deviceLock= parkLocks.get(pos);
                if(deviceLock!=null){
                    unbindDevice(deviceLock);
                }
            }
        });

        mLvAddDivice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Acts only when isClosed reports that no row's slide menu is open.
                if (mLvAddDivice.isClosed()) {
                    ParkLock carList = parkLocks.get(position);
                    if (carList != null) {
                        // Selecting a lock makes it the bound lock, then the screen closes with
                        // RESULT_OK. The result intent carries no data, so the choice exists only
                        // in PrefsManager.
                        userSession.setParkLockId(carList.getParkinglockId());
                    }
                    deviceAdapter.notifyDataSetChanged();

                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                }

            }
        });

    }

    /**
     * Does nothing until initAdapter has created the adapter; after that it redraws the rows from
     * the current data and closes any open slide menu.
     */
    public void refreshList() {
        if (deviceAdapter != null) {
            deviceAdapter.notifyDataSetChanged();
            mLvAddDivice.closeMenu();
        }
    }


    public void initAdapter(){
        deviceAdapter=new CarLockDeviceManagerAdapter(this);
        mLvAddDivice.setAdapter(deviceAdapter);
        // setupListeners needs deviceAdapter already assigned, because it registers the edit and
        // delete callbacks on it.
        deviceAdapter.setData(parkLocks);
        setupListeners();
    }

    /**
     * Unbinds one lock on the server for the current user and unit, then on a "200" code removes
     * it locally. The progress dialog opened here is closed by onCompletedCall or, for a thrown
     * error, by the ThrowableAction.
     */
    public void unbindDevice(ParkLock deviceLock){
        final String deviceId=deviceLock.getParkinglockId();
        final String flag = deviceLock.getFlag();
        final String xId = userSession.getXid();
        // Final copy so the anonymous subscriber can still refer to the lock when the response
        // arrives.
        final ParkLock lock=deviceLock;

        String unitId = userSession.getUnit().getUnitId();
        ProgressDlgHelper.openDialog(this);
        parkLockApi.unbindByUser(xId,unitId,deviceId,flag)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse baseResponse) {
                        handleSuccess(baseResponse);
                    }

                    @Override
                    public void onCompletedCall(BaseResponse baseResponse) {
                        handleCompleted(baseResponse);
                    }

                    @Override
                    public void onFailedCall(BaseResponse baseResponse) {
                        super.onFailedCall(baseResponse);
                    }

                    public void handleCompleted(BaseResponse baseResponse){
                        ProgressDlgHelper.closeDialog();
                    }

                    public void handleSuccess(BaseResponse baseResponse){
                        // Only code "200" changes anything; any other code leaves the store, the
                        // list and the bound id as they were.
                        if(baseResponse.getCode().equals("200")){
                            parkLockDao.delete(lock);
                            parkLocks.remove(lock);
                            // If the removed lock was the bound one, the binding is cleared so
                            // PrefsManager does not keep the id of a lock that has been unbound.
                            if(lock.getParkinglockId().equals(getBoundDeviceId())){
                                setBoundDeviceId("");
                            }
                            showToastRes2(R.string.carlock_unbind_sunccess);
                            refreshList();


                        }

                    }


                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        ProgressDlgHelper.closeDialog();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001: returned from renaming a device, 1002: returned from adding a device
        if(requestCode==1001){
            // 100001 is the result code CarLockNameEditActivity sets after a successful rename;
            // any other result code changes nothing here.
            if(resultCode==100001){
                // Each lock whose id matches the returned deviceId takes the new name, and the
                // whole list is written back to the store with replaceAll before the rows are
                // redrawn.
                for (ParkLock carLock : parkLocks) {
                    String deviceName = data.getStringExtra("deviceName");
                    String deviceId = data.getStringExtra("deviceId");
                    if (carLock.getParkinglockId().equals(deviceId)) {
                        carLock.setRemarkName(deviceName);
                        if(parkLocks.size()>0){
                            parkLockDao.replaceAll(parkLocks);
                            refreshList();
                        }
                    }
                }
            }
        }else if(requestCode==1002){
            loadDevices();
        }

    }

    @Override
    public void onBackPressed() {
        Log.i("jun","onBackPressed");
        // Back reports RESULT_OK with an empty intent, the same result as picking a lock.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    /**
     * Reloads the unit's locks from the server, mirrors them into ParkLockStore, then rebuilds
     * parkLocks from what the store holds for this xid. Errors go to ThrowableAction and leave the
     * list untouched.
     */
    public void loadDevices(){
        final String xid = userSession.getXid();
        String unitId = userSession.getUnit().getUnitId();
        parkLockApi.getCurrentUnitParkinglockList(xid,unitId)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<List<ParkLock>>>(this) {

                    @Override
                    public void onSuccessedCall(BaseResponse<List<ParkLock>> listBaseResponse) {
                        handleSuccess(listBaseResponse);
                    }

                    @Override
                    public void onCompletedCall(BaseResponse<List<ParkLock>> listBaseResponse) {
                    }

                    @Override
                    public void onFailedCall(BaseResponse<List<ParkLock>> listBaseResponse) {
                        super.onFailedCall(listBaseResponse);
                    }


                    public void handleSuccess(BaseResponse<List<ParkLock>> listBaseResponse){
                        if(listBaseResponse.getData()!=null){
                            List<ParkLock> locks=listBaseResponse.getData();

                            if(locks.size()>0){
                                // Each lock is tagged with the current xid, which findByXid below
                                // filters on, and has its id set to null before the store replaces
                                // its contents.
                                for(ParkLock lock:locks){
                                    lock.setXid(xid);
                                    lock.setId(null);
                                }
                                parkLockDao.replaceAll(locks);
                            }else{
                                // Null or empty data clears the store, so the reload below finds
                                // nothing.
                                parkLockDao.clear();
                            }
                        }else{
                            parkLockDao.clear();
                        }
                        // For example, three locks from the server become three stored rows and
                        // three list entries, while zero locks empty the list and clear the bound
                        // id.
                        List<ParkLock> parkLockList=parkLockDao.findByXid(xid);
                        if(parkLockList.size()>0){
                            // The list is emptied and refilled in place rather than reassigned, so
                            // the object handed to the adapter in initAdapter stays the one being
                            // changed.
                            parkLocks.clear();
                            parkLocks.addAll(parkLockList);

                        }else{
                            parkLocks.clear();
                            setBoundDeviceId("");

                        }

                        refreshList();
                    }


                }, new ThrowableAction(this));
    }


}
