/*
 * Implements Kotlin's one-argument Function1 over a stored target and picks one of three mappings
 * by case number. Two of them forward the target and the argument to static helpers, and the third
 * wraps the target in a new f0_2.
 */
package com.fennoria.core_fediverse.listdata;

import com.fennoria.custom_emoji_picker.CustomEmojiPickerScreenKt;

import e2.g0_2;

import ui.compose.f0_2;

import i1.i0_2;

import jp.quasatro.util.MyLogger;

import kotlin.jvm.functions.Function1;

public final class ResultMapperFunction implements Function1 {
    public final int caseId;
    public final Object target;

    public ResultMapperFunction(Object obj, int fieldId) {
        this.caseId = fieldId;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (caseId) {
            case 0:
                return RawDataRepositoryEx_mastodonKt.createNotificationFromJson((MyLogger) this.target, (String) p0);
            case 1:
                return CustomEmojiPickerScreenKt.onSearchBarInputChanged((Function1) this.target, (g0_2) p0);
            // Any number other than 0 and 1 returns a fresh f0_2 on each call.
            default:
                {
                    g0.g0_2.a_2 value = (g0.g0_2.a_2) this.target;
                    i0_2 scope = (i0_2) p0;
                    return new f0_2(value);
                }
        }
    }
}
