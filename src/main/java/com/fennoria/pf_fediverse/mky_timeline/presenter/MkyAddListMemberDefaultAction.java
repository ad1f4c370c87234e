/*
 * Adapts the static describeListFetchStep call to NoArgFn. Each invoke forwards to it and returns
 * whatever it returns, and the class holds no state.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter;

import functions.NoArgFn;

/** MkyListMemberPresenter の addListMember で使う無引数 lambda。 */
public final class MkyAddListMemberDefaultAction implements NoArgFn {
    @Override
    public Object invoke() {
        return MkyListMemberPresenter$addListMember$2.describeListFetchStep();
    }
}
