/*
 * Drives a photo wall whose items may start with a camera tile, marked by count 1 on the first
 * item; photos have count 0. The selection lives both in each item's selected flag and in
 * selectedPositions, which keeps click order. A checkbox tap updates both, reports to the
 * ResultCallback and redraws. An image tap opens a preview through ImageSelectorLauncher, with
 * positions shifted past the camera tile. A DataSetObserver re-reads the camera flag on each data
 * change until release unregisters it and clears the loader cache.
 */
package me.nereo.multi_image_selector.adapter;

import android.app.Activity;
import android.database.DataSetObserver;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;
import android.widget.Toast;

import com.torsano.cwidget.R;

import java.util.ArrayList;
import java.util.LinkedList;

import me.nereo.multi_image_selector.callback.ResultCallback;
import me.nereo.multi_image_selector.bean.ImageOption;
import me.nereo.multi_image_selector.util.ImageLoader;
import me.nereo.multi_image_selector.util.ImageSelectorLauncher;
import me.nereo.multi_image_selector.util.LoaderDefaults;

/**
 * 相册Adapter
 */
public class PhotoWallAdapter extends BaseAdapter {
	// 如何首项是拍照则为true，否则默认无照相功能
	private boolean firstIsCamera = false;

	private ArrayList<ImageOption> items = null;

	private Activity activity;
	private ResultCallback listener;
	private int maxSelection = 1;
	private ImageLoader imageLoader;
	private final ArrayList<String> paths;
	/**
	 * Adapter positions of the selected photos in the order they were chosen, so a photo's badge
	 * number is its index here plus one.
	 */
	public LinkedList<Integer> selectedPositions = new LinkedList<Integer>();
	private int thumbWidth;
	private int thumbHeight;

	/**
	 * constructor 构造
	 * 
	 * @param activity
	 *            Activity
	 * @param allItems
	 *            contains all items data
	 */
	public PhotoWallAdapter(Activity activity,
			ArrayList<ImageOption> allItems, ArrayList<String> paths) {
		this.activity = activity;
		this.items = allItems;
		this.paths = paths;
		// observer is set by its field initializer, which runs before the constructor body, so it
		// is non-null here.
		registerDataSetObserver(observer);
		this.imageLoader = new ImageLoader(activity, LoaderDefaults.maxWidth,
				LoaderDefaults.maxHeight);
		this.updateCameraFlag();
	}

	/**
	 * 设置最多可选择的资源个数
	 */
	public void setMaxSelection(int maxSelection) {
		this.maxSelection = maxSelection;
	}

	public void setListener(ResultCallback listener) {
		this.listener = listener;
	}

	/**
	 * Height comes first in the parameters, then width.
	 */
	public void setThumbSize(int height, int width) {
		this.thumbWidth = width;
		this.thumbHeight = height;
	}

