// Stands in for the Kookong IR remote SDK (com.hzy.tvmao, not served): its channel database is never downloaded here, so no channel is known.
package com.hzy.tvmao;

import com.hzy.tvmao.model.db.bean.ChannelInfo;

public final class KookongSDK {
    private KookongSDK() {
    }

    public static ChannelInfo getChannelInfo(int channelId, String countryId, int isHd) {
        return null;
    }
}
