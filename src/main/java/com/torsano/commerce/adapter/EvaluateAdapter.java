/*
 * Binds evaluation responses to rows that show the user's avatar and name, a rating, the creation
 * time, expandable content text, up to three images in a nested grid, an earnest-flag icon and an
 * object-name label. Expand state is kept per position. getView tags the content view with its
 * position, the view reports toggles through onExpandChanged and onCollapseChanged, and the next
 * bind of that position restores the stored state. The text width is measured once, after the
 * first layout, and then passed to setTextWithState on later binds.
 */
package com.torsano.commerce.adapter;

import android.app.Activity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.torsano.cbase.common.imageloader.ImageLoader;
import com.torsano.commerce.R;
import com.torsano.commerce.custom.ExpandableTextView;
import com.torsano.commerce.models.EvaluateResponse;
import com.torsano.commerce.models.ImageItemInfo;
import com.torsano.cwidget.widget.MaskedImage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * 评价items Adapter
 */
public class EvaluateAdapter extends BaseAdapter implements ExpandableTextView.ExpandListener {

    private Activity activity;
    private List<EvaluateResponse> evaluates;
    /**
     * Maps a list position to the ExpandableTextView expand state; getView uses 0 for any position
     * with no entry.
     */
    private SparseArray<Integer> expandStates = new SparseArray<>();
    /**
     * Stays 0 until the posted measurement in getView runs, so rows bound before the first layout
     * receive width 0.
     */
    private int textWidth;
    /**
     * When true, the object-name label is hidden for every row.
     */
    private boolean hideTicket;
    private boolean allowExpand = false;

    public EvaluateAdapter(Activity activity, List<EvaluateResponse> list, boolean hideTicket, boolean allowExpand) {
        this.activity = activity;
        this.evaluates = list;
        this.hideTicket = hideTicket;
        this.allowExpand = allowExpand;
    }

