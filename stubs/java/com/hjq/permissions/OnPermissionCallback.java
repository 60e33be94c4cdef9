// Replaces XXPermissions' OnPermissionCallback (com.hjq.permissions), not served (JitPack only).
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** permissions: those granted; all: whether every asked permission is granted. */
    void onGranted(List<String> permissions, boolean all);

    /** permissions: those denied; never: some were denied for good ("don't ask again"). */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
