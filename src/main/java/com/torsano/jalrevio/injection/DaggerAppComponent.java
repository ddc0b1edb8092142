/*
 * Builds the app's object graph from a Builder holding five modules, and exposes it through the
 * AppInjector overloads. build() checks the two required modules, fills in defaults for the other
 * three and calls the private constructor, which runs initialize once: it assigns the provider
 * fields first and then creates the injector fields from them. Five providers are wrapped in
 * ScopedProvider, so each component holds one Application, one Context, one OkHttp client, one
 * Gson and one converter factory, and the HTTP-based API providers all draw on that same client.
 * Each create call stores the provider objects it is handed, so a provider must be assigned before
 * anything that passes it on; the inline Factory classes instead read the fields when get() runs.
 * No component field is assigned outside initialize, so inject calls only read fields.
 */
package com.torsano.jalrevio.injection;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;
import javax.inject.Provider;

/**
 * 依赖注入
 *
 * <p>The component the App builds. Providers come from the modules that stand in the tree
 * (cbase AppModule, cnetwork NetworkModule, ServiceModule, ServiceModule2, DaoModule), through the
 * factories in this package where one exists; each inject overload hands the object to the
 * hand-written injector of its class. Overloads of classes without injected fields do nothing.
 */
public final class DaggerAppComponent implements AppInjector {
  /**
   * Scoped, so the first Application the app module yields is kept and returned on every later
   * get(); the HTTP client provider is built over it.
   */
  private Provider<android.app.Application> applicationProvider;

  /**
   * Scoped like the application; the DaoModule and ServiceModule2 providers that need an Android
   * context are built over this one.
   */
  private Provider<android.content.Context> contextProvider;

  /**
   * Scoped, so every provider that takes a client shares this one OkHttpClient; the MainActivity,
   * MessageReceiver and ServiceUpdateReceiver injectors also receive it directly.
   */
  private Provider<com.squareup.okhttp.OkHttpClient> okHttpClientProvider;

  /**
   * Scoped Gson read by two converter providers: the main converter factory and the second one
   * that only the two native services use.
   */
  private Provider<com.google.gson.Gson> gsonProvider;

  /**
   * Scoped converter factory passed beside the client to the HTTP-based API providers; the
   * MainActivity and ServiceUpdateReceiver injectors also take it directly.
   */
  private Provider<com.torsano.cnetwork.http.converter.ConverterFactory> converterProvider;

  /**
   * An inline Factory with no caching: each get() calls the service module again with the shared
   * client and converter, so each injection triggers its own module call.
   */
  private Provider<com.torsano.jalrevio.api.OrderApi> orderApiProvider;

  /**
   * Made by ProfileFactory from daoModule and the context; read by auth, family, talkback,
   * parking-lock-free smart-home and manager injectors that need the stored house data.
   */
  private Provider<com.torsano.jalrevio.prefs.HouseStore> houseStoreProvider;

  private Provider<com.torsano.jalrevio.prefs.PermissionStore> permissionStoreProvider;

  private Provider<com.torsano.jalrevio.prefs.RssiLimitStore> rssiLimitStoreProvider;

  private Provider<com.torsano.jalrevio.api.DoorAccessApi> doorAccessApiProvider;

  /**
   * Made by AppStorageFactory from serviceModule2 and the context; passed to a large share of the
   * injectors below, so a change to how it is built reaches most screens.
   */
  private Provider<com.torsano.jalrevio.session.PrefsManager> prefsManagerProvider;

  private Provider<com.torsano.jalrevio.api.UserApi> userApiProvider;

  private Provider<com.torsano.jalrevio.api.ParkingApi> parkingApiProvider;

  private Provider<com.torsano.jalrevio.api.DoorApi> doorApiProvider;

  private Provider<com.torsano.jalrevio.api.DoorVoiceApi> doorVoiceApiProvider;

  /**
   * Made by CacheStorageFactory from serviceModule2 and the context; read by the function config
   * store, the push record store and the ServiceUpdateReceiver injector.
   */
  private Provider<com.torsano.jalrevio.session.DaoHelper> daoHelperProvider;

  private Provider<com.torsano.jalrevio.prefs.FunctionConfigStore> functionConfigStoreProvider;

  private Provider<com.torsano.jalrevio.api.ConfigApi> configApiProvider;

  private Provider<com.torsano.jalrevio.prefs.LetterBoxStore> letterBoxStoreProvider;

  private Provider<com.torsano.jalrevio.prefs.LetterBoxRecordStore> letterBoxRecordStoreProvider;

  private Provider<com.torsano.jalrevio.api.LetterBoxApi> letterBoxApiProvider;

  private Provider<com.torsano.jalrevio.api.CategoryApi> categoryApiProvider;

  private Provider<com.torsano.jalrevio.api.DeviceTokenApi> deviceTokenApiProvider;

  private Provider<com.torsano.jalrevio.api.QiniuTokenApi> qiniuTokenApiProvider;

  private Provider<com.torsano.jalrevio.api.VerifyCodeApi> verifyCodeApiProvider;

  private Provider<com.torsano.jalrevio.api.VersionApi> versionApiProvider;

  private Provider<com.torsano.jalrevio.api.HeadLineApi> headLineApiProvider;

  private Provider<com.torsano.jalrevio.api.ParkLockApi> parkLockApiProvider;

  private Provider<com.torsano.jalrevio.api.ShareApi> shareApiProvider;

  /**
   * Supplies PushNotifier objects from ServiceModule2 through DeviceHelperFactory; it is a
   * separate thing from pushNotifierMembersInjector, which fills the fields of a PushNotifier
   * handed to inject.
   */
  private Provider<com.torsano.jalrevio.session.PushNotifier> pushNotifierProvider;

  private Provider<com.torsano.jalrevio.api.RoomApi> roomApiProvider;

  private Provider<com.torsano.jalrevio.api.ApplyCardApi> applyCardApiProvider;

  private Provider<com.torsano.jalrevio.api.CommunityApi> communityApiProvider;

  private Provider<com.torsano.jalrevio.api.ElevatorApi> elevatorApiProvider;

  private Provider<com.torsano.jalrevio.api.ApiMarker> apiMarkerProvider;

  private Provider<com.torsano.jalrevio.api.WalletApi> walletApiProvider;

  private Provider<com.torsano.jalrevio.api.BankCardApi> bankCardApiProvider;

  private Provider<com.torsano.jalrevio.api.TalkbackApi> talkbackApiProvider;

  private Provider<com.torsano.jalrevio.api.CommentApi> commentApiProvider;

  private Provider<com.torsano.jalrevio.api.PhoneBookApi> phoneBookApiProvider;

  private Provider<com.torsano.jalrevio.api.IpApi> ipApiProvider;

  private Provider<com.torsano.jalrevio.api.VisitorCarApi> visitorCarApiProvider;

  private Provider<com.torsano.jalrevio.api.CityApi> cityApiProvider;

  private Provider<com.torsano.jalrevio.api.MaintenanceApi> maintenanceApiProvider;

  private Provider<com.torsano.jalrevio.api.ActivityApi> activityApiProvider;

  private Provider<com.torsano.jalrevio.api.LatestConfigApi> latestConfigApiProvider;

  private Provider<com.torsano.jalrevio.api.CouponReceiveApi> couponReceiveApiProvider;

  private Provider<com.torsano.jalrevio.api.HomeAdApi> homeAdApiProvider;

  private Provider<com.torsano.jalrevio.api.AroundCouponApi> aroundCouponApiProvider;

  private Provider<com.torsano.jalrevio.api.DrawCashApi> drawCashApiProvider;

  private Provider<com.torsano.jalrevio.api.DeviceBindApi> deviceBindApiProvider;

  private Provider<com.torsano.jalrevio.api.DeviceDetailApi> deviceDetailApiProvider;

  private Provider<com.torsano.jalrevio.api.MessageApi> messageApiProvider;

  private Provider<com.torsano.jalrevio.api.RedPacketApi> redPacketApiProvider;

  private Provider<com.torsano.jalrevio.api.RentHouseApi> rentHouseApiProvider;

  private Provider<com.torsano.jalrevio.api.CommonProblemApi> commonProblemApiProvider;

  private Provider<com.torsano.jalrevio.api.MerchantApi> merchantApiProvider;

  private Provider<com.torsano.jalrevio.api.FaceApi> faceApiProvider;

  private Provider<com.torsano.jalrevio.api.FeedbackApi> feedbackApiProvider;

  private Provider<com.torsano.jalrevio.api.CouponApi> couponApiProvider;

  private Provider<com.torsano.jalrevio.api.PayPasswordApi> payPasswordApiProvider;

  private Provider<com.torsano.jalrevio.api.IncomeApi> incomeApiProvider;

  private Provider<com.torsano.jalrevio.api.CollectionApi> collectionApiProvider;

  private Provider<com.torsano.jalrevio.api.OrderListApi> orderListApiProvider;

  private Provider<com.torsano.jalrevio.prefs.ParkLockStore> parkLockStoreProvider;

  private Provider<com.torsano.jalrevio.api.MobileQueryApi> mobileQueryApiProvider;

  private Provider<com.torsano.jalrevio.api.UnitApi> unitApiProvider;

  private Provider<com.torsano.jalrevio.api.VisitingCarApi> visitingCarApiProvider;

  private Provider<com.torsano.jalrevio.api.QrCodeApi> qrCodeApiProvider;

  private Provider<com.torsano.jalrevio.api.GatewayApi> gatewayApiProvider;

  private Provider<com.torsano.jalrevio.api.IntelligentHouseApi> intelligentHouseApiProvider;

  /**
   * Second converter factory, built from the scoped Gson through serviceModule2; the two native
   * service providers are its only readers.
   */
  private Provider<com.torsano.jalrevio.reactnative.converter.GsonConverterFactory2> gsonConverterFactory2Provider;

  private Provider<com.torsano.jalrevio.reactnative.model.NativeService> nativeServiceProvider;

  private Provider<com.torsano.jalrevio.reactnative.model.NativeAoitService> nativeAoitServiceProvider;

  private Provider<com.torsano.jalrevio.prefs.PushRecordStore> pushRecordStoreProvider;

  /**
   * Combines the context, the message API and the push record store; the MessageReceiver injector
   * is the only one that reads it.
   */
  private Provider<com.torsano.jalrevio.common.tools.PushUpdateHelper> pushUpdateHelperProvider;

  private Provider<com.torsano.jalrevio.api.MarkerApi> markerApiProvider;

  /**
   * This store and the two record stores after it are read only by the UploadRecordService
   * injector, together with the letter box record store.
   */
  private Provider<com.torsano.jalrevio.prefs.AcRecordStore> acRecordStoreProvider;

  private Provider<com.torsano.jalrevio.prefs.LiftRecordStore> liftRecordStoreProvider;

  private Provider<com.torsano.jalrevio.prefs.ParkLockRecordStore> parkLockRecordStoreProvider;

  /**
   * Injector fields: each is created once in initialize and reused for every inject call of its
   * class, so the provider objects it holds are fixed when the component is built.
   */
  private MembersInjector<com.torsano.jalrevio.common.PayCheckOrderUtils> payCheckOrderUtilsMembersInjector;

  private MembersInjector<com.torsano.jalrevio.common.tools.AuthRefreshHelper> authRefreshHelperMembersInjector;

  private MembersInjector<com.torsano.jalrevio.common.tools.CarServiceHelper> carServiceHelperMembersInjector;

  private MembersInjector<com.torsano.jalrevio.common.tools.DoorUsageHelper> doorUsageHelperMembersInjector;

  private MembersInjector<com.torsano.jalrevio.common.tools.DoorVoiceHelper> doorVoiceHelperMembersInjector;

  private MembersInjector<com.torsano.jalrevio.common.tools.FunctionConfigHelper> functionConfigHelperMembersInjector;

  private MembersInjector<com.torsano.jalrevio.common.tools.IntroPageLoadHelper> introPageLoadHelperMembersInjector;

  private MembersInjector<com.torsano.jalrevio.common.tools.LetterBoxHelper> letterBoxHelperMembersInjector;

  private MembersInjector<com.torsano.jalrevio.common.tools.LoadCarnoHeapler> loadCarnoHeaplerMembersInjector;

  private MembersInjector<com.torsano.jalrevio.common.tools.ProductTypeHepler> productTypeHeplerMembersInjector;

  private MembersInjector<com.torsano.jalrevio.common.tools.PushRegisterUtils> pushRegisterUtilsMembersInjector;

  private MembersInjector<com.torsano.jalrevio.common.tools.UploadImageToQnUtils> uploadImageToQnUtilsMembersInjector;

  private MembersInjector<com.torsano.jalrevio.common.tools.ValidateCodeHelper> validateCodeHelperMembersInjector;

  private MembersInjector<com.torsano.jalrevio.common.tools.VisitorHelper> visitorHelperMembersInjector;

  private MembersInjector<com.torsano.jalrevio.common.updateapp.AppUpdateHelper> appUpdateHelperMembersInjector;

  private MembersInjector<com.torsano.jalrevio.common.widgets.ReplyPopWindow> replyPopWindowMembersInjector;

