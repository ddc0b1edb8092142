/*
 * Single access point handing out the account, config, home and device API groups, one getter
 * each.
 */
package example.com.smarthome.api;

import example.com.smarthome.base.AccountApi;
import example.com.smarthome.base.ConfigApi;
import example.com.smarthome.base.DeviceApi;
import example.com.smarthome.base.HomeApi;

public interface ApiProvider {

    AccountApi getAccountApi();

    ConfigApi getConfigApi();

    HomeApi getHomeApi();

    DeviceApi getDeviceApi();
}
