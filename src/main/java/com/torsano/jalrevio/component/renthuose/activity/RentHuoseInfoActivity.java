/*
 * Shows one rental listing's details as a scrolling list of six sections, either fetched from the
 * server or taken from a preview object passed in the intent, and lets the owner publish, edit,
 * take down or delete the listing. onCreate reads the extras, wires the list, the toolbar fade and
 * the click targets, then calls loadDetail, which on success goes through showDetail into
 * ItemBinder.bindData. bindData stores the bean, currentStatus, outFrom and roomCode, which the
 * menu, onItemClick, checkRentHouseUsable and updateRentHouse later read. Actions either reload
 * the listing or close the screen through finishWithResult, which reports the accumulated
 * hasUpdate and published flags to the caller.
 */
package com.torsano.jalrevio.component.renthuose.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.torsano.cbase.common.imageloader.ImageLoader;
import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.http.CHttpBaseAction;
import com.torsano.cbase.http.CThrowableAction;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.commerce.adapter.DelegateRecyclerAdapter;
import com.torsano.cwidget.WeakHandler;
import com.torsano.cwidget.decoration.SectionManager;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.RentHouseApi;
import com.torsano.jalrevio.common.ToastUtil;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;
import com.torsano.jalrevio.component.renthuose.ReleaseHouseActivity;
import com.torsano.jalrevio.component.renthuose.dialog.RentConfirmDialog;
import com.torsano.jalrevio.component.renthuose.item.RentHuoseInfoBannerItem;
import com.torsano.jalrevio.component.renthuose.item.RentHuoseInfoConfigItem;
import com.torsano.jalrevio.component.renthuose.item.RentHuoseInfoDescItem;
import com.torsano.jalrevio.component.renthuose.item.RentHuoseInfoDetailDescItem;
import com.torsano.jalrevio.component.renthuose.item.RentHuoseInfoHuoseDescItem;
import com.torsano.jalrevio.component.renthuose.item.RentHuoseInfoLimitItem;
import com.torsano.jalrevio.models.RentHuoseInfoBean;
import com.torsano.jalrevio.models.request.RentHouseUpdateRequest;
import com.torsano.jalrevio.models.request.RentHuoseInfoRequest;
import com.torsano.jalrevio.models.request.RentHuoseUseableRequest;
import com.torsano.jalrevio.session.PrefsManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;



/**
 * Serves as its own click listener for the toolbar, error panel, dial and reject views, and as the
 * menu's listener through onItemClick.
 */
public class RentHuoseInfoActivity extends ActionBarActivity implements View.OnClickListener, RentHuoseMenu.MenuItemListener {
    @BindView(R.id.ll_rent_house_menu)
    LinearLayout mLlMenu;
    @BindView(R.id.tv_rent_huose_title)
    TextView mTvTitle;
    private RentHuoseMenu menu;
    @BindView(R.id.prrv_detail)
    RecyclerView mPrrvDetail;
    @BindView(R.id.line_rent_house_info)
    View mLine;
    @BindView(R.id.rl_net_error)
    RelativeLayout mRlNetError;
    @BindView(R.id.iv_flag)
    ImageView mIvFlag;
    @BindView(R.id.tv_show_content)
    TextView mTvShowContent;
    private AnimationDrawable loadingAnim;

    @BindView(R.id.iv_rent_contact)
    ImageView mIvRentContact;
    @BindView(R.id.tv_contact_name)
    TextView mTvContactName;
    @BindView(R.id.tv_dialing)
    TextView mTvDialing;

    @BindView(R.id.ll_rent_house_return)
    LinearLayout mLlReturn;
    @BindView(R.id.iv_rent_huose_renturn)
    ImageView mIvReturn;

