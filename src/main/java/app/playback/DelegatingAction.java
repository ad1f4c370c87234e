/*
 * Dispatches one of five fixed actions chosen by kind, each taking the two stored objects as its
 * inputs. Kind 0 toggles a subtitle mode, kinds 1 to 4 forward to outside helpers, and every other
 * kind, including negative ones, falls to the default branch. Both objects are stored as Object
 * and cast only inside invoke. A kind paired with the wrong types therefore fails there with
 * ClassCastException, not at construction.
 */
package app.playback;

import com.fennoria.periodic_job_impl.TabAutoUpdater;
import com.fennoria.pf_fediverse.mky_notifications.RenderMkyNotificationKt;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListener;
import com.fennoria.publish_bsky.compose.BlueskyPublishScreenKt;
import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel;
import com.fennoria.publish_mky.draft.MisskeyDraftPresenter;

public final class DelegatingAction implements kq.a_2 {
    /**
     * Selects the branch in invoke, so it must match the types placed in target and argument.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public DelegatingAction(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                kq.l_2 onChange = (kq.l_2) target;
                ya.c_2 current = (ya.c_2) argument;
                ya.c_2 none = ya.c_2.NONE;
                // NONE becomes SUBTITLES; SUBTITLES or any other mode becomes NONE.
                onChange.invoke(current == none ? ya.c_2.SUBTITLES : none);
                return vp.c0_2.a;
            }
            case 1:
                return TabAutoUpdater.formatTargetTabs((vp.m_2[]) target, (TabAutoUpdater) argument);
            case 2: {
                fw.x_2 notification = (fw.x_2) target;
                return RenderMkyNotificationKt.openQuotedNote(
                        (MkyTimelineScreenListener) argument, notification);
            }
            case 3:
                return BlueskyPublishScreenKt.clearAuthErrorAndRun(
                        (BlueskyPublishViewModel) target, (kq.a_2) argument);
            default:
                // target is passed as the first String and argument as the second.
                return MisskeyDraftPresenter.describeMissingAccount((String) target, (String) argument);
        }
    }
}
