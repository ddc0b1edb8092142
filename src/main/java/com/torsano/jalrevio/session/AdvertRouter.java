/*
 * Turns an advert into navigation: openAdvertWithFlags switches on the advert's two-digit type
 * code. Function codes go through FunctionConfigHelper, and lottery and web codes go through
 * openLottery, openLoggedInUrl and openWebview. Detail and list codes build an Intent carrying ids
 * parsed from the advert, which is started at the end. A null type or an unlisted code opens
 * nothing.
 */
package com.torsano.jalrevio.session;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.torsano.commerce.activities.ProductDetailActivity;
import com.torsano.commerce.activities.ProductListActivity;
import com.torsano.commerce.activities.ShopDetailActivity;
import com.torsano.greendao.FunctionConfig;
import com.torsano.jalrevio.component.account.activity.LogonActivity;
import com.torsano.jalrevio.component.family.activity.HotNewsDetailActivity;
import com.torsano.jalrevio.component.hiplay.activity.ActivityDetailActivity;
import com.torsano.jalrevio.component.life.activity.GoodSaleDetailActivity;
import com.torsano.jalrevio.component.life.activity.GoodStoreDetailActivity;
import com.torsano.jalrevio.component.lottery.activity.LotteryDetailActivity;
import com.torsano.jalrevio.component.shop.activity.CommWebviewActivity;
import com.torsano.jalrevio.component.shop.activity.ShopListActivity;
import com.torsano.jalrevio.common.tools.FunctionConfigHelper;
import com.torsano.jalrevio.models.Function;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.models.WebviewEntity;
import com.torsano.router.model.bean.ModuleAd;

public class AdvertRouter {

    /**
     * 打开广告界面
     */
    public static void openAdvert(Context context, ModuleAd ad) {
        // Adds no NEW_TASK flag to the intents it builds, so the context must be able to start
        // activities without that flag, such as an Activity.
        openAdvertWithFlags(context, ad, false);
    }

    /**
     * newTask affects intents started at the end of this method and the function screens of codes
     * 01/07. Codes 08, 09 and 17 launch through helpers, and 08/09 always use NEW_TASK.
     */
    public static void openAdvertWithFlags(Context context, ModuleAd ad, boolean newTask) {
        Intent intent = null;
        // Returning here matters because a String switch throws NullPointerException on a null
        // value.
        if(ad.getAdvertType()==null) {
            return;
        }
        switch (ad.getAdvertType()){
            case "01":
            case "07":
                FunctionConfig config = new FunctionConfig(ad.getFunctionId());
                Function function = FunctionConfigHelper.getFunctionDefaultConfig(config);
                FunctionConfigHelper.handleFunctionAction(context, function, newTask);
                break;
            case "02":
                intent = new Intent(context, ProductDetailActivity.class);
                intent.putExtra("advertId", ad.getAdvertId());
                // Only the first id of a comma list is used, and the int is turned back into a
                // string for the extra.
                intent.putExtra("productId", parseLeadingId(ad.getProductIds()) + "");
                break;
            case "03":
                intent = new Intent(context, ProductListActivity.class);
                intent.putExtra("advertId", ad.getAdvertId());
                break;
            case "04" :
                intent = new Intent(context, ShopDetailActivity.class);
                intent.putExtra("advertId", ad.getAdvertId());
                intent.putExtra("ShopId", parseLeadingId(ad.getMerchantIds())+"");
                break;
            case "05" :
                intent = new Intent(context, ShopListActivity.class);
                intent.putExtra("advertId", ad.getAdvertId());
                break;
            case "08" : // 摇奖
                openLottery(context, ad.getLinkUrl(), ad.getAdvertName(), ad.getAdvertId()+"");
                break;
            case "09" : // 摇树
                openLoggedInUrl(context, ad.getLinkUrl(), ad.getAdvertName(), ad.getAdvertId() + "");
                break;
            case "14" : // 周边优惠详情
                String productId = ad.getProductIds();
                // An empty id leaves intent null, so nothing starts. A non-empty value is parsed
                // as one integer, so a comma list here throws NumberFormatException; unlike codes
                // 02 and 04, nothing is split.
                if(!TextUtils.isEmpty(productId)){
                    intent = new Intent(context, GoodSaleDetailActivity.class);
                    int idInt = Integer.parseInt(productId);
                    intent.putExtra("aroundCouponId", idInt);
                }
                break;
            case "15" : // 周边店铺详情
                String merchantId = ad.getMerchantIds();
                if(!TextUtils.isEmpty(merchantId)){
                    intent = new Intent(context, GoodStoreDetailActivity.class);
                    int merIdInt = Integer.parseInt(merchantId);
                    intent.putExtra("merchantId", merIdInt);
                }
                break;
            case "16" : { // 嗨啦页详情
                String activityId = ad.getActivityIds();
                if(!TextUtils.isEmpty(activityId)){
                    intent = new Intent(context, ActivityDetailActivity.class);
                    int idInt = Integer.parseInt(activityId);
                    intent.putExtra("extra_activity_id", idInt);
                    intent.putExtra("extra_is_from_hilaylist", true);
                }
                break;
            }
            case "17" : // Web页，广告页
                openWebview(context, "type_single_page", ad.getAdvertId()+"");
                break;
            case "18" : // 头条详情页面
                // The headline id is passed on exactly as getUnitHeadLineId returns it, with no
                // parsing.
                intent = new Intent(context, HotNewsDetailActivity.class);
                intent.putExtra("headlineId", ad.getUnitHeadLineId());
                break;
        }
        // Every intent built in the switch also carries the advert id as a string under "adv_id".
        // Codes launched through helpers do not get this extra.
        if(intent != null) {
            intent.putExtra("adv_id", ad.getAdvertId()+"");
            if (newTask)
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(intent);

        }
    }

