/*
 * A Runnable that asks the holder's controller to restart, so the restart happens on whichever
 * thread runs it.
 */
package com.elvovia.ad.internal.movie;

import android.support.annotation.NonNull;

public class MovieRestartTask implements Runnable {
    @NonNull
    public final MovieHolder holder;

    public MovieRestartTask(@NonNull MovieHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        holder.controller.restart();
    }
}
