/*
 * Finds the four views that MotionRecordingActivity binds, looking each up by id in a source view,
 * and stores them in the activity's fields. unbind later clears those fields. The single-argument
 * constructor uses the activity window's decor view as the source.
 */
package com.evnoto.stepenergy.ui.step;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnoto.stepenergy.R;

public class MotionRecordingActivity_ViewBinding implements Unbinder {
  private MotionRecordingActivity target;

  public MotionRecordingActivity_ViewBinding(MotionRecordingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MotionRecordingActivity_ViewBinding(MotionRecordingActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or has another view type; the quoted field name appears in that
    // error.
    target.imageIcon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'imageIcon'", ImageView.class);
    target.tvStep = Utils.findRequiredViewAsType(source, R.id.tv_step, "field 'tvStep'", TextView.class);
    target.tvRecordingTime = Utils.findRequiredViewAsType(source, R.id.tv_recording_time, "field 'tvRecordingTime'", TextView.class);
    target.mVpMotionBanner = Utils.findRequiredViewAsType(source, R.id.vp_motion_banner, "field 'mVpMotionBanner'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MotionRecordingActivity target = this.target;
    // A second call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageIcon = null;
    target.tvStep = null;
    target.tvRecordingTime = null;
    target.mVpMotionBanner = null;
  }
}
