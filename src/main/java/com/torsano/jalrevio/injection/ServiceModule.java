/*
 * Builds and hands out Retrofit proxies for the app's HTTP API interfaces, with one provider
 * method per interface. Every provider except provideConfigService first asks the inherited
 * getReferenceInstance for an instance keyed by the interface's Class. Only when that returns null
 * does it build a Retrofit from a base URL (read from ServiceConfig or HostConfig, plus a fixed
 * path), a converter, an RxJava call adapter and an OkHttpClient, and then register the proxy with
 * weakReferenceInstance under the same key. The URL, client and converter are read only on that
 * build path, so a call that finds a cached proxy ignores its arguments and keeps the base URL
 * that was current when the proxy was made.
 */
package com.torsano.jalrevio.injection;

import com.torsano.cbase.http.BaseModule;
import com.torsano.cnetwork.http.converter.ConverterFactory;
import com.torsano.config.ServiceConfig;
import com.torsano.config.host.HostConfig;
import com.torsano.jalrevio.api.ActivityApi;
import com.torsano.jalrevio.api.ApiMarker;
import com.torsano.jalrevio.api.ApplyCardApi;
import com.torsano.jalrevio.api.AroundCouponApi;
import com.torsano.jalrevio.api.BankCardApi;
import com.torsano.jalrevio.api.CategoryApi;
import com.torsano.jalrevio.api.CityApi;
import com.torsano.jalrevio.api.CollectionApi;
import com.torsano.jalrevio.api.CommentApi;
import com.torsano.jalrevio.api.CommonProblemApi;
import com.torsano.jalrevio.api.CommunityApi;
import com.torsano.jalrevio.api.ConfigApi;
import com.torsano.jalrevio.api.CouponApi;
import com.torsano.jalrevio.api.CouponReceiveApi;
import com.torsano.jalrevio.api.DeviceBindApi;
import com.torsano.jalrevio.api.DeviceDetailApi;
import com.torsano.jalrevio.api.DeviceTokenApi;
import com.torsano.jalrevio.api.DoorAccessApi;
import com.torsano.jalrevio.api.DoorApi;
import com.torsano.jalrevio.api.DoorVoiceApi;
import com.torsano.jalrevio.api.ElevatorApi;
import com.torsano.jalrevio.api.FaceApi;
import com.torsano.jalrevio.api.FeedbackApi;
import com.torsano.jalrevio.api.GatewayApi;
import com.torsano.jalrevio.api.HeadLineApi;
import com.torsano.jalrevio.api.HomeAdApi;
import com.torsano.jalrevio.api.IncomeApi;
import com.torsano.jalrevio.api.IntelligentHouseApi;
import com.torsano.jalrevio.api.IpApi;
import com.torsano.jalrevio.api.LatestConfigApi;
import com.torsano.jalrevio.api.LetterBoxApi;
import com.torsano.jalrevio.api.MaintenanceApi;
import com.torsano.jalrevio.api.MarkerApi;
import com.torsano.jalrevio.api.MerchantApi;
import com.torsano.jalrevio.api.MessageApi;
import com.torsano.jalrevio.api.MobileQueryApi;
import com.torsano.jalrevio.api.OrderApi;
import com.torsano.jalrevio.api.OrderListApi;
import com.torsano.jalrevio.api.ParkLockApi;
import com.torsano.jalrevio.api.ParkingApi;
import com.torsano.jalrevio.api.PayPasswordApi;
import com.torsano.jalrevio.api.PhoneBookApi;
import com.torsano.jalrevio.api.QiniuTokenApi;
import com.torsano.jalrevio.api.QrCodeApi;
import com.torsano.jalrevio.api.RedPacketApi;
import com.torsano.jalrevio.api.RentHouseApi;
import com.torsano.jalrevio.api.RoomApi;
import com.torsano.jalrevio.api.ShareApi;
import com.torsano.jalrevio.api.TalkbackApi;
import com.torsano.jalrevio.api.UnitApi;
import com.torsano.jalrevio.api.UserApi;
import com.torsano.jalrevio.api.VerifyCodeApi;
import com.torsano.jalrevio.api.VersionApi;
import com.torsano.jalrevio.api.VisitingCarApi;
import com.torsano.jalrevio.api.VisitorCarApi;
import com.torsano.jalrevio.api.WalletApi;
import com.torsano.jalrevio.api.DrawCashApi;
import com.torsano.jalrevio.reactnative.model.NativeAoitService;
import com.torsano.jalrevio.reactnative.model.NativeService;
import com.torsano.jalrevio.reactnative.converter.GsonConverterFactory2;
import com.torsano.jalrevio.reactnative.converter.RequestInterceptor;
import com.squareup.okhttp.ConnectionPool;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;
import retrofit.RxJavaCallAdapterFactory;

/**
 * No field is declared here, and getReferenceInstance and weakReferenceInstance are the only
 * inherited members this class calls. Every cached proxy therefore lives in whatever storage those
 * two methods use.
 */
public class ServiceModule extends BaseModule {

    /**
     * Sets up nothing. Providers depend only on the inherited cache methods and on static
     * ServiceConfig and HostConfig lookups, so creating a module does not by itself build any
     * proxy.
     */
    public ServiceModule() {

    }

