/*
 * Passes a fixed target and the call's argument to one of four static callbacks. In the default
 * case it instead sets the given layer to clip to the shape held by a ShapedSurface target. Each
 * case casts both values, so the target and argument must match what the selector expects.
 */
package com.fennoria.movieplayer;

import com.fennoria.pf_fediverse.mst_notifications.RenderNotificationKt;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListener;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListenerImpl;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.publish_bsky.BlueskyPublishActivity;
import com.fennoria.ui_core.lazy_column.ZoomState;

import functions.OneArgFunction;

import graphics.LayerScope;

import lang.UnitValue;

import torvanix.api.entity.Account;

import permission.PermissionRequest;

import shape.ShapedSurface;

// Dispatches invoke() to the function picked by selector.
public final class MoviePlayerUnitInvoker implements OneArgFunction {
    public final int selector;
    public final Object target;

    public MoviePlayerUnitInvoker(Object target, int selector) { this.selector = selector; this.target = target; }

    @Override
    public final Object invoke(Object parameter) {
        // Selectors 0 to 3 are matched exactly, and any other value runs the layer-configuring
        // branch.
        switch (selector) {
            case 0: return MoviePlayerActivity.applyLeftTimeText((MoviePlayerActivity) this.target, (String) parameter);
            case 1: return RenderNotificationKt.onAccountLongClick((MstTimelineScreenListener) this.target, (Account) parameter);
            case 2: return MstTimelineScreenListenerImpl.applyZoomingState((MstTimelineViewModel) this.target, (ZoomState) parameter);
            case 3: return BlueskyPublishActivity.onPermissionRationale((BlueskyPublishActivity) this.target, (PermissionRequest) parameter);
            default: {
                ShapedSurface source = (ShapedSurface) this.target;
                LayerScope receiver = (LayerScope) parameter;
                // Throws NullPointerException for a null receiver before either setter runs, so
                // this branch never leaves the layer half-configured.
                receiver.getClass();
                receiver.setClip(true);
                // The shape is read through source.shapeSpec on each invoke() rather than fixed at
                // construction.
                receiver.setShape(source.shapeSpec.shape);
                return UnitValue.INSTANCE;
            }
        }
    }
}
