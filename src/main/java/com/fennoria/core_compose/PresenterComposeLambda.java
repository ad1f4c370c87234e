/*
 * Puts three Compose content routines behind one two-argument callback. caseIndex picks the
 * presenter type, and receiver must be an instance of that type. invoke forwards the stored
 * changed value, the Composer and the Integer it receives.
 */
package com.fennoria.core_compose;

import androidx.compose.runtime.Composer;

import com.fennoria.custom_emoji_picker.EmojiSizeDialogPresenter;
import com.fennoria.pf_fediverse.mst_timeline.presenter.EditTootPresenter;

import kotlin.jvm.functions.Function2;

// caseIndex に応じて、捕獲した Presenter と changed フラグを各 Presenter の Compose 用メソッドへ渡す。
public final class PresenterComposeLambda implements Function2 {
    public final int caseIndex;
    public final Object receiver;
    /**
     * Passed through unchanged to whichever routine runs; this class never reads or alters it.
     */
    public final int changed;

    public PresenterComposeLambda(int changed, int caseIndex, Object receiver) {
        this.caseIndex = caseIndex;
        this.receiver = receiver;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object i) {
        switch (caseIndex) {
            case 0:
                return VideoPlayerPresenter.handleContent((VideoPlayerPresenter) receiver, changed, (Composer) composer, (Integer) i);
            case 1:
                return EmojiSizeDialogPresenter.rerenderDialog((EmojiSizeDialogPresenter) receiver, changed, (Composer) composer, (Integer) i);
            // Every caseIndex other than 0 and 1, including negatives, ends here.
            default:
                return EditTootPresenter.updateConfirmDialogComposable((EditTootPresenter) receiver, changed, (Composer) composer, (Integer) i);
        }
    }
}
