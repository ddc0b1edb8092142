/*
 * Shows one service order and lets the user act on it according to its status. onCreate reads the
 * order id and a fallback order type from the launching Intent, binds the views, and requests the
 * order detail on an IO thread. The success handler runs on the main thread, fills every view, and
 * stores the response and the derived status in fields. The two buttons then branch on that
 * status: the entry button pays at status 1 and otherwise offers to dial the service phone, while
 * the cancel button cancels, confirms receipt or opens evaluation. Cancelling, confirming receipt
 * and a successful payment each return RESULT_OK with an "orderId" and a short "oper" code, then
 * finish the screen.
 */
package com.torsano.jalrevio.component.me.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.ActionBarActivity.BarMode;
import com.torsano.commerce.activities.ProductDetailActivity;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.OrderApi;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.PayCheckOrderUtils;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.TimeUtils;
import com.torsano.jalrevio.component.me.adapter.OrderGoodsAdapter;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.models.OrderBean;
import com.torsano.jalrevio.models.ShopOrderDetailResponse;
import com.torsano.jalrevio.models.User;
import com.torsano.jalrevio.models.request.OrderRequest;
import com.torsano.jalrevio.models.request.ShopOrderDetailRequest;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.oepay.core.PayResult;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 类描述：服务订单详情页
 */
public class MyServiceOrderDetailActivity extends CommunityActivity implements View.OnClickListener {
	/**
	 * References to views of activity_service_order_detail, bound in initViews and filled by the
	 * detail success handler.
	 */
	private TextView payTitleView;
	private TextView payPriceView;
	private TextView payFreightView;
	private TextView payNameView;
	private TextView payTelphoneView;
	private TextView payAddressView;
	private ListView orderListView;
	private TextView goodsNumView;
	private TextView realPriceView;
	private TextView goodsPriceView;
	private TextView payNoView;
	private TextView payTimeView;
	private TextView homePayView;
    private TextView reservationTimeView;
	private OrderGoodsAdapter orderItemAdapter;
	private Button entryButton;
	private Button cancelButton;
    private LinearLayout buttonContainer;
    /**
     * Holds the confirm-receipt dialog built by showReturnGoodsDialog so its button listeners can
     * dismiss it; each call replaces it with a new Dialog.
     */
    private Dialog receiveDialog;