    @BindView(R.id.rl_toolbar_content_container)
    RelativeLayout mRlToolbarContentContainer;
    @BindView(R.id.ll_toolbar_container)
    LinearLayout mLlToolbarContainer;
    @BindView(R.id.view_empty)
    View mViewEmpty;
    @BindView(R.id.rl_reject)
    RelativeLayout mRlReject;
    @BindView(R.id.iv_rent_huose_menu)
    ImageView mIvMenu;
    @BindView(R.id.rl_contact)
    RelativeLayout mRlContact;
    /**
     * Pixel bounds of the toolbar fade, written once in onGlobalLayout and read on every scroll
     * event.
     */
    private float fadeStart;
    private float fadeEnd;
    /**
     * When true, no request is made: the listing comes from previewBean, and menu type 0 triggers
     * an upload on the release screen instead of a server update.
     */
    private boolean isPreview;
    private RentHuoseInfoBean previewBean;
    /**
     * Caller tag: "rentlist" sends token "0" and closes the screen on status 4, while
     * "myrenthuose" is the only value that enables the action menu and the banner status.
     */
    private String from;
    /**
     * Filled by showContact from the loaded listing and used to build the tel: URI when the dial
     * text is tapped.
     */
    private String contactPhone;
    /**
     * Filled by bindData and sent with the usability check, so it is only meaningful after a
     * listing has been bound.
     */
    private String roomCode;

