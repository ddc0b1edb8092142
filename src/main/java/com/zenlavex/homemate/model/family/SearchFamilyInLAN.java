/*
 * A LAN family search in which every method body is empty: searchFamily and stopProcessResult have
 * no effect, and the callbacks do nothing unless overridden.
 */
package com.zenlavex.homemate.model.family;

import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.event.BaseEvent;
import java.util.List;

public class SearchFamilyInLAN {
    public void onMainThreadFailResult(BaseEvent baseEvent) {
    }

    public void onSearchedFamilies(List<Family> list) {
    }

    public void searchFamily(List<String> list) {
    }

    public void stopProcessResult() {
    }
}