    /**
     * Keyed by CommunityApi.class. provideWuyeBillService builds ApplyCardApi on the identical
     * getSwitchAppUrl() + "/wygl/" base, but as a separate interface under its own key, so the two
     * proxies are created and cached independently.
     */
    public CommunityApi provideWuyeService(OkHttpClient client, ConverterFactory converterGson) {
        CommunityApi service = getReferenceInstance(CommunityApi.class);
        // Null is the only case that builds. Any non-null result is returned as it is, and this
        // call's client and converterGson go unused.
        if (service == null) {
            // The trailing slash matters because Retrofit resolves each relative endpoint path
            // against this URL. With base H + "/wygl/", an endpoint "x/y" becomes H/wygl/x/y;
            // without the final slash the "wygl" segment would be replaced, giving H/x/y.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(ServiceConfig.getSwitchAppUrl() + "/wygl/")
                    .addConverterFactory(converterGson)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .build();
            // retrofit.create returns a dynamic proxy that refers back to this Retrofit. No local
            // variable outlives the method, so only the proxy keeps the Retrofit reachable.
            service = retrofit.create(CommunityApi.class);
            // Registration happens only on this build path, after the proxy exists, so the next
            // caller using the same key can skip the builder entirely.
            weakReferenceInstance(service, CommunityApi.class);
        }
        return service;
    }

    /**
     * The base nests one segment deeper than CommunityApi's, under /wygl/intelligenthouseapply/,
     * so IntelligentHouseApi's relative endpoint paths resolve beneath that longer prefix.
     */
    public IntelligentHouseApi provideIntelligentHouseApplyService(OkHttpClient client, ConverterFactory converterGson) {
        IntelligentHouseApi service = getReferenceInstance(IntelligentHouseApi.class);
        if (service == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(ServiceConfig.getSwitchAppUrl() + "/wygl/intelligenthouseapply/")
                    .addConverterFactory(converterGson)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .build();
            service = retrofit.create(IntelligentHouseApi.class);
            weakReferenceInstance(service, IntelligentHouseApi.class);
        }
        return service;
    }

    /**
     * Whatever the method name suggests, this builds, caches and returns RedPacketApi on
     * "/activity/". ActivityApi comes from provideHiplayActivityService on "/hiplayActivity/".
     * Cache entries follow the returned interface, not the method name.
     */
    public RedPacketApi provideActivityService(OkHttpClient client, ConverterFactory converterGson) {
        RedPacketApi service = getReferenceInstance(RedPacketApi.class);
        if (service == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(ServiceConfig.getAppUrl() + "/activity/")
                    .addConverterFactory(converterGson)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .build();
            service = retrofit.create(RedPacketApi.class);
            weakReferenceInstance(service, RedPacketApi.class);
        }
        return service;
    }

    /**
     * The only provider whose base comes from HostConfig.getRootUrl(). Only "/" is appended, so
     * FaceApi endpoint paths resolve directly under that root.
     */
    public FaceApi provideRootService(OkHttpClient client, ConverterFactory converterGson) {
        FaceApi service = getReferenceInstance(FaceApi.class);
        if (service == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(HostConfig.getRootUrl() + "/")
                    .addConverterFactory(converterGson)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .build();
            service = retrofit.create(FaceApi.class);
            weakReferenceInstance(service, FaceApi.class);
        }
        return service;
    }

    /**
     * Uses the bare app URL plus "/", so VersionApi endpoints carry their whole path themselves.
     * Providers such as provideMainService instead add a service segment like "/main/".
     */
    public VersionApi provideBaseService(OkHttpClient client, ConverterFactory converterGson) {
        VersionApi service = getReferenceInstance(VersionApi.class);
        if (service == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(ServiceConfig.getAppUrl() + "/")
                    .addConverterFactory(converterGson)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .build();
            service = retrofit.create(VersionApi.class);
            weakReferenceInstance(service, VersionApi.class);
        }
        return service;
    }

    /**
     * Built on getSwitchAppUrl() like the /wygl/ providers, but under "/wyfw/". No other method
     * here uses the BankCardApi key.
     */
    public BankCardApi provideWuyfwService(OkHttpClient client, ConverterFactory converterGson) {
        BankCardApi service = getReferenceInstance(BankCardApi.class);
        if (service == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(ServiceConfig.getSwitchAppUrl() + "/wyfw/")
                    .addConverterFactory(converterGson)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .build();
            service = retrofit.create(BankCardApi.class);
            weakReferenceInstance(service, BankCardApi.class);
        }
        return service;
    }

    /**
     * UserApi is served under "/main/" on the app URL. It shares no cache entry with any other
     * user interface.
     */
    public UserApi provideMainService(OkHttpClient client, ConverterFactory converterGson) {
        // A proxy built before the app URL changes keeps the old "/main/" base for as long as
        // getReferenceInstance keeps returning it, because the URL is read only inside the null
        // branch.
        UserApi service = getReferenceInstance(UserApi.class);
        if (service == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(ServiceConfig.getAppUrl() + "/main/")
                    .addConverterFactory(converterGson)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .build();
            service = retrofit.create(UserApi.class);
            weakReferenceInstance(service, UserApi.class);
        }
        return service;
    }

    /**
     * Goes through the same lookup, build-on-null and register sequence. The converterGson passed
     * on the building call decides how every later FeedbackApi response body is parsed.
     */
    public FeedbackApi provideFeedbackService(OkHttpClient client, ConverterFactory converterGson) {
        FeedbackApi service = getReferenceInstance(FeedbackApi.class);
        if (service == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(ServiceConfig.getAppUrl() + "/feedback/")
                    .addConverterFactory(converterGson)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .build();
            service = retrofit.create(FeedbackApi.class);
            weakReferenceInstance(service, FeedbackApi.class);
        }
        return service;
    }

