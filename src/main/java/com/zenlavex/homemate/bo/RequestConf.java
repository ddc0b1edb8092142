/*
 * Computes how a request is resent: how many times it is sent, how long to wait before resending,
 * and how long to wait on the final attempt. The Command constructor starts from defaults picked
 * by the command's RequestConfig and overrides them by command code. For code 15 it also checks
 * local device status and type through the DAOs, and it finally passes both times through
 * NetworkTimeouts.adjustTimeout. The static factories build the same three values from explicit
 * numbers, clamp invalid ones and apply the same adjustment.
 */
package com.zenlavex.homemate.bo;

import android.text.TextUtils;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.core.NetworkTimeouts;
import com.zenlavex.homemate.core.product.ProductManage;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.dao.DeviceStatusDao;
import com.zenlavex.homemate.model.base.RequestConfig;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求的配置信息。<p>
 * 包含总次数<code>totalCount</code>，与前一次请求之间的等待时长<code>intervalTime</code>，
 * 最后一次请求时长<code>lastTimeoutTime</code>
 */
public class RequestConf implements Serializable {

    /**
     * Both DAOs come from their singletons when each instance is created; only the code 15 branch
     * of the Command constructor reads them, while the code 18 branch calls
     * DeviceDao.getInstance() directly.
     */
    private DeviceStatusDao mDeviceStatusDao = DeviceStatusDao.getInstance();
    private DeviceDao mDeviceDao = DeviceDao.getInstance();

    /**
     * Public fields, left at 0 by the no-argument constructor and by a null Command until a
     * factory or caller fills them.
     */
    public int totalCount;
    public int intervalTime;
    public int lastTimeoutTime;

    public RequestConf() {
    }

