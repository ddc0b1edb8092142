/*
 * Feeds a folder picker list whose row 0 is an "all images" entry, with later rows mapped to
 * folders shifted by one. Row 0 sums the image counts of every folder and borrows the first
 * folder's cover. Other rows bind a folder's name, path, count and cover through Glide.
 * lastSelected marks the row that shows its indicator, and setFolders or setSelectedIndex redraw
 * the list.
 */
package me.nereo.multi_image_selector.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torsano.cwidget.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.model.Folder;

/**
 * 图片文件夹列表适配器
 */
public class FolderAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    private List<Folder> folders = new ArrayList<>();

    /**
     * Row whose indicator is visible; 0 is the all-images row.
     */
    int lastSelected = 0;
    int coverSize;

    public FolderAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        coverSize = this.context.getResources().getDimensionPixelOffset(R.dimen.folder_cover_size);
    }

    /**
     * Folders with a null image list count as zero; for example, folders holding 3, null and 5
     * images give 8.
     */
    private int countImages() {
        int result = 0;
        if (folders == null || folders.size() <= 0) {
            return result;
        }
        for (Folder folder : folders) {
            result += folder.images != null ? folder.images.size() : 0;
        }
        return result;
    }

    /**
     * 设置数据集
     */
    public void setFolders(List<Folder> folders) {
        // A non-empty list is kept by reference, not copied. A null or empty one clears the list
        // held so far, which may be a list the caller passed earlier.
        if (folders != null && folders.size() > 0) {
            this.folders = folders;
        } else {
            this.folders.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The extra row is the all-images entry, so the count is 1 even with no folders.
        return folders.size() + 1;
    }

    @Override
    public Object getItem(int i) {
        return getFolder(i);
    }

    public Folder getFolder(int i) {
        // Row 0 has no folder behind it and yields null; row i maps to folder index i - 1.
        if (i == 0) return null;
        return folders.get(i - 1);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        FolderViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.mis_list_item_folder, viewGroup, false);
            holder = new FolderViewHolder(view);
        } else {
            holder = (FolderViewHolder) view.getTag();
        }
        // The holder is null only if a recycled view carries no holder tag; such a row is returned
        // unbound.
        if (holder != null) {
            if (i == 0) {
                holder.name.setText(R.string.folder_all);
                holder.path.setText("/sdcard");
                // The total is recomputed on every bind of row 0, e.g. 8 images gives "8" followed
                // by the unit string.
                holder.size.setText(String.format("%d%s", countImages(), context.getResources().getString(R.string.photo_unit)));
                // With no folders, or no cover on the first folder, nothing is loaded and a
                // recycled cover image stays.
                if (folders.size() > 0 && folders.get(0).cover != null) {
                    Folder f = folders.get(0);
                    Glide.with(context)
                            .load(new File(f.cover.path))
                            .placeholder(R.drawable.mis_default_error)
                            .centerCrop()
                            .into(holder.cover);
                }
            } else {
                holder.bind(getFolder(i));
            }

            // Every row sets its indicator either way, so recycled rows never keep a stale
            // indicator.
            if (lastSelected == i) {
                holder.indicator.setVisibility(View.VISIBLE);
            } else {
                holder.indicator.setVisibility(View.INVISIBLE);
            }
        }
        return view;
    }

    public void setSelectedIndex(int i) {
        // An unchanged index returns early, avoiding a needless redraw.
        if (lastSelected == i)
            return;

        lastSelected = i;
        notifyDataSetChanged();
    }

    public int getSelectedIndex() {
        return lastSelected;
    }

    class FolderViewHolder {
        ImageView cover;
        TextView name;
        TextView path;
        TextView size;
        ImageView indicator;

        FolderViewHolder(View view) {
            cover = (ImageView) view.findViewById(R.id.cover);
            name = (TextView) view.findViewById(R.id.name);
            path = (TextView) view.findViewById(R.id.path);
            size = (TextView) view.findViewById(R.id.size);
            indicator = (ImageView) view.findViewById(R.id.indicator);
            // Storing the holder as the view's tag is what lets getView reuse it for recycled
            // rows.
            view.setTag(this);
        }

        void bind(Folder folder) {
            // Folders without a cover are not bound, so the row keeps its previous text and image.
            if (folder == null || folder.cover == null)
                return;
            name.setText(folder.name);
            path.setText(folder.path);
            if (folder.images != null) {
                size.setText(String.format("%d%s", folder.images.size(),context.getResources().getString(R.string.photo_unit)));
            } else {
                // When a folder has no image list, the count shows as "*" followed by the unit.
                size.setText("*"+context.getResources().getString(R.string.photo_unit));
            }
            Glide.with(context)
                    .load(new File(folder.cover.path))
                    .error(R.drawable.mis_default_error)
                    .centerCrop()
                    .into(cover);
        }
    }
}
