/*
 * Holds one captured String and a selector, and when invoked with no arguments passes that string
 * to one of three static methods. Selector 0 goes to ExportPreferencesUseCase.filenameLogMessage,
 * 1 to BlueskyPublishViewModel.describeUpdatedLangs, and any other value to
 * LegacyMastodonPublishActivity.instanceNameRawText.
 */
package com.fennoria.config_impl.usecase;

import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel;
import com.fennoria.publish_mst.LegacyMastodonPublishActivity;

import kotlin.jvm.functions.Function0;

public final class StringArgDispatcher implements Function0 {

    public final String argument;
    public final int selector;

    public StringArgDispatcher(String argument, int selector) {
        this.selector = selector;
        this.argument = argument;
    }


    // selector picks which lambda body runs; argument is the string it captured
    @Override
    public final Object invoke() {
        switch (selector) {
            case 0:
                return ExportPreferencesUseCase.filenameLogMessage(argument);
            case 1:
                return BlueskyPublishViewModel.describeUpdatedLangs(argument);
            default:
                return LegacyMastodonPublishActivity.instanceNameRawText(argument);
        }
    }
}
