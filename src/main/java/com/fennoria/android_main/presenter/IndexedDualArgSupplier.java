/*
 * Defers one of three two-argument calls until invoke runs, choosing it by the index fixed at
 * construction and casting the stored first and second objects to the types that call expects. A
 * wrong pairing of index and objects fails with ClassCastException only at invoke time.
 */
package com.fennoria.android_main.presenter;

import android.database.sqlite.SQLiteDatabase;

import com.fennoria.db_impl.MyDatabaseUtil;
import com.fennoria.pf_bsky.profile.presenter.ShowBsProfileOtherMenuPresenter;

import functions.NoArgFunction;
import functions.OneArgFunction;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed;

final public class IndexedDualArgSupplier implements NoArgFunction {
    public final int index;
    public final Object first;
    public final Object second;
    public IndexedDualArgSupplier(int index, Object a, Object b) { this.index = index; this.first = a; this.second = b; }
    @Override public final Object invoke() {
        switch (index) {
            case 0: return InternalCacheFileViewer.cacheFileLambda((InternalCacheFileViewer) first, (String) second);
            case 1: return MyDatabaseUtil.runWithDatabase((OneArgFunction) first, (SQLiteDatabase) second);
            // Every index other than 0 and 1 lands here, with first as the profile and second as
            // the presenter, which reverses the object-then-string order of case 0.
            default: {
                ActorDefsProfileViewDetailed profile = (ActorDefsProfileViewDetailed) first;
                return ShowBsProfileOtherMenuPresenter.profileMenuLambda((ShowBsProfileOtherMenuPresenter) second, profile);
            }
        }
    }
}
