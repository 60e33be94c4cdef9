/*
 * Adds no behaviour to JZMediaSystem; only the engine's class name differs.
 */
package com.evnoto.stepenergy.video;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

/**
 * Media engine handed to Jzvd.setUp. ExoPlayer is not among the app's libraries, so it plays
 * through the system MediaPlayer engine of Jzvd.
 */
public class JZMediaExo extends JZMediaSystem {

    /**
     * The engine is built with the player it serves, which is passed on unchanged.
     */
    public JZMediaExo(Jzvd jzvd) {
        super(jzvd);
    }
}
