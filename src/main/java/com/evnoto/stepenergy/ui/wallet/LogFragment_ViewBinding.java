/*
 * Binds LogFragment's five TextView fields from a layout view and later clears them again. The
 * constructor looks up each view by id and type. unbind nulls the fields and the stored target, so
 * a second unbind call is rejected.
 */
package com.evnoto.stepenergy.ui.wallet;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnoto.stepenergy.R;

public class LogFragment_ViewBinding implements Unbinder {
    private LogFragment target;

    public LogFragment_ViewBinding(LogFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is absent from source or its view is not a
        // TextView, and the quoted field name goes into that message.
        target.numStepLogTv = Utils.findRequiredViewAsType(source, R.id.numStepLogTv, "field 'numStepLogTv'", TextView.class);
        target.xiaohaoStepTv = Utils.findRequiredViewAsType(source, R.id.xiaohaoStepTv, "field 'xiaohaoStepTv'", TextView.class);
        target.todayXiaohaoStepTv = Utils.findRequiredViewAsType(source, R.id.todayXiaohaoStepTv, "field 'todayXiaohaoStepTv'", TextView.class);
        target.goodMonthStepTv = Utils.findRequiredViewAsType(source, R.id.goodMonthStepTv, "field 'goodMonthStepTv'", TextView.class);
        target.ruleNumStepTv = Utils.findRequiredViewAsType(source, R.id.ruleNumStepTv, "field 'ruleNumStepTv'", TextView.class);
    }

    @Override
    public void unbind() {
        LogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing target before the fields makes any later unbind throw IllegalStateException
        // instead of clearing twice.
        this.target = null;

        target.numStepLogTv = null;
        target.xiaohaoStepTv = null;
        target.todayXiaohaoStepTv = null;
        target.goodMonthStepTv = null;
        target.ruleNumStepTv = null;
    }
}
