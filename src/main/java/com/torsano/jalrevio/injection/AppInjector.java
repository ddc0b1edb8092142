/*
 * Declares one interface whose only members are void `inject` overloads, each taking a single
 * object of an imported type, so one injector reference can be handed any of these objects. The
 * interface holds no state or logic; an implementation supplies what each call does, and a
 * concrete implementation has to define every overload. Which overload runs is fixed at compile
 * time by the argument's declared type, not its runtime class, so the `BaseActivity` and
 * `BaseFragment` overloads catch any argument typed as those bases. Nothing here fixes when a call
 * happens; that timing is left to callers.
 */
package com.torsano.jalrevio.injection;

import com.torsano.cbase.ui.BaseActivity;
import com.torsano.cbase.ui.BaseFragment;
import com.torsano.jalrevio.common.PayCheckOrderUtils;
import com.torsano.jalrevio.common.tools.AuthRefreshHelper;
import com.torsano.jalrevio.common.tools.CarServiceHelper;
import com.torsano.jalrevio.common.tools.DoorUsageHelper;
import com.torsano.jalrevio.common.tools.DoorVoiceHelper;
import com.torsano.jalrevio.common.tools.FunctionConfigHelper;
import com.torsano.jalrevio.common.tools.IntroPageLoadHelper;
import com.torsano.jalrevio.common.tools.LetterBoxHelper;
import com.torsano.jalrevio.common.tools.LoadCarnoHeapler;
import com.torsano.jalrevio.common.tools.ProductTypeHepler;
import com.torsano.jalrevio.common.tools.PushRegisterUtils;
import com.torsano.jalrevio.common.tools.UploadImageToQnUtils;
import com.torsano.jalrevio.common.tools.ValidateCodeHelper;
import com.torsano.jalrevio.common.tools.VisitorHelper;
import com.torsano.jalrevio.common.updateapp.AppUpdateHelper;
import com.torsano.jalrevio.common.widgets.ReplyPopWindow;
import com.torsano.jalrevio.common.widgets.ShareDialog;
import com.torsano.jalrevio.component.account.activity.FindPwdActivity;
import com.torsano.jalrevio.component.account.activity.LoginPhoneCheckActivity;
import com.torsano.jalrevio.component.account.activity.LogonActivity;
import com.torsano.jalrevio.component.account.activity.RegisterNewActivity;
import com.torsano.jalrevio.component.account.activity.SetPwdActivity;
import com.torsano.jalrevio.component.auth.activity.AuthAccountsActivity;
import com.torsano.jalrevio.component.auth.activity.AuthAddAccountActivity;
import com.torsano.jalrevio.component.auth.activity.AuthHousesActivity;
import com.torsano.jalrevio.component.auth.activity.AuthLetterBoxActivity;
import com.torsano.jalrevio.component.auth.activity.AuthSelectAddrActivity;
import com.torsano.jalrevio.component.auth.activity.PolicAddAccountActivity;
import com.torsano.jalrevio.component.auth.activity.SelectBuildingActivity;
import com.torsano.jalrevio.component.auth.activity.SelectHouseActivity;
import com.torsano.jalrevio.component.auth.house.ChooseHouseDialog;
import com.torsano.jalrevio.component.car.activity.AddPlatesActivity;
import com.torsano.jalrevio.component.car.activity.CarBillActivity;
import com.torsano.jalrevio.component.car.activity.MyPlateActivity;
import com.torsano.jalrevio.component.car.activity.ParkRenewalActivity;
import com.torsano.jalrevio.component.car.activity.RentParkActivity;
import com.torsano.jalrevio.component.car.activity.UploadPlateActivity;
import com.torsano.jalrevio.component.car.fragment.RentParkFragment;
import com.torsano.jalrevio.component.car.fragment.RentParkInfoFragment;
import com.torsano.jalrevio.component.car.fragment.RentRenewalFragment;
import com.torsano.jalrevio.component.family.activity.ComplaintActivity;
import com.torsano.jalrevio.component.family.activity.DoorNotifyActivity;
import com.torsano.jalrevio.component.family.activity.DoorQrcodeActivity;
import com.torsano.jalrevio.component.family.activity.ElevatorApplyActivity;
import com.torsano.jalrevio.component.family.activity.ElevatorControlActivity;
import com.torsano.jalrevio.component.family.activity.HealthActivity;
import com.torsano.jalrevio.component.family.activity.HealthDetailActivity;
import com.torsano.jalrevio.component.family.activity.HelpInfoActivity;
import com.torsano.jalrevio.component.family.activity.HotNewsDetailActivity;
import com.torsano.jalrevio.component.family.activity.LifePhoneBookActivity;
import com.torsano.jalrevio.component.family.activity.OneCryConfigActivity;
import com.torsano.jalrevio.component.family.activity.OpenDoorActivity;
import com.torsano.jalrevio.component.family.activity.OpenVideoActivity;
import com.torsano.jalrevio.component.family.activity.PayForClientActivity;
import com.torsano.jalrevio.component.family.activity.PhoneFirstCallConfigActivity;
import com.torsano.jalrevio.component.family.activity.PropertyFeeMainActivity;
import com.torsano.jalrevio.component.family.activity.PropertyFeePayingActivity;
import com.torsano.jalrevio.component.family.activity.ReturnActivity;
import com.torsano.jalrevio.component.family.activity.TabBaseActivity;
import com.torsano.jalrevio.component.family.adapter.FamilyGridAdapter;
import com.torsano.jalrevio.component.family.adapter.FamilyRecyclerAdapter;
import com.torsano.jalrevio.component.family.presenter.TalkbackConfigPresenter;
import com.torsano.jalrevio.component.family.presenter.OneCryPresenter;
import com.torsano.jalrevio.component.family.fragment.CarVisitorPassFragment;
import com.torsano.jalrevio.component.family.fragment.CommentFragment;
import com.torsano.jalrevio.component.family.fragment.CommunityNoticeFragment;
import com.torsano.jalrevio.component.family.fragment.ComplaintApplyFragment;
import com.torsano.jalrevio.component.family.fragment.ComplaintListFragment;
import com.torsano.jalrevio.component.family.fragment.DoorVisitorPassFragment;
import com.torsano.jalrevio.component.family.fragment.ElevatorControlFragment;
import com.torsano.jalrevio.component.family.fragment.HotNewsFragment;
import com.torsano.jalrevio.component.family.fragment.NewsDetailFragment;
import com.torsano.jalrevio.component.family.fragment.RepairApplyFragment;
import com.torsano.jalrevio.component.family.fragment.RepairListFragment;
import com.torsano.jalrevio.component.family.fragment.TalkbackSettingFragment;
import com.torsano.jalrevio.component.family.item.NewsHeader;
import com.torsano.jalrevio.component.family.item.PropertyHeader;
import com.torsano.jalrevio.component.fixrecord.activity.FixRecordActivity;
import com.torsano.jalrevio.component.hiplay.activity.ActivityDetailActivity;
import com.torsano.jalrevio.component.hiplay.activity.ApplyHiplayActivity;
import com.torsano.jalrevio.component.hiplay.activity.CreateActivityShowActivity;
import com.torsano.jalrevio.component.hiplay.activity.CreateHiplayActivity;
import com.torsano.jalrevio.component.hiplay.activity.HiplayOrderDetailActivity;
import com.torsano.jalrevio.component.hiplay.activity.PersonActivityShowActivity;
import com.torsano.jalrevio.component.hiplay.activity.SignupManageActivity;
import com.torsano.jalrevio.component.hiplay.activity.StrategyActivity;
import com.torsano.jalrevio.component.hiplay.fragment.ActivityDetailBasicInfoFragment;
import com.torsano.jalrevio.component.hiplay.fragment.ActivityDetailShowFragment;
import com.torsano.jalrevio.component.hiplay.fragment.ActivityDetailSignedFragment;
import com.torsano.jalrevio.component.hiplay.fragment.ActivityDetailGraphicDescFragment;
import com.torsano.jalrevio.component.hiplay.fragment.ActivityDetailFragment;
import com.torsano.jalrevio.component.hiplay.fragment.ActivityListFragment;
import com.torsano.jalrevio.component.hiplay.fragment.HiplayOrderListFragment;
import com.torsano.jalrevio.component.hiplay.fragment.MyHiplayActivityFragment;
import com.torsano.jalrevio.component.hiplay.fragment.SignedManageFragment;
import com.torsano.jalrevio.component.intro.activity.BrochureActivity;
import com.torsano.jalrevio.component.intro.activity.WelcomeActivity;
import com.torsano.jalrevio.component.intro.fragment.IntroFragment;
import com.torsano.jalrevio.component.life.activity.GoodSaleDetailActivity;
import com.torsano.jalrevio.component.life.activity.GoodStoreDetailActivity;
import com.torsano.jalrevio.component.life.fragment.LifeGoodsListFragment;
import com.torsano.jalrevio.component.life.fragment.CouponListFragment;
import com.torsano.jalrevio.component.life.fragment.LivingHomeFragment;
import com.torsano.jalrevio.component.life.fragment.LivingTabFragment;
import com.torsano.jalrevio.component.life.fragment.LocalSaleFragment;
import com.torsano.jalrevio.component.life.fragment.LocalShoppingFragment;
import com.torsano.jalrevio.component.location.activity.AreaChooseActivity;
import com.torsano.jalrevio.component.lockscreen.AutoReceiver;
import com.torsano.jalrevio.component.lockscreen.LightDoorActivity;
import com.torsano.jalrevio.component.lottery.activity.DepositActivity;
import com.torsano.jalrevio.component.lottery.activity.DepositListActivity;
import com.torsano.jalrevio.component.lottery.activity.TransferWalletActivity;
import com.torsano.jalrevio.component.main.activity.BindTvBoxActivity;
import com.torsano.jalrevio.component.main.activity.DeviceInfoActivity;
import com.torsano.jalrevio.component.main.activity.FunctionActivity;
import com.torsano.jalrevio.component.main.activity.MainActivity;
import com.torsano.jalrevio.component.main.fragment.BaseLifeTabFragment;
import com.torsano.jalrevio.component.main.fragment.HomeFragment;
import com.torsano.jalrevio.component.main.fragment.LifeFragment;
import com.torsano.jalrevio.component.main.fragment.MeFragment;
import com.torsano.jalrevio.component.main.fragment.NewLifeFragment;
import com.torsano.jalrevio.component.me.activity.BaseInfoActivity;
import com.torsano.jalrevio.component.me.activity.CommonProblemActivity;
import com.torsano.jalrevio.component.me.activity.CommonProblemDetailActivity;
import com.torsano.jalrevio.component.me.activity.DeliveryAddressActivity;
import com.torsano.jalrevio.component.me.activity.EditorAddressActivity;
import com.torsano.jalrevio.component.me.activity.EvaluateDetailActivity;
import com.torsano.jalrevio.component.me.activity.EvaluateListActivity;
import com.torsano.jalrevio.component.me.activity.FaceDetectionHintPageActivity;
import com.torsano.jalrevio.component.me.activity.FaceDetectionMainActivity;
import com.torsano.jalrevio.component.me.activity.FeedbackActivity;
import com.torsano.jalrevio.component.me.activity.FeedbackResultActivity;
import com.torsano.jalrevio.component.me.activity.HelpCenterActivity;
import com.torsano.jalrevio.component.me.activity.IdCheckActivity;
import com.torsano.jalrevio.component.me.activity.IdentityApplyActivity;
import com.torsano.jalrevio.component.me.activity.InfoCheckActivity;
import com.torsano.jalrevio.component.me.activity.ModifyNameActivity;
import com.torsano.jalrevio.component.me.activity.MsgCenterActivity;
import com.torsano.jalrevio.component.me.activity.MyAroundOrderDetailActivity;
import com.torsano.jalrevio.component.me.activity.MyAsertsActivity;
import com.torsano.jalrevio.component.me.activity.MyBillActivity;
import com.torsano.jalrevio.component.me.activity.MyChangeActivity;
import com.torsano.jalrevio.component.me.activity.MyCollectionActivity;
import com.torsano.jalrevio.component.me.activity.MyCreditActivity;
import com.torsano.jalrevio.component.me.activity.MyEvaluateActivity;
import com.torsano.jalrevio.component.me.activity.MyNewFeedBackActivity;
import com.torsano.jalrevio.component.me.activity.MyNewFeedBackDetailActivity;
import com.torsano.jalrevio.component.me.activity.MyOrderDetailActivity;
import com.torsano.jalrevio.component.me.activity.MyServiceOrderDetailActivity;
import com.torsano.jalrevio.component.me.activity.MyWalletActivity;
import com.torsano.jalrevio.component.me.activity.NewFeedBackActivity;
import com.torsano.jalrevio.component.me.activity.PaymentActivity;
import com.torsano.jalrevio.component.me.activity.PersonDataActivity;
import com.torsano.jalrevio.component.me.activity.RechargeActivity;
import com.torsano.jalrevio.component.me.activity.SellerCodeActivity;
import com.torsano.jalrevio.component.me.activity.SellerInputActivity;
import com.torsano.jalrevio.component.me.activity.SettingsActivity;
import com.torsano.jalrevio.component.me.activity.TalkbackSettingActivity;
import com.torsano.jalrevio.component.me.activity.UpdatePwdActivity;
import com.torsano.jalrevio.component.me.fragment.AroudOrderFragment;
import com.torsano.jalrevio.component.me.fragment.IncomeFragment;
import com.torsano.jalrevio.component.me.fragment.MessageFragment;
import com.torsano.jalrevio.component.me.fragment.MyCollectionsFragment;
import com.torsano.jalrevio.component.me.fragment.MyCouponFragment;
import com.torsano.jalrevio.component.me.fragment.PaymentFragment;
import com.torsano.jalrevio.component.me.fragment.ShopOrderFragment;
import com.torsano.jalrevio.component.me.fragment.OrderListFragment;
import com.torsano.jalrevio.component.me.fragment.AroundOrderListFragment;
import com.torsano.jalrevio.component.parklock.activity.CarDeviceZcodeActivity;
import com.torsano.jalrevio.component.parklock.activity.CarLockAddUserActivity;
import com.torsano.jalrevio.component.parklock.activity.CarLockControlActivity;
import com.torsano.jalrevio.component.parklock.activity.CarLockDeviceListActivity;
import com.torsano.jalrevio.component.parklock.activity.CarLockNameEditActivity;
import com.torsano.jalrevio.component.parklock.activity.CarLockUserActivity;
import com.torsano.jalrevio.component.parklock.activity.NewCarLockControlActivity;
import com.torsano.jalrevio.component.renthuose.ReleaseHouseActivity;
import com.torsano.jalrevio.component.renthuose.activity.MyRentHuoseActivity;
import com.torsano.jalrevio.component.renthuose.activity.RentHuoseInfoActivity;
import com.torsano.jalrevio.component.renthuose.activity.RentHuosesActivity;
import com.torsano.jalrevio.component.shop.activity.CommWebviewActivity;
import com.torsano.jalrevio.component.shop.activity.GoodsSettlementActivity;
import com.torsano.jalrevio.component.shop.activity.ShopListActivity;
import com.torsano.jalrevio.component.shop.activity.SurroundPaySuccessActivity;
import com.torsano.jalrevio.component.talkback.DoorAskActivity;
import com.torsano.jalrevio.component.talkback.DoorRingActivity;
import com.torsano.jalrevio.component.talkback.InCallActivity;
import com.torsano.jalrevio.component.talkback.InCallRobotActivity;
import com.torsano.jalrevio.component.talkback.OutCallActivity;
import com.torsano.jalrevio.component.video.fragment.SceneSwitchFragment;
import com.torsano.jalrevio.reactnative.reactactivity.BankCardActivity;
import com.torsano.jalrevio.reactnative.reactactivity.FeebiApplyActivity;
import com.torsano.jalrevio.reactnative.reactactivity.FeebiSmartHomeActivity;
import com.torsano.jalrevio.reactnative.reactactivity.HomeSecurityActivity;
import com.torsano.jalrevio.reactnative.reactactivity.LifePayListActivity;
import com.torsano.jalrevio.reactnative.reactactivity.ZenlavexSmartHomeActivity;
import com.torsano.jalrevio.reactnative.reactactivity.ReleaseReactActivity;
import com.torsano.jalrevio.reactnative.reactactivity.SetPayPwdActivity;
import com.torsano.jalrevio.reactnative.reactactivity.SmartHomeFragment;
import com.torsano.jalrevio.reactnative.reactactivity.SmartMsgActivity;
import com.torsano.jalrevio.reactnative.reactactivity.DoorPasswordFragment;
import com.torsano.jalrevio.reactnative.reactactivity.DoorVisitorOpenDoorFragment;
import com.torsano.jalrevio.reactnative.reactandroidmodule.CameraXMManager;
import com.torsano.jalrevio.reactnative.reactandroidmodule.CommunityVoteManager;
import com.torsano.jalrevio.reactnative.reactandroidmodule.FeibeeManager;
import com.torsano.jalrevio.reactnative.reactandroidmodule.GWellManager;
import com.torsano.jalrevio.reactnative.reactandroidmodule.NetworkManager;
import com.torsano.jalrevio.reactnative.reactandroidmodule.ZenlavexManager;
import com.torsano.jalrevio.reactnative.reactandroidmodule.UnionPayManager;
import com.torsano.jalrevio.reactnative.reactmanager.PushTagManager;
import com.torsano.jalrevio.receivers.MessageReceiver;
import com.torsano.jalrevio.receivers.ServiceUpdateReceiver;
import com.torsano.jalrevio.services.GwellLoginRegisterIntentService;
import com.torsano.jalrevio.services.UploadRecordService;
import com.torsano.jalrevio.session.PushNotifier;
import com.torsano.jalrevio.session.ScanResultHandler;

