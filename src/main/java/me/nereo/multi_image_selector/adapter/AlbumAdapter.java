/*
 * Supplies one list row per album, showing the album's first image through an ImageLoader sized by
 * LoaderDefaults and the last segment of the album's path as its label. Rows are recycled through
 * a holder stored as the row's tag. The loader's cache is kept until release clears it.
 */
package me.nereo.multi_image_selector.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsano.cwidget.R;

import java.io.File;
import java.util.ArrayList;

import me.nereo.multi_image_selector.bean.SelectedImage;
import me.nereo.multi_image_selector.util.ImageLoader;
import me.nereo.multi_image_selector.util.LoaderDefaults;

public class AlbumAdapter extends BaseAdapter {

	private ArrayList<SelectedImage> albums;
	private Context context;
	private ImageLoader imageLoader;

	public AlbumAdapter(Context context, ArrayList<SelectedImage> albums) {
		this.context = context;
		this.albums = albums;
		this.imageLoader = new ImageLoader(context, LoaderDefaults.maxWidth,
				LoaderDefaults.maxHeight);
	}

	public void release() {
		if (imageLoader != null) {
			imageLoader.clearCache();
		}
	}

	@Override
	public int getCount() {
		// A null album list shows as an empty list rather than failing.
		return albums == null ? 0 : albums.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AlbumViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.selector_photo_album_lv_item, null);
			holder = new AlbumViewHolder();
			holder.image = (ImageView) convertView
					.findViewById(R.id.select_img_gridView_img);
			holder.name = (TextView) convertView
					.findViewById(R.id.select_img_gridView_path);
			convertView.setTag(holder);
		} else
			holder = (AlbumViewHolder) convertView.getTag();
		// A position past the end of the list leaves the recycled row's old content in place.
		if (position < albums.size()) {
			String path = albums.get(position).getFirstImagePath();
			holder.image.setTag(path);
			// Null or empty paths skip loading, so a recycled row then keeps its previous picture.
			if (path != null && path.length() > 0)
				imageLoader
						.displayImage(4, path,
								holder.image);
			holder.name.setText(getFileName(albums.get(position)));
		}
		return convertView;
	}

	private String getFileName(SelectedImage imageSelect) {
		String pathName = imageSelect.getPathName();
		// With no separator in the path, lastIndex is -1 and substring(0) returns the whole name;
		// for "/sdcard/DCIM" the label is "DCIM", and an empty path gives "".
		int lastIndex = pathName.lastIndexOf(File.separator);
		return pathName.length() > 0 ? pathName.substring(lastIndex + 1) : "";
	}

	private class AlbumViewHolder {
		ImageView image;
		TextView name;
	}

}
