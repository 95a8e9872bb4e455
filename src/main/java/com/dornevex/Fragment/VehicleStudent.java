package com.dornevex.Fragment;

import androidx.fragment.app.Fragment;

/** The students tab of BusTripActivity; its arguments are the bus's (BUS_ID, BUS_NUMBER, ROUTE_ID). */
public class VehicleStudent extends Fragment {
}
