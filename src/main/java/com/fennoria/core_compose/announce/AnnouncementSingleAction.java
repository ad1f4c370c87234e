/*
 * Single-argument callback that applies its argument to one captured object. It picks one of four
 * behaviours by kind: a copy callback, a pinned-tweet delete binding, cancelling a job, or storing
 * the value in a state holder.
 */
package com.fennoria.core_compose.announce;

import platform.TapMenuContext;

import com.fennoria.db.UserPinnedTweetQueries;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

import coroutines.ChildJob;
import coroutines.JobCancelHandle;

import statement.ScreenNameParam;

import kotlin.Unit;

import event.ValueEvent;

public final class AnnouncementSingleAction implements Function1 {

    public final int kind;

    public final Object captured;

    public AnnouncementSingleAction(Object captured, int kind) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object param) {
        switch (this.kind) {
            case 0:
                return ServerAnnouncementsDialogKt.invokeSelectCopyCallback((TapMenuContext) this.captured, (String) param);
            case 1:
                return UserPinnedTweetQueries.bindDeleteUserPinnedTweetByScreenName((String) this.captured, (ScreenNameParam) param);
            case 2:
                // Kind 2 cancels the captured job with a null cause and returns Unit.
                JobCancelHandle job = (ChildJob) this.captured;
                Throwable error = (Throwable) param;
                job.cancel(null);
                return Unit.INSTANCE;
            // Any kind above 2 writes the argument into the captured MutableState. The argument
            // must be a ValueEvent, or the cast fails before the write.
            default:
                ((MutableState) this.captured).setValue((ValueEvent) param);
                return Unit.INSTANCE;
        }
    }
}
