/*
 * Binds GroupManagementCostActivity to its window: it stores the ranking list on the activity and
 * sends clicks on the back view to onViewClicked, keeping that view so unbind can remove the
 * listener.
 */
package com.evnoto.stepenergy.ui.group;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnoto.stepenergy.R;

public class GroupManagementCostActivity_ViewBinding implements Unbinder {
  private GroupManagementCostActivity target;

  private View view8c7;

  public GroupManagementCostActivity_ViewBinding(GroupManagementCostActivity target) {
    // With no root view given, the activity's decor view is searched, so this form works only
    // after the content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  public GroupManagementCostActivity_ViewBinding(final GroupManagementCostActivity target,
      View source) {
    this.target = target;

    target.rvRankingList = Utils.findRequiredViewAsType(source, R.id.rv_ranking_list, "field 'rvRankingList'", RecyclerView.class);
    View view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    view8c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GroupManagementCostActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRankingList = null;

    view8c7.setOnClickListener(null);
    view8c7 = null;
  }
}
