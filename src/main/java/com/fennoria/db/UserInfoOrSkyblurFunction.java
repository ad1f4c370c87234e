/*
 * Two callbacks chosen by kind, with no captured target. Kind 0 maps a cursor through
 * UserInfoQueries.mapSingleValue. Every other kind passes a wr.f_2 to
 * BsSkyblurRepository.enableOption and returns its result.
 */
package com.fennoria.db;

import com.fennoria.pf_bsky.timeline.repository.BsSkyblurRepository;

import kotlin.jvm.functions.Function1;

public final class UserInfoOrSkyblurFunction implements Function1 {
    public final int kind;
    public UserInfoOrSkyblurFunction(int kind) { this.kind = kind; }
    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: return UserInfoQueries.mapSingleValue((app.cash.sqldelight.db.SqlCursor) obj);
            default: return BsSkyblurRepository.enableOption((wr.f_2) obj);
        }
    }
}
