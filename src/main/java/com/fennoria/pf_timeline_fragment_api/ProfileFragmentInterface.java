/*
 * Exposes the twitter4j User held by a profile fragment.
 */
package com.fennoria.pf_timeline_fragment_api;

import twitter4j.User;

public interface ProfileFragmentInterface {
    User getUser();
}