    /**
     * Package-private, like many providers below, so only classes in
     * com.torsano.jalrevio.injection can call it. The public providers can also be reached from
     * other packages.
     */
    CategoryApi provideProductService(OkHttpClient client, ConverterFactory converterGson) {
        CategoryApi service = getReferenceInstance(CategoryApi.class);
        if (service == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(ServiceConfig.getAppUrl() + "/product/")
                    .addConverterFactory(converterGson)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .build();
            service = retrofit.create(CategoryApi.class);
            weakReferenceInstance(service, CategoryApi.class);
        }
        return service;
    }
    /**
     * HomeAdApi's cache entry is keyed only by its Class, so repeated calls with different clients
     * still return the first proxy built.
     */
    HomeAdApi provideAdvertService(OkHttpClient client, ConverterFactory converterGson) {
        HomeAdApi service = getReferenceInstance(HomeAdApi.class);
        if (service == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(ServiceConfig.getAppUrl() + "/advert/")
                    .addConverterFactory(converterGson)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .build();
            service = retrofit.create(HomeAdApi.class);
            weakReferenceInstance(service, HomeAdApi.class);
        }
        return service;
    }
    /**
     * A relative endpoint path in VerifyCodeApi stays beneath "/sms/". A path with a leading slash
     * would resolve from the host root and drop that segment.
     */
    VerifyCodeApi provideSmsService(OkHttpClient client, ConverterFactory converterGson) {
        VerifyCodeApi service = getReferenceInstance(VerifyCodeApi.class);
        if (service == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(ServiceConfig.getAppUrl() + "/sms/")
                    .addConverterFactory(converterGson)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .build();
            service = retrofit.create(VerifyCodeApi.class);
            weakReferenceInstance(service, VerifyCodeApi.class);
        }
        return service;
    }
    // 基础数据
    CityApi provideBasedataService(OkHttpClient client, ConverterFactory converterGson) {
        // CityApi uses the plain app URL, not the switch app URL, and samples getAppUrl() only at
        // the moment its proxy is first built.
        CityApi service = getReferenceInstance(CityApi.class);
        if (service == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(ServiceConfig.getAppUrl() + "/basedata/")
                    .addConverterFactory(converterGson)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .build();
            service = retrofit.create(CityApi.class);
            weakReferenceInstance(service, CityApi.class);
        }
        return service;
    }

    /**
     * One of two providers on getPropertyUrl(); the other is provideParkService on "/park/". Each
     * reads that host on its own when its own proxy is first built.
     */
    public ParkingApi provideYihaoAppService(OkHttpClient client, ConverterFactory converterGson) {
        ParkingApi service = getReferenceInstance(ParkingApi.class);
        if (service == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(ServiceConfig.getPropertyUrl() + "/yihaoApp/")
                    .addConverterFactory(converterGson)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .build();
            service = retrofit.create(ParkingApi.class);
            weakReferenceInstance(service, ParkingApi.class);
        }
        return service;
    }

    /**
     * Same base URL as provideWuyeService, but a separate Retrofit is built here. ApplyCardApi
     * calls therefore run through their own Retrofit instance, even though they share the same
     * path prefix.
     */
    public ApplyCardApi provideWuyeBillService(OkHttpClient client, ConverterFactory converterGson) {
        ApplyCardApi service = getReferenceInstance(ApplyCardApi.class);
        if (service == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(ServiceConfig.getSwitchAppUrl() + "/wygl/")
                    .addConverterFactory(converterGson)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .build();
            service = retrofit.create(ApplyCardApi.class);
            weakReferenceInstance(service, ApplyCardApi.class);
        }
        return service;
    }

    /**
     * 巡更接口
     */

    public MaintenanceApi providePatrolCheckService(OkHttpClient client, ConverterFactory converterGson) {
        // MaintenanceApi is the only interface built on getRoundCheckUrl(). Its base adds the
        // three-segment prefix "/outapi/patrolcheck/take/", and all its relative endpoints sit
        // under it.
        MaintenanceApi service = getReferenceInstance(MaintenanceApi.class);
        if (service == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(ServiceConfig.getRoundCheckUrl() + "/outapi/patrolcheck/take/")
                    .addConverterFactory(converterGson)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .build();
            service = retrofit.create(MaintenanceApi.class);
            weakReferenceInstance(service, MaintenanceApi.class);
        }
        return service;
    }

    /**
     * Builds on getSwitchApiUrl() with only "/" appended, so UnitApi endpoints supply the whole
     * path under that host.
     */
    public UnitApi provideDefaultService(OkHttpClient client, ConverterFactory converterGson) {
        UnitApi service = getReferenceInstance(UnitApi.class);
        if (service == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(ServiceConfig.getSwitchApiUrl() + "/")
                    .addConverterFactory(converterGson)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .build();
            service = retrofit.create(UnitApi.class);
            weakReferenceInstance(service, UnitApi.class);
        }
        return service;
    }

    /**
     * Uses getSwitchApiUrl(), not getSwitchAppUrl(). Although its path begins with /wygl/, it
     * resolves against a different config value from the /wygl/ providers on the switch app URL.
     */
    public QrCodeApi provideCardPaymentService(OkHttpClient client, ConverterFactory converterGson) {
        QrCodeApi service = getReferenceInstance(QrCodeApi.class);
        if (service == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(ServiceConfig.getSwitchApiUrl() + "/wygl/cardpayment/")
                    .addConverterFactory(converterGson)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .build();
            service = retrofit.create(QrCodeApi.class);
            weakReferenceInstance(service, QrCodeApi.class);
        }
        return service;
    }