/**
 * Injects dependencies into the app's activities, fragments, helpers and services.
 */
public interface AppInjector {
    /**
     * Broadest activity overload. Java picks an overload by the argument's static type, so a
     * variable declared as `BaseActivity` lands here even if its runtime class has a narrower
     * overload below. For example, if `MainActivity` extends `BaseActivity`, then `BaseActivity a
     * = main; inject(a)` binds here, while `inject(main)` binds to the `MainActivity` overload.
     */
    void inject(BaseActivity activity);

    /**
     * Broadest fragment overload, bound the same static way as the activity one. An argument whose
     * type has no overload of its own and is not a subtype of any listed parameter type fails to
     * compile rather than reaching some default.
     */
    void inject(BaseFragment fragment);
    /**
     * From here on each overload names one concrete type, and the most specific match wins, so a
     * subclass of `PayCheckOrderUtils` passed under its own type binds here unless it gains an
     * overload. No checked exceptions are declared, so an implementation cannot throw one and
     * callers need no try block.
     */
    void inject(PayCheckOrderUtils x);
    void inject(AuthRefreshHelper x);
    void inject(CarServiceHelper x);
    void inject(DoorUsageHelper x);
    void inject(DoorVoiceHelper x);
    void inject(FunctionConfigHelper x);
    void inject(IntroPageLoadHelper x);
    void inject(LetterBoxHelper x);
    void inject(LoadCarnoHeapler x);
    void inject(ProductTypeHepler x);
    void inject(PushRegisterUtils x);
    void inject(UploadImageToQnUtils x);
    void inject(ValidateCodeHelper x);
    void inject(VisitorHelper x);
    /**
     * Returns nothing, so whatever an implementation provides has to be written into the argument
     * or kept elsewhere; the caller gets no value back to check whether the call did anything.
     */
    void inject(AppUpdateHelper x);
    /**
     * Popup and dialog types get overloads like the screens. The interface gives no lifecycle
     * hook, so the caller alone decides when to call, and must do it before the widget depends on
     * the call's effect.
     */
    void inject(ReplyPopWindow x);
    void inject(ShareDialog x);
    /**
     * Each account screen has a narrow overload. Passing one of these through a variable of its
     * own type skips the `BaseActivity` overload, while passing it through a `BaseActivity`
     * variable does the reverse, and the two overloads need not do the same work.
     */
    void inject(FindPwdActivity x);
    void inject(LoginPhoneCheckActivity x);
    void inject(LogonActivity x);
    void inject(RegisterNewActivity x);
    void inject(SetPwdActivity x);
    /**
     * Its position among the auth overloads has no effect; Java resolves overloads by parameter
     * type alone, so reordering the declarations in this interface never changes which method a
     * call reaches.
     */
    void inject(ChooseHouseDialog x);
    /**
     * Adding another auth screen means adding a line here and a matching method in every concrete
     * class that implements this interface, or those classes stop compiling.
     */
    void inject(AuthAccountsActivity x);
    void inject(AuthAddAccountActivity x);
    void inject(AuthHousesActivity x);
    void inject(AuthLetterBoxActivity x);
    void inject(AuthSelectAddrActivity x);
    void inject(PolicAddAccountActivity x);
    void inject(SelectBuildingActivity x);
    void inject(SelectHouseActivity x);
    /**
     * Deleting one of these overloads need not break callers. If the class is a `BaseActivity`
     * subtype, existing calls quietly rebind to the `BaseActivity` overload on the next compile,
     * which may do different work.
     */
    void inject(AddPlatesActivity x);
    void inject(CarBillActivity x);
    void inject(MyPlateActivity x);
    void inject(ParkRenewalActivity x);
    void inject(RentParkActivity x);
    void inject(UploadPlateActivity x);
    /**
     * Fragment overloads bind the same static way: a `RentParkFragment` held in a `BaseFragment`
     * variable reaches the `BaseFragment` overload, not this one.
     */
    void inject(RentParkFragment x);
    void inject(RentParkInfoFragment x);
    void inject(RentRenewalFragment x);
    /**
     * Presenters are passed as existing instances. A call acts on an object the caller has already
     * constructed; nothing in these signatures can create or replace it, since the parameter is
     * passed by value.
     */
    void inject(TalkbackConfigPresenter x);
    void inject(OneCryPresenter x);
    /**
     * Because the target is chosen by static type, a generic helper holding its argument as
     * `Object` cannot call `inject` on it without first casting to one of the listed types; with
     * an `Object` argument no overload applies and the call does not compile.
     */
    void inject(ComplaintActivity x);
    void inject(DoorNotifyActivity x);
    void inject(DoorQrcodeActivity x);
    void inject(ElevatorApplyActivity x);
    void inject(ElevatorControlActivity x);
    void inject(HealthActivity x);
    void inject(HealthDetailActivity x);
    void inject(HelpInfoActivity x);
    void inject(HotNewsDetailActivity x);
    void inject(LifePhoneBookActivity x);
    void inject(OneCryConfigActivity x);
    void inject(OpenDoorActivity x);
    void inject(OpenVideoActivity x);
    void inject(PayForClientActivity x);
    void inject(PhoneFirstCallConfigActivity x);
    void inject(PropertyFeeMainActivity x);
    void inject(PropertyFeePayingActivity x);
    void inject(ReturnActivity x);
    /**
     * If other listed activities extend `TabBaseActivity`, a variable typed `TabBaseActivity`
     * binds here. That sits between the `BaseActivity` overload and each subclass's own one, since
     * the most specific static type wins.
     */
    void inject(TabBaseActivity x);
    /**
     * Adapters use the same one-argument form. The signature carries nothing but the adapter
     * instance, so any extra context a call needs has to be reachable from that instance or held
     * by the implementation.
     */
    void inject(FamilyGridAdapter x);
    void inject(FamilyRecyclerAdapter x);
    /**
     * A bare `null` literal passed to `inject` fails to compile as ambiguous, because many
     * unrelated overloads accept it and none is most specific. A `null` held in a typed variable
     * compiles and goes to that type's overload.
     */
    void inject(CarVisitorPassFragment x);
    void inject(CommunityNoticeFragment x);
    void inject(ComplaintApplyFragment x);
    void inject(ComplaintListFragment x);
    void inject(DoorVisitorPassFragment x);
    void inject(ElevatorControlFragment x);
    void inject(HotNewsFragment x);
    void inject(RepairApplyFragment x);
    void inject(RepairListFragment x);
    void inject(TalkbackSettingFragment x);
    void inject(CommentFragment x);
    void inject(NewsDetailFragment x);
    /**
     * List header items have overloads too. Each call acts on the single instance passed, not on
     * its class, so every header object that needs the effect must be passed separately.
     */
    void inject(NewsHeader x);
    void inject(PropertyHeader x);
    /**
     * A single screen from its package. It binds here only when the argument's static type is
     * `FixRecordActivity` or a subtype without an overload of its own.
     */
    void inject(FixRecordActivity x);
    /**
     * Interface methods are implicitly public and abstract, so an implementing class must declare
     * each one public; narrower visibility there is a compile error.
     */
    void inject(ActivityDetailActivity x);
    void inject(ApplyHiplayActivity x);
    void inject(CreateActivityShowActivity x);
    void inject(CreateHiplayActivity x);
    void inject(HiplayOrderDetailActivity x);
    void inject(PersonActivityShowActivity x);
    void inject(SignupManageActivity x);
    void inject(StrategyActivity x);
    /**
     * Each detail fragment below is a distinct parameter type despite the shared name prefix. If
     * they share a parent class, an instance passed under that parent type skips all of these and
     * reaches `BaseFragment` at most.
     */
    void inject(ActivityDetailBasicInfoFragment x);
    void inject(ActivityDetailShowFragment x);
    void inject(ActivityDetailSignedFragment x);
    void inject(ActivityDetailGraphicDescFragment x);
    void inject(ActivityDetailFragment x);
    void inject(ActivityListFragment x);
    void inject(HiplayOrderListFragment x);
    void inject(MyHiplayActivityFragment x);
    void inject(SignedManageFragment x);
    /**
     * Calling any overload through a null `AppInjector` reference throws `NullPointerException`
     * before any implementation code runs. Screens reached early therefore need a non-null
     * injector before they call in.
     */
    void inject(BrochureActivity x);
    void inject(WelcomeActivity x);
    void inject(IntroFragment x);
    /**
     * Fragment overloads for the life tabs. Binding is decided by each call site's declared type,
     * so a shared base variable used across these tabs would route them all to one broader
     * overload.
     */
    void inject(LifeGoodsListFragment x);
    void inject(CouponListFragment x);
    void inject(LivingHomeFragment x);
    void inject(LivingTabFragment x);
    void inject(LocalSaleFragment x);
    void inject(LocalShoppingFragment x);
    /**
     * Detail screens bind here only through their own static types; an argument held as a common
     * supertype falls through to the broadest overload that fits.
     */
    void inject(GoodSaleDetailActivity x);
    void inject(GoodStoreDetailActivity x);
    void inject(AreaChooseActivity x);
    /**
     * A receiver instance is passed the same way. A Java call returns before the caller's next
     * statement, so anything the implementation does directly is done by then. Work it defers
     * elsewhere is not visible from these signatures.
     */
    void inject(AutoReceiver x);
    void inject(LightDoorActivity x);
    /**
     * Each of these three screens has its own overload. A caller typed to one of them cannot reach
     * another's method, even if the classes share behaviour.
     */
    void inject(DepositActivity x);
    void inject(DepositListActivity x);
    void inject(TransferWalletActivity x);
    /**
     * Main-area screens; like every overload here these return void and declare no exceptions, so
     * a failure inside an implementation can only surface as an unchecked exception.
     */
    void inject(BindTvBoxActivity x);
    void inject(DeviceInfoActivity x);
    void inject(FunctionActivity x);
    /**
     * Bound only when the argument's static type is `MainActivity` or a subtype without its own
     * overload; see the `BaseActivity` overload for how a base-typed variable changes this.
     */
    void inject(MainActivity x);
    /**
     * If the fragments after this extend `BaseLifeTabFragment`, a variable typed as it binds here
     * rather than to their own overloads or to `BaseFragment`.
     */
    void inject(BaseLifeTabFragment x);
    void inject(HomeFragment x);
    void inject(LifeFragment x);
    void inject(MeFragment x);
    void inject(NewLifeFragment x);
    /**
     * Overloads differ only by parameter type. Two classes with the same simple name from
     * different packages cannot both be imported by simple name, so adding such a pair requires a
     * fully qualified name in one signature.
     */
    void inject(BaseInfoActivity x);
    void inject(CommonProblemActivity x);
    void inject(CommonProblemDetailActivity x);
    void inject(DeliveryAddressActivity x);
    void inject(EditorAddressActivity x);
    void inject(EvaluateDetailActivity x);
    void inject(EvaluateListActivity x);
    void inject(FaceDetectionHintPageActivity x);
    void inject(FaceDetectionMainActivity x);
    void inject(FeedbackActivity x);
    void inject(FeedbackResultActivity x);
    void inject(HelpCenterActivity x);
    void inject(IdCheckActivity x);
    void inject(IdentityApplyActivity x);
    void inject(InfoCheckActivity x);
    void inject(ModifyNameActivity x);
    void inject(MsgCenterActivity x);
    void inject(MyAroundOrderDetailActivity x);
    void inject(MyAsertsActivity x);
    void inject(MyBillActivity x);
    void inject(MyChangeActivity x);
    void inject(MyCollectionActivity x);
    void inject(MyCreditActivity x);
    void inject(MyEvaluateActivity x);
    void inject(MyNewFeedBackActivity x);
    void inject(MyNewFeedBackDetailActivity x);
    void inject(MyOrderDetailActivity x);
    void inject(MyServiceOrderDetailActivity x);
    void inject(MyWalletActivity x);
    void inject(NewFeedBackActivity x);
    void inject(PaymentActivity x);
    void inject(PersonDataActivity x);
    void inject(RechargeActivity x);
    void inject(SellerCodeActivity x);
    void inject(SellerInputActivity x);
    void inject(SettingsActivity x);
    void inject(TalkbackSettingActivity x);
    void inject(UpdatePwdActivity x);
    /**
     * Fragment overloads for the personal area; a new one needs both an import above and a method
     * in every implementing class.
     */
    void inject(AroudOrderFragment x);
    void inject(IncomeFragment x);
    void inject(MessageFragment x);
    void inject(MyCollectionsFragment x);
    void inject(MyCouponFragment x);
    void inject(PaymentFragment x);
    void inject(ShopOrderFragment x);
    /**
     * OrderListFragment and AroundOrderListFragment are separate parameter types. A value declared as
     * one never reaches the other's overload, even if the two classes share code.
     */
    void inject(OrderListFragment x);
    void inject(AroundOrderListFragment x);
    /**
     * Park-lock screens. Two overloads whose parameter classes are related by inheritance are both
     * legal, and a call binds to the narrower one only when the argument's static type is that
     * narrower class.
     */
    void inject(CarDeviceZcodeActivity x);
    void inject(CarLockAddUserActivity x);
    void inject(CarLockControlActivity x);
    void inject(CarLockDeviceListActivity x);
    void inject(CarLockNameEditActivity x);
    void inject(CarLockUserActivity x);
    void inject(NewCarLockControlActivity x);
    /**
     * This class comes from a different package than the rent screens after it. Overload matching
     * ignores packages and compares full types, so imports must name the right class.
     */
    void inject(ReleaseHouseActivity x);
    void inject(MyRentHuoseActivity x);
    void inject(RentHuoseInfoActivity x);
    void inject(RentHuosesActivity x);
    /**
     * Shop screens. A caller that passes a subclass of one of these under the subclass type still
     * binds here, as long as the subclass has no overload of its own.
     */
    void inject(CommWebviewActivity x);
    void inject(GoodsSettlementActivity x);
    void inject(ShopListActivity x);
    void inject(SurroundPaySuccessActivity x);
    /**
     * Call screens take the same single-object form. The caller must invoke it before the screen
     * relies on its effect, since the interface offers no way to query whether a call has already
     * been made.
     */
    void inject(DoorAskActivity x);
    void inject(DoorRingActivity x);
    void inject(InCallActivity x);
    void inject(InCallRobotActivity x);
    void inject(OutCallActivity x);
    /**
     * The only overload taking this fragment type. An instance held under `BaseFragment` reaches
     * the broad overload instead.
     */
    void inject(SceneSwitchFragment x);
    /**
     * Session types are passed as instances like the screens. A call made again on the same
     * instance simply runs the overload again; nothing in the interface tracks or blocks repeats.
     */
    void inject(PushNotifier x);
    void inject(ScanResultHandler x);
    /**
     * React-hosted screens get narrow overloads too. If they extend `BaseActivity`, the same
     * static-binding rule decides whether a call lands here or on the base overload.
     */
    void inject(BankCardActivity x);
    void inject(FeebiApplyActivity x);
    void inject(FeebiSmartHomeActivity x);
    void inject(HomeSecurityActivity x);
    void inject(LifePayListActivity x);
    void inject(ZenlavexSmartHomeActivity x);
    void inject(ReleaseReactActivity x);
    void inject(SetPayPwdActivity x);
    void inject(SmartHomeFragment x);
    void inject(SmartMsgActivity x);
    /**
     * Two fragment types with separate overloads; a caller typed to one cannot reach the other's
     * method.
     */
    void inject(DoorPasswordFragment x);
    void inject(DoorVisitorOpenDoorFragment x);
    /**
     * Module classes are passed as existing instances. The interface cannot construct them, so
     * each must exist and be passed in before it depends on the call's effect.
     */
    void inject(CameraXMManager x);
    void inject(CommunityVoteManager x);
    void inject(FeibeeManager x);
    void inject(GWellManager x);
    void inject(NetworkManager x);
    void inject(ZenlavexManager x);
    void inject(UnionPayManager x);
    void inject(PushTagManager x);
    /**
     * Receiver overloads. The object passed is the one affected, so a fresh receiver instance has
     * to be passed on its own for the call to reach it.
     */
    void inject(MessageReceiver x);
    void inject(ServiceUpdateReceiver x);
    /**
     * Service overloads follow the same single-instance rule as the rest.
     */
    void inject(GwellLoginRegisterIntentService x);
    /**
     * Last overload. A new type added after it also needs a matching import above, or its name in
     * the signature will not resolve.
     */
    void inject(UploadRecordService x);
}
