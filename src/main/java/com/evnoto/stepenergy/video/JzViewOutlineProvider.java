/*
 * Gives a view a rounded-rectangle outline; the view clips to it only when clipToOutline is set on
 * it.
 */
package com.evnoto.stepenergy.video;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Rounds the corners of a player view with the given radius in pixels.
 */
public class JzViewOutlineProvider extends ViewOutlineProvider {
    private final float radius;

    public JzViewOutlineProvider(float radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // Uses the view's size at call time. Example: a 200×100 px view with radius 16 gets that
        // box with 16 px corners.
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
