/*
 * A one-argument function with four behaviours picked by kind. Hashtag clicks and image viewing
 * forward a string to static handlers. Kind 2 fills a descriptor builder's annotation list from a
 * serializer, and any other kind clears selection highlights pointing at the given id. The last
 * two branches mutate the objects they receive and return Unit.
 */
package com.fennoria.pf_bsky.chat;

import com.fennoria.pf_fediverse.mky_profile.MkyProfileScreenKt;
import com.fennoria.pf_fediverse.mky_profile.MkyProfileViewModel;

import androidx.compose.runtime.State;

import java.util.List;

import kotlin.jvm.functions.Function1;

import serialization.SerializerOwner;
import rr.SerializerType;

import descriptors.ClassDescriptorBuilder;
import descriptors.ItemFormatter;

import kotlin.Unit;

import selection.EntryHighlight;
import selection.SearchState;

import collections.EmptyList;

public final class ChatScreenMultiHandler implements Function1 {
    public final int kind;
    public final Object target;

    public ChatScreenMultiHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                return BsChatScreenKt.onClickHashtag(
                        (BsChatViewModel) target, (String) value);
            case 1:
                return MkyProfileScreenKt.showImageViewer(
                        (MkyProfileViewModel) target, (String) value);
            case 2: {
                SerializerOwner owner = (SerializerOwner) target;
                ClassDescriptorBuilder builder = (ClassDescriptorBuilder) value;
                // Fallback list used when the serializer or its descriptor is null.
                List elements = EmptyList.INSTANCE;
                SerializerType serializer = owner.serializer;
                if (serializer != null) {
                    ItemFormatter descriptor = serializer.getDescriptor();
                    if (descriptor != null) {
                        List annotations = descriptor.getAnnotations();
                        // A descriptor with null annotations still yields an empty list, so this
                        // branch never assigns null to builder.annotations.
                        if (annotations == null) {
                            annotations = EmptyList.INSTANCE;
                        }
                        builder.annotations = annotations;
                        return Unit.INSTANCE;
                    }
                }

                builder.annotations = elements;
                return Unit.INSTANCE;
            }
            default: {
                SearchState highlight = (SearchState) target;
                long id = (Long) value;
                // currentHighlight is called again before the end check instead of reusing
                // current. The end test therefore sees the state as it stands after the start may
                // have been cleared.
                EntryHighlight current = highlight.currentHighlight();
                if (current != null && current.start != null && id == current.start.id) {
                    ((State) highlight.startHighlight).setValue(null);
                }

                EntryHighlight latest = highlight.currentHighlight();
                if (latest != null && latest.end != null && id == latest.end.id) {
                    ((State) highlight.endHighlight).setValue(null);
                }

                // A refresh happens only when the id is in the presenter's selection, whether or
                // not either highlight was cleared.
                if (highlight.presenter.getSelection().contains(id)) {
                    highlight.refresh();
                }

                return Unit.INSTANCE;
            }
        }
    }
}
