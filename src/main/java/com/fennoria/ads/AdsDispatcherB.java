/*
 * A one-argument function whose case index, fixed at construction, chooses which static method
 * receives the invoke argument after a cast to that method's parameter type; a mismatched argument
 * type throws ClassCastException.
 */
package com.fennoria.ads;

import android.view.View;

import com.fennoria.db.AccountTabInfoQueries;
import com.fennoria.db_api.listdata.ListData;
import com.fennoria.timeline_repository_fediverse.merger.MisskeyPagerNotesMerger;

import functions.OneArgFunction;

public final class AdsDispatcherB implements OneArgFunction {
    public final int caseIndex;

    public AdsDispatcherB(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override // functions.OneArgFunction
    public final Object invoke(Object argument) {
        switch (this.caseIndex) {
            case 0:
                return AdFactoryAndroidAdMobDelegate.onAdViewCallback((View) argument);
            case 1:
                return AccountTabInfoQueries.notifyUpdateUnreadDid((OneArgFunction) argument);
            // Any index other than 0 or 1 lands here.
            default:
                return MisskeyPagerNotesMerger.isNoteListData((ListData) argument);
        }
    }
}