	private DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			// The camera flag is re-read on every notifyDataSetChanged, so it follows a replaced
			// first item.
			updateCameraFlag();
		}
	};

	private void updateCameraFlag() {
		// 检查items第一个是否是拍照功能
		if (this.items.size() > 0) {
			firstIsCamera = this.items.get(0).count == 1 ? true : false;
		}
	}

	@Override
	public int getCount() {
		return this.items == null ? 0 : this.items.size();
	}

	@Override
	public Object getItem(int position) {
		// An out-of-range position yields null, while getView dereferences the item, so it must
		// only see positions below getCount.
		return position < this.items.size() ? this.items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ImageOption imageOption = (ImageOption) getItem(position);
		PhotoViewHolder holder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(this.activity).inflate(
					R.layout.selector_photo_wall_item, null);
			holder = new PhotoViewHolder();
			holder.image = (ImageView) convertView
					.findViewById(R.id.photo_wall_item_photo);
			holder.cameraText = (TextView) convertView
					.findViewById(R.id.camera_text_tv);
			holder.checkbox = (TextView) convertView
					.findViewById(R.id.photo_wall_item_cb);
			holder.checkboxFrame = (FrameLayout) convertView
					.findViewById(R.id.photo_wall_item_cb_frame);

			convertView.setTag(holder);
		} else {
			holder = (PhotoViewHolder) convertView.getTag();
		}

		// Count 0 draws a photo; any other count draws the camera tile.
		if (imageOption.count == 0) {
			holder.checkbox.setVisibility(View.VISIBLE);
			holder.image.setTag(imageOption.path);
			imageLoader.displayImage(4, imageOption.path,
					holder.image);
			holder.image.setScaleType(ScaleType.CENTER_CROP);
			holder.cameraText.setVisibility(View.GONE);
			holder.image.setBackgroundColor(activity.getResources().getColor(
					android.R.color.transparent));
			if (imageOption.selected) {
				holder.checkbox
						.setBackgroundResource(R.drawable.selector_checkbox_checked2);
				// The badge shows click-order rank: if positions 5 and then 2 were chosen,
				// position 2 shows "2".
				holder.checkbox.setText(String.valueOf(selectedPositions
						.indexOf(position) + 1));
				holder.image.setColorFilter(Color.parseColor("#66000000"));
			} else {
				holder.image.setColorFilter(null);
				holder.checkbox.setText("");
				holder.checkbox
						.setBackgroundResource(R.drawable.selector_checkbox_normal);
			}
		} else {
			holder.checkbox.setVisibility(View.GONE);
			// 拍照
			holder.image.setTag("carema");
			holder.image.setScaleType(ScaleType.CENTER_INSIDE);
			holder.cameraText.setVisibility(View.VISIBLE);
			holder.image.setImageResource(R.drawable.icon_camera);
			holder.image.setColorFilter(null);
			holder.image.setBackgroundColor(activity.getResources().getColor(
					R.color.photo_wall_bg_color));
		}

		// The position stored under tag_first lets the click handlers find the item behind a
		// recycled view.
		holder.image.setTag(R.id.tag_first, position);
		holder.image.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				Integer index = (Integer) view.getTag(R.id.tag_first);
				ImageOption imgOption = (ImageOption) getItem(index);
				if (imgOption != null) {
					// Only a camera tile at position 0 asks the listener to clear; any other row
					// opens the preview.
					if (index == 0 && imgOption.count == 1) {
						// is camera
						if (listener != null) {
							listener.clear();
						}
					} else {
						// With a camera tile, rows are passed as position - 1, and
						// toAdapterPositions shifts the selected positions the same way.
						ImageSelectorLauncher.launchPreview(activity,
								firstIsCamera ? position - 1 : position, paths,
								toAdapterPositions(selectedPositions),
								maxSelection);
					}
				}
			}
		});

		holder.checkboxFrame.setTag(R.id.tag_first, position);
		holder.checkboxFrame.setTag(R.id.tag_second, holder.checkbox);
		holder.checkboxFrame.setTag(R.id.tag_three, holder.image);
		final PhotoViewHolder checkHolder = holder;
		holder.checkboxFrame.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// Taps are ignored while the frame's first child is not visible.
				if (view instanceof ViewGroup) {
					ViewGroup parent = (ViewGroup) view;
					if (parent.getChildAt(0) != null
							&& parent.getChildAt(0).getVisibility() != View.VISIBLE) {
						return;
					}
				}
				Integer index = (Integer) view.getTag(R.id.tag_first);
				ImageOption imgOption = (ImageOption) getItem(index);
				if (imgOption != null) {
					if (index == 0 && imgOption.count == 1) {
						// is camera
						if (listener != null) {
							listener.clear();
						}
					} else {
						if (imgOption.path == null) {
							return;
						}
						TextView checkbox = (TextView) view.getTag(R.id.tag_second);
						ImageView imageView = (ImageView) view.getTag(R.id.tag_three);
						BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
						// inJustDecodeBounds makes decodeFile read only the image's dimensions
						// without decoding its pixels.
						bitmapOptions.inJustDecodeBounds = true;
						BitmapFactory.decodeFile(imgOption.path, bitmapOptions);
						int height = bitmapOptions.outHeight;
						int width = bitmapOptions.outWidth;

						// With a limit of 1, tapping an unselected photo moves the single
						// selection to it, and tapping the selected one changes nothing.
						if (maxSelection == 1) {
							// 单选
							if (!imgOption.selected) {
								clearSelections();
								imgOption.selected = true;
								selectedPositions.clear();
								selectedPositions.add(position);
								if (listener != null) {
									listener.onComplete(imgOption.selected,
											imgOption.path, getFolderName(imgOption.path));
								}
							}
						} else {
							// In multi mode a deselection always goes through, while a new
							// selection needs the callback's count below the limit; with a limit
							// of 9 and a count of 9, the toast is shown instead.
							if (imgOption.selected
									|| listener.getCount() < maxSelection) {
								imgOption.selected = imgOption.selected ? false
										: true;
								if (imgOption.selected) {
									selectedPositions.add(position);
									checkbox
											.setBackgroundResource(R.drawable.selector_checkbox_checked2);
									// The new photo is last in click order, so its badge number
									// equals the list size.
									checkbox.setText(String
											.valueOf(selectedPositions.size()));
									imageView.setColorFilter(Color
											.parseColor("#66000000"));
								} else {
									// Integer.valueOf makes remove drop the matching element
									// instead of treating position as an index.
									selectedPositions.remove(Integer
											.valueOf(position));
									checkHolder.checkbox
											.setBackgroundResource(R.drawable.selector_checkbox_normal);
									checkHolder.checkbox.setText("");
									imageView.setColorFilter(null);
								}
								if (listener != null) {
									listener.onComplete(imgOption.selected,
											imgOption.path, getFolderName(imgOption.path));
								}
							} else {
								Toast.makeText(
										view.getContext(),
										view.getContext().getString(
												R.string.no_more_than_n_photos,
												maxSelection), Toast.LENGTH_SHORT)
										.show();
								// Returning here skips the redraw below, since nothing changed.
								return;
							}
						}
					}
					// The redraw renumbers every badge, which matters after a removal shifts the
					// click order.
					notifyDataSetChanged();
				}
			}
		});
		return convertView;
	}

	/**
	 * When the first row is the camera tile, subtracts 1 from each position to skip it, so
	 * [1, 4] becomes [0, 3].
	 */
	private ArrayList<Integer> toAdapterPositions(LinkedList<Integer> listViewIndexes) {
		ArrayList<Integer> indexes = new ArrayList<Integer>();
		for (int i = 0; i < listViewIndexes.size(); i++) {
			indexes.add(firstIsCamera ? listViewIndexes.get(i) - 1 : listViewIndexes.get(i));
		}
		return indexes;
	}

	private class PhotoViewHolder {
		ImageView image;
		TextView cameraText;
		TextView checkbox;
		FrameLayout checkboxFrame;
	}

	public void release() {
		// Both imageLoader and observer are null afterwards, so getView must not run on this
		// adapter again.
		this.imageLoader.clearCache();
		this.imageLoader = null;
		this.unregisterDataSetObserver(observer);
		this.observer = null;
	}

	/**
	 * 清空所有选择数据
	 */
	private void clearSelections() {
		for (int i = 0; i < items.size(); i++) {
			items.get(i).selected = false;
		}
	}

	private String getFolderName(String path) {
		String folderName = "";
		// With a camera tile every path reports "recently". Otherwise the text before the last
		// slash is used: "/sdcard/DCIM/a.jpg" gives "/sdcard/DCIM", and a slash only at index 0,
		// or none at all, gives "".
		if (firstIsCamera) {
			folderName = "recently";
		} else {
			if (path != null && path.length() > 0) {
				int lastIndex = path.lastIndexOf("/");
				if (lastIndex>0) {
					folderName = path.substring(0,lastIndex);
				}
			}
		}
		return folderName;
	}

}
