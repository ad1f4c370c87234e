/*
 * Serves two unrelated two-argument callbacks chosen by kind: kind 0 renders the image viewer
 * settings body, and any other kind hands a string key and a list to a consumer.
 */
package com.fennoria.config_impl.ui;

import androidx.compose.runtime.Composer;

import java.util.List;

import functions.Function2;

import lang.UnitValue;

import consumers.StringListConsumer;

public final class ImageSettingsLambda
implements Function2 {
    // selects which lambda body invoke runs
    public final int kind;
    public final Object target;

    public ImageSettingsLambda(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            default: {
                String key = (String)first;
                List list = (List)second;
                StringListConsumer stringListConsumer = (StringListConsumer)this.target;
                stringListConsumer.consume(key, list);
                // The consumer has no result to pass on, so the shared UnitValue instance is
                // returned to satisfy Function2.
                return UnitValue.INSTANCE;
            }
            case 0: 
        }
        return ImageViewerSettingsFragment.onCreateView$lambda$1((ImageViewerSettingsFragment)this.target, (Composer)first, ((Number)second).intValue());
    }
}
