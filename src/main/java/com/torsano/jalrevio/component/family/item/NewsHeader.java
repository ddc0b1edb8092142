/*
 * Builds and fills a feed header that shows either a community notice or a headline article,
 * chosen once by displayType in the constructor. createView inflates the layout and sets it up for
 * one mode: an image grid for type 5, a WebView otherwise. It must run before any binding, because
 * it creates the view holder and image adapter that the binders use. bindData fetches the details
 * on an IO thread, stores the result on the main thread and calls bindNotice or bindHeadLine to
 * fill the views. Both binders also post comment and praise counts to the caller's Handler, and
 * the notice binder also posts its open-review value.
 */
package com.torsano.jalrevio.component.family.item;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.cwidget.widget.CustomGridView;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.CommunityApi;
import com.torsano.jalrevio.api.HeadLineApi;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.TimeUtils;
import com.torsano.jalrevio.common.widgets.PopupImage;
import com.torsano.jalrevio.component.family.fragment.CommentFragment;
import com.torsano.jalrevio.component.shop.adapter.ImageListAdapter;
import com.torsano.jalrevio.models.HeadLineDetialBean;
import com.torsano.jalrevio.models.ImageItemInfo;
import com.torsano.jalrevio.models.NewNoticeBean;
import com.torsano.jalrevio.models.NewsInfo;
import com.torsano.jalrevio.models.request.NoticeDetailRequest;
import com.torsano.jalrevio.session.PrefsManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

public class NewsHeader extends CommentFragment.FeedHeader{

    /**
     * These services are assigned by the inject call in the constructor; loadNotice and
     * loadHeadLine depend on them.
     */
    HeadLineApi headlineService;
    CommunityApi apiService;
    PrefsManager userSession;

    /**
     * Supplied by the caller, which decides what to do with the count and open-review messages the
     * binders post.
     */
    private Handler handler;
    private HeaderViewHolder viewHolder;
    NewsInfo newsInfo;
    /**
     * This list is shared with imageAdapter and read by position in the grid click listener. It
     * must therefore keep the same order the adapter displays.
     */
    LinkedList<ImageItemInfo> imageItems = new LinkedList<>();
    ImageListAdapter imageAdapter;
    private HeadLineDetialBean headLine;
    private NewNoticeBean notice;

    /**
     * 5：小区公告；其他：头条咨询；
     */
    private int displayType;
    private boolean hasData = false;

    /**
     * Both flags start at 0 and become 1 after the first successful load of their kind. Later
     * bindData calls then send 1 to the server instead of 0.
     */
    private int noticeRefreshFlag = 0;
    private int headLineRefreshFlag = 0;

    public NewsHeader(Activity activity, Handler handler, int displayType) {
        super(activity);
        // Injection runs before handler and displayType are stored. The expected order is
        // construction, then createView, then bindData.
        App.getAppComponent().inject(this);
        this.handler = handler;
        this.displayType = displayType;
    }

