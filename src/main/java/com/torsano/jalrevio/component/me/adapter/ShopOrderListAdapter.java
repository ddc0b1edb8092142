/*
 * Builds one row per Order for a single tab of the order list. The tab is chosen by the
 * constructor's orderStatus, 1 to 4, and decides the state text, which buttons show and what their
 * clicks send. Each row nests a CustomListView fed by an OrderGoodsAdapter with the order's goods,
 * cut to three items behind a "more" link that rebinds the full list when tapped. Button clicks go
 * to the OrderMessageHandler as a short action code plus the order and position. The exception is
 * tab 1's pay button, which calls the OnPayClickListener set through setPayListener.
 */
package com.torsano.jalrevio.component.me.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torsano.cwidget.widget.MoneyTextView;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.TimeUtils;
import com.torsano.jalrevio.common.widgets.CustomListView;
import com.torsano.jalrevio.component.me.fragment.OrderTabFragment;
import com.torsano.jalrevio.models.Order;
import com.torsano.jalrevio.models.OrderBean;

import java.util.ArrayList;
import java.util.List;

public class ShopOrderListAdapter extends ArrayAdapter<Order> {

	private List<Order> orders;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Reassigned on every getView and again inside the "more" click, so it holds the goods of the
	 * row bound or clicked last.
	 */
	private ArrayList<OrderBean> orderItems = new ArrayList<OrderBean>();
	/**
	 * The tab this adapter serves, fixed at construction; getView reads it as this.orderStatus
	 * because a local variable of the same name holds the order's own status string.
	 */
	private int orderStatus;
	private OrderTabFragment.OrderMessageHandler actionListener;
	private OnPayClickListener payListener;

