package com.torsano.jalrevio.component.main.listener;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.jalrevio.component.main.model.FilterGroup;

/**
 * A life tab page that offers a filter: it loads its filter groups and is told which one was picked.
 */
public interface FilterListener {

    rx.Observable<BaseResponse<FilterGroup>> loadFilterData();

    void onFilterSelected(int category, int filter);
}