    /**
     * 机顶盒接口
     */
    public DeviceBindApi provideSetTopBoxService(OkHttpClient client, ConverterFactory converterGson) {
        // The DeviceBindApi base ends in "/settop/box/oeasyapp/" on the switch API host. The
        // client and converter given on the first build are kept inside the proxy and reused by
        // every later caller.
        DeviceBindApi service = getReferenceInstance(DeviceBindApi.class);
        if (service == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(ServiceConfig.getSwitchApiUrl() + "/settop/box/oeasyapp/")
                    .addConverterFactory(converterGson)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .build();
            service = retrofit.create(DeviceBindApi.class);
            weakReferenceInstance(service, DeviceBindApi.class);
        }
        return service;
    }

    public DeviceDetailApi provideDeviceInfoService(OkHttpClient client, ConverterFactory converterGson) {
        // Like provideCardPaymentService, this is a /wygl/ path on the switch API host.
        // DeviceDetailApi is cached under its own key.
        DeviceDetailApi service = getReferenceInstance(DeviceDetailApi.class);
        if (service == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(ServiceConfig.getSwitchApiUrl() + "/wygl/deviceInfo/")
                    .addConverterFactory(converterGson)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .build();
            service = retrofit.create(DeviceDetailApi.class);
            weakReferenceInstance(service, DeviceDetailApi.class);
        }
        return service;
    }

    /**
     * 门禁接口
     */


    DoorAccessApi provideDoorService(OkHttpClient client, ConverterFactory converterGson) {
        // Door access goes through the switch app URL plus "/door/". It is separate from DoorApi
        // (door statistic host) and DoorVoiceApi ("/doorsystem/"), and each of the three has its
        // own cache entry.
        DoorAccessApi service = getReferenceInstance(DoorAccessApi.class);
        if (service == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(ServiceConfig.getSwitchAppUrl() + "/door/")
                    .addConverterFactory(converterGson)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .build();
            service = retrofit.create(DoorAccessApi.class);
            weakReferenceInstance(service, DoorAccessApi.class);
        }
        return service;
    }

    /**
     * Unlike the ServiceConfig-based providers, the ApiMarker base depends on two separate
     * HostConfig values, and both are read together only when the proxy is built.
     */
    ApiMarker provideCompoundService(OkHttpClient client, ConverterFactory converterGson) {
        ApiMarker service = getReferenceInstance(ApiMarker.class);
        if (service == null) {
            // Host and path are joined with "/" between and after them. Host H and path P give
            // H/P/, so a path value that already starts or ends with a slash would produce a
            // double slash in the base.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(HostConfig.getCompoundHost() + "/" + HostConfig.getCompoundPath() + "/")
                    .addConverterFactory(converterGson)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .build();
            service = retrofit.create(ApiMarker.class);
            weakReferenceInstance(service, ApiMarker.class);
        }
        return service;
    }
    // 管家
    public ConfigApi provideButlerService(OkHttpClient client, ConverterFactory converterGson) {
        // ConfigApi is served under "/butler/". LatestConfigApi is a different interface, from
        // provideConfigService, and it uses "/config/".
        ConfigApi service = getReferenceInstance(ConfigApi.class);
        if (service == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(ServiceConfig.getAppUrl() + "/butler/")
                    .addConverterFactory(converterGson)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .build();
            service = retrofit.create(ConfigApi.class);
            weakReferenceInstance(service, ConfigApi.class);
        }
        return service;
    }

    // 消息
    MessageApi provideMessageService(OkHttpClient client, ConverterFactory converterGson) {
        // Once a MessageApi proxy is registered, every later caller shares that single proxy and
        // whatever client it was built with.
        MessageApi service = getReferenceInstance(MessageApi.class);
        if (service == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(ServiceConfig.getAppUrl() + "/msg/")
                    .addConverterFactory(converterGson)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .build();
            service = retrofit.create(MessageApi.class);
            weakReferenceInstance(service, MessageApi.class);
        }
        return service;
    }

