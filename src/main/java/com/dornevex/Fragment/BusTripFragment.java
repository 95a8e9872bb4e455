package com.dornevex.Fragment;

import androidx.fragment.app.Fragment;

/** The trip tab of BusTripActivity; its arguments are the trip's (BUS_ID, TRIP_ID, BUS_NUMBER, ROUTE_ID, IS_ON_TRIP, AppUtils.TRIP_EXTRA_KEY). */
public class BusTripFragment extends Fragment {
}
