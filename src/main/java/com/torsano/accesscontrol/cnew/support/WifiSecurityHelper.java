package com.torsano.accesscontrol.cnew.support;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.util.Log;

/**
 * Converts Wi-Fi security between WifiConfiguration, ScanResult capabilities and a string code "0"
 * to "3" that applySecurity reads back.
 */
public class WifiSecurityHelper {

	// Security types as returned by getConfigSecurityString / getScanSecurityString
	private static final int SECURITY_NONE = 0;
	private static final int SECURITY_WEP = 1;
	private static final int SECURITY_PSK = 2;
	private static final int SECURITY_EAP = 3;
	
	/**
	* Returns the security of a given {@link WifiConfiguration}.
	* The value which is returned *must* be passed to
	* {@link #applySecurity(WifiConfiguration, String, String) applySecurity(...)}
	* as the securityType argument in order to re-create the same network configuration.
	*/
	private static int getConfigSecurityType(WifiConfiguration config) {
		int result;
		// PSK is checked before EAP. With neither set, a config counts as WEP if key 0 is present,
		// otherwise as open.
		if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
			result = SECURITY_PSK;
		} else if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP) ||        
				   config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) { 
			result = SECURITY_EAP;
		} else {
			result = (config.wepKeys[0] != null) ? SECURITY_WEP : SECURITY_NONE;
		}
		return result;
	}
	
	private static int getScanSecurityType(ScanResult scan) {
		int result;
		String capabilities = scan.capabilities;
		// The first match wins in the order WEP, PSK, EAP. For example, "[WPA2-PSK-CCMP][ESS]"
		// gives PSK, which becomes "2".
		if (capabilities.contains("WEP")) {
			result = SECURITY_WEP;
		} else if (capabilities.contains("PSK")) {
			result = SECURITY_PSK;
		} else if (capabilities.contains("EAP")) {
			result = SECURITY_EAP;
		} else {
			result = SECURITY_NONE; 
		}
		return result;
	}
	
	public String getConfigSecurityString(WifiConfiguration config) {
		return String.valueOf(getConfigSecurityType(config));
	}
	
	public String getScanSecurityString(ScanResult scan) {
		return String.valueOf(getScanSecurityType(scan));
	}

	/**
	* Fills in wifi configuration with security values based on the
	* given security type.
	* @param config wifi configuration instance.
	* @param securityType security type to use, should be a value returned from
	* {@link #getScanSecurityString(android.net.wifi.ScanResult)} or
	* {@link #getConfigSecurityString(WifiConfiguration)}.
	* @param password user-provided password; null or empty sets no key.
	*/
	public void applySecurity(WifiConfiguration config, String securityType, String password) {
		// Every bit set is cleared first, so nothing from an earlier security type carries over.
		config.allowedAuthAlgorithms.clear();
		config.allowedGroupCiphers.clear();
		config.allowedKeyManagement.clear();
		config.allowedPairwiseCiphers.clear();
		config.allowedProtocols.clear();
		// A null type counts as open. A non-numeric string throws NumberFormatException.
		int security = (securityType != null) ? Integer.valueOf(securityType) : 0;
		int passwordLength = (password != null) ? password.length() : 0;
		switch (security) {
		case SECURITY_NONE:
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			break;
		case SECURITY_WEP:
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
			config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
			if (passwordLength != 0) {
				// WEP-40, WEP-104, and 256-bit WEP (WEP-232?)
				if ((passwordLength == 10 || passwordLength == 26 || passwordLength == 58) &&
					password.matches("[0-9A-Fa-f]*")) {
					config.wepKeys[0] = password;
				} else {
					config.wepKeys[0] = '"' + password + '"';
				}
			}
			break;
		case SECURITY_PSK:
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
			if (passwordLength != 0) {
				// Exactly 64 hex digits are stored as a raw key. Any other passphrase is quoted,
				// so secret123 becomes "secret123".
				if (password.matches("[0-9A-Fa-f]{64}")) {
					config.preSharedKey = password;
				} else {
					config.preSharedKey = '"' + password + '"';
				}
			}
			break;
		case SECURITY_EAP:
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
			// For EAP only key management is set; no identity or credentials are filled in.
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.IEEE8021X);
			break;
		default:
			Log.e("Configuration", "Invalid security type: " + security);
		}
	}
	
	public boolean isOpenType(String securityType) {
		// True only for the string "0"; null gives false.
		return String.valueOf(SECURITY_NONE).equals(securityType);
	}
}
