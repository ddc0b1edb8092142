package com.zenlavex.search;

import android.content.Context;
import com.zenlavex.search.model.GatewayInfo2;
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
