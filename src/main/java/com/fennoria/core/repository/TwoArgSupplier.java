/*
 * Passes the captured account name, together with two other captured values, to one of two methods
 * chosen by handler, and returns the result.
 */
package com.fennoria.core.repository;

import com.fennoria.domain.ColorBoxId;
import com.fennoria.pf_fediverse.mst_timeline.compose.MstFedibirdFollowSubscribeDialogPresenterKt;

import java.util.List;

/**
 * No-argument callback over a captured string and two other values; the handler index selects which body runs.
 */
public final class TwoArgSupplier implements kq.a_2 {
    public final int $handler;
    public final Object $tmp0;
    public final String $accountName;
    public final Object $tmp1;

    /**
     * The account name comes last among the arguments but sits between the other two values in
     * each call; handler 0 needs a ColorBoxId and a List, and any other handler a kq.p_2 and a
     * String.
     */
    public TwoArgSupplier(int handler, Object first, Object second, String accountName) {
        $handler = handler;
        $tmp0 = first;
        $accountName = accountName;
        $tmp1 = second;
    }

    @Override
    public final Object invoke() {
        switch ($handler) {
            case 0:
                return ColorLabelRepository.describeLoadedUsers(
                        (ColorBoxId) $tmp0, $accountName,
                        (List) $tmp1
                );
            default:
                return MstFedibirdFollowSubscribeDialogPresenterKt
                        .openKeywordSettings((kq.p_2) $tmp0, $accountName,
                        ((String) $tmp1)
                );
        }
    }
}
