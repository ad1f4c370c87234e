/*
 * A no-argument call over one captured string: kind 0 builds the history repository's unpinMessage
 * from it, and any other kind passes it to BlueskyTimelineRepository.describeActorDid.
 */
package com.fennoria.custom_emoji_picker.repository;

import com.fennoria.timeline_repository_bsky.repository.BlueskyTimelineRepository;

import functions.NoArgFunction;

public final class StringKeyedRepositoryCall implements NoArgFunction {
    public final int kind;
    public final String value;

    public StringKeyedRepositoryCall(String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return CustomEmojiHistoryRepository.unpinMessage(this.value);
            default:
                return BlueskyTimelineRepository.describeActorDid(this.value);
        }
    }
}
