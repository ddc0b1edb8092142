/*
 * Tracks page-to-page navigation for statistics. Activity lifecycle callbacks feed one shared
 * handler that stores each page's creation time and the title of the page that was active before
 * it. The handler also pushes the page's node onto the collector's path and, on destroy, sends one
 * page-view log built from that stored pair. Static helpers build slash-separated flag titles from
 * page nodes.
 */
package com.torsano.jalrevio.common.tools.statistic;

import android.app.Activity;

import com.torsano.config.store.ServiceHosts;
import com.torsano.oepay.OEPayActivity;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.models.User;
import com.torsano.statistics.collect.StatisticCollector;

import java.util.HashMap;

/**
 * 记录应用内的Activity的页面流转行为，如需要统计页面时长，可在Activity的onCreate方法中调用
 * {@link ActivityActionHandle#onActivityCreate(Object)}，并在页面销毁时调用
 * {@link ActivityActionHandle#onActivityDestroyed(Object)}
 */
public class ActivityActionHandle {
    //保存所有启动的Activity界面的开始时间，key为Activity，value为启动时的时间戳
    private HashMap<Object, Long> mPageLauncherTime = new HashMap<Object, Long>();
    //保存启动Activity时，当前的Activity，在截取关闭Activity行为后使用该行为提交统计信息
    private HashMap<Object, String> mLastStartActivity = new HashMap<Object, String>();
    //记录当前的Activity界面
    private Object mCurActivity = null;
    /**
     * Configures the shared collector when the singleton is first built, so the first
     * onActivityCreate already has a base node and upload address.
     */
    private ActivityActionHandle() {
        getStaticManager();
    }
    private static ActivityActionHandle sInstance;
    /**
     * Sets the base node to PAGE_OTHER, the upload address as statistic host plus module path
     * joined and ended by slashes, and the current user and unit ids, then returns the collector;
     * every call repeats all four steps, so the ids reflect what is stored at call time.
     */
    public static StatisticCollector getStaticManager(){
        StatisticCollector.getInstance().setBaseNode(Flag.PAGE_OTHER);
        StatisticCollector.getInstance().init(App.getContext(),ServiceHosts.getStatisticHost()+"/"+ServiceHosts.getStatisticModulePath()+"/");
        StatisticCollector.getInstance().setUserId(User.getIns(App.getContext()).getUserId());
        StatisticCollector.getInstance().setUnitId(ServiceModule2.getAppStorage(App.getContext()).getUnitId());
        return StatisticCollector.getInstance();
    }
    /**
     * Lazily creates the one handler; all activities must share it because the maps and the
     * current page are instance state.
     */
    public static ActivityActionHandle getInstance(){
        if (sInstance == null){
            sInstance = new ActivityActionHandle();
        }
        return sInstance;
    }

    /**
     * 在{@link android.app.Activity Activity}的onCreate方法中调用该方法
     *
     * @param activity {@link android.app.Activity Activity}
     */
    public void onActivityCreate(Object activity) {
        //记录当前启动的页面的时间，用于页面流转时关闭页面时提交统计信息
        mPageLauncherTime.put(activity, StatisticCollector.nowSeconds());
        //如果当前有页面正在活跃，则认为该页面为新页面的前一个页面，否则认为之前没有页面在活跃
        if(mCurActivity != null){
            // Checks run in this order, so a page that is both an IMsgProvider and an
            // OEPayActivity is labelled by its page title, a payment page by pay_record/ plus its
            // order id, and any other activity by its window title; this works because the new
            // page's onActivityStart comes after onCreate, so mCurActivity still holds the
            // previous page.
            if(mCurActivity instanceof IMsgProvider){
                mLastStartActivity.put(activity,((IMsgProvider)mCurActivity).getPageTitle());
            }
            else if(mCurActivity instanceof OEPayActivity){
                mLastStartActivity.put(activity,Flag.TYPE_PAYMENT.getFlag()+"/"+((OEPayActivity) mCurActivity).getInnerOrderId());
            }
            else if (mCurActivity instanceof Activity){
                mLastStartActivity.put(activity,(((Activity)mCurActivity)).getTitle().toString());
            }
        }
        //push PageNode
        if(activity instanceof IMsgProvider){
            // Only IMsgProvider pages with a non-null flag and payment pages extend the
            // collector's path; other activities leave it unchanged.
            StatisticCollector.PageNode pageFlag= ((IMsgProvider)activity).getPageFlag();
            if(pageFlag!=null){
                StatisticCollector.getInstance().pushNode(pageFlag);
            }
        }
        else if(activity instanceof OEPayActivity){
            StatisticCollector.getInstance().pushNode(Flag.TYPE_PAYMENT);
        }

    }

