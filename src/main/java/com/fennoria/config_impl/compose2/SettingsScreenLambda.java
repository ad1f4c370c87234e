/*
 * Function2 over a captured object, where kind picks the body. Kind 0 and the default pass the
 * target, with a composer and change mask, to a screen function. Kind 1 treats its two arguments
 * as pixel rectangles and stores in the captured state the midpoint of their overlap, given as
 * fractions of the second rectangle's width and height.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.publish_mky.LegacyMisskeyPublishActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import unit.PixelRect;

import androidx.compose.runtime.Composer;

import dimens.Dimens;

import geometry.OriginPacking;

import graphics.PackedOrigin;

import states.ActionContext;

/**
 * Two-argument lambda; [kind] selects which body runs.
 */
public final class SettingsScreenLambda implements Function2 {
    public final int kind;
    /**
     * Holds an ActionContext for kinds 0 and 1, and a LegacyMisskeyPublishActivity for any other
     * kind.
     */
    public final Object target;

    /**
     * The [kind] selects the body: 0 → MainSettingsScreenKt.p(), 1 → overlap origin update,
     * otherwise LegacyMisskeyPublishActivity.U().
     */
    public SettingsScreenLambda(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        switch (kind) {
            case 0:
                return MainSettingsScreenKt.p((ActionContext) target, (Composer) p1, (Integer) p2);
            case 1:
                return copiedInvoke(p1, p2);
            default:
                return LegacyMisskeyPublishActivity.U((LegacyMisskeyPublishActivity) target, (Composer) p1, (Integer) p2);
        }
    }

    /**
     * Stores the center of the overlap of both rectangles, as a fraction of the second one's size,
     * in the state held by [target].
     */
    private Unit copiedInvoke(Object p1, Object p2) {
        ActionContext state = (ActionContext) target;
        PixelRect bounds = (PixelRect) p1;
        PixelRect viewport = (PixelRect) p2;
        float base = Dimens.base;
        int viewportLeft = viewport.left;
        int viewportBottom = viewport.bottom;
        int viewportRight = viewport.right;
        int viewportTop = viewport.top;
        int boundsRight = bounds.right;
        int boundsTop = bounds.top;
        int boundsBottom = bounds.bottom;
        int boundsLeft = bounds.left;
        float vertical = 1.0F;
        float horizontal;
        // Horizontal fraction: bounds ending at or before the viewport's left edge gives 0, bounds
        // starting at or after its right edge gives 1, and a zero-width viewport gives 0 so there
        // is no division by zero.
        if (viewportLeft < boundsRight) {
            if (viewportRight <= boundsLeft) {
                horizontal = 1.0F;
            } else if (viewport.width() != 0) {
                int max = Math.max(boundsLeft, viewportLeft);
                // The sum is halved in int arithmetic before dividing by the width, so odd sums
                // round toward zero. Example: bounds 0..100 and viewport 50..250 give (100+50)/2 =
                // 75, then 75-50 = 25, then 25/200 = 0.125.
                horizontal = (float) ((Math.min(bounds.right, viewportRight) + max) / 2 - viewportLeft) / viewport.width();
            } else {
                horizontal = 0.0F;
            }
        } else {
            horizontal = 0.0F;
        }
        // Vertical uses the same rules: bounds ending at or above the viewport's top gives 0,
        // bounds starting at or below its bottom keeps the initial 1, and a zero height gives 0.
        if (viewportTop < boundsBottom) {
            if (viewportBottom > boundsTop) {
                if (viewport.height() != 0) {
                    int max = Math.max(boundsTop, viewportTop);
                    vertical = (float) ((Math.min(boundsBottom, viewportBottom) + max) / 2 - viewportTop) / viewport.height();
                } else {
                    vertical = 0.0F;
                }
            }
        } else {
            vertical = 0.0F;
        }
        // Both fractions are packed into one long and wrapped as a PackedOrigin, which replaces
        // the state's value on every call.
        long packed = OriginPacking.pack(horizontal, vertical);
        state.setValue(new PackedOrigin(packed));
        return Unit.INSTANCE;
    }
}
