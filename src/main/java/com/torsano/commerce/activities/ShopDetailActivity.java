/*
 * Shows one shop's details. On creation it asks for a location fix, then requests the shop detail
 * with that longitude and latitude, or the current city's coordinates when no fix arrives. The
 * reply fills the header, banner, rating, phone, address, collect button and hot-goods list. The
 * detail load, the collect toggles and the correction submit each run on the io scheduler, and
 * their CHttpBaseAction callbacks run on the main thread. Those callbacks write shopDetail,
 * goodsList and isCollected, which the click handlers later read, so the map and list taps depend
 * on a finished load.
 */
package com.torsano.commerce.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.torsano.cbase.common.imageloader.ImageLoader;
import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.http.CHttpBaseAction;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.cbase.ui.progress.ProgressDialogHelper;
import com.torsano.commerce.R;
import com.torsano.commerce.adapter.BannerAdapter;
import com.torsano.commerce.injection.AppComponentHolder;
import com.torsano.commerce.api.CollectApi;
import com.torsano.commerce.api.EvaluateApi;
import com.torsano.commerce.api.SearchApi;
import com.torsano.commerce.models.EvaluateResponse;
import com.torsano.commerce.models.ShopDetailResponse;
import com.torsano.commerce.models.request.CollectRequest;
import com.torsano.commerce.models.request.ShopDetailRequest;
import com.torsano.commerce.models.request.ShopModifyRequest;
import com.torsano.cwidget.BannerView.AutoScrollViewPager;
import com.torsano.cwidget.widget.CustomListView;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.router.manager.CityManager;
import com.torsano.router.manager.UserManager;
import com.torsano.thirdlibs.LocationTracker;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

//店铺详情
public class ShopDetailActivity extends ActionBarActivity {

	//地址
	@BindView(R.id.shop_detail_address_container)
	RelativeLayout mAdressContainer;
	//业主ID
	private String userId;
	//地址
	@BindView(R.id.tv_shopdatail_address)
	TextView mAddress;
	//星星
	@BindView(R.id.ratingbar_shopdetail_star)
	RatingBar mlShopstar;
	//店名
	@BindView(R.id.tv_shopdetail_name)
	TextView mShopname;
	//热销商品列表
	@BindView(R.id.lv_shopdetail_hotproduct)
	CustomListView mLvHotproduct;
	//分享
	@BindView(R.id.iv_surroundshopdetail_share)
	ImageView mShare;
	//返回
	@BindView(R.id.iv_surroundshopdetail_back)
	ImageView mBack;
	//顶部导航栏
	@BindView(R.id.ll_surroundshopdetail_topbar)
	LinearLayout mTopbar;
	//收藏标记
	@BindView(R.id.tv_shopdetail_addcollect)
	TextView mAddcollect;
	//收藏按钮
	@BindView(R.id.ll_shop_collect)
	LinearLayout mLlShopCollect;
	//收藏标记
	@BindView(R.id.iv_shop_collect)
	ImageView mIvShopCollect;
	//联系电话
	@BindView(R.id.tv_shop_phone)
	TextView mTvShopPhone;
	/**
	 * Both are copied from the detail response by fillShopInfo.
	 */
	private String evaluateCount;
	private String shopStarLevel;

	/**
	 * onCreate replaces its layout params so its top margin sits below the top bar.
	 */
	@BindView(R.id.scrollview)
	ScrollView mScrollview;

	//幻灯片管理
	@BindView(R.id.banner1)
	AutoScrollViewPager mBanner1;
	//幻灯片指示器
	@BindView(R.id.indicator1)
	CirclePageIndicator mIndicator1;
	/**
	 * Wraps the banner; its touch listener pauses auto-scroll while a finger is down.
	 */
	@BindView(R.id.rl_vp)
	RelativeLayout mRlVp;

