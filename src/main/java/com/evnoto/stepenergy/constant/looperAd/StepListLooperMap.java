/*
 * Each instance fills its own SparseArray of id strings in an initializer; the repeated puts on
 * key 1 replace that entry, leaving keys 0 and 1.
 */
package com.evnoto.stepenergy.constant.looperAd;

import android.util.SparseArray;

public class StepListLooperMap {

    SparseArray<String> IMAGE_L1 = new SparseArray<>();

    {
        IMAGE_L1.put(1, "945274919");
        IMAGE_L1.put(0, "8041314807503359");
        IMAGE_L1.put(1, "945274919");
        IMAGE_L1.put(1, "945274919");
        IMAGE_L1.put(1, "945274919");
    }
}
