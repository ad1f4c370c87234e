/*
 * Packs eleven no-argument callbacks into one Function0 type. The constructor records a captured
 * object and a kind number. invoke switches on that kind, casts the object to the matching type,
 * hands it to one static function and returns that function's result unchanged. Nothing is cached,
 * so every invoke repeats the call.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.config_impl.compose.BottomToolbarSettingsScreenKt;
import com.fennoria.config_impl.compose.BottomToolbarSettingsViewModel;
import com.fennoria.db_impl.FediverseUserInfoDataStoreImpl;
import com.fennoria.domain.TabKey;
import com.fennoria.main_usecase_impl.usecase.AutoCacheDeleteUseCase;
import com.fennoria.pf_core.AndroidPagerFragmentViewModel;
import com.fennoria.pf_core.presenter.ClickMenuBottomShortcutButtonPresenterDelegate;
import com.fennoria.pf_fediverse.mky_profile.MkyProfileViewModel;
import com.fennoria.profile_edit_mst.MstProfileEditScreenKt;
import com.fennoria.profile_edit_mst.MstProfileEditViewModel;
import com.fennoria.publish_common.presenter.SwitchToCrossPostPresenter;
import com.fennoria.unicode_emoji_picker.UnicodeEmojiPickerDialogScreenKt;
import com.fennoria.unicode_emoji_picker.UnicodeEmojiPickerDialogViewModel;

import androidx.compose.runtime.MutableState;

import java.util.List;

import kotlin.jvm.functions.Function0;

import torvanix.api.entity.EmojiReaction;

/**
 * No-argument lambda over a captured object; [kind] selects which function is called.
 */
public final class ActionDispatcher implements Function0 {
    /**
     * Kinds 0 to 9 each name one branch; every other value, including negatives, runs the
     * UnicodeEmojiPickerDialogScreenKt branch.
     */
    public final int kind;
    /**
     * Held as Object so one class can capture a MutableState, a List, a TabKey, a Function0 or a
     * view model; its type is checked only when invoke casts it.
     */
    public final Object target;

    public ActionDispatcher(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // The branch is chosen again on each call, but kind is final, so the choice never changes
        // for one instance.
        switch (kind) {
            case 0: return MuteSettingsScreenKt.T((MutableState) target);
            case 1: return BottomToolbarSettingsScreenKt.g((BottomToolbarSettingsViewModel) target);
            case 2: return FediverseUserInfoDataStoreImpl.c((List) target);
            case 3: return AutoCacheDeleteUseCase.c((AutoCacheDeleteUseCase) target);
            case 4: return AndroidPagerFragmentViewModel.j((TabKey) target);
            case 5: return ClickMenuBottomShortcutButtonPresenterDelegate.d((ClickMenuBottomShortcutButtonPresenterDelegate) target);
            case 6: return com.fennoria.pf_fediverse.mky_profile.MkyProfileViewModel.R((MkyProfileViewModel) target);
            case 7: return com.fennoria.pf_fediverse.mky_timeline.presenter.MkyEmojiReactionMenuPresenter2.q((EmojiReaction) target);
            case 8: return MstProfileEditScreenKt.e((MstProfileEditViewModel) target);
            // Here the captured object is itself a callback; it is handed to
            // SwitchToCrossPostPresenter.a rather than run at this point.
            case 9: return SwitchToCrossPostPresenter.a((Function0) target);
            default: return UnicodeEmojiPickerDialogScreenKt.d((UnicodeEmojiPickerDialogViewModel) target);
        }
    }
}
