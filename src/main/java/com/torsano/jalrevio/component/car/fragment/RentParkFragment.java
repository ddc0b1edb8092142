/*
 * Shows the user's plates as monthly parking rows and lets the user pick an end month. Payment
 * runs in two steps: a recharge-card request to the parking API, then a wallet balance lookup that
 * opens the payment screen. onCreateView injects dependencies, reads the user xid, park id,
 * community name and plate list, and attaches RentParkAdapter; each row works out its start and
 * default end dates and wires up a date picker and a pay button. The shared paying flag blocks a
 * second payment until a request fails or the payment screen returns. rentCard carries the
 * recharge response into submitPayment, and a permission listener re-applies row visibility until
 * onDestroyView removes it.
 */
package com.torsano.jalrevio.component.car.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.BaseFragment;
import com.torsano.config.ServiceConfig;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.oepay.OEPayActivity;
import com.torsano.oepay.core.OrderInfo;
import com.torsano.oepay.core.PayResult;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.BankCardApi;
import com.torsano.jalrevio.api.ParkingApi;
import com.torsano.jalrevio.api.WalletApi;
import com.torsano.jalrevio.base.ApiResponse;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;
import com.torsano.jalrevio.common.widgets.wheelview.WheelPicker;
import com.torsano.jalrevio.component.account.activity.LogonActivity;
import com.torsano.jalrevio.component.car.activity.RentParkActivity;
import com.torsano.jalrevio.component.car.adapter.TextWheelAdapter;
import com.torsano.jalrevio.models.PlateVailiDateP;
import com.torsano.jalrevio.models.PlateValidDate;
import com.torsano.jalrevio.models.RCard;
import com.torsano.jalrevio.models.User;
import com.torsano.jalrevio.models.WYBankInfoResponse;
import com.torsano.jalrevio.models.WalletInfo;
import com.torsano.jalrevio.models.request.BaseParams;
import com.torsano.jalrevio.models.request.RechargeCard;
import com.torsano.jalrevio.session.FunctionPermissionManager;
import com.torsano.jalrevio.session.PrefsManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

/**
 * onCreateView and onActivityResult cast getActivity() to RentParkActivity, so any other host
 * fails with a ClassCastException.
 */
public class RentParkFragment extends BaseFragment {



    /**
     * Injected in onCreateView. Supplies the user xid, the park id stored under pref_park, the
     * unit name and the unit id.
     */
    @Inject
    PrefsManager userSession;


    /**
     * Used only for the account balance lookup in submitPayment.
     */
    @Inject
    WalletApi userApi;

    /**
     * Sends the recharge-card request when a row's pay button is clicked.
     */
    @Inject
    ParkingApi rentCardApi;

    private RentParkAdapter adapter;

    /**
     * Created fresh by startPayment and filled by submitPayment. It is passed to the payment
     * screen once the balance arrives.
     */
    private OrderInfo payRequest;

    @BindView(R.id.lv_rentpark_fragment)
    ListView mLvRentParkFragment;

    private String userXid;
    /**
     * Park id text from preferences. It is parsed as an int and sent only when it is non-empty.
     */
    private String parkId;

    /**
     * The rows of the list, taken from the activity in onCreateView. A null or empty list gives
     * zero rows.
     */
    private List<PlateVailiDateP> plateList;
    /**
     * Assigned by getView for rows that have a date. Both row click handlers reuse it to parse the
     * start and end texts, which were written with the same yyyy-MM-dd pattern.
     */
    private SimpleDateFormat dateFormat;
    private String communityName;
    private Button payButton;
    /**
     * Set to true by a valid pay click. It returns to false when the recharge or balance request
     * fails or when the payment screen returns; while it is true, pay clicks do nothing.
     */
    private boolean paying = false;
    @BindView(R.id.rl_cash_property)
    RelativeLayout mRlCash;
    @BindView(R.id.rl_transfer_property)
    RelativeLayout mRlTransfer;
    @BindView(R.id.line_cash_property)
    TextView mLineCash;
    @BindView(R.id.line_transfer_property)
    TextView mLineTransfer;


