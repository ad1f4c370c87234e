/*
 * Exposes a lists fragment's launcher for the list creation activity and a hook to refresh its
 * list data.
 */
package com.fennoria.pf_timeline_fragment_api;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

public interface ListsFragmentInterface {
    ActivityResultLauncher<Intent> getListsCreateActivityLauncher();

    void notifyListDataChanged();
}