  private MembersInjector<com.torsano.jalrevio.common.widgets.ShareDialog> shareDialogMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.account.activity.FindPwdActivity> findPwdActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.account.activity.LoginPhoneCheckActivity> loginPhoneCheckActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.account.activity.LogonActivity> logonActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.account.activity.RegisterNewActivity> registerNewActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.account.activity.SetPwdActivity> setPwdActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.auth.house.ChooseHouseDialog> chooseHouseDialogMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.auth.activity.AuthAccountsActivity> authAccountsActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.auth.activity.AuthAddAccountActivity> authAddAccountActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.auth.activity.AuthHousesActivity> authHousesActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.auth.activity.AuthLetterBoxActivity> authLetterBoxActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.auth.activity.AuthSelectAddrActivity> authSelectAddrActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.auth.activity.PolicAddAccountActivity> policAddAccountActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.auth.activity.SelectBuildingActivity> selectBuildingActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.auth.activity.SelectHouseActivity> selectHouseActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.car.activity.AddPlatesActivity> addPlatesActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.car.activity.CarBillActivity> carBillActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.car.activity.MyPlateActivity> myPlateActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.car.activity.RentParkActivity> rentParkActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.car.activity.UploadPlateActivity> uploadPlateActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.car.fragment.RentParkFragment> rentParkFragmentMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.car.fragment.RentParkInfoFragment> rentParkInfoFragmentMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.car.fragment.RentRenewalFragment> rentRenewalFragmentMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.family.presenter.TalkbackConfigPresenter> talkbackConfigPresenterMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.family.presenter.OneCryPresenter> oneCryPresenterMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.family.activity.ComplaintActivity> complaintActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.family.activity.DoorNotifyActivity> doorNotifyActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.family.activity.DoorQrcodeActivity> doorQrcodeActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.family.activity.ElevatorApplyActivity> elevatorApplyActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.family.activity.ElevatorControlActivity> elevatorControlActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.family.activity.HealthActivity> healthActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.family.activity.HealthDetailActivity> healthDetailActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.family.activity.HotNewsDetailActivity> hotNewsDetailActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.family.activity.LifePhoneBookActivity> lifePhoneBookActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.family.activity.OneCryConfigActivity> oneCryConfigActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.family.activity.OpenDoorActivity> openDoorActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.family.activity.OpenVideoActivity> openVideoActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.family.activity.PayForClientActivity> payForClientActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.family.activity.PhoneFirstCallConfigActivity> phoneFirstCallConfigActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.family.activity.PropertyFeeMainActivity> propertyFeeMainActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.family.activity.PropertyFeePayingActivity> propertyFeePayingActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.family.activity.ReturnActivity> returnActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.family.activity.TabBaseActivity> tabBaseActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.family.fragment.CarVisitorPassFragment> carVisitorPassFragmentMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.family.fragment.CommunityNoticeFragment> communityNoticeFragmentMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.family.fragment.ComplaintApplyFragment> complaintApplyFragmentMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.family.fragment.ComplaintListFragment> complaintListFragmentMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.family.fragment.DoorVisitorPassFragment> doorVisitorPassFragmentMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.family.fragment.ElevatorControlFragment> elevatorControlFragmentMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.family.fragment.HotNewsFragment> hotNewsFragmentMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.family.fragment.RepairApplyFragment> repairApplyFragmentMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.family.fragment.RepairListFragment> repairListFragmentMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.family.fragment.TalkbackSettingFragment> talkbackSettingFragmentMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.family.fragment.CommentFragment> commentFragmentMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.family.fragment.NewsDetailFragment> newsDetailFragmentMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.family.item.NewsHeader> newsHeaderMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.family.item.PropertyHeader> propertyHeaderMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.fixrecord.activity.FixRecordActivity> fixRecordActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.hiplay.activity.ActivityDetailActivity> activityDetailActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.hiplay.activity.ApplyHiplayActivity> applyHiplayActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.hiplay.activity.CreateActivityShowActivity> createActivityShowActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.hiplay.activity.CreateHiplayActivity> createHiplayActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.hiplay.activity.HiplayOrderDetailActivity> hiplayOrderDetailActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.hiplay.activity.PersonActivityShowActivity> personActivityShowActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.hiplay.activity.SignupManageActivity> signupManageActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.hiplay.activity.StrategyActivity> strategyActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.hiplay.fragment.ActivityDetailBasicInfoFragment> activityDetailBasicInfoFragmentMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.hiplay.fragment.ActivityDetailShowFragment> activityDetailShowFragmentMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.hiplay.fragment.ActivityDetailSignedFragment> activityDetailSignedFragmentMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.hiplay.fragment.ActivityDetailGraphicDescFragment> activityDetailGraphicDescFragmentMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.hiplay.fragment.ActivityDetailFragment> activityDetailFragmentMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.hiplay.fragment.ActivityListFragment> activityListFragmentMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.hiplay.fragment.HiplayOrderListFragment> hiplayOrderListFragmentMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.hiplay.fragment.MyHiplayActivityFragment> myHiplayActivityFragmentMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.hiplay.fragment.SignedManageFragment> signedManageFragmentMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.intro.activity.BrochureActivity> brochureActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.intro.activity.WelcomeActivity> welcomeActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.intro.fragment.IntroFragment> introFragmentMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.life.fragment.LifeGoodsListFragment> lifeGoodsListFragmentMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.life.fragment.CouponListFragment> couponListFragmentMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.life.fragment.LivingHomeFragment> livingHomeFragmentMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.life.fragment.LivingTabFragment> livingTabFragmentMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.life.fragment.LocalSaleFragment> localSaleFragmentMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.life.fragment.LocalShoppingFragment> localShoppingFragmentMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.life.activity.GoodSaleDetailActivity> goodSaleDetailActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.life.activity.GoodStoreDetailActivity> goodStoreDetailActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.location.activity.AreaChooseActivity> areaChooseActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.lockscreen.AutoReceiver> autoReceiverMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.lockscreen.LightDoorActivity> lightDoorActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.lottery.activity.DepositActivity> depositActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.lottery.activity.DepositListActivity> depositListActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.lottery.activity.TransferWalletActivity> transferWalletActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.main.activity.BindTvBoxActivity> bindTvBoxActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.main.activity.DeviceInfoActivity> deviceInfoActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.main.activity.MainActivity> mainActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.main.fragment.BaseLifeTabFragment> baseLifeTabFragmentMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.main.fragment.HomeFragment> homeFragmentMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.main.fragment.LifeFragment> lifeFragmentMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.main.fragment.MeFragment> meFragmentMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.main.fragment.NewLifeFragment> newLifeFragmentMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.me.activity.BaseInfoActivity> baseInfoActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.me.activity.CommonProblemActivity> commonProblemActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.me.activity.CommonProblemDetailActivity> commonProblemDetailActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.me.activity.DeliveryAddressActivity> deliveryAddressActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.me.activity.EditorAddressActivity> editorAddressActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.me.activity.EvaluateListActivity> evaluateListActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.me.activity.FaceDetectionHintPageActivity> faceDetectionHintPageActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.me.activity.FaceDetectionMainActivity> faceDetectionMainActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.me.activity.FeedbackActivity> feedbackActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.me.activity.FeedbackResultActivity> feedbackResultActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.me.activity.HelpCenterActivity> helpCenterActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.me.activity.IdCheckActivity> idCheckActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.me.activity.IdentityApplyActivity> identityApplyActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.me.activity.InfoCheckActivity> infoCheckActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.me.activity.ModifyNameActivity> modifyNameActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.me.activity.MsgCenterActivity> msgCenterActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.me.activity.MyAroundOrderDetailActivity> myAroundOrderDetailActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.me.activity.MyAsertsActivity> myAsertsActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.me.activity.MyBillActivity> myBillActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.me.activity.MyChangeActivity> myChangeActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.me.activity.MyCreditActivity> myCreditActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.me.activity.MyEvaluateActivity> myEvaluateActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.me.activity.MyNewFeedBackActivity> myNewFeedBackActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.me.activity.MyNewFeedBackDetailActivity> myNewFeedBackDetailActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.me.activity.MyOrderDetailActivity> myOrderDetailActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.me.activity.MyServiceOrderDetailActivity> myServiceOrderDetailActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.me.activity.MyWalletActivity> myWalletActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.me.activity.NewFeedBackActivity> newFeedBackActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.me.activity.PersonDataActivity> personDataActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.me.activity.RechargeActivity> rechargeActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.me.activity.SellerCodeActivity> sellerCodeActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.me.activity.SellerInputActivity> sellerInputActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.me.activity.SettingsActivity> settingsActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.me.activity.TalkbackSettingActivity> talkbackSettingActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.me.activity.UpdatePwdActivity> updatePwdActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.me.fragment.AroudOrderFragment> aroudOrderFragmentMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.me.fragment.IncomeFragment> incomeFragmentMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.me.fragment.MessageFragment> messageFragmentMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.me.fragment.MyCollectionsFragment> myCollectionsFragmentMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.me.fragment.MyCouponFragment> myCouponFragmentMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.me.fragment.PaymentFragment> paymentFragmentMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.me.fragment.ShopOrderFragment> shopOrderFragmentMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.me.fragment.OrderListFragment> orderListFragmentMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.me.fragment.AroundOrderListFragment> aroundOrderListFragmentMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.parklock.activity.CarDeviceZcodeActivity> carDeviceZcodeActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.parklock.activity.CarLockAddUserActivity> carLockAddUserActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.parklock.activity.CarLockControlActivity> carLockControlActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.parklock.activity.CarLockDeviceListActivity> carLockDeviceListActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.parklock.activity.CarLockNameEditActivity> carLockNameEditActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.parklock.activity.CarLockUserActivity> carLockUserActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.parklock.activity.NewCarLockControlActivity> newCarLockControlActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.renthuose.ReleaseHouseActivity> releaseHouseActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.renthuose.activity.MyRentHuoseActivity> myRentHuoseActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.renthuose.activity.RentHuoseInfoActivity> rentHuoseInfoActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.renthuose.activity.RentHuosesActivity> rentHuosesActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.shop.activity.CommWebviewActivity> commWebviewActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.shop.activity.GoodsSettlementActivity> goodsSettlementActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.shop.activity.ShopListActivity> shopListActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.talkback.DoorAskActivity> doorAskActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.talkback.DoorRingActivity> doorRingActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.talkback.InCallActivity> inCallActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.talkback.InCallRobotActivity> inCallRobotActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.talkback.OutCallActivity> outCallActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.component.video.fragment.SceneSwitchFragment> sceneSwitchFragmentMembersInjector;

  private MembersInjector<com.torsano.jalrevio.session.PushNotifier> pushNotifierMembersInjector;

  private MembersInjector<com.torsano.jalrevio.session.ScanResultHandler> scanResultHandlerMembersInjector;

  private MembersInjector<com.torsano.jalrevio.reactnative.reactactivity.FeebiApplyActivity> feebiApplyActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.reactnative.reactactivity.LifePayListActivity> lifePayListActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.reactnative.reactactivity.FeebiSmartHomeActivity> feebiSmartHomeActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.reactnative.reactactivity.HomeSecurityActivity> homeSecurityActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.reactnative.reactactivity.ZenlavexSmartHomeActivity> zenlavexSmartHomeActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.reactnative.reactactivity.ReleaseReactActivity> releaseReactActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.reactnative.reactactivity.SmartMsgActivity> smartMsgActivityMembersInjector;

  private MembersInjector<com.torsano.jalrevio.reactnative.reactandroidmodule.CameraXMManager> cameraXMManagerMembersInjector;

  private MembersInjector<com.torsano.jalrevio.reactnative.reactandroidmodule.CommunityVoteManager> communityVoteManagerMembersInjector;

  private MembersInjector<com.torsano.jalrevio.reactnative.reactandroidmodule.FeibeeManager> feibeeManagerMembersInjector;

  private MembersInjector<com.torsano.jalrevio.reactnative.reactandroidmodule.GWellManager> gWellManagerMembersInjector;

  private MembersInjector<com.torsano.jalrevio.reactnative.reactandroidmodule.NetworkManager> networkManagerMembersInjector;

  private MembersInjector<com.torsano.jalrevio.reactnative.reactandroidmodule.ZenlavexManager> zenlavexManagerMembersInjector;

  private MembersInjector<com.torsano.jalrevio.reactnative.reactandroidmodule.UnionPayManager> unionPayManagerMembersInjector;

  private MembersInjector<com.torsano.jalrevio.reactnative.reactmanager.PushTagManager> pushTagManagerMembersInjector;

  private MembersInjector<com.torsano.jalrevio.receivers.MessageReceiver> messageReceiverMembersInjector;

  private MembersInjector<com.torsano.jalrevio.receivers.ServiceUpdateReceiver> serviceUpdateReceiverMembersInjector;

  private MembersInjector<com.torsano.jalrevio.services.GwellLoginRegisterIntentService> gwellLoginRegisterIntentServiceMembersInjector;

  private MembersInjector<com.torsano.jalrevio.services.UploadRecordService> uploadRecordServiceMembersInjector;

  /**
   * Reached only through Builder.build(), which passes itself after checking and filling in the
   * modules.
   */
  private DaggerAppComponent(final Builder builder) {
    // Runs only when the JVM has assertions enabled; build() never passes null, since it hands
    // over its own reference.
    assert builder != null;
    // Everything the component holds is set up here, before the object is returned from build().
    initialize(builder);
  }