    public static void openWebview(Context context, String url, String title) {
        WebviewEntity webview = new WebviewEntity();
        webview.setTitle(title);webview.setUrl(url);
        Intent intent = new Intent(context, CommWebviewActivity.class);
        intent.putExtra("comm_key", webview);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Does nothing for an empty url. A user who is not logged in is sent to LogonActivity, and
     * this method does not open the link afterwards.
     */
    public static void openLoggedInUrl(Context context, String url, String title, String adId) {
        if(!TextUtils.isEmpty(url)) {
            PrefsManager prefs = ServiceModule2.getAppStorage(context);
            if(!prefs.isLogined()) {
                // Open login activity
                Intent open  = new Intent(context, LogonActivity.class);
                open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(open);
            } else {
                prefs.setPreEnterShakeTree(true);
                // Appends the unit id and xid as a query string starting with "?", so url must not
                // already carry a query of its own.
                String lotteryUrl = url + "?unitId="+prefs.getUnitId() + "&xid="+prefs.getXid();
                openLottery(context, lotteryUrl, title, adId);
            }
        }
    }

    /**
     * Always adds NEW_TASK, so it works from contexts that are not activities; this is why codes
     * 08 and 09 ignore newTask.
     */
    public static void openLottery(Context context, String url, String title, String adId) {
        Intent intent = new Intent(context, LotteryDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("URLtype", 2);
        intent.putExtra("LOTTERY_URL", url);
        intent.putExtra("URL_TITLE", title);
        intent.putExtra("URL_ADID", adId);
        intent.putExtra("NEED_LOGIN", false);
        context.startActivity(intent);
    }

    /**
     * Returns the integer before the first comma: "12,34" gives 12 and "7" gives 7. A part that is
     * not numeric throws NumberFormatException.
     */
    public static int parseLeadingId(String idString) {
        String idTargetString = idString;
        if(idString.contains(",")) {
            idTargetString = idString.substring(0, idString.indexOf(","));
        }
        return  Integer.parseInt(idTargetString);
    }
}
