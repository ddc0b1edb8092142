/*
 * Feeds a four-column dynamic layout of functions in which each list entry becomes a function
 * cell, a text label or a blank filler, depending on its runtime type. The type picks a
 * DynamicItem config that answers the base adapter's questions on column space, reordering and
 * size scale, and getView inflates and binds the matching view. In normal mode a function cell
 * hands its behavior to FunctionConfigHelper. In editing mode each non-fixed cell toggles its
 * shown state, with at most seven functions shown, and posts each change to the supplied Handler
 * as message 1.
 */
package com.torsano.jalrevio.component.main.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.cbase.common.imageloader.ImageLoader;
import com.torsano.greendao.FunctionConfig;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.tools.FunctionConfigHelper;
import com.torsano.jalrevio.common.widgets.dynamiclayout.BaseDynamicAdapter;
import com.torsano.jalrevio.models.DynamicItem;
import com.torsano.jalrevio.models.Function;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FunctionAdapter extends BaseDynamicAdapter<Object> {
    /**
     * Type codes returned by getItemType; the config map and both switches in getView key on them.
     */
    public final int TYPE_FUNCTION = 1;
    public final int TYPE_LABEL = -1;
    public final int TYPE_BLANK = -2;
    private final int columnCount = 4;

    /**
     * Holds one config per type code; since getItemType returns only these three codes, every
     * lookup below finds an entry.
     */
    public final Map<Integer, DynamicItem> itemConfigs;
    private boolean editing = false;
    private Context context;
    private Handler handler;

    public FunctionAdapter(Context context, List<Object> itemList, Handler handler) {
        super(itemList);
        itemConfigs = new HashMap<>();
        itemConfigs.put(TYPE_FUNCTION, new DynamicItem(1, 1, false));
        itemConfigs.put(TYPE_BLANK, new DynamicItem(1, 1, false));
        itemConfigs.put(TYPE_LABEL, new DynamicItem(12.5f, columnCount, false));
        this.context = context;
        this.handler = handler;
    }

    @Override
    public int getColumnCount() {
        return columnCount;
    }

    @Override
    public int getItemColumnSpaceCount(int position) {
        return itemConfigs.get(getViewType(position)).getSpace();
    }

    @Override
    public boolean canReorder(int position) {
        return itemConfigs.get(getViewType(position)).isCanOrder();
    }

    @Override
    public float getSizeScale(int position) {
        return itemConfigs.get(getViewType(position)).getSizeScale();
    }

    @Override
    public View getView(View convertView, int position) {
        int type = getViewType(position);
        final Object item = getItem(position);

        // Views are created only when none is reused. The binding switch below casts convertView
        // by type, so a reused view must come from an entry of the same type.
        if (convertView == null) {
            switch (type) {
                case TYPE_LABEL: {
                    // The label layout's root must be a TextView, because the binding step casts
                    // the whole view to one.
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_function_label, null);
                }
                break;
                case TYPE_BLANK:
                    convertView = new ImageView(context);
                    convertView.setBackgroundResource(R.color.background_primary);
                    break;
                case TYPE_FUNCTION: {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_function_selection, null);
                    SelectionViewHolder viewHolder = new SelectionViewHolder(convertView);
                    convertView.setBackgroundResource(R.drawable.selector_white_bg);
                    convertView.setTag(viewHolder);
                    // The title's bottom margin and the icon container's top margin are set to
                    // zero once, at creation; reused cells keep these values.
                    RelativeLayout.LayoutParams tvTitleLp = (RelativeLayout.LayoutParams) viewHolder.mTvTitle.getLayoutParams();
                    tvTitleLp.bottomMargin = 0;
                    RelativeLayout.LayoutParams llIconContainerLp = (RelativeLayout.LayoutParams) viewHolder.mLlIconContainer.getLayoutParams();
                    llIconContainerLp.topMargin = 0;
                }
                break;
                default:
                break;
            }
        }

        switch (type) {
            case TYPE_LABEL: {
                TextView tvLabel = ((TextView) convertView);
                tvLabel.setText(item.toString());
            }
            break;
            case TYPE_BLANK: {
                ImageView blankView = (ImageView) convertView;
            }
                break;
            case TYPE_FUNCTION: {
                final Function function = (Function) item;
                FunctionConfig config = function.getNetConfig();
                SelectionViewHolder viewHolder = (SelectionViewHolder) convertView.getTag();
                // Icon order of choice: a non-empty image URL from the network config, then a
                // positive drawable id on the Function, else a transparent color so that a reused
                // cell drops its old icon.
                if(!TextUtils.isEmpty(config.getDefaultImg())){
                    ImageLoader.loadImageNoPlaceholder(context, viewHolder.mIvSelection, config.getDefaultImg());
                } else if (function.getDefaultImg() > 0) {
                    viewHolder.mIvSelection.setImageResource(function.getDefaultImg());
                } else {
                    viewHolder.mIvSelection.setImageResource(R.color.background_transparent);
                }
                // Outside editing, the control button stays hidden and FunctionConfigHelper
                // handles the cell; editing mode sets its own click handling below.
                if(!editing) {
                    FunctionConfigHelper.handleFunctionAction(context, convertView, function);
                    viewHolder.mIvControl.setVisibility(View.GONE);
                }else{
                    // 判断是否固定在首页
                    if(config.getIsFixation() == 1){
                        viewHolder.mIvControl.setVisibility(View.GONE);
                        // Setting the listener to null also drops any listener left on a reused
                        // cell from an earlier bind.
                        convertView.setOnClickListener(null);
                    }else{
                        viewHolder.mIvControl.setVisibility(View.VISIBLE);
                        updateControlIcon(viewHolder.mIvControl, function.getIsShowType());
                        convertView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Example: hiding a shown function always succeeds, while showing
                                // one when seven are already shown only shows a toast and leaves
                                // the state and the Handler untouched.
                                if(function.getIsShowType() == 0) {
                                    if (countShownFunctions() >= 7) {
                                        ScreenUtils.showToast(context, R.string.home_hint_too_much_show);
                                        return;
                                    }
                                    function.setIsShowType(1);
                                }else{
                                    function.setIsShowType(0);
                                }
                                // Message what 1 carries the changed Function. The cell is not
                                // rebound here, so its control icon changes on the next getView.
                                handler.obtainMessage(1,function).sendToTarget();
                            }
                        });
                    }
                }

                viewHolder.mTvTitle.setText(config.getFunctionName());
                // The recommend flag appears only outside editing mode, so it never shares a cell
                // with the control button.
                if(config.getIsRecommend() == 1 && !editing){
                    viewHolder.mIvFlag.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.mIvFlag.setVisibility(View.GONE);
                }
            }
            break;
            default:
                break;
        }
        return convertView;
    }

    /**
     * Scans every position and counts Function entries whose show type is 1, fixed ones included;
     * labels and blanks are skipped.
     */
    private int countShownFunctions() {
        int count = 0;
        for (int i=0; i<getCount(); i++) {
            if (getViewType(i) == TYPE_FUNCTION
                    && ((Function) getItem(i)).getIsShowType() == 1) {
                count++;
            }
        }

        return count;
    }

    private void updateControlIcon(ImageView controlIcon, int type) {
        if(type == 0){
            controlIcon.setImageResource(R.mipmap.btn_function_add);
        }else{
            controlIcon.setImageResource(R.mipmap.btn_function_remove);
        }
    }

    @Override
    public int getViewType(int position) {
        return getItemType(position);
    }

    /**
     * A null entry is a blank, a Function instance is a function cell, and any other object is a
     * label that shows its toString.
     */
    public int getItemType(int position) {
        Object item = getItem(position);

        if (null == item) {
            return TYPE_BLANK;
        } else if (item instanceof Function) {
            return TYPE_FUNCTION;
        } else {
            return TYPE_LABEL;
        }
    }

    public boolean isEditing() {
        return editing;
    }

    /**
     * Only stores the mode; cells change on their next getView, so the caller must refresh the
     * layout for the change to appear.
     */
    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    static class SelectionViewHolder {
        @BindView(R.id.iv_selection)
        ImageView mIvSelection;
        @BindView(R.id.ll_icon_container)
        LinearLayout mLlIconContainer;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.iv_flag)
        ImageView mIvFlag;
        @BindView(R.id.rl_selection_container)
        RelativeLayout mRlSelectionContainer;
        @BindView(R.id.iv_control)
        ImageView mIvControl;

        SelectionViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
