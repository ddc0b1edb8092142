// Stands in for the XiongMai FunSDK (com.lib.funsdk, not served; its native libraries are not built here): the "ModifyPassword" command.
package com.lib.funsdk.support.config;

public class ModifyPassword extends BaseConfig {
    public static final String CONFIG_NAME = "ModifyPassword";

    public String PassWord;
    public String NewPassWord;
    public String UserName = "admin";

    @Override
    public String getConfigName() {
        return CONFIG_NAME;
    }
}
