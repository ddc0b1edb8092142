// Stands in for the Linphone app library's LinphonePreferences (org.linphone, not served): keeps the settings in memory; accounts saved here never register.
package org.linphone;

import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps accounts and video settings in memory in one shared instance, where the Linphone app's
 * version stores them in the core's configuration; nothing set here reaches the core.
 */
public class LinphonePreferences {
    private static final LinphonePreferences INSTANCE = new LinphonePreferences();

    private static class Account {
        String username;
        String password;
        String domain;
        String displayName;
        String contactParameters;
        String expires;
        LinphoneAddress.TransportType transport = LinphoneAddress.TransportType.LinphoneTransportUdp;
    }

    private final List<Account> accounts = new ArrayList<>();
    private int defaultAccount;
    private boolean videoEnabled;
    private boolean initiateVideoCall;
    private boolean echoCancellation;
    private String videoPreset;

    public static LinphonePreferences instance() {
        return INSTANCE;
    }

    public int getAccountCount() {
        return accounts.size();
    }

    public void deleteAccount(int n) {
        accounts.remove(n);
    }

    public void setDefaultAccount(int n) {
        defaultAccount = n;
    }

    public String getAccountUsername(int n) {
        return accounts.get(n).username;
    }

    public String getAccountDomain(int n) {
        return accounts.get(n).domain;
    }

    public LinphoneAddress.TransportType getAccountTransport(int n) {
        return accounts.get(n).transport;
    }

    public void setAccountDisplayName(int n, String displayName) {
        if (n < accounts.size()) {
            accounts.get(n).displayName = displayName;
        }
    }

    public boolean isVideoEnabled() {
        return videoEnabled;
    }

    public void enableVideo(boolean enable) {
        videoEnabled = enable;
    }

    public void setInitiateVideoCall(boolean initiate) {
        initiateVideoCall = initiate;
    }

    public boolean shouldAutomaticallyAcceptVideoRequests() {
        return videoEnabled;
    }

    public void setEchoCancellation(boolean enable) {
        echoCancellation = enable;
    }

    public void setVideoPreset(String preset) {
        videoPreset = preset;
    }

    public boolean isProvisioningLoginViewEnabled() {
        return false;
    }

    public boolean isPushNotificationEnabled() {
        return false;
    }

    public String getPushNotificationRegistrationID() {
        return null;
    }

    public static class AccountBuilder {
        private final Account account = new Account();

        /**
         * The core argument is ignored.
         */
        public AccountBuilder(LinphoneCore lc) {
        }

        public AccountBuilder setUsername(String username) {
            account.username = username;
            return this;
        }

        public AccountBuilder setPassword(String password) {
            account.password = password;
            return this;
        }

        public AccountBuilder setDomain(String domain) {
            account.domain = domain;
            return this;
        }

        public AccountBuilder setContactParameters(String contactParameters) {
            account.contactParameters = contactParameters;
            return this;
        }

        public AccountBuilder setTransport(LinphoneAddress.TransportType transport) {
            account.transport = transport;
            return this;
        }

        public AccountBuilder setExpires(String expires) {
            account.expires = expires;
            return this;
        }

        /**
         * Only appends the account to the shared list; the Linphone app's builder creates a proxy
         * configuration and credentials in the core, so nothing registers here.
         */
        public void saveNewAccount() throws LinphoneCoreException {
            INSTANCE.accounts.add(account);
        }
    }
}
