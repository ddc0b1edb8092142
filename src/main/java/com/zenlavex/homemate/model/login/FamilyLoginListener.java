/*
 * Callback through which LoginManager reports each login result together with the current user id
 * and family id.
 */
package com.zenlavex.homemate.model.login;

/**
 * 家庭登入监听
 */
public interface FamilyLoginListener {
    void onLoginFamilyResult(String userId, String familyId, int result);
}
