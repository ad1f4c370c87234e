/*
 * Pairs a captured target with a case id as a one-argument function. Id 0 selects the toolbar item
 * at the unboxed index on the view model, and id 1 logs the String argument through the logger.
 * Any other id ignores the argument and returns a new c4.l_2 built from the d3_2 state and 2.
 */
package com.fennoria.config_impl.compose;

import com.fennoria.core_fediverse.listdata.RawDataRepositoryEx_misskeyKt;

import jp.quasatro.util.MyLogger;

import kq.l_2;

import w0.d3_2;

public final class ToolbarSettingsTripleLambda implements l_2 {
    public final int id;
    public final Object target;

    public ToolbarSettingsTripleLambda(Object obj, int id) {
        this.id = id;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.id) {
            case 0: {
                return BottomToolbarSettingsScreenKt.selectToolbarItemAt((BottomToolbarSettingsViewModel) this.target, ((Integer) obj).intValue());
            }
            case 1: {
                return RawDataRepositoryEx_misskeyKt.logDetail((MyLogger) this.target, (String) obj);
            }
            default: {
                d3_2 state = (d3_2) this.target;
                return new c4.l_2(state, 2);
            }
        }
    }
}
