/*
 * Lets a user build an activity show made of a cover image, a title and up to a limited number of
 * text-plus-picture items, then uploads the images and publishes it. Item rows live in
 * CreateActivityShowAdapter; the adapter callbacks here fill or clear an item's picture or remove
 * an item, and addShowItem appends new ones. Publishing runs as a chain: submitShow validates,
 * uploadCoverImage uploads the cover, its success callback calls uploadItemPics, whose listener
 * builds the detail JSON and calls publishShow. coverImagePath is shared along that chain: it
 * holds the local path before upload and the uploaded key afterwards, so every failure path
 * restores it from uploadedCoverImagePath.
 */
package com.torsano.jalrevio.component.hiplay.activity;

import android.Manifest;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torsano.cbase.common.imageloader.ImageLoader;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.cwidget.widget.ScrollListView;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.ActivityApi;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.tools.CheckEmoticonUtils;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;
import com.torsano.jalrevio.common.tools.UploadImageToQnUtils;
import com.torsano.jalrevio.common.widgets.TackPicDialog;
import com.torsano.jalrevio.component.hiplay.adapter.CreateActivityShowAdapter;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.models.request.CreateActivityShowRequest;
import com.torsano.jalrevio.models.request.IllustratedResultModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateActivityShowActivity extends CommunityActivity {


  @BindView(R.id.et_createshow_titile)
  EditText mEditText_titile;
  @BindView(R.id.scrollview_root)
  ScrollView mScrollView;
  @BindView(R.id.iv_createshow_converimage)
  ImageView mImageView_converimage;
  @BindView(R.id.listView_createashow)
  ScrollListView mListView_createshow;
  @BindView(R.id.layout_createshow_add)
  LinearLayout mLayout_add_show;
  @BindView(R.id.btn_createshow_publish)
  Button mButton_commit;
  @BindView(R.id.tv_createshow_add_item)
  TextView mTextView_add_show;
  @BindView(R.id.layout_conver_placeholder)
  LinearLayout mLayout_conver_placeholder;

  /**
   * Request codes used by showPicPicker's callback to decide whether a picked path goes to the
   * cover or to an adapter item.
   */
  private static int COVER_PIC_REQUEST = 0;
  private static int ITEM_PIC_REQUEST = 1;

  private CreateActivityShowAdapter showAdapter;
  private int activityId;
  private String showTitle;
  private String coverImagePath;
  @Inject
  ActivityApi showApi;
  private String uploadedCoverImagePath;
  /**
   * Passed to the permission request when the camera permission is missing.
   */
  public final int CAMERA_PERMISSION_REQUEST = 1001;
  /**
   * Counts how many more items addShowItem may append; it decrements on each add and increments on
   * each removal, and the add row hides once it reaches zero.
   */
  private int remainingItemCount = 8;
  /**
   * Filled from the uploaded cover's decoded bounds and sent with the publish request.
   */
  private int coverImageWidth = 0;
  private int coverImageHeight = 0;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection has to happen before anything uses showApi in publishShow.
    App.getAppComponent().inject(this);
    // Memory cache is cleared both here and in onDestroy, so image memory from earlier screens
    // does not linger while large local pictures are shown.
    com.bumptech.glide.Glide.get(this).clearMemory();
    initActionBar();
    initCoverAndAdapter();
    initTitleWatcher();
    CheckEmoticonUtils.check(mEditText_titile, this);
  }

  private void initTitleWatcher() {
    mEditText_titile.addTextChangedListener(new TextWatcher() {
      private CharSequence previousText;

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        previousText = s.toString();
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // The toast shows when an edit types past exactly 20 characters. The text itself is not
        // trimmed here.
        if (previousText.length() == 20 && s.length() > 20)
          showToast2("标题限20个字");
      }
    });
  }

  private void initCoverAndAdapter() {
    LinearLayout.LayoutParams layoutParams =
        (LinearLayout.LayoutParams) mImageView_converimage.getLayoutParams();
    // Cover is sized to full display width with a fixed aspect ratio, e.g. a width of 1080 gives a
    // height of 1080 / 2.27 = 475.77, truncated to 475.
    layoutParams.width = getWindowManager().getDefaultDisplay().getWidth();
    layoutParams.height = (int) (layoutParams.width / 2.27f);
    mImageView_converimage.setLayoutParams(layoutParams);

    // -1 when the launching intent carries no activity id; it is sent unchanged in the publish
    // request.
    activityId = getIntent().getIntExtra("activityid", -1);
    showAdapter = new CreateActivityShowAdapter(this);

    showAdapter.setOnAddPicListener(pickItemPicListener);
    showAdapter.setOnPicCloseListener(clearItemPicListener);
    showAdapter.setOnItemCloseListener(removeItemListener);
    showAdapter.setActivity(this);
    mListView_createshow.setAdapter(showAdapter);
    // One empty item is added directly through the adapter, so it does not change
    // remainingItemCount.
    IllustratedResultModel show = new IllustratedResultModel();
    showAdapter.addItem(0, show);
  }

  private void initActionBar() {
    setBarMode(ActionBarActivity.BarMode.DEFAULT);
    setTitle(getString(R.string.title_activiy_show_create));
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_createshow;
  }

  @OnClick({R.id.iv_createshow_converimage, R.id.layout_createshow_add, R.id.btn_createshow_publish})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_createshow_converimage:
        // The cover picker opens with cropping enabled and position -1, since no adapter item is
        // involved.
        openCameraForPic(COVER_PIC_REQUEST);
        break;
      case R.id.layout_createshow_add:
        addShowItem();
        break;
      case R.id.btn_createshow_publish:
        submitShow();
        break;
    }
  }

  private void openCameraForPic(int showPicRequest) {
    // Without camera permission this only requests it and returns; the picker does not open, so
    // the user has to tap the cover again after granting.
    if (!ScreenUtils.hasPermission(CreateActivityShowActivity.this, Manifest.permission.CAMERA)) {
      ScreenUtils.requestPermission(CreateActivityShowActivity.this, CAMERA_PERMISSION_REQUEST, Manifest.permission.CAMERA);
    } else {
      showPicPicker(true, showPicRequest, -1);
    }
  }

  CreateActivityShowAdapter.OnAddPicClickListener pickItemPicListener =
      new CreateActivityShowAdapter.OnAddPicClickListener() {
        @Override
        public void onAddPicClick(int position) {
          // Item pictures are picked without cropping, and the adapter position is carried through
          // to the picker callback.
          showPicPicker(false, ITEM_PIC_REQUEST, position);
        }
      };

  CreateActivityShowAdapter.OnPicCloseClickListener clearItemPicListener =
      new CreateActivityShowAdapter.OnPicCloseClickListener() {
        @Override
        public void onPicCloseClick(int position) {
          // Clearing picLocalUrl marks the item as having no picture, which both addShowItem and
          // submitShow then reject.
          IllustratedResultModel show = showAdapter.getDataItem(position);
          show.picLocalUrl = null;
          showAdapter.notifyDataSetChanged();
        }
      };

  CreateActivityShowAdapter.OnItemCloseClickListener removeItemListener =
      new CreateActivityShowAdapter.OnItemCloseClickListener() {
        @Override
        public void onItemCloseClick(int position) {
          showAdapter.removeItem(position);
          // Returns the removed slot to the budget; the add row is shown again with the new count,
          // e.g. 0 becomes 1 and the text shows one group remaining.
          remainingItemCount++;
          if (remainingItemCount > 0) {
            mLayout_add_show.setVisibility(View.VISIBLE);
            mTextView_add_show.setText("点击添加，剩余" + remainingItemCount + "组");
          }
        }
      };

  /**
   * Checks run in a fixed order and stop at the first failure: cover first, then title, then each
   * item's text before its picture, so the toast and focus point at the earliest problem.
   */
  private void submitShow() {
    showTitle = mEditText_titile.getText().toString().trim();
    if (TextUtils.isEmpty(coverImagePath)) {
      showToast2("活动秀封面图不能为空");
      mScrollView.fullScroll(ScrollView.FOCUS_UP);
    } else {
      if (!TextUtils.isEmpty(showTitle)) {
        int length = showAdapter.getCount();
        for (int i = 0; i < length; i++) {
          IllustratedResultModel illustratedResultModel
              = showAdapter.getItem(i);
          if (TextUtils.isEmpty(illustratedResultModel.content)) {
            // The EditText is looked up in the list's child view at the same index as the adapter
            // item, so focus lands on the row that failed.
            View view = mListView_createshow.getChildAt(i);
            EditText editText = (EditText) view.findViewById(R.id.et_createshow_msg);
            showToast2("请输入活动秀内容");
            mEditText_titile.clearFocus();
            if (editText != null) {
              editText.setText("");
              editText.requestFocus();
            }
            return;
          } else if (TextUtils.isEmpty(illustratedResultModel.picLocalUrl)) {
            showToast2("请添加活动秀图片");
            View view = mListView_createshow.getChildAt(i);
            EditText editText = (EditText) view.findViewById(R.id.et_createshow_msg);
            if (editText != null) {
              editText.requestFocus();
            }
            return;
          }
        }
        // Focus moves to the scroll view before uploading, taking it away from whichever field was
        // being edited.
        mScrollView.requestFocus();
        uploadCoverImage();
      } else {
        showToast2("活动秀标题不能为空");
        mScrollView.fullScroll(ScrollView.FOCUS_UP);
        mEditText_titile.requestFocus();
      }
    }
  }

  public int[] getImageSize(String filePath) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    // With inJustDecodeBounds only the header is read and no bitmap is allocated; if the file
    // cannot be decoded, outWidth and outHeight come back as -1.
    options.inJustDecodeBounds = true;//只解析图片边沿，获取宽高
    BitmapFactory.decodeFile(filePath, options);
    int width = options.outWidth;
    int height = options.outHeight;
    int[] size = {width, height};
    return size;
  }

  private void uploadCoverImage() {

    // The button stays disabled and the progress dialog open until the chain ends in success or
    // one of the failure callbacks re-enables it.
    mButton_commit.setEnabled(false);
    mButton_commit.setBackgroundResource(R.drawable.shape_applyactivity_next_inactivation);
    ProgressDlgHelper.openDialog(this, null, false);

    ArrayList<File> fileList = new ArrayList<>();
    fileList.add(new File(coverImagePath));
    UploadImageToQnUtils utils = new UploadImageToQnUtils(this);
    utils.setPicCallback(new UploadImageToQnUtils.QiniuTokenListener() {
      @Override
      public void onSuccessedcallBack(List<String> mFileKeyList,
                                      List<String> mfileUrList,
                                      String picturePlace) {
        // coverImagePath is overwritten with the uploaded key here, which is why later failure
        // paths copy uploadedCoverImagePath back so a retry uploads the local file again.
        coverImagePath = mFileKeyList.get(0);
        String filePath = mfileUrList.get(0);
        // The first entry of the second list is decoded as a file path to get the cover's width
        // and height.
        int[] imageSize = getImageSize(filePath);
        coverImageHeight = imageSize[1];
        coverImageWidth = imageSize[0];
        // Item pictures are uploaded only after the cover succeeds; a cover failure never reaches
        // this call.
        uploadItemPics();
      }

      @Override
      public void onFailedcallBack() {
        mButton_commit.setEnabled(true);
        mButton_commit.setBackgroundResource(R.drawable.shape_applyactivity_next_activation);
        showToast("出问题了，稍后再试");
        ProgressDlgHelper.closeDialog();
      }
    });
    utils.uploadImage("common", fileList, ServiceModule2.getAppStorage(this).getXid(), "0", "life");
  }

  private void uploadItemPics() {
    ArrayList<File> fileList = new ArrayList<>();
    // One file per adapter item in adapter order, so the returned key and path lists line up by
    // index with the items in buildShowDetails; submitShow has already ensured each picLocalUrl is
    // non-empty.
    for (int i = 0; i < showAdapter.getCount(); i++) {
      IllustratedResultModel item = showAdapter.getDataItem(i);
      String picLocalUrl = item.picLocalUrl;
      File file = new File(picLocalUrl);
      fileList.add(file);
    }

    UploadImageToQnUtils utils = new UploadImageToQnUtils(this);
    utils.setPicCallback(uploadTokenListener);
    utils.uploadImage("common", fileList, ServiceModule2.getAppStorage(this).getXid(), "0", "life");
  }

  UploadImageToQnUtils.QiniuTokenListener uploadTokenListener =
      new UploadImageToQnUtils.QiniuTokenListener() {
        @Override
        public void onSuccessedcallBack(List<String> mFileKeyList,
                                        List<String> mfileUrList,
                                        String picturePlace) {
          // unitId is stored as a string and parsed to int for the request.
          String unitId = ServiceModule2.getAppStorage(CreateActivityShowActivity.this).getUnitId();
          String showDetails = buildShowDetails(mFileKeyList, mfileUrList).toString();
          String xid = ServiceModule2.getAppStorage(CreateActivityShowActivity.this).getXid();
          publishShow(Integer.parseInt(unitId), showDetails, xid);
        }

        @Override
        public void onFailedcallBack() {
          // The cover upload already succeeded, but coverImagePath now holds its key; restoring
          // the local path makes the next submit re-upload the cover too.
          coverImagePath = uploadedCoverImagePath;
          mButton_commit.setEnabled(true);
          mButton_commit.setBackgroundResource(R.drawable.shape_applyactivity_next_activation);
          showToast("出问题了，稍后再试");
          ProgressDlgHelper.closeDialog();
        }
      };

  private void addShowItem() {
    // The new item goes after the last one, and it is allowed only when the list is empty or the
    // last item has both text and picture set (non-null).
    int position = showAdapter.getCount();
    IllustratedResultModel show = null;
    if (position > 0) {
      show = showAdapter.getItem(position - 1);
    }

    if (position == 0 || (show.content != null && show.picLocalUrl != null)) {
      show = new IllustratedResultModel();
      showAdapter.addItem(position, show);
      // For example, with one slot left, adding sets the count to 0 and hides the add row.
      remainingItemCount--;
      if (remainingItemCount > 0) {
        mLayout_add_show.setVisibility(View.VISIBLE);
        mTextView_add_show.setText("点击添加，剩余" + remainingItemCount + "组");
      } else {
        mLayout_add_show.setVisibility(View.GONE);
      }
    } else {
      // Both toasts can fire when the last item lacks both text and picture.
      if (TextUtils.isEmpty(show.content)) {
        showToast2("请输入活动秀内容");
      }
      if (TextUtils.isEmpty(show.picLocalUrl)) {
        showToast2("请添加活动秀图片");
      }
    }
  }

  /**
   * requestCode selects the target: for items, the picked path goes to the adapter item at
   * position; for the cover, it is shown in the image view and stored as both the current and the
   * restore path.
   */
  private void showPicPicker(final boolean cropType, final int requestCode, final int position) {
    TackPicDialog tackPicDialog = TackPicDialog.newInstance(cropType);
    tackPicDialog.setCropType(cropType);
    tackPicDialog.setCount(1);
    tackPicDialog.setPicCallback(new TackPicDialog.PicCallback() {
      @Override
      public void onFinish(ArrayList<String> pathList) {
        // A null list means nothing was picked, and no state changes; only the first path is used
        // since the count is 1.
        if (pathList != null) {
          if (requestCode == ITEM_PIC_REQUEST) {
            IllustratedResultModel show =
                showAdapter.getDataItem(position);
            show.picLocalUrl = pathList.get(0);
            showAdapter.notifyDataSetChanged();
          } else if (requestCode == COVER_PIC_REQUEST) {
            ImageLoader.loadLocalFile(CreateActivityShowActivity.this,
                mImageView_converimage, pathList.get(0));
            coverImagePath = pathList.get(0);
            // Remembered separately because coverImagePath is replaced by the uploaded key during
            // publishing.
            uploadedCoverImagePath = coverImagePath;
            mLayout_conver_placeholder.setVisibility(View.GONE);
          }
        }
      }
    });
    tackPicDialog.show(getSupportFragmentManager(), "selectPic");
  }

  private void publishShow(int unitId, String showDetails, String xid) {
    CreateActivityShowRequest showRequest = new CreateActivityShowRequest();
    showRequest.activityId = activityId;
    showRequest.title = showTitle;
    showRequest.unitId = unitId;
    showRequest.coverImage = coverImagePath;
    showRequest.imageWidth = coverImageWidth;
    showRequest.imageHeight = coverImageHeight;
    showRequest.showDetail = showDetails;
    showRequest.setXid(xid);
    // The request runs on an IO thread and the callbacks run on the main thread, since they touch
    // views and finish the activity.
    showApi.createActivityShow(showRequest)
        .subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new ResponseSubscriber(this) {
          @Override
          public void onFailedCall(Object failedResponse) {
            super.onFailedCall(failedResponse);
            // Server-side failure restores the local cover path and re-enables the button so the
            // whole chain can be retried.
            coverImagePath = uploadedCoverImagePath;
            mButton_commit.setEnabled(true);
            mButton_commit.setBackgroundResource(R.drawable.shape_applyactivity_next_activation);
            ProgressDlgHelper.closeDialog();
          }

          @Override
          public void onSuccessedCall(Object successedResponse) {
            showToast2("发布成功");
            ProgressDlgHelper.closeDialog();
            // RESULT_OK tells the calling screen that a show was created.
            setResult(RESULT_OK);
            finish();
          }
        }, new ThrowableAction(this) {
          @Override
          public void onError(Throwable throwable) {
            // The error path restores the cover path and re-enables the button.
            super.onError(throwable);
            throwable.printStackTrace();
            coverImagePath = uploadedCoverImagePath;
            mButton_commit.setEnabled(true);
            mButton_commit.setBackgroundResource(R.drawable.shape_applyactivity_next_activation);
          }
        });
  }

  /**
   * Builds one JSON object per adapter item with its text, uploaded image key and dimensions,
   * relying on the key and path lists having the same order as the adapter.
   */
  private JSONArray buildShowDetails(List<String> mFileKeyList, List<String> mFileUrList) {
    JSONArray showDetails = new JSONArray();
    for (int i = 0; i < showAdapter.getCount(); i++) {
      JSONObject object = new JSONObject();
      try {
        IllustratedResultModel show = showAdapter.getDataItem(i);
        object.put("textExplain", show.content);
        object.put("images", mFileKeyList.get(i));
        String fileFath = mFileUrList.get(i);
        int[] size = getImageSize(fileFath);
        // The size string is height first, then width, e.g. a 800x600 (width x height) image gives
        // "600,800".
        object.put("imagesWH", size[1] + "," + size[0]);
        showDetails.put(object);
      } catch (JSONException e) {
        e.printStackTrace();
        showDetails = null;
      }
    }
    return showDetails;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Clears the memory cache again when leaving, mirroring onCreate.
    com.bumptech.glide.Glide.get(this).clearMemory();
  }
}
