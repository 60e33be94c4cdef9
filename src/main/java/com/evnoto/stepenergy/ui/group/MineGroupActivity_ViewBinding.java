/*
 * Binds MineGroupActivity's join and create lists and wires its create-group and back buttons to
 * onViewClicked. The constructor looks up each view and keeps the two clickable ones so that
 * unbind can detach their listeners later. unbind clears everything it set and may run only once.
 */
package com.evnoto.stepenergy.ui.group;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnoto.stepenergy.R;

/**
 * Binds the two lists and the click handlers of MineGroupActivity
 * (written by hand in the form ButterKnife generates).
 */
public class MineGroupActivity_ViewBinding implements Unbinder {
  private MineGroupActivity target;

  private View view_bt_create_group;

  private View view_back;

  public MineGroupActivity_ViewBinding(MineGroupActivity target) {
    // Uses the window's decor view as the root, so every id below must exist somewhere in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  public MineGroupActivity_ViewBinding(final MineGroupActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view is not a RecyclerView; the
    // string names the field in that error.
    target.rvJoinGroup = Utils.findRequiredViewAsType(source, R.id.rv_join_group, "field 'rvJoinGroup'", RecyclerView.class);
    target.rvCreateGroup = Utils.findRequiredViewAsType(source, R.id.rv_create_group, "field 'rvCreateGroup'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bt_create_group, "method 'onViewClicked'");
    view_bt_create_group = view;
    // DebouncingOnClickListener drops a second tap that arrives before the first click has been
    // handled, so a double tap does not open the create screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineGroupActivity target = this.target;
    // A second call to unbind throws, because target is cleared on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvJoinGroup = null;
    target.rvCreateGroup = null;

    // Removes the anonymous listeners, which hold target, so the views no longer keep the activity
    // alive.
    view_bt_create_group.setOnClickListener(null);
    view_bt_create_group = null;
    view_back.setOnClickListener(null);
    view_back = null;
  }
}
