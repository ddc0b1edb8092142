/*
 * Shows functions as a grid of one-span cells, padded to full rows of four. Each cell gets the
 * function's name, an icon, a badge fed by a message-count receiver, and a click handler that runs
 * the function through FunctionConfigHelper. Function id 1014 takes a longer path on tap. That
 * path may store the function in pendingFunction and report the click to the inherited item
 * listener, and handlePendingAction runs the stored function later.
 */
package com.torsano.jalrevio.component.main.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.cbase.common.imageloader.ImageLoader;
import com.torsano.cwidget.decoration.BaseItemBinder;
import com.torsano.cwidget.decoration.TaggedViewHolder;
import com.torsano.greendao.FunctionConfig;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.tools.FunctionConfigHelper;
import com.torsano.jalrevio.common.tools.MessageObserver;
import com.torsano.jalrevio.common.widgets.DefaultBadgeView;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.models.Function;
import com.torsano.jalrevio.session.FunctionPermissionManager;
import com.torsano.jalrevio.session.PrefsManager;

import java.util.List;

/**
 * Desc:网格显示模块功能
 */
public class GridFunctionItem extends BaseItemBinder<List<Function>, GridFunctionItem.ViewHolder> {
    /**
     * Source of the user flags read when function 1014 is tapped, and of clearClickOpen.
     */
    private PrefsManager callback;
    /**
     * Function held back by the 1014 path; only that path sets it, and handlePendingAction reads
     * it.
     */
    private Function pendingFunction;

    public GridFunctionItem(PrefsManager callback) {
        this.callback = callback;
    }

