/*
 * Maps one argument by an id fixed at construction: 0 describes a rich-text facet, 1 resolves a
 * menu action from a Context, and any other id fills a keyframe config and returns Unit.
 */
package com.fennoria.publish_bsky.delegate;

import android.content.Context;

import com.fennoria.ui_core.domain.MenuActionType;

import kotlin.jvm.functions.Function1;

import animation.KeyframeAnimationSpec;

import kotlin.Unit;

import work.socialhub.kbsky.model.app.bsky.richtext.RichtextFacet;

import easing.Easings;

public final class ConfigurationMapper implements Function1 {
    public final int id;

    public ConfigurationMapper(int id) {
        this.id = id;
    }

    @Override // functions.OneArgFunction
    public final Object invoke(Object obj) {
        switch (this.id) {
            case 0:
                return BlueskyPublishDelegate.describeFacet$lambda$30((RichtextFacet) obj);
            case 1:
                return MenuActionType.resolveWithContext((Context) obj);
            default:
                // Edits the passed config in place. Two keyframes are added and only the first
                // gets the shared easing. The keyframe at 1.0 uses 1800, the same number as the
                // duration.
                KeyframeAnimationSpec.Config config = (KeyframeAnimationSpec.Config) obj;
                config.durationMillis = 1800;
                config.at(0.0f, 1267).easing = Easings.KEYFRAME_EASING;
                config.at(1.0f, 1800);
                return Unit.INSTANCE;
        }
    }
}
