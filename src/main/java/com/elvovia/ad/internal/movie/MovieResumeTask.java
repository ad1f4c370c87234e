/*
 * A Runnable that asks the holder's controller to resume, so the resume happens on whichever
 * thread runs it.
 */
package com.elvovia.ad.internal.movie;

import android.support.annotation.NonNull;

public class MovieResumeTask implements Runnable {
    @NonNull
    public final MovieHolder holder;

    public MovieResumeTask(@NonNull MovieHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        holder.controller.resume();
    }
}
