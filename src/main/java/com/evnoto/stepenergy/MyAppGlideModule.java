/*
 * Marks the app's Glide module so Glide's annotation processor generates the app-specific request
 * classes, and turns off manifest module scanning.
 */
package com.evnoto.stepenergy;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * @Description : 添加AppGlideModule注解，自动生成GliderApp
 */
@GlideModule
public class MyAppGlideModule extends AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false stops Glide from looking for modules declared in the manifest, so only
        // annotated modules are used.
        return false;
    }

}
