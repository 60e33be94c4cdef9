/*
 * Assigns the ImageView, RecyclerView and TextView that MoreActivity uses to their fields. The
 * lookup searches the given root, or the window's decor view when none is passed, and fails if an
 * id is missing or has the wrong class. unbind nulls all three fields. It works only once, because
 * target is cleared on the first call.
 */
package com.evnoto.stepenergy.ui.step;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnoto.stepenergy.R;

public class MoreActivity_ViewBinding implements Unbinder {
  private MoreActivity target;

  public MoreActivity_ViewBinding(MoreActivity target) {
    // The content view must already be set, since the decor view is the search root for all three
    // ids.
    this(target, target.getWindow().getDecorView());
  }

  public MoreActivity_ViewBinding(MoreActivity target, View source) {
    this.target = target;

    target.ivAdGame = Utils.findRequiredViewAsType(source, R.id.ivAdGame, "field 'ivAdGame'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
  }

  @Override
  public void unbind() {
    MoreActivity target = this.target;
    // A second unbind finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAdGame = null;
    target.mRecyclerView = null;
    target.tvMoney = null;
  }
}
