/*
 * Wraps a captured object as a Function0 whose invoke casts it according to kind, passes it to one
 * of four static functions and returns that result. Kind and target cannot change once the object
 * is built.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.pf_fediverse.MisskeyServerAnnouncementPresenter;
import com.fennoria.publish_bsky.worker.BlueskyPublishWorker;

import states.ActionContext;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

/**
 * No-argument lambda over a captured object; [kind] selects which function is called.
 */
public final class BackupSupplier implements Function0 {
    /**
     * Kind 0 expects a BackupSettingsViewModel, 1 an ActionContext and 2 an ArrayList; any other
     * value treats target as a BlueskyPublishWorker.
     */
    public final int kind;
    public final Object target;

    public BackupSupplier(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return BackupSettingsScreenWrapperKt.a((BackupSettingsViewModel) target);
            case 1:
                return ThemeConfigScreenKt.a0((ActionContext) target);
            case 2:
                return MisskeyServerAnnouncementPresenter.f((ArrayList) target);
            default:
                return BlueskyPublishWorker.d((BlueskyPublishWorker) target);
        }
    }
}