    /**
     * @param cmd 包含请求的配置
     */
    public RequestConf(Command cmd) {
        // A null cmd leaves all three fields at 0 and skips the timeout adjustment.
        if (cmd != null) {
            int cmdCode = cmd.getCode();
            RequestConfig config = cmd.getRequestConfig();
            // A command counts as important when its config state is 2, or when state is 0 and
            // target is 1; for example, state 0 with target 2 gets the normal defaults.
            boolean isImportantCmd = config.state == 2
                    || (config.state == 0 && config.target == 1);
            if (isImportantCmd) {
                this.totalCount = 2;
                this.intervalTime = 3500;
                this.lastTimeoutTime = 5000;
            } else {
                // 普通命令的默认配置
                this.totalCount = 2;
                this.intervalTime = 2000;
                this.lastTimeoutTime = 3000;
            }
            /** 特殊命令使用定制的配置 */
            if (cmdCode == 0) {
                // Code 0 keeps two attempts but waits longer: 5000/5000 when important, 3500/3500
                // otherwise.
                totalCount = 2;
                if (isImportantCmd) {
                    intervalTime = 5000;
                    lastTimeoutTime = 5000;
                } else {
                    intervalTime = 3500;
                    lastTimeoutTime = 3500;
                }
            } else if (cmdCode == 4 || cmdCode == 3) {
                totalCount = 1;
                intervalTime = 5500;
                lastTimeoutTime = 7000;
            } else if (cmdCode == 52) {
                totalCount = 1;
                intervalTime = 14000;
                // The final timeout copies intervalTime, so both are 14000 before adjustment.
                lastTimeoutTime = intervalTime;
            } else if (cmdCode == 17) {
                totalCount = 1;
                intervalTime = 14000;
                lastTimeoutTime = intervalTime;
            } else if (cmdCode == 22 || cmdCode == 183) {
                totalCount = 1;
                intervalTime = 40000;
                lastTimeoutTime = 40000;
            } else if (cmdCode == 23 || cmdCode == 24 || cmdCode == 21) {
                totalCount = 1;
                intervalTime = 40000;
                lastTimeoutTime = 40000;
            } else if (cmdCode == 60 || cmdCode == 61) {
                totalCount = 1;
                intervalTime = 7000;
                lastTimeoutTime = 18000;
            } else if (cmdCode == 164 || cmdCode == 165 || cmdCode == 167 || cmdCode == 166) {
                totalCount = 1;
                intervalTime = 7000;
                lastTimeoutTime = 18000;
            } else if (cmdCode == 191 || cmdCode == 192 || cmdCode == 193 || cmdCode == 194
                    || cmdCode == 195 || cmdCode == 196 || cmdCode == 197
                    || cmdCode == 219 || cmdCode == 220 || cmdCode == 221) {
                // Codes 60, 61, 164 to 167 and this group all share one attempt, a 7000 interval
                // and an 18000 final timeout.
                totalCount = 1;
                intervalTime = 7000;
                lastTimeoutTime = 18000;
            } else if (cmdCode == 25) {
                totalCount = 2;
                intervalTime = 3500;
                lastTimeoutTime = 3500;
            } else if (cmdCode == 215) {
                totalCount = 1;
                intervalTime = 15000;
                lastTimeoutTime = 20000;
            } else if (cmdCode == 185) {
                totalCount = 2;
                intervalTime = 7000;
                lastTimeoutTime = 8000;
            } else if (cmdCode == 49 || cmdCode == 68) {
                totalCount = 1;
                intervalTime = 8000;
                lastTimeoutTime = 10000;
            } else if (cmdCode == 15) {
                // Code 15 picks its own defaults, 2/3000/5000 when important or 2/2000/3000
                // otherwise, then may trim them based on the order and the device's local state.
                if (isImportantCmd) {
                    totalCount = 2;
                    intervalTime = 3000;
                    lastTimeoutTime = 5000;
                } else {
                    totalCount = 2;
                    intervalTime = 2000;
                    lastTimeoutTime = 3000;
                }
                JSONObject params = cmd.getParams();
                try {
                    // getString throws JSONException when order is missing; that lands in the
                    // catch below and keeps the code 15 defaults already set.
                    String order = params.getString("order");
                    String deviceId = null;
                    // A missing or JSON-null deviceId stays null, so the check below fails and the
                    // defaults are kept.
                    if (!params.isNull("deviceId")) {
                        deviceId = params.getString("deviceId");
                    }
                    // Only device-specific orders other than scene control are tuned; an empty
                    // order or deviceId skips all tuning.
                    if (!TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(order) && !"scene control".equals(order)) {
                        /** 本地数据验证设备离线 */
                        boolean stopRequest = !mDeviceStatusDao.isOnline(deviceId);
                        // The device record is looked up before the branch is chosen but is read
                        // only by the isVrvAc check.
                        Device device = mDeviceDao.getDevice(deviceId);
                        if (stopRequest) {//是否停止请求
                            /** 本地数据验证设备离线，停止自动重发 */
                            totalCount = 1;
                        } else if ("color control".equals(order) || "color temperature".equals(order) || "move to level".equals(order)) {
                            //颜色、色温、调节亮度不重发
                            totalCount = 1;
                            // These orders are sent once, and intervalTime becomes 5000 or 3000
                            // while lastTimeoutTime keeps its code 15 value; for example, an
                            // important color control ends as 1/5000/5000.
                            if (isImportantCmd) {
                                intervalTime = 5000;
                            } else {
                                intervalTime = 3000;
                            }
                        } else if (ProductManage.isVrvAc(device)) {
                            // totalCount stays at 2 here, so such a device still resends, with
                            // 5000/5000.
                            intervalTime = 5000;
                            lastTimeoutTime = 5000;
                        } else if (!"on".equals(order) && !"off".equals(order) && !"open".equals(order) && !"stop".equals(order) && !"close".equals(order)) {
                            //非开关、开停关指令，设备类型为6时不重发
                            int deviceType = mDeviceDao.getDeviceType(deviceId);
                            // The type is read again from the DAO by id rather than taken from the
                            // device fetched above.
                            if (deviceType == 6) {
                                totalCount = 1;
                            }
                        }
                    }
                } catch (JSONException e) {
                    // On a JSON error only the trace is printed; the request goes on with whatever
                    // values were set before the failure.
                    e.printStackTrace();
                }
            } else if (cmdCode == 69 || cmdCode == 50) {
                totalCount = 2;
                intervalTime = 3500;
                lastTimeoutTime = 5000;
            } else if (cmdCode == 5) {
                totalCount = 2;
                intervalTime = 4000;
                lastTimeoutTime = 5000;
            } else if (cmdCode == 147) {
                totalCount = 1;
                intervalTime = 6000;
                lastTimeoutTime = 6000;
            } else if (cmdCode == 105) {
                totalCount = 1;
                intervalTime = 10000;
                lastTimeoutTime = 10000;
            } else if (cmdCode == 63) {
                // Code 63 sends an important command once with 10000/10000 and a normal one twice
                // with 3000/4000.
                if (isImportantCmd) {
                    totalCount = 1;
                    intervalTime = 10000;
                    lastTimeoutTime = 10000;
                } else {
                    totalCount = 2;
                    intervalTime = 3000;
                    lastTimeoutTime = 4000;
                }
            } else if (cmdCode == 137 || cmdCode == 148) {
                // Same split as code 63.
                if (isImportantCmd) {
                    totalCount = 1;
                    intervalTime = 10000;
                    lastTimeoutTime = 10000;
                } else {
                    totalCount = 2;
                    intervalTime = 3000;
                    lastTimeoutTime = 4000;
                }
            } else if (cmdCode == 198) {
                totalCount = 1;
                intervalTime = 10000;
                lastTimeoutTime = 10000;
            } else if (cmdCode == 238) {
                totalCount = 1;
                intervalTime = 5000;
                lastTimeoutTime = 5000;
            } else if (cmdCode == 128) {
                totalCount = 2;
                intervalTime = 5000;
                lastTimeoutTime = 5000;
            } else if (cmdCode == 18) {
                // optString yields an empty string when deviceId is absent, so the lookup still
                // runs; when no device is found nothing changes.
                String deviceId = cmd.getParams().optString("deviceId");
                Device device = DeviceDao.getInstance().getDevice(deviceId);
                if (device != null) {
                    int deviceType = device.getDeviceType();
                    // Only device type 64 is changed, to 20000/20000; totalCount stays at 2 from
                    // the important/normal defaults.
                    if (deviceType == 64) {
                        intervalTime = 20000;
                        lastTimeoutTime = 20000;
                    }
                }
            }

            // Every non-null Command ends here, so each branch's numbers are raw values that
            // adjustTimeout may still change; totalCount is not adjusted.
            intervalTime = NetworkTimeouts.adjustTimeout(ViHomeApplication.getContext(), intervalTime);
            lastTimeoutTime = NetworkTimeouts.adjustTimeout(ViHomeApplication.getContext(), lastTimeoutTime);
        }
    }