	private String userId;
    private String sessionToken;
	private String userTel;
	/**
	 * Order id from the launching Intent. The detail, confirm-receipt and cancel requests pass it
	 * to Integer.parseInt, so it must be a decimal integer string, or those calls throw
	 * NumberFormatException.
	 */
	private String orderId = "";
	/**
	 * Order state that picks titles and button actions: 1 awaiting payment, 2 in delivery, 3
	 * finished or closed, following the status branches below. It stays 0 until a detail load
	 * succeeds.
	 */
	private int status;
	/**
	 * Last loaded detail. It is null until handleSuccess runs, and onClick, onPaySuccess and
	 * openEvaluate read it.
	 */
	private ShopOrderDetailResponse orderDetail;
	private List<OrderBean> orderBeans = new ArrayList<>();
    /**
     * Fallback status from the Intent extra "orderType" (default 2), used only when the response
     * carries an empty status.
     */
    private int orderType;
    /**
     * Source of the detail, confirm-receipt and cancel calls. Each returns an Rx Observable that
     * is subscribed on the IO scheduler and observed on the main thread.
     */
    @Inject
    OrderApi orderService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Injection must come before loadOrderDetail at the end of onCreate, which calls
        // orderService.
        App.getAppComponent().inject(this);
        setBarMode(BarMode.DEFAULT);
        userId = User.getIns(this).getUserId();
        sessionToken = ServiceModule2.getAppStorage(this).getXid();
        userTel = User.getIns(this).getTel();
        orderId = getIntent().getStringExtra("orderId");
        // Example: an Intent with orderId "105" and no orderType leaves orderType at 2, so a
        // detail with an empty status is handled as status 2.
        orderType = getIntent().getIntExtra("orderType", 2);
        // Views are bound before the request is sent because the success handler writes to them.
        initViews();
		loadOrderDetail(orderId, userId);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_service_order_detail;
	}

	/**
	 * Looks up each view by id and routes both buttons to this activity's onClick, which decides
	 * their action from status at click time.
	 */
	private void initViews() {
		payTitleView = (TextView) findViewById(R.id.payTitle);
		payPriceView = (TextView) findViewById(R.id.payPrice);
		payFreightView = (TextView) findViewById(R.id.payFreight);
		payNameView = (TextView) findViewById(R.id.payName);
		payTelphoneView = (TextView) findViewById(R.id.payTelphone);
		payAddressView = (TextView) findViewById(R.id.payAddress);
		orderListView = (ListView) findViewById(R.id.order_listview);
		goodsNumView = (TextView) findViewById(R.id.goods_num);
		goodsPriceView = (TextView) findViewById(R.id.goods_price);
		realPriceView = (TextView) findViewById(R.id.realprice);
		payNoView = (TextView) findViewById(R.id.PayNo);
		payTimeView = (TextView) findViewById(R.id.PayTime);
		homePayView = (TextView) findViewById(R.id.tv_home_pay);
		reservationTimeView = (TextView) findViewById(R.id.reservationtime);
		buttonContainer = (LinearLayout) findViewById(R.id.rlBtnContainer);
		entryButton = (Button) findViewById(R.id.entry);
		cancelButton = (Button) findViewById(R.id.cancel);
		cancelButton.setOnClickListener(this);
		entryButton.setOnClickListener(this);
	}

	private void loadOrderDetail(String orderId, String userId){
        // Builds the request from the session value held in app storage and the order id parsed to
        // int, then serializes it with ScreenUtils.toRequestBody.
        ShopOrderDetailRequest req = new ShopOrderDetailRequest(ServiceModule2.getAppStorage(this).getXid(), Integer.parseInt(orderId));
        // The call runs on Rx's IO scheduler and its result is delivered on the Android main
        // thread, so the handlers below may touch views directly. A transport error goes to the
        // ThrowableAction rather than to ResponseSubscriber.
        orderService.getOrderDetail(ScreenUtils.toRequestBody(req))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber(this) {

                    // ResponseSubscriber hands back an untyped Object; both callbacks cast it to
                    // the response type before delegating.
                    @Override
                    public void onFailedCall(Object o) {
                        handleFailure((BaseResponse<ShopOrderDetailResponse>) o);
                    }

                    @Override
                    public void onSuccessedCall(Object o) {
                        handleSuccess((BaseResponse<ShopOrderDetailResponse>) o);
                    }

                    // Stores the detail and derives status, then fills prices, receiver, items,
                    // order number, time and payment method, and only then chooses the title and
                    // buttons from status.
                    public void handleSuccess(BaseResponse<ShopOrderDetailResponse> response) {
                        orderDetail = response.getData();
                        // Example: a status of "" falls back to orderType, while "3" parses to 3;
                        // a non-numeric status throws NumberFormatException.
                        if (TextUtils.isEmpty(orderDetail.getStatus())) {
                            status = orderType;
                        } else {
                            status = Integer.parseInt(orderDetail.getStatus());//订单的状态
                        }

                        // When the amount's string form is "0.0" it is shortened to "0" before it
                        // is formatted for the total.
                        String strorderPrice = orderDetail.getOrderAmount() + "";//订单总价钱
                        if (strorderPrice.equals("0.0")) {
                            strorderPrice = "0";
                        }
                        payPriceView.setText(getResources().getString(R.string.me_order_history_total_price, ScreenUtils.formatPrice(strorderPrice)));//订单合计
                        realPriceView.setText("¥" + ScreenUtils.formatPrice(orderDetail.getRealPayAmount() + ""));
                        // With zero discount the goods line uses the two-value template (freight,
                        // order amount); otherwise a three-value template adds the discount.
                        if (orderDetail.getDiscountAmount() == 0) {
                            goodsPriceView.setText(getResources().getString(R.string.me_order_history_order_price_other, ScreenUtils.formatPrice(orderDetail.getDeliveryCost() + ""), ScreenUtils.formatPrice(orderDetail.getOrderAmount() + "")));//商品合计
                        } else {
                            goodsPriceView.setText(getResources().getString(R.string.me_order_history_order_price, ScreenUtils.formatPrice(orderDetail.getDeliveryCost() + ""), ScreenUtils.formatPrice(orderDetail.getOrderAmount() + ""), ScreenUtils.formatPrice(orderDetail.getDiscountAmount() + "")));//商品合计
                        }
                        payFreightView.setText(getResources().getString(R.string.me_order_history_freight, ScreenUtils.formatPrice(orderDetail.getDeliveryCost() + "")));//运费
                        // Receiver name, phone and address all come from getReceiverAddress().
                        payNameView.setText(getResources().getString(R.string.me_order_history_receive_name, orderDetail.getReceiverAddress().getReceiveName()));//收货人姓名
                        payTelphoneView.setText(orderDetail.getReceiverAddress().getPhone());//收货人号码
                        payAddressView.setText(getResources().getString(R.string.me_order_history_receive_address, orderDetail.getReceiverAddress().getAddress()));

                        // The adapter and the item click listener below both read
                        // getorderItemList(), so a clicked position indexes the same list.
                        showOrderItems(orderDetail.getorderItemList());//商品列表
                        // The shown count is the number of item entries, e.g. three entries give
                        // "3".
                        String goodsnum = orderDetail.getorderItemList().size() + "";
                        if (TextUtils.isEmpty(goodsnum)) {
                            goodsnum = "1";
                        }
                        goodsNumView.setText(getResources().getString(R.string.me_order_history_product_num, goodsnum));//商品数
                        payNoView.setText(getResources().getString(R.string.me_order_history_order_num, orderDetail.getOrderNo()));//订单号
                        // With no order time the view is made INVISIBLE, which keeps its space in
                        // the layout, instead of GONE.
                        if (TextUtils.isEmpty(orderDetail.getOrderTime())) {
                            payTimeView.setVisibility(View.INVISIBLE);
                        } else {
                            payTimeView.setText(getResources().getString(R.string.me_order_history_order_time, TimeUtils.getTimeStr(orderDetail.getOrderTime())));//下单时间
                        }
                        // homePay "1" shows cash payment and "0" online payment; any other value
                        // leaves the view's text unchanged.
                        if (!TextUtils.isEmpty(orderDetail.getHomePay()) && "1".equals(orderDetail.getHomePay())) {//支付方式
                            homePayView.setText(getResources().getString(R.string.settle_pay_cash));
                        } else if ("0".equals(orderDetail.getHomePay())) {//支付方式
                            homePayView.setText(getResources().getString(R.string.settle_pay_online));
                        }

                        //根据订单状态设置标题和按钮
                        if (status == 1) {
                            // Awaiting payment: the cancel button cancels the order and the entry
                            // button pays, matching the status 1 paths in onClick.
                            payTitleView.setText(R.string.me_profile_obligation);
                            cancelButton.setVisibility(View.VISIBLE);
                            cancelButton.setText(getResources().getString(R.string.crowd_order_cancel));
                            entryButton.setVisibility(View.VISIBLE);
                            entryButton.setText(getResources().getString(R.string.crowd_order_pay_text));
                        } else if (status == 2) {//待收货
                            // In delivery: the entry button always offers contact, and onClick
                            // routes it to callBusiness.
                            payTitleView.setText(getResources().getString(R.string.me_profile_ging));
                            entryButton.setVisibility(View.VISIBLE);
                            entryButton.setText(getString(R.string.shop_product_contact));
                            //配送中订单状态
                            if ("2".equals(orderDetail.getShippingStatus())) {
                                // Shipping status "2" turns the cancel button into confirm
                                // receipt; onClick checks the same condition to open
                                // showReturnGoodsDialog.
                                cancelButton.setVisibility(View.VISIBLE);
                                cancelButton.setText(getResources().getString(R.string.crowd_order_sure));
                            } else if ("0".equals(orderDetail.getOrderStatus()) && "1".equals(orderDetail.getHomePay())) {
                                // Order status "0" together with homePay "1" keeps a cancel
                                // option, which onClick's fallback path turns into confirmCancel.
                                cancelButton.setVisibility(View.VISIBLE);
                                cancelButton.setText(getResources().getString(R.string.crowd_order_cancel));
                            } else {
                                cancelButton.setVisibility(View.GONE);
                            }
                        } else if (status == 3) {//订单完成
                            // Only order status "7" counts as completed. Any other value under
                            // status 3 shows the closed title and hides both buttons.
                            if (orderDetail.getOrderStatus().equals("7")) {//订单详细的完成
                                entryButton.setBackgroundResource(R.drawable.cancel_btn_coner_bg);
                                entryButton.setTextColor(Color.parseColor("#666666"));
                                entryButton.setVisibility(View.VISIBLE);
                                entryButton.setText(R.string.shop_product_contact);
                                payTitleView.setText(R.string.me_order_trade_successed);
                                cancelButton.setVisibility(View.GONE);
                                // The cancel button starts hidden and becomes the comment button
                                // if at least one item has commentFlag "0". Later unrated items
                                // repeat the same settings.
                                for (OrderBean orderBean : orderDetail.getorderItemList()) {
                                    //判断是否评价过
                                    if ("0".equals(orderBean.getCommentFlag())) {
                                        cancelButton.setVisibility(View.VISIBLE);
                                        cancelButton.setText(getResources().getString(R.string.crowd_comment_order));
                                        cancelButton.setBackgroundResource(R.drawable.sure_btn_coner_bg);
                                        cancelButton.setTextColor(Color.parseColor("#ef0404"));
                                    }
                                }
                            } else {
                                payTitleView.setText(R.string.me_order_trade_closed);
                                cancelButton.setVisibility(View.GONE);
                                entryButton.setVisibility(View.GONE);
                            }
                        }

                        // Registered on each successful load; tapping a row opens
                        // ProductDetailActivity with that item's productId.
                        orderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(MyServiceOrderDetailActivity.this, ProductDetailActivity.class);
                                intent.putExtra("productId", orderDetail.getorderItemList().get(position).getProductId());
                                startActivity(intent);
                            }
                        });
                    }

                    // Shows the no-data toast before handing the response to ResponseSubscriber's
                    // own failure handling.
                    public void handleFailure(BaseResponse<ShopOrderDetailResponse> response) {
                        ScreenUtils.toastRes(MyServiceOrderDetailActivity.this, R.string.me_order_no_data);
                        super.onFailedCall(response);
                    }
                }, new ThrowableAction(MyServiceOrderDetailActivity.this) {
                    // Logs the throwable message under tag "svcorder", then defers to
                    // ThrowableAction's default handling.
                    @Override
                    public void onError(Throwable throwable) {
                        Log.i("svcorder", "throwable = " + throwable.getMessage());
                        super.onError(throwable);
                    }
                });
	}

	/**
	 * Creates a fresh OrderGoodsAdapter over the given list on each call, passing 0 as its third
	 * argument.
	 */
	private void showOrderItems(List<OrderBean> orderListItemList) {
		orderItemAdapter = new OrderGoodsAdapter(this, orderListItemList, 0);
		orderListView.setAdapter(orderItemAdapter);
	}

	@Override
	public void onClick(View v) {
		// Both buttons arrive here; the action depends on status and orderDetail as last set by
		// the detail load.
		switch (v.getId()) {
		case R.id.entry://客服电话/支付
			// Status 1 starts payment. Status 2 and every other status take the contact path,
			// which needs a non-empty service phone or shows a toast and returns.
			if (status == 1) {//待支付
				payOrder();
			} else if (status == 2) {//配送中--联系商家
                if (TextUtils.isEmpty(orderDetail.getServicePhone())) {
                    ScreenUtils.toastRes(this, R.string.me_order_no_business_phone);
                    return;
                }
                callBusiness(orderDetail.getServicePhone());

            }else{
                if (TextUtils.isEmpty(orderDetail.getServicePhone())) {
                    ScreenUtils.toastRes(this, R.string.me_order_no_business_phone);
                    return;
                }
                callBusiness(orderDetail.getServicePhone());
            }
			break;
		case R.id.cancel:// 取消订单/确定收货/评价
			// Order of checks: status 3 opens evaluation, status 2 with shipping status "2" asks
			// to confirm receipt, and anything else asks to cancel, but only when orderId is
			// non-empty.
			if (status == 3) {//配送完成--评价
                openEvaluate();
            } else if (status == 2 && "2".equals(orderDetail.getShippingStatus())) {
                showReturnGoodsDialog();
            } else {//取消订单
                if (!TextUtils.isEmpty(orderId)) {
                    confirmCancel(orderId);
                }
            }
			break;
		default:
			break;
		}
	}

    /**
     * Inflates a custom confirm-receipt dialog. setCancelable(false) stops the back key from
     * closing it, so only its two buttons do.
     */
    private void showReturnGoodsDialog() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.my_order_returngoods_pop_item, null);
        receiveDialog = new Dialog(this, R.style.CommonDialog);
        receiveDialog.setContentView(inflate);
        receiveDialog.setCancelable(false);
        receiveDialog.show();
        TextView title = (TextView) inflate.findViewById(R.id.pop_title);
        TextView content = (TextView) inflate.findViewById(R.id.pop_content);
        title.setText(getResources().getString(R.string.me_recive_recive));
        content.setText(getResources().getString(R.string.me_msg_service_order_receive));
        Button cancle = (Button) inflate.findViewById(R.id.dialog_cancle);
        Button entry = (Button) inflate.findViewById(R.id.dialog_entry);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                receiveDialog.dismiss();
            }
        });
        entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                receiveDialog.dismiss();
                // Dismisses first, then sends the confirm-receipt request for the stored orderId.
                confirmReceive(orderId);
            }
        });
    }

    /**
     * Posts confirm receipt for the order. On success it returns RESULT_OK with oper 3 and
     * finishes; on failure it runs the base failure handling, then shows the server's description
     * text.
     */
    private void confirmReceive (final String orderId) {

        OrderRequest req = new OrderRequest(ServiceModule2.getAppStorage(this).getXid(), Integer.parseInt(orderId));
        orderService.confirmReceipt(ScreenUtils.toRequestBody(req))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber(this) {

                    @Override
                    public void onFailedCall(Object o) {
                        handleFailure((BaseResponse) o);
                    }

                    @Override
                    public void onSuccessedCall(Object o) {
                        handleSuccess((BaseResponse) o);
                    }

                    public void handleSuccess(BaseResponse response) {
                        showToastRes(R.string.me_order_confirm_receive_success);
                        Intent in = new Intent();
                        in.putExtra("orderId", orderId);
                        // The cast makes the extra a short, so a caller must read it with
                        // getShortExtra.
                        in.putExtra("oper", (short)3);
                        setResult(RESULT_OK, in);
                        finish();
                    }

                    public void handleFailure(BaseResponse response) {
                        super.onFailedCall(response);
                        showToast(response.getDesc());
                    }
                }, new ThrowableAction(this));

    }

	/**
	 * Asks before dialing. The positive button fires ACTION_DIAL with a tel URI, which opens the
	 * dialer with the number filled in rather than placing the call.
	 */
	protected void callBusiness(final String phone) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(R.string.shop_product_contact)
                .setMessage(getString(R.string.me_order_dialog_sur_call_business, phone))
                .setPositiveButton(R.string.shop_name_call, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel://" + phone));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

	/**
	 * Hands the order id to PayCheckOrderUtils, which was built with this activity and 778; the
	 * reply is read in onActivityResult.
	 */
	public void payOrder() {
		// 获取支付检测
        PayCheckOrderUtils payCheckOrderUtils = new PayCheckOrderUtils(this,778);
        payCheckOrderUtils.getPayCheckOrder(orderId);
	}
    /**
     * Only request code 778 is handled here; every request, handled or not, still reaches
     * super.onActivityResult at the end.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // 778 is the request code for both the payment check started in payOrder and the
        // evaluation screen opened in openEvaluate, so results from either arrive in this branch.
        if (requestCode == 778) {
            if (resultCode == RESULT_OK) {
                // A RESULT_OK reply must carry a serializable PayResult under "pay_respond"; its
                // result status string picks the toast.
                PayResult returnValue = (PayResult) data.getSerializableExtra("pay_respond");

                String resultStatus = returnValue.getResultStatus();
                // Only "9000" leads to onPaySuccess; "8000", "4000", "6000" and "-1" show their
                // own toasts and keep the screen open.
                switch (resultStatus) {
                    case "9000":
                        ScreenUtils.toastText(this, getString(R.string.me_order_toast_payment_successed));
                        onPaySuccess();
                        break;
                    case "8000":
                        ScreenUtils.toastText(this, getString(R.string.me_order_toast_payment_validate));
                        break;
                    // The default label shares the "5000" case, so any unlisted status shows the
                    // payment-failed toast. The position of the cases does not matter because each
                    // one ends in break.
                    case "5000":
                    default:
                        ScreenUtils.toastText(this, getString(R.string.me_order_toast_payment_faied));
                        break;
                    case "4000":
                        ScreenUtils.toastText(this, getString(R.string.me_order_toast_payment_cancel_payment));
                        break;
                    case "6000":
                        ScreenUtils.toastText(this, getString(R.string.me_order_toast_wx_logon_invalid));
                        break;
                    case "-1":
                        ScreenUtils.toastText(this, getString(R.string.me_order_toast_authority_failed));
                        break;

                }

            } else {
                // Any non-OK result for 778 hides the cancel button.
                cancelButton.setVisibility(View.GONE);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

	/**
	 * 支付成功回调
	 */
	public void onPaySuccess() {
        // Returns RESULT_OK with oper 1. Here the "orderId" extra holds getOrderNum() from the
        // loaded detail, while the cancel and receipt paths send the Intent's order id.
        Intent in = new Intent();
        in.putExtra("orderId", orderDetail.getOrderNum());
        in.putExtra("oper", (short)1);
        setResult(RESULT_OK, in);
		finish();
	}

	/**
	 * Asks for confirmation using hard-coded button labels rather than string resources; only the
	 * positive button calls cancelOrder.
	 */
	private void confirmCancel(final String orderId) {
		new AlertDialog.Builder(this)
				.setTitle(getResources().getString(R.string.me_dialog_title))
				.setMessage(getResources().getString(R.string.me_ordermsg_cancel_order))
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// 取消订单
						cancelOrder(orderId);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}

	/**
	 * Posts the cancel request. Success returns RESULT_OK with oper 2 and finishes; failure shows
	 * the cancel-failed toast after the base handling.
	 */
	private void cancelOrder(final String orderId) {

        OrderRequest req = new OrderRequest(ServiceModule2.getAppStorage(this).getXid(), Integer.parseInt(orderId));
        orderService.cancelOrder(ScreenUtils.toRequestBody(req))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber(this) {

                    @Override
                    public void onFailedCall(Object o) {
                        handleFailure((BaseResponse) o);
                    }

                    @Override
                    public void onSuccessedCall(Object o) {
                        handleSuccess((BaseResponse) o);
                    }

                    public void handleSuccess(BaseResponse response) {
                        Intent in = new Intent();
                        in.putExtra("orderId", orderId);
                        in.putExtra("oper", (short)2);
                        setResult(RESULT_OK, in);
                        finish();
                        // finish() only schedules the activity's end, so this toast call still
                        // runs.
                        showToastRes(R.string.me_order_cancel_order_success);
                    }

                    public void handleFailure(BaseResponse response) {
                        super.onFailedCall(response);
                        showToastRes(R.string.me_order_cancel_order_failed);
                    }
                }, new ThrowableAction(this));
	}

    //评价
    private void openEvaluate() {
        // Opens EvaluateListActivity with the detail's order id converted to a string and a type
        // extra of "2".
        Intent intent = new Intent();
        intent.setClass(this, EvaluateListActivity.class);
        intent.putExtra("orderId", orderDetail.getOrderId() + "");
        intent.putExtra("type", "2");
        startActivityForResult(intent, 778);
    }
}
