// Stands in for the Gwell P2P SDK's account calls (com.p2p.core.P2PSpecial, not served): hands them to the SDK's HTTP client that is in the tree (com.cydara.http.HttpMethods).
package com.p2p.core.P2PSpecial;

import com.cydara.http.HttpMethods;
import com.cydara.subscribers.SubscriberListener;

public class HttpSend {
    private static final HttpSend INSTANCE = new HttpSend();

    public static HttpSend getInstance() {
        return INSTANCE;
    }

    public void login(String userName, String password, SubscriberListener listener) {
        HttpMethods.getInstance().login(userName, password, listener);
    }

    public void checkAccountExist(String account, SubscriberListener listener) {
        HttpMethods.getInstance().getAccountExist(account, listener);
    }

    /** As the doorbell service calls it: a flag, the account, then the passwords fifth and sixth; the flag is not sent. */
    public void register(String flag, String account, String nickName, String email, String password,
                         String rePassword, String city, String vKey, SubscriberListener listener) {
        HttpMethods.getInstance().register(account, nickName, "", email, password, rePassword, city, vKey, listener);
    }
}
