/*
 * Edits a list of text-and-picture entries in place. Each row's text box writes its changes
 * straight into that row's model. Its picture slot is either an add button or a loaded image with
 * a remove button. A remove-entry button appears only while more than one entry exists. Taps are
 * handed to listeners by position, and tapping a loaded picture previews every entry's picture,
 * starting at that one. getModels returns the backing list, so edited content is read back from
 * it.
 */
package com.torsano.jalrevio.component.hiplay.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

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

public class IllustratedEditionAdapter extends BaseListAdapter<IllustratedResultModel> {
    private AddPicListener addPicListener;
    private RemovePicListener removePicListener;
    private RemoveItemListener removeItemListener;
    private Activity activity;

    public IllustratedEditionAdapter(Context context) {
        super(context);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns the adapter's own list rather than a copy, so text typed into rows is visible
     * through it.
     */
    public List<IllustratedResultModel> getModels() {
        return items;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored. The text watcher and
        // listeners added below therefore always go onto a fresh EditText and never pile up on a
        // reused one.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_illustrated_edition, null);
        ViewHolder holder = new ViewHolder(convertView);
        CheckEmoticonUtils.check(holder.et_msg, activity);

        final IllustratedResultModel model = getItem(position);

        // A null picLocalUrl marks an entry with no picture: the remove-picture button is hidden
        // and the image acts as an add button.
        if (model.picLocalUrl == null) {
            holder.iv_close_pic.setVisibility(View.GONE);
            holder.iv_pic.setImageResource(R.mipmap.ic_activity_add_pic);
            holder.iv_pic.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    addPicListener.onAddPic(position);
                }
            });
        } else {
            if (model.picLocalUrl.startsWith("http://") || model.picLocalUrl.startsWith("https://")) {
                ImageLoader.loadImageDefault(context, holder.iv_pic, model.picLocalUrl);
            } else {
                ImageLoader.loadLocalFile(context, holder.iv_pic, model.picLocalUrl);
            }

            holder.iv_close_pic.setVisibility(View.VISIBLE);
            holder.iv_close_pic.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    removePicListener.onRemovePic(position);
                }
            });

            holder.iv_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 预览所有图片，从当前位置开始
                    List<String> imageBeanList = new ArrayList<>();
                    // Every entry's picLocalUrl is collected, including null for entries without a
                    // picture, so list indexes match adapter positions. For example, tapping row 2
                    // of four opens the preview at index 2.
                    for (int i = 0; i < items.size(); i++) {
                        imageBeanList.add(items.get(i).picLocalUrl);
                    }
                    new ImagePreview.Builder(activity).setImages(imageBeanList)
                            .setDefaultImage(R.mipmap.iv_default_image).setPosition(position).setSourceView(v).build().show();
                }
            });
        }

        holder.et_msg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (v.getId()) {
                    case R.id.et_createactivity_illustrated:
                        // Stops the parent list from intercepting touches while a finger is on the
                        // text box, and allows interception again on ACTION_UP. Returning false
                        // keeps the EditText's own touch handling.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_UP:
                                v.getParent().requestDisallowInterceptTouchEvent(false);
                                break;
                        }
                        break;
                }
                return false;
            }
        });

        holder.et_msg.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The model is fetched again by position on each change and its content is
                // replaced, so getModels always holds the latest text.
                String text = s.toString();
                IllustratedResultModel model = getItem(position);
                model.content = text;
            }
        });

        // This runs after the watcher is attached, so setText also passes through afterTextChanged
        // and writes the same text back. A null content leaves the box empty.
        if (model.content != null) {
            holder.et_msg.setText(model.content);
        }

        // With a single entry the remove-entry button is hidden, so rows can never remove the last
        // entry. From two entries up, every row shows it.
        if (getCount() > 1) {
            holder.iv_close_item.setVisibility(View.VISIBLE);
            holder.iv_close_item.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    removeItemListener.onRemoveItem(position);
                }
            });
        } else {
            holder.iv_close_item.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void setRemoveItemListener(RemoveItemListener removeItemListener) {
        this.removeItemListener = removeItemListener;
    }

    public interface RemoveItemListener {
        void onRemoveItem(int index);
    }


    public void setAddPicListener(AddPicListener addPicListener) {
        this.addPicListener = addPicListener;
    }

    public interface AddPicListener {
        void onAddPic(int index);
    }

    public void setRemovePicListener(RemovePicListener removePicListener) {
        this.removePicListener = removePicListener;
    }

    public interface RemovePicListener {
        void onRemovePic(int index);
    }

    static final class ViewHolder {
        /**
         * 详情编辑框
         */
        @BindView(R.id.et_createactivity_illustrated)
        EditText et_msg;
        /**
         * 详情图片
         */
        @BindView(R.id.iv_createactivity_illustrated_pic)
        ImageView iv_pic;
        /**
         * 照片的关闭释放
         */
        @BindView(R.id.iv_createactivity_illustrated_close_pic)
        ImageView iv_close_pic;
        /**
         * 界面的关闭释放
         */
        @BindView(R.id.iv_createactivity_illustrated_close_item)
        ImageView iv_close_item;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
