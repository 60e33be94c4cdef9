// Replaces the CityPicker fork's adapter.InnerListener (com.zaaach.citypicker), not served.
package com.zaaach.citypicker.adapter;

import com.zaaach.citypicker.model.City;

public interface InnerListener {
    /** A city was picked. */
    void dismiss(int position, City data);

    /** The list asks for the device to be located. */
    void locate();
}
