/*
 * Holds integer codes shared by the gateway classes. HubBindStatus.getBindStatus returns the
 * BindStatus values, and HubUpgradeNotifier takes the Upgrade values as the upgrade state it
 * broadcasts.
 */
package com.zenlavex.homemate.model.gateway;

public class HubConstant {

    public static class BindStatus {

        /**
         * 全新的
         */
        public static final int NEW = 0;
        /**
         * 已绑定别的用户
         */
        public static final int OTHER_ACCOUNT = 1;
        /**
         * 已绑定别的家庭
         */
        public static final int OTHER_FAMILY = 2;
        /**
         * 家庭未绑定
         */
        public static final int FAMILY_NOT_BOUND = 3;
        /**
         * 已被自己添加
         */
        public static final int ADDED_BY_MYSELF = 4;
        /**
         * 其他错误
         */
        public static final int OTHER = 5;

    }

    /**
     * UPGRADING is 0, the same number as BindStatus.NEW, so the two sets are separate and their
     * values must not be compared with each other.
     */
    public static class Upgrade {
        /**
         * 升级中
         */
        public static final int UPGRADING = 0;
        /**
         * 完成
         */
        public static final int FINISH = 1;

    }

}