    public void onActivityStop(Object activity) {

    }

    /**
     * 记录当前活跃的页面
     *
     * @param activity {@link android.app.Activity Activity}
     */
    public void onActivityStart(Object activity) {
        // Overwritten on every start, so it holds the most recently started page and becomes the
        // predecessor recorded by the next onActivityCreate.
        mCurActivity = activity;
    }

    /**
     * 在{@link android.app.Activity Activity}的onDestroy方法中调用该方法
     *
     * @param activity {@link android.app.Activity Activity}
     */
    public void onActivityDestroyed(Object activity) {
        //处理页面流转统计
        if(activity instanceof IMsgProvider){
            IMsgProvider pageFlagActivity= ((IMsgProvider)activity);
            // Pages with a flag are logged; pages without one, like non-statistic activities
            // below, only drop their stored entries so the maps do not keep the destroyed
            // activity.
            if(pageFlagActivity.getPageFlag() != null){
                submitActionLog(activity, pageFlagActivity.getPageTitle());
            }
            else{
                mLastStartActivity.remove(activity);
                mPageLauncherTime.remove(activity);
            }
        }
        else if(activity instanceof OEPayActivity){
            OEPayActivity payActivity= ((OEPayActivity)activity);
            submitActionLog(activity, Flag.TYPE_PAYMENT.getFlag()+"/"+payActivity.getInnerOrderId());
        }
        else{
            mLastStartActivity.remove(activity);
            mPageLauncherTime.remove(activity);
        }

    }

    public String getLastStartActivity(Object activity) {
        return mLastStartActivity.get(activity);
    }

    /**
     * 应用内部分界面页面流转
     *
     * @param cl             当前的Activity
     * @param curPageTitle   当前的页面
     */
    private void submitActionLog(Object cl, String curPageTitle) {
        // Removes both entries for the page while logging, so each creation yields at most one
        // page view: current title, previous page's title (null if none was active) and the stored
        // creation time.
        StatisticCollector.getInstance().logPageView(curPageTitle,mLastStartActivity.remove(cl),mPageLauncherTime.remove(cl).longValue());

    }

    /*应用内流转选项*/
    public static String createShopFlagTitle(StatisticCollector.PageNode parentPage, StatisticCollector.PageNode type, String detail, String advertId){


        // With parentPage PAGE_LIFE, type TYPE_GOODS_DETAIL, detail 42 and advertId 7 this gives
        // life/detail_42/ad_id=7; with null detail and advertId it gives life/detail.
        StringBuffer titleFlag = new StringBuffer(parentPage.getFlag());
        titleFlag.append("/").append(type.getFlag());
        if(detail != null){
            titleFlag.append("_").append(detail);
        }
        if(advertId != null){
            titleFlag.append("/ad_id=").append(advertId);
        }
        return titleFlag.toString();
    }
    /**
     *  账单页标识
     */
    public static String createStatementFlagTitle(StatisticCollector.PageNode type, StatisticCollector.PageNode bill_type){
         // For example TYPE_STATEMENT with LABEL_BILL gives statement/12.
         return  new StringBuffer(type.getFlag()).append("/").append(bill_type.getFlag()).toString();
    }


}
