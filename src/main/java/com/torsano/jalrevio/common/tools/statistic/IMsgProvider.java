/*
 * Lets a page supply its statistics title and path node, and names intent extra keys.
 */
package com.torsano.jalrevio.common.tools.statistic;

import com.torsano.statistics.collect.StatisticCollector;

public interface IMsgProvider {
    String EXTRA_PARENT_FLAG = "sta_flag";
    String EXTRA_ADVERT_ID = "adv_id";//广告位ID
    String getPageTitle();

    StatisticCollector.PageNode getPageFlag();
}
