/*
 * Holds one target object and a kind code, and returns the result of one of seven static calls
 * once invoke runs. The kind code picks which call receives the target.
 */
package com.fennoria.core_fediverse.util;

import android.net.Uri;

import com.fennoria.image_crop.ImageCropViewModel;
import com.fennoria.login_fediverse.misskey.repository.MkyServerListFetcher;
import com.fennoria.pf_bsky.timeline.presenter.ShowBsLinkAreaLongClickMenuPresenter;
import com.fennoria.pf_fediverse.mky_profile.MkyListMemberPresenter2;
import com.fennoria.pf_fediverse.mst_profile.presenter.MstProfileUserOtherMenuPresenter;
import com.fennoria.publish_mst.LegacyMastodonPublishActivity;

import misskey4j.entity.Note;
import torvanix.api.entity.Account;

// Supplies the result of a call on a bound target, chosen by kind
public final class BoundSupplier implements kq.a_2 {

    /**
     * Read only by invoke to choose a branch. Values 0 to 5 pick fixed cases, and every other
     * value falls to the default branch.
     */
    public final int kind;

    public final Object target;

    /**
     * The target comes before the kind in this constructor's arguments.
     */
    public BoundSupplier(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {

        // Each branch casts target to the type its call takes. A target of the wrong type for its
        // kind throws ClassCastException here, not at construction.
        switch (this.kind) {
            case 0: {
                return MkyMuteChecker.rnPutCacheLog((Note) this.target);
            }

            case 1: {
                return ImageCropViewModel.formatUriForDebug((Uri) this.target);
            }

            case 2: {
                return MkyServerListFetcher.fetchStartMessage((MkyServerListFetcher.SoftwareType) this.target);
            }

            case 3: {
                return ShowBsLinkAreaLongClickMenuPresenter.closeDialogAfterUrlSubMenu((ShowBsLinkAreaLongClickMenuPresenter) this.target);
            }

            case 4: {
                return MkyListMemberPresenter2.dismissProfileDialog((MkyListMemberPresenter2) this.target);
            }

            case 5: {
                return MstProfileUserOtherMenuPresenter.copyDialogLogMessage((Account) this.target);
            }

            // Reached for kind 6 and for any unlisted value, negative ones included.
            default: {
                return LegacyMastodonPublishActivity.createFileAttachUIDelegate((LegacyMastodonPublishActivity) this.target);
            }
        }
    }
}
