/*
 * Defines a timeline's view model: indexed access to its status list, Long-keyed translation maps
 * from three translation sources, two display mode flags with their toggles, change notifications,
 * and three scroll command holders typed d0_2 of u_2.
 */
package com.fennoria.pf_timeline_fragment_api;

import androidx.lifecycle.d0_2;

import com.fennoria.db_api.listdata.ListData;
import com.fennoria.domain.TranslatedText;

import da.u_2;

import java.util.ArrayList;
import java.util.HashMap;

public interface TimelineFragmentViewModel {
    PagerFragmentViewModel getPagerFragmentViewModel();

    int getStatusListSize();

    /**
     * Takes a position and returns one ListData item; callers use getStatusListSize for the valid
     * range.
     */
    ListData getStatusList(int position);

    HashMap<Long, TranslatedText> getTranslatedTextByMLKitMap();

    HashMap<Long, TranslatedText> getTranslatedTextByGoogleCloudMap();

    HashMap<Long, TranslatedText> getTranslatedTextByDeepLMap();

    boolean getMShowFirstRTOnlyMode();

    boolean getMMediaOnlyMode();

    String getDebugInfo();

    void notifyListDataChanged();

    /**
     * This overload takes a starting position; the no-argument form above takes none.
     */
    void notifyListDataChanged(int from);

    void notifyListDataChangedWithComplementaryRendering(ArrayList<Integer> changedPositionList);

    void toggleMediaOnlyMode();

    void toggleFirstRTOnlyMode();

    d0_2<u_2> getDoScrollUp();

    d0_2<u_2> getDoScrollDown();

    d0_2<u_2> getDoScrollToTopOrReload();
}
