/*
 * Binds a list of EnterItemInfo as stacked rows, one per entry. Each row has an icon, a title and
 * a point badge, and the divider is hidden under the last row. A row uses the entry's own
 * clickListener when set. Otherwise a tap sends logged-out users to LogonActivity and logged-in
 * users to targetClass. bindBadge seeds the badge from the entry's MsgCountReceiver and registers
 * a BadgeCountCallback so later counts reach the same view.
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

public class SmallEnterItem extends BaseItemBinder<List<EnterItemInfo>, SmallEnterItem.ViewHolder>
{


    @Override
    public TaggedViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Delegates to the public createViewHolder, which returns the concrete ViewHolder type.
        return createViewHolder(parent, viewType);
    }


    @Override
    protected void onBindViewHolder(ViewHolder holder, List<EnterItemInfo> data, int position)
    {
        // position indexes data directly, because getItemCount reports one item per entry.
        final EnterItemInfo info = data.get(position);
        holder.mIvIcon.setImageResource(info.iconRes);
        holder.mLeftTv.setText(info.titleRes);
        bindBadge(holder.badgeView, info.badgeReceiver, info.badgeType);
        // A custom listener replaces the default login-checked navigation.
        if (info.clickListener != null) {
            holder.view.setOnClickListener(info.clickListener);
        }else {
            holder.view.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Context context = v.getContext();
                    // Login is checked at tap time, so a user who logs in after binding reaches
                    // the target without a rebind.
                    if (!ServiceModule2.getAppStorage(context).isLogined()) {
                        context.startActivity(new Intent(context, LogonActivity.class));
                    }
                    else {
                        Class target = info.targetClass;
                        // With no targetClass, a tap by a logged-in user does nothing.
                        if (target != null) {
                            context.startActivity(new Intent(context, target));
                        }
                    }
                }
            });
        }
        // For example, with 3 entries only position 2 hides its divider.
        if (position == data.size() - 1) {
            holder.mVDivider.setVisibility(View.GONE);
        }else {
            holder.mVDivider.setVisibility(View.VISIBLE);
        }
    }


    public void bindBadge(DefaultBadgeView view, MessageObserver.MsgCountReceiver countReceiver, int classify)
    {
        // Needs both a positive classify and a receiver. Otherwise the count is set to 0, so a
        // recycled holder does not keep an earlier row's count.
        if (classify > 0 && countReceiver != null) {
            int count = countReceiver.getInitValue(view.getContext(), classify);
            view.setCount(count);
            // The initial count is set before the callback is registered, so the badge is correct
            // before any update arrives.
            countReceiver.setCallback(classify, new BadgeCountCallback(view));
        }
        else {
            view.setCount(0);
        }
    }


    @Override
    protected int getItemCount(List<EnterItemInfo> data)
    {
        // Null yields no rows, and an empty list also yields none.
        if (data == null) return 0;
        return data.size();
    }


    public ViewHolder createViewHolder(ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View rootView = inflater.inflate(R.layout.item_mine_list, parent, false);
        return new ViewHolder(rootView);
    }

    static public class ViewHolder extends TaggedViewHolder
    {
        @BindView(R.id.iv_icon)    ImageView mIvIcon;
        @BindView(R.id.left_tv)    TextView  mLeftTv;
        @BindView(R.id.right_tv)   TextView  mRightTv;
        @BindView(R.id.v_divider) View mVDivider;

        DefaultBadgeView badgeView;
        public ViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The badge is a point-only DefaultBadgeView anchored to the title text and created
            // once per holder.
            badgeView = new DefaultBadgeView(itemView.getContext(), mLeftTv, DefaultBadgeView.TYPE_ONLY_POINT);
        }
    }

}
