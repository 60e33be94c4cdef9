/*
 * Sits in ButterKnife's own package so it can set the listener's package-level enabled field,
 * which test code elsewhere cannot reach.
 */
package butterknife.internal;

/**
 * ButterKnife's click listeners share one static switch: a click turns it off and a message on the
 * main looper turns it on again. Robolectric clears the looper between tests, so a test that ends
 * right after a click leaves every later bound click ignored; this turns the switch on again.
 */
public final class Debouncing {
    private Debouncing() {
    }

    public static void allowClicks() {
        DebouncingOnClickListener.enabled = true;
    }
}
