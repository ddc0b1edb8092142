package com.zenlavex.homemate.broadcastreceiver;

import android.content.BroadcastReceiver;

public class PhoneScreenReceiver extends BroadcastReceiver {
}
