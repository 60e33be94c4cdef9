/*
 * Callback interface whose one method receives a MoreModel.DataBean item.
 */
package com.evnoto.stepenergy.app.utils;

import com.evnoto.stepenergy.model.MoreModel;

public interface MoreBtnClickListener {
        void checking(MoreModel.DataBean item);
}
