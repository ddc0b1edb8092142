/*
 * Shows one person's activity post as a single RecyclerView list: a header row, one row per
 * content item, an optional load-more footer, a comment header row and one row per comment.
 * getItemViewType maps each position to a row type from the content list size and hasLoadMore.
 * getContentItem, getComment and getItemCount use the same offsets, so all four must change
 * together. activityModel, whose contentStatus decides whether the footer exists, must be set
 * before any row is asked for. The footer's load-more text sends message 1 to the handler given by
 * the caller.
 */
package com.torsano.jalrevio.component.hiplay.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.cbase.common.imageloader.ImageLoader;
import com.torsano.cwidget.widget.MaskedImage;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.TimeUtils;
import com.torsano.jalrevio.models.NewsComments;
import com.torsano.jalrevio.models.PersonActivityShowListModel;

import java.util.List;

public class PersonShowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Row type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; each of 1 to 5 maps to one layout and holder class.
     */
    private final int typeHeader = 1;
    private final int typeContent = 2;
    private final int typeCommentHeader = 3;
    private final int typeComment = 4;
    private final int typeProgress = 5;
    private PersonActivityShowListModel activityModel;
    private List<PersonActivityShowListModel.ShowDetailInfoBean> contentItems;
    private List<NewsComments> comments;
    private LayoutInflater inflater;
    private Context context;
    private int screenWidth;
    private Handler loadMoreHandler;

    /**
     * The lists are kept by reference, so later changes to them are seen on the next bind;
     * screenWidth is read once, in pixels, for sizing content pictures.
     */
    public PersonShowAdapter(Context context,PersonActivityShowListModel activityModel, List<PersonActivityShowListModel.ShowDetailInfoBean> contentItems,List<NewsComments> comments,Handler loadMoreHandler){
        this.activityModel = activityModel;
        this.context = context;
        this.contentItems = contentItems;
        this.comments = comments;
        inflater = LayoutInflater.from(this.context);
        screenWidth=((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        this.loadMoreHandler = loadMoreHandler;
    }
    /**
     * Only swaps the model reference and does not refresh the list, so the caller must notify the
     * adapter for new rows or footer state to show.
     */
    public void setActivityModel(PersonActivityShowListModel activityModel) {
        this.activityModel = activityModel;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType){
            case typeHeader:
                return new ContentHeaderHolder(inflater.inflate(R.layout.head_activityshow,parent,false));
            case typeContent:
                return new ContentHolder(inflater.inflate(R.layout.item_personshow,parent,false));
            case typeCommentHeader:
                return new CommentHeaderHolder(inflater.inflate(R.layout.head_personshow_comment,parent,false));
            case typeComment:
                return new CommentHolder(inflater.inflate(R.layout.item_activityshow_comment,parent,false));
            case typeProgress:
                return new ProgressHolder(inflater.inflate(R.layout.foot_personshow_content,parent,false));
            default:
                // Not reached for types produced by getItemViewType, which returns only the five
                // codes above.
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)){
            case typeHeader:
                ContentHeaderHolder contentHeaderHolder = (ContentHeaderHolder) holder;
                // With no user name, creator type 3 uses the creator's default image and any other
                // type uses the app logo; otherwise the post's image is loaded.
                if(TextUtils.isEmpty(activityModel.userName))
                {
                    if(activityModel.creatorType == 3)
                    {
                        ImageLoader.loadImageDefault(context,contentHeaderHolder.mIvPersonshowHeadPortrait,activityModel.creatorDefaultImg);
                    }else{
                        ImageLoader.loadResourceImage(context,contentHeaderHolder.mIvPersonshowHeadPortrait,R.mipmap.ic_oe_logo);
                    }
                }else{
                    ImageLoader.loadImageDefault(context,contentHeaderHolder.mIvPersonshowHeadPortrait,activityModel.image);
                }
                contentHeaderHolder.mTvPersonshowHeadTitle.setText(activityModel.title);
                contentHeaderHolder.mTvPersonshowHeadTime.setText(TimeUtils.getDateForMinuteSecondByLong(activityModel.createTime)+"发布");
                // Appending an empty string turns the read count into text for setText.
                contentHeaderHolder.mTvPersonshowHeadViewcount.setText(this.activityModel.readCount+"");
                break;
            case typeContent:
                ContentHolder contentHolder = (ContentHolder) holder;
                PersonActivityShowListModel.ShowDetailInfoBean item = getContentItem(position);
                contentHolder.mTvTitle.setText(item.textExplain);
                // imagesWH is read as two comma-separated integers, the first stored as w and the
                // second as h; fewer than two parts or a non-number throws. On a 1080-pixel screen
                // the width is 1020 and the height is 1020 divided by h/w, so "800,400" gives 1020
                // / 0.5 = 2040. A null imagesWH or a zero in either part leaves the current layout
                // params, which may come from a recycled row.
                if(item.imagesWH!=null){
                    String size_str[] = item.imagesWH.split(",");
                    int h = Integer.parseInt(size_str[1]);
                    int w = Integer.parseInt(size_str[0]);
                    if(h != 0 && w != 0){
                        int width = screenWidth-60;
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width,(int) (width/(h*1.0/w)));
                        contentHolder.mIvPic.setLayoutParams(layoutParams);
                    }
                }
                ImageLoader.loadImageSimple(context,contentHolder.mIvPic,item.images);
                break;
            case typeComment:
                // Comment rows are indexed after the header, content, optional footer and comment
                // header rows; see getComment.
                NewsComments commentItem = getComment(position);
                NewsComments.NewsUser user = commentItem.getUser();
                CommentHolder commentHolder = (CommentHolder) holder;
                // A null user shows the app logo and an empty name, but content and time are still set.
                if(user!=null){
                    ImageLoader.loadImageDefault(context,commentHolder.mIvActivityshowCommentportrait,user.getImage());
                    commentHolder.mTvActivityshowCommentname.setText(user.getUserName());
                }else{
                    ImageLoader.loadResourceImage(context,commentHolder.mIvActivityshowCommentportrait,R.mipmap.ic_oe_logo);
                    commentHolder.mTvActivityshowCommentname.setText("");
                }
                commentHolder.mTvActivityshowCommentcontent.setText(commentItem.getContent());
                commentHolder.mTvActivityshowCommenttime.setText(
                        TimeUtils.getDetaiTimeStrByLong(commentItem.getCreateTime()/1000L, System.currentTimeMillis()/1000L));
                break;
            case typeProgress:
                final ProgressHolder progressHolder = (ProgressHolder) holder;
                // contentStatus 2: no more content, 1: loading
                if(activityModel.contentStatus == 2){
                    progressHolder.rootView.setVisibility(View.GONE);
                }else{
                    progressHolder.rootView.setVisibility(View.VISIBLE);
                    if(activityModel.contentStatus == 1){
                        progressHolder.mPbLoading.setVisibility(View.VISIBLE);
                        progressHolder.mTvPersonshowContentLoadmore.setVisibility(View.GONE);
                    }else{
                        progressHolder.mPbLoading.setVisibility(View.GONE);
                        progressHolder.mTvPersonshowContentLoadmore.setVisibility(View.VISIBLE);
                        // A new listener is set on each bind and replaces the previous one; the
                        // handler decides what message 1 triggers.
                        progressHolder.mTvPersonshowContentLoadmore.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadMoreHandler.sendEmptyMessage(1);
                            }
                        });
                    }
                }
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        boolean hasLoadMore = hasLoadMore();
        if(position == 0){
            return typeHeader;
        }else if(position > 0 && position <= contentItems.size()){
            return typeContent;
        }else if(hasLoadMore && position == contentItems.size()+1){
            return typeProgress;
        }else if(position == (hasLoadMore?contentItems.size()+2:contentItems.size()+1)){
            return typeCommentHeader;
        }else{
            return typeComment;
        }
    }
    public PersonActivityShowListModel.ShowDetailInfoBean getContentItem(int position){
        return contentItems.get(position-1);
    }
    /**
     * Subtracts the rows before the first comment: the content count plus the header, the comment
     * header and the footer when present. In the example above, position 6 gives 6 - 3 - 3 = 0,
     * the first comment.
     */
    public NewsComments getComment(int position){
        return hasLoadMore()?comments.get(position-contentItems.size()-3):comments.get(position-contentItems.size()-2);
    }

    @Override
    public int getItemCount() {
        // The null check comes first because hasLoadMore reads activityModel; with no model the
        // list is empty and no row is requested. The fixed rows are the header and comment header
        // plus the footer when present, so the example gives 3 + 2 + 3 = 8 rows.
        return activityModel == null?0:contentItems.size() + comments.size() +(hasLoadMore()?3:2);
    }
    /**
     * Counts the rows above the comment header, which also equals the comment header's position: 3
     * content items with a footer give 5.
     */
    public int getContentRowCount(){
        int count = contentItems.size()+1;
        if(hasLoadMore()){
            return count+1;
        }else{
            return count;
        }
    }
    /**
     * Any contentStatus other than 2 keeps the footer row, both while loading (1) and in states
     * that show the load-more text.
     */
    private boolean hasLoadMore(){
        return activityModel.contentStatus != 2;
    }
    static final class ContentHeaderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_personshow_head_portrait)
        MaskedImage mIvPersonshowHeadPortrait;
        @BindView(R.id.tv_personshow_head_title)
        TextView mTvPersonshowHeadTitle; //标题
        @BindView(R.id.iv_activity_timeflag)
        ImageView mIvActivityTimeflag;
        @BindView(R.id.tv_personshow_head_time)
        TextView mTvPersonshowHeadTime;//创建时间
        @BindView(R.id.tv_personshow_head_viewcount)
        TextView mTvPersonshowHeadViewcount;//浏览数
        @BindView(R.id.iv_personshow_head_viewcount_flag)
        ImageView mIvPersonshowHeadViewcountFlag;//浏览数图标
        ContentHeaderHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
    static final class ContentHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_graphicdesc_title)
        TextView mTvTitle;//配图说明
        @BindView(R.id.iv_graphicdesc_pic)
        ImageView mIvPic;//配图
        public ContentHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Has no bound views; onBindViewHolder has no case for this type and leaves the inflated
     * layout as it is.
     */
    static class CommentHeaderHolder extends RecyclerView.ViewHolder{
        public CommentHeaderHolder(View view) {
            super(view);
        }
    }
    static class CommentHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.iv_activityshow_commentportrait)
        MaskedImage mIvActivityshowCommentportrait;//头像
        @BindView(R.id.tv_activityshow_commentname)
        TextView mTvActivityshowCommentname;//用户名
        @BindView(R.id.tv_activityshow_commenttime)
        TextView mTvActivityshowCommenttime;//评论时间
        @BindView(R.id.tv_activityshow_commentcontent)
        TextView mTvActivityshowCommentcontent;//评论内容
        CommentHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
    static class ProgressHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_personshow_content_loadmore)
        TextView mTvPersonshowContentLoadmore;
        @BindView(R.id.pb_loading)
        ProgressBar mPbLoading;
        /**
         * Kept so the whole footer can be hidden when contentStatus is 2.
         */
        View rootView;
        ProgressHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            ButterKnife.bind(this, rootView);
        }
    }
}
