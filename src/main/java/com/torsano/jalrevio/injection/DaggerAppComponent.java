package com.torsano.jalrevio.injection;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.torsano.cbase.module.BaseModule;
import com.torsano.cbase.module.BaseModule_ProvideApplicationFactory;
import com.torsano.cbase.module.BaseModule_ProvideContextFactory;
import com.torsano.cbase.ui.BaseActivity;
import com.torsano.cbase.ui.BaseFragment;
import com.torsano.cnetwork.converter.gson.GsonConverter;
import com.torsano.cnetwork.module.NetworkModule;
import com.torsano.cnetwork.module.NetworkModule_ProvideGsonConverterFactory;
import com.torsano.cnetwork.module.NetworkModule_ProvideGsonFactory;
import com.torsano.cnetwork.module.NetworkModule_ProvideOkHttpClientFactory;
import com.torsano.cnetwork.module.NetworkModule_ProvideOtherOkHttpClientFactory;
import com.torsano.jalrevio.api.AccountApi;
import com.torsano.jalrevio.api.AreaApi;
import com.torsano.jalrevio.api.AroundApi;
import com.torsano.jalrevio.api.AuthApi;
import com.torsano.jalrevio.api.BillApi;
import com.torsano.jalrevio.api.BuildingApi;
import com.torsano.jalrevio.api.CallApi;
import com.torsano.jalrevio.api.CameraApi;
import com.torsano.jalrevio.api.CarApi;
import com.torsano.jalrevio.api.CollectionApi;
import com.torsano.jalrevio.api.CommentApi;
import com.torsano.jalrevio.api.CommonApi;
import com.torsano.jalrevio.api.CouponApi;
import com.torsano.jalrevio.api.DeviceApi;
import com.torsano.jalrevio.api.DoorUsageApi;
import com.torsano.jalrevio.api.ElevatorApi;
import com.torsano.jalrevio.api.FaceApi;
import com.torsano.jalrevio.api.FeedbackApi;
import com.torsano.jalrevio.api.FixRecordApi;
import com.torsano.jalrevio.api.GoodsApi;
import com.torsano.jalrevio.api.HelpApi;
import com.torsano.jalrevio.api.HiplayApi;
import com.torsano.jalrevio.api.HouseApi;
import com.torsano.jalrevio.api.IncomeApi;
import com.torsano.jalrevio.api.IntroApi;
import com.torsano.jalrevio.api.LetterBoxApi;
import com.torsano.jalrevio.api.LifeApi;
import com.torsano.jalrevio.api.LotteryApi;
import com.torsano.jalrevio.api.MessageApi;
import com.torsano.jalrevio.api.NewsApi;
import com.torsano.jalrevio.api.OrderApi;
import com.torsano.jalrevio.api.ParkLockApi;
import com.torsano.jalrevio.api.ParkingApi;
import com.torsano.jalrevio.api.PayApi;
import com.torsano.jalrevio.api.PhoneBookApi;
import com.torsano.jalrevio.api.ProfileApi;
import com.torsano.jalrevio.api.PropertyApi;
import com.torsano.jalrevio.api.PushApi;
import com.torsano.jalrevio.api.PushRegisterApi;
import com.torsano.jalrevio.api.RegionApi;
import com.torsano.jalrevio.api.RentHouseApi;
import com.torsano.jalrevio.api.RobotApi;
import com.torsano.jalrevio.api.SellerApi;
import com.torsano.jalrevio.api.ServiceOrderApi;
import com.torsano.jalrevio.api.ShareApi;
import com.torsano.jalrevio.api.ShopApi;
import com.torsano.jalrevio.api.SmartHomeApi;
import com.torsano.jalrevio.api.StoreApi;
import com.torsano.jalrevio.api.TalkbackApi;
import com.torsano.jalrevio.api.TalkbackSettingApi;
import com.torsano.jalrevio.api.TvBoxApi;
import com.torsano.jalrevio.api.UpdateApi;
import com.torsano.jalrevio.api.UploadApi;
import com.torsano.jalrevio.api.UserApi;
import com.torsano.jalrevio.api.VisitorApi;
import com.torsano.jalrevio.api.VoiceApi;
import com.torsano.jalrevio.api.WalletApi;
import com.torsano.jalrevio.common.PayCheckOrderUtils;
import com.torsano.jalrevio.common.PayCheckOrderUtils_MembersInjector;
import com.torsano.jalrevio.common.tools.AuthRefreshHelper;
import com.torsano.jalrevio.common.tools.AuthRefreshHelper_MembersInjector;
import com.torsano.jalrevio.common.tools.CarServiceHelper;
import com.torsano.jalrevio.common.tools.CarServiceHelper_MembersInjector;
import com.torsano.jalrevio.common.tools.DoorUsageHelper;
import com.torsano.jalrevio.common.tools.DoorUsageHelper_MembersInjector;
import com.torsano.jalrevio.common.tools.DoorVoiceHelper;
import com.torsano.jalrevio.common.tools.DoorVoiceHelper_MembersInjector;
import com.torsano.jalrevio.common.tools.FunctionConfigHelper;
import com.torsano.jalrevio.common.tools.FunctionConfigHelper_MembersInjector;
import com.torsano.jalrevio.common.tools.IntroPageLoadHelper;
import com.torsano.jalrevio.common.tools.IntroPageLoadHelper_MembersInjector;
import com.torsano.jalrevio.common.tools.LetterBoxHelper;
import com.torsano.jalrevio.common.tools.LetterBoxHelper_MembersInjector;
import com.torsano.jalrevio.common.tools.LoadCarnoHeapler;
import com.torsano.jalrevio.common.tools.LoadCarnoHeapler_MembersInjector;
import com.torsano.jalrevio.common.tools.ProductTypeHepler;
import com.torsano.jalrevio.common.tools.ProductTypeHepler_MembersInjector;
import com.torsano.jalrevio.common.tools.PushRegisterUtils;
import com.torsano.jalrevio.common.tools.PushRegisterUtils_MembersInjector;
import com.torsano.jalrevio.common.tools.PushUpdateHelper;
import com.torsano.jalrevio.common.tools.UploadImageToQnUtils;
import com.torsano.jalrevio.common.tools.UploadImageToQnUtils_MembersInjector;
import com.torsano.jalrevio.common.tools.ValidateCodeHelper;
import com.torsano.jalrevio.common.tools.ValidateCodeHelper_MembersInjector;
import com.torsano.jalrevio.common.tools.VisitorHelper;
import com.torsano.jalrevio.common.tools.VisitorHelper_MembersInjector;
import com.torsano.jalrevio.common.updateapp.AppUpdateHelper;
import com.torsano.jalrevio.common.updateapp.AppUpdateHelper_MembersInjector;
import com.torsano.jalrevio.common.widgets.ReplyPopWindow;
import com.torsano.jalrevio.common.widgets.ReplyPopWindow_MembersInjector;
import com.torsano.jalrevio.common.widgets.ShareDialog;
import com.torsano.jalrevio.common.widgets.ShareDialog_MembersInjector;
import com.torsano.jalrevio.component.account.activity.FindPwdActivity;
import com.torsano.jalrevio.component.account.activity.FindPwdActivity_MembersInjector;
import com.torsano.jalrevio.component.account.activity.LoginPhoneCheckActivity;
import com.torsano.jalrevio.component.account.activity.LoginPhoneCheckActivity_MembersInjector;
import com.torsano.jalrevio.component.account.activity.LogonActivity;
import com.torsano.jalrevio.component.account.activity.LogonActivity_MembersInjector;
import com.torsano.jalrevio.component.account.activity.RegisterNewActivity;
import com.torsano.jalrevio.component.account.activity.RegisterNewActivity_MembersInjector;
import com.torsano.jalrevio.component.account.activity.SetPwdActivity;
import com.torsano.jalrevio.component.account.activity.SetPwdActivity_MembersInjector;
import com.torsano.jalrevio.component.auth.activity.AuthAccountsActivity;
import com.torsano.jalrevio.component.auth.activity.AuthAccountsActivity_MembersInjector;
import com.torsano.jalrevio.component.auth.activity.AuthAddAccountActivity;
import com.torsano.jalrevio.component.auth.activity.AuthAddAccountActivity_MembersInjector;
import com.torsano.jalrevio.component.auth.activity.AuthHousesActivity;
import com.torsano.jalrevio.component.auth.activity.AuthHousesActivity_MembersInjector;
import com.torsano.jalrevio.component.auth.activity.AuthLetterBoxActivity;
import com.torsano.jalrevio.component.auth.activity.AuthLetterBoxActivity_MembersInjector;
import com.torsano.jalrevio.component.auth.activity.AuthSelectAddrActivity;
import com.torsano.jalrevio.component.auth.activity.AuthSelectAddrActivity_MembersInjector;
import com.torsano.jalrevio.component.auth.activity.PolicAddAccountActivity;
import com.torsano.jalrevio.component.auth.activity.PolicAddAccountActivity_MembersInjector;
import com.torsano.jalrevio.component.auth.activity.SelectBuildingActivity;
import com.torsano.jalrevio.component.auth.activity.SelectBuildingActivity_MembersInjector;
import com.torsano.jalrevio.component.auth.activity.SelectHouseActivity;
import com.torsano.jalrevio.component.auth.activity.SelectHouseActivity_MembersInjector;
import com.torsano.jalrevio.component.auth.adapter.BuildingAdapter;
import com.torsano.jalrevio.component.auth.adapter.BuildingAdapter_MembersInjector;
import com.torsano.jalrevio.component.car.activity.AddPlatesActivity;
import com.torsano.jalrevio.component.car.activity.AddPlatesActivity_MembersInjector;
import com.torsano.jalrevio.component.car.activity.CarBillActivity;
import com.torsano.jalrevio.component.car.activity.CarBillActivity_MembersInjector;
import com.torsano.jalrevio.component.car.activity.MyPlateActivity;
import com.torsano.jalrevio.component.car.activity.MyPlateActivity_MembersInjector;
import com.torsano.jalrevio.component.car.activity.ParkRenewalActivity;
import com.torsano.jalrevio.component.car.activity.RentParkActivity;
import com.torsano.jalrevio.component.car.activity.RentParkActivity_MembersInjector;
import com.torsano.jalrevio.component.car.activity.UploadPlateActivity;
import com.torsano.jalrevio.component.car.activity.UploadPlateActivity_MembersInjector;
import com.torsano.jalrevio.component.car.fragment.RentParkFragment;
import com.torsano.jalrevio.component.car.fragment.RentParkFragment_MembersInjector;
import com.torsano.jalrevio.component.car.fragment.RentParkInfoFragment;
import com.torsano.jalrevio.component.car.fragment.RentParkInfoFragment_MembersInjector;
import com.torsano.jalrevio.component.car.fragment.RentRenewalFragment;
import com.torsano.jalrevio.component.car.fragment.RentRenewalFragment_MembersInjector;
import com.torsano.jalrevio.component.family.activity.ComplaintActivity;
import com.torsano.jalrevio.component.family.activity.ComplaintActivity_MembersInjector;
import com.torsano.jalrevio.component.family.activity.DoorNotifyActivity;
import com.torsano.jalrevio.component.family.activity.DoorNotifyActivity_MembersInjector;
import com.torsano.jalrevio.component.family.activity.DoorQrcodeActivity;
import com.torsano.jalrevio.component.family.activity.DoorQrcodeActivity_MembersInjector;
import com.torsano.jalrevio.component.family.activity.ElevatorApplyActivity;
import com.torsano.jalrevio.component.family.activity.ElevatorApplyActivity_MembersInjector;
import com.torsano.jalrevio.component.family.activity.ElevatorControlActivity;
import com.torsano.jalrevio.component.family.activity.ElevatorControlActivity_MembersInjector;
import com.torsano.jalrevio.component.family.activity.HealthActivity;
import com.torsano.jalrevio.component.family.activity.HealthActivity_MembersInjector;
import com.torsano.jalrevio.component.family.activity.HealthDetailActivity;
import com.torsano.jalrevio.component.family.activity.HealthDetailActivity_MembersInjector;
import com.torsano.jalrevio.component.family.activity.HelpInfoActivity;
import com.torsano.jalrevio.component.family.activity.HotNewsDetailActivity;
import com.torsano.jalrevio.component.family.activity.HotNewsDetailActivity_MembersInjector;
import com.torsano.jalrevio.component.family.activity.LifePhoneBookActivity;
import com.torsano.jalrevio.component.family.activity.LifePhoneBookActivity_MembersInjector;
import com.torsano.jalrevio.component.family.activity.OneCryConfigActivity;
import com.torsano.jalrevio.component.family.activity.OneCryConfigActivity_MembersInjector;
import com.torsano.jalrevio.component.family.activity.OpenDoorActivity;
import com.torsano.jalrevio.component.family.activity.OpenDoorActivity_MembersInjector;
import com.torsano.jalrevio.component.family.activity.OpenVideoActivity;
import com.torsano.jalrevio.component.family.activity.OpenVideoActivity_MembersInjector;
import com.torsano.jalrevio.component.family.activity.PayForClientActivity;
import com.torsano.jalrevio.component.family.activity.PayForClientActivity_MembersInjector;
import com.torsano.jalrevio.component.family.activity.PhoneFirstCallConfigActivity;
import com.torsano.jalrevio.component.family.activity.PhoneFirstCallConfigActivity_MembersInjector;
import com.torsano.jalrevio.component.family.activity.PropertyFeeMainActivity;
import com.torsano.jalrevio.component.family.activity.PropertyFeeMainActivity_MembersInjector;
import com.torsano.jalrevio.component.family.activity.PropertyFeePayingActivity;
import com.torsano.jalrevio.component.family.activity.PropertyFeePayingActivity_MembersInjector;
import com.torsano.jalrevio.component.family.activity.ReturnActivity;
import com.torsano.jalrevio.component.family.activity.ReturnActivity_MembersInjector;
import com.torsano.jalrevio.component.family.activity.TabBaseActivity;
import com.torsano.jalrevio.component.family.activity.TabBaseActivity_MembersInjector;
import com.torsano.jalrevio.component.family.activity.VisitorPassActivity;
import com.torsano.jalrevio.component.family.activity.VisitorPassActivity_MembersInjector;
import com.torsano.jalrevio.component.family.adapter.PhoneBookAdapter;
import com.torsano.jalrevio.component.family.adapter.PhoneBookAdapter_MembersInjector;
import com.torsano.jalrevio.component.family.adapter.PhoneBookGroupAdapter;
import com.torsano.jalrevio.component.family.adapter.PhoneBookGroupAdapter_MembersInjector;
import com.torsano.jalrevio.component.family.fragment.CarVisitorPassFragment;
import com.torsano.jalrevio.component.family.fragment.CarVisitorPassFragment_MembersInjector;
import com.torsano.jalrevio.component.family.fragment.CommunityNoticeFragment;
import com.torsano.jalrevio.component.family.fragment.CommunityNoticeFragment_MembersInjector;
import com.torsano.jalrevio.component.family.fragment.ComplaintApplyFragment;
import com.torsano.jalrevio.component.family.fragment.ComplaintApplyFragment_MembersInjector;
import com.torsano.jalrevio.component.family.fragment.ComplaintListFragment;
import com.torsano.jalrevio.component.family.fragment.ComplaintListFragment_MembersInjector;
import com.torsano.jalrevio.component.family.fragment.DoorVisitorPassFragment;
import com.torsano.jalrevio.component.family.fragment.DoorVisitorPassFragment_MembersInjector;
import com.torsano.jalrevio.component.family.fragment.ElevatorControlFragment;
import com.torsano.jalrevio.component.family.fragment.ElevatorControlFragment_MembersInjector;
import com.torsano.jalrevio.component.family.fragment.HotNewsFragment;
import com.torsano.jalrevio.component.family.fragment.HotNewsFragment_MembersInjector;
import com.torsano.jalrevio.component.family.fragment.NewsCommentFragment;
import com.torsano.jalrevio.component.family.fragment.NewsCommentFragment_MembersInjector;
import com.torsano.jalrevio.component.family.fragment.PropertyNewsFragment;
import com.torsano.jalrevio.component.family.fragment.PropertyNewsFragment_MembersInjector;
import com.torsano.jalrevio.component.family.fragment.RepairApplyFragment;
import com.torsano.jalrevio.component.family.fragment.RepairApplyFragment_MembersInjector;
import com.torsano.jalrevio.component.family.fragment.RepairListFragment;
import com.torsano.jalrevio.component.family.fragment.RepairListFragment_MembersInjector;
import com.torsano.jalrevio.component.family.fragment.TalkbackSettingFragment;
import com.torsano.jalrevio.component.family.fragment.TalkbackSettingFragment_MembersInjector;
import com.torsano.jalrevio.component.family.item.NewsHeader;
import com.torsano.jalrevio.component.family.item.NewsHeader_MembersInjector;
import com.torsano.jalrevio.component.family.item.PropertyHeader;
import com.torsano.jalrevio.component.family.item.PropertyHeader_MembersInjector;
import com.torsano.jalrevio.component.family.widget.TalkbackSettingView;
import com.torsano.jalrevio.component.family.widget.TalkbackSettingView_MembersInjector;
import com.torsano.jalrevio.component.family.widget.TalkbackSwitchView;
import com.torsano.jalrevio.component.family.widget.TalkbackSwitchView_MembersInjector;
import com.torsano.jalrevio.component.fixrecord.activity.FixRecordActivity;
import com.torsano.jalrevio.component.fixrecord.activity.FixRecordActivity_MembersInjector;
import com.torsano.jalrevio.component.hiplay.activity.ActivityDetailActivity;
import com.torsano.jalrevio.component.hiplay.activity.ActivityDetailActivity_MembersInjector;
import com.torsano.jalrevio.component.hiplay.activity.ApplyHiplayActivity;
import com.torsano.jalrevio.component.hiplay.activity.ApplyHiplayActivity_MembersInjector;
import com.torsano.jalrevio.component.hiplay.activity.CreateActivityShowActivity;
import com.torsano.jalrevio.component.hiplay.activity.CreateActivityShowActivity_MembersInjector;
import com.torsano.jalrevio.component.hiplay.activity.CreateHiplayActivity;
import com.torsano.jalrevio.component.hiplay.activity.CreateHiplayActivity_MembersInjector;
import com.torsano.jalrevio.component.hiplay.activity.HiplayOrderDetailActivity;
import com.torsano.jalrevio.component.hiplay.activity.HiplayOrderDetailActivity_MembersInjector;
import com.torsano.jalrevio.component.hiplay.activity.PersonActivityShowActivity;
import com.torsano.jalrevio.component.hiplay.activity.PersonActivityShowActivity_MembersInjector;
import com.torsano.jalrevio.component.hiplay.activity.SignupManageActivity;
import com.torsano.jalrevio.component.hiplay.activity.SignupManageActivity_MembersInjector;
import com.torsano.jalrevio.component.hiplay.activity.StrategyActivity;
import com.torsano.jalrevio.component.hiplay.activity.StrategyActivity_MembersInjector;
import com.torsano.jalrevio.component.hiplay.fragment.ActivityDetailBasicInfoFragment;
import com.torsano.jalrevio.component.hiplay.fragment.ActivityDetailBasicInfoFragment_MembersInjector;
import com.torsano.jalrevio.component.hiplay.fragment.ActivityDetailShowFragment;
import com.torsano.jalrevio.component.hiplay.fragment.ActivityDetailShowFragment_MembersInjector;
import com.torsano.jalrevio.component.hiplay.fragment.ActivityDetailSignedFragment;
import com.torsano.jalrevio.component.hiplay.fragment.ActivityDetailSignedFragment_MembersInjector;
import com.torsano.jalrevio.component.hiplay.fragment.HiplayCreateFragment;
import com.torsano.jalrevio.component.hiplay.fragment.HiplayCreateFragment_MembersInjector;
import com.torsano.jalrevio.component.hiplay.fragment.HiplayDetailFragment;
import com.torsano.jalrevio.component.hiplay.fragment.HiplayDetailFragment_MembersInjector;
import com.torsano.jalrevio.component.hiplay.fragment.HiplayListFragment;
import com.torsano.jalrevio.component.hiplay.fragment.HiplayListFragment_MembersInjector;
import com.torsano.jalrevio.component.hiplay.fragment.HiplayOrderFragment;
import com.torsano.jalrevio.component.hiplay.fragment.HiplayOrderFragment_MembersInjector;
import com.torsano.jalrevio.component.hiplay.fragment.HiplayPersonFragment;
import com.torsano.jalrevio.component.hiplay.fragment.HiplayPersonFragment_MembersInjector;
import com.torsano.jalrevio.component.hiplay.fragment.HiplaySignFragment;
import com.torsano.jalrevio.component.hiplay.fragment.HiplaySignFragment_MembersInjector;
import com.torsano.jalrevio.component.intro.activity.BrochureActivity;
import com.torsano.jalrevio.component.intro.activity.BrochureActivity_MembersInjector;
import com.torsano.jalrevio.component.intro.activity.WelcomeActivity;
import com.torsano.jalrevio.component.intro.activity.WelcomeActivity_MembersInjector;
import com.torsano.jalrevio.component.intro.fragment.IntroFragment;
import com.torsano.jalrevio.component.intro.fragment.IntroFragment_MembersInjector;
import com.torsano.jalrevio.component.life.activity.GoodSaleDetailActivity;
import com.torsano.jalrevio.component.life.activity.GoodSaleDetailActivity_MembersInjector;
import com.torsano.jalrevio.component.life.activity.GoodStoreDetailActivity;
import com.torsano.jalrevio.component.life.activity.GoodStoreDetailActivity_MembersInjector;
import com.torsano.jalrevio.component.life.fragment.AroundFragment;
import com.torsano.jalrevio.component.life.fragment.AroundFragment_MembersInjector;
import com.torsano.jalrevio.component.life.fragment.GoodsFragment;
import com.torsano.jalrevio.component.life.fragment.GoodsFragment_MembersInjector;
import com.torsano.jalrevio.component.life.fragment.GoodsListFragment;
import com.torsano.jalrevio.component.life.fragment.GoodsListFragment_MembersInjector;
import com.torsano.jalrevio.component.life.fragment.GoodsTypeFragment;
import com.torsano.jalrevio.component.life.fragment.GoodsTypeFragment_MembersInjector;
import com.torsano.jalrevio.component.life.fragment.LifeHomeFragment;
import com.torsano.jalrevio.component.life.fragment.LifeHomeFragment_MembersInjector;
import com.torsano.jalrevio.component.life.fragment.LifeListFragment;
import com.torsano.jalrevio.component.life.fragment.LifeListFragment_MembersInjector;
import com.torsano.jalrevio.component.life.fragment.LifeShopFragment;
import com.torsano.jalrevio.component.life.fragment.LifeShopFragment_MembersInjector;
import com.torsano.jalrevio.component.life.fragment.LifeStoreFragment;
import com.torsano.jalrevio.component.life.fragment.LifeStoreFragment_MembersInjector;
import com.torsano.jalrevio.component.location.activity.AreaChooseActivity;
import com.torsano.jalrevio.component.location.activity.AreaChooseActivity_MembersInjector;
import com.torsano.jalrevio.component.lockscreen.AutoReceiver;
import com.torsano.jalrevio.component.lockscreen.AutoReceiver_MembersInjector;
import com.torsano.jalrevio.component.lockscreen.LightDoorActivity;
import com.torsano.jalrevio.component.lockscreen.LightDoorActivity_MembersInjector;
import com.torsano.jalrevio.component.lottery.activity.DepositActivity;
import com.torsano.jalrevio.component.lottery.activity.DepositActivity_MembersInjector;
import com.torsano.jalrevio.component.lottery.activity.DepositListActivity;
import com.torsano.jalrevio.component.lottery.activity.DepositListActivity_MembersInjector;
import com.torsano.jalrevio.component.lottery.activity.TransferWalletActivity;
import com.torsano.jalrevio.component.lottery.activity.TransferWalletActivity_MembersInjector;
import com.torsano.jalrevio.component.main.activity.BindTvBoxActivity;
import com.torsano.jalrevio.component.main.activity.BindTvBoxActivity_MembersInjector;
import com.torsano.jalrevio.component.main.activity.DeviceInfoActivity;
import com.torsano.jalrevio.component.main.activity.DeviceInfoActivity_MembersInjector;
import com.torsano.jalrevio.component.main.activity.FunctionActivity;
import com.torsano.jalrevio.component.main.activity.MainActivity;
import com.torsano.jalrevio.component.main.activity.MainActivity_MembersInjector;
import com.torsano.jalrevio.component.main.fragment.BaseLifeTabFragment;
import com.torsano.jalrevio.component.main.fragment.BaseLifeTabFragment_MembersInjector;
import com.torsano.jalrevio.component.main.fragment.HomeFragment;
import com.torsano.jalrevio.component.main.fragment.HomeFragment_MembersInjector;
import com.torsano.jalrevio.component.main.fragment.LifeFragment;
import com.torsano.jalrevio.component.main.fragment.LifeFragment_MembersInjector;
import com.torsano.jalrevio.component.main.fragment.MeFragment;
import com.torsano.jalrevio.component.main.fragment.MeFragment_MembersInjector;
import com.torsano.jalrevio.component.main.fragment.NewLifeFragment;
import com.torsano.jalrevio.component.main.fragment.NewLifeFragment_MembersInjector;
import com.torsano.jalrevio.component.me.activity.BaseInfoActivity;
import com.torsano.jalrevio.component.me.activity.BaseInfoActivity_MembersInjector;
import com.torsano.jalrevio.component.me.activity.CommonProblemActivity;
import com.torsano.jalrevio.component.me.activity.CommonProblemActivity_MembersInjector;
import com.torsano.jalrevio.component.me.activity.CommonProblemDetailActivity;
import com.torsano.jalrevio.component.me.activity.CommonProblemDetailActivity_MembersInjector;
import com.torsano.jalrevio.component.me.activity.DeliveryAddressActivity;
import com.torsano.jalrevio.component.me.activity.DeliveryAddressActivity_MembersInjector;
import com.torsano.jalrevio.component.me.activity.EditorAddressActivity;
import com.torsano.jalrevio.component.me.activity.EditorAddressActivity_MembersInjector;
import com.torsano.jalrevio.component.me.activity.EvaluateDetailActivity;
import com.torsano.jalrevio.component.me.activity.EvaluateListActivity;
import com.torsano.jalrevio.component.me.activity.EvaluateListActivity_MembersInjector;
import com.torsano.jalrevio.component.me.activity.FaceDetectionHintPageActivity;
import com.torsano.jalrevio.component.me.activity.FaceDetectionHintPageActivity_MembersInjector;
import com.torsano.jalrevio.component.me.activity.FaceDetectionMainActivity;
import com.torsano.jalrevio.component.me.activity.FaceDetectionMainActivity_MembersInjector;
import com.torsano.jalrevio.component.me.activity.FeedbackActivity;
import com.torsano.jalrevio.component.me.activity.FeedbackActivity_MembersInjector;
import com.torsano.jalrevio.component.me.activity.FeedbackResultActivity;
import com.torsano.jalrevio.component.me.activity.FeedbackResultActivity_MembersInjector;
import com.torsano.jalrevio.component.me.activity.HelpCenterActivity;
import com.torsano.jalrevio.component.me.activity.HelpCenterActivity_MembersInjector;
import com.torsano.jalrevio.component.me.activity.IdCheckActivity;
import com.torsano.jalrevio.component.me.activity.IdCheckActivity_MembersInjector;
import com.torsano.jalrevio.component.me.activity.IdentityApplyActivity;
import com.torsano.jalrevio.component.me.activity.IdentityApplyActivity_MembersInjector;
import com.torsano.jalrevio.component.me.activity.InfoCheckActivity;
import com.torsano.jalrevio.component.me.activity.InfoCheckActivity_MembersInjector;
import com.torsano.jalrevio.component.me.activity.ModifyNameActivity;
import com.torsano.jalrevio.component.me.activity.ModifyNameActivity_MembersInjector;
import com.torsano.jalrevio.component.me.activity.MsgCenterActivity;
import com.torsano.jalrevio.component.me.activity.MsgCenterActivity_MembersInjector;
import com.torsano.jalrevio.component.me.activity.MyAroundOrderDetailActivity;
import com.torsano.jalrevio.component.me.activity.MyAroundOrderDetailActivity_MembersInjector;
import com.torsano.jalrevio.component.me.activity.MyAsertsActivity;
import com.torsano.jalrevio.component.me.activity.MyAsertsActivity_MembersInjector;
import com.torsano.jalrevio.component.me.activity.MyBillActivity;
import com.torsano.jalrevio.component.me.activity.MyBillActivity_MembersInjector;
import com.torsano.jalrevio.component.me.activity.MyChangeActivity;
import com.torsano.jalrevio.component.me.activity.MyChangeActivity_MembersInjector;
import com.torsano.jalrevio.component.me.activity.MyCollectionActivity;
import com.torsano.jalrevio.component.me.activity.MyCreditActivity;
import com.torsano.jalrevio.component.me.activity.MyCreditActivity_MembersInjector;
import com.torsano.jalrevio.component.me.activity.MyEvaluateActivity;
import com.torsano.jalrevio.component.me.activity.MyEvaluateActivity_MembersInjector;
import com.torsano.jalrevio.component.me.activity.MyNewFeedBackActivity;
import com.torsano.jalrevio.component.me.activity.MyNewFeedBackActivity_MembersInjector;
import com.torsano.jalrevio.component.me.activity.MyNewFeedBackDetailActivity;
import com.torsano.jalrevio.component.me.activity.MyNewFeedBackDetailActivity_MembersInjector;
import com.torsano.jalrevio.component.me.activity.MyOrderDetailActivity;
import com.torsano.jalrevio.component.me.activity.MyOrderDetailActivity_MembersInjector;
import com.torsano.jalrevio.component.me.activity.MyServiceOrderDetailActivity;
import com.torsano.jalrevio.component.me.activity.MyServiceOrderDetailActivity_MembersInjector;
import com.torsano.jalrevio.component.me.activity.MyWalletActivity;
import com.torsano.jalrevio.component.me.activity.MyWalletActivity_MembersInjector;
import com.torsano.jalrevio.component.me.activity.NewFeedBackActivity;
import com.torsano.jalrevio.component.me.activity.NewFeedBackActivity_MembersInjector;
import com.torsano.jalrevio.component.me.activity.PaymentActivity;
import com.torsano.jalrevio.component.me.activity.PersonDataActivity;
import com.torsano.jalrevio.component.me.activity.PersonDataActivity_MembersInjector;
import com.torsano.jalrevio.component.me.activity.RechargeActivity;
import com.torsano.jalrevio.component.me.activity.RechargeActivity_MembersInjector;
import com.torsano.jalrevio.component.me.activity.SellerCodeActivity;
import com.torsano.jalrevio.component.me.activity.SellerCodeActivity_MembersInjector;
import com.torsano.jalrevio.component.me.activity.SellerInputActivity;
import com.torsano.jalrevio.component.me.activity.SellerInputActivity_MembersInjector;
import com.torsano.jalrevio.component.me.activity.SettingsActivity;
import com.torsano.jalrevio.component.me.activity.SettingsActivity_MembersInjector;
import com.torsano.jalrevio.component.me.activity.TalkbackSettingActivity;
import com.torsano.jalrevio.component.me.activity.TalkbackSettingActivity_MembersInjector;
import com.torsano.jalrevio.component.me.activity.UpdatePwdActivity;
import com.torsano.jalrevio.component.me.activity.UpdatePwdActivity_MembersInjector;
import com.torsano.jalrevio.component.me.fragment.AllOrderFragment;
import com.torsano.jalrevio.component.me.fragment.AllOrderFragment_MembersInjector;
import com.torsano.jalrevio.component.me.fragment.AroudOrderFragment;
import com.torsano.jalrevio.component.me.fragment.AroudOrderFragment_MembersInjector;
import com.torsano.jalrevio.component.me.fragment.IncomeFragment;
import com.torsano.jalrevio.component.me.fragment.IncomeFragment_MembersInjector;
import com.torsano.jalrevio.component.me.fragment.MessageFragment;
import com.torsano.jalrevio.component.me.fragment.MessageFragment_MembersInjector;
import com.torsano.jalrevio.component.me.fragment.MyCollectionsFragment;
import com.torsano.jalrevio.component.me.fragment.MyCollectionsFragment_MembersInjector;
import com.torsano.jalrevio.component.me.fragment.MyCouponFragment;
import com.torsano.jalrevio.component.me.fragment.MyCouponFragment_MembersInjector;
import com.torsano.jalrevio.component.me.fragment.PaymentFragment;
import com.torsano.jalrevio.component.me.fragment.PaymentFragment_MembersInjector;
import com.torsano.jalrevio.component.me.fragment.ShopOrderFragment;
import com.torsano.jalrevio.component.me.fragment.ShopOrderFragment_MembersInjector;
import com.torsano.jalrevio.component.me.fragment.StoreOrderFragment;
import com.torsano.jalrevio.component.me.fragment.StoreOrderFragment_MembersInjector;
import com.torsano.jalrevio.component.parklock.activity.CarDeviceZcodeActivity;
import com.torsano.jalrevio.component.parklock.activity.CarDeviceZcodeActivity_MembersInjector;
import com.torsano.jalrevio.component.parklock.activity.CarLockAddUserActivity;
import com.torsano.jalrevio.component.parklock.activity.CarLockAddUserActivity_MembersInjector;
import com.torsano.jalrevio.component.parklock.activity.CarLockControlActivity;
import com.torsano.jalrevio.component.parklock.activity.CarLockControlActivity_MembersInjector;
import com.torsano.jalrevio.component.parklock.activity.CarLockDeviceListActivity;
import com.torsano.jalrevio.component.parklock.activity.CarLockDeviceListActivity_MembersInjector;
import com.torsano.jalrevio.component.parklock.activity.CarLockNameEditActivity;
import com.torsano.jalrevio.component.parklock.activity.CarLockNameEditActivity_MembersInjector;
import com.torsano.jalrevio.component.parklock.activity.CarLockUserActivity;
import com.torsano.jalrevio.component.parklock.activity.CarLockUserActivity_MembersInjector;
import com.torsano.jalrevio.component.parklock.activity.NewCarLockControlActivity;
import com.torsano.jalrevio.component.parklock.activity.NewCarLockControlActivity_MembersInjector;
import com.torsano.jalrevio.component.renthuose.ReleaseHouseActivity;
import com.torsano.jalrevio.component.renthuose.ReleaseHouseActivity_MembersInjector;
import com.torsano.jalrevio.component.renthuose.activity.MyRentHuoseActivity;
import com.torsano.jalrevio.component.renthuose.activity.MyRentHuoseActivity_MembersInjector;
import com.torsano.jalrevio.component.renthuose.activity.RentHuoseInfoActivity;
import com.torsano.jalrevio.component.renthuose.activity.RentHuoseInfoActivity_MembersInjector;
import com.torsano.jalrevio.component.renthuose.activity.RentHuosesActivity;
import com.torsano.jalrevio.component.renthuose.activity.RentHuosesActivity_MembersInjector;
import com.torsano.jalrevio.component.shop.activity.CommWebviewActivity;
import com.torsano.jalrevio.component.shop.activity.CommWebviewActivity_MembersInjector;
import com.torsano.jalrevio.component.shop.activity.GoodsSettlementActivity;
import com.torsano.jalrevio.component.shop.activity.GoodsSettlementActivity_MembersInjector;
import com.torsano.jalrevio.component.shop.activity.ShopListActivity;
import com.torsano.jalrevio.component.shop.activity.ShopListActivity_MembersInjector;
import com.torsano.jalrevio.component.shop.activity.SurroundPaySuccessActivity;
import com.torsano.jalrevio.component.talkback.DoorAskActivity;
import com.torsano.jalrevio.component.talkback.DoorAskActivity_MembersInjector;
import com.torsano.jalrevio.component.talkback.DoorRingActivity;
import com.torsano.jalrevio.component.talkback.DoorRingActivity_MembersInjector;
import com.torsano.jalrevio.component.talkback.InCallActivity;
import com.torsano.jalrevio.component.talkback.InCallActivity_MembersInjector;
import com.torsano.jalrevio.component.talkback.InCallRobotActivity;
import com.torsano.jalrevio.component.talkback.InCallRobotActivity_MembersInjector;
import com.torsano.jalrevio.component.talkback.OutCallActivity;
import com.torsano.jalrevio.component.talkback.OutCallActivity_MembersInjector;
import com.torsano.jalrevio.component.video.fragment.SceneSwitchFragment;
import com.torsano.jalrevio.component.video.fragment.SceneSwitchFragment_MembersInjector;
import com.torsano.jalrevio.data.AccessRecordStore;
import com.torsano.jalrevio.data.AccessStore;
import com.torsano.jalrevio.data.AuthStore;
import com.torsano.jalrevio.data.CallRecordStore;
import com.torsano.jalrevio.data.FunctionDao;
import com.torsano.jalrevio.prefs.HouseStore;
import com.torsano.jalrevio.prefs.LetterBoxStore;
import com.torsano.jalrevio.data.LetterRecordStore;
import com.torsano.jalrevio.data.MessageDao;
import com.torsano.jalrevio.prefs.ParkLockStore;
import com.torsano.jalrevio.data.UsageRecordStore;
import com.torsano.jalrevio.manager.DatabaseManager;
import com.torsano.jalrevio.manager.PayManager;
import com.torsano.jalrevio.manager.PayManager_MembersInjector;
import com.torsano.jalrevio.manager.RegionManager;
import com.torsano.jalrevio.manager.RegionManager_MembersInjector;
import com.torsano.jalrevio.manager.UserInfoManager;
import com.torsano.jalrevio.reactnative.http.ReactHttpClient;
import com.torsano.jalrevio.reactnative.model.NativeAoitService;
import com.torsano.jalrevio.reactnative.model.NativeService;
import com.torsano.jalrevio.reactnative.reactactivity.BankCardActivity;
import com.torsano.jalrevio.reactnative.reactactivity.BankCardActivity_MembersInjector;
import com.torsano.jalrevio.reactnative.reactactivity.FeebiApplyActivity;
import com.torsano.jalrevio.reactnative.reactactivity.FeebiApplyActivity_MembersInjector;
import com.torsano.jalrevio.reactnative.reactactivity.FeebiSmartHomeActivity;
import com.torsano.jalrevio.reactnative.reactactivity.FeebiSmartHomeActivity_MembersInjector;
import com.torsano.jalrevio.reactnative.reactactivity.HomeSecurityActivity;
import com.torsano.jalrevio.reactnative.reactactivity.HomeSecurityActivity_MembersInjector;
import com.torsano.jalrevio.reactnative.reactactivity.LifePayListActivity;
import com.torsano.jalrevio.reactnative.reactactivity.LifePayListActivity_MembersInjector;
import com.torsano.jalrevio.reactnative.reactactivity.ZenlavexSmartHomeActivity;
import com.torsano.jalrevio.reactnative.reactactivity.ZenlavexSmartHomeActivity_MembersInjector;
import com.torsano.jalrevio.reactnative.reactactivity.ReactMainFragment;
import com.torsano.jalrevio.reactnative.reactactivity.ReactMainFragment_MembersInjector;
import com.torsano.jalrevio.reactnative.reactactivity.ReactTabFragment;
import com.torsano.jalrevio.reactnative.reactactivity.ReactTabFragment_MembersInjector;
import com.torsano.jalrevio.reactnative.reactactivity.ReleaseReactActivity;
import com.torsano.jalrevio.reactnative.reactactivity.ReleaseReactActivity_MembersInjector;
import com.torsano.jalrevio.reactnative.reactactivity.SetPayPwdActivity;
import com.torsano.jalrevio.reactnative.reactactivity.SetPayPwdActivity_MembersInjector;
import com.torsano.jalrevio.reactnative.reactactivity.SmartHomeFragment;
import com.torsano.jalrevio.reactnative.reactactivity.SmartHomeFragment_MembersInjector;
import com.torsano.jalrevio.reactnative.reactactivity.SmartMsgActivity;
import com.torsano.jalrevio.reactnative.reactactivity.SmartMsgActivity_MembersInjector;
import com.torsano.jalrevio.reactnative.reactandroidmodule.CameraXMManager;
import com.torsano.jalrevio.reactnative.reactandroidmodule.CameraXMManager_MembersInjector;
import com.torsano.jalrevio.reactnative.reactandroidmodule.CommunityVoteManager;
import com.torsano.jalrevio.reactnative.reactandroidmodule.CommunityVoteManager_MembersInjector;
import com.torsano.jalrevio.reactnative.reactandroidmodule.FeibeeManager;
import com.torsano.jalrevio.reactnative.reactandroidmodule.FeibeeManager_MembersInjector;
import com.torsano.jalrevio.reactnative.reactandroidmodule.GWellManager;
import com.torsano.jalrevio.reactnative.reactandroidmodule.GWellManager_MembersInjector;
import com.torsano.jalrevio.reactnative.reactandroidmodule.NetworkManager;
import com.torsano.jalrevio.reactnative.reactandroidmodule.NetworkManager_MembersInjector;
import com.torsano.jalrevio.reactnative.reactandroidmodule.ZenlavexManager;
import com.torsano.jalrevio.reactnative.reactandroidmodule.ZenlavexManager_MembersInjector;
import com.torsano.jalrevio.reactnative.reactandroidmodule.UnionPayManager;
import com.torsano.jalrevio.reactnative.reactandroidmodule.UnionPayManager_MembersInjector;
import com.torsano.jalrevio.reactnative.reactmanager.SmartHomeReactManager;
import com.torsano.jalrevio.reactnative.reactmanager.SmartHomeReactManager_MembersInjector;
import com.torsano.jalrevio.receivers.MessageReceiver;
import com.torsano.jalrevio.receivers.MessageReceiver_MembersInjector;
import com.torsano.jalrevio.receivers.ServiceUpdateReceiver;
import com.torsano.jalrevio.receivers.ServiceUpdateReceiver_MembersInjector;
import com.torsano.jalrevio.services.GwellLoginRegisterIntentService;
import com.torsano.jalrevio.services.GwellLoginRegisterIntentService_MembersInjector;
import com.torsano.jalrevio.services.UploadRecordService;
import com.torsano.jalrevio.services.UploadRecordService_MembersInjector;
import com.squareup.okhttp.OkHttpClient;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import dagger.internal.ScopedProvider;
import javax.inject.Provider;

