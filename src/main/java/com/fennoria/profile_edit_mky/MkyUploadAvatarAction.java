/*
 * Exposes MkyProfileEditViewModel_androidKt$uploadAvatarIn$2$1.invokeSuspend$lambda$0 as a
 * no-argument Function0 returning its result.
 */
package com.fennoria.profile_edit_mky;

import kotlin.jvm.functions.Function0;

public final class MkyUploadAvatarAction implements Function0 {
    @Override
    public final Object invoke() {
        return MkyProfileEditViewModel_androidKt$uploadAvatarIn$2$1.invokeSuspend$lambda$0();
    }
}