	public ShopOrderListAdapter(Context context, List<Order> oBeans,
			int orderStatus, OrderTabFragment.OrderMessageHandler actionListener) {
		super(context, 0, oBeans);
		inflater = LayoutInflater.from(context);
		orders = oBeans;
		this.context = context;
		this.orderStatus = orderStatus;
		this.actionListener = actionListener;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		com.torsano.jalrevio.component.me.adapter.ShopOrderListAdapter.OrderViewHolder holder;
		if (convertView == null) {
			holder = new OrderViewHolder();
			convertView = inflater.inflate(
					R.layout.item_my_order_no_payment, null);
			holder.orderNumber = (TextView) convertView
					.findViewById(R.id.order_Number);

			holder.state = (TextView) convertView.findViewById(R.id.state);
			holder.goodsNum = (TextView) convertView
					.findViewById(R.id.goods_num);
			holder.goodsPrice = (MoneyTextView) convertView
					.findViewById(R.id.goods_price);
			holder.cancelButton = (Button) convertView
					.findViewById(R.id.cancel);
			holder.payButton = (Button) convertView.findViewById(R.id.entry);
			holder.goodsList = (CustomListView) convertView
					.findViewById(R.id.order_listview);
			holder.tuanImage = (ImageView) convertView
					.findViewById(R.id.order_tuan);
			holder.timeContainer = (LinearLayout) convertView.findViewById(R.id.llOrderTimeContainer);
			holder.orderTime = (TextView) convertView.findViewById(R.id.tvOrderTime);

			holder.moreText = (TextView) convertView.findViewById(R.id.tv_more);
			holder.moreLayout = (LinearLayout) convertView.findViewById(R.id.ly_more);
			holder.moreView = convertView.findViewById(R.id.view_more);
			holder.serviceLayout = (RelativeLayout) convertView.findViewById(R.id.rlService);
			holder.realPrice = (MoneyTextView) convertView.findViewById(R.id.realprice);
			holder.realPriceLayout = (RelativeLayout) convertView.findViewById(R.id.rl_realPrice_item_myOrder);
			holder.discountPrice = (MoneyTextView) convertView.findViewById(R.id.discountPrice);
			holder.deliveryPrice = (MoneyTextView) convertView.findViewById(R.id.deliveryPrice);

			convertView.setTag(holder);
			// Set once when the row is inflated; reused rows keep these settings.
			holder.goodsList.setEnabled(false);
			holder.goodsList.setCaptureTouchEvent(false);

		} else {
			holder = (OrderViewHolder) convertView.getTag();
		}

		// Recycled rows may have had these views hidden by an earlier order's branches below, so
		// every bind starts with all of them visible.
		holder.goodsNum.setVisibility(View.VISIBLE);
		holder.goodsPrice.setVisibility(View.VISIBLE);
		holder.discountPrice.setVisibility(View.VISIBLE);
		holder.deliveryPrice.setVisibility(View.VISIBLE);
		holder.cancelButton.setVisibility(View.VISIBLE);
		holder.payButton.setVisibility(View.VISIBLE);
		holder.realPriceLayout.setVisibility(View.VISIBLE);
		holder.serviceLayout.setVisibility(View.VISIBLE);

		// item comes from ArrayAdapter.getItem and order from the list passed in; the click
		// listeners send item.
		final Order item = getItem(position);
		final Order order = orders.get(position);
		holder.realPrice.setText("¥ "+ ScreenUtils.formatPrice(orders.get(position).getRealPayAmount()));
		holder.realPrice.formatText();
		holder.orderNumber.setText("订单编号:" + orders.get(position).getOrderNo());
		orderItems = orders.get(position).getorderItemList();
		//更多
		final int size = orderItems.size();
		List<OrderBean> shownItems = new ArrayList<>();
		// Type "3" orders are shown as one built entry from the activity fields. An empty join cost
		// leaves the price unset; parseDouble and parseInt throw NumberFormatException on any other
		// non-numeric join cost or order count.
		if(order.getOrderType().equals("3")) {
			OrderBean bean = new OrderBean();
			bean.setImage(order.getCoverImage());
			bean.setSpecification("报名单位:" + order.getUnits());
			if (!TextUtils.isEmpty(order.getJoinCost())) {
				bean.setPrice(Double.parseDouble(order.getJoinCost()));
			}
			bean.setQuantityQuantity(Integer.parseInt(order.getOrderNum() + ""));
			bean.setProductName(order.getActivityName());
			shownItems.add(bean);
		} else {
			shownItems = orderItems;
		}
		holder.goodsNum.setText("共" + orders.get(position).getOrderNum() + "件商品 ");
		// More than three goods, with the holder not yet expanded, shows only the first three plus
		// the link, e.g. five goods show items 0 to 2 and a count of 2 in the link text.
		if(size > 3 && !holder.expanded){
			shownItems = orderItems.subList(0, 3);
			holder.moreText.setText(String.format(context.getString(R.string.me_order_item_more), size - 3));
			holder.moreView.setVisibility(View.VISIBLE);
			holder.moreText.setVisibility(View.VISIBLE);
			holder.moreLayout.setVisibility(View.VISIBLE);
		} else {
			holder.moreText.setVisibility(View.GONE);
			holder.moreView.setVisibility(View.GONE);
			holder.moreLayout.setVisibility(View.GONE);
		}
		// A tap binds a new OrderGoodsAdapter over the whole list, hides the link and marks the
		// holder expanded so later binds of this holder skip the cut.
		holder.moreText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				orderItems = orders.get(position).getorderItemList();
				OrderGoodsAdapter adapter = new OrderGoodsAdapter(context, orderItems, orderStatus);
				holder.goodsList.setAdapter(adapter);
				holder.moreText.setVisibility(View.GONE);
				holder.moreView.setVisibility(View.GONE);
				holder.moreLayout.setVisibility(View.GONE);
				holder.expanded = true;
				adapter.notifyDataSetChanged();
			}
		});

		// A new goods adapter is built on each bind, so the nested list matches the row being
		// bound.
		OrderGoodsAdapter adapter = new OrderGoodsAdapter(context, shownItems, orderStatus);
		holder.goodsList.setAdapter(adapter);
		if (TextUtils.isEmpty(order.getOrderTime())) {
			holder.timeContainer.setVisibility(View.GONE);
		} else {
			holder.timeContainer.setVisibility(View.VISIBLE);
			holder.orderTime.setText(TimeUtils.getTimeStr(order.getOrderTime()));
		}
		String orderType = orders.get(position).getOrderType();
		String payStatus = orders.get(position).getPayStatus();
		// Shadows the field: from here on, orderStatus is this order's status string and
		// this.orderStatus is the tab.
		String orderStatus = orders.get(position).getOrderStatus();
		holder.tuanImage.setVisibility(View.GONE);
		String realPayAmount = orders.get(position).getRealPayAmount();
		// An empty amount or exactly "0.0" shows as "0"; other values, e.g. "12.5", go through
		// formatPrice.
		if(TextUtils.isEmpty(realPayAmount) || realPayAmount.equals("0.0")){
			realPayAmount = "0";
		} else {
			realPayAmount = ScreenUtils.formatPrice(realPayAmount);
		}
		holder.goodsPrice.setText("¥" + realPayAmount);
		// Type "3" orders with a join cost show it as the prepayment total and hide the delivery
		// and discount lines; without a join cost the real amount set above stays.
		if(order.getOrderType().equals("3")) {
			if (!TextUtils.isEmpty(order.getJoinCost())) {
				holder.goodsPrice.setText("预付款总额 ¥" + ScreenUtils.formatPrice(order.getJoinCost()));
				holder.deliveryPrice.setVisibility(View.GONE);
				holder.discountPrice.setVisibility(View.GONE);
			}
		}else {
			// A nonzero discount shows the total, the delivery fee and the discount; a zero
			// discount hides only the discount line.
			if (orders.get(position).getDiscountAmount() != 0) {
				holder.deliveryPrice.setVisibility(View.VISIBLE);
				holder.discountPrice.setVisibility(View.VISIBLE);
				holder.goodsPrice
						.setText("总额: ¥ "
								+ ScreenUtils.formatPrice(orders.get(position)
								.getOrderAmount()) + "元");
				holder.deliveryPrice
						.setText("配送费: ¥ "
								+ ScreenUtils.formatPrice(orders.get(position)
								.getDeliveryCost() + ""));
				holder.discountPrice.setText("折扣: ¥ "
						+ ScreenUtils.formatPrice(orders.get(position)
						.getDiscountAmount() + ""));

			} else {
				holder.deliveryPrice.setVisibility(View.VISIBLE);
				holder.discountPrice.setVisibility(View.GONE);
				holder.goodsPrice.setText("总额: ¥ "
								+ ScreenUtils.formatPrice(orders.get(position).getOrderAmount())
								+ "元");
				holder.deliveryPrice.setText("配送费: ¥ "
								+ ScreenUtils.formatPrice(orders.get(position)
								.getDeliveryCost() + ""));
			}
		}
		// Tab 1: the cancel button is hidden for type "1" orders and for type "2" orders with pay
		// status "2"; every branch that labels the pay button gives it the same text.
		if (this.orderStatus == 1) {
			holder.state.setText("待付款");
			holder.cancelButton.setText("取消订单");
			if (orderType.equals("2")) {
				if (payStatus.equals("0")) {
					holder.payButton.setText("付款");
				} else if (payStatus.equals("2")) {
					holder.payButton.setText("付款");
					holder.cancelButton.setVisibility(View.GONE);
				}
			} else if (orderType.equals("1")) {
				holder.payButton.setText("付款");
				holder.cancelButton.setVisibility(View.GONE);
			} else {
				holder.payButton.setText("付款");
			}
			holder.cancelButton.setBackgroundResource(R.drawable.cancel_btn_coner_bg);
			holder.cancelButton.setTextColor(Color.parseColor("#666666"));
		} else if (this.orderStatus == 2) {
			holder.state.setText("待发货"); // 待配送
			// Tab 2: cancel shows only when getHomePay is 1, and the second button's text depends
			// on whether the order is type "2".
			if (order.getHomePay() == 1) {
				holder.cancelButton.setText("取消订单");
			} else {
				holder.cancelButton.setVisibility(View.GONE);
			}

			if (orderType.equals("2")) {
				holder.payButton.setText("联系商家");
			} else {
				holder.payButton.setText("联系客服");
			}
			holder.payButton.setBackgroundResource(R.drawable.sure_btn_coner_bg);

		} else if (this.orderStatus == 3) {
			holder.state.setText("待收货"); // 待收货
			// Tab 3: the cancel button's text depends on whether the order is type "2", and both
			// buttons get their tab-3 backgrounds.
			if (orderType.equals("2")) {
				holder.cancelButton.setText("联系商家");
			} else {
				holder.cancelButton.setText("联系客服");
			}

			holder.payButton.setText("确认收货");
			holder.cancelButton.setBackgroundResource(R.drawable.cancel_btn_coner_bg);
			holder.payButton.setBackgroundResource(R.drawable.sure_btn_coner_bg);
		} else if (this.orderStatus == 4) {
			String payTypeStr;
			// Tab 4 branches on order type and then on the order's own status; type "3" orders
			// whose status is neither "2" nor "3" keep the visible defaults set at the top.
			if (orderType.equals("3")) {
				if(orderStatus.equals("2")){
					holder.serviceLayout.setVisibility(View.GONE);
					holder.goodsNum.setVisibility(View.GONE);
					holder.discountPrice.setVisibility(View.GONE);
					holder.deliveryPrice.setVisibility(View.GONE);
					holder.state.setText("已付款");
				}else if(orderStatus.equals("3")) {
					holder.serviceLayout.setVisibility(View.GONE);
					holder.goodsNum.setVisibility(View.GONE);
					holder.goodsPrice.setVisibility(View.GONE);
					holder.discountPrice.setVisibility(View.GONE);
					holder.deliveryPrice.setVisibility(View.GONE);
					holder.realPriceLayout.setVisibility(View.GONE);
					holder.state.setText("交易关闭");
				}
			} else if (orderType.equals("1")) {
				// Status "7" keeps the price block and shows the pay button only if some item has
				// comment flag "0"; any other status hides the service row, the count, the prices
				// and the real-price block.
				if (orderStatus.equals("7")) {
					holder.payButton.setVisibility(View.GONE);
					payTypeStr = "交易成功";
					holder.state.setText(payTypeStr);

					// The button is hidden first and turned back on by the first item with flag
					// "0"; later matches repeat the same settings.
					for (OrderBean orderBean : orderItems) {
						if ("0".equals(orderBean.getCommentFlag())) {
							holder.payButton.setVisibility(View.VISIBLE);
							holder.payButton.setText("评价晒单");
							holder.payButton.setBackgroundResource(R.drawable.sure_btn_coner_bg);
						}
					}
					holder.cancelButton.setText("联系客服");

					// 设置取消背景颜色
					holder.cancelButton.setBackgroundResource(R.drawable.cancel_btn_coner_bg);
				} else {
					holder.serviceLayout.setVisibility(View.GONE);
					holder.goodsNum.setVisibility(View.GONE);
					holder.goodsPrice.setVisibility(View.GONE);
					holder.discountPrice.setVisibility(View.GONE);
					holder.deliveryPrice.setVisibility(View.GONE);
					payTypeStr = "交易关闭";
					holder.state.setText(payTypeStr);
					holder.realPriceLayout.setVisibility(View.GONE);
				}
			} else if (orderType.equals("2")) {
				if (orderStatus.equals("7")) {
					holder.state.setText(context
							.getString(R.string.me_order_trade_successed));
					holder.payButton.setVisibility(View.GONE);
					// Same rule as for type "1": the button stays hidden unless at least one item
					// carries comment flag "0".
					for (OrderBean orderBean : orderItems) {
						if ("0".equals(orderBean.getCommentFlag())) {
							holder.payButton.setVisibility(View.VISIBLE);
							holder.payButton
									.setText(context
											.getString(R.string.crowd_comment_order));
							holder.payButton
									.setBackgroundResource(R.drawable.sure_btn_coner_bg);
						}
					}
					holder.cancelButton.setText(context.getString(R.string.shop_product_contact));
					holder.cancelButton.setBackgroundResource(R.drawable.cancel_btn_coner_bg);
					holder.cancelButton.setTextColor(Color.parseColor("#666666"));
				} else {
					holder.serviceLayout.setVisibility(View.GONE);
					holder.goodsNum.setVisibility(View.GONE);
					holder.goodsPrice.setVisibility(View.GONE);
					holder.discountPrice.setVisibility(View.GONE);
					holder.deliveryPrice.setVisibility(View.GONE);
					payTypeStr = context
							.getString(R.string.me_order_trade_closed);
					holder.state.setText(payTypeStr);
					holder.realPriceLayout.setVisibility(View.GONE);
				}
			}
		}
		// Keeps the nested goods list from taking focus, which would otherwise stop the outer row
		// from receiving item clicks.
		holder.goodsList.setFocusable(false);
		holder.goodsList.setFocusableInTouchMode(false);
		// Cancel sends code 1 on tabs 1 and 2 and code 2 on tabs 3 and 4; the tab is qualified
		// with ShopOrderListAdapter.this because the String local of the same name is in scope
		// here.
		holder.cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (ShopOrderListAdapter.this.orderStatus == 1) {
					actionListener.sendOrderMessage(
							(short) 1, item, position);
				} else if (ShopOrderListAdapter.this.orderStatus == 3) {
					actionListener.sendOrderMessage(
							(short) 2, item, position);
				} else if (ShopOrderListAdapter.this.orderStatus == 4) {
					actionListener.sendOrderMessage(
							(short) 2, item, position);
     			} else if (ShopOrderListAdapter.this.orderStatus == 2) {
					actionListener.sendOrderMessage(
							(short) 1, item, position);
				}
			}
		});

		holder.payButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Tab 1 calls payListener, so setPayListener must have been called before such a
				// click; tabs 2, 3 and 4 send codes 2, 6 and 7.
				if (ShopOrderListAdapter.this.orderStatus == 1) {
					payListener.onPayClick(position);
				} else if (ShopOrderListAdapter.this.orderStatus == 2) {
					actionListener.sendOrderMessage(
							(short) 2, item, position);
				} else if (ShopOrderListAdapter.this.orderStatus == 3) {
					actionListener.sendOrderMessage(
							(short) 6,
							item, position);
				} else if (ShopOrderListAdapter.this.orderStatus == 4) {
					actionListener.sendOrderMessage(
							(short) 7, item, position);
				}
			}
		});

		return convertView;
	}

	/**
	 * Stores the listener that tab 1's pay button calls; a later call replaces it.
	 */
	public void setPayListener(OnPayClickListener listener) {
		payListener = listener;
	}

	/**
	 * 支付接口
	 */
	public static interface OnPayClickListener {
		void onPayClick(int position);
	}

	class OrderViewHolder {
		private TextView orderNumber;
		private TextView state;
		private TextView goodsNum;
		private MoneyTextView goodsPrice;
		private Button cancelButton;
		private Button payButton;
		private CustomListView goodsList;
		private ImageView tuanImage;
		private LinearLayout timeContainer;
		private TextView orderTime;
		private TextView moreText;
		private LinearLayout moreLayout;
		private View moreView;
		private RelativeLayout serviceLayout;
		private RelativeLayout realPriceLayout;
		private MoneyTextView realPrice;
		private MoneyTextView discountPrice;
		private MoneyTextView deliveryPrice;
		/**
		 * Set true only by the "more" tap; while it is true, binds of this holder skip the
		 * three-item cut.
		 */
		private boolean expanded = false;
	}
}
