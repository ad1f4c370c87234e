/*
 * Defers one of three menu actions as a Function0 picked by lambdaId. Id 0 calls
 * MkyNoteTapMenuPresenterKt.onNoteTapMenuItem for a Misskey note, id 1 calls
 * MkyTrendTapMenuKt.onTrendTapMenuAction for a trend item, and any other id calls
 * MstProfileUserOtherMenuPresenterKt.onRelationMenuAction for an account relation. The general
 * constructor takes the id explicitly, while the four-argument one fixes id 1 and stores the trend
 * arguments where case 1 reads them. Slots are untyped, so only the casts in invoke() tie each id
 * to its argument types.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter;

import com.fennoria.core_compose.SimpleJsonViewerPresenter;
import com.fennoria.domain.FediverseRelation;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mky_trend.MkyTrendViewModel;
import com.fennoria.pf_fediverse.mky_trend.compose.MkyTrendTapMenuKt;
import com.fennoria.pf_fediverse.mst_profile.MstProfileViewModel;
import com.fennoria.pf_fediverse.mst_profile.presenter.MstProfileUserOtherMenuPresenterKt;

import jp.quasatro.util.MyLogger;

import kotlin.jvm.functions.Function0;

import torvanix.api.entity.Account;

import mkymodel.MkyNote;
import mkymodel.MkyTrendItem;

public final class TapMenuFunction implements Function0 {
    // Selects which lambda body invoke() runs
    public final int lambdaId;
    /**
     * Field names follow no positional order: arg0 is the callback, and arg1 to arg3 hold the
     * three objects in the order the general constructor receives them.
     */
    public final Object arg3;
    public final Object arg1;
    public final Object arg2;
    public final Function0 arg0;

    /**
     * The Object parameters fill arg1, arg2 and arg3 in order and the callback goes to arg0;
     * passing id 1 here works only if the values follow the trend layout.
     */
    public TapMenuFunction(Object arg1, Object arg2, Object arg3, Function0 noArgFunction, int lambdaId) {
        this.lambdaId = lambdaId;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        arg0 = noArgFunction;
    }

    /**
     * Stores the view model in arg1, the trend item in arg2 and the presenter in arg3, exactly the
     * slots case 1 casts. The callback is taken second here, yet it still lands in arg0.
     */
    public TapMenuFunction(MkyTrendViewModel mkyTrendViewModel, Function0 noArgFunction,
            MkyTrendItem trendItem, SimpleJsonViewerPresenter simpleJsonViewerPresenter) {
        lambdaId = 1;
        arg1 = mkyTrendViewModel;
        arg0 = noArgFunction;
        arg2 = trendItem;
        arg3 = simpleJsonViewerPresenter;
    }

    @Override // Function0
    public final Object invoke() {
        switch (lambdaId) {
            case 0:
                MyLogger myLogger = (MyLogger) this.arg1;
                MkyTimelineViewModel mkyTimelineViewModel = (MkyTimelineViewModel) this.arg2;
                MkyNote mkyNote = (MkyNote) this.arg3;
                Function0 noArgFunction = this.arg0;
                return MkyNoteTapMenuPresenterKt.onNoteTapMenuItem(myLogger, mkyTimelineViewModel, mkyNote,
                        noArgFunction);
            case 1:
                MkyTrendViewModel mkyTrendViewModel = (MkyTrendViewModel) this.arg1;
                Function0 trendFunction = this.arg0;
                MkyTrendItem trendItem = (MkyTrendItem) this.arg2;
                SimpleJsonViewerPresenter simpleJsonViewerPresenter =
                        (SimpleJsonViewerPresenter) this.arg3;
                return MkyTrendTapMenuKt.onTrendTapMenuAction(mkyTrendViewModel, trendFunction, trendItem,
                        simpleJsonViewerPresenter);
            default:
                // Every id other than 0 and 1 reaches here and expects arg1 as
                // MstProfileViewModel, arg2 as Account and arg3 as FediverseRelation.
                MstProfileViewModel mstProfileViewModel = (MstProfileViewModel) this.arg1;
                Account account = (Account) this.arg2;
                FediverseRelation fediverseRelation = (FediverseRelation) this.arg3;
                Function0 profileFunction = this.arg0;
                return MstProfileUserOtherMenuPresenterKt.onRelationMenuAction(mstProfileViewModel, account,
                        fediverseRelation, profileFunction);
        }
    }
}