    @Override
    public int getCount() {
        if (evaluates != null && evaluates.size() > 0)
            return evaluates.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int position) {
        return evaluates.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        EvaluateViewHolder viewHolder;
        if (view == null) {
            viewHolder = new EvaluateViewHolder();
            view = View.inflate(activity, R.layout.item_shop_detail_evaluate, null);
            view.setTag(viewHolder);
        } else {
            viewHolder = (EvaluateViewHolder) view.getTag();
        }
        // The views are looked up on every bind, recycled rows included, so the holder always
        // refers to this row's views.
        viewHolder.avatar = (MaskedImage) view.findViewById(R.id.iv_surroundshopdetail_commenticon);
        viewHolder.nameView = (TextView) view.findViewById(R.id.tv_surroundshopdetail_commentname);
        viewHolder.ratingBar = (RatingBar) view.findViewById(R.id.rt_surroundshopdetail_commentitemstar);
        viewHolder.timeView = (TextView) view.findViewById(R.id.tv_surroundshopdetail_commenttime);
        viewHolder.contentView = (ExpandableTextView) view.findViewById(R.id.tv_surroundshopdetail_commentdesc);
        viewHolder.imageContainer = (LinearLayout) view.findViewById(R.id.ll_tp);
        viewHolder.underline = view.findViewById(R.id.surround_shopdetail_commentunderline);
        viewHolder.trueIcon = (ImageView) view.findViewById(R.id.iv_surroundshopdetail_commenttrue);
        viewHolder.ticketView = (TextView) view.findViewById(R.id.tv_surroundshopdetail_commentticket);

        if (position == evaluates.size() - 1) {
        }
        EvaluateResponse item = evaluates.get(position);

        //用户相关
        EvaluateResponse.UserEntity user = item.getUser();
        // When the user or the user name is null, the avatar and name are left as a recycled row
        // last set them; grade, time and content behave the same way.
        if (user != null) {
            String url = user.getImage();
            ImageLoader.loadImageDefault(activity, viewHolder.avatar, url);
            if (user.getUserName() != null) {
                viewHolder.nameView.setText(user.getUserName());
            }
        }

        //评分
        Integer grade = item.getGrade();
        if (grade != null) {
            viewHolder.ratingBar.setRating(grade);
        }

        //评价时间
        Long time = item.getCreateTime();
        if (time != null) {
            // createTime is read as epoch milliseconds and formatted in the device's default time
            // zone; a new formatter is made on each bind.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String purchaseTime = sdf.format(new Date(time));
            viewHolder.timeView.setText(purchaseTime);
        }

        //评价内容
        String desc = item.getContent();
        if (desc != null) {
            viewHolder.contentView.setText(desc);
        }

        //用户上传评价图片
        List<String> images = item.getImages();
        // A recycled row's earlier grid is removed first, so each bind adds exactly one grid or
        // none.
        viewHolder.imageContainer.removeAllViews();
        if (images != null && images.size() > 0) {
            viewHolder.imageContainer.setVisibility(View.VISIBLE);
            // At most three images are shown: 5 images give count 3, and 2 images give count 2.
            int count = 3;
            LinkedList<ImageItemInfo> imageItemInfos = new LinkedList<>();
            if (images.size() > 3) {
                count = 3;
            } else {
                count = images.size();
            }
            for (int i = 0; i < count; ++i) {
                imageItemInfos.add(new ImageItemInfo(images.get(i)));
            }
            // A new grid layout and a new ImageListAdapter are inflated for every bind that has
            // images.
            View inflateView = LayoutInflater.from(activity).inflate(R.layout.view_evaluate_list, null);
            GridView gridView = (GridView) inflateView.findViewById(R.id.gv_shop_detail);
            viewHolder.imageContainer.addView(inflateView);
            ImageListAdapter imageListAdapter = new ImageListAdapter(imageItemInfos, activity);
            imageListAdapter.setLayoutId(R.layout.item_evaluate_list);
            gridView.setAdapter(imageListAdapter);
        } else {
            viewHolder.imageContainer.setVisibility(View.GONE);
        }

        //是有定金消费以及消费券
        String flag = item.getEarnestFlag();
        // Only the exact string "1" shows the icon; null or any other value hides it.
        if (flag != null && "1".equals(flag)) {
            viewHolder.trueIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.trueIcon.setVisibility(View.GONE);
        }
        String title = item.getObjectName();
        // The label shows only when the object name is non-null and hideTicket is false.
        if (title != null && !hideTicket) {
            viewHolder.ticketView.setVisibility(View.VISIBLE);
            viewHolder.ticketView.setText(title);
        } else {
            viewHolder.ticketView.setVisibility(View.GONE);
        }

        // post defers reading the width until the view has been laid out; once it is nonzero,
        // later binds skip this step.
        if (textWidth == 0) {
            final EvaluateViewHolder finalHolder = viewHolder;
            viewHolder.contentView.post(new Runnable() {
                @Override
                public void run() {
                    textWidth = finalHolder.contentView.getWidth();
                }
            });
        }
        // The position tag is how the expand callbacks know which entry of expandStates to update.
        viewHolder.contentView.setTag(position);

        viewHolder.contentView.setExpandListener(this);
        Integer state = expandStates.get(position);
        // Null content is passed as an empty string, and a position with no recorded state starts
        // at state 0.
        viewHolder.contentView.setTextWithState(desc == null ? "" : desc.toString(), textWidth, state == null ? 0 : state.intValue());
        return view;
    }

    @Override
    public void onExpandChanged(ExpandableTextView view) {
        Object object = view.getTag();
        if (object != null && object instanceof Integer) {
            expandStates.put((Integer) object, view.getExpandState());
        }
    }

    @Override
    public void onCollapseChanged(ExpandableTextView view) {
        Object object = view.getTag();
        if (object != null && object instanceof Integer) {
            expandStates.put((Integer) object, view.getExpandState());
        }
    }

    /**
     * Holds the row's views; getView refills every field on each bind, not only when the row is
     * first inflated.
     */
    private class EvaluateViewHolder {
        TextView nameView;
        ExpandableTextView contentView;
        RatingBar ratingBar;
        MaskedImage avatar;
        TextView timeView;
        ImageView trueIcon;
        TextView ticketView;
        LinearLayout imageContainer;
        View underline;
    }
}
