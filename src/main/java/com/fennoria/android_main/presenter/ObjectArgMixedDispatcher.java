/*
 * Stores one untyped target and an index, and on invoke hands the target to one of twelve
 * branches, casting it to the type that branch needs. Indices 0 to 10 forward the target to a
 * static method on another class and return its result. Every other index treats the target as a
 * GeneratedSerialDescriptor and builds a descriptor array from its type-parameter serializers.
 */
package com.fennoria.android_main.presenter;

import com.fennoria.core_compose.AccountColorEditPresenter;
import com.fennoria.core_compose.account_list.AndroidAccountManagerDialogFragment;
import com.fennoria.domain.LocaleConfig;
import com.fennoria.domain.TPAccount;
import com.fennoria.periodic_job_impl.MessageTabUpdater;
import com.fennoria.pf_bsky.timeline.BsTimelineScreenKt;
import com.fennoria.pf_bsky.timeline.BsTimelineScreenListener;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineFragment2;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mky_timeline.compose.MkyPostItemKt;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstClickMenuDelegate2;
import com.fennoria.publish_bsky.compose.BlueskyPublishScreenKt;
import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel;

import ui.ActionContext;

import java.util.ArrayList;

import torvanix.api.entity.MediaAttachment;

import rr.DescriptorElement;

import functions.NoArgFunction;

import descriptors.DescriptorArrays;
import descriptors.GeneratedSerialDescriptor;
import descriptors.TypeParameterizedSerializer;

/**
 * Calls one of several single-argument functions, chosen by index, with the captured target.
 */
public final class ObjectArgMixedDispatcher implements NoArgFunction {
    public final int index;
    /**
     * Stored as Object and cast only inside invoke. Pairing an index with a target of the wrong
     * type is therefore not caught at construction; it fails with a ClassCastException when invoke
     * runs.
     */
    public final Object target;

    public ObjectArgMixedDispatcher(Object obj, int i) {
        this.index = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return ShowOtherMenuPresenter.logger_delegate$lambda$50((ShowOtherMenuPresenter) this.target);
            case 1:
                return AccountColorEditPresenter.invoke$lambda$1((TPAccount) this.target);
            case 2:
                return AndroidAccountManagerDialogFragment.hostActivity_delegate$lambda$12((AndroidAccountManagerDialogFragment) this.target);
            case 3:
                return LocaleConfig._init_$lambda$2((String) this.target);
            case 4:
                return MessageTabUpdater._get_periodicJobKoinScope_$lambda$0((MessageTabUpdater) this.target);
            case 5:
                return BsTimelineScreenKt.DetailOrMenu_dfca2_ym4wr4$lambda$77((BsTimelineScreenListener) this.target);
            case 6:
                return MkyTimelineFragment2.executeSideEffect$lambda$2((MkyTimelineViewModel.Effect.ShowMkyUserClickMenu) this.target);
            case 7:
                return MkyPostItemKt.showAllLines$lambda$0((ActionContext) this.target);
            case 8:
                return MstTimelineViewModel.openUserSubMenuDialog$lambda$22((MstTimelineViewModel) this.target);
            case 9:
                return MstClickMenuDelegate2.getMediaSubMenuLabel$lambda$5((MediaAttachment) this.target);
            case 10:
                return BlueskyPublishScreenKt._init_$lambda$2((BlueskyPublishViewModel) this.target);
            default: {
                // Collects the descriptors of the type parameter serializers, or passes null when there are none
                TypeParameterizedSerializer typeInfo = ((GeneratedSerialDescriptor) this.target).generatedSerializer;
                DescriptorElement[] typeSerializers;
                ArrayList descriptors;
                // Both null checks are needed, since either the serializer field or the array it
                // returns can be null, and either case skips the loop. A non-null empty array
                // instead yields an empty list, not null.
                if (typeInfo != null && (typeSerializers = typeInfo.typeParametersSerializers()) != null) {
                    // The list is presized to the array length and filled in array order. For two
                    // type-parameter serializers, the result holds their two descriptors, with the
                    // one at index 0 first.
                    descriptors = new ArrayList<>(typeSerializers.length);
                    for (DescriptorElement serializer : typeSerializers) {
                        descriptors.add(serializer.getDescriptor());
                    }
                } else {
                    descriptors = null;
                }
                // The null outcome and the list outcome both go through toDescriptorArray. What
                // that method does with null therefore decides the result when there are no
                // type-parameter serializers.
                return DescriptorArrays.toDescriptorArray(descriptors);
            }
        }
    }
}
