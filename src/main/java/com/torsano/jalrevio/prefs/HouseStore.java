/*
 * Declares House storage: queries by community id with a show-all flag, an emptiness check,
 * inserts, full replacement, clearing and closing.
 */
package com.torsano.jalrevio.prefs;

import com.torsano.greendao.House;

import java.util.List;

public interface HouseStore {
    List<House> findHouses(String communityId, boolean showAll);

    List<House> findAllHouses(boolean showAll);

    void clear();

    void insert(House house);

    void replaceAll(List<House> list);

    boolean isMissing(String communityId, boolean showAll);

    /**
     * 退出登录时释放缓存的房屋对象
     */
    void close();
}