  /**
   * Starts a Builder with no modules set; build() throws unless appModule and networkModule were
   * supplied first.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Providers first, each after the ones it reads; then one injector per class.
   */
  private void initialize(final Builder builder) {
    // ScopedProvider keeps the first value the wrapped factory returns and hands it out on every
    // later get(), so this Application is shared by the whole component.
    this.applicationProvider = ScopedProvider.create(com.torsano.cbase.provider.ApplicationFactory.create(builder.appModule));
    // Assigned here so the DaoModule and ServiceModule2 factories further down receive a non-null
    // provider object.
    this.contextProvider = ScopedProvider.create(com.torsano.cbase.provider.ContextFactory.create(builder.appModule));
    // Takes applicationProvider as it stands now, so the application line has to stay above this
    // one; wrapping in ScopedProvider makes one client per component.
    this.okHttpClientProvider = ScopedProvider.create(com.torsano.cnetwork.provider.HttpClientFactory.create(builder.networkModule, applicationProvider));
    // Gson has no inputs besides the network module, but both converter providers read it, so it
    // must precede them.
    this.gsonProvider = ScopedProvider.create(com.torsano.cnetwork.provider.GsonFactory.create(builder.networkModule));
    // Reads gsonProvider at this point, which is why Gson is assigned just above; the scope gives
    // every API provider the same converter factory.
    this.converterProvider = ScopedProvider.create(com.torsano.cnetwork.provider.ConverterProviderFactory.create(builder.networkModule, gsonProvider));
    // Inline Factory: get() looks up builder.serviceModule and the two scoped providers only when
    // it runs, so it does not depend on field order, and the builder stays reachable from the
    // component for as long as this factory lives.
    this.orderApiProvider = new Factory<com.torsano.jalrevio.api.OrderApi>() {
      @Override
      public com.torsano.jalrevio.api.OrderApi get() {
        // Each call fetches the cached client and converter, then asks the module for the order
        // API; example: two screens injected one after the other cause two provideOrderService
        // calls over the same client.
        return builder.serviceModule.provideOrderService(okHttpClientProvider.get(), converterProvider.get());
      }
    };
    // DaoModule stores take contextProvider's object now, which the context line above already
    // set.
    this.houseStoreProvider = ProfileFactory.create(builder.daoModule, contextProvider);
    this.permissionStoreProvider = OrderFactory.create(builder.daoModule, contextProvider);
    this.rssiLimitStoreProvider = WishlistFactory.create(builder.daoModule, contextProvider);
    // Same inline pattern as the order API; the door access API it returns goes to auth, visitor,
    // upload and smart-home injectors.
    this.doorAccessApiProvider = new Factory<com.torsano.jalrevio.api.DoorAccessApi>() {
      @Override
      public com.torsano.jalrevio.api.DoorAccessApi get() {
        return builder.serviceModule.provideDoorService(okHttpClientProvider.get(), converterProvider.get());
      }
    };
    // Assigned before the user API and every injector, because the injectors receive this provider
    // object itself.
    this.prefsManagerProvider = AppStorageFactory.create(builder.serviceModule2, contextProvider);
    this.userApiProvider = new Factory<com.torsano.jalrevio.api.UserApi>() {
      @Override
      public com.torsano.jalrevio.api.UserApi get() {
        return builder.serviceModule.provideMainService(okHttpClientProvider.get(), converterProvider.get());
      }
    };
    // Inline factory; the module method it calls receives the shared client and converter on each
    // get().
    this.parkingApiProvider = new Factory<com.torsano.jalrevio.api.ParkingApi>() {
      @Override
      public com.torsano.jalrevio.api.ParkingApi get() {
        return builder.serviceModule.provideYihaoAppService(okHttpClientProvider.get(), converterProvider.get());
      }
    };
    this.doorApiProvider = new Factory<com.torsano.jalrevio.api.DoorApi>() {
      @Override
      public com.torsano.jalrevio.api.DoorApi get() {
        return builder.serviceModule.provideVisitorPassService(okHttpClientProvider.get(), converterProvider.get());
      }
    };
    this.doorVoiceApiProvider = new Factory<com.torsano.jalrevio.api.DoorVoiceApi>() {
      @Override
      public com.torsano.jalrevio.api.DoorVoiceApi get() {
        return builder.serviceModule.provideDoorSystemService(okHttpClientProvider.get(), converterProvider.get());
      }
    };
    // Must stay above the function config store and the push record store, which are both built
    // over this provider.
    this.daoHelperProvider = CacheStorageFactory.create(builder.serviceModule2, contextProvider);
    // Reads daoHelperProvider as it stands, so this line has to stay below the daoHelperProvider
    // assignment or it would pass null instead of a provider.
    this.functionConfigStoreProvider = CartServiceFactory.create(builder.daoModule, daoHelperProvider);
    this.configApiProvider = new Factory<com.torsano.jalrevio.api.ConfigApi>() {
      @Override
      public com.torsano.jalrevio.api.ConfigApi get() {
        return builder.serviceModule.provideButlerService(okHttpClientProvider.get(), converterProvider.get());
      }
    };
    // Both letter box stores come from daoModule over the context; with the inline letter box API
    // below, they make up the three letter box providers that two injectors take together.
    this.letterBoxStoreProvider = PaymentFactory.create(builder.daoModule, contextProvider);
    this.letterBoxRecordStoreProvider = AddressFactory.create(builder.daoModule, contextProvider);
    this.letterBoxApiProvider = new Factory<com.torsano.jalrevio.api.LetterBoxApi>() {
      @Override
      public com.torsano.jalrevio.api.LetterBoxApi get() {
        return builder.serviceModule.provideMailboxService(okHttpClientProvider.get(), converterProvider.get());
      }
    };
    // Factory classes receive the client and converter provider objects at this point; moving such
    // a line above their assignments would pass null instead of a provider.
    this.categoryApiProvider = DeviceManagerFactory.create(builder.serviceModule, okHttpClientProvider, converterProvider);
    this.deviceTokenApiProvider = NotificationFactory.create(builder.serviceModule, okHttpClientProvider, converterProvider);
    // Only the client is passed here, no converter; the same holds for the IP API and the marker
    // API further down.
    this.qiniuTokenApiProvider = AuthServiceFactory.create(builder.serviceModule, okHttpClientProvider);
    this.verifyCodeApiProvider = LiftFactory.create(builder.serviceModule, okHttpClientProvider, converterProvider);
    this.versionApiProvider = new Factory<com.torsano.jalrevio.api.VersionApi>() {
      @Override
      public com.torsano.jalrevio.api.VersionApi get() {
        return builder.serviceModule.provideBaseService(okHttpClientProvider.get(), converterProvider.get());
      }
    };
    this.headLineApiProvider = new Factory<com.torsano.jalrevio.api.HeadLineApi>() {
      @Override
      public com.torsano.jalrevio.api.HeadLineApi get() {
        return builder.serviceModule.provideHeadLineService(okHttpClientProvider.get(), converterProvider.get());
      }
    };
    this.parkLockApiProvider = new Factory<com.torsano.jalrevio.api.ParkLockApi>() {
      @Override
      public com.torsano.jalrevio.api.ParkLockApi get() {
        return builder.serviceModule.provideParkingLockService(okHttpClientProvider.get(), converterProvider.get());
      }
    };
    this.shareApiProvider = HouseFactory.create(builder.serviceModule, okHttpClientProvider, converterProvider);
    // Built from serviceModule2 and the context; the logon, address selection, main screen,
    // message fragment, message receiver and upload service injectors read it.
    this.pushNotifierProvider = DeviceHelperFactory.create(builder.serviceModule2, contextProvider);
    this.roomApiProvider = LocalCacheFactory.create(builder.serviceModule, okHttpClientProvider, converterProvider);
    this.applyCardApiProvider = new Factory<com.torsano.jalrevio.api.ApplyCardApi>() {
      @Override
      public com.torsano.jalrevio.api.ApplyCardApi get() {
        return builder.serviceModule.provideWuyeBillService(okHttpClientProvider.get(), converterProvider.get());
      }
    };
    // The community API reached through AccessControlFactory; read by many family screens and by
    // the scan result handler.
    this.communityApiProvider = AccessControlFactory.create(builder.serviceModule, okHttpClientProvider, converterProvider);
    this.elevatorApiProvider = new Factory<com.torsano.jalrevio.api.ElevatorApi>() {
      @Override
      public com.torsano.jalrevio.api.ElevatorApi get() {
        return builder.serviceModule.provideLiftService(okHttpClientProvider.get(), converterProvider.get());
      }
    };
    this.apiMarkerProvider = CouponApiFactory.create(builder.serviceModule, okHttpClientProvider, converterProvider);
    this.walletApiProvider = new Factory<com.torsano.jalrevio.api.WalletApi>() {
      @Override
      public com.torsano.jalrevio.api.WalletApi get() {
        return builder.serviceModule.providePaymentService(okHttpClientProvider.get(), converterProvider.get());
      }
    };
    this.bankCardApiProvider = ClientSessionFactory.create(builder.serviceModule, okHttpClientProvider, converterProvider);
    this.talkbackApiProvider = ConfigFactory.create(builder.serviceModule, okHttpClientProvider, converterProvider);
    this.commentApiProvider = PasswordFactory.create(builder.serviceModule, okHttpClientProvider, converterProvider);
    this.phoneBookApiProvider = ShopApiFactory.create(builder.serviceModule, okHttpClientProvider, converterProvider);
    // Unlike its neighbours, get() passes only the client to the module, so this API does not use
    // the shared converter factory.
    this.ipApiProvider = new Factory<com.torsano.jalrevio.api.IpApi>() {
      @Override
      public com.torsano.jalrevio.api.IpApi get() {
        return builder.serviceModule.provideToolsService(okHttpClientProvider.get());
      }
    };
    this.visitorCarApiProvider = new Factory<com.torsano.jalrevio.api.VisitorCarApi>() {
      @Override
      public com.torsano.jalrevio.api.VisitorCarApi get() {
        return builder.serviceModule.provideVisitorService(okHttpClientProvider.get(), converterProvider.get());
      }
    };
    this.cityApiProvider = new Factory<com.torsano.jalrevio.api.CityApi>() {
      @Override
      public com.torsano.jalrevio.api.CityApi get() {
        return builder.serviceModule.provideBasedataService(okHttpClientProvider.get(), converterProvider.get());
      }
    };
    this.maintenanceApiProvider = ParkingFactory.create(builder.serviceModule, okHttpClientProvider, converterProvider);
    this.activityApiProvider = new Factory<com.torsano.jalrevio.api.ActivityApi>() {
      @Override
      public com.torsano.jalrevio.api.ActivityApi get() {
        return builder.serviceModule.provideHiplayActivityService(okHttpClientProvider.get(), converterProvider.get());
      }
    };
    this.latestConfigApiProvider = new Factory<com.torsano.jalrevio.api.LatestConfigApi>() {
      @Override
      public com.torsano.jalrevio.api.LatestConfigApi get() {
        return builder.serviceModule.provideConfigService(okHttpClientProvider.get(), converterProvider.get());
      }
    };
    this.couponReceiveApiProvider = OrderApiFactory.create(builder.serviceModule, okHttpClientProvider, converterProvider);
    this.homeAdApiProvider = new Factory<com.torsano.jalrevio.api.HomeAdApi>() {
      @Override
      public com.torsano.jalrevio.api.HomeAdApi get() {
        return builder.serviceModule.provideAdvertService(okHttpClientProvider.get(), converterProvider.get());
      }
    };
    this.aroundCouponApiProvider = ProductApiFactory.create(builder.serviceModule, okHttpClientProvider, converterProvider);
    this.drawCashApiProvider = new Factory<com.torsano.jalrevio.api.DrawCashApi>() {
      @Override
      public com.torsano.jalrevio.api.DrawCashApi get() {
        return builder.serviceModule.provideDrawCashService(okHttpClientProvider.get(), converterProvider.get());
      }
    };
    this.deviceBindApiProvider = ReceiverFactory.create(builder.serviceModule, okHttpClientProvider, converterProvider);
    this.deviceDetailApiProvider = new Factory<com.torsano.jalrevio.api.DeviceDetailApi>() {
      @Override
      public com.torsano.jalrevio.api.DeviceDetailApi get() {
        return builder.serviceModule.provideDeviceInfoService(okHttpClientProvider.get(), converterProvider.get());
      }
    };
    // Assigned here and read later by the push update helper provider, so it must stay above that
    // line.
    this.messageApiProvider = new Factory<com.torsano.jalrevio.api.MessageApi>() {
      @Override
      public com.torsano.jalrevio.api.MessageApi get() {
        return builder.serviceModule.provideMessageService(okHttpClientProvider.get(), converterProvider.get());
      }
    };
    this.redPacketApiProvider = CommentApiFactory.create(builder.serviceModule, okHttpClientProvider, converterProvider);
    this.rentHouseApiProvider = ScheduleFactory.create(builder.serviceModule, okHttpClientProvider, converterProvider);
    this.commonProblemApiProvider = new Factory<com.torsano.jalrevio.api.CommonProblemApi>() {
      @Override
      public com.torsano.jalrevio.api.CommonProblemApi get() {
        return builder.serviceModule.provideAdvisoryService(okHttpClientProvider.get(), converterProvider.get());
      }
    };
    this.merchantApiProvider = ApiServiceFactory.create(builder.serviceModule, okHttpClientProvider, converterProvider);
    this.faceApiProvider = new Factory<com.torsano.jalrevio.api.FaceApi>() {
      @Override
      public com.torsano.jalrevio.api.FaceApi get() {
        return builder.serviceModule.provideRootService(okHttpClientProvider.get(), converterProvider.get());
      }
    };
    this.feedbackApiProvider = new Factory<com.torsano.jalrevio.api.FeedbackApi>() {
      @Override
      public com.torsano.jalrevio.api.FeedbackApi get() {
        return builder.serviceModule.provideFeedbackService(okHttpClientProvider.get(), converterProvider.get());
      }
    };
    this.couponApiProvider = new Factory<com.torsano.jalrevio.api.CouponApi>() {
      @Override
      public com.torsano.jalrevio.api.CouponApi get() {
        return builder.serviceModule.provideCouponsService(okHttpClientProvider.get(), converterProvider.get());
      }
    };
    this.payPasswordApiProvider = new Factory<com.torsano.jalrevio.api.PayPasswordApi>() {
      @Override
      public com.torsano.jalrevio.api.PayPasswordApi get() {
        return builder.serviceModule.provideControlService(okHttpClientProvider.get(), converterProvider.get());
      }
    };
    this.incomeApiProvider = new Factory<com.torsano.jalrevio.api.IncomeApi>() {
      @Override
      public com.torsano.jalrevio.api.IncomeApi get() {
        return builder.serviceModule.provideCashRecordsService(okHttpClientProvider.get(), converterProvider.get());
      }
    };
    this.collectionApiProvider = new Factory<com.torsano.jalrevio.api.CollectionApi>() {
      @Override
      public com.torsano.jalrevio.api.CollectionApi get() {
        return builder.serviceModule.provideCollectService(okHttpClientProvider.get(), converterProvider.get());
      }
    };
    this.orderListApiProvider = new Factory<com.torsano.jalrevio.api.OrderListApi>() {
      @Override
      public com.torsano.jalrevio.api.OrderListApi get() {
        return builder.serviceModule.provideMyOrderService(okHttpClientProvider.get(), converterProvider.get());
      }
    };
    this.parkLockStoreProvider = SessionConfigFactory.create(builder.daoModule, contextProvider);
    this.mobileQueryApiProvider = UserApiFactory.create(builder.serviceModule, okHttpClientProvider, converterProvider);
    this.unitApiProvider = new Factory<com.torsano.jalrevio.api.UnitApi>() {
      @Override
      public com.torsano.jalrevio.api.UnitApi get() {
        return builder.serviceModule.provideDefaultService(okHttpClientProvider.get(), converterProvider.get());
      }
    };
    this.visitingCarApiProvider = new Factory<com.torsano.jalrevio.api.VisitingCarApi>() {
      @Override
      public com.torsano.jalrevio.api.VisitingCarApi get() {
        return builder.serviceModule.provideParkService(okHttpClientProvider.get(), converterProvider.get());
      }
    };
    this.qrCodeApiProvider = new Factory<com.torsano.jalrevio.api.QrCodeApi>() {
      @Override
      public com.torsano.jalrevio.api.QrCodeApi get() {
        return builder.serviceModule.provideCardPaymentService(okHttpClientProvider.get(), converterProvider.get());
      }
    };
    this.gatewayApiProvider = new Factory<com.torsano.jalrevio.api.GatewayApi>() {
      @Override
      public com.torsano.jalrevio.api.GatewayApi get() {
        return builder.serviceModule.provideFeibitService(okHttpClientProvider.get(), converterProvider.get());
      }
    };
    this.intelligentHouseApiProvider = new Factory<com.torsano.jalrevio.api.IntelligentHouseApi>() {
      @Override
      public com.torsano.jalrevio.api.IntelligentHouseApi get() {
        return builder.serviceModule.provideIntelligentHouseApplyService(okHttpClientProvider.get(), converterProvider.get());
      }
    };
    // Built from serviceModule2 and the scoped Gson, not from the main converter; the two native
    // services below rely on it.
    this.gsonConverterFactory2Provider = ReactNativeFactory.create(builder.serviceModule2, gsonProvider);
    this.nativeServiceProvider = new Factory<com.torsano.jalrevio.reactnative.model.NativeService>() {
      @Override
      public com.torsano.jalrevio.reactnative.model.NativeService get() {
        // No client is passed: each get() asks the module for the native service using only the
        // second converter factory.
        return builder.serviceModule.provideNativeService(gsonConverterFactory2Provider.get());
      }
    };
    this.nativeAoitServiceProvider = new Factory<com.torsano.jalrevio.reactnative.model.NativeAoitService>() {
      @Override
      public com.torsano.jalrevio.reactnative.model.NativeAoitService get() {
        // Same inputs as the native service above; the NetworkManager injector is the only one
        // that receives either of them.
        return builder.serviceModule.provideNativeAoitService(gsonConverterFactory2Provider.get());
      }
    };
    // Built over daoHelperProvider, so it stays below that assignment; the push update helper
    // below reads it.
    this.pushRecordStoreProvider = AccountFactory.create(builder.daoModule, daoHelperProvider);
    // Needs the context, the message API and the push record store, so it must come after all
    // three assignments; moving it higher would pass null for the later ones.
    this.pushUpdateHelperProvider = PushUpdateHelperFactory.create(builder.serviceModule2, contextProvider, messageApiProvider, pushRecordStoreProvider);
    // Takes only the client, with no converter; its result reaches just the MessageReceiver
    // injector.
    this.markerApiProvider = CommandFactory.create(builder.serviceModule, okHttpClientProvider);
    // This and the next two record stores come from daoModule over the context and are the last
    // providers set before the injectors.
    this.acRecordStoreProvider = LocalConfigFactory.create(builder.daoModule, contextProvider);
    this.liftRecordStoreProvider = NotifyFactory.create(builder.daoModule, contextProvider);
    this.parkLockRecordStoreProvider = SearchFactory.create(builder.daoModule, contextProvider);

    // From here on each injector receives provider objects, not values; any provider assigned
    // below this point would reach these injectors as null, which is why all providers come first.
    this.payCheckOrderUtilsMembersInjector = com.torsano.jalrevio.common.PayCheckOrderUtils_MembersInjector.create(orderApiProvider);
    this.authRefreshHelperMembersInjector = com.torsano.jalrevio.common.tools.AuthRefreshHelper_MembersInjector.create(houseStoreProvider, permissionStoreProvider, rssiLimitStoreProvider, doorAccessApiProvider, prefsManagerProvider, userApiProvider);
    this.carServiceHelperMembersInjector = com.torsano.jalrevio.common.tools.CarServiceHelper_MembersInjector.create(prefsManagerProvider, parkingApiProvider);
    this.doorUsageHelperMembersInjector = com.torsano.jalrevio.common.tools.DoorUsageHelper_MembersInjector.create(prefsManagerProvider, doorApiProvider);
    this.doorVoiceHelperMembersInjector = com.torsano.jalrevio.common.tools.DoorVoiceHelper_MembersInjector.create(doorVoiceApiProvider, prefsManagerProvider);
    this.functionConfigHelperMembersInjector = com.torsano.jalrevio.common.tools.FunctionConfigHelper_MembersInjector.create(functionConfigStoreProvider, prefsManagerProvider, configApiProvider, parkingApiProvider);
    this.introPageLoadHelperMembersInjector = com.torsano.jalrevio.common.tools.IntroPageLoadHelper_MembersInjector.create(userApiProvider, prefsManagerProvider);
    this.letterBoxHelperMembersInjector = com.torsano.jalrevio.common.tools.LetterBoxHelper_MembersInjector.create(letterBoxStoreProvider, letterBoxRecordStoreProvider, letterBoxApiProvider, prefsManagerProvider);
    this.loadCarnoHeaplerMembersInjector = com.torsano.jalrevio.common.tools.LoadCarnoHeapler_MembersInjector.create(prefsManagerProvider);
    this.productTypeHeplerMembersInjector = com.torsano.jalrevio.common.tools.ProductTypeHepler_MembersInjector.create(categoryApiProvider);
    this.pushRegisterUtilsMembersInjector = com.torsano.jalrevio.common.tools.PushRegisterUtils_MembersInjector.create(deviceTokenApiProvider, prefsManagerProvider);
    this.uploadImageToQnUtilsMembersInjector = com.torsano.jalrevio.common.tools.UploadImageToQnUtils_MembersInjector.create(qiniuTokenApiProvider);
    this.validateCodeHelperMembersInjector = com.torsano.jalrevio.common.tools.ValidateCodeHelper_MembersInjector.create(verifyCodeApiProvider);
    this.visitorHelperMembersInjector = com.torsano.jalrevio.common.tools.VisitorHelper_MembersInjector.create(doorAccessApiProvider, prefsManagerProvider);
    this.appUpdateHelperMembersInjector = com.torsano.jalrevio.common.updateapp.AppUpdateHelper_MembersInjector.create(versionApiProvider);
    this.replyPopWindowMembersInjector = com.torsano.jalrevio.common.widgets.ReplyPopWindow_MembersInjector.create(headLineApiProvider, prefsManagerProvider);
    this.shareDialogMembersInjector = com.torsano.jalrevio.common.widgets.ShareDialog_MembersInjector.create(parkLockApiProvider, shareApiProvider, userApiProvider);
    this.findPwdActivityMembersInjector = com.torsano.jalrevio.component.account.activity.FindPwdActivityMembersInjector.create(prefsManagerProvider, verifyCodeApiProvider, userApiProvider);
    this.loginPhoneCheckActivityMembersInjector = com.torsano.jalrevio.component.account.activity.LoginPhoneCheckActivityMembersInjector.create(userApiProvider);
    this.logonActivityMembersInjector = com.torsano.jalrevio.component.account.activity.LogonActivityMembersInjector.create(prefsManagerProvider, userApiProvider, pushNotifierProvider);
    this.registerNewActivityMembersInjector = com.torsano.jalrevio.component.account.activity.RegisterNewActivityMembersInjector.create(prefsManagerProvider, verifyCodeApiProvider, userApiProvider);
    this.setPwdActivityMembersInjector = com.torsano.jalrevio.component.account.activity.SetPwdActivityMembersInjector.create(prefsManagerProvider, verifyCodeApiProvider, userApiProvider);
    this.chooseHouseDialogMembersInjector = com.torsano.jalrevio.component.auth.house.ChooseHouseDialog_MembersInjector.create(roomApiProvider, prefsManagerProvider);
    this.authAccountsActivityMembersInjector = com.torsano.jalrevio.component.auth.activity.AuthAccountsActivityInjector.create(doorAccessApiProvider, applyCardApiProvider, prefsManagerProvider, roomApiProvider, communityApiProvider);
    this.authAddAccountActivityMembersInjector = com.torsano.jalrevio.component.auth.activity.AuthAddAccountActivityInjector.create(doorAccessApiProvider, applyCardApiProvider, prefsManagerProvider);
    this.authHousesActivityMembersInjector = com.torsano.jalrevio.component.auth.activity.AuthHousesActivityInjector.create(prefsManagerProvider, applyCardApiProvider, elevatorApiProvider, houseStoreProvider);
    this.authLetterBoxActivityMembersInjector = com.torsano.jalrevio.component.auth.activity.AuthLetterBoxActivityInjector.create(prefsManagerProvider, letterBoxStoreProvider, letterBoxRecordStoreProvider, letterBoxApiProvider);
    this.authSelectAddrActivityMembersInjector = com.torsano.jalrevio.component.auth.activity.AuthSelectAddrActivityInjector.create(houseStoreProvider, doorAccessApiProvider, applyCardApiProvider, prefsManagerProvider, pushNotifierProvider, roomApiProvider, communityApiProvider);
    this.policAddAccountActivityMembersInjector = com.torsano.jalrevio.component.auth.activity.PolicAddAccountActivityInjector.create(doorAccessApiProvider, applyCardApiProvider, prefsManagerProvider);
    this.selectBuildingActivityMembersInjector = com.torsano.jalrevio.component.auth.activity.SelectBuildingActivity_MembersInjector.create(roomApiProvider, applyCardApiProvider, prefsManagerProvider);
    this.selectHouseActivityMembersInjector = com.torsano.jalrevio.component.auth.activity.SelectHouseActivity_MembersInjector.create(applyCardApiProvider, roomApiProvider, prefsManagerProvider);
    this.addPlatesActivityMembersInjector = com.torsano.jalrevio.component.car.activity.AddPlatesActivity_MembersInjector.create(parkingApiProvider, prefsManagerProvider);
    this.carBillActivityMembersInjector = com.torsano.jalrevio.component.car.activity.CarBillActivity_MembersInjector.create(parkingApiProvider, prefsManagerProvider);
    this.myPlateActivityMembersInjector = com.torsano.jalrevio.component.car.activity.MyPlateActivity_MembersInjector.create(parkingApiProvider, prefsManagerProvider, apiMarkerProvider);
    this.rentParkActivityMembersInjector = com.torsano.jalrevio.component.car.activity.RentParkActivity_MembersInjector.create(parkingApiProvider, prefsManagerProvider);
    this.uploadPlateActivityMembersInjector = com.torsano.jalrevio.component.car.activity.UploadPlateActivity_MembersInjector.create(parkingApiProvider);
    this.rentParkFragmentMembersInjector = com.torsano.jalrevio.component.car.fragment.RentParkFragment_MembersInjector.create(parkingApiProvider, walletApiProvider, prefsManagerProvider, bankCardApiProvider);
    this.rentParkInfoFragmentMembersInjector = com.torsano.jalrevio.component.car.fragment.RentParkInfoFragment_MembersInjector.create(parkingApiProvider, prefsManagerProvider);
    this.rentRenewalFragmentMembersInjector = com.torsano.jalrevio.component.car.fragment.RentRenewalFragment_MembersInjector.create(parkingApiProvider, prefsManagerProvider, bankCardApiProvider, walletApiProvider);
    this.talkbackConfigPresenterMembersInjector = com.torsano.jalrevio.component.family.presenter.TalkbackConfigPresenterMembersInjector.create(talkbackApiProvider);
    this.oneCryPresenterMembersInjector = com.torsano.jalrevio.component.family.presenter.OneCryPresenterMembersInjector.create(talkbackApiProvider);
    this.complaintActivityMembersInjector = com.torsano.jalrevio.component.family.activity.ComplaintActivityInjector.create(houseStoreProvider, prefsManagerProvider, applyCardApiProvider);
    this.doorNotifyActivityMembersInjector = com.torsano.jalrevio.component.family.activity.DoorNotifyActivityInjector.create(prefsManagerProvider);
    this.doorQrcodeActivityMembersInjector = com.torsano.jalrevio.component.family.activity.DoorQrcodeActivityInjector.create(prefsManagerProvider, houseStoreProvider);
    this.elevatorApplyActivityMembersInjector = com.torsano.jalrevio.component.family.activity.ElevatorApplyActivityInjector.create(elevatorApiProvider, prefsManagerProvider);
    this.elevatorControlActivityMembersInjector = com.torsano.jalrevio.component.family.activity.ElevatorControlActivityInjector.create(prefsManagerProvider);
    this.healthActivityMembersInjector = com.torsano.jalrevio.component.family.activity.HealthActivityInjector.create(userApiProvider);
    this.healthDetailActivityMembersInjector = com.torsano.jalrevio.component.family.activity.HealthDetailActivityInjector.create(userApiProvider, commentApiProvider, prefsManagerProvider);
    this.hotNewsDetailActivityMembersInjector = com.torsano.jalrevio.component.family.activity.HotNewsDetailActivityInjector.create(prefsManagerProvider, headLineApiProvider);
    this.lifePhoneBookActivityMembersInjector = com.torsano.jalrevio.component.family.activity.LifePhoneBookActivityInjector.create(prefsManagerProvider, phoneBookApiProvider);
    this.oneCryConfigActivityMembersInjector = com.torsano.jalrevio.component.family.activity.OneCryConfigActivityInjector.create(prefsManagerProvider);
    this.openDoorActivityMembersInjector = com.torsano.jalrevio.component.family.activity.OpenDoorActivityInjector.create(prefsManagerProvider, houseStoreProvider);
    this.openVideoActivityMembersInjector = com.torsano.jalrevio.component.family.activity.OpenVideoActivityInjector.create(prefsManagerProvider, houseStoreProvider);
    this.payForClientActivityMembersInjector = com.torsano.jalrevio.component.family.activity.PayForClientActivityInjector.create(prefsManagerProvider);
    this.phoneFirstCallConfigActivityMembersInjector = com.torsano.jalrevio.component.family.activity.PhoneFirstCallConfigActivityInjector.create(prefsManagerProvider);
    this.propertyFeeMainActivityMembersInjector = com.torsano.jalrevio.component.family.activity.PropertyFeeMainActivityInjector.create(communityApiProvider, prefsManagerProvider, houseStoreProvider, bankCardApiProvider, ipApiProvider);
    this.propertyFeePayingActivityMembersInjector = com.torsano.jalrevio.component.family.activity.PropertyFeePayingActivityInjector.create(walletApiProvider, communityApiProvider, prefsManagerProvider);
    this.returnActivityMembersInjector = com.torsano.jalrevio.component.family.activity.ReturnActivityInjector.create(communityApiProvider, prefsManagerProvider);
    this.tabBaseActivityMembersInjector = com.torsano.jalrevio.component.family.activity.TabBaseActivity_MembersInjector.create(houseStoreProvider, prefsManagerProvider);
    this.carVisitorPassFragmentMembersInjector = com.torsano.jalrevio.component.family.fragment.CarVisitorPassFragment_MembersInjector.create(prefsManagerProvider, visitorCarApiProvider, cityApiProvider);
    this.communityNoticeFragmentMembersInjector = com.torsano.jalrevio.component.family.fragment.CommunityNoticeFragmentInjector.create(communityApiProvider, prefsManagerProvider);
    this.complaintApplyFragmentMembersInjector = com.torsano.jalrevio.component.family.fragment.ComplaintApplyFragmentInjector.create(communityApiProvider, houseStoreProvider, applyCardApiProvider, prefsManagerProvider);
    this.complaintListFragmentMembersInjector = com.torsano.jalrevio.component.family.fragment.ComplaintListFragmentInjector.create(communityApiProvider, prefsManagerProvider);
    this.doorVisitorPassFragmentMembersInjector = com.torsano.jalrevio.component.family.fragment.DoorVisitorPassFragmentInjector.create(prefsManagerProvider, houseStoreProvider);
    this.elevatorControlFragmentMembersInjector = com.torsano.jalrevio.component.family.fragment.ElevatorControlFragmentInjector.create(elevatorApiProvider, prefsManagerProvider, houseStoreProvider);
    this.hotNewsFragmentMembersInjector = com.torsano.jalrevio.component.family.fragment.HotNewsFragmentMembersInjector.create(prefsManagerProvider, headLineApiProvider);
    this.repairApplyFragmentMembersInjector = com.torsano.jalrevio.component.family.fragment.RepairApplyFragmentMembersInjector.create(communityApiProvider, prefsManagerProvider, houseStoreProvider);
    this.repairListFragmentMembersInjector = com.torsano.jalrevio.component.family.fragment.RepairListFragmentMembersInjector.create(communityApiProvider, prefsManagerProvider);
    this.talkbackSettingFragmentMembersInjector = com.torsano.jalrevio.component.family.fragment.TalkbackSettingFragmentMembersInjector.create(houseStoreProvider, prefsManagerProvider, talkbackApiProvider);
    this.commentFragmentMembersInjector = com.torsano.jalrevio.component.family.fragment.CommentFragmentInjector.create(headLineApiProvider, communityApiProvider, houseStoreProvider, prefsManagerProvider);
    this.newsDetailFragmentMembersInjector = com.torsano.jalrevio.component.family.fragment.NewsDetailFragmentMembersInjector.create(headLineApiProvider, commentApiProvider, houseStoreProvider, prefsManagerProvider, communityApiProvider);
    this.newsHeaderMembersInjector = com.torsano.jalrevio.component.family.item.NewsHeaderMembersInjector.create(communityApiProvider, headLineApiProvider, prefsManagerProvider);
    this.propertyHeaderMembersInjector = com.torsano.jalrevio.component.family.item.PropertyHeaderMembersInjector.create(communityApiProvider, prefsManagerProvider);
    this.fixRecordActivityMembersInjector = com.torsano.jalrevio.component.fixrecord.activity.FixRecordActivity_MembersInjector.create(maintenanceApiProvider, prefsManagerProvider);
    this.activityDetailActivityMembersInjector = com.torsano.jalrevio.component.hiplay.activity.ActivityDetailActivity_MembersInjector.create(activityApiProvider, prefsManagerProvider);
    this.applyHiplayActivityMembersInjector = com.torsano.jalrevio.component.hiplay.activity.ApplyHiplayActivity_MembersInjector.create(activityApiProvider);
    this.createActivityShowActivityMembersInjector = com.torsano.jalrevio.component.hiplay.activity.CreateActivityShowActivity_MembersInjector.create(activityApiProvider);
    this.createHiplayActivityMembersInjector = com.torsano.jalrevio.component.hiplay.activity.CreateHiplayActivity_MembersInjector.create(activityApiProvider);
    this.hiplayOrderDetailActivityMembersInjector = com.torsano.jalrevio.component.hiplay.activity.HiplayOrderDetailActivity_MembersInjector.create(activityApiProvider);
    this.personActivityShowActivityMembersInjector = com.torsano.jalrevio.component.hiplay.activity.PersonActivityShowActivity_MembersInjector.create(activityApiProvider, commentApiProvider);
    this.signupManageActivityMembersInjector = com.torsano.jalrevio.component.hiplay.activity.SignupManageActivity_MembersInjector.create(activityApiProvider);
    this.strategyActivityMembersInjector = com.torsano.jalrevio.component.hiplay.activity.StrategyActivity_MembersInjector.create(activityApiProvider);
    this.activityDetailBasicInfoFragmentMembersInjector = com.torsano.jalrevio.component.hiplay.fragment.ActivityDetailBasicInfoFragment_MembersInjector.create(activityApiProvider, prefsManagerProvider);
    this.activityDetailShowFragmentMembersInjector = com.torsano.jalrevio.component.hiplay.fragment.ActivityDetailShowFragment_MembersInjector.create(activityApiProvider);
    this.activityDetailSignedFragmentMembersInjector = com.torsano.jalrevio.component.hiplay.fragment.ActivityDetailSignedFragment_MembersInjector.create(activityApiProvider);
    this.activityDetailGraphicDescFragmentMembersInjector = com.torsano.jalrevio.component.hiplay.fragment.ActivityDetailGraphicDescFragment_MembersInjector.create(activityApiProvider);
    this.activityDetailFragmentMembersInjector = com.torsano.jalrevio.component.hiplay.fragment.ActivityDetailFragment_MembersInjector.create(activityApiProvider);
    this.activityListFragmentMembersInjector = com.torsano.jalrevio.component.hiplay.fragment.ActivityListFragment_MembersInjector.create(activityApiProvider);
    this.hiplayOrderListFragmentMembersInjector = com.torsano.jalrevio.component.hiplay.fragment.HiplayOrderListFragment_MembersInjector.create(activityApiProvider);
    this.myHiplayActivityFragmentMembersInjector = com.torsano.jalrevio.component.hiplay.fragment.MyHiplayActivityFragment_MembersInjector.create(activityApiProvider);
    this.signedManageFragmentMembersInjector = com.torsano.jalrevio.component.hiplay.fragment.SignedManageFragment_MembersInjector.create(activityApiProvider);
    this.brochureActivityMembersInjector = com.torsano.jalrevio.component.intro.activity.BrochureActivityMembersInjector.create(prefsManagerProvider);
    this.welcomeActivityMembersInjector = com.torsano.jalrevio.component.intro.activity.WelcomeActivityMembersInjector.create(prefsManagerProvider, userApiProvider, latestConfigApiProvider);
    this.introFragmentMembersInjector = com.torsano.jalrevio.component.intro.fragment.IntroFragment_MembersInjector.create(prefsManagerProvider);
    this.lifeGoodsListFragmentMembersInjector = com.torsano.jalrevio.component.life.fragment.LifeGoodsListFragment_MembersInjector.create(categoryApiProvider, prefsManagerProvider);
    this.couponListFragmentMembersInjector = com.torsano.jalrevio.component.life.fragment.CouponListFragmentInjector.create(couponReceiveApiProvider, prefsManagerProvider);
    this.livingHomeFragmentMembersInjector = com.torsano.jalrevio.component.life.fragment.LivingHomeFragmentInjector.create(homeAdApiProvider, prefsManagerProvider);
    this.livingTabFragmentMembersInjector = com.torsano.jalrevio.component.life.fragment.LivingTabFragmentInjector.create(homeAdApiProvider, prefsManagerProvider);
    this.localSaleFragmentMembersInjector = com.torsano.jalrevio.component.life.fragment.SaleItemListFragmentInjector.create(categoryApiProvider, prefsManagerProvider);
    this.localShoppingFragmentMembersInjector = com.torsano.jalrevio.component.life.fragment.LocalShoppingFragmentInjector.create(homeAdApiProvider, prefsManagerProvider, categoryApiProvider);
    this.goodSaleDetailActivityMembersInjector = com.torsano.jalrevio.component.life.activity.GoodSaleDetailActivity_MembersInjector.create(aroundCouponApiProvider, prefsManagerProvider);
    this.goodStoreDetailActivityMembersInjector = com.torsano.jalrevio.component.life.activity.GoodStoreDetailActivity_MembersInjector.create(aroundCouponApiProvider, prefsManagerProvider);
    this.areaChooseActivityMembersInjector = com.torsano.jalrevio.component.location.activity.AreaChooseActivity_MembersInjector.create(cityApiProvider, configApiProvider, userApiProvider, prefsManagerProvider);
    this.autoReceiverMembersInjector = com.torsano.jalrevio.component.lockscreen.AutoReceiver_MembersInjector.create(prefsManagerProvider);
    this.lightDoorActivityMembersInjector = com.torsano.jalrevio.component.lockscreen.LightDoorActivity_MembersInjector.create(prefsManagerProvider);
    this.depositActivityMembersInjector = com.torsano.jalrevio.component.lottery.activity.DepositActivity_MembersInjector.create(drawCashApiProvider, prefsManagerProvider);
    this.depositListActivityMembersInjector = com.torsano.jalrevio.component.lottery.activity.DepositListActivity_MembersInjector.create(drawCashApiProvider, prefsManagerProvider);
    this.transferWalletActivityMembersInjector = com.torsano.jalrevio.component.lottery.activity.TransferWalletActivity_MembersInjector.create(drawCashApiProvider, prefsManagerProvider);
    this.bindTvBoxActivityMembersInjector = com.torsano.jalrevio.component.main.activity.BindTvBoxActivity_MembersInjector.create(prefsManagerProvider, houseStoreProvider, deviceBindApiProvider);
    this.deviceInfoActivityMembersInjector = com.torsano.jalrevio.component.main.activity.DeviceInfoActivity_MembersInjector.create(deviceDetailApiProvider);
    // Seven providers, including the raw scoped client and converter, so MainActivity works with
    // the same client instance the API providers use.
    this.mainActivityMembersInjector = com.torsano.jalrevio.component.main.activity.MainActivity_MembersInjector.create(messageApiProvider, prefsManagerProvider, userApiProvider, redPacketApiProvider, converterProvider, okHttpClientProvider, pushNotifierProvider);
    this.baseLifeTabFragmentMembersInjector = com.torsano.jalrevio.component.main.fragment.LifeTabFragment_MembersInjector.create(homeAdApiProvider, prefsManagerProvider);
    this.homeFragmentMembersInjector = com.torsano.jalrevio.component.main.fragment.HomeFragment_MembersInjector.create(prefsManagerProvider, messageApiProvider, homeAdApiProvider, cityApiProvider, rentHouseApiProvider);
    this.lifeFragmentMembersInjector = com.torsano.jalrevio.component.main.fragment.LifeFragment_MembersInjector.create(prefsManagerProvider, homeAdApiProvider, cityApiProvider, couponReceiveApiProvider);
    this.meFragmentMembersInjector = com.torsano.jalrevio.component.main.fragment.MeFragment_MembersInjector.create(prefsManagerProvider, userApiProvider);
    this.newLifeFragmentMembersInjector = com.torsano.jalrevio.component.main.fragment.NewLifeFragment_MembersInjector.create(homeAdApiProvider, prefsManagerProvider);
    this.baseInfoActivityMembersInjector = com.torsano.jalrevio.component.me.activity.BaseInfoActivityMembersInjector.create(userApiProvider, prefsManagerProvider);
    this.commonProblemActivityMembersInjector = com.torsano.jalrevio.component.me.activity.CommonProblemActivityInjector.create(prefsManagerProvider, commonProblemApiProvider, userApiProvider);
    this.commonProblemDetailActivityMembersInjector = com.torsano.jalrevio.component.me.activity.CommonProblemDetailActivityInjector.create(prefsManagerProvider, commonProblemApiProvider);
    this.deliveryAddressActivityMembersInjector = com.torsano.jalrevio.component.me.activity.DeliveryAddressActivityInjector.create(userApiProvider);
    this.editorAddressActivityMembersInjector = com.torsano.jalrevio.component.me.activity.EditorAddressActivityInjector.create(userApiProvider, prefsManagerProvider);
    this.evaluateListActivityMembersInjector = com.torsano.jalrevio.component.me.activity.EvaluateListActivityInjector.create(orderApiProvider, commentApiProvider, merchantApiProvider);
    this.faceDetectionHintPageActivityMembersInjector = com.torsano.jalrevio.component.me.activity.FaceDetectionHintPageActivityInjector.create(faceApiProvider);
    this.faceDetectionMainActivityMembersInjector = com.torsano.jalrevio.component.me.activity.FaceDetectionMainActivityInjector.create(faceApiProvider, prefsManagerProvider, userApiProvider);
    this.feedbackActivityMembersInjector = com.torsano.jalrevio.component.me.activity.FeedbackActivityInjector.create(userApiProvider, feedbackApiProvider, messageApiProvider, prefsManagerProvider, commonProblemApiProvider);
    this.feedbackResultActivityMembersInjector = com.torsano.jalrevio.component.me.activity.FeedbackResultActivityInjector.create(prefsManagerProvider, commonProblemApiProvider);
    this.helpCenterActivityMembersInjector = com.torsano.jalrevio.component.me.activity.HelpCenterActivityInjector.create(prefsManagerProvider, userApiProvider);
    this.idCheckActivityMembersInjector = com.torsano.jalrevio.component.me.activity.IdCheckActivityInjector.create(userApiProvider);
    this.identityApplyActivityMembersInjector = com.torsano.jalrevio.component.me.activity.IdentityApplyActivityInjector.create(userApiProvider, prefsManagerProvider);
    this.infoCheckActivityMembersInjector = com.torsano.jalrevio.component.me.activity.InfoCheckActivityInjector.create(userApiProvider, prefsManagerProvider);
    this.modifyNameActivityMembersInjector = com.torsano.jalrevio.component.me.activity.ModifyNameActivityInjector.create(userApiProvider);
    this.msgCenterActivityMembersInjector = com.torsano.jalrevio.component.me.activity.MsgCenterActivity_MembersInjector.create(messageApiProvider);
    this.myAroundOrderDetailActivityMembersInjector = com.torsano.jalrevio.component.me.activity.MyAroundOrderDetailActivity_MembersInjector.create(orderApiProvider);
    this.myAsertsActivityMembersInjector = com.torsano.jalrevio.component.me.activity.MyAsertsActivity_MembersInjector.create(redPacketApiProvider, couponApiProvider, prefsManagerProvider, walletApiProvider);
    this.myBillActivityMembersInjector = com.torsano.jalrevio.component.me.activity.MyBillActivity_MembersInjector.create(prefsManagerProvider, walletApiProvider);
    this.myChangeActivityMembersInjector = com.torsano.jalrevio.component.me.activity.MyChangeActivity_MembersInjector.create(prefsManagerProvider, walletApiProvider);
    this.myCreditActivityMembersInjector = com.torsano.jalrevio.component.me.activity.MyCreditActivity_MembersInjector.create(userApiProvider);
    this.myEvaluateActivityMembersInjector = com.torsano.jalrevio.component.me.activity.MyEvaluateActivity_MembersInjector.create(orderApiProvider);
    this.myNewFeedBackActivityMembersInjector = com.torsano.jalrevio.component.me.activity.MyNewFeedBackActivity_MembersInjector.create(commonProblemApiProvider, messageApiProvider, prefsManagerProvider);
    this.myNewFeedBackDetailActivityMembersInjector = com.torsano.jalrevio.component.me.activity.MyNewFeedBackDetailActivity_MembersInjector.create(commonProblemApiProvider);
    this.myOrderDetailActivityMembersInjector = com.torsano.jalrevio.component.me.activity.MyOrderDetailActivity_MembersInjector.create(orderApiProvider);
    this.myServiceOrderDetailActivityMembersInjector = com.torsano.jalrevio.component.me.activity.MyServiceOrderDetailActivity_MembersInjector.create(orderApiProvider);
    this.myWalletActivityMembersInjector = com.torsano.jalrevio.component.me.activity.MyWalletActivityMembersInjector.create(walletApiProvider);
    this.newFeedBackActivityMembersInjector = com.torsano.jalrevio.component.me.activity.NewFeedBackActivityMembersInjector.create(prefsManagerProvider, commonProblemApiProvider, userApiProvider);
    this.personDataActivityMembersInjector = com.torsano.jalrevio.component.me.activity.PersonDataActivityInjector.create(userApiProvider, prefsManagerProvider, payPasswordApiProvider);
    this.rechargeActivityMembersInjector = com.torsano.jalrevio.component.me.activity.RechargeActivityInjector.create(walletApiProvider);
    this.sellerCodeActivityMembersInjector = com.torsano.jalrevio.component.me.activity.SellerCodeActivityInjector.create(prefsManagerProvider, redPacketApiProvider);
    this.sellerInputActivityMembersInjector = com.torsano.jalrevio.component.me.activity.SellerInputActivityInjector.create(redPacketApiProvider, prefsManagerProvider);
    this.settingsActivityMembersInjector = com.torsano.jalrevio.component.me.activity.SettingsActivityInjector.create(userApiProvider);
    this.talkbackSettingActivityMembersInjector = com.torsano.jalrevio.component.me.activity.TalkbackSettingActivityInjector.create(houseStoreProvider, prefsManagerProvider, talkbackApiProvider);
    this.updatePwdActivityMembersInjector = com.torsano.jalrevio.component.me.activity.UpdatePwdActivityInjector.create(userApiProvider);
    this.aroudOrderFragmentMembersInjector = com.torsano.jalrevio.component.me.fragment.AroudOrderFragment_MembersInjector.create(merchantApiProvider, orderApiProvider);
    this.incomeFragmentMembersInjector = com.torsano.jalrevio.component.me.fragment.IncomeFragment_MembersInjector.create(incomeApiProvider);
    this.messageFragmentMembersInjector = com.torsano.jalrevio.component.me.fragment.MessageFragment_MembersInjector.create(messageApiProvider, prefsManagerProvider, pushNotifierProvider);
    this.myCollectionsFragmentMembersInjector = com.torsano.jalrevio.component.me.fragment.MyCollectionsFragment_MembersInjector.create(collectionApiProvider, prefsManagerProvider);
    this.myCouponFragmentMembersInjector = com.torsano.jalrevio.component.me.fragment.MyCouponFragment_MembersInjector.create(couponApiProvider);
    this.paymentFragmentMembersInjector = com.torsano.jalrevio.component.me.fragment.PaymentFragmentMembersInjector.create(walletApiProvider);
    this.shopOrderFragmentMembersInjector = com.torsano.jalrevio.component.me.fragment.ShopOrderFragmentMembersInjector.create(userApiProvider, orderApiProvider, orderListApiProvider, activityApiProvider);
    this.orderListFragmentMembersInjector = com.torsano.jalrevio.component.me.fragment.OrderListFragmentInjector.create(orderApiProvider, orderListApiProvider, activityApiProvider);
    this.aroundOrderListFragmentMembersInjector = com.torsano.jalrevio.component.me.fragment.AroundOrderListFragmentMembersInjector.create(merchantApiProvider, orderApiProvider);
    this.carDeviceZcodeActivityMembersInjector = com.torsano.jalrevio.component.parklock.activity.CarDeviceZcodeActivityInjector.create(parkLockApiProvider, prefsManagerProvider);
    this.carLockAddUserActivityMembersInjector = com.torsano.jalrevio.component.parklock.activity.CarLockAddUserActivityInjector.create(parkLockApiProvider, userApiProvider, prefsManagerProvider);
    this.carLockControlActivityMembersInjector = com.torsano.jalrevio.component.parklock.activity.CarLockControlActivityInjector.create(parkLockApiProvider, prefsManagerProvider, parkLockStoreProvider);
    this.carLockDeviceListActivityMembersInjector = com.torsano.jalrevio.component.parklock.activity.CarLockDeviceListActivityInjector.create(parkLockApiProvider, prefsManagerProvider, parkLockStoreProvider);
    this.carLockNameEditActivityMembersInjector = com.torsano.jalrevio.component.parklock.activity.CarLockNameEditActivityInjector.create(parkLockApiProvider, prefsManagerProvider);
    this.carLockUserActivityMembersInjector = com.torsano.jalrevio.component.parklock.activity.CarLockUserActivityInjector.create(parkLockApiProvider, prefsManagerProvider);
    this.newCarLockControlActivityMembersInjector = com.torsano.jalrevio.component.parklock.activity.NewCarLockControlActivityInjector.create(parkLockApiProvider, prefsManagerProvider, parkLockStoreProvider);
    this.releaseHouseActivityMembersInjector = com.torsano.jalrevio.component.renthuose.ReleaseHouseActivity_MembersInjector.create(prefsManagerProvider, rentHouseApiProvider);
    this.myRentHuoseActivityMembersInjector = com.torsano.jalrevio.component.renthuose.activity.MyRentHuoseActivity_MembersInjector.create(rentHouseApiProvider, prefsManagerProvider);
    this.rentHuoseInfoActivityMembersInjector = com.torsano.jalrevio.component.renthuose.activity.RentHuoseInfoActivity_MembersInjector.create(rentHouseApiProvider, prefsManagerProvider);
    this.rentHuosesActivityMembersInjector = com.torsano.jalrevio.component.renthuose.activity.RentHuosesActivity_MembersInjector.create(prefsManagerProvider, rentHouseApiProvider);
    this.commWebviewActivityMembersInjector = com.torsano.jalrevio.component.shop.activity.CommWebviewActivity_MembersInjector.create(prefsManagerProvider, homeAdApiProvider);
    this.goodsSettlementActivityMembersInjector = com.torsano.jalrevio.component.shop.activity.GoodsSettlementActivity_MembersInjector.create(categoryApiProvider, orderApiProvider, userApiProvider, prefsManagerProvider);
    this.shopListActivityMembersInjector = com.torsano.jalrevio.component.shop.activity.ShopListActivity_MembersInjector.create(merchantApiProvider, prefsManagerProvider, homeAdApiProvider);
    this.doorAskActivityMembersInjector = com.torsano.jalrevio.component.talkback.DoorAskActivityInjector.create(prefsManagerProvider);
    this.doorRingActivityMembersInjector = com.torsano.jalrevio.component.talkback.DoorRingActivityInjector.create(prefsManagerProvider);
    this.inCallActivityMembersInjector = com.torsano.jalrevio.component.talkback.InCallActivityInjector.create(applyCardApiProvider, prefsManagerProvider, houseStoreProvider, roomApiProvider, mobileQueryApiProvider, unitApiProvider);
    this.inCallRobotActivityMembersInjector = com.torsano.jalrevio.component.talkback.InCallRobotActivityInjector.create(applyCardApiProvider, prefsManagerProvider, houseStoreProvider, roomApiProvider, mobileQueryApiProvider, visitingCarApiProvider);
    this.outCallActivityMembersInjector = com.torsano.jalrevio.component.talkback.OutCallActivityInjector.create(applyCardApiProvider, prefsManagerProvider, houseStoreProvider, roomApiProvider, mobileQueryApiProvider, unitApiProvider, talkbackApiProvider);
    this.sceneSwitchFragmentMembersInjector = com.torsano.jalrevio.component.video.fragment.SceneSwitchFragment_MembersInjector.create(prefsManagerProvider);
    this.pushNotifierMembersInjector = com.torsano.jalrevio.session.PushNotifierInjector.create(prefsManagerProvider, configApiProvider);
    this.scanResultHandlerMembersInjector = com.torsano.jalrevio.session.ScanResultHandler_MembersInjector.create(redPacketApiProvider, communityApiProvider, qrCodeApiProvider, walletApiProvider);
    this.feebiApplyActivityMembersInjector = com.torsano.jalrevio.reactnative.reactactivity.FeebiApplyActivity_MembersInjector.create(gatewayApiProvider);
    this.lifePayListActivityMembersInjector = com.torsano.jalrevio.reactnative.reactactivity.LifePayListActivity_MembersInjector.create(prefsManagerProvider);
    this.feebiSmartHomeActivityMembersInjector = com.torsano.jalrevio.reactnative.reactactivity.FeebiSmartHomeActivity_MembersInjector.create(prefsManagerProvider, houseStoreProvider, userApiProvider);
    this.homeSecurityActivityMembersInjector = com.torsano.jalrevio.reactnative.reactactivity.HomeSecurityActivity_MembersInjector.create(houseStoreProvider);
    this.zenlavexSmartHomeActivityMembersInjector = com.torsano.jalrevio.reactnative.reactactivity.ZenlavexSmartHomeActivity_MembersInjector.create(prefsManagerProvider, houseStoreProvider);
    this.releaseReactActivityMembersInjector = com.torsano.jalrevio.reactnative.reactactivity.ReleaseReactActivity_MembersInjector.create(prefsManagerProvider);
    this.smartMsgActivityMembersInjector = com.torsano.jalrevio.reactnative.reactactivity.SmartMsgActivityInjector.create(prefsManagerProvider);
    this.cameraXMManagerMembersInjector = com.torsano.jalrevio.reactnative.reactandroidmodule.CameraXMManagerInjector.create(prefsManagerProvider, intelligentHouseApiProvider, gatewayApiProvider);
    this.communityVoteManagerMembersInjector = com.torsano.jalrevio.reactnative.reactandroidmodule.CommunityVoteManagerInjector.create(houseStoreProvider, prefsManagerProvider);
    this.feibeeManagerMembersInjector = com.torsano.jalrevio.reactnative.reactandroidmodule.FeibeeManagerMembersInjector.create(roomApiProvider, houseStoreProvider, configApiProvider, doorAccessApiProvider, userApiProvider, communityApiProvider, intelligentHouseApiProvider);
    this.gWellManagerMembersInjector = com.torsano.jalrevio.reactnative.reactandroidmodule.GWellManagerMembersInjector.create(gatewayApiProvider);
    this.networkManagerMembersInjector = com.torsano.jalrevio.reactnative.reactandroidmodule.NetworkManagerMembersInjector.create(houseStoreProvider, prefsManagerProvider, doorAccessApiProvider, ipApiProvider, nativeServiceProvider, nativeAoitServiceProvider);
    this.zenlavexManagerMembersInjector = com.torsano.jalrevio.reactnative.reactandroidmodule.ZenlavexManagerMembersInjector.create(roomApiProvider, houseStoreProvider, configApiProvider, doorAccessApiProvider, userApiProvider, intelligentHouseApiProvider);
    this.unionPayManagerMembersInjector = com.torsano.jalrevio.reactnative.reactandroidmodule.UnionPayManagerMembersInjector.create(prefsManagerProvider);
    this.pushTagManagerMembersInjector = com.torsano.jalrevio.reactnative.reactmanager.PushTagManagerMembersInjector.create(gatewayApiProvider, prefsManagerProvider);
    // Takes six providers, among them the raw client and the marker API that is built over the
    // client alone.
    this.messageReceiverMembersInjector = com.torsano.jalrevio.receivers.MessageReceiverMembersInjector.create(pushNotifierProvider, pushUpdateHelperProvider, messageApiProvider, markerApiProvider, okHttpClientProvider, prefsManagerProvider);
    this.serviceUpdateReceiverMembersInjector = com.torsano.jalrevio.receivers.ServiceUpdateReceiverMembersInjector.create(prefsManagerProvider, daoHelperProvider, converterProvider, okHttpClientProvider);
    this.gwellLoginRegisterIntentServiceMembersInjector = com.torsano.jalrevio.services.GwellLoginRegisterServiceInjector.create(intelligentHouseApiProvider);
    // Nine providers, the largest list here: it gathers the three parking, lift and access-control
    // record stores plus the letter box record store.
    this.uploadRecordServiceMembersInjector = com.torsano.jalrevio.services.UploadRecordServiceInjector.create(doorAccessApiProvider, prefsManagerProvider, parkLockApiProvider, redPacketApiProvider, pushNotifierProvider, acRecordStoreProvider, liftRecordStoreProvider, parkLockRecordStoreProvider, letterBoxRecordStoreProvider);
  }

