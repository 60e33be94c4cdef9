/*
 * Binds the ivInvitedImg ImageView of a MoreActivityTencent into its field. When no root is given,
 * it searches the window's decor view. unbind nulls the field, and a repeated call throws
 * IllegalStateException because target is already null.
 */
package com.evnoto.stepenergy.ui.step;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnoto.stepenergy.R;

public class MoreActivityTencent_ViewBinding implements Unbinder {
  private MoreActivityTencent target;

  public MoreActivityTencent_ViewBinding(MoreActivityTencent target) {
    // Searching the decor view requires the activity's content view to be set already, or the
    // required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public MoreActivityTencent_ViewBinding(MoreActivityTencent target, View source) {
    this.target = target;

    target.ivInvitedImg = Utils.findRequiredViewAsType(source, R.id.ivInvitedImg, "field 'ivInvitedImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    MoreActivityTencent target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivInvitedImg = null;
  }
}
