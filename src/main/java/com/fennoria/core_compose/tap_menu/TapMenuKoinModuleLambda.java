/*
 * Four-branch two-argument function. Index 0 builds an item key from an Integer and a shortcut
 * button action, and index 1 composes the list edit dialog's body text. Index 2 is a Koin factory
 * for the main use-case provider, and any other index a factory for the emoji image size
 * repository.
 */
package com.fennoria.core_compose.tap_menu;

import com.fennoria.app_base.di.KoinCommonModule;
import com.fennoria.domain.TapMenuShortcutButtonAction;
import com.fennoria.pf_bsky.list_edit_dialog.ComposableSingletons$BsListEditDialogScreenKt;
import com.fennoria.pf_fediverse.di.KoinFediverseModule;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

public final class TapMenuKoinModuleLambda implements Function2 {

    public final int switchIndex;

    public TapMenuKoinModuleLambda(final int switchIndex) {
        this.switchIndex = switchIndex;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // Both arguments are cast per branch, so the caller must pass the pair of types its index
        // expects. For example, a Composer passed to index 2 throws a ClassCastException.
        switch (this.switchIndex) {
            case 0: {
                return BaseStatusTapMenuBottomShortcutButtonPresenter2.functionItemKey((Integer) o, (TapMenuShortcutButtonAction) o2);
            }
            case 1: {
                return ComposableSingletons$BsListEditDialogScreenKt.renderBodyText((Composer) o, (Integer) o2);
            }
            case 2: {
                return KoinCommonModule.provideMainUseCaseProvider2((rt.a_2) o, (nt.a_2) o2);
            }
            default: {
                return KoinFediverseModule.createMisskeyEmojiImageSizeRepository((rt.a_2) o, (nt.a_2) o2);
            }
        }
    }
}
