/*
 * Lists the user's delivery addresses in a pull-refresh list, and either manages them (type 1) or
 * lets the caller pick one (type 2). Pages are fetched through UserApi into addressList, which is
 * shared with DeliveryAddressAdapter. Row buttons in the adapter report delete, edit and
 * set-default through messageHandler. Adding and editing go to EditorAddressActivity; its
 * "update_address" result comes back through onActivityResult. In pick mode the chosen address
 * goes back to the caller through setResultAddress, or through onBackPressed when the page closes.
 */
package com.torsano.jalrevio.component.me.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.cbase.ui.pullrefresh.BasePullRefreshList;
import com.torsano.cbase.ui.pullrefresh.PullRefreshListView;
import com.torsano.cwidget.widget.MultiStateView;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.UserApi;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;
import com.torsano.jalrevio.common.widgets.EmptyViewBuilder;
import com.torsano.jalrevio.component.me.adapter.DeliveryAddressAdapter;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.models.UserAddress;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 配送地址
 */
public class DeliveryAddressActivity extends CommunityActivity implements View.OnClickListener {

    /**
     * Set by the inject call in onCreate, so it is null until then.
     */
    @Inject
    UserApi addressApi;

    @BindView(R.id.prlvAddress)
    PullRefreshListView mPrlvAddress;

    /**
     * The adapter holds this same instance after initViews, so later changes must be made to this
     * list in place, not by reassigning it, or the list view will not see them.
     */
    private List<UserAddress> addressList = new ArrayList<>();
    private DeliveryAddressAdapter addressAdapter;

    //地址的ID，上一层页面传过来的
    private String selectedAddressId;

    /**
     * Comes from the "address" extra. It is returned on back press while selectedAddressId is
     * non-empty, replaced when an edit in pick mode targets the same id, and cleared when that
     * address is deleted.
     */
    private UserAddress selectedAddress;

    /**
     * Request codes that let onActivityResult tell an add flow from an edit flow.
     */
    public final int REQUEST_ADD_ADDRESS = 101;
    public final int REQUEST_EDIT_ADDRESS = 102;

    //地址页面默认有这几种类型 1、普通设置。2、结算地址选择调用。
    //type==1时，点击列表不执行