  /**
   * Picked by the argument's static type: an activity held in a BaseActivity reference comes here
   * and gets nothing, even when its own class has an overload with fields to fill.
   */
  @Override
  public void inject(com.torsano.cbase.ui.BaseActivity x) {
    MembersInjectors.<com.torsano.cbase.ui.BaseActivity>noOp().injectMembers(x);
  }

  /**
   * Same overload rule: a fragment passed through a BaseFragment reference is left untouched, so
   * callers have to use the concrete fragment type to reach its injector.
   */
  @Override
  public void inject(com.torsano.cbase.ui.BaseFragment x) {
    MembersInjectors.<com.torsano.cbase.ui.BaseFragment>noOp().injectMembers(x);
  }

  /**
   * Fills it from orderApiProvider alone, whose get() asks the service module for the order API
   * over the shared client and converter.
   */
  @Override
  public void inject(com.torsano.jalrevio.common.PayCheckOrderUtils x) {
    payCheckOrderUtilsMembersInjector.injectMembers(x);
  }

  /**
   * Its injector holds six providers: the three DaoModule stores made by ProfileFactory,
   * OrderFactory and WishlistFactory, the door access and user APIs, and the prefs manager.
   */
  @Override
  public void inject(com.torsano.jalrevio.common.tools.AuthRefreshHelper x) {
    authRefreshHelperMembersInjector.injectMembers(x);
  }

