/*
 * Chooses one of three one-argument functions by type. Type 0 draws a gray rectangle through
 * DrawUtils, and type 1 builds the download menu action for a Context. Any other value configures
 * a KeyframesSpec.Config in place and returns the unit value.
 */
package com.fennoria.unicode_emoji_picker;

import android.content.Context;

import com.fennoria.ui_core.domain.MenuActionType;

import drawing.DrawUtils;

import functions.OneArgFunction;

import animation.KeyframesSpec;

import base.UnitValue;

import easing.Easings;

public final class EmojiPickerMiscFunction
implements OneArgFunction {
    public final int type;

    public EmojiPickerMiscFunction(int type) {
        this.type = type;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.type) {
            case 0:
                return UnicodeEmojiPickerDialogScreenKt.drawGrayRectangle((DrawUtils) object);
            case 1:
                return MenuActionType.createDownloadAction((Context) object);
            default:
                {
                    KeyframesSpec.Config config = (KeyframesSpec.Config) object;
                    // Sets the total animation length to 1800 ms before the two keyframes are
                    // added.
                    config.durationMillis = 1800;
                    config.at(0.0F, 333).easing = Easings.defaultCurve;
                    config.at(1.0F, 1183);
                    return UnitValue.INSTANCE;
                }
        }
    }
}