    @Override
    public View createView() {
        View _view = LayoutInflater.from(activity).inflate(R.layout.view_news_header, null);
        viewHolder = new HeaderViewHolder(_view);
        viewHolder.Images.setVisibility(View.VISIBLE);
        // The text views are blanked and the reading count set to "0", so the header shows empty
        // values until data arrives.
        viewHolder.Title.setText("");
        viewHolder.Content.setText("");
        viewHolder.Time.setText("");
        viewHolder.mTvReadingCount.setText("0");
        imageAdapter = new ImageListAdapter(this.imageItems, this.activity);
        imageAdapter.setRatio(4,3);
        imageAdapter.setLayoutId(R.layout.item_evaluate_list);
        // Type 5 hides the WebView and shows the notice images in a three-column grid. Any other
        // type hides the grid and the notice-type label and uses the WebView instead.
        if (displayType == 5) {
            viewHolder.mWv_news.setVisibility(View.GONE);
            viewHolder.GridView.setVisibility(View.VISIBLE);
            viewHolder.GridView.setAdapter(imageAdapter);
            viewHolder.GridView.setNumColumns(3);
            viewHolder.GridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes imageItems directly, the same list the adapter displays, so
                    // the clicked tile and the opened path match.
                    String path = imageItems.get(position).getPath();
                    PopupImage popImage = new PopupImage(view, activity, path);
                    popImage.show();
                }
            });
        }else {
            viewHolder.mTvNoticeType.setVisibility(View.GONE);
            viewHolder.GridView.setVisibility(View.GONE);
            viewHolder.mWv_news.setVisibility(View.VISIBLE);
            // A transparent background lets the layout behind the WebView show through.
            viewHolder.mWv_news.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
            WebSettings settings = viewHolder.mWv_news.getSettings();
            // Network images are allowed, zoom is off, and scripts, DOM storage and script-opened
            // windows are enabled for the HTML that bindHeadLine loads.
            settings.setBlockNetworkImage(false);
            settings.setSupportZoom(false);
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setDefaultTextEncodingName("UTF-8");
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setTextSize(WebSettings.TextSize.NORMAL);
            settings.setDefaultFontSize(16);
            viewHolder.mWv_news.setWebChromeClient(new WebChromeClient());
        }

        return _view;
    }

    /**
     * Does nothing while notice is null. Otherwise it fills the text views, posts two handler
     * messages and then loads the images. It touches viewHolder and imageAdapter, so createView
     * must have run first.
     */
    void bindNotice(){
        if (notice != null) {
            viewHolder.Title.setText(notice.getTitle());
            viewHolder.Content.setText(notice.getContent());
            viewHolder.Time.setText(TimeUtils.getDateByLongByPattern(notice.getNoticeBeginTime(), "yyyy-MM-dd HH:mm") + "  发布");
            viewHolder.mTvReadingCount.setText("阅读量：" + notice.getReadCount());
            viewHolder.mTvCommentCount.setText("（" + notice.getReviewcount() + "）");
            // The type label is shown only when the server sent a non-empty type string. A later
            // notice without one hides the label again.
            if (!TextUtils.isEmpty(notice.getnTypeStr())) {
                viewHolder.mTvNoticeType.setVisibility(View.VISIBLE);
                viewHolder.mTvNoticeType.setText(notice.getnTypeStr());
            } else {
                viewHolder.mTvNoticeType.setVisibility(View.GONE);
            }
            //totalCount
            Message msg = new Message();
            // Message 4 carries the review count in arg1 and the praise count in arg2. Message 3
            // carries the open-review value in arg1.
            msg.what = 4;
            msg.arg1 = notice.getReviewcount();
            msg.arg2 = notice.getPraisecount();
            this.handler.sendMessage(msg);

            //IsOpenReview
            Message openFlagMessage = new Message();
            openFlagMessage.what = 3;
            openFlagMessage.arg1 = notice.getIsOpenReview();
            this.handler.sendMessage(openFlagMessage);
            // Images are added only while the list is empty, so binding again after a refresh does
            // not duplicate them.
            if(this.imageItems.size() <= 0) {
                // This return exits the whole method; both handler messages have already been sent
                // by this point.
                if (notice.getImageList() == null || notice.getImageList().size() == 0)
                    return;
                // Walking backwards with addFirst keeps the server's order. For [a, b, c] the list
                // grows as [c], then [b, c], then [a, b, c].
                for (int i = notice.getImageList().size() - 1; i >= 0; i--) {
                    ImageItemInfo imageInfo = new ImageItemInfo(notice.getImageList().get(i));
                    this.imageItems.addFirst(imageInfo);
                }
                if (this.imageItems.size() > 0) {
                    imageAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Does nothing while headLine is null. Unlike bindNotice, it posts the counts message before
     * filling the views and sends no open-review message. The article body goes into the WebView
     * as HTML with a null base URL, and the Content text view is left untouched.
     */
    void bindHeadLine(){
        if (headLine != null) {
            Message msg = new Message();
            msg.what = 4;
            msg.arg1 = headLine.getCommentCount();
            msg.arg2 = headLine.getPraiseCount();
            this.handler.sendMessage(msg);
            viewHolder.Title.setText(headLine.getMainTitle());
            viewHolder.Time.setText(formatTime(headLine.getAuditTime()));
            viewHolder.mTvReadingCount.setText("" + headLine.getReadCount());
            viewHolder.mTvCommentCount.setText("（" + headLine.getCommentCount() + "）");
            viewHolder.mWv_news.loadDataWithBaseURL(null, headLine.getHeadlineContent(), "text/html", "UTF-8", "");
            viewHolder.mTvSourceName.setText(headLine.getSourceName());
        }
    }

    @Override
    public void bindData(int type, int id) {
        // Chooses the request by displayType and passes the current refresh flag: 0 on the first
        // load, 1 after any success.
        if (this.displayType == 5) {
            loadNotice(type, id, this.noticeRefreshFlag);
        } else {
            loadHeadLine(id, this.headLineRefreshFlag);
        }
    }

    /**
     * Builds the request from id, the session's unit id and refreshFlag. The call runs on the IO
     * scheduler and results arrive on the main thread, which lets the handlers update views.
     */
    public void loadNotice(int type,int id, int refreshFlag){
        //获取小区公告详细
        NoticeDetailRequest request = new NoticeDetailRequest();
        request.setId(id);
        request.setUnitId(userSession.getUnitId());
        request.setIsRefresh(refreshFlag);
        apiService.getNoticeDetail(request).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ResponseSubscriber(this.activity){
                    @Override
                    public void onFailedCall(Object result) {
                        handleFailure((BaseResponse) result);
                    }

                    @Override
                    public void onSuccessedCall(Object result) {
                        handleSuccess((BaseResponse) result);
                    }

                    public void handleSuccess(BaseResponse<NewNoticeBean> result) {
                        if(result.getData() != null)
                        {
                            // When data is present, the flag becomes 1 before binding. A response
                            // with no data leaves the flag and the stored notice unchanged and
                            // shows the server's description in a toast.
                            hasData = true;
                            noticeRefreshFlag = 1;
                            notice = result.getData();
                            bindNotice();
                        }
                        else {
                            ScreenUtils.showToast(NewsHeader.this.activity, result.getDesc());
                        }
                    }

                    public void handleFailure(BaseResponse<NewNoticeBean> result) {
                        // After the base failure handling runs, a response code of "432" closes
                        // the host activity.
                        super.onFailedCall(result);
                        if(result.getCode().equals("432")){
                            NewsHeader.this.getActivity().finish();
                        }
                    }
                },
                new ThrowableAction(NewsHeader.this.getActivity()));
    }

    /**
     * Sends the session xid, the id and the value in userType, which bindData fills with
     * headLineRefreshFlag. Only success is overridden here, so failures get ResponseSubscriber's
     * default handling.
     */
    public void loadHeadLine(int informationID, int userType){
        headlineService.getHeadLineDetail(userSession.getXid(), informationID, userType)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber(this.activity){
                    @Override
                    public void onSuccessedCall(Object result) {
                        handleSuccess((BaseResponse) result);
                    }

                    public void handleSuccess(BaseResponse<HeadLineDetialBean> result) {
                        if(result.getData() != null)
                        {
                            hasData = true;
                            headLineRefreshFlag = 1;
                            headLine = result.getData();
                            bindHeadLine();
                        }
                        else {
                            ScreenUtils.showToast(NewsHeader.this.activity, result.getDesc());
                        }
                    }
                },new ThrowableAction(this.activity));
    }

    @Override
    public void refresh() {
        // Adds one to newsInfo's review count when newsInfo is set. Nothing is rebound or
        // reloaded.
        if(this.newsInfo!=null) {
            newsInfo.setReviewcount(newsInfo.getReviewcount() + 1);
        }
    }

    /**
     * Formats epoch milliseconds as yyyy-MM-dd HH:mm in the default time zone. A null time fails
     * when it is unboxed for Date inside the try. That exception is printed and the empty string
     * is returned.
     */
    private String formatTime(Long time) {
        String _time = "";
        //auditTime
        if(!TextUtils.isEmpty(""+time)) {
            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date date = new Date(time);
                _time = format.format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return _time;
    }

    /**
     * ButterKnife.bind in the constructor fills each field from the inflated view using the id in
     * its annotation.
     */
    static class HeaderViewHolder {
        @BindView(R.id.tv_noticeType_newsHeader)
        TextView mTvNoticeType;

        @BindView(R.id.tv_title)
        TextView Title;

        @BindView(R.id.tv_content)
        TextView Content;

        @BindView(R.id.gv_shop_detail)
        CustomGridView GridView;

        @BindView(R.id.rl_images)
        RelativeLayout Images;

        @BindView(R.id.tv_time)
        TextView Time;

        @BindView(R.id.iv_reading_count)
        TextView mTvReadingCount;

        @BindView(R.id.tv_newestCommentCount)
        TextView mTvCommentCount;

        @BindView(R.id.wv_news)
        WebView mWv_news;

        @BindView(R.id.tv_sourceName)
        TextView mTvSourceName;

        HeaderViewHolder(View item) {
            ButterKnife.bind(this, item);
        }
    }
}
