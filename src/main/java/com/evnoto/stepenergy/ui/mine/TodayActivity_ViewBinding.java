/*
 * Binds TodayActivity's recyTodayView and numEnergyTv fields to their views by id and clears them
 * again on unbind. findRequiredViewAsType fails with an error naming the field when a view is
 * missing or of the wrong type.
 */
package com.evnoto.stepenergy.ui.mine;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnoto.stepenergy.R;

public class TodayActivity_ViewBinding implements Unbinder {
    private TodayActivity target;

    public TodayActivity_ViewBinding(TodayActivity target) {
        // This form looks the views up from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public TodayActivity_ViewBinding(TodayActivity target, View source) {
        this.target = target;

        target.recyTodayView = Utils.findRequiredViewAsType(source, R.id.recyTodayView, "field 'recyTodayView'", RecyclerView.class);
        target.numEnergyTv = Utils.findRequiredViewAsType(source, R.id.numEnergyTv, "field 'numEnergyTv'", TextView.class);
    }

    @Override
    public void unbind() {
        TodayActivity target = this.target;
        // A second unbind throws, because the first one drops the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyTodayView = null;
        target.numEnergyTv = null;
    }
}
