/*
 * Binds one order per list row for an order tab whose kind is fixed at construction by orderType.
 * getView reuses a holder kept in the row view's tag and fills in the order number, goods count,
 * price summary and creation time. It gives the nested CustomListView a fresh OrderGoodsAdapter of
 * the order's items, then sets status text, button labels and visibility from orderType and the
 * order's status fields. Button taps become OrderMessageHandler messages, except the entry button
 * on tab 1, which goes to OnItemActionListener.
 */
package com.torsano.jalrevio.component.me.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.TimeUtils;
import com.torsano.jalrevio.common.widgets.CustomListView;
import com.torsano.jalrevio.component.me.fragment.OrderTabFragment;
import com.torsano.jalrevio.models.Order;
import com.torsano.jalrevio.models.OrderBean;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends BaseAdapter {

    private Context context;
    private OnItemActionListener actionListener;
    private LayoutInflater inflater;
    private List<Order> orders;
    /**
     * This field is reassigned on every getView call, so it only ever refers to the adapter of the
     * row bound most recently.
     */
    private OrderGoodsAdapter orderItemAdapter;
    //1:为待付款、2为待收获
    private int orderType = 1;
    private OrderTabFragment.OrderMessageHandler callback;

    public OrderListAdapter(Context context, List<Order> orders, int TYPE, OrderTabFragment.OrderMessageHandler callback) {
        this.inflater = LayoutInflater.from(context);
        this.orders = orders;
        this.context = context;
        // TYPE selects the branch in getView and in both click listeners. Any value other than 1,
        // 2 or 3 leaves the status text and buttons untouched and makes both buttons send nothing.
        this.orderType = TYPE;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so an id only identifies an order while the list keeps its
        // order.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        OrderViewHolder viewHolder;
        // View lookups run only when a row is first inflated. Recycled rows get their holder back
        // from the tag, so findViewById is not repeated.
        if (convertView == null) {
            viewHolder = new OrderViewHolder();
            convertView = inflater.inflate(
                    R.layout.item_my_order_no_payment, null);
            //订单编号
            viewHolder.orderNumberView = (TextView) convertView.findViewById(R.id.order_Number);
            //订单状态
            viewHolder.stateView = (TextView) convertView.findViewById(R.id.state);
            //订单数量
            viewHolder.goodsNumView = (TextView) convertView.findViewById(R.id.goods_num);
            //订单价格
            viewHolder.goodsPriceView = (TextView) convertView.findViewById(R.id.goods_price);
            viewHolder.createTimeView = (TextView) convertView.findViewById(R.id.tv_createtime);
            //订单取消按钮
            viewHolder.cancelButton = (Button) convertView.findViewById(R.id.cancel);
            //订单支付按钮
            viewHolder.entryButton = (Button) convertView.findViewById(R.id.entry);

            viewHolder.orderListView = (CustomListView) convertView.findViewById(R.id.order_listview);
            viewHolder.tuanImage = (ImageView) convertView.findViewById(R.id.order_tuan);
            viewHolder.serviceLayout = (RelativeLayout) convertView.findViewById(R.id.rlService);
            viewHolder.realPriceView = (TextView) convertView.findViewById(R.id.realprice);
            viewHolder.moreText = (TextView) convertView.findViewById(R.id.tv_more);
            viewHolder.moreLayout = (LinearLayout) convertView.findViewById(R.id.ly_more);

            viewHolder.realPriceLayout = (RelativeLayout) convertView.findViewById(R.id.rl_realPrice_item_myOrder);
            convertView.setTag(viewHolder);
            // This is configured once at inflation because the setting stays with the view when it
            // is recycled.
            viewHolder.orderListView.setCaptureTouchEvent(false);
        } else {
            viewHolder = (OrderViewHolder) convertView.getTag();
        }

        // These are hidden on every bind, so a recycled row never keeps them visible.
        viewHolder.moreText.setVisibility(View.GONE);
        viewHolder.moreLayout.setVisibility(View.GONE);

        viewHolder.orderNumberView.setText("订单编号:" + orders.get(position).getOrderNo());
        String num = "" + orders.get(position).getOrderNum();
        if (TextUtils.isEmpty(num)) {
            num = "1";
        }
        viewHolder.goodsNumView.setText("共" + num + "件商品  实付: ");

        final Order order = orders.get(position);
        List<OrderBean> olist = new ArrayList<OrderBean>();
        olist = order.getorderItemList();
        // The goods adapter is rebuilt on each bind so the nested list shows this order's items.
        // orderType is passed on to it.
        orderItemAdapter = new OrderGoodsAdapter(context, olist, orderType);
        viewHolder.orderListView.setAdapter(orderItemAdapter);
        viewHolder.orderNumberView.setText("订单编号:" + order.getOrderNo());
        viewHolder.goodsNumView.setText("共" + order.getOrderNum() + "件商品 ");
        viewHolder.realPriceView.setText("¥ " + ScreenUtils.formatPrice(order.getRealPayAmount()));
        orders.get(position).getPayStatus();
        String status = orders.get(position).getOrderStatus();

        // A nonzero discount selects the three-placeholder template (delivery cost, order amount,
        // discount). Otherwise the two-placeholder template is used (delivery cost, order amount).
        // For example, a discount of 5 uses me_order_history_order_price.
        if (order.getDiscountAmount() != 0) {
            viewHolder.goodsPriceView.setText(context.getResources().getString(R.string.me_order_history_order_price, ScreenUtils.formatPrice("" + order.getDeliveryCost()),
                    ScreenUtils.formatPrice("" + order.getOrderAmount()), ScreenUtils.formatPrice("" + order.getDiscountAmount())));
        } else {

            viewHolder.goodsPriceView.setText(context.getResources().getString(R.string.me_order_history_order_price_other, ScreenUtils.formatPrice("" + order.getDeliveryCost()),
                    ScreenUtils.formatPrice(order.getOrderAmount())));
        }

        String shippingTime = orders.get(position).getOrderTime();
        // The raw value from getOrderTime passes through TimeUtils.getTimeStr. It is shown after
        // the me_order_hint_order_time label and a space.
        viewHolder.createTimeView.setText(context.getString(R.string.me_order_hint_order_time) + " " + TimeUtils.getTimeStr(shippingTime));
        // Tab 1 shows the unpaid status and a grey-text cancel button. Only the background of the
        // entry button is set here.
        if (orderType == 1) {
            viewHolder.realPriceLayout.setVisibility(View.VISIBLE);
            viewHolder.stateView.setText(context.getString(R.string.crowd_order_unpay));//待付款
            viewHolder.cancelButton.setVisibility(View.VISIBLE);
            viewHolder.cancelButton.setText(context.getString(R.string.crowd_order_cancel));//取消
            viewHolder.cancelButton.setBackgroundResource(R.drawable.cancel_btn_coner_bg);
            viewHolder.cancelButton.setTextColor(Color.parseColor("#666666"));
            viewHolder.entryButton.setBackgroundResource(R.drawable.sure_btn_coner_bg);
            viewHolder.serviceLayout.setVisibility(View.VISIBLE);
        } else if (orderType == 2) {
            viewHolder.realPriceLayout.setVisibility(View.VISIBLE);
            viewHolder.serviceLayout.setVisibility(View.VISIBLE);
            viewHolder.stateView.setText(context.getString(R.string.me_profile_ging));
            // Tab 2 checks two cases in order: shipping status "2" first, then order status "0"
            // together with home pay. Home pay is turned into text by + "", so anything that
            // prints as "1" matches. The first case labels the cancel button crowd_order_sure and
            // the second labels it crowd_order_cancel; both make the entry button the contact
            // action. If neither case applies, the cancel button is hidden and only the contact
            // button shows.
            if ("2".equals(order.getShippingStatus())) {
                viewHolder.cancelButton.setVisibility(View.VISIBLE);
                viewHolder.cancelButton.setText(context.getString(R.string.crowd_order_sure));//确认
                viewHolder.cancelButton.setBackgroundResource(R.drawable.cancel_btn_coner_bg);
                viewHolder.cancelButton.setTextColor(Color.parseColor("#666666"));
                viewHolder.entryButton.setText(context.getString(R.string.shop_product_contact));//联系商家
                viewHolder.entryButton.setBackgroundResource(R.drawable.sure_btn_coner_bg);
            } else if ("0".equals(order.getOrderStatus()) && "1".equals(order.getHomePay() + "")) {
                viewHolder.cancelButton.setVisibility(View.VISIBLE);
                viewHolder.cancelButton.setText(context.getString(R.string.crowd_order_cancel));//取消
                viewHolder.cancelButton.setBackgroundResource(R.drawable.cancel_btn_coner_bg);
                viewHolder.cancelButton.setTextColor(Color.parseColor("#666666"));
                viewHolder.entryButton.setText(context.getString(R.string.shop_product_contact));//联系商家
                viewHolder.entryButton.setBackgroundResource(R.drawable.sure_btn_coner_bg);
            } else {
                viewHolder.cancelButton.setVisibility(View.GONE);
                viewHolder.entryButton.setVisibility(View.VISIBLE);
                viewHolder.entryButton.setText(context.getString(R.string.shop_product_contact));//联系商家
                viewHolder.entryButton.setBackgroundResource(R.drawable.sure_btn_coner_bg);

            }
        } else if (orderType == 3) {//已完成
            // Tab 3 splits on order status "7". That case shows the price and goods sections with
            // me_order_trade_successed; any other status hides them under me_order_trade_closed.
            // The status must be non-null because equals is called on it.
            if (status.equals("7")) {
                viewHolder.realPriceLayout.setVisibility(View.VISIBLE);
                viewHolder.serviceLayout.setVisibility(View.VISIBLE);
                viewHolder.goodsNumView.setVisibility(View.VISIBLE);
                viewHolder.goodsPriceView.setVisibility(View.VISIBLE);
                viewHolder.stateView.setText(context.getString(R.string.me_order_trade_successed));
                viewHolder.entryButton.setVisibility(View.GONE);

                // The entry button starts hidden and is shown as the comment action if any item in
                // the order has comment flag "0". With an empty item list it stays hidden. olist
                // itself must be non-null.
                for (OrderBean bean : olist) {
                    if ("0".equals(bean.getCommentFlag())) {
                        viewHolder.entryButton.setVisibility(View.VISIBLE);
                        viewHolder.entryButton.setText(context.getString(R.string.crowd_comment_order));
                        viewHolder.entryButton.setBackgroundResource(R.drawable.sure_btn_coner_bg);
                    }
                }

                viewHolder.cancelButton.setVisibility(View.VISIBLE);
                viewHolder.cancelButton.setText(context.getString(R.string.shop_product_contact));//联系商家
                // The last background and color calls win, so the button ends with the cancel
                // background and grey text.
                viewHolder.cancelButton.setBackgroundResource(R.drawable.sure_btn_coner_bg);
                viewHolder.cancelButton.setTextColor(Color.parseColor("#ef0404"));
                viewHolder.cancelButton.setBackgroundResource(R.drawable.cancel_btn_coner_bg);
                viewHolder.cancelButton.setTextColor(Color.parseColor("#666666"));
            } else {
                viewHolder.serviceLayout.setVisibility(View.GONE);
                viewHolder.goodsNumView.setVisibility(View.GONE);
                viewHolder.goodsPriceView.setVisibility(View.GONE);
                viewHolder.stateView.setText(context.getString(R.string.me_order_trade_closed));//交易取消
                viewHolder.realPriceLayout.setVisibility(View.GONE);
            }
        }

        // Both listeners are replaced on every bind and capture this row's position, so taps on a
        // recycled view act on the order it now shows. Cancel sends code 1, 9 or 2 for tabs 1, 2
        // and 3.
        viewHolder.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderType == 1) {//待付款
                    callback.sendOrderMessage((short) 1, orders.get(position), position);
                } else if (orderType == 2) {//配送中
                    callback.sendOrderMessage((short) 9, orders.get(position), position);
                } else if (orderType == 3) {//已完成
                    callback.sendOrderMessage((short) 2, orders.get(position), position);
                }
            }
        });
        viewHolder.entryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On tab 1 the tap goes to OnItemActionListener, which must be set through
                // setOnItemActionListener first. Tabs 2 and 3 send codes 2 and 7 to the handler.
                if (orderType == 1) {//待付款
                    actionListener.onItemAction(position);
                } else if (orderType == 2) {
                    callback.sendOrderMessage((short) 2, orders.get(position), position);
                } else if (orderType == 3) {//已完成
                    callback.sendOrderMessage((short) 7, orders.get(position), position);
                }
            }
        });
        return convertView;
    }

    public void setOnItemActionListener(OnItemActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public interface OnItemActionListener {
        void onItemAction(int position);
    }

    /**
     * Holds the view references found once at inflation and stored in the row view's tag.
     */
    class OrderViewHolder {
        private TextView orderNumberView;
        private TextView stateView;
        private TextView goodsNumView;
        private TextView goodsPriceView;
        private Button cancelButton;
        private Button entryButton;
        private CustomListView orderListView;
        private ImageView tuanImage;
        private RelativeLayout serviceLayout;
        private TextView realPriceView;
        private TextView moreText;
        private LinearLayout moreLayout;
        private TextView createTimeView;
        private RelativeLayout realPriceLayout;
    }
}
