/*
 * Binds numEnergyDetailTv of an ExchangeActivity to its view by id and sets it back to null on
 * unbind. The one-argument constructor searches the window's decor view.
 */
package com.evnoto.stepenergy.ui.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnoto.stepenergy.R;

public class ExchangeActivity_ViewBinding implements Unbinder {
  private ExchangeActivity target;

  public ExchangeActivity_ViewBinding(ExchangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExchangeActivity_ViewBinding(ExchangeActivity target, View source) {
    this.target = target;

    target.numEnergyDetailTv = Utils.findRequiredViewAsType(source, R.id.numEnergyDetailTv, "field 'numEnergyDetailTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ExchangeActivity target = this.target;
    // target is nulled on the first unbind, so calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numEnergyDetailTv = null;
  }
}