	/**
	 * shopApi serves both the detail load and the correction submit; collectApi serves the collect
	 * and cancel-collect calls.
	 */
	SearchApi shopApi;
	CollectApi collectApi;
	EvaluateApi dataApi;
	/**
	 * Null until a detail request succeeds; openMap and showGoodsList check it before use.
	 */
	ShopDetailResponse shopDetail;
	//地址
	ImageView addressIcon;
	//手机
	ImageView phoneIcon;
	/**
	 * Views of the correction dialog, looked up again each time showModifyDialog builds it.
	 * closeIcon is the third radio option, not a close button: a click on it selects option 3.
	 */
	ImageView closeIcon;
	RelativeLayout cancelButton;
	RelativeLayout confirmButton;
	/**
	 * A new Dialog is created on every showModifyDialog call; the listener dismisses whichever
	 * instance this field holds at the time.
	 */
	Dialog modifyDialog;
	/**
	 * Refreshed from UserManager by loadUserInfo and sent with the detail and correction requests.
	 */
	private String token;
	/**
	 * Number dialed by the contact row until fillShopInfo replaces it with the shop's non-null
	 * contact content.
	 */
	private String contactPhone = "40000000000";
	/**商铺ID*/
	private String shopId = "";
	/**
	 * Fixed paging values sent with every detail request: page "1" with up to "20" goods.
	 */
	private String pageIndex = "1";
	private String pageSize = "20";
	/**
	 * Labels from the shop_item_err array; confirm reads element selectedOption - 1, so option 1
	 * maps to the first label.
	 */
	private String[] shopErrorItems;
	/**
	 * Starts empty so the list adapter can report a count of 0 before any response; showGoodsList
	 * replaces it with the response's list.
	 */
	private List<ShopDetailResponse.GoodsListEntity> goodsList = new ArrayList<ShopDetailResponse.GoodsListEntity>();
	private List<EvaluateResponse> evaluateList = new ArrayList<EvaluateResponse>();
	/**
	 * 是否被收藏
	 */
	private boolean isCollected = false;
	private String userMobile = "";
	/**
	 * 0 means nothing chosen, and 1 to 3 match the three radio icons. It is reset to 0 only after
	 * a logged-in submit; cancel leaves it as it was.
	 */
	private int selectedOption = 0;
	private String selectedErrorItem;
	/**
	 * Set on confirm from the chosen option: option 1 sends "2", option 2 sends "1", option 3
	 * sends "3".
	 */
	private String correctType;
	/**
	 * 城市ID
	 */
	private String cityId;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_shop_detail;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before any content is set, so this call comes
		// before super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		int statuBarHeight = 0;
		// getStringExtra gives null when the launching intent has no "ShopId" extra.
		shopId = getIntent().getStringExtra("ShopId");
		// Injection runs before requestLocationAndLoad because every detail load goes through
		// shopApi.
		AppComponentHolder.getComponent(this).inject(this);
		// The token passed to the detail request is read when the location callback runs, not at
		// this point.
		requestLocationAndLoad();
		// 沉浸式状态栏时为顶部导航栏留出状态栏高度
		if (ScreenUtils.isTranslucentStatusSupported()) {
			mTopbar.setPadding(0, ScreenUtils.getStatusBarHeight(getResources()), 0, 0);
			statuBarHeight = ScreenUtils.getStatusBarHeight(getResources());
		}
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// Example: a 72 px status bar and space48 resolving to 144 px give a 216 px top margin.
		// Without translucent status support, only space48 applies.
		params.topMargin = statuBarHeight + getResources().getDimensionPixelOffset(R.dimen.space48);
		mScrollview.setLayoutParams(params);
		loadUserInfo();
		cityId = CityManager.getCityCode();

