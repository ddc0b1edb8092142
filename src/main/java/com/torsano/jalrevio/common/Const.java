/*
 * Collects the app's shared constants: server and business result codes, request field and
 * upload-type names, approval and house-role codes, broadcast actions, message, order and payment
 * status strings, sort and promotion codes, layout ratios and refresh tuning values. Most members
 * are compile-time constants that other classes read directly, while the four layout ratios are
 * mutable statics. The only behaviour is in the two directory helpers, which build a path under
 * AppUserDir and create that folder on demand.
 */
package com.torsano.jalrevio.common;

import android.os.Environment;

import java.io.File;

public class Const {
    /**
     * Response codes are kept as strings while the business codes below are ints, so each must be
     * compared against a value of the same type: "200".equals(code) matches, but a comparison with
     * the int 200 never would.
     */
    public static final String API_CODE_SUCCESS = "200";
    public static final String API_CODE_UNAUTH = "403";
    public static final int OKCODE = 22000;
    public static final int NO_DATA_CODE = 24041;
    public static final int NO_DATA_CODE_CAR = 24127;
    public static final int wait_audit_RentCode = 24120;
    public static final int UserHeaderSize = 200;

    public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
    public static final String SCHEME_OUT = "com.yihaoshequ";

    public static final Integer THIRD_APP_ID = 10000;
    /**
     * The page paths end in "?", so query parameters go straight after them, e.g. HOME_SQ_HOST +
     * HOME_SQ_SOCIAL_SERVICE + "a=1" gives a full URL carrying one parameter.
     */
    public static final String HOME_SQ_HOST = "http://community.example/weixin/Community";
    public static final String HOME_SQ_SMART_GCD = "/sqdj.aspx?";
    public static final String HOME_SQ_SOCIAL_SERVICE = "/sqfw.aspx?";

    public static final short ACCOUNT_STATE_BLACK = 0; //黑名单
    public static final short ACCOUNT_STATE_REGISTED = 1;  //已注册
    public static final short ACCOUNT_STATE_NONE = 2;


    public static final String UPLOAD_TOKEN_BIZ_COMMON = "common";
    public static final String UPLOAD_TOKEN_BIZ_COMMONIMAYJ = "commonImgyj";

    public static final String UPLOAD_TOKEN_BIZ_VIDEO = "video";
    public static final String UPLOAD_TOKEN_BIZ_PARKIMG = "parkImg";
    public static final String UPLOAD_TOKEN_BIZ_EVALUATE = "evaluate";

    public static final String FIELD_TID = "ttid";
    public static final String FIELD_VERSION = "v";
    public static final String SignField = "sign";

    public static final String THIRD_BAOYU_ACCOUNT = "account";
    public static final String THIRD_BAOYU_PASSWORD = "password";
    public static final String TID_ANDROID = "1";

    /**
     * These business codes (102 to 105) lie outside the decision codes 0, 1, 2 and 40 below, so
     * one int can carry either set without two meanings sharing a number.
     */
    public static final int AUTH_APPROVAL_BUSINESS_CANCER_PRIORITY = 103;
    public static final int AUTH_APPROVAL_BUSINESS_VIDEOPHONE_PRIORITY = 102;
    public static final int AUTH_APPROVAL_BUSINESS_MYSELF = 104;

    public static final int AUTH_APPROVAL_BUSINESS_DELETE = 0; //不需要审批
    public static final int AUTH_APPROVAL_BUSINESS_ALLOW = 1; //同意
    public static final int AUTH_APPROVAL_BUSINESS_REFUSE = 2; //拒绝
    public static final int AUTH_APPROVAL_BUSINESS_UNDO = 40; //未操作

    /**
     * The values 1, 3 and 5 equal HOUSE_STATUS_WAIT_OWNER, HOUSE_STATUS_WAIT_MANAGER and
     * HOUSE_STATUS_APPLY_SUCCESSED, so a status compares equal under either name.
     */
    public static final int AUTH_APPROVAL_OWNER = 1; //待业主审批
    public static final int AUTH_APPROVAL_MANAGER = 3; //待管家审批
    public static final int AUTH_APPROVAL_OK = 5; //完全审核通过

