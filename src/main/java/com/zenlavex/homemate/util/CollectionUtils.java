package com.zenlavex.homemate.util;

import com.zenlavex.homemate.bo.Account;
import com.zenlavex.homemate.bo.AppNaviTab;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.bo.Linkage;
import com.zenlavex.homemate.bo.LinkageCondition;
import com.zenlavex.homemate.bo.MessageSecurity;
import com.zenlavex.homemate.model.login.FamilyLoginListener;
import com.zenlavex.search.model.GatewayInfo2;
import java.util.List;
import java.util.Set;
import org.apache.mina.util.ConcurrentHashSet;

public class CollectionUtils {
    public static boolean isEmpty(List<Account> list) {
        return false;
    }

    public static boolean isEmpty(List<AppNaviTab> list) {
        return false;
    }

    public static boolean isEmpty(List<Device> list) {
        return false;
    }

    public static boolean isEmpty(List<Family> list) {
        return false;
    }

    public static boolean isEmpty(List<Linkage> list) {
        return false;
    }

    public static boolean isEmpty(List<LinkageCondition> list) {
        return false;
    }

    public static boolean isEmpty(List<GatewayInfo2> list) {
        return false;
    }

    public static boolean isEmpty(List<Object> list) {
        return false;
    }

    public static boolean isEmpty(List<String> list) {
        return false;
    }

    public static boolean isNotEmpty(List<com.zenlavex.gateway.model.GatewayInfo2> list) {
        return false;
    }

    public static boolean isNotEmpty(List<Device> list) {
        return false;
    }

    public static boolean isNotEmpty(List<Family> list) {
        return false;
    }

    public static boolean isNotEmpty(List<MessageSecurity> list) {
        return false;
    }

    public static boolean isNotEmpty(List<GatewayInfo2> list) {
        return false;
    }

    public static boolean isNotEmpty(List<Object> list) {
        return false;
    }

    public static boolean isNotEmpty(Set<Object> set) {
        return false;
    }

    public static boolean isNotEmpty(ConcurrentHashSet<FamilyLoginListener> concurrentHashSet) {
        return false;
    }

    public static boolean isNotEmpty(ConcurrentHashSet<Object> concurrentHashSet) {
        return false;
    }
}