    /**
     * DeviceTokenApi sits under "/push/" on the switch app URL. If that URL changes after the
     * first build, push calls keep going to the old host for as long as the cached proxy is
     * returned.
     */
    DeviceTokenApi providePushService(OkHttpClient client, ConverterFactory converterGson) {
        DeviceTokenApi service = getReferenceInstance(DeviceTokenApi.class);
        if (service == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(ServiceConfig.getSwitchAppUrl() + "/push/")
                    .addConverterFactory(converterGson)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .build();
            service = retrofit.create(DeviceTokenApi.class);
            weakReferenceInstance(service, DeviceTokenApi.class);
        }
        return service;
    }
    // 收藏
    CollectionApi provideCollectService(OkHttpClient client, ConverterFactory converterGson) {
        // The converterGson supplied on the first call is the one used for every later
        // CollectionApi response.
        CollectionApi service = getReferenceInstance(CollectionApi.class);
        if (service == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(ServiceConfig.getAppUrl() + "/collect/")
                    .addConverterFactory(converterGson)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .build();
            service = retrofit.create(CollectionApi.class);
            weakReferenceInstance(service, CollectionApi.class);
        }
        return service;
    }
    /**
     * The build branch runs once per life of the CommentApi cache entry, not once per call, so
     * building cost is paid only after a lookup returns null.
     */
    CommentApi provideCommentService(OkHttpClient client, ConverterFactory converterGson) {
        CommentApi service = getReferenceInstance(CommentApi.class);
        if (service == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(ServiceConfig.getAppUrl() + "/comment/")
                    .addConverterFactory(converterGson)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .build();
            service = retrofit.create(CommentApi.class);
            weakReferenceInstance(service, CommentApi.class);
        }
        return service;
    }
    /**
     * Returns MerchantApi on the "/zb/" path. The interface, not the method name, is the cache
     * key.
     */
    MerchantApi provideZbService(OkHttpClient client, ConverterFactory converterGson) {
        MerchantApi service = getReferenceInstance(MerchantApi.class);
        if (service == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(ServiceConfig.getAppUrl() + "/zb/")
                    .addConverterFactory(converterGson)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .build();
            service = retrofit.create(MerchantApi.class);
            weakReferenceInstance(service, MerchantApi.class);
        }
        return service;
    }
    /**
     * WalletApi uses "/payment/". DrawCashApi, below, is a separate interface on "/drawcash/", with
     * its own cache entry.
     */
    WalletApi providePaymentService(OkHttpClient client, ConverterFactory converterGson) {
        // The payment proxy is built lazily, so the app URL is sampled only by the first call that
        // finds no cached WalletApi.
        WalletApi service = getReferenceInstance(WalletApi.class);
        if (service == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(ServiceConfig.getAppUrl() + "/payment/")
                    .addConverterFactory(converterGson)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .build();
            service = retrofit.create(WalletApi.class);
            weakReferenceInstance(service, WalletApi.class);
        }
        return service;
    }
    // 视频对讲
    TalkbackApi provideVisibleTalkService(OkHttpClient client, ConverterFactory converterGson) {
        // TalkbackApi sits under "/visibletalk/" on the switch app URL, and like the other
        // switch-host providers it reads that URL only at first build.
        TalkbackApi service = getReferenceInstance(TalkbackApi.class);
        if (service == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(ServiceConfig.getSwitchAppUrl() + "/visibletalk/")
                    .addConverterFactory(converterGson)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .build();
            service = retrofit.create(TalkbackApi.class);
            weakReferenceInstance(service, TalkbackApi.class);
        }
        return service;
    }
    IncomeApi provideCashRecordsService(OkHttpClient client, ConverterFactory converterGson) {
        // URL paths are case-sensitive, so the mixed-case segment "/cashRecords/" is sent exactly
        // as written for every IncomeApi endpoint.
        IncomeApi service = getReferenceInstance(IncomeApi.class);
        if (service == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(ServiceConfig.getAppUrl() + "/cashRecords/")
                    .addConverterFactory(converterGson)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .build();
            service = retrofit.create(IncomeApi.class);
            weakReferenceInstance(service, IncomeApi.class);
        }
        return service;
    }
    /**
     * CouponApi lives under "/coupons/". AroundCouponApi and CouponReceiveApi have their own paths
     * and cache entries further down.
     */
    CouponApi provideCouponsService(OkHttpClient client, ConverterFactory converterGson) {
        CouponApi service = getReferenceInstance(CouponApi.class);
        if (service == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(ServiceConfig.getAppUrl() + "/coupons/")
                    .addConverterFactory(converterGson)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .build();
            service = retrofit.create(CouponApi.class);
            weakReferenceInstance(service, CouponApi.class);
        }
        return service;
    }

    /**
     * Takes no converter parameter. Responses are parsed by a plain GsonConverterFactory, not the
     * shared ConverterFactory, so anything that converter does to the other APIs' responses
     * does not apply here.
     */
    QiniuTokenApi provideQiniuService(OkHttpClient client) {
        // The cache is still consulted first, so once this proxy is built, the plain converter
        // stays in use for every later QiniuTokenApi caller.
        QiniuTokenApi service = getReferenceInstance(QiniuTokenApi.class);
        if (service == null) {
            // GsonConverterFactory.create() makes a new factory around a default Gson each time
            // this branch runs. Nothing is shared with the converterGson used elsewhere.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(ServiceConfig.getAppUrl() + "/qiniu/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .build();
            service = retrofit.create(QiniuTokenApi.class);
            weakReferenceInstance(service, QiniuTokenApi.class);
        }
        return service;
    }

