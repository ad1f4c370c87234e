/*
 * Declares the controls a movie player offers: lifecycle steps, a play-when-ready flag, and
 * position and duration queries.
 */
package com.elvovia.ad.internal.movie;

public interface MoviePlayer2 {
    void pause();
    void start();
    void prepare();
    void stop();
    void release();

    void setPlayWhenReady(boolean playWhenReady);
    int getCurrentPosition();
    int getDuration();

    interface MoviePlayerListener {
    }
}
