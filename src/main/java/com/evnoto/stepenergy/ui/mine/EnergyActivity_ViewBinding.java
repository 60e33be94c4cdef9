/*
 * Binds the two lists and the balance text of an EnergyActivity to views found by id, and sets
 * those fields back to null on unbind.
 */
package com.evnoto.stepenergy.ui.mine;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnoto.stepenergy.R;

public class EnergyActivity_ViewBinding implements Unbinder {
  private EnergyActivity target;

  public EnergyActivity_ViewBinding(EnergyActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public EnergyActivity_ViewBinding(EnergyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up the id and casts the view to the given class. The quoted
    // text names the field in the error raised when the view is absent.
    target.recyEnergyOneView = Utils.findRequiredViewAsType(source, R.id.recyEnergyOneView, "field 'recyEnergyOneView'", RecyclerView.class);
    target.recyEnergyTwoView = Utils.findRequiredViewAsType(source, R.id.recyEnergyTwoView, "field 'recyEnergyTwoView'", RecyclerView.class);
    target.numEnergyTv = Utils.findRequiredViewAsType(source, R.id.numEnergyTv, "field 'numEnergyTv'", TextView.class);
  }

  @Override
  public void unbind() {
    EnergyActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyEnergyOneView = null;
    target.recyEnergyTwoView = null;
    target.numEnergyTv = null;
  }
}