    protected ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_function_show, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    protected TaggedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(parent, viewType);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, List<Function> functions, int position) {
        // Positions past the list are padding cells from getItemCount. INVISIBLE hides their
        // content but keeps their space, and their click listener is removed.
        if (position < functions.size()) {
            Function function = functions.get(position);
            holder.mRlSelectionContainer.setVisibility(View.VISIBLE);

            FunctionConfig config = function.getNetConfig();
            holder.mTvTitle.setText(config.getFunctionName());

            loadFunctionIcon(holder.mIvSelection, function, config);

            bindClickListener(holder.view, function);

            // The returned badge is stored on the holder, so later binds reuse it instead of
            // attaching a new one.
            holder.badgeView = bindBadge(holder.badgeView, holder.mIvSelection, holder.mIvFlag, function);
        } else {
            holder.mRlSelectionContainer.setVisibility(View.INVISIBLE);
            holder.view.setOnClickListener(null);
        }
    }

    /**
     * Runs the stored function with the activity as context. Does nothing when none is stored or
     * the activity is finishing.
     */
    public void handlePendingAction() {
        if (pendingFunction != null && !activity.isFinishing()) {
            FunctionConfigHelper.handleFunctionAction(activity, pendingFunction);
        }
    }

    private void bindClickListener(final View targetView, final Function function) {
        targetView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Permission is checked on every tap, not at bind time, and written to the config
                // as 1 or 0 before the function is handled. A non-numeric id makes parseShort
                // throw NumberFormatException.
                FunctionConfig config = function.getNetConfig();
                short functionId = Short.parseShort(config.getFunctionId());
                config.setIsOpen(FunctionPermissionManager.isFunctionPermitted(functionId) ? 1 : 0);

                // Function 1014 runs at once when the user is not logged in, is an old user, or
                // has the screen on with auto start set. Otherwise it is stored and the item
                // listener is called with position 0 and a null item if click-open or
                // show-next-time is set. If neither is set, it runs at once.
                if (functionId == 1014) {
                    if (ServiceModule2.getAppStorage(activity).isLogined()) {
                        if (callback.isOldUser()) {
                            FunctionConfigHelper.handleFunctionAction(targetView.getContext(), function);
                        } else {
                            if (ScreenUtils.isScreenOn(activity) && callback.isAutoStart()) {
                                FunctionConfigHelper.handleFunctionAction(targetView.getContext(), function);
                            } else {
                                if (callback.isClickOpen() || callback.isShowNextTime()) {
                                    if (callback.isClickOpen()) {
                                        // Clearing click-open means it triggers this path only
                                        // once; show-next-time is left as it is.
                                        callback.clearClickOpen();
                                    }
                                    pendingFunction = function;
                                    itemClickListener.onItemClick(v, 0, null);
                                } else {
                                    FunctionConfigHelper.handleFunctionAction(targetView.getContext(), function);
                                }
                            }
                        }
                    } else {
                        FunctionConfigHelper.handleFunctionAction(targetView.getContext(), function);
                    }
                } else {
                    FunctionConfigHelper.handleFunctionAction(targetView.getContext(), function);
                }
            }
        });
    }

    private void loadFunctionIcon(ImageView mIvSelection, Function function, FunctionConfig config) {
        // Icon source in order: the config's image URL when non-empty, then the function's
        // resource id when positive, else a transparent color so a reused view loses its old icon.
        if (!TextUtils.isEmpty(config.getDefaultImg())) {
            ImageLoader.loadImageNoPlaceholder(mIvSelection.getContext(), mIvSelection, config.getDefaultImg());
        } else if (function.getDefaultImg() > 0) {
            mIvSelection.setImageResource(function.getDefaultImg());
        } else {
            mIvSelection.setImageResource(R.color.background_transparent);
        }
    }

    public DefaultBadgeView bindBadge(DefaultBadgeView badgeView, View targetView, View flagView, Function function) {
        if (badgeView == null) {
            badgeView = new DefaultBadgeView(targetView.getContext(), targetView);
        }

        int filterType = function.getFilter();

        MessageObserver.MsgCountReceiver msgCountReceiver = function.getMsgCountReceiver();
        // With a positive filter and a receiver, the badge goes to a FunctionBadgeCallback, whose
        // constructor shows the receiver's initial count at once. Otherwise the count is zeroed
        // and the flag shows only for recommended functions.
        if (filterType > 0 && msgCountReceiver != null) {
            msgCountReceiver.setCallback(filterType, new FunctionBadgeCallback(badgeView, function, flagView));
        } else {
            badgeView.setCount(0);
            if (function.getNetConfig().getIsRecommend() == 1) {
                flagView.setVisibility(View.VISIBLE);
            } else {
                flagView.setVisibility(View.GONE);
            }
        }

        return badgeView;
    }

    @Override
    public int getSpanSize(int viewType) {
        return 1;
    }

    @Override
    protected int getItemCount(List<Function> functions) {
        // Rounds up to whole rows of four. For example, 5 functions give 1 full row plus a tail of
        // 1, so 2 rows and 8 cells; 0 or null gives 0.
        int fCount = (functions == null || functions.size() == 0) ? 0 : functions.size();
        int pageSize = 4;
        int rowCount = fCount / pageSize;
        int tailCount = fCount % pageSize;
        if (tailCount > 0) rowCount++;
        return rowCount * pageSize;
    }

    static class ViewHolder extends TaggedViewHolder {
        @BindView(R.id.iv_flag)
        ImageView mIvFlag;
        @BindView(R.id.iv_selection)
        ImageView mIvSelection;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.rl_selection_container)
        RelativeLayout mRlSelectionContainer;

        DefaultBadgeView badgeView;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Keeps the badge and the recommend flag in step with a function's message count, both when
     * created and on each change.
     */
    public static class FunctionBadgeCallback extends MessageObserver.MsgCountCallback {
        private View flagView;
        private Function function;

        public FunctionBadgeCallback(View badgeBoundView, Function function, View flagView) {
            super(badgeBoundView);
            this.function = function;
            this.flagView = flagView;
            int initValue = function.getMsgCountReceiver().getInitValue(badgeBoundView.getContext(), function.getFilter());
            updateBadge(badgeBoundView.getContext(), initValue, badgeBoundView);
        }

        @Override
        protected void onMsgCountChanged(Context context, int newCount, Object badgeBoundView) {
            updateBadge(context, newCount, (View) badgeBoundView);
        }

        protected void updateBadge(Context context, int newCount, View badgeView) {
            // A DefaultBadgeView shows the number; any other view is shown only for a positive
            // count.
            if (badgeView instanceof DefaultBadgeView) {
                ((DefaultBadgeView) badgeView).setCount(newCount);
            } else {
                if (newCount > 0) {
                    badgeView.setVisibility(View.VISIBLE);
                } else {
                    badgeView.setVisibility(View.GONE);
                }
            }

            // The recommend flag shows only while there is no count: a count of 3 hides it, and a
            // count of 0 on a recommended function shows it.
            if (newCount <= 0 && function.getNetConfig().getIsRecommend() == 1) {
                flagView.setVisibility(View.VISIBLE);
            } else {
                flagView.setVisibility(View.GONE);
            }
        }
    }
}
