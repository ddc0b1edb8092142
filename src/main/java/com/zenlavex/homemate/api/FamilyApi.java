/*
 * Wraps three family requests in static methods: a family query whose event is unpacked into a
 * Family list, a fresh login into another family through the LoginManager from getInstance, and an
 * invitation answer turned into a BaseEvent. Each request object is an anonymous subclass that
 * forwards its result to the caller's listener, or drops it when that listener is null.
 */
package com.zenlavex.homemate.api;

import android.content.Context;

import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.family.QueryFamilyEvent;
import com.zenlavex.homemate.model.FamilyMemberResponseRequest;
import com.zenlavex.homemate.model.family.QueryFamilys;
import com.zenlavex.homemate.model.login.LoginManager;
import com.zenlavex.homemate.model.login.LoginParam;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.List;

/**
 * Public facade of the hub SDK for families: list them, switch the login to one, answer an invitation.
 */
public class FamilyApi {

    /** The user's families; the listener gets the result event and the family list (null on failure). */
    public static void queryFamilys(String userId, final BaseResultListener.DataListener listener) {
        QueryFamilys request = new QueryFamilys() {
            @Override
            public void onQueryFamilysResult(BaseEvent event) {
                // Any event that is not a QueryFamilyEvent yields a null list, not an empty one.
                List<Family> families = event instanceof QueryFamilyEvent ? ((QueryFamilyEvent) event).getFamilyList() : null;
                if (listener != null) {
                    listener.onResultReturn(event, families);
                }
            }
        };
        request.queryFamilys(userId);
    }

    /** Logs in again with the account and password, into the given family. */
    public static void switchFamily(String userName, String password, String familyId, BaseResultListener listener) {
        Context context = ViHomeApplication.getAppContext();
        LoginManager loginManager = LoginManager.getInstance(context);
        // The listener is set before login starts so it is in place when the login result comes
        // back.
        loginManager.setLoginListener(listener);
        // If hashing fails, md5 returns null and that null is what goes into the login parameters.
        loginManager.login(LoginParam.getLoginServerParam(userName, md5(password), familyId));
    }

    /** Accepts (1) or refuses (0) the family invitation familyInviteId. */
    public static void inviteFamilyResponse(String familyInviteId, int responseType, final BaseResultListener listener) {
        FamilyMemberResponseRequest request = new FamilyMemberResponseRequest(ViHomeApplication.getAppContext()) {
            @Override
            public void onFamilyMemberResponseResult(long reSerial, int result) {
                if (listener != null) {
                    // The answer arrives as a serial and a result only, so both are wrapped into a
                    // BaseEvent with 0 as its first value to fit the plain listener.
                    listener.onResultReturn(new BaseEvent(0, reSerial, result));
                }
            }
        };
        request.startResponse(familyInviteId, responseType);
    }

    private static String md5(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                // Masking with 0xff keeps negative bytes positive, so a byte of -1 prints as ff,
                // and the 16 MD5 bytes give 32 lowercase hex characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any digest or charset error gives null instead of throwing.
            return null;
        }
    }
}