  /**
   * Receives the prefs manager and the inline parking API, which is fetched again from the service
   * module on each injection.
   */
  @Override
  public void inject(com.torsano.jalrevio.common.tools.CarServiceHelper x) {
    carServiceHelperMembersInjector.injectMembers(x);
  }

  /**
   * Receives the prefs manager and the door API, whose get() calls provideVisitorPassService.
   */
  @Override
  public void inject(com.torsano.jalrevio.common.tools.DoorUsageHelper x) {
    doorUsageHelperMembersInjector.injectMembers(x);
  }

  /**
   * Receives the door voice API, built by provideDoorSystemService, and the prefs manager.
   */
  @Override
  public void inject(com.torsano.jalrevio.common.tools.DoorVoiceHelper x) {
    doorVoiceHelperMembersInjector.injectMembers(x);
  }

  /**
   * Receives the function config store, which itself depends on the DAO helper, along with the
   * prefs manager, the config API and the parking API.
   */
  @Override
  public void inject(com.torsano.jalrevio.common.tools.FunctionConfigHelper x) {
    functionConfigHelperMembersInjector.injectMembers(x);
  }

  /**
   * Receives the user API and the prefs manager.
   */
  @Override
  public void inject(com.torsano.jalrevio.common.tools.IntroPageLoadHelper x) {
    introPageLoadHelperMembersInjector.injectMembers(x);
  }

