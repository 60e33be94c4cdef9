/*
 * Connects a GroupFragment to the views of its layout. The constructor looks up six text and list
 * views by id and stores them on the fragment. It also wires nine clickable views so that every
 * tap goes to the fragment's single onViewClicked handler, which can branch on the tapped view's
 * id. Each clicked view is kept in its own field so that unbind can later detach its listener.
 * unbind clears the fragment's view fields and all nine listeners, and a second call throws.
 */
package com.evnoto.stepenergy.ui.group;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnoto.stepenergy.R;

public class GroupFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the bound views; it becomes null once unbind has run, which is how a
   * repeated unbind is detected.
   */
  private GroupFragment target;

  /**
   * Each view field below holds one clicked view from the constructor so unbind can remove its
   * listener; the constructor sets all nine, so unbind reads them without null checks.
   */
  private View view8c0;

  private View view260;

  private View viewf03;

  private View viewabc;

  private View viewac9;

  private View view774;

  private View view776;

  private View view8c6;

  private View viewac8;

  /**
   * source is the root view searched by id. Every lookup is required, so a layout lacking any of
   * these ids makes the constructor throw instead of leaving a field null; the text passed with
   * each lookup only names the field or method in that error.
   */
  public GroupFragment_ViewBinding(final GroupFragment target, View source) {
    this.target = target;

    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvJoinGroupHint = Utils.findRequiredViewAsType(source, R.id.tv_join_group_hint, "field 'tvJoinGroupHint'", TextView.class);
    target.rvJoinGroup = Utils.findRequiredViewAsType(source, R.id.rv_join_group, "field 'rvJoinGroup'", RecyclerView.class);
    // tv_create_group is both a bound field and a click source, so it is found once as a plain
    // View, then cast to TextView for the field and also given a listener.
    View view = Utils.findRequiredView(source, R.id.tv_create_group, "field 'tvCreateGroup' and method 'onViewClicked'");
    target.tvCreateGroup = Utils.castView(view, R.id.tv_create_group, "field 'tvCreateGroup'", TextView.class);
    view8c0 = view;
    // The debouncing listener ignores repeat taps that come in quick succession, so a rapid double
    // tap reaches onViewClicked once; the tapped view is passed along so the handler can tell the
    // sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvCreateGroup = Utils.findRequiredViewAsType(source, R.id.rv_create_group, "field 'rvCreateGroup'", RecyclerView.class);
    target.rvRankingList = Utils.findRequiredViewAsType(source, R.id.rv_ranking_list, "field 'rvRankingList'", RecyclerView.class);
    // The remaining views are bound for clicks only; the fragment gets no field for them.
    view = Utils.findRequiredView(source, R.id.ll_share, "method 'onViewClicked'");
    view260 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCreateGroup, "method 'onViewClicked'");
    viewf03 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_location, "method 'onViewClicked'");
    viewabc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scan, "method 'onViewClicked'");
    viewac9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onViewClicked'");
    view774 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'onViewClicked'");
    view776 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    view8c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ranking_more, "method 'onViewClicked'");
    viewac8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GroupFragment target = this.target;
    // Reading and clearing target before anything else makes a second unbind fail here with a
    // clear message.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLocation = null;
    target.tvJoinGroupHint = null;
    target.rvJoinGroup = null;
    target.tvCreateGroup = null;
    target.rvCreateGroup = null;
    target.rvRankingList = null;

    // Removing each listener drops the view's reference to the fragment, so a view that outlives
    // this binding no longer calls into it.
    view8c0.setOnClickListener(null);
    view8c0 = null;
    view260.setOnClickListener(null);
    view260 = null;
    viewf03.setOnClickListener(null);
    viewf03 = null;
    viewabc.setOnClickListener(null);
    viewabc = null;
    viewac9.setOnClickListener(null);
    viewac9 = null;
    view774.setOnClickListener(null);
    view774 = null;
    view776.setOnClickListener(null);
    view776 = null;
    view8c6.setOnClickListener(null);
    view8c6 = null;
    viewac8.setOnClickListener(null);
    viewac8 = null;
  }
}