    /**
     * 13, 14 and 15 also equal AUTH_MYHOUSE_IS_STAFF, AUTH_MYHOUSE_IS_POLICE_RENDER and
     * AUTH_MYHOUSE_IS_POLICE_FAMILY, so which meaning applies depends on the field being compared.
     */
    public static final int AUTH_APPROVAL_OWNER_SUBMIT = 13; //有待业主提交的认证资料
    public static final int AUTH_APPROVAL_POLIC_RENDER= 14; //  待认证人申请

    public static final int AUTH_APPROVAL_POLIC_FAMILY = 15; // 待家庭成员申请

    public static final int AUTH_APPROVAL_MODIFY_TIME = 105;
    /**
     * Not a compile-time constant, so it is computed from the external storage path when the class
     * initializes; Java inlines the literal constants above, and reading only those does not
     * trigger that. The trailing slash lets subfolder names be appended directly.
     */
    public static final String AppUserDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/torsano/";

    public static final String VOICE_ICON_STATUS = "voice_icon_status";

    /**
     * Returns AppUserDir + "crop/" with its trailing slash, so a caller appends a file name
     * directly. The path is returned whether or not mkdirs succeeds, so the result alone does not
     * show that the folder exists.
     */
    public static String getCropedImageDir() {
        String dir = AppUserDir + "crop/";
        File file = new File(dir);
        // isDirectory is also false when a plain file has this name; mkdirs then fails and nothing
        // is created.
        if (!file.isDirectory()) {
            file.mkdirs();
        }
        return dir;
    }

    /**
     * Same steps as getCropedImageDir, for the "imgcache/" subfolder.
     */
    public static String getCacheImageDir() {
        String dir = AppUserDir + "imgcache/";
        File file = new File(dir);
        if (!file.isDirectory()) {
            file.mkdirs();
        }
        return dir;
    }

    /**
     * Key and value of one query pair, giving "type=activitylist" when joined with "=".
     */
    public static final String SHARE_HI_HTML_KEY = "type";
    public static final String SHARE_HI_HTML_VALUE = "activitylist";

    public static final String NET_IP = "net_ip";

    public static final String SERVICE_BASE = "base";
    public static final String SERVICE_PROPERTY = "property";
    public static final String SERVICE_LIFE = "life";
    public static final String SERVICE_SHOP = "shop";

    /**
     * Role codes run 1 to 9, then 12 to 15, then 99; no constant here uses 10 or 11.
     */
    public static final short AUTH_MYHOUSE_IS_TENANT = 1; //租户
    public static final short AUTH_MYHOUSE_IS_OWNER = 2; //业主
    public static final short AUTH_MYHOUSE_IS_FAMILY = 3; //家庭成员
    public static final short AUTH_MYHOUSE_IS_PRED_RENTER = 4; //预登记租户
    public static final short AUTH_MYHOUSE_IS_PRED_FAMILY = 5; //预登记家庭成员
    public static final short AUTH_MYHOUSE_IS_RENTER_GET_SMS = 6; //租户申请验证码
    public static final short AUTH_MYHOUSE_IS_FAMILY_GET_SMS = 7; //同住人申请验证码
    public static final short AUTH_MYHOUSE_IS_RENTER_AUTH_WITH_SMS = 8; //租户审请验证码认证中
    public static final short AUTH_MYHOUSE_IS_FAMILY_AUTH_WITH_SMS = 9; //户主审请验证码认证（同住人）
    public static final short AUTH_MYHOUSE_IS_ADMIN = 12; //平台管理员
    public static final short AUTH_MYHOUSE_IS_STAFF = 13; //物业人员
    public static final short AUTH_MYHOUSE_IS_POLICE_RENDER=14; // 公安_待认证人
    public static final short AUTH_MYHOUSE_IS_POLICE_FAMILY=15; // 公安_待申请人
    public static final short AUTH_MYHOUSE_IS_OLD_PHONE = 99; //老手机号登录

    /**
     * Intent action strings; a receiver only gets a broadcast when its filter lists exactly the
     * same string, so sender and receiver must both use these constants.
     */
    public static final String LOADING_CLOSE_ACTION = "talleno.loading.close";
    public static final String GETHOUSE_SUCCESS_ACTION = "talleno.gethouse.success";
    public static final String LOGIN_ACTION = "talleno.login.update";
    public static final String PERMISSION_CHANGE_ACTION = "talleno.permission.change";


