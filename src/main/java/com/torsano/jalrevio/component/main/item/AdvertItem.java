/*
 * Binds a list of ModuleAd entries as rows, one per ad, choosing among three row layouts by each
 * ad's image type. getItemViewType maps the image type to a view type, createViewHolder inflates
 * the matching layout and holder, and bindViewHolder recomputes that view type to cast the holder,
 * load its images and caption, and pass the count and flag views to bindAdvertInfo. Each row opens
 * its ad through AdvertRouter when tapped. getItemViewType reads getData(), so that list has to be
 * the same one passed to bindViewHolder.
 */
package com.torsano.jalrevio.component.main.item;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.cbase.common.imageloader.ImageLoader;
import com.torsano.cwidget.decoration.BaseItemBinder;
import com.torsano.cwidget.decoration.TaggedViewHolder;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.session.AdvertRouter;
import com.torsano.router.model.bean.ModuleAd;

import java.util.List;

/**
 * <b>广告项</b>
 */
public class AdvertItem extends BaseItemBinder<List<ModuleAd>, TaggedViewHolder> {

    /**
     * View type ids; as constant values they can serve as switch labels, and getItemViewType
     * returns only these three.
     */
    private final int viewTypePic = 1;
    private final int viewTypeSmallPic = 2;
    private final int viewTypeLargePic = 3;

