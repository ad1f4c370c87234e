/*
 * Pairs a captured target with a case id as a one-argument function. Id 0 shows the function
 * dialog at the unboxed index on the toolbar settings view model. Any other id logs the String
 * argument through the captured logger.
 */
package com.fennoria.config_impl.compose;

import com.fennoria.core_fediverse.listdata.RawDataRepositoryEx_misskeyKt;

import jp.quasatro.util.MyLogger;

import kq.l_2;

public final class ToolbarSettingsViewModelLambda implements l_2 {
    public final int id;
    public final Object target;

    public ToolbarSettingsViewModelLambda(Object obj, int id) {
        this.id = id;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.id) {
            case 0: {
                return BottomToolbarSettingsScreenKt.showFunctionDialogAt((BottomToolbarSettingsViewModel) this.target, ((Integer) obj).intValue());
            }
            default: {
                return RawDataRepositoryEx_misskeyKt.logMessage((MyLogger) this.target, (String) obj);
            }
        }
    }
}
