/*
 * Lets callers read the search text, start or change a search, or show the search select menu on a
 * search timeline fragment.
 */
package com.fennoria.pf_timeline_fragment_api;

public interface SearchTimelineFragmentInterface {
    String getSearchText();

    void doStartSearch(String searchText);

    void showSearchSelectMenuOrStartSearchLoadTask();

    void changeSearchKeyword(String keyword);
}
