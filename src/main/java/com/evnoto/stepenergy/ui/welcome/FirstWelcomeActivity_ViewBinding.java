/*
 * Binds FirstWelcomeActivity's join button, pager and next button by view id, and clears them
 * again on unbind. Each lookup is required, so a missing id or a wrong view type throws, naming
 * the field in the message.
 */
package com.evnoto.stepenergy.ui.welcome;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnoto.stepenergy.R;

public class FirstWelcomeActivity_ViewBinding implements Unbinder {
  private FirstWelcomeActivity target;

  public FirstWelcomeActivity_ViewBinding(FirstWelcomeActivity target) {
    // Without an explicit root, the lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public FirstWelcomeActivity_ViewBinding(FirstWelcomeActivity target, View source) {
    this.target = target;

    target.btn1 = Utils.findRequiredViewAsType(source, R.id.tv_join, "field 'btn1'", TextView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tvNext, "field 'tvNext'", TextView.class);
  }

  @Override
  public void unbind() {
    FirstWelcomeActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn1 = null;
    target.viewpager = null;
    target.tvNext = null;
  }
}
