/*
 * Stateless supplier that returns getDoneMessage's value on every call.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter;

import kq.Function0;

public final class InstanceInfoSupplier implements Function0 {


    @Override
    public final Object invoke() {
        return ShowMstInstanceInfoPresenter2$show$1.getDoneMessage();
    }
}