  /**
   * Receives the same four letter box related providers as AuthLetterBoxActivity: both letter box
   * stores, the letter box API and the prefs manager, in a different order.
   */
  @Override
  public void inject(com.torsano.jalrevio.common.tools.LetterBoxHelper x) {
    letterBoxHelperMembersInjector.injectMembers(x);
  }

  /**
   * Its injector holds only the prefs manager, so no network provider is touched when it runs.
   */
  @Override
  public void inject(com.torsano.jalrevio.common.tools.LoadCarnoHeapler x) {
    loadCarnoHeaplerMembersInjector.injectMembers(x);
  }

  /**
   * Receives the category API, made by DeviceManagerFactory from the service module, the client
   * and the converter.
   */
  @Override
  public void inject(com.torsano.jalrevio.common.tools.ProductTypeHepler x) {
    productTypeHeplerMembersInjector.injectMembers(x);
  }

  /**
   * Receives the device token API from NotificationFactory and the prefs manager.
   */
  @Override
  public void inject(com.torsano.jalrevio.common.tools.PushRegisterUtils x) {
    pushRegisterUtilsMembersInjector.injectMembers(x);
  }

  /**
   * Receives one token API, built by AuthServiceFactory over the client alone, without the
   * converter factory.
   */
  @Override
  public void inject(com.torsano.jalrevio.common.tools.UploadImageToQnUtils x) {
    uploadImageToQnUtilsMembersInjector.injectMembers(x);
  }

  /**
   * Receives only the verify code API from LiftFactory; the account screens share that provider.
   */
  @Override
  public void inject(com.torsano.jalrevio.common.tools.ValidateCodeHelper x) {
    validateCodeHelperMembersInjector.injectMembers(x);
  }

  /**
   * Receives the door access API and the prefs manager, the same pair AuthRefreshHelper also holds
   * among its six.
   */
  @Override
  public void inject(com.torsano.jalrevio.common.tools.VisitorHelper x) {
    visitorHelperMembersInjector.injectMembers(x);
  }

  /**
   * Receives only the version API, whose get() calls provideBaseService.
   */
  @Override
  public void inject(com.torsano.jalrevio.common.updateapp.AppUpdateHelper x) {
    appUpdateHelperMembersInjector.injectMembers(x);
  }

  /**
   * Receives the headline API and the prefs manager.
   */
  @Override
  public void inject(com.torsano.jalrevio.common.widgets.ReplyPopWindow x) {
    replyPopWindowMembersInjector.injectMembers(x);
  }

  /**
   * Receives the parking lock API, the share API built by HouseFactory, and the user API.
   */
  @Override
  public void inject(com.torsano.jalrevio.common.widgets.ShareDialog x) {
    shareDialogMembersInjector.injectMembers(x);
  }

