/*
 * Wraps one of five single-value producers behind a no-argument function: the constructor stores a
 * payload and a kind, and invoke casts the payload to the type that kind's static helper takes and
 * returns that helper's result.
 */
package com.fennoria.custom_emoji_picker;

import com.fennoria.login_common.compose.OnboardingTopBarKt;
import com.fennoria.pf_core.presenter.OpenLinkConfirmPresenter;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenKt;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListener;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstQuoteTootPresenter;

import runtime.ActionContext;

import function.NoArgFunction;

import java.util.List;

import torvanix.api.entity.Status;

public final class ProducerDispatcher implements NoArgFunction {

    public final int kind;

    public final Object value;

    /**
     * The value comes before the kind here, unlike the sibling dispatchers that take kind first.
     */
    public ProducerDispatcher(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return CustomEmojiPickerViewModel.describeImportEmojiPalette((List) this.value);
            case 1:
                return OnboardingTopBarKt.toggleDropdownMenu((ActionContext) this.value);
            case 2:
                return OpenLinkConfirmPresenter.confirmDialogLogMessage((String) this.value);
            case 3:
                return MstTimelineScreenKt.clickSearchConfigButton((MstTimelineScreenListener) this.value);
            // Kind 4 and any value outside 0 to 3 reach this branch, which expects a Status
            // payload.
            default:
                return MstQuoteTootPresenter.quoteNotAllowedMessage((Status) this.value);
        }
    }
}
