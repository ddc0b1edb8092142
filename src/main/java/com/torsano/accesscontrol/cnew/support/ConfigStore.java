/*
 * Stores device configurations per device type and, for each open-mode flag, the device type
 * chosen for it, with an in-memory SparseArray in front of each persisted store. Configurations go
 * through CacheHelper under "config_<type>", and mode types go through the private "torsano"
 * SharedPreferences under "typeOfOpenMode_<flag>". Saving a configuration also updates the mode
 * types for flags 4 and 2.
 */
package com.torsano.accesscontrol.cnew.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import com.torsano.accesscontrol.model.DeviceConfig;
import com.torsano.lib.helper.CacheHelper;

public class ConfigStore {

    private static ConfigStore instance;
    private Context context;

    private SparseArray<DeviceConfig> configCache = new SparseArray<>();
    private SparseArray<Integer> modeCache = new SparseArray<>();
    private SharedPreferences preferences;

    private ConfigStore(Context context){
        this.context = context;
        preferences = this.context.getSharedPreferences("torsano", Context.MODE_PRIVATE);
    }

    public static synchronized ConfigStore getInstance(Context context) {
        if( instance == null ) instance = new ConfigStore(context.getApplicationContext());
        return instance;
    }

    /**
     * 保存设备参数
     * @param config
     */
    public void saveConfig(DeviceConfig config){
        String key = "config_" + config.getDeviceType();
        CacheHelper.getInstance(context).putObject(key, config);
        configCache.put(config.getDeviceType(), config);
        // Each of these bits set on the config makes this type the one used for that flag; for
        // example, type 5 with flag 6 records 5 for both, while flag 2 alone leaves flag 4
        // untouched.
        saveModeType(config, 4);
        saveModeType(config, 2);
    }

    /**
     * 删除参数
     * @param type
     */
    public void deleteConfig(int type){
    	// Mode-type entries that point at this type are left as they are.
    	configCache.remove(type);
    	String key = "config_" + type;
        CacheHelper.getInstance(context).removeObject(key);
    }

    /**
     * 读取设备参数
     * @param type
     * @return
     */
    public DeviceConfig getConfig(int type){
        DeviceConfig config = configCache.get(type); 
        if( config == null ) {
        	String key = "config_" + type;
        	// A disk hit is returned but not put into configCache, so later misses read the store
        	// again; the result is null when nothing was saved.
        	config = (DeviceConfig)CacheHelper.getInstance(context).getObject(key); 
        }
        return config;
    }

    /**
     * 保存开门类型
     * @param config
     * @param flag
     */
    public void saveModeType(DeviceConfig config, int flag){
        if(( config.getFlag() & flag ) > 0 ){
            String key = "typeOfOpenMode_" + flag;
            preferences.edit().putInt(key, config.getDeviceType()).apply();
            modeCache.put(flag, config.getDeviceType());
        }
    }

    /**
     * 获取开门类型
     * @return
     */
    public int getModeType(int flag){
        Integer type = modeCache.get(flag);
        if( type == null ) {
            String key = "typeOfOpenMode_" + flag;
            // Falls back to type 1 when the flag was never saved.
            type = preferences.getInt(key, 1);
        }
        return type;
    }

    /**
     * 调节敏感度
     * @return
     */
    public int getAdjustSensitivity(){
        return toSensitivityValue(preferences.getInt("pref_adjust_sensitivity", 3000));
    }

    public int toSensitivityValue(int progress) {
        // Inverts the slider progress to 6000 minus progress, so the default 3000 gives 3000 and a
        // progress of 1000 gives 5000.
        return 5000 - progress + 1000;
    }

    /**
     * 亮屏开门
     * @return
     */
    public boolean isScreenOpenDoor(){
        return preferences.getBoolean("pref_screen_open_door", true);
    }
}
