/*
 * Defers a call on one String. Kind 0 goes to
 * MstInstanceClientRegistryRepository.describeCreateAppStart, and any other kind goes to
 * MkyMuteTargetMenuPresenter2Kt.hashtagMuteActionText.
 */
package com.fennoria.login_fediverse.mastodon.repository;

import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyMuteTargetMenuPresenter2Kt;

import kotlin.jvm.functions.Function0;

// Function adapter; kind selects the call target.
public final class RegistryStringAction implements Function0 {
    public final int kind;

    public final String text;

    /**
     * kind is not range-checked, so every value other than 0 reaches the default branch.
     */
    public RegistryStringAction(String receiver, int kind) {
        this.kind = kind;
        this.text = receiver;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return MstInstanceClientRegistryRepository.describeCreateAppStart(text);
            default:
                return MkyMuteTargetMenuPresenter2Kt.hashtagMuteActionText(text);
        }
    }
}
