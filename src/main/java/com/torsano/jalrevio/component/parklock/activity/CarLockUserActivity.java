/*
 * Shows the users attached to each of the account's park locks and lets the owner add or remove
 * them. onCreate fills the picker labels, wires the adapter to lockUserList and calls
 * loadUserList, whose result bindUserList flattens into one row per lock user. Adding goes through
 * a wheel picker, then either the contacts picker (request 3000) or straight to
 * CarLockAddUserActivity (request 3001), whose OK result reloads the list. Deleting calls
 * removeSlave and then edits lockUserList locally, with isDeleting blocking overlapping deletes.
 */
package com.torsano.jalrevio.component.parklock.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;

import butterknife.BindView;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.ParkLockApi;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;
import com.torsano.jalrevio.component.car.adapter.TextWheelAdapter;
import com.torsano.jalrevio.component.parklock.adapter.CarLockUserManagerAdapter;
import com.torsano.jalrevio.models.CarLockUserBean;
import com.torsano.jalrevio.models.ChildParkLockUser;
import com.torsano.jalrevio.models.MainParkLockUserList;
import com.torsano.jalrevio.session.PrefsManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CarLockUserActivity extends CommunityActivity {
    @Inject
    PrefsManager accountManager;

    @Inject
    ParkLockApi parkLockApi;
    @BindView(R.id.lv_carlock_user)
    SlideUserListView mLvCarlockUser;
    CarLockUserManagerAdapter adapter;

    /**
     * Rows shown by the adapter, handed to it in initAdapter; it is edited in place and
     * refreshList then notifies the adapter.
     */
    private List<CarLockUserBean> lockUserList = new ArrayList<>();
    /**
     * Order matters: index 0 is the contacts label and index 1 the phone number label, matching
     * the cases in showChooseDialog.
     */
    final List<String> chooseItems = new ArrayList<>();

    /**
     * Starting wheel position for the picker; nothing in this class changes it, so the picker
     * always opens on the contacts entry.
     */
    int selectedPosition = 0;

    /**
     * True from the start of a removeSlave request until it completes or fails; deleteUser ignores
     * calls while it is set.
     */
    public boolean isDeleting = false;

    /**
     * Lock chosen in onAdd, kept so it is still known when the contacts picker returns in
     * onActivityResult.
     */
    String selectedDeviceId;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_carlock_user;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getAppComponent().inject(this);
        setBarMode(ActionBarActivity.BarMode.DEFAULT);
        initChooseItems();
        initAdapter();
        initAdapterListener();
        loadUserList();

    }

    /**
     * Positions index lockUserList directly, so they rely on the adapter's rows being in the same
     * order as that list.
     */
    public void initAdapterListener() {
        adapter.setListener(new CarLockUserManagerAdapter.CarLockUserActionListener() {
            @Override
            public void onAdd(int position) {
                selectedDeviceId=lockUserList.get(position).deviceId;
                showChooseDialog();
            }

            @Override
            public void onDelete(int position) {
                CarLockUserBean c = lockUserList.get(position);
                if (c != null) {
                    deleteUser(c);
                }
            }
        });
    }

    public void initChooseItems() {
        chooseItems.add(getString(R.string.carlock_choose_cantack));
        chooseItems.add(getString(R.string.carlock_choose_phonenum));
    }

    /**
     * The picker result only decides how the phone number is obtained; the lock is already fixed
     * in selectedDeviceId.
     */
    public void showChooseDialog() {
        WheelPickerDialog.newInstance(new TextWheelAdapter(this, chooseItems,
                getResources().getDimensionPixelOffset(R.dimen.space44)),selectedPosition,
                getString(R.string.carlock_choose_user_title), 3)
                .setListener(new WheelPickerDialog.ValueListener() {
                    @Override
                    public void onItemConfirmed(int position) {
                        switch (position) {
                            case 0:
                                // pick the new user from the contacts
                                Intent intent = new Intent(Intent.ACTION_PICK);
                                intent.setType("vnd.android.cursor.dir/person");
                                // 3000 is the request code onActivityResult checks to read the
                                // picked contact.
                                startActivityForResult(intent, 3000);
                                break;
                            case 1:
                                // An empty number means openAddUserPage sends no phoneNum extra,
                                // so the add page starts without one.
                                openAddUserPage("",selectedDeviceId);
                                break;
                        }
                    }

                    @Override
                    public void onItemChanged(int position) {

                    }
                }).show(getSupportFragmentManager(), CarLockUserActivity.class.getName());
    }


    /**
     * The request runs on the io scheduler and its callbacks on the main thread, so lockUserList
     * and the adapter are only touched there; the progress dialog closes on completion or on
     * error.
     */
    public void loadUserList() {
        final String userId = accountManager.getXid();
        final String unitId=accountManager.getUnit().getUnitId();
        ProgressDlgHelper.openDialog(this);
        parkLockApi.getMainUserGetUserList(userId,unitId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<List<MainParkLockUserList>>>(this) {
                               @Override
                                public void onSuccessedCall(BaseResponse<List<MainParkLockUserList>> response) {
                                    List<MainParkLockUserList> mainParkLockUserList = response.getData();
                                    if (mainParkLockUserList != null) {
                                        // Old rows are cleared only when the response has locks;
                                        // an empty or null list leaves the previous rows in place.
                                        if (mainParkLockUserList.size() > 0) {
                                            lockUserList.clear();
                                        }
                                        bindUserList(mainParkLockUserList);
                                    }
                                }

                                @Override
                                public void onFailedCall(BaseResponse<List<MainParkLockUserList>> response) {
                                    super.onFailedCall(response);
                                }

                                @Override
                                public void onCompletedCall(BaseResponse<List<MainParkLockUserList>> response) {
                                    ProgressDlgHelper.closeDialog();
                                }
                            }
                        , new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        ProgressDlgHelper.closeDialog();
                    }
                });
    }

    public void deleteUser(final CarLockUserBean u) {
        // Setting the flag before the request means a second tap while one delete is pending is
        // dropped rather than sent twice.
        if (!isDeleting) {
            String userId = accountManager.getXid();
            ProgressDlgHelper.openDialog(this);
            isDeleting = true;
            parkLockApi.removeSlave(userId, u.deviceId, u.phoneNumber)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResponseSubscriber<BaseResponse>(this) {
                                   @Override
                                   public void onSuccessedCall(BaseResponse response) {
                                       // The list is updated locally instead of being reloaded
                                       // from the server.
                                       removeUserBean(u);
                                       showToastRes2(R.string.carlock_user_delete_tip);
                                       refreshList();
                                   }

                                   @Override
                                   public void onFailedCall(BaseResponse response) {
                                       super.onFailedCall(response);
                                   }

                                   @Override
                                   public void onCompletedCall(BaseResponse response) {
                                       ProgressDlgHelper.closeDialog();
                                       // Completion and error both reset the flag; if neither ran,
                                       // deletes would stay blocked.
                                       isDeleting = false;
                                   }
                               }
                            , new ThrowableAction(this) {
                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            isDeleting = false;
                            ProgressDlgHelper.closeDialog();
                        }
                    });
        }
    }

    /**
     * Counts rows that share the user's lock. For a lock with two users, count is 2 and the row is
     * removed; with one user, count is 1 and only its phone number is blanked, so the lock still
     * has a placeholder row. A count of 0 changes nothing.
     */
    public void removeUserBean(CarLockUserBean u) {
        int count = 0;
        for (int i = 0; i < lockUserList.size(); i++) {
            CarLockUserBean c = lockUserList.get(i);
            if (c != null) {
                if (c.deviceId.equals(u.deviceId)) {
                    count++;
                }
            }
        }
        // the last entry of a lock stays in the list, only without a user
        if (count == 1) {
            u.phoneNumber = "";
        } else if (count > 1) {
            lockUserList.remove(u);
        }
    }

    /**
     * Each lock gives one row per slave user, or one placeholder row with an empty phone number
     * when its slave list is empty; a lock whose slave list is null gives no row. For example,
     * locks with two, zero and null slaves give 2 + 1 + 0 = 3 rows. Rows are appended, so
     * loadUserList must clear the list first.
     */
    public void bindUserList(List<MainParkLockUserList> mplul) {
        if (mplul.size() > 0) {
            for (MainParkLockUserList m : mplul) {
                String parklockName=m.remarkName;
                String parklockDeviceId=m.parkinglockId;
                List<ChildParkLockUser> childList = m.slaveList;
                if( childList!=null ){
                    if (childList.size() <= 0) {
                        // The placeholder sets only the lock name, device id and empty phone
                        // number; lockUserName, flag and userIcon stay unset.
                        CarLockUserBean c = new CarLockUserBean();
                        c.lockName = parklockName;
                        c.deviceId = parklockDeviceId;
                        c.phoneNumber = "";
                        lockUserList.add(c);
                    }
                    for (ChildParkLockUser u : childList) {
                        CarLockUserBean c = new CarLockUserBean();
                        c.lockUserName = parklockName;
                        c.deviceId = parklockDeviceId;
                        c.phoneNumber = u.phoneNumber;
                        c.lockName = parklockName;
                        c.flag = u.flag;
                        c.userIcon = u.image;
                        lockUserList.add(c);
                    }
                }
            }
            // Only a non-empty response reaches the adapter refresh.
            refreshList();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String phoneNum = null;
        if (requestCode == 3000) {
            if (resultCode == RESULT_OK) {
                ContentResolver reContentResolverol = getContentResolver();
                Uri contactData = data.getData();
                // The picked contact's URI gives its _ID, which is then used to look up that
                // contact's rows in the phone table.
                Cursor cursor = managedQuery(contactData, null, null, null, null);
                cursor.moveToFirst();
                // The contact id is passed as a bound argument to the phone query rather than
                // joined into the selection string.
                String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                Cursor phone = reContentResolverol.query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                        new String[]{contactId},
                        null);
                // the last number of the contact is used
                while (phone.moveToNext()) {
                    phoneNum = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                }
                phone.close();
                // If the contact has no phone rows, phoneNum stays null and the add page opens
                // without a number.
                openAddUserPage(phoneNum,selectedDeviceId);
            }
        } else if (requestCode == 3001) {
            if (resultCode == RESULT_OK) {
                loadUserList();
            }
        }
    }

    public void initAdapter() {
        adapter = new CarLockUserManagerAdapter(this);
        adapter.setData(lockUserList);
        mLvCarlockUser.setAdapter(adapter);
    }

    /**
     * The adapter check lets this run before initAdapter. closeMenu shuts any open slide menu so
     * it does not stay on a row that changed or went away.
     */
    public void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            mLvCarlockUser.closeMenu();
        }
    }

    public void openAddUserPage(String phoneNum,String mParkinglockId) {
        Bundle bundle=new Bundle();
        // Both null and empty numbers leave the phoneNum key out of the bundle; the lock id is
        // always sent.
        if(phoneNum!=null && !phoneNum.equals("")){
            bundle.putString("phoneNum",phoneNum);
        }
        bundle.putString("mParkinglockId",mParkinglockId);
        // 3001 is the request code onActivityResult uses to reload the list after a successful
        // add.
        launchActivityForResultWithExtras(CarLockAddUserActivity.class, 3001, bundle);
    }
}
