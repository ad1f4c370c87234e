/*
 * Looks up a twitter4j User by user id for a message timeline, given a Context.
 */
package com.fennoria.pf_timeline_fragment_api;

import android.content.Context;

import twitter4j.User;

public interface MessageTimelineFragmentInterface {
    User getOrLoadUser(Context context, long userId);
}
