/*
 * Shows the community's service phone book as an ExpandableListView with one group per
 * PhoneBookBean. On create it injects, attaches an adapter over the phoneBooks list, and then
 * requests page 1 with size 10 for the user's unit id. The request runs off the main thread. On
 * success every ServiceInfo gets a one-item BookInnerBean list copied from its own fields. The
 * adapter is then notified, and all groups are expanded and kept open. Request errors go to
 * ThrowableAction.
 */
package com.torsano.jalrevio.component.family.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.PhoneBookApi;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.component.family.adapter.FamilyRecyclerAdapter;
import com.torsano.jalrevio.models.BookInnerBean;
import com.torsano.jalrevio.models.PhoneBookBean;
import com.torsano.jalrevio.models.ServiceInfo;
import com.torsano.jalrevio.session.PrefsManager;

import org.linphone.mediastream.Log;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 *
 * 生活通讯录界面
 */
public class LifePhoneBookActivity extends CommunityActivity{
    @BindView(R.id.eLv_lifePhoneBook)
    ExpandableListView eLv_parent;

    @Inject
    PrefsManager userInfo;
    @Inject
    PhoneBookApi phoneBookApi;
    private String communityId;
    private FamilyRecyclerAdapter adapter;
    /**
     * Handed to the adapter in initAdapter; loads change this list in place and then call
     * notifyDataSetChanged.
     */
    private List<PhoneBookBean> phoneBooks = new ArrayList<PhoneBookBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_life_phone_book;
    }

    private void init(){
        // Must precede loadPhoneBook, which reads userInfo and phoneBookApi.
        App.getAppComponent().inject(this);
        setBarMode(ActionBarActivity.BarMode.DEFAULT);

        // The adapter must exist before the load, because the success callback calls
        // adapter.notifyDataSetChanged.
        initAdapter();
        loadPhoneBook(1,10);
    }
    /**
     * 加载生活通讯录
     * @param page
     * @param pageSize
     */
    private void loadPhoneBook(int page, int pageSize){
        communityId = userInfo.getUnitId();
        // Emptied before each request so groups from an earlier load are not kept next to the new
        // ones.
        phoneBooks.clear();
        // The call runs on the io scheduler and is observed on the main thread, so the callbacks
        // below can touch phoneBooks and the views directly.
        phoneBookApi.getServiceInfoList(page, pageSize, communityId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<List<PhoneBookBean>>>(this) {
                               @Override
                               public void onSuccessedCall(BaseResponse<List<PhoneBookBean>> response) {
                                   // On null or empty data nothing is notified, and the list stays
                                   // empty because it was cleared before the request.
                                   if((response.getData() == null) || (response.getData().size() == 0))return;
                                   else {
                                       phoneBooks.addAll(response.getData());
                                       // Every group comes from this response, since the list was
                                       // cleared. Each ServiceInfo gets its own new list holding
                                       // exactly one BookInnerBean with the same address, numbers,
                                       // category, merchant and service id. For example, a group
                                       // with 3 services ends up with 3 one-item lists.
                                       for(int i = 0; i < phoneBooks.size(); i++){
                                           for (int j = 0; j < phoneBooks.get(i).getServiceInfo().size(); j++){
                                               ServiceInfo serviceInfoBean = phoneBooks.get(i).getServiceInfo().get(j);
                                               List<BookInnerBean> bookList = new ArrayList<BookInnerBean>();
                                               BookInnerBean bookInnerBean = new BookInnerBean();
                                               bookInnerBean.setAddress(serviceInfoBean.getAddress());
                                               bookInnerBean.setCallNum(serviceInfoBean.getCallNum());
                                               bookInnerBean.setCategoryId(serviceInfoBean.getCategoryId());
                                               bookInnerBean.setCategoryName(serviceInfoBean.getCategoryName());
                                               bookInnerBean.setMerchantName(serviceInfoBean.getMerchantName());
                                               bookInnerBean.setServiceId(serviceInfoBean.getServiceId());
                                               bookInnerBean.setTelephone(serviceInfoBean.getTelephone());
                                               bookList.add(bookInnerBean);
                                               serviceInfoBean.setBookInnerList(bookList);
                                           }
                                       }
                                       Log.d("id---       phone---" + phoneBooks.toString());
                                       adapter.notifyDataSetChanged();
                                       // Runs after the notify so that the list view already knows
                                       // every group index it expands.
                                       expandAllGroups();
                                   }
                               }

                               @Override
                               public void onFailedCall(BaseResponse<List<PhoneBookBean>> response) {
                                   // Both overrides only delegate to ResponseSubscriber's
                                   // behaviour.
                                   super.onFailedCall(response);
                               }

                               @Override
                               public void onCompletedCall(BaseResponse<List<PhoneBookBean>> response) {
                                   super.onCompletedCall(response);
                               }
                           },
                        // 请求异常时提示错误
                        new ThrowableAction(LifePhoneBookActivity.this)
                );
    }

    /**
     * 一级条目都打开
     */
    private void expandAllGroups() {
        // Expands groups 0 to size-1, one per PhoneBookBean.
        for (int i = 0; i < phoneBooks.size(); i++){
            eLv_parent.expandGroup(i);
        }

        // Returning true consumes every group click, so a tap can't collapse a group that was
        // expanded above.
        eLv_parent.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                return true;
            }
        });
    }

    private void initAdapter(){
        // A null indicator removes the default expand/collapse arrow from group rows.
        eLv_parent.setGroupIndicator(null);
        adapter = new FamilyRecyclerAdapter(phoneBooks,this);
        eLv_parent.setAdapter(adapter);
    }
}
