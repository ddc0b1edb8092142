/*
 * Draws a load-more row that switches between a spinner and a hint text according to a
 * LoadMoreState. Callers build the state with a code, a click listener and an optional message;
 * bindViewHolder maps the code to visibility, text, an arrow icon and whether the row reacts to
 * taps. createViewHolder delegates inflation to createLoadMoreHolder.
 */
package com.torsano.commerce.items;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.commerce.R;
import com.torsano.cwidget.decoration.BaseItemBinder;
import com.torsano.cwidget.decoration.TaggedViewHolder;

/**
 * 描述：显示加载更多Item
 */
public class ShopLoadMoreItem extends BaseItemBinder <ShopLoadMoreItem.LoadMoreState, ShopLoadMoreItem.LoadMoreHolder > {

    @Override
    protected TaggedViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return createLoadMoreHolder(parent, viewType);
    }

    /**
     * Protected so a subclass can supply another layout while createViewHolder keeps delegating
     * here.
     */
    protected LoadMoreHolder createLoadMoreHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_shop_loadmore, parent, false);
        return new LoadMoreHolder(view);
    }

    @Override
    protected void bindViewHolder(LoadMoreHolder vh, LoadMoreState data, int position) {
        // Holds the hint's string resource; it stays -1 for state 2 and any code outside 1 to 5,
        // so no default text is set below.
        int drawableId = -1;
        switch (data.state) {
            case 1: // more products can be loaded
                vh.mTvHintMsg.setVisibility(View.VISIBLE);
                vh.mPbLoading.setVisibility(View.GONE);
                drawableId = R.string.shop_btn_more_product;
                // Only state 1 adds the right-hand arrow; the other text states pass all nulls,
                // removing an arrow left by an earlier binding.
                Drawable right = getContext().getResources().getDrawable(R.mipmap.ic_life_more_arrow);
                vh.mTvHintMsg.setCompoundDrawablesWithIntrinsicBounds(null, null, right, null);
                // States 1 and 3 forward taps on the whole row to the caller's listener; states 2,
                // 4 and 5 clear it.
                vh.view.setOnClickListener(data.clickListener);
                break;
            case 3: // loading failed
                vh.mTvHintMsg.setVisibility(View.VISIBLE);
                vh.mPbLoading.setVisibility(View.GONE);
                drawableId = R.string.shop_btn_load_failed;
                vh.mTvHintMsg.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                vh.view.setOnClickListener(data.clickListener);
                break;
            case 4: // no products
                vh.mTvHintMsg.setVisibility(View.VISIBLE);
                vh.mPbLoading.setVisibility(View.GONE);
                drawableId = R.string.shop_btn_empty_product;
                vh.mTvHintMsg.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                vh.view.setOnClickListener(null);
                break;
            case 5: // no more products
                vh.mTvHintMsg.setVisibility(View.VISIBLE);
                vh.mPbLoading.setVisibility(View.GONE);
                drawableId = R.string.shop_btn_no_more_product;
                vh.mTvHintMsg.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                vh.view.setOnClickListener(null);
                break;
            // The spinner replaces the hint; a message set here is still written to the hidden
            // hint.
            case 2: // loading
                vh.mTvHintMsg.setVisibility(View.GONE);
                vh.mPbLoading.setVisibility(View.VISIBLE);
                vh.view.setOnClickListener(null);
                // An unknown code matches no case, leaving visibility, icon and listener as an
                // earlier binding left them.
                break;
        }
        // A non-empty message wins: state 3 with message "timeout" shows "timeout", while state 3
        // with a null message shows shop_btn_load_failed.
        if (!TextUtils.isEmpty(data.message)) {
            vh.mTvHintMsg.setText(data.message);
        } else if (drawableId > 0) {
            vh.mTvHintMsg.setText(drawableId);
        }
    }

    @Override
    protected int getItemViewType(LoadMoreState data) {
        // 0 for a missing state, 1 otherwise.
        return data != null? 1 : 0 ;
    }

    /**
     * Has no setters, so showing a new state means passing a new instance.
     */
    public static class LoadMoreState{
        private int state;
        private View.OnClickListener clickListener;
        private String message;

        /**
         * Leaves message null, so the row falls back to the state's default text.
         */
        public LoadMoreState(int state, View.OnClickListener clickListener) {
            this.state = state;
            this.clickListener = clickListener;
        }

        public LoadMoreState(int state, View.OnClickListener clickListener, String message) {
            this.state = state;
            this.clickListener = clickListener;
            this.message = message;
        }
    }


    public static class LoadMoreHolder extends TaggedViewHolder {
        @BindView(R.id.pb_loading)
        ProgressBar mPbLoading;
        @BindView(R.id.tv_hint_msg)
        TextView mTvHintMsg;

        public LoadMoreHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
