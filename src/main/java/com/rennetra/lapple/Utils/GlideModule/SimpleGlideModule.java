/*
 * Configures Glide so that URL models load through the app's context-based stream loader, while
 * the builder's other settings stay at their defaults.
 */
package com.rennetra.lapple.Utils.GlideModule;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;

public class SimpleGlideModule implements GlideModule {

    @Override
    public void registerComponents(Context context, Glide result) {
        // Load GlideUrl models as InputStreams through the app's own loader
        result.register(GlideUrl.class, InputStream.class, new GlideUrlStreamLoader.ContextStreamFactory(context));
    }

    /**
     * The empty body leaves all GlideBuilder options unchanged.
     */
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }
}
