/*
 * Wraps one of three two-argument actions as a Function2. The subject is fixed at construction,
 * and the two call arguments come from whoever calls invoke. Branches 0 and 1 read those arguments
 * as a Composer and a boxed Integer. The default branch reads them as a note and an Integer. Each
 * Integer is passed on boxed, not unboxed.
 */
package com.fennoria.pf_bsky.timeline.presenter;

import androidx.compose.runtime.Composer;

import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyCardLongClickMenuPresenterKt;
import com.fennoria.publish_mky.LegacyMisskeyPublishActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import misskeyapi.MkyNote;

// Two-argument callback; caseIndex selects which action is run on the subject
public final class HashtagComposeAction implements Function2 {
    /**
     * The subject comes before the branch number here, unlike the three-argument dispatchers in
     * this package, which take the number first.
     */
    public HashtagComposeAction(Object subject, int select) {
        caseIndex = select;

        this.subject = subject;
    }


    public final int caseIndex;
    public final Object subject;

    @Override
    public Object invoke(Object first, Object second) {
        // 0 and 1 have their own branch; any other value, such as 2, reaches the default.
        switch (caseIndex) {
            case 0: {
                String hashtag = (String) subject;
                final Composer p = (Composer)first;
                final Integer bang = (Integer)second;
                return BsHashtagSubMenuPresenterKt.hashtagTitleRow(hashtag, p, bang);
            }
            case 1: {
                final Function0 f = (Function0) subject;
                final Composer p = (Composer) first;
                final Integer changed = (Integer) second;
                return MkyCardLongClickMenuPresenterKt.renderFooter(f, p, changed);
            }
            default: {
                LegacyMisskeyPublishActivity activity = (LegacyMisskeyPublishActivity) subject;
                final MkyNote note = (MkyNote) first;
                final Integer changed = (Integer) second;
                return LegacyMisskeyPublishActivity.onNoteSelected(activity, note, changed);
            }
        }
    }
}
