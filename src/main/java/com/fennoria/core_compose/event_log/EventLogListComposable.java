/*
 * Composable content function that Compose calls with a Composer and a changed-flags integer. It
 * passes two captured values along to render either the event log filter items or a server title
 * row, chosen by kind.
 */
package com.fennoria.core_compose.event_log;

import com.fennoria.domain.InstanceName;
import com.fennoria.pf_fediverse.mst_timeline.presenter.ShowMkyServerInfoPresenter2Kt;

import androidx.compose.runtime.Composer;

import java.util.List;

import kotlin.jvm.functions.Function2;

import misskeymodel.MkyServerVersion;

public final class EventLogListComposable implements Function2 {

    public final int kind;

    public final Object captured1;

    public final Object captured2;

    public EventLogListComposable(int kind, Object captured1, Object captured2) {
        this.kind = kind;
        this.captured1 = captured1;
        this.captured2 = captured2;
    }

    @Override
    public final Object invoke(Object param1, Object param2) {
        switch (this.kind) {
            // Kind 0 expects two Lists. Any other kind expects a MkyServerVersion in captured1 and
            // an InstanceName in captured2.
            case 0:
                return EventLogScreenKt.renderFilterItems((List) this.captured1, (List) this.captured2, (Composer) param1, ((Integer) param2).intValue());
            default:
                return ShowMkyServerInfoPresenter2Kt.showTitleRow((MkyServerVersion) this.captured1, (InstanceName) this.captured2, (Composer) param1, ((Integer) param2).intValue());
        }
    }
}
