/*
 * Lets callers tell a trend fragment that its list data changed.
 */
package com.fennoria.pf_timeline_fragment_api;

public interface TrendFragmentInterface {
    void notifyListDataChanged();
}