    /**
     * Each view type has its own layout and holder class, and bindViewHolder casts to the class
     * chosen here.
     */
    @Override
    protected TaggedViewHolder createViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case viewTypePic:
                View picView = LayoutInflater.from(context).inflate(R.layout.item_advert_style1, parent, false);
                return new PicViewHolder(picView);
            case viewTypeSmallPic:
                View sPicView = LayoutInflater.from(context).inflate(R.layout.item_advert_style2, parent, false);
                return new SPicViewHolder(sPicView);
            case viewTypeLargePic:
                View lPicView = LayoutInflater.from(context).inflate(R.layout.item_advert_style3, parent, false);
                return new LPicViewHolder(lPicView);
        }
        // Not reached for types from getItemViewType; any other value yields a null holder.
        return null;
    }

    @Override
    protected void bindViewHolder(TaggedViewHolder holder, List<ModuleAd> data, int position) {

        Context context = holder.view.getContext();
        // The type is recomputed from the data rather than read from the holder, so the casts
        // below hold only while the ad at this position keeps the image type it had when the
        // holder was created.
        int type = getItemViewType(position);

        // Final so the click listener below can capture it.
        final ModuleAd ad = data.get(position);

        switch (type) {
            case viewTypeLargePic:
                LPicViewHolder lpv = (LPicViewHolder) holder;

                ImageLoader.loadImageDefault(context, lpv.mIvPicture, ad.getImage());
                lpv.mTvContent.setText(ad.getAdvertName());

                bindAdvertInfo(ad, lpv.mTvCommentCount, lpv.mTvPraiseCount, lpv.mTvShareCount, lpv.mTvAdvertFlag, lpv.mLlInfoContainer);

                break;
            case viewTypeSmallPic:
                SPicViewHolder spv = (SPicViewHolder) holder;

                ImageLoader.loadImageDefault(context, spv.mIvPicture, ad.getImage());

                spv.mTvContent.setText(ad.getAdvertName());

                bindAdvertInfo(ad, spv.mTvCommentCount, spv.mTvPraiseCount, spv.mTvShareCount, spv.mTvAdvertFlag, spv.mLlInfoContainer);
                break;
            case viewTypePic:
                // The three-picture style fills image, image1 and image2; the other two styles
                // load only image.
                PicViewHolder pv = (PicViewHolder) holder;

                ImageLoader.loadImageDefault(context, pv.mIvPicture, ad.getImage());
                ImageLoader.loadImageDefault(context, pv.mIvPicture1, ad.getImage1());
                ImageLoader.loadImageDefault(context, pv.mIvPicture2, ad.getImage2());
                pv.mTvContent.setText(ad.getAdvertName());

                bindAdvertInfo(ad, pv.mTvCommentCount, pv.mTvPraiseCount, pv.mTvShareCount, pv.mTvAdvertFlag, pv.mLlInfoContainer);
                break;
        }

        // A new listener is set on every bind, so a recycled row opens the ad it currently shows.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdvertRouter.openAdvert(v.getContext(), ad);
            }
        });

    }

    /**
     * 广告点赞评论分享数据绑定
     *
     * @param ad               广告数据
     * @param mTvCommentCount  评论数
     * @param mTvPraiseCount   点赞数
     * @param mTvShareCount    分享数
     * @param mTvAdvertFlag    广告标签
     * @param mLlInfoContainer 数据父布局
     */
    private void bindAdvertInfo(ModuleAd ad, TextView mTvCommentCount, TextView mTvPraiseCount, TextView mTvShareCount, TextView mTvAdvertFlag, ViewGroup mLlInfoContainer) {

        // Becomes true as soon as any child of the info container is made visible; the container
        // is hidden only if none is.
        boolean show = false;

        //广告类型
        if (ad.getAdvertType().equals("18")) {//类型18
            Resources resources = getContext().getResources();

            // Counts are shown only for advert type "18", which must not be null because equals is
            // called on it. Each count that is 0 is hidden, others are formatted through their
            // string resource.
            if (ad.getCommentCount() == 0) {
                mTvCommentCount.setVisibility(View.GONE);
            } else {
                show = true;
                mTvCommentCount.setVisibility(View.VISIBLE);
                mTvCommentCount.setText(resources.getString(R.string.home_label_comment, ad.getCommentCount()));
            }

            if (ad.getShareCount() == 0) {
                mTvShareCount.setVisibility(View.GONE);
            } else {
                show = true;
                mTvShareCount.setVisibility(View.VISIBLE);
                mTvShareCount.setText(resources.getString(R.string.home_label_share, ad.getShareCount()));
            }

            if (ad.getPraiseCount() == 0) {
                mTvPraiseCount.setVisibility(View.GONE);
            } else {
                show = true;
                mTvPraiseCount.setVisibility(View.VISIBLE);
                mTvPraiseCount.setText(resources.getString(R.string.home_label_praise, ad.getPraiseCount()));
            }
        } else {
            // Other advert types hide all three counts, whatever their values.
            mTvPraiseCount.setVisibility(View.GONE);//点赞
            mTvShareCount.setVisibility(View.GONE);//分享
            mTvCommentCount.setVisibility(View.GONE);//评论
        }

        //是否显示广告标签
        if (ad.getIsShowAdvert() != 0) {
            // A non-zero isShowAdvert shows the flag and is enough on its own to show the
            // container.
            mTvAdvertFlag.setVisibility(View.VISIBLE);
            show = true;
        } else {
            mTvAdvertFlag.setVisibility(View.GONE);
        }

        // Example: type "18" with 3 comments, 0 shares, 0 praise and isShowAdvert 0 shows only the
        // comment text and keeps the container; all counts 0 with the flag off hides the
        // container.
        if (show)
            mLlInfoContainer.setVisibility(View.VISIBLE);
        else
            mLlInfoContainer.setVisibility(View.GONE);
    }

    /**
     * Image type 2 selects the three-picture style and 1 the large picture; every other value,
     * including 0 or unknown codes, falls back to the small picture.
     */
    @Override
    public int getItemViewType(int index) {
        List<ModuleAd> ads = getData();

        int imageType = ads.get(index).getImageType();
        if (imageType == 2) {
            return viewTypePic;
        } else if (imageType == 1) {
            return viewTypeLargePic;
        }

        return viewTypeSmallPic;
    }

    @Override
    protected int getItemCount(List<ModuleAd> ads) {
        // A null list counts as empty; otherwise there is one row per ad.
        return ads == null ? 0 : ads.size();
    }

    /**
     * Three-picture holder; besides the extra images it carries the same caption and info view ids
     * as the other two holders, so bindAdvertInfo can take views from any of them.
     */
    static class PicViewHolder extends TaggedViewHolder {
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.iv_picture)
        ImageView mIvPicture;
        @BindView(R.id.iv_picture1)
        ImageView mIvPicture1;
        @BindView(R.id.iv_picture2)
        ImageView mIvPicture2;
        @BindView(R.id.tv_share_count)
        TextView mTvShareCount;
        @BindView(R.id.tv_comment_count)
        TextView mTvCommentCount;
        @BindView(R.id.tv_praise_count)
        TextView mTvPraiseCount;
        @BindView(R.id.v_divider)
        View mVDivider;
        @BindView(R.id.ll_info_container)
        LinearLayout mLlInfoContainer;
        @BindView(R.id.tv_advert_flag)
        TextView mTvAdvertFlag;

        PicViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor fills every field before bindViewHolder first touches
            // them.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 小图
     */
    static class SPicViewHolder extends TaggedViewHolder {
        /**
         * Small-picture holder: the same ids as the three-picture holder minus the two extra
         * images.
         */
        @BindView(R.id.tv_share_count)
        TextView mTvShareCount;
        @BindView(R.id.tv_comment_count)
        TextView mTvCommentCount;
        @BindView(R.id.tv_praise_count)
        TextView mTvPraiseCount;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.iv_picture)
        ImageView mIvPicture;
        @BindView(R.id.v_divider)
        View mVDivider;
        @BindView(R.id.ll_info_container)
        LinearLayout mLlInfoContainer;
        @BindView(R.id.tv_advert_flag)
        TextView mTvAdvertFlag;

        SPicViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor fills every field before bindViewHolder first touches
            // them.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 大图
     */
    static class LPicViewHolder extends TaggedViewHolder {
        /**
         * Large-picture holder: the same field set as the small one, inflated from its own layout.
         */
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.iv_picture)
        ImageView mIvPicture;
        @BindView(R.id.tv_share_count)
        TextView mTvShareCount;
        @BindView(R.id.tv_comment_count)
        TextView mTvCommentCount;
        @BindView(R.id.tv_praise_count)
        TextView mTvPraiseCount;
        @BindView(R.id.v_divider)
        View mVDivider;
        @BindView(R.id.ll_info_container)
        LinearLayout mLlInfoContainer;
        @BindView(R.id.tv_advert_flag)
        TextView mTvAdvertFlag;

        LPicViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor fills every field before bindViewHolder first touches
            // them.
            ButterKnife.bind(this, itemView);
        }
    }
}
