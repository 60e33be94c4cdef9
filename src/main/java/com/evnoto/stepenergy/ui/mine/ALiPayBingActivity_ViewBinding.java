/*
 * Connects ALiPayBingActivity.tvInvitationFriend to its view and clears it again. The one-argument
 * constructor searches the window's decor view, and unbind nulls the target, so a second unbind
 * throws IllegalStateException.
 */
package com.evnoto.stepenergy.ui.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnoto.stepenergy.R;

public class ALiPayBingActivity_ViewBinding implements Unbinder {
  private ALiPayBingActivity target;

  public ALiPayBingActivity_ViewBinding(ALiPayBingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ALiPayBingActivity_ViewBinding(ALiPayBingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws instead of assigning null when the id is missing or the view
    // is not a TextView.
    target.tvInvitationFriend = Utils.findRequiredViewAsType(source, R.id.tv_invitation_friend, "field 'tvInvitationFriend'", TextView.class);
  }

  @Override
  public void unbind() {
    ALiPayBingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInvitationFriend = null;
  }
}
