/*
 * Holds a no-argument action whose behaviour classId selects. Case 0 builds a text selection menu
 * entry from a callback, a Context and a g4_2. Every other id logs a tab dump through a
 * SplitTimeLogger with a TabId and a TabKey.
 */
package com.fennoria.core_compose;

import android.content.Context;

import com.fennoria.db_impl.DatabaseRepositoryImpl;
import com.fennoria.domain.TabId;
import com.fennoria.domain.TabKey;

import jp.quasatro.util.SplitTimeLogger;

import a3.g4_2;

import kotlin.jvm.functions.Function0;

public final class ClickActionLambda implements Function0 {
    public final /* synthetic */ Object $callback;
    public final /* synthetic */ Object $context;
    public final /* synthetic */ Object $target;
    public final /* synthetic */ int classId;

    /**
     * Unlike the sibling lambdas, classId comes last here; the three objects are stored in order
     * and only cast when invoke runs.
     */
    public /* synthetic */ ClickActionLambda(Object obj, Object obj2, Object obj3, int i10) {
        this.classId = i10;
        this.$callback = obj;
        this.$context = obj2;
        this.$target = obj3;
    }

    @Override // kq.a_2
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return TextSelectionWithMuteSearchDialogKt.buildTextSelectionMenuSections$lambda$5$lambda$0((Function0) this.$callback, (Context) this.$context, (g4_2) this.$target);
            default:
                return DatabaseRepositoryImpl.logTabDump$lambda$1((SplitTimeLogger) this.$callback, (TabId) this.$context, (TabKey) this.$target);
        }
    }
}
