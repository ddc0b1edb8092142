package com.zenlavex.gateway;

import android.content.Context;
import com.zenlavex.gateway.model.GatewayInfo2;
import java.util.List;

public class GatewaySearcher {
    public GatewaySearcher(Context context) {
    }

    public void onSearch(List<GatewayInfo2> list) {
    }

    public void search() {
    }

    public void stopSearch() {
    }
}
