/*
 * Tracks which status ids have their spoiler text opened. DefaultImpls holds a shared toggle that
 * implementations can call from their flipSpoilerStatus, working on the set returned by
 * getMSpoilerTextOpenedStatusIds.
 */
package com.fennoria.pf_timeline_fragment_api;

import java.util.HashSet;

import jp.quasatro.util.MyLog;

public interface MstTimelineFragmentInterface {
    HashSet<Long> getMSpoilerTextOpenedStatusIds();

    void flipSpoilerStatus(long statusId);

    /**
     * Default Implementations
     */
    final class DefaultImpls {
        public static void flipSpoilerStatus(MstTimelineFragmentInterface fragment, long statusId) {
            // Toggles membership in that set: an id already present is removed, otherwise it is
            // added, so two calls with 42 leave the set as it was. The set is fetched anew on each
            // access.
            if (fragment.getMSpoilerTextOpenedStatusIds().contains(statusId)) {
                fragment.getMSpoilerTextOpenedStatusIds().remove(statusId);
                MyLog.dd("CW on [" + statusId + "]");
            } else {
                fragment.getMSpoilerTextOpenedStatusIds().add(statusId);
                MyLog.dd("CW off [" + statusId + "]");
            }
        }
    }
}