  /**
   * Receives the prefs manager, the verify code API and the user API; RegisterNewActivity and
   * SetPwdActivity get the same three.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.account.activity.FindPwdActivity x) {
    findPwdActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives only the user API.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.account.activity.LoginPhoneCheckActivity x) {
    loginPhoneCheckActivityMembersInjector.injectMembers(x);
  }

  /**
   * Besides the prefs manager and user API it gets the push notifier provider from ServiceModule2.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.account.activity.LogonActivity x) {
    logonActivityMembersInjector.injectMembers(x);
  }

  /**
   * Same three providers as FindPwdActivity.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.account.activity.RegisterNewActivity x) {
    registerNewActivityMembersInjector.injectMembers(x);
  }

  /**
   * Same three providers as FindPwdActivity and RegisterNewActivity.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.account.activity.SetPwdActivity x) {
    setPwdActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives the room API from LocalCacheFactory and the prefs manager.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.auth.house.ChooseHouseDialog x) {
    chooseHouseDialogMembersInjector.injectMembers(x);
  }

  /**
   * Receives the door access, apply card, room and community APIs plus the prefs manager.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.auth.activity.AuthAccountsActivity x) {
    authAccountsActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives the door access API, the apply card API and the prefs manager, the same list
   * PolicAddAccountActivity gets.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.auth.activity.AuthAddAccountActivity x) {
    authAddAccountActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives the prefs manager, the apply card API, the elevator API and the house store.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.auth.activity.AuthHousesActivity x) {
    authHousesActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives the prefs manager plus both letter box stores and the letter box API.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.auth.activity.AuthLetterBoxActivity x) {
    authLetterBoxActivityMembersInjector.injectMembers(x);
  }

  /**
   * Its injector holds seven providers: the house store, door access, apply card, room and
   * community APIs, the prefs manager and the push notifier provider.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.auth.activity.AuthSelectAddrActivity x) {
    authSelectAddrActivityMembersInjector.injectMembers(x);
  }

  /**
   * Same three providers as AuthAddAccountActivity.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.auth.activity.PolicAddAccountActivity x) {
    policAddAccountActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives the room API, the apply card API and the prefs manager.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.auth.activity.SelectBuildingActivity x) {
    selectBuildingActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives the same three providers as SelectBuildingActivity, with the apply card API first.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.auth.activity.SelectHouseActivity x) {
    selectHouseActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives the parking API and the prefs manager.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.car.activity.AddPlatesActivity x) {
    addPlatesActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives the parking API and the prefs manager.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.car.activity.CarBillActivity x) {
    carBillActivityMembersInjector.injectMembers(x);
  }

  /**
   * Besides the parking API and prefs manager it gets the provider made by CouponApiFactory, which
   * the field here calls apiMarkerProvider.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.car.activity.MyPlateActivity x) {
    myPlateActivityMembersInjector.injectMembers(x);
  }

  /**
   * MembersInjectors.noOp() leaves every field of the object as it was; the explicit type argument
   * only matches the parameter type.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.car.activity.ParkRenewalActivity x) {
    MembersInjectors.<com.torsano.jalrevio.component.car.activity.ParkRenewalActivity>noOp().injectMembers(x);
  }

  /**
   * Receives the parking API and the prefs manager.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.car.activity.RentParkActivity x) {
    rentParkActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives only the parking API.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.car.activity.UploadPlateActivity x) {
    uploadPlateActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives the parking API, the wallet API from providePaymentService, the prefs manager and the
   * bank card API from ClientSessionFactory.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.car.fragment.RentParkFragment x) {
    rentParkFragmentMembersInjector.injectMembers(x);
  }

  /**
   * Receives the parking API and the prefs manager.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.car.fragment.RentParkInfoFragment x) {
    rentParkInfoFragmentMembersInjector.injectMembers(x);
  }

  /**
   * Same four providers as RentParkFragment, with the bank card API ahead of the wallet API.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.car.fragment.RentRenewalFragment x) {
    rentRenewalFragmentMembersInjector.injectMembers(x);
  }

  /**
   * Receives only the talkback API made by ConfigFactory.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.family.presenter.TalkbackConfigPresenter x) {
    talkbackConfigPresenterMembersInjector.injectMembers(x);
  }

  /**
   * Shares the single talkback provider with the talkback config presenter.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.family.presenter.OneCryPresenter x) {
    oneCryPresenterMembersInjector.injectMembers(x);
  }

  /**
   * Receives the house store, the prefs manager and the apply card API.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.family.activity.ComplaintActivity x) {
    complaintActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives only the prefs manager.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.family.activity.DoorNotifyActivity x) {
    doorNotifyActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives the prefs manager and the house store.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.family.activity.DoorQrcodeActivity x) {
    doorQrcodeActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives the elevator API from provideLiftService and the prefs manager.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.family.activity.ElevatorApplyActivity x) {
    elevatorApplyActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives only the prefs manager; the elevator API goes to ElevatorControlFragment's injector
   * instead.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.family.activity.ElevatorControlActivity x) {
    elevatorControlActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives only the user API.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.family.activity.HealthActivity x) {
    healthActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives the user API, the comment API made by PasswordFactory, and the prefs manager.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.family.activity.HealthDetailActivity x) {
    healthDetailActivityMembersInjector.injectMembers(x);
  }

  /**
   * Any field this class marks for injection stays unset when it passes through here, since no
   * provider reaches it.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.family.activity.HelpInfoActivity x) {
    MembersInjectors.<com.torsano.jalrevio.component.family.activity.HelpInfoActivity>noOp().injectMembers(x);
  }

  /**
   * Receives the prefs manager and the headline API.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.family.activity.HotNewsDetailActivity x) {
    hotNewsDetailActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives the prefs manager and the phone book API made by ShopApiFactory.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.family.activity.LifePhoneBookActivity x) {
    lifePhoneBookActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives only the prefs manager; the talkback API is held by the one-cry presenter's injector.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.family.activity.OneCryConfigActivity x) {
    oneCryConfigActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives the prefs manager and the house store.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.family.activity.OpenDoorActivity x) {
    openDoorActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives the prefs manager and the house store, like OpenDoorActivity.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.family.activity.OpenVideoActivity x) {
    openVideoActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives only the prefs manager.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.family.activity.PayForClientActivity x) {
    payForClientActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives only the prefs manager.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.family.activity.PhoneFirstCallConfigActivity x) {
    phoneFirstCallConfigActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives the community API, the prefs manager, the house store, the bank card API and the IP
   * API, the last built without the converter.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.family.activity.PropertyFeeMainActivity x) {
    propertyFeeMainActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives the wallet API, the community API and the prefs manager.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.family.activity.PropertyFeePayingActivity x) {
    propertyFeePayingActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives the community API and the prefs manager.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.family.activity.ReturnActivity x) {
    returnActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives the house store and the prefs manager; a subclass passed through a TabBaseActivity
   * reference lands here and gets only these two.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.family.activity.TabBaseActivity x) {
    tabBaseActivityMembersInjector.injectMembers(x);
  }

  /**
   * Nothing reaches this adapter; MembersInjectors.noOp() ignores the object it is given.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.family.adapter.FamilyGridAdapter x) {
    MembersInjectors.<com.torsano.jalrevio.component.family.adapter.FamilyGridAdapter>noOp().injectMembers(x);
  }

  /**
   * Same as the grid adapter overload: no provider is applied.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.family.adapter.FamilyRecyclerAdapter x) {
    MembersInjectors.<com.torsano.jalrevio.component.family.adapter.FamilyRecyclerAdapter>noOp().injectMembers(x);
  }

  /**
   * Receives the prefs manager, the visitor car API from provideVisitorService and the city API
   * from provideBasedataService.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.family.fragment.CarVisitorPassFragment x) {
    carVisitorPassFragmentMembersInjector.injectMembers(x);
  }

  /**
   * Receives the community API and the prefs manager.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.family.fragment.CommunityNoticeFragment x) {
    communityNoticeFragmentMembersInjector.injectMembers(x);
  }

  /**
   * Receives the community API, the house store, the apply card API and the prefs manager.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.family.fragment.ComplaintApplyFragment x) {
    complaintApplyFragmentMembersInjector.injectMembers(x);
  }

  /**
   * Receives the community API and the prefs manager.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.family.fragment.ComplaintListFragment x) {
    complaintListFragmentMembersInjector.injectMembers(x);
  }

  /**
   * Receives the prefs manager and the house store.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.family.fragment.DoorVisitorPassFragment x) {
    doorVisitorPassFragmentMembersInjector.injectMembers(x);
  }

  /**
   * Receives the elevator API, the prefs manager and the house store.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.family.fragment.ElevatorControlFragment x) {
    elevatorControlFragmentMembersInjector.injectMembers(x);
  }

  /**
   * Receives the prefs manager and the headline API.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.family.fragment.HotNewsFragment x) {
    hotNewsFragmentMembersInjector.injectMembers(x);
  }

  /**
   * Receives the community API, the prefs manager and the house store.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.family.fragment.RepairApplyFragment x) {
    repairApplyFragmentMembersInjector.injectMembers(x);
  }

  /**
   * Receives the community API and the prefs manager.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.family.fragment.RepairListFragment x) {
    repairListFragmentMembersInjector.injectMembers(x);
  }

  /**
   * Receives the house store, the prefs manager and the talkback API, the same three as
   * TalkbackSettingActivity.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.family.fragment.TalkbackSettingFragment x) {
    talkbackSettingFragmentMembersInjector.injectMembers(x);
  }

  /**
   * Receives the headline API, the community API, the house store and the prefs manager.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.family.fragment.CommentFragment x) {
    commentFragmentMembersInjector.injectMembers(x);
  }

  /**
   * Receives five providers: headline, comment and community APIs, the house store and the prefs
   * manager.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.family.fragment.NewsDetailFragment x) {
    newsDetailFragmentMembersInjector.injectMembers(x);
  }

  /**
   * Receives the community API, the headline API and the prefs manager.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.family.item.NewsHeader x) {
    newsHeaderMembersInjector.injectMembers(x);
  }

  /**
   * Receives the community API and the prefs manager.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.family.item.PropertyHeader x) {
    propertyHeaderMembersInjector.injectMembers(x);
  }

  /**
   * Receives the maintenance API made by ParkingFactory and the prefs manager.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.fixrecord.activity.FixRecordActivity x) {
    fixRecordActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives the activity API, whose get() calls provideHiplayActivityService, and the prefs
   * manager.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.hiplay.activity.ActivityDetailActivity x) {
    activityDetailActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives only the activity API; each injection causes a fresh module call for it.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.hiplay.activity.ApplyHiplayActivity x) {
    applyHiplayActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives only the activity API.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.hiplay.activity.CreateActivityShowActivity x) {
    createActivityShowActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives only the activity API.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.hiplay.activity.CreateHiplayActivity x) {
    createHiplayActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives only the activity API.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.hiplay.activity.HiplayOrderDetailActivity x) {
    hiplayOrderDetailActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives the activity API and the comment API.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.hiplay.activity.PersonActivityShowActivity x) {
    personActivityShowActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives only the activity API.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.hiplay.activity.SignupManageActivity x) {
    signupManageActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives only the activity API.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.hiplay.activity.StrategyActivity x) {
    strategyActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives the activity API and the prefs manager.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.hiplay.fragment.ActivityDetailBasicInfoFragment x) {
    activityDetailBasicInfoFragmentMembersInjector.injectMembers(x);
  }

  /**
   * Receives only the activity API.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.hiplay.fragment.ActivityDetailShowFragment x) {
    activityDetailShowFragmentMembersInjector.injectMembers(x);
  }

  /**
   * Receives only the activity API.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.hiplay.fragment.ActivityDetailSignedFragment x) {
    activityDetailSignedFragmentMembersInjector.injectMembers(x);
  }

  /**
   * Receives only the activity API.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.hiplay.fragment.ActivityDetailGraphicDescFragment x) {
    activityDetailGraphicDescFragmentMembersInjector.injectMembers(x);
  }

  /**
   * Receives only the activity API.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.hiplay.fragment.ActivityDetailFragment x) {
    activityDetailFragmentMembersInjector.injectMembers(x);
  }

  /**
   * Receives only the activity API.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.hiplay.fragment.ActivityListFragment x) {
    activityListFragmentMembersInjector.injectMembers(x);
  }

  /**
   * Receives only the activity API.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.hiplay.fragment.HiplayOrderListFragment x) {
    hiplayOrderListFragmentMembersInjector.injectMembers(x);
  }

  /**
   * Receives only the activity API.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.hiplay.fragment.MyHiplayActivityFragment x) {
    myHiplayActivityFragmentMembersInjector.injectMembers(x);
  }

  /**
   * Receives only the activity API.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.hiplay.fragment.SignedManageFragment x) {
    signedManageFragmentMembersInjector.injectMembers(x);
  }

  /**
   * Receives only the prefs manager.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.intro.activity.BrochureActivity x) {
    brochureActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives the prefs manager, the user API and the latest config API, which calls
   * provideConfigService and is a different provider from configApiProvider.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.intro.activity.WelcomeActivity x) {
    welcomeActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives only the prefs manager.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.intro.fragment.IntroFragment x) {
    introFragmentMembersInjector.injectMembers(x);
  }

  /**
   * Receives the category API and the prefs manager.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.life.fragment.LifeGoodsListFragment x) {
    lifeGoodsListFragmentMembersInjector.injectMembers(x);
  }

  /**
   * Receives the coupon receive API made by OrderApiFactory and the prefs manager.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.life.fragment.CouponListFragment x) {
    couponListFragmentMembersInjector.injectMembers(x);
  }

  /**
   * Receives the home ad API from provideAdvertService and the prefs manager.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.life.fragment.LivingHomeFragment x) {
    livingHomeFragmentMembersInjector.injectMembers(x);
  }

  /**
   * Receives the home ad API and the prefs manager, like LivingHomeFragment.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.life.fragment.LivingTabFragment x) {
    livingTabFragmentMembersInjector.injectMembers(x);
  }

  /**
   * Its injector is created by SaleItemListFragmentInjector with the category API and the prefs
   * manager.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.life.fragment.LocalSaleFragment x) {
    localSaleFragmentMembersInjector.injectMembers(x);
  }

  /**
   * Receives the home ad API, the prefs manager and the category API.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.life.fragment.LocalShoppingFragment x) {
    localShoppingFragmentMembersInjector.injectMembers(x);
  }

  /**
   * Receives the around coupon API made by ProductApiFactory and the prefs manager.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.life.activity.GoodSaleDetailActivity x) {
    goodSaleDetailActivityMembersInjector.injectMembers(x);
  }

  /**
   * Same two providers as GoodSaleDetailActivity.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.life.activity.GoodStoreDetailActivity x) {
    goodStoreDetailActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives the city, config and user APIs and the prefs manager.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.location.activity.AreaChooseActivity x) {
    areaChooseActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives only the prefs manager.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.lockscreen.AutoReceiver x) {
    autoReceiverMembersInjector.injectMembers(x);
  }

  /**
   * Receives only the prefs manager.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.lockscreen.LightDoorActivity x) {
    lightDoorActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives the draw cash API and the prefs manager.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.lottery.activity.DepositActivity x) {
    depositActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives the draw cash API and the prefs manager.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.lottery.activity.DepositListActivity x) {
    depositListActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives the draw cash API and the prefs manager, the same pair as the two deposit screens.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.lottery.activity.TransferWalletActivity x) {
    transferWalletActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives the prefs manager, the house store and the device bind API made by ReceiverFactory.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.main.activity.BindTvBoxActivity x) {
    bindTvBoxActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives only the device detail API from provideDeviceInfoService.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.main.activity.DeviceInfoActivity x) {
    deviceInfoActivityMembersInjector.injectMembers(x);
  }

  /**
   * No provider is applied; the object passes through MembersInjectors.noOp() unchanged.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.main.activity.FunctionActivity x) {
    MembersInjectors.<com.torsano.jalrevio.component.main.activity.FunctionActivity>noOp().injectMembers(x);
  }

  /**
   * Receives seven providers, including the raw client and converter, the red packet API from
   * CommentApiFactory and the push notifier provider.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.main.activity.MainActivity x) {
    mainActivityMembersInjector.injectMembers(x);
  }

  /**
   * Its injector is created by LifeTabFragment_MembersInjector with the home ad API and the prefs
   * manager; a subclass passed as BaseLifeTabFragment gets just these.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.main.fragment.BaseLifeTabFragment x) {
    baseLifeTabFragmentMembersInjector.injectMembers(x);
  }

  /**
   * Receives the prefs manager, the message, home ad and city APIs, and the rent house API made by
   * ScheduleFactory.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.main.fragment.HomeFragment x) {
    homeFragmentMembersInjector.injectMembers(x);
  }

  /**
   * Receives the prefs manager, the home ad API, the city API and the coupon receive API.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.main.fragment.LifeFragment x) {
    lifeFragmentMembersInjector.injectMembers(x);
  }

  /**
   * Receives the prefs manager and the user API.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.main.fragment.MeFragment x) {
    meFragmentMembersInjector.injectMembers(x);
  }

  /**
   * Receives the home ad API and the prefs manager.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.main.fragment.NewLifeFragment x) {
    newLifeFragmentMembersInjector.injectMembers(x);
  }

  /**
   * Receives the user API and the prefs manager.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.me.activity.BaseInfoActivity x) {
    baseInfoActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives the prefs manager, the common problem API from provideAdvisoryService and the user
   * API.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.me.activity.CommonProblemActivity x) {
    commonProblemActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives the prefs manager and the common problem API.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.me.activity.CommonProblemDetailActivity x) {
    commonProblemDetailActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives only the user API.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.me.activity.DeliveryAddressActivity x) {
    deliveryAddressActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives the user API and the prefs manager.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.me.activity.EditorAddressActivity x) {
    editorAddressActivityMembersInjector.injectMembers(x);
  }

  /**
   * No provider is applied here, while EvaluateListActivity gets the order, comment and merchant
   * APIs.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.me.activity.EvaluateDetailActivity x) {
    MembersInjectors.<com.torsano.jalrevio.component.me.activity.EvaluateDetailActivity>noOp().injectMembers(x);
  }

  /**
   * Receives the order API, the comment API and the merchant API made by ApiServiceFactory.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.me.activity.EvaluateListActivity x) {
    evaluateListActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives only the face API, whose get() calls provideRootService.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.me.activity.FaceDetectionHintPageActivity x) {
    faceDetectionHintPageActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives the face API, the prefs manager and the user API.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.me.activity.FaceDetectionMainActivity x) {
    faceDetectionMainActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives five providers: the user, feedback, message and common problem APIs and the prefs
   * manager.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.me.activity.FeedbackActivity x) {
    feedbackActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives the prefs manager and the common problem API.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.me.activity.FeedbackResultActivity x) {
    feedbackResultActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives the prefs manager and the user API.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.me.activity.HelpCenterActivity x) {
    helpCenterActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives only the user API.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.me.activity.IdCheckActivity x) {
    idCheckActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives the user API and the prefs manager.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.me.activity.IdentityApplyActivity x) {
    identityApplyActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives the user API and the prefs manager.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.me.activity.InfoCheckActivity x) {
    infoCheckActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives only the user API.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.me.activity.ModifyNameActivity x) {
    modifyNameActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives only the message API.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.me.activity.MsgCenterActivity x) {
    msgCenterActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives only the order API.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.me.activity.MyAroundOrderDetailActivity x) {
    myAroundOrderDetailActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives the red packet API, the coupon API from provideCouponsService, the prefs manager and
   * the wallet API.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.me.activity.MyAsertsActivity x) {
    myAsertsActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives the prefs manager and the wallet API.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.me.activity.MyBillActivity x) {
    myBillActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives the prefs manager and the wallet API.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.me.activity.MyChangeActivity x) {
    myChangeActivityMembersInjector.injectMembers(x);
  }

  /**
   * No provider is applied here; the collection API goes to MyCollectionsFragment's injector.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.me.activity.MyCollectionActivity x) {
    MembersInjectors.<com.torsano.jalrevio.component.me.activity.MyCollectionActivity>noOp().injectMembers(x);
  }

  /**
   * Receives only the user API.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.me.activity.MyCreditActivity x) {
    myCreditActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives only the order API.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.me.activity.MyEvaluateActivity x) {
    myEvaluateActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives the common problem API, the message API and the prefs manager.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.me.activity.MyNewFeedBackActivity x) {
    myNewFeedBackActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives only the common problem API.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.me.activity.MyNewFeedBackDetailActivity x) {
    myNewFeedBackDetailActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives only the order API.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.me.activity.MyOrderDetailActivity x) {
    myOrderDetailActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives only the order API.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.me.activity.MyServiceOrderDetailActivity x) {
    myServiceOrderDetailActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives only the wallet API.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.me.activity.MyWalletActivity x) {
    myWalletActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives the prefs manager, the common problem API and the user API.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.me.activity.NewFeedBackActivity x) {
    newFeedBackActivityMembersInjector.injectMembers(x);
  }

  /**
   * No provider is applied here; the wallet API goes to PaymentFragment's injector.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.me.activity.PaymentActivity x) {
    MembersInjectors.<com.torsano.jalrevio.component.me.activity.PaymentActivity>noOp().injectMembers(x);
  }

  /**
   * Receives the user API, the prefs manager and the pay password API from provideControlService.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.me.activity.PersonDataActivity x) {
    personDataActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives only the wallet API.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.me.activity.RechargeActivity x) {
    rechargeActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives the prefs manager and the red packet API.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.me.activity.SellerCodeActivity x) {
    sellerCodeActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives the red packet API and the prefs manager, the reverse order of SellerCodeActivity.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.me.activity.SellerInputActivity x) {
    sellerInputActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives only the user API.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.me.activity.SettingsActivity x) {
    settingsActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives the house store, the prefs manager and the talkback API.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.me.activity.TalkbackSettingActivity x) {
    talkbackSettingActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives only the user API.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.me.activity.UpdatePwdActivity x) {
    updatePwdActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives the merchant API and the order API.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.me.fragment.AroudOrderFragment x) {
    aroudOrderFragmentMembersInjector.injectMembers(x);
  }

  /**
   * Receives only the income API from provideCashRecordsService.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.me.fragment.IncomeFragment x) {
    incomeFragmentMembersInjector.injectMembers(x);
  }

  /**
   * Receives the message API, the prefs manager and the push notifier provider.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.me.fragment.MessageFragment x) {
    messageFragmentMembersInjector.injectMembers(x);
  }

  /**
   * Receives the collection API from provideCollectService and the prefs manager.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.me.fragment.MyCollectionsFragment x) {
    myCollectionsFragmentMembersInjector.injectMembers(x);
  }

  /**
   * Receives only the coupon API.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.me.fragment.MyCouponFragment x) {
    myCouponFragmentMembersInjector.injectMembers(x);
  }

  /**
   * Receives only the wallet API.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.me.fragment.PaymentFragment x) {
    paymentFragmentMembersInjector.injectMembers(x);
  }

  /**
   * Receives the user API, the order API, the order list API from provideMyOrderService and the
   * activity API.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.me.fragment.ShopOrderFragment x) {
    shopOrderFragmentMembersInjector.injectMembers(x);
  }

  /**
   * Receives the order, order list and activity APIs, the same as ShopOrderFragment without the
   * user API.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.me.fragment.OrderListFragment x) {
    orderListFragmentMembersInjector.injectMembers(x);
  }

  /**
   * Receives the merchant API and the order API, like AroudOrderFragment.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.me.fragment.AroundOrderListFragment x) {
    aroundOrderListFragmentMembersInjector.injectMembers(x);
  }

  /**
   * Receives the parking lock API and the prefs manager.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.parklock.activity.CarDeviceZcodeActivity x) {
    carDeviceZcodeActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives the parking lock API, the user API and the prefs manager.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.parklock.activity.CarLockAddUserActivity x) {
    carLockAddUserActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives the parking lock API, the prefs manager and the parking lock store made by
   * SessionConfigFactory.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.parklock.activity.CarLockControlActivity x) {
    carLockControlActivityMembersInjector.injectMembers(x);
  }

  /**
   * Same three providers as CarLockControlActivity.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.parklock.activity.CarLockDeviceListActivity x) {
    carLockDeviceListActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives the parking lock API and the prefs manager.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.parklock.activity.CarLockNameEditActivity x) {
    carLockNameEditActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives the parking lock API and the prefs manager.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.parklock.activity.CarLockUserActivity x) {
    carLockUserActivityMembersInjector.injectMembers(x);
  }

  /**
   * Same three providers as CarLockControlActivity, including the parking lock store.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.parklock.activity.NewCarLockControlActivity x) {
    newCarLockControlActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives the prefs manager and the rent house API.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.renthuose.ReleaseHouseActivity x) {
    releaseHouseActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives the rent house API and the prefs manager.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.renthuose.activity.MyRentHuoseActivity x) {
    myRentHuoseActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives the rent house API and the prefs manager.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.renthuose.activity.RentHuoseInfoActivity x) {
    rentHuoseInfoActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives the prefs manager and the rent house API.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.renthuose.activity.RentHuosesActivity x) {
    rentHuosesActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives the prefs manager and the home ad API.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.shop.activity.CommWebviewActivity x) {
    commWebviewActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives the category, order and user APIs and the prefs manager.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.shop.activity.GoodsSettlementActivity x) {
    goodsSettlementActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives the merchant API, the prefs manager and the home ad API.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.shop.activity.ShopListActivity x) {
    shopListActivityMembersInjector.injectMembers(x);
  }

  /**
   * No provider is applied; MembersInjectors.noOp() returns without touching the object.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.shop.activity.SurroundPaySuccessActivity x) {
    MembersInjectors.<com.torsano.jalrevio.component.shop.activity.SurroundPaySuccessActivity>noOp().injectMembers(x);
  }

  /**
   * Receives only the prefs manager.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.talkback.DoorAskActivity x) {
    doorAskActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives only the prefs manager.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.talkback.DoorRingActivity x) {
    doorRingActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives six providers: apply card, room and mobile query APIs (the last from UserApiFactory),
   * the unit API from provideDefaultService, the prefs manager and the house store.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.talkback.InCallActivity x) {
    inCallActivityMembersInjector.injectMembers(x);
  }

  /**
   * Same first five providers as InCallActivity, with the visiting car API from provideParkService
   * in place of the unit API.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.talkback.InCallRobotActivity x) {
    inCallRobotActivityMembersInjector.injectMembers(x);
  }

  /**
   * InCallActivity's six providers plus the talkback API.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.talkback.OutCallActivity x) {
    outCallActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives only the prefs manager.
   */
  @Override
  public void inject(com.torsano.jalrevio.component.video.fragment.SceneSwitchFragment x) {
    sceneSwitchFragmentMembersInjector.injectMembers(x);
  }

