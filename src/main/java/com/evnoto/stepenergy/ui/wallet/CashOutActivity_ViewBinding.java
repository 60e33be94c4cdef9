/*
 * Connects CashOutActivity to its layout in the Butterknife manner. The constructor looks up each
 * required view under a root view, assigns it to the activity's fields, and wires eight views to
 * the activity's onViewClicked through debounced listeners. The view references held here exist so
 * that unbind can detach those listeners later. unbind clears the activity fields and the
 * listeners and may be called once; a null target marks the bindings as cleared.
 */
package com.evnoto.stepenergy.ui.wallet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.app.baseUi.BaseTextView;
import com.evnoto.stepenergy.ui.customView.TagImageTextView;

public class CashOutActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null as its already-cleared marker.
   */
  private CashOutActivity target;

  /**
   * Kept only so unbind can remove the click listeners, including the one on ll_invited, which has
   * no activity field.
   */
  private View weChatViewRef;
  private View aliPayViewRef;
  private View cardViewRef;
  private View tixianViewRef;
  private View checkIncomeViewRef;
  private View accountBalanceViewRef;
  private View brokerageBalanceViewRef;
  private View invitedViewRef;

  public CashOutActivity_ViewBinding(CashOutActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  public CashOutActivity_ViewBinding(final CashOutActivity target, View source) {
    this.target = target;

    // Required lookups throw IllegalStateException with the given description when the id is
    // missing or, for typed lookups, when the view has another type, so a layout change fails at
    // bind time rather than leaving a null field.
    target.tvAccountBalance = Utils.findRequiredViewAsType(source, R.id.tv_account_balance, "field 'tvAccountBalance'", TextView.class);
    target.tvBrokerageBalance = Utils.findRequiredViewAsType(source, R.id.tv_brokerage_balance, "field 'tvBrokerageBalance'", TextView.class);
    target.textMoney = Utils.findRequiredViewAsType(source, R.id.text_money, "field 'textMoney'", TextView.class);
    View view;
    // The description names both the field and the click method for the error message if the view
    // is missing.
    view = Utils.findRequiredView(source, R.id.tiv_we_chart, "field 'tivWeChart' and method 'onViewClicked'");
    target.tivWeChart = Utils.castView(view, R.id.tiv_we_chart, "field 'tivWeChart'", TagImageTextView.class);
    weChatViewRef = view;
    // Butterknife's debouncing listener ignores further clicks, across all its instances, until
    // the main thread has re-enabled it, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every listener passes the clicked view to the same onViewClicked.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tiv_ali_pay, "field 'tivAliPay' and method 'onViewClicked'");
    target.tivAliPay = Utils.castView(view, R.id.tiv_ali_pay, "field 'tivAliPay'", TagImageTextView.class);
    aliPayViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tiv_card, "field 'tivCard' and method 'onViewClicked'");
    target.tivCard = Utils.castView(view, R.id.tiv_card, "field 'tivCard'", TagImageTextView.class);
    cardViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_tixian, "field 'textTixian' and method 'onViewClicked'");
    target.textTixian = Utils.castView(view, R.id.text_tixian, "field 'textTixian'", BaseTextView.class);
    tixianViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check_income, "field 'tvCheckIncome' and method 'onViewClicked'");
    target.tvCheckIncome = Utils.castView(view, R.id.tv_check_income, "field 'tvCheckIncome'", BaseTextView.class);
    checkIncomeViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These two views are bound without click handling.
    target.rvAmount = Utils.findRequiredViewAsType(source, R.id.rv_amount, "field 'rvAmount'", RecyclerView.class);
    target.llCashUutTo = Utils.findRequiredViewAsType(source, R.id.ll_cash_out_to, "field 'llCashUutTo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_account_balance, "field 'llAccountBalance' and method 'onViewClicked'");
    target.llAccountBalance = Utils.castView(view, R.id.ll_account_balance, "field 'llAccountBalance'", LinearLayout.class);
    accountBalanceViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_brokerage_balance, "field 'llBrokerageBalance' and method 'onViewClicked'");
    target.llBrokerageBalance = Utils.castView(view, R.id.ll_brokerage_balance, "field 'llBrokerageBalance'", LinearLayout.class);
    brokerageBalanceViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvInvitationFriend = Utils.findRequiredViewAsType(source, R.id.tv_invitation_friend, "field 'tvInvitationFriend'", TextView.class);
    // ll_invited gets a click handler but no field, so only its reference is kept here.
    view = Utils.findRequiredView(source, R.id.ll_invited, "method 'onViewClicked'");
    invitedViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    CashOutActivity target = this.target;
    // A second unbind throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call sees the bindings as gone.
    this.target = null;

    target.tvAccountBalance = null;
    target.tvBrokerageBalance = null;
    target.textMoney = null;
    target.tivWeChart = null;
    target.tivAliPay = null;
    target.tivCard = null;
    target.textTixian = null;
    target.tvCheckIncome = null;
    target.rvAmount = null;
    target.llCashUutTo = null;
    target.llAccountBalance = null;
    target.llBrokerageBalance = null;
    target.tvInvitationFriend = null;

    // Removing each listener drops the views' hold on the anonymous listeners, which reference
    // target.
    weChatViewRef.setOnClickListener(null);
    weChatViewRef = null;
    aliPayViewRef.setOnClickListener(null);
    aliPayViewRef = null;
    cardViewRef.setOnClickListener(null);
    cardViewRef = null;
    tixianViewRef.setOnClickListener(null);
    tixianViewRef = null;
    checkIncomeViewRef.setOnClickListener(null);
    checkIncomeViewRef = null;
    accountBalanceViewRef.setOnClickListener(null);
    accountBalanceViewRef = null;
    brokerageBalanceViewRef.setOnClickListener(null);
    brokerageBalanceViewRef = null;
    invitedViewRef.setOnClickListener(null);
    invitedViewRef = null;
  }
}
