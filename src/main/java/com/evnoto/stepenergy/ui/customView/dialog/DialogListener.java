/*
 * Confirm and cancel callbacks, reported by GradeHintDialog before it dismisses.
 */
package com.evnoto.stepenergy.ui.customView.dialog;

public interface DialogListener {

    void onConfirm();

    void onCancel();

}