  /**
   * Fills a PushNotifier with the prefs manager and the config API; it does not go through
   * pushNotifierProvider.
   */
  @Override
  public void inject(com.torsano.jalrevio.session.PushNotifier x) {
    pushNotifierMembersInjector.injectMembers(x);
  }

  /**
   * Receives the red packet, community, QR code and wallet APIs; the QR code API calls
   * provideCardPaymentService.
   */
  @Override
  public void inject(com.torsano.jalrevio.session.ScanResultHandler x) {
    scanResultHandlerMembersInjector.injectMembers(x);
  }

  /**
   * No provider is applied to this activity.
   */
  @Override
  public void inject(com.torsano.jalrevio.reactnative.reactactivity.BankCardActivity x) {
    MembersInjectors.<com.torsano.jalrevio.reactnative.reactactivity.BankCardActivity>noOp().injectMembers(x);
  }

  /**
   * Receives only the gateway API.
   */
  @Override
  public void inject(com.torsano.jalrevio.reactnative.reactactivity.FeebiApplyActivity x) {
    feebiApplyActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives the prefs manager, the house store and the user API.
   */
  @Override
  public void inject(com.torsano.jalrevio.reactnative.reactactivity.FeebiSmartHomeActivity x) {
    feebiSmartHomeActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives only the house store.
   */
  @Override
  public void inject(com.torsano.jalrevio.reactnative.reactactivity.HomeSecurityActivity x) {
    homeSecurityActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives only the prefs manager.
   */
  @Override
  public void inject(com.torsano.jalrevio.reactnative.reactactivity.LifePayListActivity x) {
    lifePayListActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives the prefs manager and the house store.
   */
  @Override
  public void inject(com.torsano.jalrevio.reactnative.reactactivity.ZenlavexSmartHomeActivity x) {
    zenlavexSmartHomeActivityMembersInjector.injectMembers(x);
  }

  /**
   * Receives only the prefs manager.
   */
  @Override
  public void inject(com.torsano.jalrevio.reactnative.reactactivity.ReleaseReactActivity x) {
    releaseReactActivityMembersInjector.injectMembers(x);
  }

  /**
   * No provider is applied to this activity.
   */
  @Override
  public void inject(com.torsano.jalrevio.reactnative.reactactivity.SetPayPwdActivity x) {
    MembersInjectors.<com.torsano.jalrevio.reactnative.reactactivity.SetPayPwdActivity>noOp().injectMembers(x);
  }

  /**
   * No provider is applied to this fragment.
   */
  @Override
  public void inject(com.torsano.jalrevio.reactnative.reactactivity.SmartHomeFragment x) {
    MembersInjectors.<com.torsano.jalrevio.reactnative.reactactivity.SmartHomeFragment>noOp().injectMembers(x);
  }

  /**
   * Receives only the prefs manager.
   */
  @Override
  public void inject(com.torsano.jalrevio.reactnative.reactactivity.SmartMsgActivity x) {
    smartMsgActivityMembersInjector.injectMembers(x);
  }

  /**
   * No provider is applied to this fragment.
   */
  @Override
  public void inject(com.torsano.jalrevio.reactnative.reactactivity.DoorPasswordFragment x) {
    MembersInjectors.<com.torsano.jalrevio.reactnative.reactactivity.DoorPasswordFragment>noOp().injectMembers(x);
  }

  /**
   * No provider is applied to this fragment.
   */
  @Override
  public void inject(com.torsano.jalrevio.reactnative.reactactivity.DoorVisitorOpenDoorFragment x) {
    MembersInjectors.<com.torsano.jalrevio.reactnative.reactactivity.DoorVisitorOpenDoorFragment>noOp().injectMembers(x);
  }

  /**
   * Receives the prefs manager, the intelligent house API and the gateway API.
   */
  @Override
  public void inject(com.torsano.jalrevio.reactnative.reactandroidmodule.CameraXMManager x) {
    cameraXMManagerMembersInjector.injectMembers(x);
  }

  /**
   * Receives the house store and the prefs manager.
   */
  @Override
  public void inject(com.torsano.jalrevio.reactnative.reactandroidmodule.CommunityVoteManager x) {
    communityVoteManagerMembersInjector.injectMembers(x);
  }

  /**
   * Receives seven providers: room, config, door access, user, community and intelligent house
   * APIs plus the house store.
   */
  @Override
  public void inject(com.torsano.jalrevio.reactnative.reactandroidmodule.FeibeeManager x) {
    feibeeManagerMembersInjector.injectMembers(x);
  }

  /**
   * Receives only the gateway API.
   */
  @Override
  public void inject(com.torsano.jalrevio.reactnative.reactandroidmodule.GWellManager x) {
    gWellManagerMembersInjector.injectMembers(x);
  }

  /**
   * The only injector given the two native services, alongside the house store, the prefs manager,
   * the door access API and the IP API.
   */
  @Override
  public void inject(com.torsano.jalrevio.reactnative.reactandroidmodule.NetworkManager x) {
    networkManagerMembersInjector.injectMembers(x);
  }

  /**
   * Receives the same providers as the manager overload with seven inputs, minus the community
   * API.
   */
  @Override
  public void inject(com.torsano.jalrevio.reactnative.reactandroidmodule.ZenlavexManager x) {
    zenlavexManagerMembersInjector.injectMembers(x);
  }

  /**
   * Receives only the prefs manager.
   */
  @Override
  public void inject(com.torsano.jalrevio.reactnative.reactandroidmodule.UnionPayManager x) {
    unionPayManagerMembersInjector.injectMembers(x);
  }

  /**
   * Receives the gateway API and the prefs manager.
   */
  @Override
  public void inject(com.torsano.jalrevio.reactnative.reactmanager.PushTagManager x) {
    pushTagManagerMembersInjector.injectMembers(x);
  }

  /**
   * Receives the push notifier provider, the push update helper, the message and marker APIs, the
   * raw client and the prefs manager.
   */
  @Override
  public void inject(com.torsano.jalrevio.receivers.MessageReceiver x) {
    messageReceiverMembersInjector.injectMembers(x);
  }

  /**
   * Receives the prefs manager, the DAO helper, the raw converter and the raw client.
   */
  @Override
  public void inject(com.torsano.jalrevio.receivers.ServiceUpdateReceiver x) {
    serviceUpdateReceiverMembersInjector.injectMembers(x);
  }

  /**
   * Receives only the intelligent house API.
   */
  @Override
  public void inject(com.torsano.jalrevio.services.GwellLoginRegisterIntentService x) {
    gwellLoginRegisterIntentServiceMembersInjector.injectMembers(x);
  }

  /**
   * Receives nine providers, including the four record stores that no other injector reads except
   * for the letter box record store.
   */
  @Override
  public void inject(com.torsano.jalrevio.services.UploadRecordService x) {
    uploadRecordServiceMembersInjector.injectMembers(x);
  }

  /**
   * Holds the modules until build(); setters return the builder for chaining and reject null,
   * while build() decides which modules are required.
   */
  public static final class Builder {
    /**
     * No fallback exists for this module or the network module; build() throws if either is still
     * null.
     */
    private com.torsano.cbase.provider.AppModule appModule;
    private com.torsano.cnetwork.provider.NetworkModule networkModule;
    /**
     * This module and the two below are created in build() when left unset.
     */
    private ServiceModule serviceModule;
    private ServiceModule2 serviceModule2;
    private DaoModule daoModule;

    /**
     * Private, so builder() is the only way to get one.
     */
    private Builder() {}

    /**
     * Example: builder().appModule(a).networkModule(n).build() gets new ServiceModule,
     * ServiceModule2 and DaoModule objects; leaving out networkModule throws IllegalStateException
     * before any provider exists.
     */
    public AppInjector build() {
      if (appModule == null) {
        throw new IllegalStateException("appModule must be set");
      }
      if (networkModule == null) {
        throw new IllegalStateException("networkModule must be set");
      }
      // The default is written back into the builder, so a second build() on the same builder
      // reuses this module object.
      if (serviceModule == null) {
        this.serviceModule = new ServiceModule();
      }
      if (serviceModule2 == null) {
        this.serviceModule2 = new ServiceModule2();
      }
      if (daoModule == null) {
        this.daoModule = new DaoModule();
      }
      // Each call makes a new component with its own scoped singletons, so two builds give two
      // clients and two Gson objects even over the same modules.
      return new DaggerAppComponent(this);
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException on null, so passing null cannot unset
     * a module; leaving the setter uncalled is how an optional module gets its default.
     */
    public Builder appModule(com.torsano.cbase.provider.AppModule appModule) {
      this.appModule = dagger.internal.Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Required like appModule; the client, Gson and converter providers are all built over this
     * module.
     */
    public Builder networkModule(com.torsano.cnetwork.provider.NetworkModule networkModule) {
      this.networkModule = dagger.internal.Preconditions.checkNotNull(networkModule);
      return this;
    }

    /**
     * Optional; the inline factories read this field on each get(), so it is the module the API
     * calls reach.
     */
    public Builder serviceModule(ServiceModule serviceModule) {
      this.serviceModule = dagger.internal.Preconditions.checkNotNull(serviceModule);
      return this;
    }

    /**
     * Optional; the prefs manager, DAO helper, push notifier, second converter factory and push
     * update helper come from this module.
     */
    public Builder serviceModule2(ServiceModule2 serviceModule2) {
      this.serviceModule2 = dagger.internal.Preconditions.checkNotNull(serviceModule2);
      return this;
    }

    /**
     * Optional; every store provider made from the context or the DAO helper comes from this
     * module.
     */
    public Builder daoModule(DaoModule daoModule) {
      this.daoModule = dagger.internal.Preconditions.checkNotNull(daoModule);
      return this;
    }
  }
}
