/*
 * Two-argument Compose content block whose constructor fixes its kind. The preview state
 * constructor sets kind 0, which renders the universal post preview content. The emoji picker view
 * model constructor sets kind 1, which recomposes the emoji picker dialog screen. Both kinds pass
 * the stored modifier, changed bits and default bits on, together with the Composer and the
 * Integer given at call time.
 */
package com.fennoria.publish_common.preview;

import androidx.compose.runtime.Composer;

import com.fennoria.unicode_emoji_picker.UnicodeEmojiPickerDialogScreenKt;
import com.fennoria.unicode_emoji_picker.UnicodeEmojiPickerDialogViewModel;

import kq.Function2;

import y1.ComposeHost;

public final class PreviewContentLambda implements Function2 {
    public final int kind;
    /**
     * Holds either a PreviewUniversalPostContentUIState or a UnicodeEmojiPickerDialogViewModel,
     * matching kind.
     */
    public final Object state;
    public final ComposeHost $modifier;
    /**
     * These changed bits are fixed at construction and are passed separately from the Integer
     * supplied to invoke.
     */
    public final int $$changed;
    public final int $$default;

    public PreviewContentLambda(PreviewUniversalPostContentUIState previewUniversalPostContentUIState, ComposeHost modifier, int changed, int defaults) {
        this.kind = 0;
        this.state = previewUniversalPostContentUIState;
        this.$modifier = modifier;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override // kq.Function2
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            case 0: {
                PreviewUniversalPostContentUIState previewUniversalPostContentUIState = (PreviewUniversalPostContentUIState) this.state;
                Composer composer = (Composer) first;
                int intValue = (Integer) second;
                return CmpPreviewUniversalPostContentKt.CmpPreviewUniversalPostContent$lambda$0(previewUniversalPostContentUIState, this.$modifier, this.$$changed, this.$$default, composer, intValue);
            }
            default: {
                UnicodeEmojiPickerDialogViewModel viewModel = (UnicodeEmojiPickerDialogViewModel) this.state;
                Composer composer = (Composer) first;
                int intValue = (Integer) second;
                // The argument order differs from kind 0 here: the modifier comes before the view
                // model.
                return UnicodeEmojiPickerDialogScreenKt.recomposeDialogScreen$lambda$1(this.$modifier, viewModel, this.$$changed, this.$$default, composer, intValue);
            }
        }
    }

    public PreviewContentLambda(ComposeHost modifier, UnicodeEmojiPickerDialogViewModel unicodeEmojiPickerDialogViewModel, int changed, int defaults) {
        this.kind = 1;
        this.$modifier = modifier;
        this.state = unicodeEmojiPickerDialogViewModel;
        this.$$changed = changed;
        this.$$default = defaults;
    }
}
