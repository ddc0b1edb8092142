/*
 * Shared option data for the rent-house screens: seven array resource ids, plus five of those
 * arrays loaded as string arrays.
 */
package com.torsano.jalrevio.component.renthuose;

import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;

public interface RentDataArrays {

    /**
     * Fields in an interface are implicitly public static final. The two arrays listed here but
     * not loaded below, balcony_arr and other_claim_arr, are available only through their ids.
     */
    int[] optionResIds = {R.array.rent_term_arr, R.array.rent_pay_way_arr, R.array.huose_towards_arr,
            R.array.rent_decoration_arr, R.array.elevator_arr, R.array.balcony_arr, R.array.other_claim_arr};

    /**
     * These run when the interface is first initialized, so App.getContext() must already return a
     * usable Context by then.
     */
    String[] payWayOptions = App.getContext().getResources().getStringArray(R.array.rent_pay_way_arr);
    String[] rentTermOptions = App.getContext().getResources().getStringArray(R.array.rent_term_arr);
    String[] towardsOptions = App.getContext().getResources().getStringArray(R.array.huose_towards_arr);
    String[] decorationOptions = App.getContext().getResources().getStringArray(R.array.rent_decoration_arr);
    String[] elevatorOptions = App.getContext().getResources().getStringArray(R.array.elevator_arr);
}