/**
 * 依赖注入
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * All providers and injectors are assigned once, during construction, by the three initialize
   * methods. They cannot be final because Java allows final fields to be assigned only in a
   * constructor or initializer, not in a helper method.
   */
  private Provider<Application> applicationProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<Gson> gsonProvider;

  /**
   * Despite its name, this holds the shared GsonConverter. It is not a module.
   */
  private Provider<GsonConverter> cnetworkProvider;

  private Provider<UpdateApi> updateApiProvider;

  private MembersInjector<AppUpdateHelper> appUpdateHelperInjector;

  private Provider<Context> contextProvider;

  private Provider<UserInfoManager> userInfoManagerProvider;

  private Provider<UserApi> userApiProvider;

  private Provider<RegionManager> regionManagerProvider;

  private MembersInjector<LogonActivity> logonActivityInjector;

  private Provider<AccountApi> accountApiProvider;

  private MembersInjector<RegisterNewActivity> registerNewActivityInjector;

  private Provider<CarApi> carApiProvider;

  private Provider<ParkingApi> parkingApiProvider;

  private MembersInjector<MyPlateActivity> myPlateActivityInjector;

  private Provider<AreaApi> areaApiProvider;

  private MembersInjector<AddPlatesActivity> addPlatesActivityInjector;

  private Provider<IntroApi> introApiProvider;

  private MembersInjector<WelcomeActivity> welcomeActivityInjector;

  private Provider<HouseStore> houseStoreProvider;

  private MembersInjector<VisitorPassActivity> visitorPassActivityInjector;

  private Provider<MessageApi> messageApiProvider;

  private MembersInjector<MsgCenterActivity> msgCenterActivityInjector;

  private Provider<ProfileApi> profileApiProvider;

  private MembersInjector<PersonDataActivity> personDataActivityInjector;

  private Provider<FaceApi> faceApiProvider;

  private MembersInjector<FaceDetectionMainActivity> faceDetectionMainActivityInjector;

  private MembersInjector<FaceDetectionHintPageActivity> faceDetectionHintPageActivityInjector;

  private MembersInjector<RentParkActivity> rentParkActivityInjector;

  private MembersInjector<DeliveryAddressActivity> deliveryAddressActivityInjector;

  private Provider<PropertyApi> propertyApiProvider;

  private MembersInjector<ReturnActivity> returnActivityInjector;

  private MembersInjector<EditorAddressActivity> editorAddressActivityInjector;

  private Provider<HouseApi> houseApiProvider;

  private Provider<ElevatorApi> elevatorApiProvider;

  private MembersInjector<AuthHousesActivity> authHousesActivityInjector;

  private MembersInjector<CarBillActivity> carBillActivityInjector;

  private MembersInjector<ModifyNameActivity> modifyNameActivityInjector;

  private Provider<BillApi> billApiProvider;

  private Provider<CommonApi> commonApiProvider;

  private MembersInjector<PropertyFeeMainActivity> propertyFeeMainActivityInjector;

  private Provider<GoodsApi> goodsApiProvider;

  private Provider<OrderApi> orderApiProvider;

  private MembersInjector<GoodsSettlementActivity> goodsSettlementActivityInjector;

  private MembersInjector<UpdatePwdActivity> updatePwdActivityInjector;

  private Provider<WalletApi> walletApiProvider;

  private MembersInjector<PropertyFeePayingActivity> propertyFeePayingActivityInjector;

  private MembersInjector<MyWalletActivity> myWalletActivityInjector;

  private Provider<ShopApi> shopApiProvider;

  private Provider<LifeApi> lifeApiProvider;

  private MembersInjector<ShopListActivity> shopListActivityInjector;

  private MembersInjector<MyCreditActivity> myCreditActivityInjector;

  private Provider<FeedbackApi> feedbackApiProvider;

  /**
   * This is the second, separate OkHttpClient. Only the help, smart home, letter box and rent
   * house APIs are built on it.
   */
  private Provider<OkHttpClient> okHttpClientProvider2;

  private Provider<HelpApi> helpApiProvider;

  private MembersInjector<FeedbackActivity> feedbackActivityInjector;

  private MembersInjector<RechargeActivity> rechargeActivityInjector;

  private Provider<CommentApi> commentApiProvider;

  private MembersInjector<EvaluateListActivity> evaluateListActivityInjector;

  private MembersInjector<MyEvaluateActivity> myEvaluateActivityInjector;

  private MembersInjector<SettingsActivity> settingsActivityInjector;

  private Provider<SellerApi> sellerApiProvider;

  private MembersInjector<MainActivity> mainActivityInjector;

  private Provider<AuthApi> authApiProvider;

  private Provider<BuildingApi> buildingApiProvider;

  private MembersInjector<AuthSelectAddrActivity> authSelectAddrActivityInjector;

  private MembersInjector<SelectHouseActivity> selectHouseActivityInjector;

  private MembersInjector<SelectBuildingActivity> selectBuildingActivityInjector;

  private MembersInjector<AuthAccountsActivity> authAccountsActivityInjector;

  private MembersInjector<AuthAddAccountActivity> authAddAccountActivityInjector;

  private MembersInjector<TabBaseActivity> tabBaseActivityInjector;

  private MembersInjector<OpenDoorActivity> openDoorActivityInjector;

  private MembersInjector<HealthActivity> healthActivityInjector;

  private MembersInjector<OpenVideoActivity> openVideoActivityInjector;

  private MembersInjector<HealthDetailActivity> healthDetailActivityInjector;

  private MembersInjector<MyOrderDetailActivity> myOrderDetailActivityInjector;

  private Provider<LotteryApi> lotteryApiProvider;

  private MembersInjector<DepositActivity> depositActivityInjector;

  private MembersInjector<TransferWalletActivity> transferWalletActivityInjector;

  private MembersInjector<DepositListActivity> depositListActivityInjector;

  private MembersInjector<MyServiceOrderDetailActivity> myServiceOrderDetailActivityInjector;

  private MembersInjector<BrochureActivity> brochureActivityInjector;

  private MembersInjector<ElevatorControlActivity> elevatorControlActivityInjector;

  private MembersInjector<ElevatorApplyActivity> elevatorApplyActivityInjector;

  private Provider<HiplayApi> hiplayApiProvider;

  private MembersInjector<CreateHiplayActivity> createHiplayActivityInjector;

  private MembersInjector<ApplyHiplayActivity> applyHiplayActivityInjector;

  private MembersInjector<CreateActivityShowActivity> createActivityShowActivityInjector;

  private MembersInjector<SignupManageActivity> signupManageActivityInjector;

  private MembersInjector<ActivityDetailActivity> activityDetailActivityInjector;

  private MembersInjector<PersonActivityShowActivity> personActivityShowActivityInjector;

  private MembersInjector<HiplayOrderDetailActivity> hiplayOrderDetailActivityInjector;

  private MembersInjector<DoorQrcodeActivity> doorQrcodeActivityInjector;

  private MembersInjector<StrategyActivity> strategyActivityInjector;

  private MembersInjector<SellerInputActivity> sellerInputActivityInjector;

  private MembersInjector<SellerCodeActivity> sellerCodeActivityInjector;

  private Provider<CouponApi> couponApiProvider;

  private MembersInjector<MyAsertsActivity> myAsertsActivityInjector;

  private Provider<StoreApi> storeApiProvider;

  private MembersInjector<GoodSaleDetailActivity> goodSaleDetailActivityInjector;

  private MembersInjector<GoodStoreDetailActivity> goodStoreDetailActivityInjector;

  private Provider<RegionApi> regionApiProvider;

  private MembersInjector<AreaChooseActivity> areaChooseActivityInjector;

  private Provider<PhoneBookApi> phoneBookApiProvider;

  private MembersInjector<LifePhoneBookActivity> lifePhoneBookActivityInjector;

  private Provider<NewsApi> newsApiProvider;

  private MembersInjector<HotNewsDetailActivity> hotNewsDetailActivityInjector;

  private MembersInjector<FindPwdActivity> findPwdActivityInjector;

  private MembersInjector<SetPwdActivity> setPwdActivityInjector;

  private MembersInjector<MyAroundOrderDetailActivity> myAroundOrderDetailActivityInjector;

  private Provider<ParkLockApi> parkLockApiProvider;

  private MembersInjector<CarDeviceZcodeActivity> carDeviceZcodeActivityInjector;

  private MembersInjector<CarLockAddUserActivity> carLockAddUserActivityInjector;

  private Provider<ParkLockStore> parkLockStoreProvider;

  private MembersInjector<CarLockControlActivity> carLockControlActivityInjector;

  private MembersInjector<NewCarLockControlActivity> newCarLockControlActivityInjector;

  private MembersInjector<CarLockDeviceListActivity> carLockDeviceListActivityInjector;

  private MembersInjector<CarLockUserActivity> carLockUserActivityInjector;

  private MembersInjector<CarLockNameEditActivity> carLockNameEditActivityInjector;

  private MembersInjector<PayForClientActivity> payForClientActivityInjector;

  private MembersInjector<LifePayListActivity> lifePayListActivityInjector;

  private MembersInjector<LightDoorActivity> lightDoorActivityInjector;

  private MembersInjector<SmartMsgActivity> smartMsgActivityInjector;

  private MembersInjector<BaseInfoActivity> baseInfoActivityInjector;

  private MembersInjector<InfoCheckActivity> infoCheckActivityInjector;

  private MembersInjector<MyBillActivity> myBillActivityInjector;

  private MembersInjector<IdentityApplyActivity> identityApplyActivityInjector;

  private MembersInjector<IdCheckActivity> idCheckActivityInjector;

  private MembersInjector<BankCardActivity> bankCardActivityInjector;

  private MembersInjector<LoginPhoneCheckActivity> loginPhoneCheckActivityInjector;

  private MembersInjector<SetPayPwdActivity> setPayPwdActivityInjector;

  private MembersInjector<HelpCenterActivity> helpCenterActivityInjector;

  private MembersInjector<CommonProblemActivity> commonProblemActivityInjector;

  private MembersInjector<NewFeedBackActivity> newFeedBackActivityInjector;

  private MembersInjector<MyNewFeedBackActivity> myNewFeedBackActivityInjector;

  private MembersInjector<MyNewFeedBackDetailActivity> myNewFeedBackDetailActivityInjector;

  private MembersInjector<CommonProblemDetailActivity> commonProblemDetailActivityInjector;

  private MembersInjector<FeedbackResultActivity> feedbackResultActivityInjector;

  private MembersInjector<ZenlavexSmartHomeActivity> zenlavexSmartHomeActivityInjector;

  private Provider<SmartHomeApi> smartHomeApiProvider;

  private MembersInjector<FeebiApplyActivity> feebiApplyActivityInjector;

  private Provider<DeviceApi> deviceApiProvider;

  private MembersInjector<DeviceInfoActivity> deviceInfoActivityInjector;

  private MembersInjector<DoorAskActivity> doorAskActivityInjector;

  private Provider<TvBoxApi> tvBoxApiProvider;

  private MembersInjector<BindTvBoxActivity> bindTvBoxActivityInjector;

  private Provider<FixRecordApi> fixRecordApiProvider;

  private MembersInjector<FixRecordActivity> fixRecordActivityInjector;

  private Provider<AroundApi> aroundApiProvider;

  private MembersInjector<LifeFragment> lifeFragmentInjector;

  private MembersInjector<MessageFragment> messageFragmentInjector;

  private MembersInjector<GoodsListFragment> goodsListFragmentInjector;

  private MembersInjector<LifeListFragment> lifeListFragmentInjector;

  private MembersInjector<PaymentFragment> paymentFragmentInjector;

  private Provider<IncomeApi> incomeApiProvider;

  private MembersInjector<IncomeFragment> incomeFragmentInjector;

  private MembersInjector<MyCouponFragment> myCouponFragmentInjector;

  private MembersInjector<MeFragment> meFragmentInjector;

  private MembersInjector<RentParkInfoFragment> rentParkInfoFragmentInjector;

  private Provider<CollectionApi> collectionApiProvider;

  private MembersInjector<MyCollectionsFragment> myCollectionsFragmentInjector;

  private MembersInjector<RentParkFragment> rentParkFragmentInjector;

  private MembersInjector<RepairListFragment> repairListFragmentInjector;

  private MembersInjector<PropertyNewsFragment> propertyNewsFragmentInjector;

  private MembersInjector<RepairApplyFragment> repairApplyFragmentInjector;

  private MembersInjector<ComplaintApplyFragment> complaintApplyFragmentInjector;

  private MembersInjector<ComplaintActivity> complaintActivityInjector;

  private MembersInjector<GoodsTypeFragment> goodsTypeFragmentInjector;

  private MembersInjector<ComplaintListFragment> complaintListFragmentInjector;

  private Provider<ServiceOrderApi> serviceOrderApiProvider;

  private MembersInjector<AllOrderFragment> allOrderFragmentInjector;

  private MembersInjector<StoreOrderFragment> storeOrderFragmentInjector;

  private MembersInjector<LifeShopFragment> lifeShopFragmentInjector;

  private MembersInjector<HiplayListFragment> hiplayListFragmentInjector;

  private MembersInjector<HiplayOrderFragment> hiplayOrderFragmentInjector;

  private MembersInjector<ActivityDetailBasicInfoFragment> activityDetailBasicInfoFragmentInjector;

  private MembersInjector<HiplayDetailFragment> hiplayDetailFragmentInjector;

  private MembersInjector<ActivityDetailSignedFragment> activityDetailSignedFragmentInjector;

  private MembersInjector<ActivityDetailShowFragment> activityDetailShowFragmentInjector;

  private MembersInjector<HiplaySignFragment> hiplaySignFragmentInjector;

  private MembersInjector<HiplayCreateFragment> hiplayCreateFragmentInjector;

  private MembersInjector<NewLifeFragment> newLifeFragmentInjector;

  private MembersInjector<HiplayPersonFragment> hiplayPersonFragmentInjector;

  private MembersInjector<LifeHomeFragment> lifeHomeFragmentInjector;

  private MembersInjector<AroundFragment> aroundFragmentInjector;

  private MembersInjector<GoodsFragment> goodsFragmentInjector;

  private MembersInjector<LifeStoreFragment> lifeStoreFragmentInjector;

  private MembersInjector<RentRenewalFragment> rentRenewalFragmentInjector;

  private MembersInjector<CommunityNoticeFragment> communityNoticeFragmentInjector;

  private MembersInjector<HotNewsFragment> hotNewsFragmentInjector;

  private MembersInjector<NewsCommentFragment> newsCommentFragmentInjector;

  private MembersInjector<AroudOrderFragment> aroudOrderFragmentInjector;

  private MembersInjector<ShopOrderFragment> shopOrderFragmentInjector;

  private MembersInjector<IntroFragment> introFragmentInjector;

  private MembersInjector<SmartHomeFragment> smartHomeFragmentInjector;

  private MembersInjector<ReactTabFragment> reactTabFragmentInjector;

  private MembersInjector<ReactMainFragment> reactMainFragmentInjector;

  private MembersInjector<SceneSwitchFragment> sceneSwitchFragmentInjector;

  private Provider<CameraApi> cameraApiProvider;

  private MembersInjector<CameraXMManager> cameraXMManagerInjector;

  private Provider<DatabaseManager> databaseManagerProvider;

  private MembersInjector<ServiceUpdateReceiver> serviceUpdateReceiverInjector;

  private Provider<MessageDao> messageDaoProvider;

  private Provider<PushUpdateHelper> pushUpdateHelperProvider;

  private Provider<PushApi> pushApiProvider;

  private MembersInjector<MessageReceiver> messageReceiverInjector;

  private MembersInjector<AutoReceiver> autoReceiverInjector;

  private Provider<ShareApi> shareApiProvider;

  private MembersInjector<ShareDialog> shareDialogInjector;

  private MembersInjector<ValidateCodeHelper> validateCodeHelperInjector;

  private MembersInjector<ProductTypeHepler> productTypeHeplerInjector;

  private MembersInjector<IntroPageLoadHelper> introPageLoadHelperInjector;

  private Provider<AuthStore> authStoreProvider;

  private Provider<AccessStore> accessStoreProvider;

  private MembersInjector<AuthRefreshHelper> authRefreshHelperInjector;

  private Provider<FunctionDao> functionDaoProvider;

  private MembersInjector<FunctionConfigHelper> functionConfigHelperInjector;

  private MembersInjector<PropertyHeader> propertyHeaderInjector;

  private MembersInjector<NewsHeader> newsHeaderInjector;

  private Provider<UploadApi> uploadApiProvider;

  private MembersInjector<UploadImageToQnUtils> uploadImageToQnUtilsInjector;

  private MembersInjector<CarServiceHelper> carServiceHelperInjector;

  private MembersInjector<PayCheckOrderUtils> payCheckOrderUtilsInjector;

  private Provider<AccessRecordStore> accessRecordStoreProvider;

  private Provider<CallRecordStore> callRecordStoreProvider;

  private Provider<UsageRecordStore> usageRecordStoreProvider;

  private Provider<LetterRecordStore> letterRecordStoreProvider;

  private MembersInjector<UploadRecordService> uploadRecordServiceInjector;

  /**
   * This differs from regionManagerProvider. The provider creates RegionManager objects; this
   * injector fills the members of a RegionManager handed to inject(RegionManager).
   */
  private MembersInjector<RegionManager> regionManagerInjector;

  private MembersInjector<CommWebviewActivity> commWebviewActivityInjector;

  private Provider<TalkbackApi> talkbackApiProvider;

  private Provider<CallApi> callApiProvider;

  private MembersInjector<InCallActivity> inCallActivityInjector;

  private Provider<TalkbackSettingApi> talkbackSettingApiProvider;

  private MembersInjector<OutCallActivity> outCallActivityInjector;

  private MembersInjector<DoorRingActivity> doorRingActivityInjector;

  private Provider<RobotApi> robotApiProvider;

  private MembersInjector<InCallRobotActivity> inCallRobotActivityInjector;

  private MembersInjector<PhoneBookAdapter> phoneBookAdapterInjector;

  private MembersInjector<PhoneBookGroupAdapter> phoneBookGroupAdapterInjector;

  private MembersInjector<ReplyPopWindow> replyPopWindowInjector;

  private MembersInjector<BuildingAdapter> buildingAdapterInjector;

  private MembersInjector<DoorVisitorPassFragment> doorVisitorPassFragmentInjector;

  private MembersInjector<BaseLifeTabFragment> baseLifeTabFragmentInjector;

  private Provider<VisitorApi> visitorApiProvider;

  private MembersInjector<CarVisitorPassFragment> carVisitorPassFragmentInjector;

  private MembersInjector<LoadCarnoHeapler> loadCarnoHeaplerInjector;

  private MembersInjector<UploadPlateActivity> uploadPlateActivityInjector;

  private MembersInjector<DoorNotifyActivity> doorNotifyActivityInjector;

  private MembersInjector<ElevatorControlFragment> elevatorControlFragmentInjector;

  private MembersInjector<VisitorHelper> visitorHelperInjector;

  private Provider<DoorUsageApi> doorUsageApiProvider;

  private MembersInjector<DoorUsageHelper> doorUsageHelperInjector;

  private MembersInjector<ReleaseReactActivity> releaseReactActivityInjector;

  /**
   * This is the scoped ReactHttpClient that both native service providers share.
   */
  private Provider<ReactHttpClient> reactProvider;

  private Provider<NativeService> nativeServiceProvider;

  private Provider<NativeAoitService> nativeAoitServiceProvider;

  private MembersInjector<NetworkManager> networkManagerInjector;

  private MembersInjector<HomeSecurityActivity> homeSecurityActivityInjector;

  private MembersInjector<GwellLoginRegisterIntentService> gwellLoginRegisterIntentServiceInjector;

  private Provider<VoiceApi> voiceApiProvider;

  private MembersInjector<DoorVoiceHelper> doorVoiceHelperInjector;

  private MembersInjector<FeebiSmartHomeActivity> feebiSmartHomeActivityInjector;

  private Provider<PayApi> payApiProvider;

  private MembersInjector<PayManager> payManagerInjector;

  private MembersInjector<GWellManager> gWellManagerInjector;

  private MembersInjector<ZenlavexManager> zenlavexManagerInjector;

  private MembersInjector<FeibeeManager> feibeeManagerInjector;

  private MembersInjector<UnionPayManager> unionPayManagerInjector;

  private Provider<LetterBoxStore> letterBoxStoreProvider;

  private Provider<LetterBoxApi> letterBoxApiProvider;

  private MembersInjector<LetterBoxHelper> letterBoxHelperInjector;

  private MembersInjector<AuthLetterBoxActivity> authLetterBoxActivityInjector;

  private MembersInjector<TalkbackSettingActivity> talkbackSettingActivityInjector;

  private MembersInjector<MyChangeActivity> myChangeActivityInjector;

  private MembersInjector<SmartHomeReactManager> smartHomeReactManagerInjector;

  private Provider<RentHouseApi> rentHouseApiProvider;

  private MembersInjector<HomeFragment> homeFragmentInjector;

  private MembersInjector<CommunityVoteManager> communityVoteManagerInjector;

  private MembersInjector<TalkbackSettingFragment> talkbackSettingFragmentInjector;

  private MembersInjector<OneCryConfigActivity> oneCryConfigActivityInjector;

  private MembersInjector<PhoneFirstCallConfigActivity> phoneFirstCallConfigActivityInjector;

  private MembersInjector<TalkbackSettingView> talkbackSettingViewInjector;

  private MembersInjector<TalkbackSwitchView> talkbackSwitchViewInjector;

  private Provider<PushRegisterApi> pushRegisterApiProvider;

  private MembersInjector<PushRegisterUtils> pushRegisterUtilsInjector;

  private MembersInjector<PolicAddAccountActivity> policAddAccountActivityInjector;

  private MembersInjector<RentHuosesActivity> rentHuosesActivityInjector;

  private MembersInjector<ReleaseHouseActivity> releaseHouseActivityInjector;

  private MembersInjector<MyRentHuoseActivity> myRentHuoseActivityInjector;

  private MembersInjector<RentHuoseInfoActivity> rentHuoseInfoActivityInjector;

  /**
   * Runs the three initialize methods in a fixed order, and that order is required. Each method
   * reads provider fields that an earlier one assigned. Java passes a field's current value, so
   * reading a field before it is set would hand null to the factory. That null would then be
   * stored inside the factory for good. For example, initializeFragmentBindings reads
   * storeApiProvider, helpApiProvider and userInfoManagerProvider, which are set in
   * initializeMainBindings. initializeServiceBindings reads cameraApiProvider,
   * smartHomeApiProvider, regionApiProvider and phoneBookApiProvider, which are set in
   * initializeFragmentBindings.
   */
  private DaggerAppComponent(Builder builder) {
    // This check runs only when the JVM has assertions enabled. The constructor is private, and
    // build() is its only caller, always passing itself, so builder is never null on that path.
    assert builder != null;
    // Every module read below, through builder.cbaseModule, cnetworkModule, jalrevioModule,
    // helperModule and dataModule, is non-null. build() fills any unset one before calling this
    // constructor.
    initializeMainBindings(builder);
    // The method names describe their position in the sequence, not their contents. This one also
    // sets up several activity injectors and API providers, and the next one sets up activities,
    // fragments, adapters and views as well.
    initializeFragmentBindings(builder);
    initializeServiceBindings(builder);
  }

  /**
   * This is the only way to obtain a Builder, because the Builder's constructor is private.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Sets up the shared singletons first, in dependency order. Application leads to the
   * OkHttpClient; Gson leads to the converter and then the APIs; Context leads to UserInfoManager.
   * After that come the activity injectors that only need them. Each assignment may read only
   * fields set above it.
   */
  private void initializeMainBindings(final Builder builder) {
    // This is wrapped in ScopedProvider, which keeps the first instance it gets and returns it on
    // every later get(). So one component holds one Application. Both OkHttp clients are built
    // from this provider, so it must be assigned before them.
    this.applicationProvider = ScopedProvider.create(BaseModule_ProvideApplicationFactory.create(builder.cbaseModule));
    this.okHttpClientProvider =
        ScopedProvider.create(NetworkModule_ProvideOkHttpClientFactory.create(builder.cnetworkModule, applicationProvider));
    this.gsonProvider = ScopedProvider.create(NetworkModule_ProvideGsonFactory.create(builder.cnetworkModule));
    // A single scoped GsonConverter built from the shared Gson. Every API provider that takes a
    // converter receives this same object. It must be assigned after gsonProvider and before the
    // first API provider.
    this.cnetworkProvider =
        ScopedProvider.create(
            NetworkModule_ProvideGsonConverterFactory.create(builder.cnetworkModule, gsonProvider));
    // This is the pattern for most API providers. Each is built from the scoped OkHttpClient and
    // the shared GsonConverter, and is itself unscoped. Each get() calls the ApiModule provide
    // method again, so this class never shares an API object between two injected instances.
    this.updateApiProvider = ApiModule_ProvideUpdateApiFactory.create(
        builder.jalrevioModule, okHttpClientProvider, cnetworkProvider);
    this.appUpdateHelperInjector = AppUpdateHelper_MembersInjector.create(updateApiProvider);
    // The Context provider is separate from the Application provider, though both come from
    // BaseModule. Every data store, the UserInfoManager and the DatabaseManager depend on it. It
    // must come before userInfoManagerProvider.
    this.contextProvider = ScopedProvider.create(BaseModule_ProvideContextFactory.create(builder.cbaseModule));
    // UserInfoManager is scoped. Every injector below that receives this provider gets the same
    // instance for the component's lifetime, so state kept in it is shared by all screens,
    // receivers and helpers. Dropping the ScopedProvider wrapper would give each injected object
    // its own copy.
    this.userInfoManagerProvider =
        ScopedProvider.create(HelperModule_ProvideUserInfoManagerFactory.create(builder.helperModule, contextProvider));
    this.userApiProvider = ApiModule_ProvideUserApiFactory.create(
        builder.jalrevioModule, okHttpClientProvider, cnetworkProvider);
    // Unlike UserInfoManager, RegionManager is not wrapped in ScopedProvider. Nothing here caches
    // it, so each get() goes back to HelperModule. Whether two screens see the same RegionManager
    // depends on that module alone.
    this.regionManagerProvider =
        HelperModule_ProvideRegionManagerFactory.create(builder.helperModule, contextProvider);
    this.logonActivityInjector =
        LogonActivity_MembersInjector.create(
            userInfoManagerProvider, userApiProvider, regionManagerProvider);
    this.accountApiProvider = ApiModule_ProvideAccountApiFactory.create(
        builder.jalrevioModule, okHttpClientProvider, cnetworkProvider);
    this.registerNewActivityInjector =
        RegisterNewActivity_MembersInjector.create(
            userInfoManagerProvider, accountApiProvider, userApiProvider);
    this.carApiProvider = ApiModule_ProvideCarApiFactory.create(
        builder.jalrevioModule, okHttpClientProvider, cnetworkProvider);
    this.parkingApiProvider = ApiModule_ProvideParkingApiFactory.create(
        builder.jalrevioModule, okHttpClientProvider, cnetworkProvider);
    this.myPlateActivityInjector =
        MyPlateActivity_MembersInjector.create(
            carApiProvider,
            parkingApiProvider,
            userInfoManagerProvider);
    this.areaApiProvider = ApiModule_ProvideAreaApiFactory.create(
        builder.jalrevioModule, okHttpClientProvider, cnetworkProvider);
    this.addPlatesActivityInjector =
        AddPlatesActivity_MembersInjector.create(carApiProvider, userInfoManagerProvider, areaApiProvider);
    this.introApiProvider = ApiModule_ProvideIntroApiFactory.create(
        builder.jalrevioModule, okHttpClientProvider, cnetworkProvider);
    this.welcomeActivityInjector =
        WelcomeActivity_MembersInjector.create(userInfoManagerProvider, userApiProvider, introApiProvider);
    // HouseStore is unscoped: each injection asks DataModule again with the shared Context. Any
    // state meant to be common across screens has to live behind that module call, not in one
    // HouseStore object held here.
    this.houseStoreProvider =
        DataModule_ProvideHouseStoreFactory.create(builder.dataModule, contextProvider);
    this.visitorPassActivityInjector = VisitorPassActivity_MembersInjector.create(houseStoreProvider, userInfoManagerProvider);
    this.messageApiProvider = ApiModule_ProvideMessageApiFactory.create(
        builder.jalrevioModule, okHttpClientProvider, cnetworkProvider);
    this.msgCenterActivityInjector = MsgCenterActivity_MembersInjector.create(messageApiProvider);
    this.profileApiProvider = ApiModule_ProvideProfileApiFactory.create(
        builder.jalrevioModule, okHttpClientProvider, cnetworkProvider);
    this.personDataActivityInjector =
        PersonDataActivity_MembersInjector.create(userApiProvider, userInfoManagerProvider, profileApiProvider);
    this.faceApiProvider = ApiModule_ProvideFaceApiFactory.create(
        builder.jalrevioModule, okHttpClientProvider, cnetworkProvider);
    this.faceDetectionMainActivityInjector =
        FaceDetectionMainActivity_MembersInjector.create(faceApiProvider, userInfoManagerProvider, userApiProvider);
    this.faceDetectionHintPageActivityInjector = FaceDetectionHintPageActivity_MembersInjector.create(faceApiProvider);
    this.rentParkActivityInjector = RentParkActivity_MembersInjector.create(carApiProvider, userInfoManagerProvider);
    this.deliveryAddressActivityInjector = DeliveryAddressActivity_MembersInjector.create(userApiProvider);
    this.propertyApiProvider = ApiModule_ProvidePropertyApiFactory.create(
        builder.jalrevioModule, okHttpClientProvider, cnetworkProvider);
    this.returnActivityInjector =
        ReturnActivity_MembersInjector.create(propertyApiProvider, userInfoManagerProvider);
    this.editorAddressActivityInjector =
        EditorAddressActivity_MembersInjector.create(userApiProvider, userInfoManagerProvider);
    this.houseApiProvider =
        ApiModule_ProvideHouseApiFactory.create(builder.jalrevioModule, okHttpClientProvider, cnetworkProvider);
    this.elevatorApiProvider = ApiModule_ProvideElevatorApiFactory.create(
        builder.jalrevioModule, okHttpClientProvider, cnetworkProvider);
    this.authHousesActivityInjector =
        AuthHousesActivity_MembersInjector.create(
            userInfoManagerProvider,
            houseApiProvider,
            elevatorApiProvider,
            houseStoreProvider);
    this.carBillActivityInjector =
        CarBillActivity_MembersInjector.create(carApiProvider, userInfoManagerProvider);
    this.modifyNameActivityInjector = ModifyNameActivity_MembersInjector.create(userApiProvider);
    this.billApiProvider = ApiModule_ProvideBillApiFactory.create(
        builder.jalrevioModule, okHttpClientProvider, cnetworkProvider);
    // CommonApi is built from the client alone, with no GsonConverter argument. Any response
    // conversion it needs does not come from this component's converter.
    this.commonApiProvider = ApiModule_ProvideCommonApiFactory.create(builder.jalrevioModule, okHttpClientProvider);
    this.propertyFeeMainActivityInjector =
        PropertyFeeMainActivity_MembersInjector.create(
            propertyApiProvider, userInfoManagerProvider, houseStoreProvider, billApiProvider, commonApiProvider);
    this.goodsApiProvider = ApiModule_ProvideGoodsApiFactory.create(
        builder.jalrevioModule, okHttpClientProvider, cnetworkProvider);
    this.orderApiProvider = ApiModule_ProvideOrderApiFactory.create(
        builder.jalrevioModule, okHttpClientProvider, cnetworkProvider);
    this.goodsSettlementActivityInjector =
        GoodsSettlementActivity_MembersInjector.create(
            goodsApiProvider, orderApiProvider, userApiProvider, userInfoManagerProvider);
    this.updatePwdActivityInjector = UpdatePwdActivity_MembersInjector.create(userApiProvider);
    this.walletApiProvider = ApiModule_ProvideWalletApiFactory.create(
        builder.jalrevioModule, okHttpClientProvider, cnetworkProvider);
    this.propertyFeePayingActivityInjector =
        PropertyFeePayingActivity_MembersInjector.create(walletApiProvider, propertyApiProvider, userInfoManagerProvider);
    this.myWalletActivityInjector = MyWalletActivity_MembersInjector.create(walletApiProvider);
    this.shopApiProvider = ApiModule_ProvideShopApiFactory.create(
        builder.jalrevioModule, okHttpClientProvider, cnetworkProvider);
    this.lifeApiProvider = ApiModule_ProvideLifeApiFactory.create(
        builder.jalrevioModule, okHttpClientProvider, cnetworkProvider);
    this.shopListActivityInjector =
        ShopListActivity_MembersInjector.create(
            shopApiProvider, userInfoManagerProvider, lifeApiProvider);
    this.myCreditActivityInjector = MyCreditActivity_MembersInjector.create(userApiProvider);
    this.feedbackApiProvider = ApiModule_ProvideFeedbackApiFactory.create(builder.jalrevioModule, okHttpClientProvider, cnetworkProvider);
    // This is a second, separately scoped OkHttpClient from ProvideOtherOkHttpClient, built on the
    // same Application. Only the help, smart home, letter box and rent house APIs use it. Moving
    // an API between the two clients changes which client configuration its calls go through. It
    // must be set before helpApiProvider on the next line.
    this.okHttpClientProvider2 =
        ScopedProvider.create(NetworkModule_ProvideOtherOkHttpClientFactory.create(builder.cnetworkModule, applicationProvider));
    // The help API is built on the second client, unlike the feedback API just above, which uses
    // the first. The two sit side by side in FeedbackActivity.
    this.helpApiProvider = ApiModule_ProvideHelpApiFactory.create(
        builder.jalrevioModule, okHttpClientProvider2, cnetworkProvider);
    this.feedbackActivityInjector =
        FeedbackActivity_MembersInjector.create(
            userApiProvider,
            feedbackApiProvider,
            messageApiProvider,
            userInfoManagerProvider,
            helpApiProvider);
    this.rechargeActivityInjector = RechargeActivity_MembersInjector.create(walletApiProvider);
    this.commentApiProvider = ApiModule_ProvideCommentApiFactory.create(builder.jalrevioModule, okHttpClientProvider, cnetworkProvider);
    this.evaluateListActivityInjector =
        EvaluateListActivity_MembersInjector.create(orderApiProvider, commentApiProvider, shopApiProvider);
    this.myEvaluateActivityInjector = MyEvaluateActivity_MembersInjector.create(orderApiProvider);
    this.settingsActivityInjector = SettingsActivity_MembersInjector.create(userApiProvider);
    this.sellerApiProvider = ApiModule_ProvideSellerApiFactory.create(builder.jalrevioModule, okHttpClientProvider, cnetworkProvider);
    // MainActivity receives the raw GsonConverter and scoped OkHttpClient providers, along with
    // its API providers. It can therefore reach the same shared client and converter the APIs are
    // built from.
    this.mainActivityInjector =
        MainActivity_MembersInjector.create(
            userApiProvider,
            userInfoManagerProvider,
            sellerApiProvider,
            messageApiProvider,
            cnetworkProvider,
            okHttpClientProvider,
            regionManagerProvider);
    this.authApiProvider = ApiModule_ProvideAuthApiFactory.create(builder.jalrevioModule, okHttpClientProvider, cnetworkProvider);
    this.buildingApiProvider =
        ApiModule_ProvideBuildingApiFactory.create(builder.jalrevioModule, okHttpClientProvider, cnetworkProvider);
    this.authSelectAddrActivityInjector =
        AuthSelectAddrActivity_MembersInjector.create(
            houseStoreProvider, authApiProvider, houseApiProvider, userInfoManagerProvider, regionManagerProvider, buildingApiProvider, propertyApiProvider);
    this.selectHouseActivityInjector =
        SelectHouseActivity_MembersInjector.create(houseApiProvider, buildingApiProvider, userInfoManagerProvider);
    this.selectBuildingActivityInjector =
        SelectBuildingActivity_MembersInjector.create(buildingApiProvider, houseApiProvider, userInfoManagerProvider);
    this.authAccountsActivityInjector =
        AuthAccountsActivity_MembersInjector.create(
            authApiProvider, houseApiProvider, userInfoManagerProvider, buildingApiProvider, propertyApiProvider);
    this.authAddAccountActivityInjector =
        AuthAddAccountActivity_MembersInjector.create(authApiProvider, houseApiProvider, userInfoManagerProvider);
    this.tabBaseActivityInjector = TabBaseActivity_MembersInjector.create(houseStoreProvider, userInfoManagerProvider);
    this.openDoorActivityInjector = OpenDoorActivity_MembersInjector.create(userInfoManagerProvider, houseStoreProvider);
    this.healthActivityInjector = HealthActivity_MembersInjector.create(userApiProvider);
    this.openVideoActivityInjector = OpenVideoActivity_MembersInjector.create(userInfoManagerProvider, houseStoreProvider);
    this.healthDetailActivityInjector =
        HealthDetailActivity_MembersInjector.create(userApiProvider, commentApiProvider, userInfoManagerProvider);
    this.myOrderDetailActivityInjector = MyOrderDetailActivity_MembersInjector.create(orderApiProvider);
    this.lotteryApiProvider = ApiModule_ProvideLotteryApiFactory.create(
        builder.jalrevioModule, okHttpClientProvider, cnetworkProvider);
    this.depositActivityInjector =
        DepositActivity_MembersInjector.create(lotteryApiProvider, userInfoManagerProvider);
    this.transferWalletActivityInjector =
        TransferWalletActivity_MembersInjector.create(lotteryApiProvider, userInfoManagerProvider);
    this.depositListActivityInjector =
        DepositListActivity_MembersInjector.create(lotteryApiProvider, userInfoManagerProvider);
    this.myServiceOrderDetailActivityInjector = MyServiceOrderDetailActivity_MembersInjector.create(orderApiProvider);
    this.brochureActivityInjector = BrochureActivity_MembersInjector.create(userInfoManagerProvider);
    this.elevatorControlActivityInjector = ElevatorControlActivity_MembersInjector.create(userInfoManagerProvider);
    this.elevatorApplyActivityInjector = ElevatorApplyActivity_MembersInjector.create(elevatorApiProvider, userInfoManagerProvider);
    this.hiplayApiProvider = ApiModule_ProvideHiplayApiFactory.create(
        builder.jalrevioModule, okHttpClientProvider, cnetworkProvider);
    this.createHiplayActivityInjector =
        CreateHiplayActivity_MembersInjector.create(hiplayApiProvider);
    this.applyHiplayActivityInjector =
        ApplyHiplayActivity_MembersInjector.create(hiplayApiProvider);
    this.createActivityShowActivityInjector =
        CreateActivityShowActivity_MembersInjector.create(hiplayApiProvider);
    this.signupManageActivityInjector =
        SignupManageActivity_MembersInjector.create(hiplayApiProvider);
    this.activityDetailActivityInjector =
        ActivityDetailActivity_MembersInjector.create(hiplayApiProvider, userInfoManagerProvider);
    this.personActivityShowActivityInjector =
        PersonActivityShowActivity_MembersInjector.create(hiplayApiProvider, commentApiProvider);
    this.hiplayOrderDetailActivityInjector =
        HiplayOrderDetailActivity_MembersInjector.create(hiplayApiProvider);
    this.doorQrcodeActivityInjector =
        DoorQrcodeActivity_MembersInjector.create(userInfoManagerProvider, houseStoreProvider);
    this.strategyActivityInjector = StrategyActivity_MembersInjector.create(hiplayApiProvider);
    this.sellerInputActivityInjector =
        SellerInputActivity_MembersInjector.create(sellerApiProvider, userInfoManagerProvider);
    this.sellerCodeActivityInjector = SellerCodeActivity_MembersInjector.create(userInfoManagerProvider, sellerApiProvider);
    this.couponApiProvider = ApiModule_ProvideCouponApiFactory.create(builder.jalrevioModule, okHttpClientProvider, cnetworkProvider);
    this.myAsertsActivityInjector =
        MyAsertsActivity_MembersInjector.create(userInfoManagerProvider, sellerApiProvider, couponApiProvider, walletApiProvider);
    // storeApiProvider is the last assignment here and the first field read by
    // initializeFragmentBindings, at GoodSaleDetailActivity. Moving it into the later method means
    // that injector is created with a null provider.
    this.storeApiProvider = ApiModule_ProvideStoreApiFactory.create(builder.jalrevioModule, okHttpClientProvider, cnetworkProvider);
  }

  /**
   * Continues the wiring and relies on every field set by initializeMainBindings. It ends by
   * assigning cameraApiProvider, which the next method reads first.
   */
  private void initializeFragmentBindings(final Builder builder) {
    this.goodSaleDetailActivityInjector = GoodSaleDetailActivity_MembersInjector.create(userInfoManagerProvider, storeApiProvider);
    this.goodStoreDetailActivityInjector = GoodStoreDetailActivity_MembersInjector.create(storeApiProvider, userInfoManagerProvider);
    this.regionApiProvider = ApiModule_ProvideRegionApiFactory.create(builder.jalrevioModule, okHttpClientProvider, cnetworkProvider);
    this.areaChooseActivityInjector =
        AreaChooseActivity_MembersInjector.create(
            areaApiProvider, userInfoManagerProvider, regionApiProvider, userApiProvider);
    this.phoneBookApiProvider = ApiModule_ProvidePhoneBookApiFactory.create(builder.jalrevioModule, okHttpClientProvider, cnetworkProvider);
    this.lifePhoneBookActivityInjector = LifePhoneBookActivity_MembersInjector.create(userInfoManagerProvider, phoneBookApiProvider);
    this.newsApiProvider = ApiModule_ProvideNewsApiFactory.create(builder.jalrevioModule, okHttpClientProvider, cnetworkProvider);
    this.hotNewsDetailActivityInjector = HotNewsDetailActivity_MembersInjector.create(userInfoManagerProvider, newsApiProvider);
    this.findPwdActivityInjector = FindPwdActivity_MembersInjector.create(userInfoManagerProvider, accountApiProvider, userApiProvider);
    this.setPwdActivityInjector = SetPwdActivity_MembersInjector.create(userInfoManagerProvider, accountApiProvider, userApiProvider);
    this.myAroundOrderDetailActivityInjector = MyAroundOrderDetailActivity_MembersInjector.create(orderApiProvider);
    this.parkLockApiProvider = ApiModule_ProvideParkLockApiFactory.create(builder.jalrevioModule, okHttpClientProvider, cnetworkProvider);
    this.carDeviceZcodeActivityInjector = CarDeviceZcodeActivity_MembersInjector.create(parkLockApiProvider, userInfoManagerProvider);
    this.carLockAddUserActivityInjector = CarLockAddUserActivity_MembersInjector.create(parkLockApiProvider, userApiProvider, userInfoManagerProvider);
    this.parkLockStoreProvider =
        DataModule_ProvideParkLockStoreFactory.create(builder.dataModule, contextProvider);
    this.carLockControlActivityInjector =
        CarLockControlActivity_MembersInjector.create(parkLockApiProvider, userInfoManagerProvider, parkLockStoreProvider);
    this.newCarLockControlActivityInjector =
        NewCarLockControlActivity_MembersInjector.create(parkLockApiProvider, userInfoManagerProvider, parkLockStoreProvider);
    this.carLockDeviceListActivityInjector =
        CarLockDeviceListActivity_MembersInjector.create(parkLockApiProvider, userInfoManagerProvider, parkLockStoreProvider);
    this.carLockUserActivityInjector = CarLockUserActivity_MembersInjector.create(parkLockApiProvider, userInfoManagerProvider);
    this.carLockNameEditActivityInjector = CarLockNameEditActivity_MembersInjector.create(parkLockApiProvider, userInfoManagerProvider);
    this.payForClientActivityInjector = PayForClientActivity_MembersInjector.create(userInfoManagerProvider);
    this.lifePayListActivityInjector = LifePayListActivity_MembersInjector.create(userInfoManagerProvider);
    this.lightDoorActivityInjector = LightDoorActivity_MembersInjector.create(userInfoManagerProvider);
    this.smartMsgActivityInjector = SmartMsgActivity_MembersInjector.create(userInfoManagerProvider);
    this.baseInfoActivityInjector = BaseInfoActivity_MembersInjector.create(userApiProvider, userInfoManagerProvider);
    this.infoCheckActivityInjector = InfoCheckActivity_MembersInjector.create(userApiProvider, userInfoManagerProvider);
    this.myBillActivityInjector = MyBillActivity_MembersInjector.create(userInfoManagerProvider, walletApiProvider);
    this.identityApplyActivityInjector = IdentityApplyActivity_MembersInjector.create(userApiProvider, userInfoManagerProvider);
    this.idCheckActivityInjector = IdCheckActivity_MembersInjector.create(userApiProvider);
    this.bankCardActivityInjector = BankCardActivity_MembersInjector.create(userInfoManagerProvider);
    this.loginPhoneCheckActivityInjector = LoginPhoneCheckActivity_MembersInjector.create(userApiProvider);
    this.setPayPwdActivityInjector = SetPayPwdActivity_MembersInjector.create(userInfoManagerProvider);
    this.helpCenterActivityInjector = HelpCenterActivity_MembersInjector.create(userInfoManagerProvider, userApiProvider);
    this.commonProblemActivityInjector = CommonProblemActivity_MembersInjector.create(userInfoManagerProvider, helpApiProvider, userApiProvider);
    this.newFeedBackActivityInjector = NewFeedBackActivity_MembersInjector.create(userInfoManagerProvider, helpApiProvider, userApiProvider);
    this.myNewFeedBackActivityInjector = MyNewFeedBackActivity_MembersInjector.create(userInfoManagerProvider, helpApiProvider, messageApiProvider);
    this.myNewFeedBackDetailActivityInjector = MyNewFeedBackDetailActivity_MembersInjector.create(userInfoManagerProvider, helpApiProvider);
    this.commonProblemDetailActivityInjector = CommonProblemDetailActivity_MembersInjector.create(userInfoManagerProvider, helpApiProvider);
    this.feedbackResultActivityInjector = FeedbackResultActivity_MembersInjector.create(userInfoManagerProvider, helpApiProvider);
    this.zenlavexSmartHomeActivityInjector = ZenlavexSmartHomeActivity_MembersInjector.create(userInfoManagerProvider, houseStoreProvider);
    // The smart home API uses the second client. Through this provider, the same client also
    // serves CameraXMManager, GWellManager and SmartHomeReactManager, which are wired in the
    // service bindings.
    this.smartHomeApiProvider = ApiModule_ProvideSmartHomeApiFactory.create(builder.jalrevioModule, okHttpClientProvider2, cnetworkProvider);
    this.feebiApplyActivityInjector = FeebiApplyActivity_MembersInjector.create(userInfoManagerProvider, smartHomeApiProvider);
    this.deviceApiProvider = ApiModule_ProvideDeviceApiFactory.create(builder.jalrevioModule, okHttpClientProvider, cnetworkProvider);
    this.deviceInfoActivityInjector = DeviceInfoActivity_MembersInjector.create(deviceApiProvider);
    this.doorAskActivityInjector = DoorAskActivity_MembersInjector.create(userInfoManagerProvider);
    this.tvBoxApiProvider = ApiModule_ProvideTvBoxApiFactory.create(builder.jalrevioModule, okHttpClientProvider, cnetworkProvider);
    this.bindTvBoxActivityInjector = BindTvBoxActivity_MembersInjector.create(userInfoManagerProvider, houseStoreProvider, tvBoxApiProvider);
    this.fixRecordApiProvider = ApiModule_ProvideFixRecordApiFactory.create(builder.jalrevioModule, okHttpClientProvider, cnetworkProvider);
    this.fixRecordActivityInjector = FixRecordActivity_MembersInjector.create(fixRecordApiProvider, userInfoManagerProvider);
    this.aroundApiProvider = ApiModule_ProvideAroundApiFactory.create(builder.jalrevioModule, okHttpClientProvider, cnetworkProvider);
    this.lifeFragmentInjector =
        LifeFragment_MembersInjector.create(userInfoManagerProvider, lifeApiProvider, areaApiProvider, aroundApiProvider);
    this.messageFragmentInjector = MessageFragment_MembersInjector.create(messageApiProvider, userInfoManagerProvider, regionManagerProvider);
    this.goodsListFragmentInjector = GoodsListFragment_MembersInjector.create(lifeApiProvider, userInfoManagerProvider, goodsApiProvider);
    this.lifeListFragmentInjector = LifeListFragment_MembersInjector.create(lifeApiProvider, userInfoManagerProvider);
    this.paymentFragmentInjector = PaymentFragment_MembersInjector.create(walletApiProvider);
    this.incomeApiProvider = ApiModule_ProvideIncomeApiFactory.create(builder.jalrevioModule, okHttpClientProvider, cnetworkProvider);
    this.incomeFragmentInjector =
        IncomeFragment_MembersInjector.create(incomeApiProvider);
    this.myCouponFragmentInjector =
        MyCouponFragment_MembersInjector.create(couponApiProvider);
    this.meFragmentInjector = MeFragment_MembersInjector.create(userInfoManagerProvider, userApiProvider);
    this.rentParkInfoFragmentInjector = RentParkInfoFragment_MembersInjector.create(carApiProvider, userInfoManagerProvider);
    this.collectionApiProvider = ApiModule_ProvideCollectionApiFactory.create(builder.jalrevioModule, okHttpClientProvider, cnetworkProvider);
    this.myCollectionsFragmentInjector = MyCollectionsFragment_MembersInjector.create(collectionApiProvider, userInfoManagerProvider);
    this.rentParkFragmentInjector = RentParkFragment_MembersInjector.create(carApiProvider, walletApiProvider, userInfoManagerProvider, billApiProvider);
    this.repairListFragmentInjector = RepairListFragment_MembersInjector.create(propertyApiProvider, userInfoManagerProvider);
    this.propertyNewsFragmentInjector =
        PropertyNewsFragment_MembersInjector.create(newsApiProvider, propertyApiProvider, houseStoreProvider, userInfoManagerProvider);
    this.repairApplyFragmentInjector = RepairApplyFragment_MembersInjector.create(propertyApiProvider, userInfoManagerProvider, houseStoreProvider);
    this.complaintApplyFragmentInjector = ComplaintApplyFragment_MembersInjector.create(propertyApiProvider, houseStoreProvider, houseApiProvider, userInfoManagerProvider);
    this.complaintActivityInjector = ComplaintActivity_MembersInjector.create(houseStoreProvider, userInfoManagerProvider, houseApiProvider);
    this.goodsTypeFragmentInjector = GoodsTypeFragment_MembersInjector.create(goodsApiProvider, userInfoManagerProvider);
    this.complaintListFragmentInjector = ComplaintListFragment_MembersInjector.create(propertyApiProvider, userInfoManagerProvider);
    this.serviceOrderApiProvider = ApiModule_ProvideServiceOrderApiFactory.create(builder.jalrevioModule, okHttpClientProvider, cnetworkProvider);
    this.allOrderFragmentInjector = AllOrderFragment_MembersInjector.create(orderApiProvider, serviceOrderApiProvider, hiplayApiProvider);
    this.storeOrderFragmentInjector = StoreOrderFragment_MembersInjector.create(shopApiProvider, orderApiProvider);
    this.lifeShopFragmentInjector = LifeShopFragment_MembersInjector.create(lifeApiProvider, userInfoManagerProvider);
    this.hiplayListFragmentInjector = HiplayListFragment_MembersInjector.create(hiplayApiProvider);
    this.hiplayOrderFragmentInjector = HiplayOrderFragment_MembersInjector.create(hiplayApiProvider);
    this.activityDetailBasicInfoFragmentInjector =
        ActivityDetailBasicInfoFragment_MembersInjector.create(hiplayApiProvider, userInfoManagerProvider);
    this.hiplayDetailFragmentInjector = HiplayDetailFragment_MembersInjector.create(hiplayApiProvider);
    this.activityDetailSignedFragmentInjector =
        ActivityDetailSignedFragment_MembersInjector.create(hiplayApiProvider);
    this.activityDetailShowFragmentInjector =
        ActivityDetailShowFragment_MembersInjector.create(hiplayApiProvider);
    this.hiplaySignFragmentInjector = HiplaySignFragment_MembersInjector.create(hiplayApiProvider);
    this.hiplayCreateFragmentInjector = HiplayCreateFragment_MembersInjector.create(hiplayApiProvider);
    this.newLifeFragmentInjector = NewLifeFragment_MembersInjector.create(lifeApiProvider, userInfoManagerProvider);
    this.hiplayPersonFragmentInjector = HiplayPersonFragment_MembersInjector.create(hiplayApiProvider);
    this.lifeHomeFragmentInjector = LifeHomeFragment_MembersInjector.create(lifeApiProvider, userInfoManagerProvider);
    this.aroundFragmentInjector = AroundFragment_MembersInjector.create(aroundApiProvider, userInfoManagerProvider);
    this.goodsFragmentInjector = GoodsFragment_MembersInjector.create(goodsApiProvider, userInfoManagerProvider);
    this.lifeStoreFragmentInjector = LifeStoreFragment_MembersInjector.create(lifeApiProvider, userInfoManagerProvider);
    this.rentRenewalFragmentInjector = RentRenewalFragment_MembersInjector.create(carApiProvider, userInfoManagerProvider, billApiProvider, walletApiProvider);
    this.communityNoticeFragmentInjector = CommunityNoticeFragment_MembersInjector.create(propertyApiProvider, userInfoManagerProvider);
    this.hotNewsFragmentInjector = HotNewsFragment_MembersInjector.create(userInfoManagerProvider, newsApiProvider);
    this.newsCommentFragmentInjector = NewsCommentFragment_MembersInjector.create(newsApiProvider, commentApiProvider, houseStoreProvider, userInfoManagerProvider, propertyApiProvider);
    this.aroudOrderFragmentInjector = AroudOrderFragment_MembersInjector.create(shopApiProvider, orderApiProvider);
    this.shopOrderFragmentInjector = ShopOrderFragment_MembersInjector.create(userApiProvider, orderApiProvider, serviceOrderApiProvider, hiplayApiProvider);
    this.introFragmentInjector = IntroFragment_MembersInjector.create(userInfoManagerProvider);
    this.smartHomeFragmentInjector = SmartHomeFragment_MembersInjector.create(userInfoManagerProvider, houseStoreProvider, userApiProvider);
    this.reactTabFragmentInjector = ReactTabFragment_MembersInjector.create(userInfoManagerProvider);
    this.reactMainFragmentInjector = ReactMainFragment_MembersInjector.create(userInfoManagerProvider);
    this.sceneSwitchFragmentInjector = SceneSwitchFragment_MembersInjector.create(userInfoManagerProvider);
    // cameraApiProvider is assigned last in this method because its first reader is
    // CameraXMManager, at the top of initializeServiceBindings. Nothing in this method uses it.
    this.cameraApiProvider = ApiModule_ProvideCameraApiFactory.create(builder.jalrevioModule, okHttpClientProvider, cnetworkProvider);
  }

  /**
   * The last wiring step. It reads providers from both earlier methods, so it must run after them.
   * Within it, DatabaseManager, MessageDao, the record stores and ReactHttpClient are each
   * assigned before their first reader.
   */
  private void initializeServiceBindings(final Builder builder) {
    // Both cameraApiProvider and smartHomeApiProvider come from initializeFragmentBindings. This
    // line only sees them set because the constructor calls that method first.
    this.cameraXMManagerInjector =
        CameraXMManager_MembersInjector.create(userInfoManagerProvider, cameraApiProvider, smartHomeApiProvider);
    // DatabaseManager is scoped, so MessageDao and FunctionDao are both built on one
    // DatabaseManager for the component's lifetime. It must be assigned before messageDaoProvider
    // and functionDaoProvider read it.
    this.databaseManagerProvider =
        ScopedProvider.create(HelperModule_ProvideDatabaseManagerFactory.create(builder.helperModule, contextProvider));
    // ServiceUpdateReceiver likewise gets the scoped client and converter, along with the scoped
    // DatabaseManager.
    this.serviceUpdateReceiverInjector = ServiceUpdateReceiver_MembersInjector.create(userInfoManagerProvider, databaseManagerProvider, cnetworkProvider, okHttpClientProvider);
    // MessageDao itself is unscoped. Each get() builds from the one scoped DatabaseManager, so the
    // DAO objects may differ while the database manager underneath them does not.
    this.messageDaoProvider =
        DataModule_ProvideMessageDaoFactory.create(builder.dataModule, databaseManagerProvider);
    // PushUpdateHelper needs messageApiProvider from the main bindings and messageDaoProvider from
    // two lines above. Its only consumer in this class is MessageReceiver.
    this.pushUpdateHelperProvider = HelperModule_ProvidePushUpdateHelperFactory.create(builder.helperModule, contextProvider, messageApiProvider, messageDaoProvider);
    // PushApi, like CommonApi and UploadApi, takes only the OkHttpClient and no converter.
    this.pushApiProvider = ApiModule_ProvidePushApiFactory.create(builder.jalrevioModule, okHttpClientProvider);
    // MessageReceiver takes six providers from all three initialize methods. Its line must stay
    // after pushUpdateHelperProvider and pushApiProvider are assigned.
    this.messageReceiverInjector = MessageReceiver_MembersInjector.create(regionManagerProvider, pushUpdateHelperProvider, messageApiProvider, pushApiProvider, okHttpClientProvider, userInfoManagerProvider);
    this.autoReceiverInjector = AutoReceiver_MembersInjector.create(userInfoManagerProvider);
    this.shareApiProvider = ApiModule_ProvideShareApiFactory.create(builder.jalrevioModule, okHttpClientProvider, cnetworkProvider);
    this.shareDialogInjector = ShareDialog_MembersInjector.create(parkLockApiProvider, shareApiProvider, userApiProvider);
    this.validateCodeHelperInjector = ValidateCodeHelper_MembersInjector.create(accountApiProvider);
    this.productTypeHeplerInjector = ProductTypeHepler_MembersInjector.create(goodsApiProvider);
    this.introPageLoadHelperInjector = IntroPageLoadHelper_MembersInjector.create(userApiProvider, userInfoManagerProvider);
    this.authStoreProvider =
        DataModule_ProvideAuthStoreFactory.create(builder.dataModule, contextProvider);
    this.accessStoreProvider =
        DataModule_ProvideAccessStoreFactory.create(builder.dataModule, contextProvider);
    this.authRefreshHelperInjector = AuthRefreshHelper_MembersInjector.create(houseStoreProvider, authStoreProvider, accessStoreProvider, authApiProvider, userInfoManagerProvider, userApiProvider);
    // FunctionDao shares the scoped DatabaseManager with MessageDao. FunctionConfigHelper reads
    // regionApiProvider and carApiProvider beside it, both set in earlier methods.
    this.functionDaoProvider =
        DataModule_ProvideFunctionDaoFactory.create(builder.dataModule, databaseManagerProvider);
    this.functionConfigHelperInjector = FunctionConfigHelper_MembersInjector.create(functionDaoProvider, userInfoManagerProvider, regionApiProvider, carApiProvider);
    this.propertyHeaderInjector = PropertyHeader_MembersInjector.create(propertyApiProvider, userInfoManagerProvider);
    this.newsHeaderInjector = NewsHeader_MembersInjector.create(propertyApiProvider, newsApiProvider, userInfoManagerProvider);
    // UploadApi is created with the client only. Its sole consumer here is UploadImageToQnUtils.
    this.uploadApiProvider = ApiModule_ProvideUploadApiFactory.create(builder.jalrevioModule, okHttpClientProvider);
    this.uploadImageToQnUtilsInjector = UploadImageToQnUtils_MembersInjector.create(uploadApiProvider);
    this.carServiceHelperInjector = CarServiceHelper_MembersInjector.create(userInfoManagerProvider, carApiProvider);
    this.payCheckOrderUtilsInjector = PayCheckOrderUtils_MembersInjector.create(orderApiProvider);
    this.accessRecordStoreProvider =
        DataModule_ProvideAccessRecordStoreFactory.create(builder.dataModule, contextProvider);
    this.callRecordStoreProvider =
        DataModule_ProvideCallRecordStoreFactory.create(builder.dataModule, contextProvider);
    this.usageRecordStoreProvider =
        DataModule_ProvideUsageRecordStoreFactory.create(builder.dataModule, contextProvider);
    this.letterRecordStoreProvider =
        DataModule_ProvideLetterRecordStoreFactory.create(builder.dataModule, contextProvider);
    // This takes nine providers. The argument list is positional, and
    // UploadRecordService_MembersInjector.create fixes the order. Each argument has a different
    // type, so a reordering fails to compile rather than misassigning silently.
    this.uploadRecordServiceInjector = UploadRecordService_MembersInjector.create(authApiProvider, userInfoManagerProvider, parkLockApiProvider, sellerApiProvider, regionManagerProvider, accessRecordStoreProvider, callRecordStoreProvider, usageRecordStoreProvider, letterRecordStoreProvider);
    // This injector runs only when inject(RegionManager) is called. Nothing in this class passes
    // the objects from regionManagerProvider through it.
    this.regionManagerInjector = RegionManager_MembersInjector.create(userInfoManagerProvider, regionApiProvider);
    this.commWebviewActivityInjector =
        CommWebviewActivity_MembersInjector.create(userInfoManagerProvider, lifeApiProvider);
    this.talkbackApiProvider = ApiModule_ProvideTalkbackApiFactory.create(builder.jalrevioModule, okHttpClientProvider, cnetworkProvider);
    this.callApiProvider = ApiModule_ProvideCallApiFactory.create(builder.jalrevioModule, okHttpClientProvider, cnetworkProvider);
    this.inCallActivityInjector =
        InCallActivity_MembersInjector.create(
            houseApiProvider, userInfoManagerProvider, houseStoreProvider, buildingApiProvider, talkbackApiProvider, callApiProvider);
    this.talkbackSettingApiProvider = ApiModule_ProvideTalkbackSettingApiFactory.create(builder.jalrevioModule, okHttpClientProvider, cnetworkProvider);
    this.outCallActivityInjector =
        OutCallActivity_MembersInjector.create(
            houseApiProvider,
            userInfoManagerProvider,
            houseStoreProvider,
            buildingApiProvider,
            talkbackApiProvider,
            callApiProvider,
            talkbackSettingApiProvider);
    this.doorRingActivityInjector = DoorRingActivity_MembersInjector.create(userInfoManagerProvider);
    this.robotApiProvider = ApiModule_ProvideRobotApiFactory.create(builder.jalrevioModule, okHttpClientProvider, cnetworkProvider);
    this.inCallRobotActivityInjector =
        InCallRobotActivity_MembersInjector.create(
            houseApiProvider,
            userInfoManagerProvider,
            houseStoreProvider,
            buildingApiProvider,
            talkbackApiProvider,
            robotApiProvider);
    this.phoneBookAdapterInjector = PhoneBookAdapter_MembersInjector.create(phoneBookApiProvider);
    this.phoneBookGroupAdapterInjector = PhoneBookGroupAdapter_MembersInjector.create(phoneBookApiProvider, userInfoManagerProvider);
    this.replyPopWindowInjector = ReplyPopWindow_MembersInjector.create(newsApiProvider, userInfoManagerProvider);
    this.buildingAdapterInjector = BuildingAdapter_MembersInjector.create(buildingApiProvider, userInfoManagerProvider);
    this.doorVisitorPassFragmentInjector = DoorVisitorPassFragment_MembersInjector.create(userInfoManagerProvider, houseStoreProvider);
    this.baseLifeTabFragmentInjector = BaseLifeTabFragment_MembersInjector.create(lifeApiProvider, userInfoManagerProvider);
    this.visitorApiProvider = ApiModule_ProvideVisitorApiFactory.create(builder.jalrevioModule, okHttpClientProvider, cnetworkProvider);
    this.carVisitorPassFragmentInjector = CarVisitorPassFragment_MembersInjector.create(userInfoManagerProvider, visitorApiProvider, areaApiProvider);
    this.loadCarnoHeaplerInjector = LoadCarnoHeapler_MembersInjector.create(userInfoManagerProvider);
    this.uploadPlateActivityInjector = UploadPlateActivity_MembersInjector.create(carApiProvider);
    this.doorNotifyActivityInjector = DoorNotifyActivity_MembersInjector.create(userInfoManagerProvider);
    this.elevatorControlFragmentInjector = ElevatorControlFragment_MembersInjector.create(elevatorApiProvider, userInfoManagerProvider, houseStoreProvider);
    this.visitorHelperInjector = VisitorHelper_MembersInjector.create(authApiProvider, userInfoManagerProvider);
    this.doorUsageApiProvider = ApiModule_ProvideDoorUsageApiFactory.create(builder.jalrevioModule, okHttpClientProvider, cnetworkProvider);
    this.doorUsageHelperInjector = DoorUsageHelper_MembersInjector.create(userInfoManagerProvider, doorUsageApiProvider);
    this.releaseReactActivityInjector = ReleaseReactActivity_MembersInjector.create(userInfoManagerProvider);
    // The React HTTP client is scoped and built from the shared Gson, not from either
    // OkHttpClient. Both native services below receive this one instance.
    this.reactProvider =
        ScopedProvider.create(HelperModule_ProvideReactHttpClientFactory.create(builder.helperModule, gsonProvider));
    // NativeService and NativeAoitService are unscoped wrappers over the single scoped
    // ReactHttpClient. NetworkManager is their only consumer here.
    this.nativeServiceProvider =
        ApiModule_ProvideNativeServiceFactory.create(builder.jalrevioModule, reactProvider);
    this.nativeAoitServiceProvider =
        ApiModule_ProvideNativeAoitServiceFactory.create(builder.jalrevioModule, reactProvider);
    this.networkManagerInjector = NetworkManager_MembersInjector.create(houseStoreProvider, userInfoManagerProvider, authApiProvider, commonApiProvider, nativeServiceProvider, nativeAoitServiceProvider);
    this.homeSecurityActivityInjector = HomeSecurityActivity_MembersInjector.create(houseStoreProvider);
    this.gwellLoginRegisterIntentServiceInjector = GwellLoginRegisterIntentService_MembersInjector.create(cameraApiProvider);
    this.voiceApiProvider = ApiModule_ProvideVoiceApiFactory.create(builder.jalrevioModule, okHttpClientProvider, cnetworkProvider);
    this.doorVoiceHelperInjector = DoorVoiceHelper_MembersInjector.create(voiceApiProvider, userInfoManagerProvider);
    this.feebiSmartHomeActivityInjector = FeebiSmartHomeActivity_MembersInjector.create(userInfoManagerProvider, houseStoreProvider, userApiProvider);
    this.payApiProvider = ApiModule_ProvidePayApiFactory.create(builder.jalrevioModule, okHttpClientProvider, cnetworkProvider);
    this.payManagerInjector = PayManager_MembersInjector.create(sellerApiProvider, propertyApiProvider, payApiProvider, walletApiProvider);
    this.gWellManagerInjector = GWellManager_MembersInjector.create(smartHomeApiProvider);
    this.zenlavexManagerInjector = ZenlavexManager_MembersInjector.create(buildingApiProvider, houseStoreProvider, regionApiProvider, authApiProvider, userApiProvider, cameraApiProvider);
    this.feibeeManagerInjector = FeibeeManager_MembersInjector.create(buildingApiProvider, houseStoreProvider, regionApiProvider, authApiProvider, userApiProvider, propertyApiProvider, cameraApiProvider);
    this.unionPayManagerInjector = UnionPayManager_MembersInjector.create(userInfoManagerProvider);
    this.letterBoxStoreProvider =
        DataModule_ProvideLetterBoxStoreFactory.create(builder.dataModule, contextProvider);
    this.letterBoxApiProvider = ApiModule_ProvideLetterBoxApiFactory.create(builder.jalrevioModule, okHttpClientProvider2, cnetworkProvider);
    this.letterBoxHelperInjector = LetterBoxHelper_MembersInjector.create(letterBoxStoreProvider, letterRecordStoreProvider, letterBoxApiProvider, userInfoManagerProvider);
    this.authLetterBoxActivityInjector = AuthLetterBoxActivity_MembersInjector.create(userInfoManagerProvider, letterBoxStoreProvider, letterRecordStoreProvider, letterBoxApiProvider);
    this.talkbackSettingActivityInjector = TalkbackSettingActivity_MembersInjector.create(houseStoreProvider, userInfoManagerProvider, talkbackSettingApiProvider);
    this.myChangeActivityInjector = MyChangeActivity_MembersInjector.create(userInfoManagerProvider, walletApiProvider);
    this.smartHomeReactManagerInjector = SmartHomeReactManager_MembersInjector.create(smartHomeApiProvider, userInfoManagerProvider);
    // The rent house API uses the second client. It must be assigned before HomeFragment and the
    // four rent house injectors that follow, or they capture null.
    this.rentHouseApiProvider = ApiModule_ProvideRentHouseApiFactory.create(builder.jalrevioModule, okHttpClientProvider2, cnetworkProvider);
    this.homeFragmentInjector = HomeFragment_MembersInjector.create(userInfoManagerProvider, messageApiProvider, lifeApiProvider, areaApiProvider, rentHouseApiProvider);
    this.communityVoteManagerInjector = CommunityVoteManager_MembersInjector.create(houseStoreProvider, userInfoManagerProvider);
    this.talkbackSettingFragmentInjector = TalkbackSettingFragment_MembersInjector.create(houseStoreProvider, userInfoManagerProvider, talkbackSettingApiProvider);
    this.oneCryConfigActivityInjector = OneCryConfigActivity_MembersInjector.create(userInfoManagerProvider);
    this.phoneFirstCallConfigActivityInjector = PhoneFirstCallConfigActivity_MembersInjector.create(userInfoManagerProvider);
    this.talkbackSettingViewInjector = TalkbackSettingView_MembersInjector.create(talkbackSettingApiProvider);
    this.talkbackSwitchViewInjector = TalkbackSwitchView_MembersInjector.create(talkbackSettingApiProvider);
    this.pushRegisterApiProvider = ApiModule_ProvidePushRegisterApiFactory.create(builder.jalrevioModule, okHttpClientProvider, cnetworkProvider);
    this.pushRegisterUtilsInjector = PushRegisterUtils_MembersInjector.create(pushRegisterApiProvider, userInfoManagerProvider);
    this.policAddAccountActivityInjector = PolicAddAccountActivity_MembersInjector.create(authApiProvider, houseApiProvider, userInfoManagerProvider);
    this.rentHuosesActivityInjector = RentHuosesActivity_MembersInjector.create(userInfoManagerProvider, rentHouseApiProvider);
    this.releaseHouseActivityInjector = ReleaseHouseActivity_MembersInjector.create(userInfoManagerProvider, rentHouseApiProvider);
    this.myRentHuoseActivityInjector = MyRentHuoseActivity_MembersInjector.create(rentHouseApiProvider, userInfoManagerProvider);
    this.rentHuoseInfoActivityInjector = RentHuoseInfoActivity_MembersInjector.create(rentHouseApiProvider, userInfoManagerProvider);
  }

  /**
   * Which inject overload runs is chosen from the argument's static type at compile time, not from
   * its runtime class. Suppose a LogonActivity is passed through a variable typed BaseActivity. It
   * reaches the no-op BaseActivity overload, and none of its fields are filled.
   */
  @Override
  public void inject(AppUpdateHelper helper) {
    appUpdateHelperInjector.injectMembers(helper);
  }

  /**
   * This injects nothing. BaseActivity has no providers wired here, so calling it leaves every
   * field of the instance as it was. Subclasses that need members must be passed with their own
   * static type.
   */
  @Override
  public void inject(BaseActivity activity) {
    MembersInjectors.<BaseActivity>noOp().injectMembers(activity);
  }

  /**
   * injectMembers reads each provider at the time of the call and assigns the result to the
   * activity. For unscoped API providers, every call, including a second call on the same
   * activity, gets objects freshly returned by the module. UserInfoManager is the same instance
   * every time.
   */
  @Override
  public void inject(LogonActivity activity) {
    logonActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(RegisterNewActivity activity) {
    registerNewActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(MyPlateActivity activity) {
    myPlateActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(AddPlatesActivity activity) {
    addPlatesActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(WelcomeActivity activity) {
    welcomeActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(MsgCenterActivity activity) {
    msgCenterActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(PersonDataActivity activity) {
    personDataActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(FaceDetectionMainActivity activity) {
    faceDetectionMainActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(FaceDetectionHintPageActivity activity) {
    faceDetectionHintPageActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(RentParkActivity activity) {
    rentParkActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(DeliveryAddressActivity activity) {
    deliveryAddressActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(ReturnActivity activity) {
    returnActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(EditorAddressActivity activity) {
    editorAddressActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(AuthHousesActivity activity) {
    authHousesActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(CarBillActivity activity) {
    carBillActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(ModifyNameActivity activity) {
    modifyNameActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(PropertyFeeMainActivity activity) {
    propertyFeeMainActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(GoodsSettlementActivity activity) {
    goodsSettlementActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(UpdatePwdActivity activity) {
    updatePwdActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(PropertyFeePayingActivity activity) {
    propertyFeePayingActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(MyWalletActivity activity) {
    myWalletActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(ShopListActivity activity) {
    shopListActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(PaymentActivity activity) {
    MembersInjectors.<PaymentActivity>noOp().injectMembers(activity);
  }

  @Override
  public void inject(MyCreditActivity activity) {
    myCreditActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(FeedbackActivity activity) {
    feedbackActivityInjector.injectMembers(activity);
  }

  /**
   * This is a no-op. No providers are wired for FunctionActivity.
   */
  @Override
  public void inject(FunctionActivity activity) {
    MembersInjectors.<FunctionActivity>noOp().injectMembers(activity);
  }

  @Override
  public void inject(RechargeActivity activity) {
    rechargeActivityInjector.injectMembers(activity);
  }

  /**
   * This is a no-op, unlike MyCollectionsFragment, which receives the collection API and
   * UserInfoManager.
   */
  @Override
  public void inject(MyCollectionActivity activity) {
    MembersInjectors.<MyCollectionActivity>noOp().injectMembers(activity);
  }

  @Override
  public void inject(EvaluateListActivity activity) {
    evaluateListActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(MyEvaluateActivity activity) {
    myEvaluateActivityInjector.injectMembers(activity);
  }

  /**
   * This is a no-op. EvaluateDetailActivity gets nothing injected, while EvaluateListActivity and
   * MyEvaluateActivity do.
   */
  @Override
  public void inject(EvaluateDetailActivity activity) {
    MembersInjectors.<EvaluateDetailActivity>noOp().injectMembers(activity);
  }

  @Override
  public void inject(SettingsActivity activity) {
    settingsActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(MainActivity activity) {
    mainActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(AuthSelectAddrActivity activity) {
    authSelectAddrActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(SelectHouseActivity activity) {
    selectHouseActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(SelectBuildingActivity activity) {
    selectBuildingActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(AuthAccountsActivity activity) {
    authAccountsActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(AuthAddAccountActivity activity) {
    authAddAccountActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(TabBaseActivity activity) {
    tabBaseActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(OpenDoorActivity activity) {
    openDoorActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(HealthActivity activity) {
    healthActivityInjector.injectMembers(activity);
  }

  /**
   * This is a no-op. HelpInfoActivity has no injector, although the help API is wired for the
   * other help screens.
   */
  @Override
  public void inject(HelpInfoActivity activity) {
    MembersInjectors.<HelpInfoActivity>noOp().injectMembers(activity);
  }

  @Override
  public void inject(OpenVideoActivity activity) {
    openVideoActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(HealthDetailActivity activity) {
    healthDetailActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(MyOrderDetailActivity activity) {
    myOrderDetailActivityInjector.injectMembers(activity);
  }

  /**
   * This is a no-op. SurroundPaySuccessActivity has no providers here.
   */
  @Override
  public void inject(SurroundPaySuccessActivity activity) {
    MembersInjectors.<SurroundPaySuccessActivity>noOp().injectMembers(activity);
  }

  @Override
  public void inject(DepositActivity activity) {
    depositActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(TransferWalletActivity activity) {
    transferWalletActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(DepositListActivity activity) {
    depositListActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(MyServiceOrderDetailActivity activity) {
    myServiceOrderDetailActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(BrochureActivity activity) {
    brochureActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(ElevatorControlActivity activity) {
    elevatorControlActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(ElevatorApplyActivity activity) {
    elevatorApplyActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(CreateHiplayActivity activity) {
    createHiplayActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(ApplyHiplayActivity activity) {
    applyHiplayActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(CreateActivityShowActivity activity) {
    createActivityShowActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(SignupManageActivity activity) {
    signupManageActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(ActivityDetailActivity activity) {
    activityDetailActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(PersonActivityShowActivity activity) {
    personActivityShowActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(HiplayOrderDetailActivity activity) {
    hiplayOrderDetailActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(DoorQrcodeActivity activity) {
    doorQrcodeActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(StrategyActivity activity) {
    strategyActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(SellerInputActivity activity) {
    sellerInputActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(SellerCodeActivity activity) {
    sellerCodeActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(MyAsertsActivity activity) {
    myAsertsActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(GoodSaleDetailActivity activity) {
    goodSaleDetailActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(GoodStoreDetailActivity activity) {
    goodStoreDetailActivityInjector.injectMembers(activity);
  }

  /**
   * This is a no-op. ParkRenewalActivity gets nothing, while RentRenewalFragment gets the car,
   * bill and wallet APIs.
   */
  @Override
  public void inject(ParkRenewalActivity activity) {
    MembersInjectors.<ParkRenewalActivity>noOp().injectMembers(activity);
  }

  @Override
  public void inject(AreaChooseActivity activity) {
    areaChooseActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(LifePhoneBookActivity activity) {
    lifePhoneBookActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(HotNewsDetailActivity activity) {
    hotNewsDetailActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(FindPwdActivity activity) {
    findPwdActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(SetPwdActivity activity) {
    setPwdActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(MyAroundOrderDetailActivity activity) {
    myAroundOrderDetailActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(CarDeviceZcodeActivity activity) {
    carDeviceZcodeActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(CarLockAddUserActivity activity) {
    carLockAddUserActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(CarLockControlActivity activity) {
    carLockControlActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(NewCarLockControlActivity activity) {
    newCarLockControlActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(CarLockDeviceListActivity activity) {
    carLockDeviceListActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(CarLockUserActivity activity) {
    carLockUserActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(CarLockNameEditActivity activity) {
    carLockNameEditActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(PayForClientActivity activity) {
    payForClientActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(LifePayListActivity activity) {
    lifePayListActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(LightDoorActivity activity) {
    lightDoorActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(SmartMsgActivity activity) {
    smartMsgActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(BaseInfoActivity activity) {
    baseInfoActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(InfoCheckActivity activity) {
    infoCheckActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(MyBillActivity activity) {
    myBillActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(IdentityApplyActivity activity) {
    identityApplyActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(IdCheckActivity activity) {
    idCheckActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(BankCardActivity activity) {
    bankCardActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(LoginPhoneCheckActivity activity) {
    loginPhoneCheckActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(SetPayPwdActivity activity) {
    setPayPwdActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(HelpCenterActivity activity) {
    helpCenterActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(CommonProblemActivity activity) {
    commonProblemActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(NewFeedBackActivity activity) {
    newFeedBackActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(MyNewFeedBackActivity activity) {
    myNewFeedBackActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(MyNewFeedBackDetailActivity activity) {
    myNewFeedBackDetailActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(CommonProblemDetailActivity activity) {
    commonProblemDetailActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(FeedbackResultActivity activity) {
    feedbackResultActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(ZenlavexSmartHomeActivity activity) {
    zenlavexSmartHomeActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(FeebiApplyActivity activity) {
    feebiApplyActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(DeviceInfoActivity activity) {
    deviceInfoActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(DoorAskActivity activity) {
    doorAskActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(BindTvBoxActivity activity) {
    bindTvBoxActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(FixRecordActivity activity) {
    fixRecordActivityInjector.injectMembers(activity);
  }

  /**
   * This is a no-op for the same reason as the BaseActivity overload. A fragment subclass passed
   * through a BaseFragment-typed reference gets nothing injected.
   */
  @Override
  public void inject(BaseFragment fragment) {
    MembersInjectors.<BaseFragment>noOp().injectMembers(fragment);
  }

  @Override
  public void inject(LifeFragment fragment) {
    lifeFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(MessageFragment fragment) {
    messageFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(GoodsListFragment fragment) {
    goodsListFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(LifeListFragment fragment) {
    lifeListFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(PaymentFragment fragment) {
    paymentFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(IncomeFragment fragment) {
    incomeFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(MyCouponFragment fragment) {
    myCouponFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(MeFragment fragment) {
    meFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(RentParkInfoFragment fragment) {
    rentParkInfoFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(MyCollectionsFragment fragment) {
    myCollectionsFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(RentParkFragment fragment) {
    rentParkFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(RepairListFragment fragment) {
    repairListFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(PropertyNewsFragment fragment) {
    propertyNewsFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(RepairApplyFragment fragment) {
    repairApplyFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ComplaintApplyFragment fragment) {
    complaintApplyFragmentInjector.injectMembers(fragment);
  }

  /**
   * This is an activity overload placed among the fragment overloads. It uses
   * complaintActivityInjector, which receives HouseStore, UserInfoManager and the house API.
   */
  @Override
  public void inject(ComplaintActivity activity) {
    complaintActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(GoodsTypeFragment fragment) {
    goodsTypeFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ComplaintListFragment fragment) {
    complaintListFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(AllOrderFragment fragment) {
    allOrderFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(StoreOrderFragment fragment) {
    storeOrderFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(HiplayListFragment fragment) {
    hiplayListFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(HiplayOrderFragment fragment) {
    hiplayOrderFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ActivityDetailBasicInfoFragment fragment) {
    activityDetailBasicInfoFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(HiplayDetailFragment fragment) {
    hiplayDetailFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ActivityDetailSignedFragment fragment) {
    activityDetailSignedFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ActivityDetailShowFragment fragment) {
    activityDetailShowFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(HiplaySignFragment fragment) {
    hiplaySignFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(HiplayCreateFragment fragment) {
    hiplayCreateFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(NewLifeFragment fragment) {
    newLifeFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(HiplayPersonFragment fragment) {
    hiplayPersonFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(AroundFragment fragment) {
    aroundFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(GoodsFragment fragment) {
    goodsFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(LifeStoreFragment fragment) {
    lifeStoreFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(RentRenewalFragment fragment) {
    rentRenewalFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(CommunityNoticeFragment fragment) {
    communityNoticeFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(HotNewsFragment fragment) {
    hotNewsFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(NewsCommentFragment fragment) {
    newsCommentFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(AroudOrderFragment fragment) {
    aroudOrderFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ShopOrderFragment fragment) {
    shopOrderFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(IntroFragment fragment) {
    introFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(SmartHomeFragment fragment) {
    smartHomeFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ReactTabFragment fragment) {
    reactTabFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ReactMainFragment fragment) {
    reactMainFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(SceneSwitchFragment fragment) {
    sceneSwitchFragmentInjector.injectMembers(fragment);
  }

  /**
   * CameraXMManager receives two different API providers, cameraApiProvider and
   * smartHomeApiProvider. The smart home one sits on the second OkHttpClient.
   */
  @Override
  public void inject(CameraXMManager manager) {
    cameraXMManagerInjector.injectMembers(manager);
  }

  @Override
  public void inject(ServiceUpdateReceiver receiver) {
    serviceUpdateReceiverInjector.injectMembers(receiver);
  }

  @Override
  public void inject(MessageReceiver receiver) {
    messageReceiverInjector.injectMembers(receiver);
  }

  @Override
  public void inject(AutoReceiver receiver) {
    autoReceiverInjector.injectMembers(receiver);
  }

  @Override
  public void inject(ShareDialog dialog) {
    shareDialogInjector.injectMembers(dialog);
  }

  @Override
  public void inject(ValidateCodeHelper helper) {
    validateCodeHelperInjector.injectMembers(helper);
  }

  @Override
  public void inject(ProductTypeHepler hepler) {
    productTypeHeplerInjector.injectMembers(hepler);
  }

  @Override
  public void inject(IntroPageLoadHelper helper) {
    introPageLoadHelperInjector.injectMembers(helper);
  }

  @Override
  public void inject(AuthRefreshHelper helper) {
    authRefreshHelperInjector.injectMembers(helper);
  }

  @Override
  public void inject(FunctionConfigHelper helper) {
    functionConfigHelperInjector.injectMembers(helper);
  }

  @Override
  public void inject(PropertyHeader header) {
    propertyHeaderInjector.injectMembers(header);
  }

  @Override
  public void inject(NewsHeader header) {
    newsHeaderInjector.injectMembers(header);
  }

  @Override
  public void inject(UploadImageToQnUtils utils) {
    uploadImageToQnUtilsInjector.injectMembers(utils);
  }

  @Override
  public void inject(CarServiceHelper helper) {
    carServiceHelperInjector.injectMembers(helper);
  }

  @Override
  public void inject(PayCheckOrderUtils utils) {
    payCheckOrderUtilsInjector.injectMembers(utils);
  }

  @Override
  public void inject(UploadRecordService service) {
    uploadRecordServiceInjector.injectMembers(service);
  }

  /**
   * This fills the members of an existing RegionManager with UserInfoManager and the region API.
   * It does not create a RegionManager.
   */
  @Override
  public void inject(RegionManager manager) {
    regionManagerInjector.injectMembers(manager);
  }

  @Override
  public void inject(CommWebviewActivity activity) {
    commWebviewActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(InCallActivity activity) {
    inCallActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(OutCallActivity activity) {
    outCallActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(DoorRingActivity activity) {
    doorRingActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(InCallRobotActivity activity) {
    inCallRobotActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(PhoneBookAdapter adapter) {
    phoneBookAdapterInjector.injectMembers(adapter);
  }

  @Override
  public void inject(PhoneBookGroupAdapter adapter) {
    phoneBookGroupAdapterInjector.injectMembers(adapter);
  }

  @Override
  public void inject(ReplyPopWindow window) {
    replyPopWindowInjector.injectMembers(window);
  }

  @Override
  public void inject(BuildingAdapter adapter) {
    buildingAdapterInjector.injectMembers(adapter);
  }

  @Override
  public void inject(DoorVisitorPassFragment fragment) {
    doorVisitorPassFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(BaseLifeTabFragment fragment) {
    baseLifeTabFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(CarVisitorPassFragment fragment) {
    carVisitorPassFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(LoadCarnoHeapler heapler) {
    loadCarnoHeaplerInjector.injectMembers(heapler);
  }

  @Override
  public void inject(UploadPlateActivity activity) {
    uploadPlateActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(DoorNotifyActivity activity) {
    doorNotifyActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(ElevatorControlFragment fragment) {
    elevatorControlFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(VisitorHelper helper) {
    visitorHelperInjector.injectMembers(helper);
  }

  @Override
  public void inject(DoorUsageHelper helper) {
    doorUsageHelperInjector.injectMembers(helper);
  }

  @Override
  public void inject(ReleaseReactActivity activity) {
    releaseReactActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(NetworkManager manager) {
    networkManagerInjector.injectMembers(manager);
  }

  @Override
  public void inject(HomeSecurityActivity activity) {
    homeSecurityActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(GwellLoginRegisterIntentService service) {
    gwellLoginRegisterIntentServiceInjector.injectMembers(service);
  }

  @Override
  public void inject(DoorVoiceHelper helper) {
    doorVoiceHelperInjector.injectMembers(helper);
  }

  @Override
  public void inject(FeebiSmartHomeActivity activity) {
    feebiSmartHomeActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(PayManager manager) {
    payManagerInjector.injectMembers(manager);
  }

  @Override
  public void inject(GWellManager manager) {
    gWellManagerInjector.injectMembers(manager);
  }

  @Override
  public void inject(ZenlavexManager manager) {
    zenlavexManagerInjector.injectMembers(manager);
  }

  @Override
  public void inject(FeibeeManager manager) {
    feibeeManagerInjector.injectMembers(manager);
  }

  @Override
  public void inject(UnionPayManager manager) {
    unionPayManagerInjector.injectMembers(manager);
  }

  @Override
  public void inject(LetterBoxHelper helper) {
    letterBoxHelperInjector.injectMembers(helper);
  }

  @Override
  public void inject(AuthLetterBoxActivity activity) {
    authLetterBoxActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(TalkbackSettingActivity activity) {
    talkbackSettingActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(MyChangeActivity activity) {
    myChangeActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(SmartHomeReactManager manager) {
    smartHomeReactManagerInjector.injectMembers(manager);
  }

  @Override
  public void inject(HomeFragment fragment) {
    homeFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(CommunityVoteManager manager) {
    communityVoteManagerInjector.injectMembers(manager);
  }

  @Override
  public void inject(TalkbackSettingFragment fragment) {
    talkbackSettingFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(OneCryConfigActivity activity) {
    oneCryConfigActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(PhoneFirstCallConfigActivity activity) {
    phoneFirstCallConfigActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(TalkbackSettingView view) {
    talkbackSettingViewInjector.injectMembers(view);
  }

  @Override
  public void inject(TalkbackSwitchView view) {
    talkbackSwitchViewInjector.injectMembers(view);
  }

  @Override
  public void inject(PushRegisterUtils utils) {
    pushRegisterUtilsInjector.injectMembers(utils);
  }

  @Override
  public void inject(PolicAddAccountActivity activity) {
    policAddAccountActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(RentHuosesActivity activity) {
    rentHuosesActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(ReleaseHouseActivity activity) {
    releaseHouseActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(MyRentHuoseActivity activity) {
    myRentHuoseActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(RentHuoseInfoActivity activity) {
    rentHuoseInfoActivityInjector.injectMembers(activity);
  }

  /**
   * Collects the five modules before the component is built. Any module left unset is replaced in
   * build() by a default instance made with its no-argument constructor.
   */
  public static final class Builder {
    private BaseModule cbaseModule;

    private NetworkModule cnetworkModule;

    private ApiModule jalrevioModule;

    private HelperModule helperModule;

    private DataModule dataModule;

    /**
     * This is private so that construction goes through DaggerAppComponent.builder().
     */
    private Builder() {}

    /**
     * Each call returns a new component with its own scoped singletons, including the Application,
     * both OkHttpClients, Gson, the converter, UserInfoManager, DatabaseManager and
     * ReactHttpClient. Module objects stored in this Builder are reused by later builds, because
     * defaults are only created for fields that are still null.
     */
    public AppComponent build() {
      // An unset module falls back to a fresh default, so callers need only set the modules they
      // want to replace.
      if (cbaseModule == null) {
       this.cbaseModule = new BaseModule();
      }
      if (cnetworkModule == null) {
       this.cnetworkModule = new NetworkModule();
      }
      // The ApiModule is stored under the name jalrevioModule. This field and its setter use that
      // name, not the type name.
      if (jalrevioModule == null) {
       this.jalrevioModule = new ApiModule();
      }
      if (helperModule == null) {
       this.helperModule = new HelperModule();
      }
      if (dataModule == null) {
       this.dataModule = new DataModule();
      }
      // This passes the Builder itself. The constructor reads the module fields only during
      // construction and does not keep the Builder.
      return new DaggerAppComponent(this);
    }

    public Builder cbaseModule(BaseModule cbaseModule) {
      // This rejects null at once through Preconditions.checkNotNull, which throws
      // NullPointerException. If the setter is called twice, the last module passed is the one
      // used.
      this.cbaseModule = Preconditions.checkNotNull(cbaseModule);
      return this;
    }

    public Builder helperModule(HelperModule helperModule) {
      this.helperModule = Preconditions.checkNotNull(helperModule);
      return this;
    }

    /**
     * This setter takes an ApiModule despite its name, and all API providers are built from that
     * module. Passing null throws here rather than in build().
     */
    public Builder jalrevioModule(ApiModule jalrevioModule) {
      this.jalrevioModule = Preconditions.checkNotNull(jalrevioModule);
      return this;
    }

    public Builder dataModule(DataModule dataModule) {
      this.dataModule = Preconditions.checkNotNull(dataModule);
      return this;
    }

    public Builder cnetworkModule(NetworkModule cnetworkModule) {
      this.cnetworkModule = Preconditions.checkNotNull(cnetworkModule);
      return this;
    }
  }
}
