/*
 * A Runnable that reads the holder's current playback position and passes it to the controller's
 * position listener, so a position update is delivered on whichever thread runs the task.
 */
package com.elvovia.ad.internal.movie;

import android.support.annotation.NonNull;

import com.elvovia.ad.AdMovieController;

public class MoviePositionTask implements Runnable {

    @NonNull
    public final MovieHolder holder;

    public MoviePositionTask(@NonNull MovieHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        AdMovieController controller = holder.controller;
        int position = holder.getCurrentPosition();
        controller.positionListener.onPositionUpdate(position);
    }
}
