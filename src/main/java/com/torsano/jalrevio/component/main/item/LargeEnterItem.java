/*
 * Lays out a list of EnterItemInfo entries as one row per entry, each with an icon, title,
 * category text, badge dot and divider. Tapping a row checks the stored login state and either
 * sends the user to LogonActivity or opens the entry's target screen. Each badge starts from the
 * receiver's initial count for the entry's badge type, and a callback wrapping the badge view is
 * then registered on that receiver.
 */
package com.torsano.jalrevio.component.main.item;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.cwidget.decoration.BaseItemBinder;
import com.torsano.cwidget.decoration.TaggedViewHolder;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.tools.BadgeCountCallback;
import com.torsano.jalrevio.common.tools.MessageObserver;
import com.torsano.jalrevio.common.widgets.DefaultBadgeView;
import com.torsano.jalrevio.component.account.activity.LogonActivity;
import com.torsano.jalrevio.injection.ServiceModule2;

import java.util.List;

public class LargeEnterItem extends BaseItemBinder<List<EnterItemInfo>, LargeEnterItem.ViewHolder> {

    @Override
    public TaggedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    protected void onBindViewHolder(ViewHolder viewHolder, List<EnterItemInfo> item, int position) {
        // Position indexes straight into the list, since getItemCount gives one row per entry.
        final EnterItemInfo itemInfo = item.get(position);
        viewHolder.mIvIcon.setImageResource(itemInfo.iconRes);
        viewHolder.mTvName.setText(itemInfo.titleRes);
        viewHolder.mTvMessage.setText(itemInfo.category);
        bindBadge(viewHolder.badgeView, itemInfo.badgeReceiver, itemInfo.badgeType);
        viewHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Context context = view.getContext();
                // Login is read at tap time, not at bind time, so a user who logs in later goes
                // straight to the target.
                boolean isLoggedIn = ServiceModule2.getAppStorage(context).isLogined();
                if (!isLoggedIn) {
                    context.startActivity(new Intent(context,
                            LogonActivity.class));
                    return;
                }
                // Once the user is logged in, an entry with no target class does nothing on tap.
                Class clazz = itemInfo.targetClass;
                if (clazz != null)
                    context.startActivity(new Intent(context, clazz));
            }
        });
        // Only the last row hides its divider, and INVISIBLE keeps the space so every row keeps
        // the same height. With three entries, positions 0 and 1 show it and position 2 hides it.
        if (position == item.size() - 1)
            viewHolder.mVDivider.setVisibility(View.INVISIBLE);
        else
            viewHolder.mVDivider.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getItemCount(List<EnterItemInfo> item) {
        return item == null ? 0 : item.size();
    }

    public void bindBadge(DefaultBadgeView defaultBadgeView, MessageObserver.MsgCountReceiver msgCountReceiver, int badgeType) {
        // A badge type of zero or less, or a missing receiver, resets the dot to 0 so a recycled
        // holder doesn't keep the previous entry's count.
        if (badgeType > 0 && msgCountReceiver != null) {
            int count = msgCountReceiver.getInitValue(defaultBadgeView.getContext(), badgeType);
            defaultBadgeView.setCount(count);
            // The receiver is given a callback wrapping this badge view, keyed by the same badge
            // type used for the initial read.
            msgCountReceiver.setCallback(badgeType, new BadgeCountCallback(defaultBadgeView));
        } else {
            defaultBadgeView.setCount(0);
        }

    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_large_enter, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends TaggedViewHolder {
        @BindView(R.id.iv_icon)
        ImageView mIvIcon;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_message)
        TextView mTvMessage;
        @BindView(R.id.iv_arrow)
        ImageView mIvArrow;
        @BindView(R.id.v_divider)
        View mVDivider;
        DefaultBadgeView badgeView;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The badge is built on the name view after ButterKnife.bind, so mTvName is already
            // set here.
            badgeView = new DefaultBadgeView(view.getContext(), mTvName, DefaultBadgeView.TYPE_ONLY_POINT);
        }
    }
}
