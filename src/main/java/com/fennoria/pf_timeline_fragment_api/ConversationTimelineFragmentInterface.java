package com.fennoria.pf_timeline_fragment_api;

/**
 * Lets callers ask a conversation timeline fragment to reload future replies.
 */
public interface ConversationTimelineFragmentInterface {
    void reloadFutureReply();
}
