/*
 * Builds the rows of an editable list in which each IllustratedResultModel pairs an optional local
 * picture with a text entry whose remaining count is shown out of 100. getView inflates a new row
 * each time. The row shows either an add-picture placeholder or the loaded picture with remove and
 * full-screen preview actions. Typing writes the text straight back into the model at that
 * position, so the items list always holds the current text. Add, picture-remove and row-remove
 * actions go by position to the listeners set through the setters, and the Activity from
 * setActivity is what the preview and the emoticon check receive.
 */
package com.torsano.jalrevio.component.hiplay.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.cbase.common.imageloader.ImageLoader;
import com.torsano.cwidget.widget.ImagePreview;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.base.BaseListAdapter;
import com.torsano.jalrevio.common.tools.CheckEmoticonUtils;
import com.torsano.jalrevio.models.request.IllustratedResultModel;

import java.util.ArrayList;
import java.util.List;

public class CreateActivityShowAdapter extends BaseListAdapter<IllustratedResultModel> {
    /**
     * Passed to the image preview and the emoticon check; it stays null until setActivity is
     * called.
     */
    private Activity activity;

    public CreateActivityShowAdapter(Context context) {
        super(context);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    //图片点击添加回调
    public interface OnAddPicClickListener {
        void onAddPicClick(int position);
    }

    //关闭图片点击回调
    public interface OnPicCloseClickListener {
        void onPicCloseClick(int position);
    }

    //关闭条目点击回调
    public interface OnItemCloseClickListener {
        void onItemCloseClick(int position);
    }

    private OnAddPicClickListener onAddPicListener;
    private OnPicCloseClickListener onPicCloseListener;
    private OnItemCloseClickListener onItemCloseListener;

    public void setOnAddPicListener(OnAddPicClickListener onAddPicListener) {
        this.onAddPicListener = onAddPicListener;
    }

    public void setOnPicCloseListener(OnPicCloseClickListener onPicCloseListener) {
        this.onPicCloseListener = onPicCloseListener;
    }

    public void setOnItemCloseListener(OnItemCloseClickListener onItemCloseListener) {
        this.onItemCloseListener = onItemCloseListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused. Each row therefore
        // gets its own holder and a single text watcher, instead of adding watchers to a reused
        // view.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_createactivityshow, null);
        final ViewHolder holder = new ViewHolder(convertView);
        final IllustratedResultModel illustratedResultModel = getItem(position);

        // A null picLocalUrl means there is no picture yet: the tile shows the add icon, and a tap
        // asks the listener to add a picture at this position.
        if (illustratedResultModel.picLocalUrl == null) {
            holder.iv_close_pic.setVisibility(View.GONE);
            holder.iv_pic.setImageResource(R.mipmap.ic_activity_add_pic);
            holder.iv_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAddPicListener.onAddPicClick(position);
                }
            });

        } else {
            // With a picture present, the close icon removes it through the listener and a tap on
            // the picture opens the preview.
            ImageLoader.loadLocalFile(context, holder.iv_pic, illustratedResultModel.picLocalUrl);
            holder.iv_close_pic.setVisibility(View.VISIBLE);
            holder.iv_close_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPicCloseListener.onPicCloseClick(position);
                }
            });

            holder.iv_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //图片放大查看
                    List<String> urls = new ArrayList<String>();
                    for (int i = 0; i < items.size(); i++) {
                        IllustratedResultModel illustratedResultModel = items.get(i);
                        urls.add(illustratedResultModel.picLocalUrl);
                    }

                    ImagePreview.Builder originalImageView = new ImagePreview.Builder(activity);
                    originalImageView.setImages(urls).setDefaultImage(R.mipmap.iv_default_image)
                            .setPosition(position)
                            .setSourceView(v)
                            .build()
                            .show();
                }
            });
        }

        holder.et_msg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When the emoticon check returns true, the change is skipped entirely, and the
                // counter and the model stay as they were for this event.
                if (CheckEmoticonUtils.recoverEmotionChar(activity, holder.et_msg, s, start, before, count)) {
                    return;
                }
                String content = s.toString();
                IllustratedResultModel illustratedResultModel = getItem(position);
                String historyContent = illustratedResultModel.content;
                int currentLength = content.length();
                // Shows the characters left out of 100; for example, 37 typed characters show 63.
                holder.tv_current_content_length.setText((100 - currentLength) + "");

                //达到限制
                if (!TextUtils.isEmpty(historyContent)
                        && historyContent.length() != currentLength
                        && currentLength == 100) {
                    Toast.makeText(context, context.getString(R.string.hiplayCreate_content_limit), Toast.LENGTH_SHORT).show();
                }

                // Writes back to the item at this position on every change, so the model holds the
                // latest text without afterTextChanged.
                getItem(position).content = content;
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The watcher is registered first, so setting the stored text here runs onTextChanged and
        // fills the counter. With null content, the counter keeps the layout's own text.
        if (illustratedResultModel.content != null) {
            holder.et_msg.setText(illustratedResultModel.content);
        }
        holder.et_msg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (v.getId()) {
                    case R.id.et_createshow_msg:
                        // Keeps the scrolling parent from taking over touches that start on the
                        // text box, so the text can scroll inside it; the hold is released on
                        // ACTION_UP.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_UP:
                                v.getParent().requestDisallowInterceptTouchEvent(false);
                                break;
                        }
                        break;
                }
                // Returning false lets the EditText still handle the touch itself.
                return false;
            }
        });

        holder.iv_close_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemCloseListener.onItemCloseClick(position);
            }
        });

        //条目数量大于1
        if (getCount() > 1) {
            holder.iv_close_item.setVisibility(View.VISIBLE);
            holder.iv_close_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemCloseListener.onItemCloseClick(position);
                }
            });
        } else {
            holder.iv_close_item.setVisibility(View.GONE);
        }

        return convertView;
    }

    static final class ViewHolder {
        @BindView(R.id.et_createshow_msg)
        EditText et_msg;
        @BindView(R.id.iv_createshow_pic)
        ImageView iv_pic;
        @BindView(R.id.iv_createshow_close_pic)
        ImageView iv_close_pic;
        @BindView(R.id.iv_createshow_close_item)
        ImageView iv_close_item;
        @BindView(R.id.tv_createshow_content_number)
        TextView tv_current_content_length;

        public ViewHolder(View view) {
            // ButterKnife fills the five fields above from the row view before getView uses them.
            ButterKnife.bind(this, view);
        }
    }
}
