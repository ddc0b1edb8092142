/*
 * Binds each OrderBean of a list into a goods row showing the cover image, product name, a
 * description line, quantity and formatted price. The description comes from the SKU properties
 * when there are any. Otherwise it comes from the specification text, with a default label
 * resource in front unless the text already carries the prefix that ShopOrderListAdapter adds for
 * its type "3" entries. Rows are recycled through an OrderGoodsViewHolder kept in the view tag.
 */
package com.torsano.jalrevio.component.me.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsano.cbase.common.imageloader.ImageLoader;
import com.torsano.commerce.models.SkuProperty;
import com.torsano.cwidget.widget.MoneyTextView;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.models.OrderBean;

import java.util.List;

/**
 * Lists the goods of one order inside an ShopOrderListAdapter row.
 */
public class OrderGoodsAdapter extends BaseAdapter {

	private List<OrderBean> items;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Taken once from items.size() in the constructor, so getCount keeps that value even if the
	 * list changes later.
	 */
	public int count;
	private int orderStatus;

	public OrderGoodsAdapter(Context context, List<OrderBean> items,
			int orderStatus) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.items = items;
		this.context = context;
		this.count = items.size();
		this.orderStatus = orderStatus;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		OrderGoodsViewHolder holder;
		if (convertView == null) {
			holder = new OrderGoodsViewHolder();
			convertView = inflater.inflate(
					R.layout.my_order_listview_adapter_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.payImage);
			holder.title = (TextView) convertView.findViewById(R.id.payTitle);
			holder.content = (TextView) convertView
					.findViewById(R.id.payContent);
			holder.number = (TextView) convertView.findViewById(R.id.payNumber);
			holder.price = (MoneyTextView) convertView
					.findViewById(R.id.payPrice);

			convertView.setTag(holder);
		} else {
			holder = (OrderGoodsViewHolder) convertView.getTag();
		}

		// With an empty list the recycled row is returned without binding.
		if (items.size() <= 0)
			return convertView;

		OrderBean orderItems = items.get(position);

		String image = orderItems.getImage();
		if (!TextUtils.isEmpty(image) && !image.equals("")) {
			ImageLoader.loadImageNoPlaceholder(context, holder.image, image);
		} else {
			// Clearing the drawable keeps a reused row from showing the previous item's image.
			holder.image.setImageDrawable(null);
		}
		holder.title.setText(orderItems.getProductName());
		if (orderItems.getSkuPropertyList() != null
				&& orderItems.getSkuPropertyList().size() > 0) {

			// Joins every property as name:value followed by a space, e.g. Color/Red and Size/L
			// give "Color:Red Size:L " with a trailing space.
			StringBuffer sb = new StringBuffer();
			for (SkuProperty pt : orderItems.getSkuPropertyList()) {
				sb.append(pt.getPropertyName() + ":" + pt.getPropertyValue()
						+ " ");
			}
			holder.content.setText(sb.toString());
		} else {
			if(!TextUtils.isEmpty(orderItems.getSpecification())){
				if(orderItems.getSpecification().contains("报名单位:")){
					holder.content.setText(orderItems.getSpecification());
				}else {
					// A specification without the prefix gets the default label resource in front;
					// an empty one shows the label alone.
					holder.content.setText(context.getString(R.string.settle_format_specification_def)
							 + orderItems.getSpecification());
				}
			}else {
				holder.content.setText(context.getString(R.string.settle_format_specification_def));
			}
		}
		holder.number.setText("x " + orderItems.getQuantity());
		// The double price is turned into a string before formatPrice, e.g. 12.5 is passed as
		// "12.5", and the result follows the ¥ sign; formatText runs after the text and sizes are
		// set.
		holder.price.setText(
				"¥" + ScreenUtils.formatPrice(orderItems.getPrice() + ""));
		holder.price.setTextSizes(16, 12);
		holder.price.formatText();

		return convertView;
	}

	class OrderGoodsViewHolder {
		private ImageView image;
		private TextView title;
		private TextView content;
		private TextView number;
		private MoneyTextView price;
	}
}
