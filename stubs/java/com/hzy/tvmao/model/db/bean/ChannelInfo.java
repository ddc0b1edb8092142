// Stands in for the Kookong IR remote SDK (com.hzy.tvmao.model.db.bean, not served): a TV channel.
package com.hzy.tvmao.model.db.bean;

public class ChannelInfo {
    public int channelId;
    public short isHd;
    public String countryId;
    public String name;
    public String logo;
    public String llogo;
    public int pulse;
}
