/*
 * Function2 adapter that runs one of three composable content helpers. Each receives the captured
 * target, the Composer and an Integer from invoke's arguments.
 */
package com.fennoria.config_impl.ui;

import com.fennoria.custom_emoji_picker.CustomEmojiPickerActivity;
import com.fennoria.pf_fediverse.mky_profile.MkyListMemberPresenter2Kt;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;
import model.MisskeyUser;

// Runs the composable content selected by kind against the captured target.
public final class TwoArgDispatcherOne implements Function2 {
    public final Object target;
    public final int kind;
    public TwoArgDispatcherOne(Object target, int kind) { this.target = target; this.kind = kind; }
    @Override
    public Object invoke(Object p0, Object p1) {
        // Only kind 0 and kind 1 are explicit; every other value runs the header helper with a
        // MisskeyUser target.
        switch (kind) {
            // This branch and the default discard the helper's result and return Unit.INSTANCE,
            // whereas kind 1 returns whatever its helper gives back.
            case 0: TranslationSettingsFragment.Companion.createContent((TranslationSettingsFragment) target, (Composer) p0, (Integer) p1); return kotlin.Unit.INSTANCE;
            case 1: return CustomEmojiPickerActivity.applyPickerTheme((CustomEmojiPickerActivity) target, (Composer) p0, (Integer) p1);
            default: MkyListMemberPresenter2Kt.MkyListMemberTimelineHeader((MisskeyUser) target, (Composer) p0, (Integer) p1); return kotlin.Unit.INSTANCE;
        }
    }
}