    /**
     * Like provideQiniuService, it takes no converter and parses IpApi responses with a default
     * GsonConverterFactory.
     */
    IpApi provideToolsService(OkHttpClient client) {
        IpApi service = getReferenceInstance(IpApi.class);
        if (service == null) {
            // concat is called on the URL that getKernelUrl() returns. A null there throws
            // NullPointerException at this point, whereas the + joins elsewhere would turn null
            // into the text "null".
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(ServiceConfig.getKernelUrl().concat("/tools/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .build();
            service = retrofit.create(IpApi.class);
            weakReferenceInstance(service, IpApi.class);
        }
        return service;
    }
    /**
     * The third provider without a converter parameter. Its base joins HostConfig's dynamic host
     * and path as host/path/, the same way provideCompoundService does.
     */
    MarkerApi provideDynamicService(OkHttpClient client) {
        MarkerApi service = getReferenceInstance(MarkerApi.class);
        if (service == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(HostConfig.getDynamicHost() + "/" + HostConfig.getDynamicPath() + "/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .build();
            service = retrofit.create(MarkerApi.class);
            weakReferenceInstance(service, MarkerApi.class);
        }
        return service;
    }

    /** 订单信息接口 **/
    OrderApi provideOrderService(OkHttpClient client, ConverterFactory converterGson) {
        // OrderApi lives under "/order/". OrderListApi below uses "/myorder/" and is cached
        // separately.
        OrderApi service = getReferenceInstance(OrderApi.class);
        if (service == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(ServiceConfig.getAppUrl() + "/order/")
                    .addConverterFactory(converterGson)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .build();
            service = retrofit.create(OrderApi.class);
            weakReferenceInstance(service, OrderApi.class);
        }
        return service;
    }


    // 我的订单
    OrderListApi provideMyOrderService(OkHttpClient client, ConverterFactory converterGson) {
        // The "/myorder/" segment keeps OrderListApi endpoints apart from OrderApi's, even where
        // their relative paths coincide.
        OrderListApi service = getReferenceInstance(OrderListApi.class);
        if (service == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(ServiceConfig.getAppUrl() + "/myorder/")
                    .addConverterFactory(converterGson)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .build();
            service = retrofit.create(OrderListApi.class);
            weakReferenceInstance(service, OrderListApi.class);
        }
        return service;
    }
//分享
    ShareApi provideUmpShareService(OkHttpClient client, ConverterFactory converterGson) {
        // The base has two segments, "/ump/share/", and ShareApi's relative endpoints resolve
        // beneath both.
        ShareApi service = getReferenceInstance(ShareApi.class);
        if (service == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(ServiceConfig.getAppUrl() + "/ump/share/")
                    .addConverterFactory(converterGson)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .build();
            service = retrofit.create(ShareApi.class);
            weakReferenceInstance(service, ShareApi.class);
        }
        return service;
    }

//提现
    DrawCashApi provideDrawCashService(OkHttpClient client, ConverterFactory converterGson) {
        // DrawCashApi is built and cached the same way as WalletApi, on the same app URL, but
        // under "/drawcash/" and its own key.
        DrawCashApi service = getReferenceInstance(DrawCashApi.class);
        if (service == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(ServiceConfig.getAppUrl() + "/drawcash/")
                    .addConverterFactory(converterGson)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .build();
            service = retrofit.create(DrawCashApi.class);
            weakReferenceInstance(service, DrawCashApi.class);
        }
        return service;
    }
    // 电梯
    ElevatorApi provideLiftService(OkHttpClient client, ConverterFactory converterGson) {
        // ElevatorApi sits under "/lift/" on the app URL. The client passed on the building call
        // serves all later lift requests.
        ElevatorApi service = getReferenceInstance(ElevatorApi.class);
        if (service == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(ServiceConfig.getAppUrl() + "/lift/")
                    .addConverterFactory(converterGson)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .build();
            service = retrofit.create(ElevatorApi.class);
            weakReferenceInstance(service, ElevatorApi.class);
        }
        return service;
    }
    RoomApi provideWyuserService(OkHttpClient client, ConverterFactory converterGson) {
        // RoomApi sits under "/wyuser/" on the switch app URL, not on the app URL most
        // neighbouring providers use.
        RoomApi service = getReferenceInstance(RoomApi.class);
        if (service == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(ServiceConfig.getSwitchAppUrl() + "/wyuser/")
                    .addConverterFactory(converterGson)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .build();
            service = retrofit.create(RoomApi.class);
            weakReferenceInstance(service, RoomApi.class);
        }
        return service;
    }
    // 停车场
    VisitingCarApi provideParkService(OkHttpClient client, ConverterFactory converterGson) {
        // The second getPropertyUrl() provider. Its "/park/" base is built and cached
        // independently of ParkingApi's "/yihaoApp/" one.
        VisitingCarApi service = getReferenceInstance(VisitingCarApi.class);
        if (service == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(ServiceConfig.getPropertyUrl() + "/park/")
                    .addConverterFactory(converterGson)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .build();
            service = retrofit.create(VisitingCarApi.class);
            weakReferenceInstance(service, VisitingCarApi.class);
        }
        return service;
    }
    /**
     * Host and path come from different classes, ServiceConfig.getHomeHost() and
     * HostConfig.getHomePath(), and are joined as host/path/.
     */
    MobileQueryApi provideHomeService(OkHttpClient client, ConverterFactory converterGson) {
        MobileQueryApi service = getReferenceInstance(MobileQueryApi.class);
        if (service == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(ServiceConfig.getHomeHost() + "/" + HostConfig.getHomePath() + "/")
                    .addConverterFactory(converterGson)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .build();
            service = retrofit.create(MobileQueryApi.class);
            weakReferenceInstance(service, MobileQueryApi.class);
        }
        return service;
    }
//周边优惠
    AroundCouponApi provideAroundCouponService(OkHttpClient client, ConverterFactory converterGson) {
        // AroundCouponApi uses "/aroundCoupon/". CouponReceiveApi, next, uses "/aroundCouponNew/",
        // a different segment and a different key.
        AroundCouponApi service = getReferenceInstance(AroundCouponApi.class);
        if (service == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(ServiceConfig.getAppUrl() + "/aroundCoupon/")
                    .addConverterFactory(converterGson)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .build();
            service = retrofit.create(AroundCouponApi.class);
            weakReferenceInstance(service, AroundCouponApi.class);
        }
        return service;
    }
    CouponReceiveApi provideAroundCouponNewService(OkHttpClient client, ConverterFactory converterGson) {
        // This base is a sibling segment of AroundCouponApi's, not nested under it, because each
        // provider starts fresh from getAppUrl().
        CouponReceiveApi service = getReferenceInstance(CouponReceiveApi.class);
        if (service == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(ServiceConfig.getAppUrl() + "/aroundCouponNew/")
                    .addConverterFactory(converterGson)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .build();
            service = retrofit.create(CouponReceiveApi.class);
            weakReferenceInstance(service, CouponReceiveApi.class);
        }
        return service;
    }
    /**
     * Public provider for ActivityApi on "/hiplayActivity/". RedPacketApi is the type that
     * provideActivityService returns.
     */
    public ActivityApi provideHiplayActivityService(OkHttpClient client, ConverterFactory converterGson) {
        ActivityApi service = getReferenceInstance(ActivityApi.class);
        if (service == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(ServiceConfig.getAppUrl() + "/hiplayActivity/")
                    .addConverterFactory(converterGson)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .build();
            service = retrofit.create(ActivityApi.class);
            weakReferenceInstance(service, ActivityApi.class);
        }
        return service;
    }
    /**
     * Returns PhoneBookApi on the "/lifeService/" path of the app URL, cached under
     * PhoneBookApi.class.
     */
    PhoneBookApi provideLifeService(OkHttpClient client, ConverterFactory converterGson) {
        PhoneBookApi service = getReferenceInstance(PhoneBookApi.class);
        if (service == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(ServiceConfig.getAppUrl() + "/lifeService/")
                    .addConverterFactory(converterGson)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .build();
            service = retrofit.create(PhoneBookApi.class);
            weakReferenceInstance(service, PhoneBookApi.class);
        }
        return service;
    }
    //资讯头条
    HeadLineApi provideHeadLineService(OkHttpClient client, ConverterFactory converterGson) {
        // HeadLineApi is built under "/headline/" on the app URL, and only on a null lookup.
        HeadLineApi service = getReferenceInstance(HeadLineApi.class);
        if (service == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(ServiceConfig.getAppUrl() + "/headline/")
                    .addConverterFactory(converterGson)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .build();
            service = retrofit.create(HeadLineApi.class);
            weakReferenceInstance(service, HeadLineApi.class);
        }
        return service;
    }
    //访客
    VisitorCarApi provideVisitorService(OkHttpClient client, ConverterFactory converterGson) {
        // The only provider built on getLifeUrl(); VisitorCarApi endpoints sit under "/visitor/".
        VisitorCarApi service = getReferenceInstance(VisitorCarApi.class);
        if (service == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(ServiceConfig.getLifeUrl() + "/visitor/")
                    .addConverterFactory(converterGson)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .build();
            service = retrofit.create(VisitorCarApi.class);
            weakReferenceInstance(service, VisitorCarApi.class);
        }
        return service;
    }
    /**
     * The base mixes ServiceConfig.getDoorStatisticHost() with HostConfig.getDoorStatisticPath(),
     * joined as host/path/ in the same way as provideHomeService.
     */
    DoorApi provideVisitorPassService(OkHttpClient client, ConverterFactory converterGson) {
        DoorApi service = getReferenceInstance(DoorApi.class);
        if (service == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(ServiceConfig.getDoorStatisticHost() + "/" + HostConfig.getDoorStatisticPath() + "/")
                    .addConverterFactory(converterGson)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .build();
            service = retrofit.create(DoorApi.class);
            weakReferenceInstance(service, DoorApi.class);
        }
        return service;
    }
    /**
     * DoorVoiceApi sits under "/doorsystem/" on the switch app URL and is cached apart from
     * DoorAccessApi and DoorApi.
     */
    DoorVoiceApi provideDoorSystemService(OkHttpClient client, ConverterFactory converterGson) {
        DoorVoiceApi service = getReferenceInstance(DoorVoiceApi.class);
        if (service == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(ServiceConfig.getSwitchAppUrl() + "/doorsystem/")
                    .addConverterFactory(converterGson)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .build();
            service = retrofit.create(DoorVoiceApi.class);
            weakReferenceInstance(service, DoorVoiceApi.class);
        }
        return service;
    }

    /**
     * ParkLockApi uses the app URL, not the property URL that ParkingApi and VisitingCarApi are
     * built on.
     */
    ParkLockApi provideParkingLockService(OkHttpClient client, ConverterFactory converterGson) {
        ParkLockApi service = getReferenceInstance(ParkLockApi.class);
        if (service == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(ServiceConfig.getAppUrl() + "/parkinglock/")
                    .addConverterFactory(converterGson)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .build();
            service = retrofit.create(ParkLockApi.class);
            weakReferenceInstance(service, ParkLockApi.class);
        }
        return service;
    }


    /** react-native 后台控制接口 **/
    NativeService provideNativeService(GsonConverterFactory2 gsonConverterFactory) {
        // The client is created and configured before the cache lookup, so each call builds one.
        // It is attached only when no NativeService is cached; on a cache hit it goes unused.
        OkHttpClient client = new OkHttpClient();
        // In OkHttp 2 the arguments are the maximum idle connections and the keep-alive time in
        // milliseconds (OkHttp 2.7 rejects 0). With no idle connection kept, requests made through
        // this client do not reuse connections.
        client.setConnectionPool(new ConnectionPool(0, 1));
        // These timeouts apply only to this private client. The client passed into the other
        // providers is not touched by anything in this method.
        client.setReadTimeout(5, TimeUnit.SECONDS);
        client.setWriteTimeout(5, TimeUnit.SECONDS);
        client.setConnectTimeout(10, TimeUnit.SECONDS);
        // Added to interceptors() rather than networkInterceptors(). As an OkHttp application
        // interceptor, RequestInterceptor runs once per call, outside retry and redirect handling.
        client.interceptors().add(new RequestInterceptor());
        // NativeService is still cached under its Class. The client and GsonConverterFactory2 from
        // the building call stay in use for every later caller.
        NativeService service = getReferenceInstance(NativeService.class);
        if (service == null) {
            // Order between the two factory calls does not matter, because call adapter factories
            // and converter factories are kept in separate lists. GsonConverterFactory2 stands in
            // for ConverterFactory here.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(ServiceConfig.getHostBaseUrl() + "/")
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(gsonConverterFactory)
                    .client(client)
                    .build();
            service = retrofit.create(NativeService.class);
            weakReferenceInstance(service, NativeService.class);
        }
        return service;
    }

    NativeAoitService provideNativeAoitService(GsonConverterFactory2 gsonConverterFactory) {
        // Same private client setup as provideNativeService, repeated here. Each react-native
        // service therefore gets its own client and connection pool.
        OkHttpClient client = new OkHttpClient();
        client.setConnectionPool(new ConnectionPool(0, 1));
        client.setReadTimeout(5, TimeUnit.SECONDS);
        client.setWriteTimeout(5, TimeUnit.SECONDS);
        client.setConnectTimeout(10, TimeUnit.SECONDS);
        client.interceptors().add(new RequestInterceptor());
        // Only the base URL differs from provideNativeService: it uses HostConfig.getAoitUrl()
        // instead of ServiceConfig.getHostBaseUrl().
        NativeAoitService service = getReferenceInstance(NativeAoitService.class);
        if (service == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(HostConfig.getAoitUrl() + "/")
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(gsonConverterFactory)
                    .client(client)
                    .build();
            service = retrofit.create(NativeAoitService.class);
            weakReferenceInstance(service, NativeAoitService.class);
        }
        return service;
    }

    // Not cached: builds a new instance on every call
    public LatestConfigApi provideConfigService(OkHttpClient client, ConverterFactory converterGson) {
            // With no cache, every call reads the current getAppUrl() and uses that call's client
            // and converter. A URL change takes effect on the very next call, at the cost of a new
            // Retrofit each time.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(ServiceConfig.getAppUrl() + "/config/")
                    .addConverterFactory(converterGson)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .build();
        // The returned proxy is not registered anywhere, so two calls yield two distinct
        // LatestConfigApi objects.
        return retrofit.create(LatestConfigApi.class);
    }


    /**
     * PayPasswordApi is the only interface built on ServiceConfig.getBaseUrl(), under "/control/".
     */
    public PayPasswordApi provideControlService(OkHttpClient client, ConverterFactory converterGson) {
        PayPasswordApi service = getReferenceInstance(PayPasswordApi.class);
        if (service == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(ServiceConfig.getBaseUrl() + "/control/")
                    .addConverterFactory(converterGson)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .build();
            service = retrofit.create(PayPasswordApi.class);
            weakReferenceInstance(service, PayPasswordApi.class);
        }
        return service;
    }


    /**
     * LetterBoxApi sits under "/mailboxes/" on the switch app URL, read once when its proxy is
     * first built.
     */
    LetterBoxApi provideMailboxService(OkHttpClient client, ConverterFactory converterGson) {
        LetterBoxApi service = getReferenceInstance(LetterBoxApi.class);
        if (service == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(ServiceConfig.getSwitchAppUrl() + "/mailboxes/")
                    .addConverterFactory(converterGson)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .build();
            service = retrofit.create(LetterBoxApi.class);
            weakReferenceInstance(service, LetterBoxApi.class);
        }
        return service;
    }

    /**
     * CommonProblemApi sits under "/advisory/" on the app URL and is cached under its own Class.
     */
    CommonProblemApi provideAdvisoryService(OkHttpClient client, ConverterFactory converterGson) {
        CommonProblemApi service = getReferenceInstance(CommonProblemApi.class);
        if (service == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(ServiceConfig.getAppUrl() + "/advisory/")
                    .addConverterFactory(converterGson)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .build();
            service = retrofit.create(CommonProblemApi.class);
            weakReferenceInstance(service, CommonProblemApi.class);
        }
        return service;
    }


    /**
     * GatewayApi nests under "/wygl/feibit/" on the switch app URL, so it shares the /wygl/ prefix
     * with CommunityApi without sharing its proxy.
     */
    GatewayApi provideFeibitService(OkHttpClient client, ConverterFactory converterGson) {
        GatewayApi service = getReferenceInstance(GatewayApi.class);
        if (service == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(ServiceConfig.getSwitchAppUrl() + "/wygl/feibit/")
                    .addConverterFactory(converterGson)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .build();
            service = retrofit.create(GatewayApi.class);
            weakReferenceInstance(service, GatewayApi.class);
        }
        return service;
    }

    /**
     * Only the host comes from config, and the rest of the path is fixed here. Rent endpoints move
     * host with HostConfig.getRentHost(), but their path prefix changes only by editing this
     * string.
     */
    RentHouseApi provideRentCommunityService(OkHttpClient client, ConverterFactory converterGson) {
        RentHouseApi service = getReferenceInstance(RentHouseApi.class);
        if (service == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(HostConfig.getRentHost() + "/yihao01-ecommunity-api/outapi/app/rent/community/")
                    .addConverterFactory(converterGson)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .build();
            service = retrofit.create(RentHouseApi.class);
            weakReferenceInstance(service, RentHouseApi.class);
        }
        return service;
    }


}