		mBanner1.setFocusable(true);
		mBanner1.setFocusableInTouchMode(true);
		mBanner1.requestFocus();
		initListeners();
	}

	/**
	 * Re-read before each collect and each correction submit, so a login done after the screen
	 * opened is picked up.
	 */
	private void loadUserInfo() {
		userId = UserManager.getUserId();
		token = UserManager.getXid();
		userMobile = UserManager.getTel();
	}

	@Override
	protected void onActivityResult(int requestCode, int i, Intent intent) {
		super.onActivityResult(requestCode, i, intent);
	}

	/**
	 * Handles every bound click in one method, branching on the clicked view's id.
	 */
	@OnClick({R.id.iv_surroundshopdetail_back,
			R.id.shop_detail_address_container,
			R.id.ll_shop_collect,
			R.id.rl_shop_contact,
			R.id.rl_shop_corret,
			R.id.iv_surroundshopdetail_share})
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.iv_surroundshopdetail_back) {
			// Result code 330 is set only when the shop is not collected; both branches then
			// finish the screen.
			if (!isCollected) {
				setResult(330);
				finish();
			} else {
				finish();
			}
		} else if (id == R.id.ll_shop_collect) {
			toggleCollect();
		} else if (id == R.id.rl_shop_contact) {
			// ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
			startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + contactPhone)));
		} else if (id == R.id.rl_shop_corret) {
			showModifyDialog();
		} else if (id == R.id.iv_surroundshopdetail_share) {
			//分享
			if(!UserManager.hasXid()) {
				Intent intent = new Intent("com.dycommunity.android.action.logon");
				startActivity(intent);
			} else 	{
				//发送广播,处理行为
				Intent intent = new Intent("com.dycommunity.dyshop.advert.SHARE_SHOP_DETAIL");
				intent.putExtra("merchantId", shopId);
				// setPackage limits the broadcast to receivers inside this app's own package.
				intent.setPackage(getPackageName());
				sendBroadcast(intent);
			}
		} else if (id == R.id.shop_detail_address_container) {
			openMap();
		}
	}


	/**
	 * Does nothing until the detail has loaded. Once it has, it passes name, distance, address,
	 * lat and lng extras to BasicMapActivity.
	 */
	private void openMap(){
		if(shopDetail != null){
			Intent intent = new Intent(this,BasicMapActivity.class);
			intent.putExtra("name",shopDetail.getMerchantName())
					.putExtra("distance",shopDetail.getMerchantDisdance())
					.putExtra("address",shopDetail.getMerchantAddr())
					.putExtra("lat",shopDetail.getLat())
					.putExtra("lng",shopDetail.getLng());
			startActivity(intent);
		}
	}

	/**
	 * 收藏 取消收藏
	 */
	public void toggleCollect() {
		// Logged-out users are sent to login and no request is made. Otherwise isCollected, as it
		// stands now, picks cancel or add, with collect type 2. The request's callback then
		// redraws the button and sets isCollected through updateCollectState.
		if (!UserManager.hasXid()) {
			goLogin();
			return;
		}
		loadUserInfo();
		if (isCollected) {
			cancelCollectShop(userId, shopId, 2);
			isCollected = false;

		} else {
			collectShop(userId, shopId, 2);
			isCollected = false;
		}
	}

	/**
	 * 取消收藏店铺
	 */
	public void cancelCollectShop(String userId, String shopId, Integer collectType) {
		// Success shows the uncollected look ("0"). A failed response restores the collected look
		// ("1"). A thrown error is only printed, and the button is left unchanged.
		CollectRequest data = new CollectRequest(userId, shopId, collectType);
		collectApi.cancelMyCollect(ScreenUtils.toMap(data))
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new CHttpBaseAction<BaseResponse<Object>>(this) {
					@Override
					public void onSuccessedCall(BaseResponse<Object> response) {
						handleSuccess(response);
					}

					@Override
					public void onFailedCall(BaseResponse<Object> response) {
						handleFailure(response);
					}

					public void handleSuccess(BaseResponse<Object> bo) {
						ScreenUtils.showToast(ShopDetailActivity.this, R.string.shop_cancel_collect_success);
						updateCollectState("0");
					}

					public void handleFailure(BaseResponse<Object> bo) {
						// 失败提示
						ScreenUtils.showToast(ShopDetailActivity.this, R.string.shop_cancel_collect_failed);
						// 更新收藏状态
						updateCollectState("1");
					}

				}, new rx.functions.Action1() {
					@Override
					public void call(Object o) {
						handleError((Throwable) o);
					}

					public void handleError(Throwable throwable) {
						throwable.printStackTrace();
					}
				});
	}

	/**
	 * 收藏店铺
	 */
	public void collectShop(String userId, String shopId, Integer collectType) {
		// The mirror of cancelCollectShop: success shows the collected look ("1"), a failed
		// response shows the uncollected look ("0"), and a thrown error is only printed.
		CollectRequest data = new CollectRequest(userId, shopId, collectType);
		collectApi.addMyCollect(ScreenUtils.toMap(data))
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new CHttpBaseAction<BaseResponse<Object>>(this) {
					@Override
					public void onSuccessedCall(BaseResponse<Object> response) {
						handleSuccess(response);
					}

					@Override
					public void onFailedCall(BaseResponse<Object> response) {
						handleFailure(response);
					}

					public void handleSuccess(BaseResponse<Object> bo) {
						ScreenUtils.showToast(ShopDetailActivity.this, R.string.shop_collect_success);
						updateCollectState("1");
					}

					public void handleFailure(BaseResponse<Object> bo) {
						ScreenUtils.showToast(ShopDetailActivity.this, R.string.shop_collect_failed);
						// 更新收藏状态
						updateCollectState("0");
					}

				}, new rx.functions.Action1() {
					@Override
					public void call(Object o) {
						handleError((Throwable) o);
					}

					public void handleError(Throwable throwable) {
						throwable.printStackTrace();
					}
				});
	}


	/**
	 * 跳转登录
	 */
	private void goLogin() {
		// Opens login through an implicit intent action rather than a named activity class.
		Intent intent = new Intent("com.dycommunity.android.action.logon");
		startActivity(intent);
	}


	/**
	 * 加载店铺详情
	 */
	public void loadShopDetail(String shopId, String pageIndex, String pageSize, String token, String lng, String lat) {
		//进度条
		ProgressDialogHelper.show(this);
		// The progress dialog shown just above is dismissed on each of the three outcomes:
		// success, failed response and thrown error. Every call replaces shopDetail and rebuilds
		// the list, so each location callback that reaches here reloads the page.
		ShopDetailRequest data = new ShopDetailRequest(shopId, pageIndex, pageSize, token, lng, lat);
		shopApi.getMerchantDetailById(ScreenUtils.toMap(data))
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new CHttpBaseAction<BaseResponse<ShopDetailResponse>>(this) {
					@Override
					public void onSuccessedCall(BaseResponse<ShopDetailResponse> response) {
						handleSuccess(response);
					}

					@Override
					public void onFailedCall(BaseResponse<ShopDetailResponse> response) {
						handleFailure(response);
					}

					public void handleSuccess(BaseResponse<ShopDetailResponse> bo) {
						ProgressDialogHelper.dismiss();
						shopDetail = bo.getData();
						showGoodsList();
					}

					public void handleFailure(BaseResponse<ShopDetailResponse> bo) {
						// Lets the base action do its own failed-response handling first;
						// shopDetail keeps its previous value.
						super.onFailedCall(bo);
						ProgressDialogHelper.dismiss();
					}

				}, new rx.functions.Action1() {
					@Override
					public void call(Object o) {
						handleError((Throwable) o);
					}

					public void handleError(Throwable throwable) {
						ProgressDialogHelper.dismiss();
						throwable.printStackTrace();
					}
				});
	}

	/**
	 * 填充店铺信息，测量ListView的高度并显示商品列表
	 */
	public void showGoodsList() {
		// Only the shop info and the list height depend on shopDetail. The adapter below is set in
		// every case, over whatever goodsList currently holds.
		if (shopDetail != null) {
			fillShopInfo();
			goodsList = shopDetail.getGoodsList();
			ViewGroup.LayoutParams params = mLvHotproduct.getLayoutParams();
			params.width = ViewGroup.LayoutParams.MATCH_PARENT;
			// 按每项105dp计算列表高度
			params.height = ScreenUtils.dip2px(getApplicationContext(), 105 * goodsList.size() - 1);
		}
		// The adapter reads the goodsList field on each call, so it always reflects the list
		// assigned last.
		mLvHotproduct.setAdapter(new BaseAdapter() {

			@Override
			public int getCount() {
				return goodsList.size();
			}

			@Override
			public Object getItem(int position) {
				return goodsList.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A view is inflated only when no recycled row is offered. Its child views are
				// looked up again on every bind.
				if (convertView == null) {
					convertView = View.inflate(getApplicationContext(), R.layout.item_shop_detail_product, null);
				}
				//商品图片
				ImageView hotIcon = (ImageView) convertView.findViewById(R.id.iv_surround_shopdetail_hoticon);
				//商品名称
				TextView hotName = (TextView) convertView.findViewById(R.id.tv_surround_shopdetail_hotname);
				TextView tvProductCount = (TextView) convertView.findViewById(R.id.tv_product_count);
				//销售单价
				TextView hotPrice = (TextView) convertView.findViewById(R.id.tv_surround_shopdetail_hotmoney);
				//原价
				TextView hotMarketPrice = (TextView) convertView.findViewById(R.id.tv_surround_shopdetail_hotmoldmoney);

				TextView hotSale = (TextView) convertView.findViewById(R.id.tv_surround_shopdetail_hotsale);

				final ShopDetailResponse.GoodsListEntity goodsListEntity = goodsList.get(position);
				// Each field is set only when the entity has a value for it; a null value leaves
				// that text or image as it was.
				if (goodsListEntity.getGoodsSmallPic() != null) {
					ImageLoader.loadImageDefault(ShopDetailActivity.this, hotIcon, goodsListEntity.getGoodsSmallPic());
				}
				if (goodsListEntity.getGoodsName() != null) {
					hotName.setText(goodsListEntity.getGoodsName());
				}
				if (goodsListEntity.getSaleUnitPrice() != null) {
					// The sale price gets the money sign prefix, while the market price is
					// formatted without it.
					hotPrice.setText(getString(R.string.sign_money) + ScreenUtils.formatMoney(goodsListEntity.getSaleUnitPrice()));
				}
				if (goodsListEntity.getMarketPrice() != null) {
					hotMarketPrice.setText(ScreenUtils.formatMoney(goodsListEntity.getMarketPrice()));
				}
				if (goodsListEntity.getSoldAmount() != null) {
					hotSale.setText(getString(R.string.crowd_sale_amount, goodsListEntity.getSoldAmount()));
				}
				// Strike-through is added to the paint's existing flags, so the original price is
				// drawn crossed out.
				hotMarketPrice.getPaint().setFlags(hotMarketPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				// The store amount must be an integer string for parseInt. Exactly 0 shows
				// tvProductCount; any other number hides it.
				int storeAmount = Integer.parseInt(goodsListEntity.getStoreAmount());
				tvProductCount.setVisibility(storeAmount == 0 ? View.VISIBLE : View.GONE);
				return convertView;
			}
		});
	}

	/**
	 * 填充店铺信息
	 */
	public void fillShopInfo() {
		// Copies the response into the header views and fields. The banner falls back to a default
		// image when the picture list is null.
		String shopName = shopDetail.getMerchantName();
		List shopPic = shopDetail.getMerchantPic();
		String star = shopDetail.getMerchantStar();
		String phone = shopDetail.getContactContent();
		String businessTime = shopDetail.getBusinessTimeDes();
		String isCollect = shopDetail.getIsMyCollect();
		String distance = shopDetail.getMerchantDisdance();
		String rating = shopDetail.getStarLevel();
		/* 评价数*/
		evaluateCount = shopDetail.getEvaluateCount();
		shopStarLevel = shopDetail.getStarLevel();
		mTvShopPhone.setText(shopDetail.getContactContent());
		mAddress.setText(shopDetail.getMerchantAddr());
		// 有图片时显示轮播，否则显示默认图片
		if (shopPic != null) {
			// Pictures rotate every 2000 ms. With one picture the indicator is made INVISIBLE, so
			// it still keeps its space. An empty, non-null list still takes this branch.
			BannerAdapter adapter = new BannerAdapter<>(this, shopPic);
			mBanner1.setAdapter(adapter);
			mBanner1.setInterval(2000);
			if (shopPic.size() == 1) {
				mIndicator1.setVisibility(View.INVISIBLE);
			} else {
				mIndicator1.setVisibility(View.VISIBLE);
			}
			mIndicator1.setViewPager(mBanner1);
		} else {
			mBanner1.setBackgroundResource(R.mipmap.iv_default_image);
		}
		if (shopName != null) {
			mShopname.setText(shopName);
		}
		// The star value is applied only when distance is also present. The non-empty starLevel
		// further down overrides it. Example: a star of "4" with a starLevel of "3.5" leaves the
		// bar at 3.5.
		if (distance != null && star != null) {
			mlShopstar.setRating(Float.parseFloat(star));
		}
		if (phone != null) {
			contactPhone = phone;
		}
		//商铺状态判断
		if (businessTime != null) {
			if ("0".equals(isCollect)) {
				updateCollectState(isCollect);
			} else {
				updateCollectState("1");
			}
		}
		if(!TextUtils.isEmpty(rating)){
			float rate = Float.parseFloat(rating);
			mlShopstar.setRating(rate);
		}

	}

	/**
	 * Switches text, text colour, background and icon between the collected and uncollected looks,
	 * and keeps isCollected in step with what is shown. Callers pass the literals "0" and "1".
	 */
	public void updateCollectState(String state) {
		if (state == "1") {
			mAddcollect.setText(getString(R.string.shop_name_collected));
			isCollected = true;
			mAddcollect.setTextColor(getResources().getColor(R.color.font_white));
			mLlShopCollect.setBackgroundResource(R.drawable.shape_button_green_bg);
			mIvShopCollect.setImageResource(R.mipmap.iv_collect_white);
		} else {
			mAddcollect.setText("收藏店铺");
			isCollected = false;
			mAddcollect.setTextColor(getResources().getColor(R.color.font_special));
			mLlShopCollect.setBackgroundResource(R.drawable.shape_button_green);
			mIvShopCollect.setImageResource(R.mipmap.ic_collect_green);

		}
	}




	/**
	 * 显示店铺纠正Dialog
	 */
	public void showModifyDialog() {
		// The dialog and its views are built fresh on every call, and its window width is set to
		// 280 dp converted to pixels.
		shopErrorItems = getResources().getStringArray(R.array.shop_item_err);
		modifyDialog = new Dialog(this, R.style.ShopModifyDialog);
		View contentView = View.inflate(this, R.layout.view_modify_shop_dialog, null);
		addressIcon = (ImageView) contentView.findViewById(R.id.iv_surroundshopdetail_caddress);
		phoneIcon = (ImageView) contentView.findViewById(R.id.iv_surroundshopdetail_cphone);
		closeIcon = (ImageView) contentView.findViewById(R.id.iv_surroundshopdetail_cclose);
		cancelButton = (RelativeLayout) contentView.findViewById(R.id.rl_surroundshopdetail_cancel);
		confirmButton = (RelativeLayout) contentView.findViewById(R.id.rl_surroundshopdetail_confirm);
		DialogClickListener clickListener = new DialogClickListener();
		addressIcon.setOnClickListener(clickListener);
		phoneIcon.setOnClickListener(clickListener);
		closeIcon.setOnClickListener(clickListener);
		closeIcon.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
		confirmButton.setOnClickListener(clickListener);
		modifyDialog.setContentView(contentView);
		WindowManager.LayoutParams dialogParams = modifyDialog.getWindow().getAttributes();
		dialogParams.width = ScreenUtils.dip2px(getApplicationContext(), 280);
		modifyDialog.show();
	}

	/**
	 * 点击事件
	 */
	private class DialogClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.iv_surroundshopdetail_cphone) {
				selectOption(1);
			} else if (id == R.id.iv_surroundshopdetail_caddress) {
				selectOption(2);
			} else if (id == R.id.iv_surroundshopdetail_cclose) {
				selectOption(3);
			} else if (id == R.id.rl_surroundshopdetail_cancel) {
				modifyDialog.dismiss();
			} else if (id == R.id.rl_surroundshopdetail_confirm) {
				//判定是否为未选状态
				if (selectedOption == 0) {
					Toast.makeText(ShopDetailActivity.this, getString(R.string.car_name_select), Toast.LENGTH_SHORT).show();
					return;
				}
				//非未选状态,是否为已登录状态
				if (!UserManager.hasXid()) {
					goLogin();
				} else 	{
					//判定选择类型
					selectedErrorItem = shopErrorItems[selectedOption - 1];
					if (selectedOption == 1) {
						correctType = "2";
					}
					if (selectedOption == 2) {
						correctType = "1";
					}
					if (selectedOption == 3) {
						correctType = "3";
					}
					loadUserInfo();
					submitShopCorrection(shopId, correctType, selectedErrorItem, token, userMobile + " ");
					selectedOption = 0;
				}
				modifyDialog.dismiss();
			}
		}
	}

	/**
	 * 选择纠错项
	 */
	private void selectOption(int option) {
		// Exactly one icon is drawn as checked: the one matching option. Any value other than 1 to
		// 3 leaves all three unchecked.
		selectedOption = option;
		phoneIcon.setBackgroundResource(option == 1 ? R.mipmap.radio_checked : R.mipmap.radio_uncheck);
		addressIcon.setBackgroundResource(option == 2 ? R.mipmap.radio_checked : R.mipmap.radio_uncheck);
		closeIcon.setBackgroundResource(option == 3 ? R.mipmap.radio_checked : R.mipmap.radio_uncheck);
	}

	/**
	 * 提交店铺纠错信息
	 */
	protected void submitShopCorrection(String shopId, String correctType, String selectedErrorItem, String token, String
			usermobile) {
		// A successful submit only shows a toast. A failed response runs the base handling and
		// then shows a failure toast. A thrown error is only printed.
		ShopModifyRequest data = new ShopModifyRequest(shopId, correctType, selectedErrorItem, token, usermobile);
		shopApi.merchantCorrection(ScreenUtils.toMap(data))
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new CHttpBaseAction<BaseResponse<Object>>(this) {
					@Override
					public void onSuccessedCall(BaseResponse<Object> response) {
						handleSuccess(response);
					}

					@Override
					public void onFailedCall(BaseResponse<Object> response) {
						handleFailure(response);
					}

					public void handleSuccess(BaseResponse<Object> bo) {
						ScreenUtils.showToast(ShopDetailActivity.this, R.string.shop_correct_success);
					}

					public void handleFailure(BaseResponse<Object> bo) {
						super.onFailedCall(bo);
						ScreenUtils.showToast(ShopDetailActivity.this, R.string.shop_correct_failed);
					}
				}, new rx.functions.Action1() {
					@Override
					public void call(Object o) {
						handleError((Throwable) o);
					}

					public void handleError(Throwable throwable) {
						throwable.printStackTrace();
					}

				});
	}

	/**
	 * 设置商品列表和幻灯片的监听
	 */
	private void initListeners() {
		// goodsList is read at click time, so a position indexes the list the adapter was last
		// built from.
		mLvHotproduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ShopDetailActivity.this, ProductDetailActivity.class);
				intent.putExtra("productId", goodsList.get(position).getGoodsId());
				startActivity(intent);
			}
		});
		// 按下Viewpager时停止幻灯片播放，抬起后恢复
		mRlVp.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						mBanner1.stopAutoScroll();
						break;
					case MotionEvent.ACTION_UP:
						mBanner1.startAutoScroll();
						break;
					default:
						break;
				}
				return false;
			}
		});
	}

	/**
	 * Both the first fix and later updates trigger a detail load. When the location is missing or
	 * the update failed, the city unit's lng and lat are used instead.
	 */
	private void requestLocationAndLoad() {
		LocationTracker mLocationTracker = new LocationTracker(this);
		mLocationTracker.requestLocation(new LocationTracker.LocationCallback() {
			@Override
			public void onLocated(AMapLocation latLng) {
				if(latLng != null){
					double lng = latLng.getLongitude();
					double lat = latLng.getLatitude();

					// Coordinates go out as decimal strings, for example 120.5 becomes "120.5", in
					// the lng-then-lat order loadShopDetail expects.
					loadShopDetail(shopId, pageIndex, pageSize, token, lng+"", lat+"");
				}else{
					//无法获取经纬度
					loadShopDetail(shopId, pageIndex, pageSize, token, CityManager.getUnit().getLng(), CityManager.getUnit().getLat());
				}
			}

			@Override
			public void onLocationUpdated(boolean isSuccess, AMapLocation latLng) {
				if(isSuccess && latLng != null){
					double lng = latLng.getLongitude();
					double lat = latLng.getLatitude();

					loadShopDetail(shopId, pageIndex, pageSize, token, lng+"", lat+"");
				}else {
					loadShopDetail(shopId, pageIndex, pageSize, token, CityManager.getUnit().getLng(), CityManager.getUnit().getLat());
				}
			}
		}, 10);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Auto-scroll runs only while the screen is in the foreground; onPause stops it again.
		mBanner1.startAutoScroll();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mBanner1.stopAutoScroll();
	}

	@Override
	public void onBackPressed() {
		// When not collected, result 330 is set and finish is called, and super.onBackPressed
		// still runs afterwards. When collected, only the default back handling applies.
		if (!isCollected) {
			setResult(330);
			finish();
		}
		super.onBackPressed();
	}
}
