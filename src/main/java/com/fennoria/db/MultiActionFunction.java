/*
 * Seven behaviours chosen by the case index, each combining the call argument with the object
 * captured at construction. Cases 0 to 4 forward to a row mapper or a UI handler. Case 5 reads a
 * stored long preference for the captured key on the given connection. Any other index passes the
 * argument to the captured u0.d0_2 and returns vp.c0_2.a. Every Throwable is rethrown unchanged
 * through sneakyThrow.
 */
package com.fennoria.db;

import com.fennoria.domain_bsky.BsFeed;
import com.fennoria.pf_bsky.timeline.BsTimelineScreenKt;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstCardLongClickMenuPresenterKt;
import com.fennoria.publish_common.ui.DraftListDialogKt;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class MultiActionFunction implements Function1 {
    public final Object captured;
    public final int caseIndex;

    public MultiActionFunction(Object obj, int i) {
        this.caseIndex = i;
        this.captured = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            switch (this.caseIndex) {
                case 0:
                    return ApiCallHistoryQueries.mapSelectRecent((kq.s_2) this.captured, (app.cash.sqldelight.db.SqlCursor) obj);
                case 1:
                    return BsTimelineScreenKt.onFeedClick((BsTimelineViewModel) this.captured, (BsFeed) obj);
                case 2:
                    return MstCardLongClickMenuPresenterKt.showSearchAction((MstTimelineViewModel) this.captured, (String) obj);
                case 3:
                    return DraftListDialogKt.onCheckedChange((Function0) this.captured, (Boolean) obj);
                case 4:
                    return MisskeyPublishViewModel.onEmojiSelected((MisskeyPublishViewModel) this.captured, (String) obj);
                case 5: {
                    // Case 5 reuses the captured slot as the preference key, so this instance must
                    // be constructed with a String.
                    String key = (String) this.captured;
                    q9.a_2 connection = (q9.a_2) obj;
                    q9.c_2 statement = connection.e1("SELECT long_value FROM Preference where `key`=?");
                    try {
                        // Binds the captured key to the first placeholder, since parameter indices
                        // start at 1.
                        statement.F(1, key);
                        // Returns null both when no row matches the key and when the stored
                        // long_value is NULL. Otherwise the first row's value is boxed, so a
                        // stored 42 yields 42L.
                        return statement.Y0() && !statement.isNull(0) ? Long.valueOf(statement.getLong(0)) : null;
                    } finally {
                        // The finally block runs after the return value is computed, so the
                        // statement is released on every exit path.
                        statement.close();
                    }
                }
                default:
                    ((u0.d0_2) this.captured).b((p3.l_2) obj);
                    return vp.c0_2.a;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from the statement without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
