/*
 * No-argument callback over two captured values that selects one of five actions by kind. The
 * actions are copying a string to the clipboard, confirming a renote, describing a status id URI,
 * describing loaded notification entries, or fetching a string through the client in a
 * ClientHolder.
 */
package com.fennoria.core_compose.event_log;

import platform.TapMenuContext;

import android.net.Uri;

import com.fennoria.android_core.repository.NotificationRepository;
import com.fennoria.domain.AccountIdWIN;
import com.fennoria.domain.TabKey;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyRenoteConfirmPresenter;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineFragment2;

import java.util.List;

import kotlin.jvm.functions.Function0;

import misskeymodel.MkyNote;

import client.ClientHolder;
import client.ClientResult;

public final class EventLogFetchAction implements Function0 {

    public final int kind;

    public final Object captured1;

    public final Object captured2;

    public EventLogFetchAction(int kind, Object captured1, Object captured2) {
        this.kind = kind;
        this.captured1 = captured1;
        this.captured2 = captured2;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return EventLogScreenKt.copyToClipboard((TapMenuContext) this.captured1, (String) this.captured2);
            case 1:
                return MkyRenoteConfirmPresenter.confirmRenote((MkyNote) this.captured1, (TabKey) this.captured2);
            case 2:
                return MstTimelineFragment2.describeStatusIdUri((Uri) this.captured1, (String) this.captured2);
            case 3:
                return NotificationRepository.describeLoadedEntries((List) this.captured1, (AccountIdWIN) this.captured2);
            // Kinds 4 and above take the client from the holder at invoke time, not at
            // construction. They wrap the fetch result in a new ClientResult, and any exception
            // from fetch propagates to the caller.
            default:
                ClientHolder clientHolder = (ClientHolder) this.captured1;
                String str = (String) this.captured2;
                return new ClientResult(clientHolder.getClient().fetch(str));
        }
    }
}
