/*
 * No-argument callback over two captures; its kind picks one of six forward targets and how both
 * captures are cast. Kinds 0 to 4 cover a dialog's positive click, an emoji summary, a message
 * build, a user action and a user mute. Any other kind shows the keyboard. Nothing is computed
 * here: the result is whatever the target returns, and a capture of the wrong type fails only on
 * invocation.
 */
package com.fennoria.core_compose;

import com.fennoria.core.util.MyImeHandler;
import com.fennoria.core_fediverse.repository.MkyEmojisRepository;
import com.fennoria.domain.ScreenNameWIN;
import com.fennoria.pf_fediverse.mky_timeline.MisskeyFragmentViewModel;
import com.fennoria.pf_fediverse.mky_timeline.MkyUserDelegate;
import com.fennoria.pf_fediverse.mky_timeline.presenter.ShowMkyMuteMenuPresenter;
import com.fennoria.publish_mky.cmp.MisskeyPublishScreenKt;

import java.util.ArrayList;
import java.util.Set;

public final class ForwardingSupplierL6 implements functions.NoArgFunction {
    public final int kind;
    public final Object firstCapture;
    public final Object secondCapture;

    /**
     * Arguments come in the order kind, then the two captures.
     */
    public ForwardingSupplierL6(int kind, Object firstCapture, Object secondCapture) {
        this.kind = kind;
        this.firstCapture = firstCapture;
        this.secondCapture = secondCapture;
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ImportDesignConfirmDialogPresenter.onPositiveClick((ImportDesignConfirmDialogPresenter) this.firstCapture, (functions.NoArgFunction) this.secondCapture);
            case 1:
                // The list and set are held by reference, so changes made to them after
                // construction are visible when this runs.
                return MkyEmojisRepository.emojiSummary((ArrayList) this.firstCapture, (Set) this.secondCapture);
            case 2:
                return MisskeyFragmentViewModel.buildMessage((String) this.firstCapture, (String) this.secondCapture);
            case 3:
                return MkyUserDelegate.onUserAction((MkyUserDelegate) this.firstCapture, (String) this.secondCapture);
            case 4:
                return ShowMkyMuteMenuPresenter.muteUser((ShowMkyMuteMenuPresenter) this.firstCapture, (ScreenNameWIN) this.secondCapture);
            default:
                return MisskeyPublishScreenKt.showKeyboard((MyImeHandler) this.firstCapture, (textinput.PublishState) this.secondCapture);
        }
    }
}
