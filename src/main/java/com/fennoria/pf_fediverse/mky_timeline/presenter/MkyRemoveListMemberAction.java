/*
 * Holds one untyped target and a kind. invoke casts the target to the type the chosen static
 * function takes and returns that function's result.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter;

import entity.ListInfo;

import functions.NoArgFn;

/** kind 別に呼び出し先を切り替える無引数 lambda: 0=MkyRemoveListMemberPresenter$removeListMember$2.formatRemovedMessage / それ以外=MkyChannelQuoteSelectPresenter.dismissChannelQuoteSelect。 */
public final class MkyRemoveListMemberAction implements NoArgFn {
    public final int kind;

    public final Object target;

    /**
     * The target type is not checked at construction. A ListInfo paired with kind 1 fails with
     * ClassCastException only when invoke runs.
     */
    public MkyRemoveListMemberAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0: return MkyRemoveListMemberPresenter$removeListMember$2.formatRemovedMessage((ListInfo)target);
            default: return MkyChannelQuoteSelectPresenter.dismissChannelQuoteSelect((MkyChannelQuoteSelectPresenter)target);
        }
    }
}
