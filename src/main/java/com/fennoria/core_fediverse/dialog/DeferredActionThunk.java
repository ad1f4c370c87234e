/*
 * Defers one of three calls until invoke runs. The constructor stores a case number, a target and
 * an argument, and invoke picks the call by that number and casts both objects to the types that
 * call takes, so a wrong pair fails with ClassCastException only when invoked.
 */
package com.fennoria.core_fediverse.dialog;

import com.fennoria.db_api.model.TPUserInfo;
import com.fennoria.domain.TabKey;
import com.fennoria.pf_bsky.timeline.usecase.BsDeletePostUseCase;
import com.fennoria.profile_edit_mky.MkyProfileEditViewModel;

public final class DeferredActionThunk implements kq.a_2 {
    public final int caseId;
    public final Object target;
    public final Object arg;

    public DeferredActionThunk(int fieldId, Object obj, Object arg) {
        this.caseId = fieldId;
        this.target = obj;
        this.arg = arg;
    }

    @Override
    public final Object invoke() {
        switch (caseId) {
            case 0:
                return FediverseScreenNameSelectDialog.describeMisskeyEmojis((TPUserInfo) this.target, (String[]) arg);
            case 1:
                return BsDeletePostUseCase.deletePostLogMessage((String) this.target, (TabKey) arg);
            // Any case number other than 0 or 1 lands here; target is the text and arg the view
            // model, and the call takes them in the reverse order.
            default:
                {
                    String text = (String) this.target;
                    return MkyProfileEditViewModel.describeProfileUpdate((MkyProfileEditViewModel) arg, text);
                }
        }
    }
}
