/*
 * Three-argument Compose content callback shared by two screens; the constructor chosen sets
 * classId and decides what the generic fields hold. The first constructor sets classId 0 and fills
 * the fields for a notification row in the Misskey timeline. The second sets classId 1 and fills
 * them for one attached-media description item. invoke casts each field back to the type its
 * constructor stored and forwards them, with the scope, Composer and changed flags, to the
 * matching static content function.
 */
package com.fennoria.pf_fediverse.mky_timeline;

import androidx.compose.runtime.Composer;

import app.ui.lambda.e0_2;

import com.fennoria.core.config.ComposeUIConfig;
import com.fennoria.core_fediverse.listdata.MkyNotificationListData;
import com.fennoria.domain.Theme;
import com.fennoria.publish_common.model.AttachedMedia;
import com.fennoria.publish_common.ui.MediaDescriptionEditPresenterKt;

import i1.q3_2;
import i1.r1_2;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class MediaOrTimelineComposeLambda implements Function3 {
    public final int classId;
    /**
     * Typed Object because it holds a notification list entry under classId 0 and an attached
     * media item under classId 1.
     */
    public final Object item;
    public final int index;
    /**
     * This field and the three after it change meaning with classId, so the casts in invoke are
     * correct only for the id their constructor set.
     */
    public final Object viewModelOrCallback;
    public final Theme theme;
    public final Object configOrCallback;
    public final Object listOrCallback;
    public final Object stateOrText;
    public final q3_2 state;

    /**
     * Notification-row form: classId is fixed at 0, and the view model, config, list and first
     * state go into the shared slots in that order.
     */
    public MediaOrTimelineComposeLambda(MkyNotificationListData item, int index, MkyTimelineViewModel viewModel, Theme theme, ComposeUIConfig config, List list, q3_2 firstState, q3_2 secondState) {
        this.classId = 0;
        this.item = item;
        this.index = index;
        this.viewModelOrCallback = viewModel;
        this.theme = theme;
        this.configOrCallback = config;
        this.listOrCallback = list;
        this.stateOrText = firstState;
        this.state = secondState;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        switch (this.classId) {
            case 0:
                return MkyTimelineScreenKt.notificationItemContent((MkyNotificationListData) this.item, this.index, (MkyTimelineViewModel) this.viewModelOrCallback, this.theme, (ComposeUIConfig) this.configOrCallback, (List) this.listOrCallback, (q3_2) this.stateOrText, this.state, (e0.e_2) scope, (Composer) composer, ((Integer) changed).intValue());
            default:
                return MediaDescriptionEditPresenterKt.MediaDescriptionItem((AttachedMedia) this.item, (Function1) this.viewModelOrCallback, (Function1) this.configOrCallback, this.theme, this.index, (Function1) this.listOrCallback, (String) this.stateOrText, (r1_2) this.state, (e0_2) scope, (Composer) composer, ((Integer) changed).intValue());
        }
    }

    /**
     * Media-item form: classId is fixed at 1, and index is the fifth parameter here but the second
     * in the other constructor.
     */
    public MediaOrTimelineComposeLambda(AttachedMedia item, Function1 firstCallback, Function1 secondCallback, Theme theme, int index, Function1 thirdCallback, String text, r1_2 state) {
        this.classId = 1;
        this.item = item;
        this.viewModelOrCallback = firstCallback;
        this.configOrCallback = secondCallback;
        this.theme = theme;
        this.index = index;
        this.listOrCallback = thirdCallback;
        this.stateOrText = text;
        this.state = state;
    }
}