    /**
     * Driven by message 0 on the activity handler, which the banner item receives; switches the
     * status-bar spacer between a transparent and a gray background.
     */
    private void setEmptyViewTransparent(boolean transparent) {
        if (transparent) {
            mViewEmpty.setBackgroundColor(getResources().getColor(R.color.transparent));
        } else {
            mViewEmpty.setBackgroundColor(getResources().getColor(R.color.gary));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getAppComponent().inject(this);
        Intent intent = getIntent();
        // -1 marks a missing id; outside preview mode that is rejected just below.
        rentHouseId = intent.getIntExtra("rent_huose_id", -1);
        from = intent.getStringExtra("from");
        isPreview = intent.getBooleanExtra("isPreview", false);
        // A preview bean is only taken when the extra really is a RentHuoseInfoBean; otherwise
        // previewBean stays null.
        if (isPreview) {
            Serializable bean = intent.getSerializableExtra("RentHuoseInfoBean");
            if (bean != null && bean instanceof RentHuoseInfoBean) {
                previewBean = (RentHuoseInfoBean) bean;
            }
        } else if (rentHouseId == -1) {
            // Toasts that a listing id must be passed, then closes before any view setup, so
            // nothing below runs without an id.
            ToastUtil.showToast(this, "需要传入房源Id");
            this.finish();
            return;
        }
        mPrrvDetail.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built over the same SectionManager that ItemBinder fills, and that
        // manager is also attached to the list, so the sections added later render here.
        adapter = new DelegateRecyclerAdapter(adapterHelper);
        mPrrvDetail.setAdapter(adapter);
        adapterHelper.attachToRecyclerView(mPrrvDetail);
        mLlMenu.setOnClickListener(this);
        mTvDialing.setOnClickListener(this);
        mLlReturn.setOnClickListener(this);
        mRlReject.setOnClickListener(this);
        mRlNetError.setOnClickListener(this);
        mPrrvDetail.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With the first item on screen this is how far it has scrolled up; past it, the
                // screen height pushes the value beyond the fade range.
                int scrollY = applyBarMode();
                // Worked numbers at density 2: fadeEnd = 430 / 2 = 215 px and fadeStart = 215 - 84
                // = 131 px. So rate = (scrollY - 131) / 215 goes from 0 at 131 to 1 at 346. Only
                // rates inside 0..1 are applied. Below fadeStart the bar is cleared, and from
                // fadeStart + fadeEnd on it is made opaque. Until onGlobalLayout runs, both bounds are 0.
                if (scrollY >= fadeStart && scrollY < fadeStart + fadeEnd) {
                    // Fraction of the fade range covered, later used both as the title alpha and
                    // as the background alpha byte.
                    float rate = (scrollY - fadeStart) / fadeEnd;
                    if (rate >= 0 && rate <= 1) {
                        updateToolbarAlpha(rate);
                    }
                } else if (scrollY < fadeStart) {
                    updateToolbarAlpha(0.0f);
                } else if (scrollY > fadeEnd) {
                    updateToolbarAlpha(1.0f);
                }
            }
        });
        // Fade bounds depend on screen density and the spacer on the status bar, so both are set
        // after the first layout pass.
        mLlToolbarContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int statusBarHeight = ScreenUtils.getStatusBarHeight(getResources());
                // At density 3: 215 dp is 645 px, integer-halved to 322, then the 42 dp offset of
                // 126 px gives fadeStart 196.
                fadeEnd = ScreenUtils.dp2px(RentHuoseInfoActivity.this, 215) / 2;
                int offset = ScreenUtils.dp2px(RentHuoseInfoActivity.this, 42);
                fadeStart = fadeEnd - offset;
                // With a translucent status bar the spacer is shown at the status bar's height so
                // the toolbar content is not drawn under it.
                if (ScreenUtils.hasTranslucentStatusBar()) {
                    mViewEmpty.setVisibility(View.VISIBLE);
                    mViewEmpty.getLayoutParams().height = statusBarHeight;
                } else {
                    mViewEmpty.setVisibility(View.GONE);
                }
                // Removing the listener makes this setup run once instead of on every later layout
                // pass.
                mLlToolbarContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // Sections must exist before bindData runs, so this comes before both loadDetail and
        // showDetail.
        itemBinder.initItems();
        // In preview mode with no usable bean neither branch runs and the screen keeps its initial
        // layout with empty sections.
        if (!isPreview) {
            loadDetail();
        } else if (previewBean != null) {
            showDetail(previewBean);
        }
    }

    // Scroll offset of the list; once the first item is gone the screen height is used instead.
    private int applyBarMode() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mPrrvDetail.getLayoutManager();
        int pos = layoutManager.findFirstVisibleItemPosition();
        View scrollChild = layoutManager.findViewByPosition(pos);
        // A first item whose top sits at -150 px gives a scroll offset of 150.
        int scrollY = -scrollChild.getTop();
        if (pos != 0) {
            // Uses the image selector library's ScreenUtils, not the lib.helper one imported
            // above.
            scrollY = me.nereo.multi_image_selector.utils.ScreenUtils.getScreenSize(this).y;
        }
        return scrollY;
    }

    private void updateToolbarAlpha(float alpha) {
        // The title and menu visibility are recomputed on every scroll callback, so the menu
        // follows canShowMenu as soon as currentStatus is bound.
        mTvTitle.setVisibility(View.VISIBLE);
        if (canShowMenu()) {
            mLlMenu.setVisibility(View.VISIBLE);
        } else {
            mLlMenu.setVisibility(View.GONE);
        }
        // Turns alpha into a two-digit hex alpha byte: 0.5 gives 127, "7f", so "#7fFFFFFF" is
        // half-transparent white; 0.02 gives 5, padded to "05".
        String hex = Integer.toHexString((int) (alpha * 255));
        hex = hex.length() == 1 ? "0" + hex : hex;
        String bgColor = "#" + hex + "FFFFFF";
        org.linphone.mediastream.Log.i("rent_info", "bgColor = " + bgColor);
        mRlToolbarContentContainer.setBackgroundColor(Color.parseColor(bgColor));
        mTvTitle.setAlpha(alpha);
        // Only at exactly 0, with the toolbar clear over the banner, are the buttons drawn as
        // white icons on dark circles; any other rate fades them with tinted icons on a
        // transparent background.
        if (alpha == 0) {
            mLlReturn.setAlpha(1.0f);
            mLlMenu.setAlpha(1.0f);
            mLlReturn.setBackgroundResource(R.drawable.bg_circle_black_40);
            mLlMenu.setBackgroundResource(R.drawable.bg_circle_black_40);
            mIvReturn.setColorFilter(getResources().getColor(R.color.white));
            mIvMenu.setColorFilter(getResources().getColor(R.color.white));
        } else {
            mLlReturn.setAlpha(alpha);
            mLlMenu.setAlpha(alpha);
            mLlReturn.setBackgroundResource(R.drawable.bg_circle_transparent);
            mLlMenu.setBackgroundResource(R.drawable.bg_circle_transparent);
            mIvReturn.setColorFilter(getResources().getColor(R.color.rent_font_select));
            mIvMenu.setColorFilter(getResources().getColor(R.color.rent_font_select));
        }
    }

    /**
     * Puts the error panel into its loading state, requests the listing on the io scheduler and
     * handles the result on the main thread, ending in showDetail or showError. Called on first
     * load, on retry, after the release screen reports an update and after an update of type 4.
     */
    private void loadDetail() {
        showLoading();
        RentHuoseInfoRequest request = new RentHuoseInfoRequest();

        if (from != null && from.equals("rentlist")) {
            // Lists reached from "rentlist" send the token "0"; every other caller sends the
            // user's xid.
            request.token = "0";
        } else {
            request.token = userManager.getXid();
        }
        request.id = rentHouseId;
        request.from = 1;
        apiService.getOrderDetail(request).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new CHttpBaseAction<BaseResponse<RentHuoseInfoBean>>(this) {
            @Override
            public void onFailedCall(BaseResponse<RentHuoseInfoBean> arg) {
                super.onFailedCall(arg);
                showError(arg.getDesc());
            }

            @Override
            public void onSuccessedCall(BaseResponse<RentHuoseInfoBean> arg) {
                showDetail(arg.getData());
            }
        }, new CThrowableAction(this) {
            @Override
            public void onError(Throwable error) {
                super.onError(error);
                error.printStackTrace();
                showError(error.getMessage());
            }
        });
    }

    /**
     * Stops the loading animation and shows the list before deciding what to bind.
     */
    private void showDetail(RentHuoseInfoBean infoBase) {
        stopLoading();
        showContent();
        // For a list viewer, status 4 means the listing is gone: the screen toasts that it has
        // been taken down and closes with hasUpdate true so the caller can refresh.
        if ("rentlist".equals(from) && infoBase.getRentOrder().getCurrentStatus() == 4) {
            showContact(null);
            ToastUtil.showToast(this, "房源已经下架");
            hasUpdate = true;
            finishWithResult();
        } else {
            // Same rule as canShowMenu, but read from the new bean because currentStatus is only
            // set later in bindData.
            if ("myrenthuose".equals(from) && infoBase.getRentOrder().getCurrentStatus() != 1 && infoBase.getRentOrder().getCurrentStatus() != 2) {
                mLlMenu.setVisibility(View.VISIBLE);
            } else {
                mLlMenu.setVisibility(View.GONE);
            }
            showContact(infoBase);
            // The reject bar appears only for status 5; tapping it opens the reject reason from
            // rentHouseBean.
            updateRejectVisibility(infoBase.getRentOrder().getCurrentStatus());
            itemBinder.bindData(infoBase);
        }

    }

    private void updateRejectVisibility(int currentStatus) {
        if (currentStatus == 5) {
            mRlReject.setVisibility(View.VISIBLE);
        } else {
            mRlReject.setVisibility(View.GONE);
        }
    }

    /**
     * A null bean only reveals the contact bar; otherwise the phone is kept for dialing, the
     * avatar view is loaded with a null source as a 58 dp rounded image, and the name is set.
     */
    private void showContact(RentHuoseInfoBean bean) {
        mRlContact.setVisibility(View.VISIBLE);
        if (bean != null) {
            contactPhone = bean.getRentOrder().getContactPhone();
            ImageLoader.loadRoundedImage(this, mIvRentContact, null, ScreenUtils.dp2px(this, 58));
            mTvContactName.setText(bean.getRentOrder().getContactName());
        }
    }

    /**
     * Shares the panel with the loading state, so after the animation stops it is switched to the
     * error image and text, and the message is toasted.
     */
    private void showError(String arg) {
        stopLoading();
        showNetError();
        ToastUtil.showToast(this, arg);
    }

    private boolean isMyRentHouse() {
        return "myrenthuose".equals(from);
    }

    /**
     * Reads currentStatus, which stays -1 until a listing is bound, so before that only the caller
     * tag decides.
     */
    private boolean canShowMenu() {
        return "myrenthuose".equals(from) && currentStatus != 1 && currentStatus != 2;
    }

    /**
     * Identifies the listing in every request and is forwarded to the release screen.
     */
    private int rentHouseId = -1;
    /**
     * Listing status and outFrom as last bound; both drive the menu and onItemClick, and both are
     * -1 before binding.
     */
    private int currentStatus = -1;
    private int outFrom = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rent_huose_info;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_net_error:
                // The loading state uses the same panel, so a tap while loading also starts a new
                // request.
                loadDetail();
                break;
            case R.id.ll_rent_house_menu:
                if (canShowMenu()) {
                    // The menu instance is reused, so it is dismissed first and shown again
                    // anchored on the menu icon with the current status and outFrom.
                    if (menu != null) {
                        menu.dismiss();
                    }
                    getMenu().show(mIvMenu, currentStatus, outFrom);
                }

                break;
            case R.id.ll_rent_house_return:
                finishWithResult();
                break;
            case R.id.tv_dialing:

                // ACTION_DIAL only opens the dialer with the number filled in; it does not place
                // the call.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contactPhone)));
                break;
            case R.id.rl_reject:
                Intent intent = new Intent(this, RejectReasonAcitvity.class);
                intent.putExtra("reason", rentHouseBean.getRejectReason());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Creates the menu once and registers this activity as its listener; later calls return the
     * same object.
     */
    private RentHuoseMenu getMenu() {
        if (menu != null) {
            return menu;
        }
        menu = RentHuoseMenu.obtain(this);
        menu.setListener(this);
        return menu;
    }

    /**
     * Maps a menu pick to an action by type and the listing status. Type 0 with statuses 0, 4 and
     * 5 first checks room usability, while status 3 sends update type 4 directly, which reloads
     * the screen. Type 1 asks to delete on 0 or 5, to take down on 3, and on 4 deletes only when
     * outFrom is 2. Type 2 asks to delete on 3 or 4. Other combinations do nothing.
     */
    @Override
    public void onItemClick(int currentStatus, int type) {
        if (type == 0) {
            if (isPreview) {
                // In preview mode type 0 acts on the release screen's static instance, and only
                // when that instance is set.
                if (ReleaseHouseActivity.instance != null) {
                    ReleaseHouseActivity.instance.uploadPictures();
                }
            } else {
                if (currentStatus == 0) {
                    checkRentHouseUsable(currentStatus, type);
                } else if (currentStatus == 3) {
                    updateRentHouse(4);
                } else if (currentStatus == 4) {
                    checkRentHouseUsable(currentStatus, type);
                } else if (currentStatus == 5) {
                    checkRentHouseUsable(currentStatus, type);
                }
            }

        } else if (type == 1) {
            if (currentStatus == 0 || currentStatus == 5) {
                showConfirmDialog(2, "删除确认！", "确定删除该房源吗？");
            } else if (currentStatus == 3) {
                showConfirmDialog(3, "下架确认！", "确定下架该房源吗？");
            } else if (currentStatus == 4) {
                if (outFrom == 2) {
                    showConfirmDialog(2, "删除确认！", "确定删除该房源吗？");
                } else {
                    checkRentHouseUsable(currentStatus, type);
                }
            }
        } else if (type == 2) {
            if (currentStatus == 3 || currentStatus == 4) {
                showConfirmDialog(2, "删除确认！", "确定删除该房源吗？");
            }
        }
    }

    /**
     * arg is the update type sent to updateRentHouse on confirm; cancel does nothing. Example:
     * showConfirmDialog(3, ...) then confirm runs updateRentHouse(3), which marks the listing
     * published and closes the screen.
     */
    private void showConfirmDialog(int arg, String content, String subcontent) {
        final int status = arg;
        RentConfirmDialog dialog = new RentConfirmDialog();
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        bundle.putString("subcontent", subcontent);
        dialog.setArguments(bundle);
        dialog.setListener(new RentConfirmDialog.RentConfirmListener() {
            @Override
            public void onConfirm() {
                updateRentHouse(status);
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show(getSupportFragmentManager(), "rentDialog");
    }

    /**
     * Error state: hides the list, shows the panel with the title, divider and a tinted back icon
     * so they are visible without the banner.
     */
    private void showNetError() {
        mPrrvDetail.setVisibility(View.GONE);
        mRlNetError.setVisibility(View.VISIBLE);
        mTvTitle.setVisibility(View.VISIBLE);
        mIvReturn.setColorFilter(getResources().getColor(R.color.rent_font_select));
        mLine.setVisibility(View.VISIBLE);
        mIvFlag.setImageResource(R.mipmap.flag_error_connect);
        mTvShowContent.setText(getResources().getString(R.string.hint_reconnect_network));
    }

    /**
     * Content state: the title turns INVISIBLE, keeping its space, and the back icon turns white
     * to sit over the banner until scrolling fades the toolbar in.
     */
    private void showContent() {
        mRlNetError.setVisibility(View.GONE);
        mLine.setVisibility(View.GONE);
        mTvTitle.setVisibility(View.INVISIBLE);
        mIvReturn.setColorFilter(getResources().getColor(R.color.white));
        mPrrvDetail.setVisibility(View.VISIBLE);
    }

    private void showLoading() {
        mPrrvDetail.setVisibility(View.GONE);
        mRlNetError.setVisibility(View.VISIBLE);
        mTvTitle.setVisibility(View.VISIBLE);
        mIvReturn.setColorFilter(getResources().getColor(R.color.rent_font_select));
        mLine.setVisibility(View.VISIBLE);
        mIvFlag.setImageResource(R.drawable.header_refresh);
        // The header_refresh drawable must be an animation list for this cast; setOneShot(false)
        // loops it until stopLoading.
        loadingAnim = (AnimationDrawable) mIvFlag.getDrawable();
        if (loadingAnim != null) {
            loadingAnim.setOneShot(false);
            loadingAnim.start();
        }
        mTvShowContent.setText(R.string.cube_views_load_more_loading);
    }

    /**
     * Can be called repeatedly; clearing the field makes a second call do nothing.
     */
    private void stopLoading() {
        if (loadingAnim != null) {
            loadingAnim.stop();
            loadingAnim = null;
        }
    }

    private DelegateRecyclerAdapter adapter;
    private SectionManager adapterHelper = new SectionManager(this);
    /**
     * Last bound listing, passed to the release screen and used for the reject reason.
     */
    private RentHuoseInfoBean rentHouseBean;

    /**
     * The unit id must be a decimal string, since Integer.parseInt throws otherwise. A progress
     * dialog stays open until the response; on code "200" it closes and the next step is chosen.
     */
    private void checkRentHouseUsable(final int status, final int type) {
        RentHuoseUseableRequest request = new RentHuoseUseableRequest(Integer.parseInt(userManager.getUnitId()), userManager.getXid(), roomCode);
        ProgressDlgHelper.openDialog(this);
        apiService.checkRoomUsable(request).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new CHttpBaseAction<BaseResponse<String>>(this) {
            @Override
            public void onFailedCall(BaseResponse<String> arg) {
                super.onFailedCall(arg);
                ProgressDlgHelper.closeDialog();
            }

            @Override
            public void onSuccessedCall(BaseResponse<String> arg) {
                if (arg.getCode().equals("200")) {
                    ProgressDlgHelper.closeDialog();
                    // Publishing a status-4 listing asks for confirmation with update type 1
                    // unless outFrom is 2, in which case the listing is reopened for editing.
                    // Example: status 4, type 0, outFrom 1 leads to a publish prompt and then
                    // updateRentHouse(1).
                    if (status == 4 && type == 0) {
                        if (outFrom == 2) {
                            openReleaseHouse();
                        } else {
                            showConfirmDialog(1, "发布确认！", "确定立即发布该房源吗？");
                        }
                    } else {
                        // Every other path that passes the check, such as status 0 or 5 with type
                        // 0, or status 4 with type 1, opens the release screen.
                        openReleaseHouse();
                    }
                }
            }
        }, new CThrowableAction(this) {
            @Override
            public void onError(Throwable error) {
                super.onError(error);
                error.printStackTrace();
                ProgressDlgHelper.closeDialog();
                ToastUtil.showToast(RentHuoseInfoActivity.this, error.getMessage());
            }
        });
    }

    /**
     * Request code 2 must match the check in onActivityResult for the edit result to be handled.
     */
    private void openReleaseHouse() {
        Intent intent = new Intent(this, ReleaseHouseActivity.class);
        intent.putExtra("id", rentHouseId);
        intent.putExtra("RentHuoseInfoBean", rentHouseBean);
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful edit flagged with "update" counts: it reloads the listing and marks
        // hasUpdate.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            if (data.getBooleanExtra("update", false)) {
                loadDetail();
                hasUpdate = true;
                boolean publish = data.getBooleanExtra("publish", false);
                // published is sticky: once true, a later result without "publish" does not clear
                // it.
                published = published || publish;
                if (publish) {
                    finishWithResult();
                }
            }

        }
    }

    /**
     * type is the server update code. On code "200", type 4 marks the listing updated and
     * published and reloads this screen. Types 1, 2 and 3 also mark it published, and every type
     * other than 4 closes the screen with hasUpdate true.
     */
    private void updateRentHouse(final int type) {
        RentHouseUpdateRequest request = new RentHouseUpdateRequest();
        request.token = userManager.getXid();
        request.id = rentHouseId;
        request.type = type;
        ProgressDlgHelper.openDialog(this);
        apiService.updateOrder(request).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new CHttpBaseAction<BaseResponse<String>>(this) {
            @Override
            public void onFailedCall(BaseResponse<String> arg) {
                super.onFailedCall(arg);
                ProgressDlgHelper.closeDialog();
            }

            @Override
            public void onSuccessedCall(BaseResponse<String> arg) {
                if (arg.getCode().equals("200")) {
                    ProgressDlgHelper.closeDialog();
                    if (type == 4) {
                        hasUpdate = true;
                        published = true;
                        loadDetail();
                    } else {
                        if (type == 1 || type == 3 || type == 2) {
                            published = true;
                        }
                        hasUpdate = true;
                        finishWithResult();
                    }

                }
            }
        }, new CThrowableAction(this) {
            @Override
            public void onError(Throwable error) {
                super.onError(error);
                error.printStackTrace();
                ProgressDlgHelper.closeDialog();
                ToastUtil.showToast(RentHuoseInfoActivity.this, error.getMessage());
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The result is set and finish called before the default back handling, so the caller
        // always gets the flags.
        finishWithResult();
        super.onBackPressed();
    }

    private ItemBinder itemBinder = new ItemBinder(adapterHelper);
    private boolean hasUpdate = false;
    private boolean published = false;

    /**
     * Always reports RESULT_OK; the caller decides what to refresh from the two flags.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("update", hasUpdate);
        intent.putExtra("publish", published);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Owns the six section items in a fixed display order: banner, description, detail
     * description, limits, configuration and listing text.
     */
    private class ItemBinder {
        RentHuoseInfoBannerItem bannerItem = null;
        RentHuoseInfoDescItem descItem = null;
        RentHuoseInfoDetailDescItem detailDescItem = null;
        RentHuoseInfoLimitItem limitItem = null;
        RentHuoseInfoConfigItem configItem = null;
        RentHuoseInfoHuoseDescItem houseDescItem = null;
        private SectionManager helper;

        private ItemBinder(SectionManager helper) {
            this.helper = helper;
        }

        public void initItems() {
            // The banner gets the activity handler so it can post message 0 to toggle the spacer
            // background.
            bannerItem = new RentHuoseInfoBannerItem(handler);
            descItem = new RentHuoseInfoDescItem();
            detailDescItem = new RentHuoseInfoDetailDescItem();
            limitItem = new RentHuoseInfoLimitItem();
            configItem = new RentHuoseInfoConfigItem();
            houseDescItem = new RentHuoseInfoHuoseDescItem();
            helper.addSection(bannerItem);
            helper.addSection(descItem);
            helper.addSection(detailDescItem);
            helper.addSection(limitItem);
            helper.addSection(configItem);
            helper.addSection(houseDescItem);
            // Flushes the queued additions so the list renders the empty sections at once.
            helper.dispatchPendingChanges();
        }

        public void bindData(RentHuoseInfoBean bean) {
            // Stores the state that the menu, the usability check and the release screen read
            // later.
            rentHouseBean = bean;
            currentStatus = bean.getRentOrder().getCurrentStatus();
            outFrom = bean.getOutFrom();
            roomCode = bean.getRentOrder().getRoomCode();
            if (isMyRentHouse()) {
                // Only an owner's view shows the listing status on the banner.
                bannerItem.setStatus(currentStatus);
            }
            List<RentHuoseInfoBean.Image> list = new ArrayList<RentHuoseInfoBean.Image>();
            for (RentHuoseInfoBean.Image img : bean.getImgList()) {
                // Drops image entries whose path is the text "null" or has one character or fewer;
                // for example "" and "a" are skipped.
                if (!img.getImg().equals("null") && img.getImg().length() > 1) {
                    list.add(img);
                }
            }
            helper.updateSection(bannerItem, list);
            helper.updateSection(descItem, bean);
            helper.updateSection(detailDescItem, bean);
            helper.updateSection(limitItem, bean.getLimit());
            helper.updateSection(configItem, bean.getDeploy());
            helper.updateSection(houseDescItem, bean.getRentOrder().getDescription());
            // All six updates are queued first, then applied together in one dispatch.
            helper.dispatchPendingChanges();
        }
    }

    RentHouseApi apiService;
    PrefsManager userManager;

    /**
     * Built during field initialisation and passed to the banner by initItems.
     */
    ActivityHandler handler = new ActivityHandler(this);

    /**
     * Holds the activity through WeakHandler so queued messages do not keep the screen alive;
     * handles only message 0.
     */
    private static class ActivityHandler extends WeakHandler<RentHuoseInfoActivity> {

        public ActivityHandler(RentHuoseInfoActivity owner) {
            super(owner);
        }

        @Override
        public void onHandleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Message 0 must carry a Boolean in obj, or the cast fails.
                    getTarget().setEmptyViewTransparent((Boolean) msg.obj);
                    break;
                default:
                    break;
            }
        }
    }
}
