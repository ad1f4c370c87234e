/*
 * Three-argument callback built by one of two constructors, and each fixes type and fills four
 * shared Object slots plus onDismiss. Type 0 calls PublishSettingsScreenKt.PublishTargetSection
 * with flavour constants, a theme, an edition and two callbacks. Type 1 calls
 * BlueskyCrossPostDelegate.buildThreadgateOptions with post metadata, a draft, onDismiss and two
 * states. Each branch casts the slots back to what its constructor stored, then appends invoke's
 * own three arguments.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.auth_api.FlavorConstants;
import com.fennoria.domain.Draft;
import com.fennoria.domain.Edition;
import com.fennoria.domain.Theme;
import com.fennoria.publish_bsky.model.BlueskyPostMetadata;
import com.fennoria.publish_bsky.presenter.BlueskyCrossPostDelegate;

import androidx.compose.runtime.Composer;

import app.ui.compose.e_2;

import kq.q_2;

public final class PublishSettingsLambda2 implements q_2 {
    public final int type;
    public final Object data;
    public final Object model;
    public final Object option;
    public final kq.a_2 onDismiss;
    public final Object onSubmit;

    @Override // kq.q_2
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        if (this.type == 0) {
            return PublishSettingsScreenKt.PublishTargetSection((FlavorConstants) data, (Theme) model, (Edition) option, onDismiss, (kq.a_2) onSubmit, (e_2) obj, (Composer) obj2, (Integer) obj3);
        } else {
            // In this branch, option and onSubmit both hold states, not an option or a callback.
            return BlueskyCrossPostDelegate.buildThreadgateOptions((BlueskyPostMetadata) data, (Draft) model, onDismiss, (i1.r1_2) option, (i1.r1_2) onSubmit, (c0.e0_2) obj, (Composer) obj2, (Integer) obj3);
        }
    }

    public PublishSettingsLambda2(BlueskyPostMetadata blueskyPostMetadata, Draft draft, kq.a_2 onDismiss, i1.r1_2 state, i1.r1_2 onSubmit) {
        this.type = 1;
        this.data = blueskyPostMetadata;
        this.model = draft;
        this.onDismiss = onDismiss;
        this.option = state;
        this.onSubmit = onSubmit;
    }

    /**
     * Here onSubmit is a callback, and the type 0 branch casts it back to kq.a_2.
     */
    public PublishSettingsLambda2(FlavorConstants flavorConstants, Theme theme, Edition edition, kq.a_2 onDismiss, kq.a_2 onSubmit) {
        this.type = 0;
        this.data = flavorConstants;
        this.model = theme;
        this.option = edition;
        this.onDismiss = onDismiss;
        this.onSubmit = onSubmit;
    }
}
