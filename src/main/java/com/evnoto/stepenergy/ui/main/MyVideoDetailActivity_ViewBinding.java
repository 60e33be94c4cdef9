/*
 * Butter Knife binding that puts the GoodsDetailVideoPlayer with id videoBgMyOrder into a
 * MyVideoDetailActivity and clears that field on unbind. The one-argument constructor searches the
 * activity's window decor view.
 */
package com.evnoto.stepenergy.ui.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.video.GoodsDetailVideoPlayer;

public class MyVideoDetailActivity_ViewBinding implements Unbinder {
  private MyVideoDetailActivity target;

  public MyVideoDetailActivity_ViewBinding(MyVideoDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyVideoDetailActivity_ViewBinding(MyVideoDetailActivity target, View source) {
    this.target = target;

    target.videoBgMyOrder = Utils.findRequiredViewAsType(source, R.id.videoBgMyOrder, "field 'videoBgMyOrder'", GoodsDetailVideoPlayer.class);
  }

  @Override
  public void unbind() {
    MyVideoDetailActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoBgMyOrder = null;
  }
}
