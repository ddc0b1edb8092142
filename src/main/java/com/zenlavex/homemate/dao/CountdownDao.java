/*
 * selCountdown returns null for any text, and updCountdown does nothing with its argument.
 */
package com.zenlavex.homemate.dao;

import com.zenlavex.homemate.bo.Countdown;

public class CountdownDao {
    public Countdown selCountdown(String text) {
        return null;
    }

    public void updCountdown(Countdown countdown) {
    }
}
