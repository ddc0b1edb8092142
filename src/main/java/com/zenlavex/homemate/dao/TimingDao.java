package com.zenlavex.homemate.dao;

import com.zenlavex.homemate.bo.Timing;

public class TimingDao {
    public Object delTiming(String text) {
        return null;
    }

    public Timing selTiming(String text) {
        return null;
    }

    public void updTiming(Timing timing) {
    }
}