    /**
     * 地址页面默认有这几种类型 1、普通设置(选择删除，编辑)。2、结算地址选择调用。
     */
    private int addressType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before initData, so addressApi is set before the refresh started there
        // can request a page.
        App.getAppComponent().inject(this);
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_delivery_address;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.address_new:
                startAddAddress();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the editor without an "update_address" extra, so it creates a new address. addressType
     * is forwarded so the editor can change its save button label.
     */
    private void startAddAddress() {
        Intent intent = new Intent(DeliveryAddressActivity.this, EditorAddressActivity.class);
        intent.putExtra("type", addressType);
        startActivityForResult(intent, REQUEST_ADD_ADDRESS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other result code, such as the user backing out of the editor, leaves the list
        // untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //刷新列表
                case REQUEST_ADD_ADDRESS:
                    refreshAfterAdd(data);
                    break;
                case REQUEST_EDIT_ADDRESS:
                    handleUpdateResult(data);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With no preselected id the caller gets RESULT_OK and no data. Otherwise the remembered
        // address is sent back through setResultAddress.
        if (TextUtils.isEmpty(selectedAddressId)){
            setResult(RESULT_OK,null);
        } else{
            setResultAddress(selectedAddress);
        }
        super.onBackPressed();
    }

    private void initData() {
        Intent intent = getIntent();
        // A missing "type" extra means 1, management mode. Only 2 enables picking.
        addressType = intent.getIntExtra("type", 1);

        selectedAddressId = intent.getStringExtra("id");
        selectedAddress = (UserAddress) intent.getSerializableExtra("address");
        // A missing id becomes "", so the equals call in deleteAddress never runs on null.
        if (TextUtils.isEmpty(selectedAddressId)){
            selectedAddressId= "";
        }
        // Views, the adapter and the page listener are set up before autoRefreshData, so the
        // refresh has somewhere to load into.
        initViews();
        mPrlvAddress.autoRefreshData();
        mPrlvAddress.setShowLoadMoreHint(false);
        setBarMode(ActionBarActivity.BarMode.DEFAULT);
    }

    private void refreshAfterAdd(Intent data) {
        mPrlvAddress.autoRefreshData();
        // In pick mode the newly added address from the editor is returned to the caller at once
        // and the page closes. In management mode the list is reloaded so the new entry appears.
        if (addressType == 2) {
            UserAddress userAddress = (UserAddress) data.getSerializableExtra("update_address");
            setResultAddress(userAddress);
            finish();
        } else if (addressType == 1) {
            mPrlvAddress.autoRefreshData();
        }

    }

    private void handleUpdateResult(Intent data) {
        // The editor's result must carry "update_address"; its getAddressId is called without a
        // null check.
        UserAddress userAddress = (UserAddress) data.getSerializableExtra("update_address");
        //选择模式
        if (addressType == 2) {
            // Pick mode also keeps the remembered selection current when the edited address is the
            // selected one. It makes the edited address the pending result without closing the
            // page.
            if (selectedAddress != null && userAddress.getAddressId().equals(selectedAddress.getAddressId())) {
                selectedAddress = userAddress;
            }
            setResultAddress(userAddress);

            // Only the first entry with a matching id is swapped in, for an immediate redraw,
            // before the server reload.
            for (int i = 0; i < addressList.size(); i++) {
                if (addressList.get(i).getAddressId().equals(userAddress.addressId)) {
                    addressList.set(i, userAddress);
                    break;
                }
            }
            addressAdapter.notifyDataSetChanged();
            mPrlvAddress.autoRefreshData();
        } else if (addressType == 1) {
            //刷新列表
            for (int i = 0; i < addressList.size(); i++) {
                if (addressList.get(i).getAddressId().equals(userAddress.addressId)) {
                    addressList.set(i, userAddress);
                    break;
                }
            }
            addressAdapter.notifyDataSetChanged();
            mPrlvAddress.autoRefreshData();
        }
    }

    private void initViews() {
        ListView listView = mPrlvAddress.getListView();
        // The "new address" button sits in a list footer, so it follows the last address. This
        // activity handles its click through onClick.
        View menuItem = LayoutInflater.from(this).inflate(R.layout.item_new_adress_footview, null);
        ViewHolder viewHolder = new ViewHolder(menuItem);
        viewHolder.mAddressNew.setOnClickListener(this);

        listView.addFooterView(menuItem);
        // The adapter gets this same list and messageHandler, which expects what codes 0 (delete),
        // 1 (edit) and 2 (set default) with a "position" value.
        addressList = new ArrayList<>();
        addressAdapter = new DeliveryAddressAdapter(this, messageHandler, addressList);
        listView.setAdapter(addressAdapter);
        mPrlvAddress.disableWhenHorizontalMove(true);
        // Every page request from the pull-refresh view is passed to loadAddresses with its page
        // number and size.
        mPrlvAddress.setPullRefreshListener(new BasePullRefreshList.PullRefreshListener() {
            @Override
            public void onPageRequest(int page, int pageSize) {
                loadAddresses(page, pageSize);
            }
        });
        // With no addresses, the empty-state view offers the same add action as the footer.
        mPrlvAddress.attachState(MultiStateView.VIEW_STATE_EMPTY, new EmptyViewBuilder(
                R.string.me_empty_adress,
                R.mipmap.iv_empty_adress,
                R.string.address_new,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startAddAddress();
                    }
                }));
        // Clicks only act in pick mode, and positions at or past addressList.size() are ignored.
        // For example, with 3 addresses, position 3 (the footer row) does nothing.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //选择模式
                if (addressType == 2 && position < addressList.size()) {
                    UserAddress clickAddr = addressList.get(position);
                    setResultAddress(clickAddr);
                    finish();
                }
            }
        });

    }


    /**
     * Fetches one page for the stored xid and unit id on the io scheduler and handles the result
     * on the main thread. Integer.parseInt throws NumberFormatException if the stored unit id is
     * not numeric.
     */
    private void loadAddresses(int page, int pageSize) {
        ProgressDlgHelper.openDialog(this);
        addressApi.getUserAddressList(ServiceModule2.getAppStorage(this).getXid(),
                Integer.parseInt(ServiceModule2.getAppStorage(this).getUnitId()),
                page,
                pageSize
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .
                        subscribe(new ResponseSubscriber(this) {
                              @Override
                              public void onSuccessedCall(Object response) {
                                  handleSuccess((BaseResponse<List<UserAddress>>) response);
                              }

                              @Override
                              public void onFailedCall(Object response) {
                                  handleFailure((BaseResponse<List<UserAddress>>) response);
                              }

                              public void handleSuccess(BaseResponse<List<UserAddress>> response) {
                                  // Success, failed response and transport error each close the
                                  // progress dialog opened above.
                                  ProgressDlgHelper.closeDialog();
                                  // A clearing refresh drops the old entries before the new page
                                  // is appended; otherwise pages accumulate.
                                  if (mPrlvAddress.isClearAllData()) {
                                      addressList.clear();
                                  }
                                  // The page is appended only when the pull-refresh view accepts
                                  // it.
                                  if (mPrlvAddress.onLoadSuccessed(response.getData())) {
                                      addressList.addAll(response.getData());
                                  }
                                  addressAdapter.notifyDataSetChanged();
                              }

                              public void handleFailure(BaseResponse<List<UserAddress>> response) {
                                  ProgressDlgHelper.closeDialog();
                                  // A failed response shows the server's description through the
                                  // list's failure state.
                                  mPrlvAddress.onLoadFailed(response.getDesc());
                              }
                          }
                        , new ThrowableAction(this) {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                ProgressDlgHelper.closeDialog();
                                e.printStackTrace();
                                // A transport error switches the list to its no-network state.
                                mPrlvAddress.onLoadNoInternet();
                            }
                        });

    }


    /**
     * 用来作为选择结果
     *
     * @param address 选择的地址对象
     */
    public void setResultAddress(UserAddress address) {
        // Packs the address as separate extras and also as the whole object under "addressInfo".
        // address must be non-null, since its getters run unconditionally. This only sets the
        // result; callers decide whether to finish.
        Intent i = new Intent();
        i.putExtra("id", address.getAddressId());
        i.putExtra("liveplace", address.getAddressUnit());
        i.putExtra("appendAddress", address.getAddressRoom());
        i.putExtra("receiver", address.getReceiveName());
        i.putExtra("mobile", address.getMobile());
        i.putExtra("addressInfo", address);

        setResult(RESULT_OK, i);
    }

    protected void setDefaultAddress() {
        // No request is sent when the list is empty.
        if (addressList == null || addressList.size() < 1) {
            return;
        }
        UserAddress address = new UserAddress();
        for (int i = 0; i < addressList.size(); i++) {
            if ("0".equals(addressList.get(i).getIsDefault())) {
                continue;
            }
            address = addressList.get(i);
        }
        // On success only a toast and a redraw happen. On a failed response the base handling runs
        // and the list is reloaded from the server.
        addressApi.updateDefaultUserAddress(ServiceModule2.getAppStorage(this).getXid(),
                address.getAddressId())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .
                        subscribe(new ResponseSubscriber(this) {
                              @Override
                              public void onSuccessedCall(Object response) {
                                  handleSuccess((BaseResponse<String>) response);
                              }

                              @Override
                              public void onFailedCall(Object response) {
                                  handleFailure((BaseResponse<String>) response);
                              }

                              public void handleSuccess(BaseResponse response) {
                                  showToastRes(R.string.me_set_address_success);
                                  addressAdapter.notifyDataSetChanged();
                              }

                              public void handleFailure(BaseResponse response) {
                                  super.onFailedCall(response);
                                  mPrlvAddress.autoRefreshData();
                              }
                          }
                        , new ThrowableAction(this));
    }

    private void deleteAddress(final UserAddress address) {
        if (address == null)
            return;

        // The address is removed locally only after the server confirms the delete.
        addressApi.deleteUserAddress(ServiceModule2.getAppStorage(this).getXid(),
                address.getAddressId()
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .
                        subscribe(new ResponseSubscriber(this) {
                              @Override
                              public void onSuccessedCall(Object response) {
                                  handleSuccess((BaseResponse) response);
                              }

                              @Override
                              public void onFailedCall(Object response) {
                                  handleFailure((BaseResponse) response);
                              }

                              public void handleSuccess(BaseResponse response) {

                                  showToastRes(R.string.me_hint_delete_successed);

                                  // Deleting the remembered selection clears it, so onBackPressed
                                  // then returns no address.
                                  if (selectedAddressId.equals(address.getAddressId())) {
                                      selectedAddressId = "";
                                      selectedAddress = null;
                                  }

                                  // Removal uses UserAddress equality with the instance taken from
                                  // addressList in messageHandler.
                                  addressList.remove(address);

                                  // When one address remains it is marked default ("1") locally;
                                  // the reload below then replaces the list from the server.
                                  if (addressList.size() == 1) {
                                      addressList.get(0).isDefault = "1";
                                  }
                                  mPrlvAddress.autoRefreshData();
                              }

                              public void handleFailure(BaseResponse response) {
                                  super.onFailedCall(response);
                              }
                          }
                        , new ThrowableAction(this) {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                e.printStackTrace();
                            }
                        });
    }


    /**
     * Receives the adapter's row actions. The row index is read from "position" before the switch,
     * so it must be valid for addressList. Code 0 asks for confirmation before deleting, 1 opens
     * the editor with that address and the current type, and 2 sends a set-default request.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int i = msg.getData().getInt("position");
            // Declared final so the dialog's delete callback can still use it after this method
            // returns.
            final UserAddress address = addressList.get(i);
            switch (msg.what) {
                case 0:
                    //点击删除按钮
                    new AlertDialog.Builder(DeliveryAddressActivity.this)
                            .setMessage(R.string.me_dialog_is_delete_address)
                            .setPositiveButton(
                                    R.string.me_btn_delete,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            deleteAddress(address);
                                        }
                                    })
                            .setNegativeButton(
                                    android.R.string.cancel,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).show();


                    break;
                case 1:
                    //点击进入编辑
                    Intent intent = new Intent(DeliveryAddressActivity.this, EditorAddressActivity.class);
                    intent.putExtra("update_address", address);
                    intent.putExtra("type", addressType);
                    startActivityForResult(intent, REQUEST_EDIT_ADDRESS);
                    break;
                case 2:
                    //点击设置默认地址
                    setDefaultAddress();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Holds the footer's "new address" button, bound by ButterKnife from the inflated footer view.
     */
    static class ViewHolder {
        @BindView(R.id.address_new)
        Button mAddressNew;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