    @BindView(R.id.ll_wy_info)
    LinearLayout mLlWyInfo;
    @BindView(R.id.tv_bank_name)
    TextView mTvBankName;
    @BindView(R.id.tv_banknumber)
    TextView mTvBankNumber;
    @BindView(R.id.tv_wy_name)
    TextView mTvWyNmae;
    @Inject
    BankCardApi bankInfoApi;
    @BindView(R.id.iv_arrow_rent)
    ImageView mArrowRent;
    /**
     * Whether the bank details panel is open. It is set only after bank info loads successfully
     * and is cleared by the collapse click.
     */
    private boolean bankInfoExpanded = false;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rent_park;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        View rootView = super.onCreateView(inflater, paramViewGroup, paramBundle);
        // Injection must come before the userSession reads below; otherwise those injected fields
        // are still null.
        App.getAppComponent().inject(this);
        ((RentParkActivity) getActivity()).setTitleRes(R.string.car_title_rent_park);
        ((RentParkActivity) getActivity()).setRightAction(R.mipmap.iv_rentpark_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((RentParkActivity) getActivity()).showInfoForFirstPlate();
            }
        });

        this.userXid = this.userSession.getXid();
        this.parkId = this.userSession.getString("pref_park");
        communityName = this.userSession.getUnitName();
        plateList = ((RentParkActivity) getActivity()).getValidPlates();
        adapter = new RentParkAdapter();
        mLvRentParkFragment.setAdapter(adapter);
        // Paired with the removal in onDestroyView. The refreshPropertyViews call below sets the
        // initial state, and the listener repeats it on later changes.
        FunctionPermissionManager.addPermissionListener(refreshListener);
        refreshPropertyViews();
        return rootView;
    }


    /**
     * A row is shown only if its function code is both permitted and shown: 1027 for the cash row,
     * 1028 for the transfer row. If either check fails, the row and its divider line are hidden.
     */
    private void refreshPropertyViews() {
        if (FunctionPermissionManager.isFunctionPermitted((short) 1027) && FunctionPermissionManager.isFunctionShown((short) 1027)) {
            mRlCash.setVisibility(View.VISIBLE);
            mLineCash.setVisibility(View.VISIBLE);
        } else {
            mRlCash.setVisibility(View.GONE);
            mLineCash.setVisibility(View.GONE);
        }

        if (FunctionPermissionManager.isFunctionPermitted((short) 1028) && FunctionPermissionManager.isFunctionShown((short) 1028)) {
            mRlTransfer.setVisibility(View.VISIBLE);
            mLineTransfer.setVisibility(View.VISIBLE);
            // The listener is set again on each refresh. A click while collapsed starts
            // loadBankInfo, which expands the panel only on success; a click while expanded
            // collapses it at once.
            mRlTransfer.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    if (!bankInfoExpanded) {
                        loadBankInfo();
                    } else {
                        mLlWyInfo.setVisibility(View.GONE);
                        mArrowRent.setBackgroundResource(R.mipmap.iv_photo_expand_down);
                        bankInfoExpanded = false;
                    }
                }
            });
        } else {
            mRlTransfer.setVisibility(View.GONE);
            mLineTransfer.setVisibility(View.GONE);
        }


    }

    /**
     * Runs on each permission change. It re-applies the top rows and redraws the list rows, whose
     * pay areas depend on code 1016; the null check covers calls after onDestroyView has dropped
     * the adapter.
     */
    private FunctionPermissionManager.PermissionListener refreshListener = new FunctionPermissionManager.PermissionListener() {
        @Override
        public void onChanged() {

            refreshPropertyViews();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        FunctionPermissionManager.removePermissionListener(refreshListener);
        // With the adapter dropped, a late permission callback skips the list refresh.
        this.adapter = null;
    }

    /**
     * rentCard must already be set from a recharge response, because submitPayment reads its order
     * and money.
     */
    public void startPayment() {
        payRequest = new OrderInfo();
        submitPayment();
    }

    /**
     * Reads payRequest, created by startPayment, and rentCard without null checks, so it must only
     * be reached through startPayment.
     */
    private void submitPayment() {
        payRequest.setBizType(ServiceConfig.getAppHost());
        payRequest.setAccount(User.getIns(activity).getTel());
        payRequest.setXid(User.getIns(activity).getXid());
        payRequest.setAreaId(userSession.getUnitId());
        payRequest.setCouponInfo("");
        // Order number and order id both come from the recharge response. The total is the card's
        // money converted to text.
        payRequest.setOrderNo(rentCard.getOrder());
        payRequest.setOrderId(rentCard.getOrder());
        payRequest.setReceiveStatus("0");
        payRequest.setOrderName("");
        payRequest.setOrderPoints("0");
        payRequest.setRatio("0");

        payRequest.setBusinessId("30");
        payRequest.setTotalOrderMoney(String.valueOf(rentCard.getMoney()));

        BaseParams params = new BaseParams(getUserId(), User.getIns(getActivity()).getXid());
        Map<String, String> map = (Map) ScreenUtils.toMap(params);
        // The balance is fetched on an IO thread and handled on the main thread. On success, the
        // balance and points are copied into the request and the payment screen opens with request
        // code 7788; both failure paths reset paying so the user can try again.
        userApi.getAccountBalance(map).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ResponseSubscriber(activity) {
            @Override
            public void onSuccessedCall(Object o) {
                handleWalletInfo((BaseResponse<WalletInfo>) o);
            }

            @Override
            public void onFailedCall(Object o) {
                super.onFailedCall(o);
                paying = false;
            }

            public void handleWalletInfo(BaseResponse<WalletInfo> walletInfo) {
                long points = walletInfo.getData().getRankPoints();
                double account = walletInfo.getData().getUserMoney();
                payRequest.setUserBalance(account + "");
                payRequest.setUserPoints(points + "");

                Intent intent = new Intent(activity, OEPayActivity.class);
                intent.putExtra("pay_request", payRequest);
                // The result comes back to onActivityResult, which checks for this same request
                // code.
                startActivityForResult(intent, 7788);
            }

        }, new rx.functions.Action1() {
            @Override
            public void call(Object o) {
                handleError((Throwable) o);
            }

            public void handleError(Throwable throwable) {
                throwable.printStackTrace();
                paying = false;
                ScreenUtils.showToastRes(activity, R.string.name_pay_fail);
            }
        });
        // Runs right after subscribe returns. Because results are posted to the main thread, this
        // line runs before handleWalletInfo puts the request into the intent.
        payRequest.setPayChannel(User.getIns(activity).getUserId());

    }

    public String getUserId() {
        return User.getIns(activity).getUserId();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        paying = false;//支付页面返回后可以再次进行缴费操作
        if (requestCode == 7788) {
            // A cancelled or failed result shows nothing; only RESULT_OK results are read.
            if (resultCode == Activity.RESULT_OK) {
                PayResult payRespond = (PayResult) data.getSerializableExtra("pay_respond");
                // Statuses 9000 and 8000 count as success and reload the plates through the
                // activity. 6000 shows the login-invalid toast, and -1 sends the user to logon and
                // finishes the activity; every other status, including 4000 and 5000, shows the
                // failure toast.
                switch (payRespond.getResultStatus()) {
                    case "9000":
                    case "8000":
                        ScreenUtils.showToast(activity, getActivity().getString(R.string.name_pay_success));
                        ((RentParkActivity) getActivity()).loadPlates();
                        break;
                    case "4000":
                    case "5000":
                    default:
                        ScreenUtils.showToast(activity, getActivity().getString(R.string.name_pay_fail));
                        break;
                    case "6000":
                        ScreenUtils.showToast(activity, getString(R.string.me_order_toast_wx_logon_invalid));
                        break;
                    case "-1":
                        ScreenUtils.showToast(activity, getActivity().getString(R.string.error_user_auth_unavailable));
                        startActivityClearTop(LogonActivity.class);
                        getActivity().finish();
                        break;
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    class RentParkAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Null and empty lists both give zero rows, so getView is never called while plateList
            // is null.
            return (plateList != null && plateList.size() > 0) ? plateList.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            // Rows read plateList by position rather than through getItem.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A reused row carries its holder as its tag, so the view lookups run only when the
            // row is first inflated.
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = View.inflate(activity, R.layout.item_rentpark_fragment, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }


            // A row without a date shows only the plate. A row with a date shows location, type,
            // rate and a date range, chosen by whether a paid period exists.
            final PlateValidDate date = plateList.get(position).getDate();
            Date minEnd = null;
            if (date != null) {
                payButton = holder.mBtRentBillPay;
                // extra must contain at least two '|' separators, or substring throws. The
                // location is the community name, then the text between the first and last '|',
                // then the text after the last one, so 'x|A|B' gives the community name + 'AB'.
                String extra = plateList.get(position).getDate().getExtra();

                holder.mTvRentBillLocation.setText(communityName + extra.substring(extra.indexOf("|") + 1, extra.lastIndexOf("|"))
                        + extra.substring(extra.lastIndexOf("|") + 1));


                holder.mTvRentbillPlate.setText(plateList.get(position).getPlate());
                holder.mTvRentBillLocationType.setText(date.getTd());  //地址类型
                holder.mTvRentBillCost.setText("(" + date.getRate() + "元/月)");

                dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                Calendar c = Calendar.getInstance();

                if (date.getBegin() != 0) {//已经缴费
                    // End is stored in seconds. The next period starts the day after it and ends
                    // one month later minus one day, so a paid end on day 10 gives a start on day
                    // 11 and a default end on day 10 of the following month.
                    Date date1 = new Date(Long.parseLong(date.getEnd() + "") * 1000);
                    c.setTime(date1);
                    c.add(Calendar.DATE, 1);
                    holder.mTvRentBillStart.setText(dateFormat.format(c.getTime()));

                    //最晚时间
                    c.add(Calendar.MONTH, 1);
                    c.add(Calendar.DATE, -1);
                    // This default end is also the lowest choice the picker offers for this row.
                    minEnd = c.getTime();
                    holder.mTvRentBillEnd.setText(dateFormat.format(c.getTime()));

                    if (FunctionPermissionManager.isFunctionShown((short) 1016) && FunctionPermissionManager.isFunctionPermitted((short) 1016)) {
                        holder.mRlRentPay.setVisibility(View.VISIBLE);
                        holder.mTvLine.setVisibility(View.VISIBLE);
                    } else {
                        holder.mRlRentPay.setVisibility(View.GONE);
                        holder.mTvLine.setVisibility(View.GONE);
                    }
                    long startTime = date1.getTime();
                    long current = new Date().getTime();
                    // Counts whole days between now and the paid end, in either direction. The
                    // flag shows when this is under 6, so an end 5 days ago or 5 days ahead both
                    // show it.
                    long days = Math.abs((current - startTime) / (1000 * 60 * 60 * 24));
                    if (days < 6) {
                        holder.mFlagRent.setVisibility(View.VISIBLE);
                        holder.mFlagRent.setBackgroundResource(R.mipmap.iv_rent_examine);
                    } else {
                        holder.mFlagRent.setVisibility(View.GONE);
                    }


                    // These lines undo the hidden state a recycled row may carry over from an
                    // overdue or dateless row.
                    holder.mLineRentBillE.setVisibility(View.VISIBLE);
                    holder.mLlRentTime.setVisibility(View.VISIBLE);


                } else {//之前没有缴过车费
                    // getStatus() must not be null here. Status 2 with no paid period hides the
                    // time range and pay area and shows the overdue flag.
                    if (date.getStatus().equals("2")) {
                        holder.mTvRentBillStart.setText("");
                        holder.mLlRentTime.setVisibility(View.GONE);
                        holder.mFlagRent.setVisibility(View.VISIBLE);
                        holder.mFlagRent.setBackgroundResource(R.mipmap.iv_rent_overdue);
                        holder.mRlRentPay.setVisibility(View.GONE);
                        holder.mTvLine.setVisibility(View.GONE);
                    } else {
                        // With nothing paid yet, the period starts today and defaults to one month
                        // minus one day, so a start on day 10 gives an end on day 9 of the next
                        // month.
                        c.setTime(new Date());
                        holder.mTvRentBillStart.setText(dateFormat.format(c.getTime()));
                        c.add(Calendar.MONTH, 1);
                        c.add(Calendar.DATE, -1);
                        holder.mTvRentBillEnd.setText(dateFormat.format(c.getTime()));
                        minEnd = c.getTime();
                        holder.mLlRentTime.setVisibility(View.VISIBLE);

                        holder.mLineRentBillE.setVisibility(View.VISIBLE);
                        holder.mFlagRent.setVisibility(View.GONE);
                        if (FunctionPermissionManager.isFunctionShown((short) 1016) && FunctionPermissionManager.isFunctionPermitted((short) 1016)) {
                            holder.mRlRentPay.setVisibility(View.VISIBLE);
                            holder.mTvLine.setVisibility(View.VISIBLE);
                        } else {
                            holder.mRlRentPay.setVisibility(View.GONE);
                            holder.mTvLine.setVisibility(View.GONE);
                        }
                    }
                }

            } else {
                // Clears the texts and hides the time, flag and pay parts, so a recycled row does
                // not carry them over from another plate.
                holder.mTvRentbillPlate.setText(plateList.get(position).getPlate());
                holder.mTvRentBillLocation.setText("");
                holder.mTvRentBillLocationType.setText("");
                holder.mTvRentBillCost.setText("");
                holder.mTvRentBillStart.setText("");
                holder.mLlRentTime.setVisibility(View.GONE);
                holder.mFlagRent.setVisibility(View.GONE);
                holder.mRlRentPay.setVisibility(View.GONE);
                holder.mTvLine.setVisibility(View.GONE);
            }

            // These final copies let the click listeners capture this row's holder and its minimum
            // end date.
            final ViewHolder finalHolder = holder;
            final Date rowMinEnd = minEnd;
            holder.mRlRentBillE.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {


                    try {
                        // endDateView is pointed at this row before the picker opens, because the
                        // picker writes its choices into whichever view endDateView holds.
                        endDateView = finalHolder.mTvRentBillEnd;
                        // The row's default end date is the earliest choice in the picker. Any
                        // parse failure leaves the picker closed.
                        showDatePicker(rootView, dateFormat.parse(finalHolder.mTvRentBillEnd.getText().toString()), rowMinEnd, true);
                    } catch (Exception e) {
                    }

                }
            });


            holder.mBtRentBillPay.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    if (date == null || date.getStatus().equals("2")) {//已经过期
                        return;
                    }
                    // paying blocks a second submit while one is in progress. Permission 1016 is
                    // checked again at click time, since it may have changed after the row was
                    // drawn.
                    if (!paying && FunctionPermissionManager.isFunctionPermitted((short) 1016)) {

                        try {
                            // Both dates are read back from the row's texts, so the range shown is
                            // the range paid. An end that is not after the start shows the time
                            // error toast instead, and any parse failure reaches the empty catch,
                            // so the click does nothing.
                            Date date1 = dateFormat.parse(finalHolder.mTvRentBillStart.getText().toString());
                            Date date2 = dateFormat.parse(finalHolder.mTvRentBillEnd.getText().toString());

                            if (date2.after(date1)) {
                                paying = true;
                                RechargeCard rechCard = new RechargeCard();
                                rechCard.setXid(userSession.getXid());
                                rechCard.setPlate(plateList.get(position).getPlate());

                                if (!TextUtils.isEmpty(parkId)) {
                                    rechCard.setPark(Integer.parseInt(parkId));
                                }

                                //获取月数
                                int month = countMonths(finalHolder.mTvRentBillStart.getText().toString(), finalHolder.mTvRentBillEnd.getText().toString());
                                // Begin is sent in seconds, and the month count comes from
                                // countMonths applied to the same two texts.
                                rechCard.setBegin(date1.getTime() / 1000);
                                rechCard.setMonths(month);
                                //开始支付
                                rentCardApi.rechargeCard(rechCard).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).
                                        subscribe(new ResponseSubscriber(getActivity()) {


                                            @Override
                                            public void onSuccessedCall(Object o) {

                                                handleRentCard((ApiResponse<RCard>) o);
                                            }

                                            @Override
                                            public void onFailedCall(Object o) {
                                                super.onFailedCall(o);
                                                paying = false;
                                            }

                                            // Keeps the card in rentCard and starts the payment
                                            // flow. A response without data starts nothing.
                                            public void handleRentCard(ApiResponse<RCard> rCardApiResponse) {
                                                if (rCardApiResponse.getData() != null) {
                                                    rentCard = rCardApiResponse.getData();
                                                    startPayment();
                                                }
                                            }


                                        }, new rx.functions.Action1() {

                                            @Override
                                            public void call(Object o) {
                                                handleError((Throwable) o);
                                            }

                                            // Resets paying so the button can be used again after
                                            // a failed recharge.
                                            public void handleError(Throwable throwable) {
                                                paying = false;
                                                ScreenUtils.showToastRes(activity, R.string.name_pay_fail);
                                            }
                                        });
                            } else {
                                ScreenUtils.showToastRes(activity, R.string.car_msg_time_error);
                            }
                        } catch (Exception e) {
                        }

                    }

                }
            });
            return convertView;
        }
    }

    /**
     * Counts whole months from start to end from month and year, plus one for a start on the 1st. Across years:
     * start month index 10, end month index 1 in the next year gives 12 - 10 + 0 + 1 = 3. In the
     * same year, a start on day 15 of month 2 and an end in month 3 gives 1.
     */
    private int countMonths(String start, String end) throws ParseException {
        List<String> result = new ArrayList<String>();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        Calendar min = Calendar.getInstance();
        Calendar max = Calendar.getInstance();
        SimpleDateFormat dff = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date d1 = dff.parse(start);
        Date d2 = dff.parse(end);
        min.setTime(d1);
        max.setTime(d2);

        Calendar curr = min;
        int res = 0;
        // Calendar months are 0-based, and the days matter only through the start-on-day-1 bonus.
        // A default row starting on day 11 of month index 4 and ending on day 10 of month index 5
        // gives 1; a start on day 1 with an end later in the same month gives 0 + 1 = 1.
        int d = max.get(Calendar.YEAR) - curr.get(Calendar.YEAR);
        if (d > 0) {
            // Adds the months left in the start year, twelve for each full year in between, and
            // the months of the end year before its month.
            res = 12 - min.get(Calendar.MONTH) + (d - 1) * 12 + max.get(Calendar.MONTH);
            if (min.get(Calendar.DAY_OF_MONTH) < 2) {
                res = res + 1;
            }
        } else {

            res = max.get(Calendar.MONTH) - min.get(Calendar.MONTH);
            if (min.get(Calendar.DAY_OF_MONTH) < 2) {
                res = res + 1;
            }
        }
        return res;
    }


    /**
     * Set by a row's end-date click and written by showDatePicker, so picker choices land in the
     * row that opened it last.
     */
    TextView endDateView;


    /**
     * Offers 36 monthly end dates starting from min, or from today when min is null; with a min
     * and canEqual false, the first entry is min plus one month minus one day. current selects the
     * matching entry, and if none matches, the first entry is written to endDateView at once and
     * selected.
     */
    public void showDatePicker(View extra, final Date current, Date min, final boolean canEqual) {
        java.util.List<String> years = new ArrayList<>();
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar c = Calendar.getInstance();
        c.setTime(min == null ? new Date() : min);
        if (min != null && !canEqual) {
            c.add(Calendar.MONTH, 1);
            c.add(Calendar.DATE, -1);
        }
        years.add(sdf.format(c.getTime()));
        int currentIndex = -1;
        for (int i = 0; i < 35; i++) {
            // Each step adds one month to the previous entry, so a day cut short by a short month
            // stays short: an entry on day 31 followed by a 30-day month gives day 30 there and in
            // the entries after it.
            c.add(Calendar.MONTH, 1);
            years.add(sdf.format(c.getTime()));
            if (current != null) {
                // Matching compares formatted text, so the time of day in current is ignored.
                // Using i + 1 skips past the first entry, which is added before the loop.
                if (sdf.format(current).equals(sdf.format(c.getTime()))) {
                    currentIndex = i + 1;
                }
            }
        }
        if (currentIndex == -1) {
            // endDateView must be set before this call, as the row click does.
            endDateView.setText(years.get(0));
            currentIndex = 0;
        }
        WheelPicker.createDialog(new TextWheelAdapter(getActivity(), years, getResources().getDimensionPixelOffset(R.dimen.space33)),
                currentIndex, getString(R.string.car_select_date), 5)
                .setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void OnWheelChange(int matchedIndex) {
                // Each wheel change writes the selected entry straight into the row's end text,
                // which the pay click later parses.
                endDateView.setText(years.get(matchedIndex));
            }
        }).show(getFragmentManager(), RentParkFragment.class.getName());

    }

    /**
     * Row view references, filled by ButterKnife from the inflated item_rentpark_fragment row
     * through the generated binding class.
     */
    static class ViewHolder {
        @BindView(R.id.iv_rent_flag)
        ImageView mFlagRent;
        @BindView(R.id.tv_rentbill_type)
        TextView mTvRentBillLocationType;
        @BindView(R.id.tv_rent_cost)
        TextView mTvRentBillCost;
        @BindView(R.id.ll_rent_time)
        LinearLayout mLlRentTime;
        @BindView(R.id.bt_rentbill_pay)
        Button mBtRentBillPay;
        @BindView(R.id.rl_rent_pay)
        RelativeLayout mRlRentPay;
        @BindView(R.id.line_rent_pay)
        TextView mTvLine;
        @BindView(R.id.line_rent_end)
        TextView mLineRentBillE;
        @BindView(R.id.rl_rent_end)
        RelativeLayout mRlRentBillE;
        @BindView(R.id.tv_rent_end)
        TextView mTvRentBillEnd;
        @BindView(R.id.tv_rentbill_start)
        TextView mTvRentBillStart;
        @BindView(R.id.tv_rentbill_plate)
        TextView mTvRentbillPlate;
        @BindView(R.id.tv_rentbill_location)
        TextView mTvRentBillLocation;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The latest recharge response. handleRentCard sets it just before calling startPayment, which
     * reads it.
     */
    private RCard rentCard;

    /**
     * Shows a progress dialog, then requests the unit's bank card details using the unit id and
     * the fixed argument "2". Errors go to ThrowableAction, and the dialog is closed in the
     * completion callback.
     */
    private void loadBankInfo() {
        ProgressDlgHelper.openDialog(activity);
        bankInfoApi.findBankcardInfo(userSession.getUnitId(), "2")
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {

                        handleBankInfo((BaseResponse<WYBankInfoResponse>) o);
                    }

                    public void handleBankInfo(BaseResponse<WYBankInfoResponse> baseResponse) {
                        // Any other desc, or null data, leaves the panel closed and
                        // bankInfoExpanded false, so the next click tries again.
                        if ("ok".equals(baseResponse.getDesc())) {
                            WYBankInfoResponse data = baseResponse.getData();
                            if (data != null) {
                                mTvBankName.setText(data.getBankName());
                                mTvBankNumber.setText(data.getBankAccount());
                                mTvWyNmae.setText(data.getPayee());
                                mArrowRent.setBackgroundResource(R.mipmap.iv_photo_expand_up);
                                mLlWyInfo.setVisibility(View.VISIBLE);
                                bankInfoExpanded = true;
                            }
                        }
                    }
                }, new ThrowableAction(RentParkFragment.this), new rx.functions.Action0() {
                    @Override
                    public void call() {
                        ProgressDlgHelper.closeDialog();
                    }
                });


    }

}