    public static final int FAMILY_PAGE_SIZE = 6;

    public static final int GET_ZENLAVEX_ACOUNT_TYPE = 1; //oriVibo 获得oriVibo账号
    public static final int GET_XM_ACOUNT_TYPE = 2;  //oriVibo 获得小米账号
    public static final int GET_GW_ACOUNT_TYPE = 3;  //oriVibo 获得gw账号

    /**
     * Message type codes are strings and are not declared in numeric order: ACTIVITY_MSG is "3"
     * and ORDER_MSG is "4".
     */
    public static final String ALL_MSG = "0";
    public static final String UNIT_MSG = "1";
    public static final String SYSTEM_MSG = "2";
    public static final String ORDER_MSG = "4";
    public static final String ACTIVITY_MSG = "3";
    public static final String FEEDBACK_MSG = "11";
    public static final String ANSWER_MSG = "5";

    /**
     * PAY_COMPLETE and CANCEL_ORDER_STATUS are both "2", and the three status constants below
     * holding "7" are equal as well, so a raw status string cannot tell these apart; only the
     * field it came from does.
     */
    public static final String PAY_COMPLETE = "2"; //已支付
    public static final String PAY_UNCOMPLETE = "0"; //未支付

    public static final String ORDER_STATUS_COMPLETE = "7"; //完成
    public static final String CANCEL_ORDER_STATUS = "2"; //取消
    public static final String FOUNT_ORDER_STATUS_COMPLETE = "7"; //退款完成
    public static final String SURE_RECEVICE_STATUS = "7";

    public static final int HIDE_CODE = 0;
    public static final int SHOW_CODE = 1;

    public static final int SHOP_SIGN = 1;
    public static final int PROPERTY_SIGN = 0;

    public static final String KEY_ELEVATOR_UNIT = "elevator_unit";
    public static final String KEY_ELEVATOR_TEMP = "elevator_temp";
    public static final String KEY_ELEVATOR_USER = "elevator_user";

    public static final String ORDER_TYPE_TAIL = "1";
    public static final String ORDER_TYPE_DEPOSIT = "2";

    /**
     * Not final: assigning a new value at runtime changes it for every later reader.
     */
    public static float BANNER_SIZE_SCALE = 0.533f;
    public static float LIFEITEM_SIZE_SCALE = 0.357f;
    public static float TYPEAD_SIZE_SCALE = 0.333f;
    public static float TYPEAD_SIZE_SCALE_W = 0.68f;

    public static final String KEY_LOGIN_TEL = "login_tel";
    public static final String KEY_START_PAGE = "start_page";

    public static final int PROPERTY_FEE_TYPE_EXPIRE = 2; //已经过期业务类型
    public static final int PROPERTY_FEE_TYPE_NOPAY = 0;  //待缴费业务类型

    public static final String HOST_YIHAOSHEQU_AUTOLOGIN = "yihaoshequ.autoLogin";
    // home域名
    public static final String HOST_HOME_NEARBYSHOPSDETAIL = "home.nearbyShopsDetail";
    public static final String HOST_HOME_NEARBYGOODSDETAIL = "home.nearbyGoodsDetail";
    public static final String HOST_HOME_HOTNEWSPAGE = "home.hotNewsPage";
    public static final String HOST_HOME_SINGLEPAGE = "home.singlePage";
    public static final String HOST_HOME_SHOPGOODSDEATIL = "home.shopGoodsDeatil";
    public static final String HOST_HOME_SHOPGOODSLIST = "home.shopGoodsList";

    public static final String HOST_LIFE_ACTIVITYLIST = "life.activitylist";

    public static final String INDEX_MYWALLET = "index_mywallet.html?xid=";
    public static final String INTO_DETAIL = "intoDetail.html?xid=";
    public static final String SCAN_CODE = "scanCodeList.html?xid=";
    public static final String SEND_PACKET = "sendPacket.html?xid=";
    public static final String SEND_PACKETDETAIL = "sendPacketDetail.html?xid=";

    public static final String SORT_NEARBY = "nearby";
    public static final String SORT_NEW = "new";
    public static final String SORT_ENDTIME = "endTime";
    public static final String SORT_MAXREAD = "maxRead";

    public static final int SORT_TOGE = 1;
    public static final int SORT_SALE = 2;
    public static final int SORT_PRICE = 3;

