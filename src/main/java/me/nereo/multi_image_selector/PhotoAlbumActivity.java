/*
 * Lists the image folders on the device and returns the chosen one to the caller. onCreate
 * finishes at once when SdCardUtils reports no card; otherwise it sets up the top bar, adds an
 * "all images" row first when PhotoWallActivity.showAllPhotos is set, and starts a thread that
 * calls MediaScanner.scanAlbums. The scan result comes back through the Handler on the main thread
 * and is appended to the list the adapter displays. A row tap returns RESULT_OK with a code, and
 * the back key and bar buttons just finish.
 */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.torsano.cwidget.R;

import java.util.ArrayList;

import me.nereo.multi_image_selector.adapter.AlbumAdapter;
import me.nereo.multi_image_selector.bean.SelectedImage;
import me.nereo.multi_image_selector.util.MediaScanner;
import me.nereo.multi_image_selector.util.SdCardUtils;

// 图片文件夹Activity
public class PhotoAlbumActivity extends Activity {

	private AlbumAdapter adapter = null;
	
	private ArrayList<SelectedImage> albums = null;

	/**
	 * Built during construction on the main thread, so handleMessage runs there and may touch the
	 * adapter.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg != null && msg.getData() != null) {
				Object obj = msg.getData().getSerializable("datas");
				if (obj instanceof ArrayList<?>) {
					ArrayList<?> ls = (ArrayList<?>) obj;
					// Results are appended after any "all images" row, keeping it at position 0;
					// after onDestroy both fields are null and a late message changes nothing.
					if (albums != null) {
						// Unchecked cast: the bundle holds whatever scanAlbums returned.
						albums.addAll((ArrayList<SelectedImage>)ls);
					}
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				}
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selector_photo_album);

		if (!SdCardUtils.isSdCardAvailable()) {
			finish();
		} else {

			Intent intent = this.getIntent();
			
			TextView titleView = (TextView) findViewById(R.id.topbar_title_tv);
			titleView.setText(R.string.select_image);
			
			Button backButton = (Button) findViewById(R.id.topbar_left_btn);
			backButton.setText("");
			backButton.setCompoundDrawablesWithIntrinsicBounds(this.getResources().getDrawable(R.drawable.iv_return), null, null, null);
			backButton.setCompoundDrawablePadding(4);
			backButton.setVisibility(View.VISIBLE);
			
			Button cancelButton = (Button) findViewById(R.id.topbar_right_btn);
			cancelButton.setText(R.string.cancel);
			// Hidden, although its click listener is still attached below.
			cancelButton.setVisibility(View.GONE);
			
			// init adapter
			ListView listView = (ListView) findViewById(R.id.select_img_listView);
			albums = new ArrayList<SelectedImage>();
			
			if(PhotoWallActivity.showAllPhotos) {
				// The row's count and cover come from the recentlyPhotoNum (default 0) and
				// recentlyImagePath extras.
				albums.add(new SelectedImage("全部图片", intent.getIntExtra("recentlyPhotoNum", 0), intent.getStringExtra("recentlyImagePath")));
			}
			
			adapter = new AlbumAdapter(this, albums);
			listView.setAdapter(adapter);

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) { 
					Intent intent = new Intent();
					// The "all images" row returns code 100 with no folder. Every other row returns code 200 with
					// its folder path.
					if (position == 0 && PhotoWallActivity.showAllPhotos) {
						intent.putExtra("code", 100);
					} else {
						intent.putExtra("code", 200);
						// The adapter shares the albums list, so a row position indexes it
						// directly.
						intent.putExtra("folderPath", albums.get(position).getPathName());
					}
					setResult(RESULT_OK, intent);
					finish();
				}
			});

			backButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					close();
				}
			});

			cancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					close();
				}
			});

			loadAlbums();

		}
	}

	private void loadAlbums() {

		// Scanning runs off the main thread; its result is posted back through handler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = 1;
				Bundle bundle = new Bundle();
				message.setData(bundle);
				ArrayList<SelectedImage> selectedImages = MediaScanner
						.scanAlbums(PhotoAlbumActivity.this);
				bundle.putSerializable("datas", selectedImages);
				handler.sendMessage(message);
			}
		}).start();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (adapter != null) {
			adapter.release();
		}
		// Drops pending scan messages so they are not delivered after the lists are released.
		handler.removeCallbacksAndMessages(null);
		if (albums != null) {
			albums.clear();
		}
		albums = null;
		adapter = null;
	}

	private void close() {finish();}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key and finishes with no result set.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			close();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

}
