/*
 * Binds StepRankingActivity's ranking list field to the rv_ranking_list view. unbind nulls that
 * field and throws IllegalStateException if it is called a second time.
 */
package com.evnoto.stepenergy.ui.group;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnoto.stepenergy.R;

public class StepRankingActivity_ViewBinding implements Unbinder {
  private StepRankingActivity target;

  public StepRankingActivity_ViewBinding(StepRankingActivity target) {
    // The view is looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public StepRankingActivity_ViewBinding(StepRankingActivity target, View source) {
    this.target = target;

    target.rvRankingList = Utils.findRequiredViewAsType(source, R.id.rv_ranking_list, "field 'rvRankingList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StepRankingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRankingList = null;
  }
}