    public static final int SALE_SPECIAL = 1;
    public static final int SALE_MINUS = 2;
    public static final int SALE_GIFT = 3;
    public static final int SALE_PLAY = 4;


    public static final int CASH_CARD = 1;
    public static final int SALE_CARD = 2;
    public static final int FEEL_CARD = 4;

    public static final String SHOW_ID_CARD_TIPS = "show_id_card_tips";
    public static final String ID_CARD = "id_card";
    /**
     * Multiplying by this turns seconds into milliseconds, e.g. 3 × 1000 = 3000.
     */
    public static final int MillisecondsMultiFactor = 1000;
    public static final int DurationToClose = 800;
    public static final int DurationToCloseHeader = 800;
    public static final float RatioOfHeaderHeightToRefresh = 1.2f;
    public static final float Resistance = 1.7f;
    public static final String FEATURE_COUNT = "feature_count";
    public static final String REPICK_DELAY_TIME_MILIIS = "repick_delay_time_millis";

    //审核完
    public static final int HOUSE_STATUS_APPLY_SUCCESSED=5;
    //待管家审批
    public static final int HOUSE_STATUS_WAIT_MANAGER=3;
    //待业主审批
    public static final int HOUSE_STATUS_WAIT_OWNER=1;

    /**
     * SimpleDateFormat pattern: MM is month and mm minute, HH the 0 to 23 hour.
     */
    public static final String NORMAL_TIME_FORMAT="yyyy-MM-dd HH:mm:ss";

    public static final int APP_REQUIRED_CARDID_CARDIDPIC=1;
    public static final int APP_APPLY_ONLY_NAME=2;
    public static final int APP_APPLY_NAME_OR_SMS=3;
    public static final int APP_APPLY_NAME_OR_PHOTO=4;
    public static final int APP_APPLY_NAME_OR_POLICE=5;

    public static final int SCANER_TYPE=1;
    public static final int INPUT_TYPE=2;
    /**
     * Ordinals are OWN 0, NOTHING 1, WATTING 2; reordering the names changes ordinal() and any
     * comparison based on it.
     */
    public enum HouseStatus{
        OWN,
        NOTHING,
        WATTING
    }

    /**
     * Scene codes are contiguous from 0 to 11.
     */
    public static final int SCENETYPE_DEFAULT = 0;
    public static final int SCENETYPE_LIGHT_ON = 1;
    public static final int SCENETYPE_LIGHT_OFF = 2;
    public static final int SCENETYPE_MEAL = 3;
    public static final int SCENETYPE_METTING = 4;
    public static final int SCENETYPE_LEFT_HOME = 5;
    public static final int SCENETYPE_GET_UP = 6;
    public static final int SCENETYPE_SLEEPING = 7;
    public static final int SCENETYPE_RELEX = 8;
    public static final int SCENETYPE_VIDEO = 9;
    public static final int SCENETYPE_GAME = 10;
    public static final int SCENETYPE_BACK_HOME = 11;

    /**
     * No subject constant uses 4.
     */
    public static final int SUBJECT_SHOOT = 1;
    public static final int SUBJECT_REPAIR = 2;
    public static final int SUBJECT_COMPLAINT = 3;
    public static final int SUBJECT_NEWS = 5;
    public static final int SUBJECT_HOT_LINE = 6;

    public static final int PAY_STATUS_PAYMENT = 1;
    public static final int PAY_STATUS_SHIP = 2;
    public static final int PAY_STATUS_RECEIVE = 3;
    public static final int PAY_STATUS_HISTORY = 4;

    public static final int FOUND_PAY_PAYMENT = 1;
    public static final int FOUND_PAY_FINISH = 2;
    public static final int FOUND_PAY_HISTORY = 3;

    public static final int STATE_LIFT_NONE = 0;
    public static final int STATE_LIFT_WAIT = 1;
    public static final int STATE_LIFT_DOING = 2;

    /**
     * Each step constant is one less than the step in its name, e.g. PROGRESS_STATUS_STEP3 is 2.
     */
    public static final int PROGRESS_STATUS_STEP2 = 1;
    public static final int PROGRESS_STATUS_STEP3 = 2;
    public static final int PROGRESS_STATUS_STEP4 = 3;
}