    /**
     * Hub的默认请求配置
     */
    public static RequestConf getHubDefaultRequestConf() {
        // Same numbers as the normal-command defaults in the Command constructor, but routed
        // through getRequestsConf for clamping and adjustment.
        int totalCount = 2, intervalTime = 2000, lastTimeoutTime = 3000;
        return getRequestsConf(totalCount, intervalTime, lastTimeoutTime);
    }

    /**
     * 创建各请求配置的方法
     *
     * @param totalCount      总次数
     * @param intervalTime    与前一次请求的等待时长
     * @param lastTimeoutTime 最后一次请求的超时
     */
    public static RequestConf getRequestsConf(int totalCount,
                                              int intervalTime, int lastTimeoutTime) {
        RequestConf conf = new RequestConf();
        // totalCount is raised to at least 1, so 0 and -3 both become a single attempt.
        conf.totalCount = totalCount < 1 ? 1 : totalCount;
        // A negative interval is replaced by 3500 only when more than one attempt will be made;
        // for example, (1, -1, -1) keeps -1 as the interval and sets the final timeout to 5000
        // before adjustment.
        intervalTime = conf.totalCount > 1 && intervalTime < 0 ? 3500 : intervalTime;
        lastTimeoutTime = lastTimeoutTime < 0 ? 5000 : lastTimeoutTime;
        // Adjustment runs after clamping, so the replacement values 3500 and 5000 are adjusted as
        // well.
        intervalTime = NetworkTimeouts.adjustTimeout(ViHomeApplication.getContext(), intervalTime);
        lastTimeoutTime = NetworkTimeouts.adjustTimeout(ViHomeApplication.getContext(), lastTimeoutTime);
        conf.intervalTime = intervalTime;
        conf.lastTimeoutTime = lastTimeoutTime;
        return conf;
    }

    /**
     * Server的默认请求配置
     */
    public static RequestConf getServerDefaultRequestConf() {
        // These match the important-command defaults of the Command constructor.
        int totalCount = 2;
        int intervalTime = 3500;
        int lastTimeoutTime = 5000;
        return getRequestsConf(totalCount, intervalTime, lastTimeoutTime);
    }

    @Override
    public String toString() {
        return "RequestConf{totalCount=" + totalCount
                + ", intervalTime=" + intervalTime
                + ", lastTimeoutTime=" + lastTimeoutTime
                + "}";
    }

}
