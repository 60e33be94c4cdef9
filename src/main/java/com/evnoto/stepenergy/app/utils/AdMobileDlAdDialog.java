package com.evnoto.stepenergy.app.utils;

import android.app.Dialog;
import android.content.Context;

/**
 * The dialog that the "more" adapters dismiss when their screen pauses or closes; they declare
 * fields of this type but never create one.
 */
public class AdMobileDlAdDialog extends Dialog {

    public AdMobileDlAdDialog(Context context) {
        super(context);
    }
}
