/*
 * Renders a SmartHomeModelList as rows that each show two models side by side, left and right.
 * getItemCount halves the model count, and onBindViewHolder maps row position p to models 2p and
 * 2p+1, so the two must agree. createViewHolder inflates the row and sizes its containers and
 * images from values computed once from the screen width and cached in fields. Tapping a half
 * opens a web page for type 1 models; other types go through the function permission checks before
 * opening a page or showing a hint toast.
 */
package com.torsano.jalrevio.component.main.item;

import android.content.Context;
import android.content.Intent;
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
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.main.activity.MainActivity;
import com.torsano.jalrevio.component.shop.activity.CommWebviewActivity;
import com.torsano.jalrevio.models.SmartHomeModel;
import com.torsano.jalrevio.models.SmartHomeModelList;
import com.torsano.jalrevio.models.WebviewEntity;
import com.torsano.jalrevio.session.FunctionPermissionManager;

import java.util.List;

public class LifeItem extends BaseItemBinder<SmartHomeModelList, LifeItem.ViewHolder> {

    /**
     * Cached pixel sizes, where zero means not yet computed; createViewHolder fills all four on
     * its first call and reuses them for later holders.
     */
    int itemWidth = 0;
    int itemHeight = 0;
    int spacing = 0;
    int imageSize = 0;

    @Override
    public TaggedViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createViewHolder(viewGroup, i);
    }

    @Override
    protected void onBindViewHolder(ViewHolder viewHolder, SmartHomeModelList list, int position) {
        List<SmartHomeModel> models = list.getModels();
        /**
         * 每行显示左右两条数据
         */
        final SmartHomeModel model1 = models.get(position * 2);
        // With an odd model count the last model never appears, because getItemCount rounds down.
        // For 5 models, rows 0 and 1 read indices 0-3 and index 4 is skipped.
        final SmartHomeModel model2 = models.get(position * 2 + 1);
        viewHolder.mTvTitleLeft.setText(model1.getModelName());
        viewHolder.mTvDescLeft.setText(model1.getModelDesc());
        viewHolder.mTvTitleRight.setText(model2.getModelName());
        viewHolder.mTvDescRight.setText(model2.getModelDesc());
        bindPicAndClick(viewHolder.mIvPicLeft, model1, viewHolder.mRlContainerLeft);
        bindPicAndClick(viewHolder.mIvPicRight, model2, viewHolder.mRlContainerRight);

        View itemView = viewHolder.view;

        // Every row except the last gets a bottom padding of space17, and the last gets zero. The
        // last row index is size/2 - 1, matching getItemCount: 6 models give rows 0-2, and only
        // row 2 has no bottom padding. Both branches set padding because a recycled view keeps
        // whatever padding an earlier bind left.
        if (position != (list.getModels().size() / 2 - 1)) {
            itemView.setPadding(itemView.getPaddingLeft(), itemView.getPaddingTop(),
                    itemView.getPaddingRight(), getContext().getResources().getDimensionPixelOffset(R.dimen.space17));
        } else {
            itemView.setPadding(itemView.getPaddingLeft(), itemView.getPaddingTop(),
                    itemView.getPaddingRight(), 0);
        }
    }

    /**
     * Loads the model's image into one half and attaches the click handling to that half's
     * container, so the whole container is the tap target, not just the image.
     */
    private void bindPicAndClick(ImageView imageView, final SmartHomeModel model, View container) {
        ImageLoader.loadImageNoPlaceholder(imageView.getContext(), imageView, model.getImageUrl());
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model.getModelType() == 1) {
                    //H5 类型
                    WebviewEntity h5Entity = new WebviewEntity();
                    h5Entity.setTitle(model.getModelName());
                    h5Entity.setUrl(model.getLinkUrl());
                    // The entity travels under the extra key comm_key. FLAG_ACTIVITY_NEW_TASK lets
                    // the start succeed even when the view's context is not an activity.
                    Intent intent = new Intent(v.getContext(), CommWebviewActivity.class);
                    intent.putExtra("comm_key", h5Entity);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    v.getContext().startActivity(intent);
                } else {
                    // Any type other than 1 is treated as a native page. The function id string is
                    // parsed as a short, so a non-numeric or out-of-range value throws
                    // NumberFormatException inside the click.
                    short functionId = Short.parseShort(model.getPageFunctionId());
                    // The page opens only when the function is both permitted and shown; failing
                    // either check gives the not-open hint toast instead.
                    if (FunctionPermissionManager.isFunctionPermitted(functionId) && FunctionPermissionManager.isFunctionShown(functionId)) {
                        MainActivity.startPageWithPermission(v.getContext(), "living", functionId);
                    } else {
                        ScreenUtils.showToast(v.getContext(), R.string.home_hint_no_open);
                    }
                }
            }
        });
    }

    @Override
    protected int getItemCount(SmartHomeModelList list) {
        // A null list or null model list yields zero rows; otherwise integer division pairs the
        // models, so 7 models give 3 rows.
        return list == null || list.getModels() == null ? 0 : list.getModels().size() / 2;
    }

    /**
     * Holds both halves of a row; ButterKnife.bind in the constructor fills the annotated fields
     * from the inflated view.
     */
    public static class ViewHolder extends TaggedViewHolder {

        @BindView(R.id.tv_title_left)
        TextView mTvTitleLeft;
        @BindView(R.id.tv_desc_left)
        TextView mTvDescLeft;
        @BindView(R.id.iv_pic_left)
        ImageView mIvPicLeft;
        @BindView(R.id.rl_container_left)
        RelativeLayout mRlContainerLeft;
        @BindView(R.id.tv_title_right)
        TextView mTvTitleRight;
        @BindView(R.id.tv_desc_right)
        TextView mTvDescRight;
        @BindView(R.id.iv_pic_right)
        ImageView mIvPicRight;
        @BindView(R.id.rl_container_right)
        RelativeLayout mRlContainerRight;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Inflates item_home_life and applies the cached sizes to both containers and both images. The
     * sizes are overwritten on the inflated layout params, so they replace the values in the
     * layout file for every holder.
     */
    public ViewHolder createViewHolder(ViewGroup viewGroup, int i) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_home_life, viewGroup, false));
        if (itemWidth == 0) {
            final Context context = getContext();
            int totalWidth = ScreenUtils.getScreenWidth(context);
            spacing = context.getResources().getDimensionPixelOffset(R.dimen.space15);
            // Two columns share the screen width after three space15 gaps. A 1080px screen with
            // 45px spacing gives (1080 - 135) / 2 = 472px per item.
            itemWidth = (totalWidth - (spacing * 3)) / 2;
            // Container height is 51.5% of the item width and the square image side is 30%; with
            // 472px these truncate to 243px and 141px.
            itemHeight = (int) (itemWidth * 0.515f);
            imageSize = (int) (itemWidth * 0.3f);
        }
        holder.mRlContainerLeft.getLayoutParams().height = itemHeight;
        holder.mRlContainerRight.getLayoutParams().height = itemHeight;
        ViewGroup.LayoutParams picLP = holder.mIvPicLeft.getLayoutParams();
        picLP.width = imageSize;
        picLP.height = imageSize;
        picLP = holder.mIvPicRight.getLayoutParams();
        picLP.width = imageSize;
        picLP.height = imageSize;
        return holder;
    }
}
