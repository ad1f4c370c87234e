/*
 * One Function2 class serves three composable callbacks. The kind fixed at construction decides
 * which static function is called and what type the captured target is cast to. The invoke
 * arguments are forwarded to that function as a Composer and an Integer.
 */
package com.fennoria.image_crop;

import androidx.compose.runtime.Composer;

import com.fennoria.domain.TPIcons2;
import com.fennoria.publish_common.ui.PreviewUniversalPostDialogFragment;
import com.fennoria.publish_cross.compose.CrossPostPublishContentKt;

import kotlin.jvm.functions.Function2;

public final class ImageCropComposeContentDispatcher implements Function2 {

    public final int kind;

    public final Object target;

    public ImageCropComposeContentDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object change, Object flags) {
        // Kind 0 needs a String target and kind 1 needs a PreviewUniversalPostDialogFragment. Any
        // other value, not just 2, falls to the default branch and needs a TPIcons2. A target that
        // does not match its kind throws ClassCastException.
        switch (this.kind) {
            case 0:
                return ImageCropScreenKt.showTooltipText((String) this.target, (Composer) change, (Integer) flags);
            case 1:
                return PreviewUniversalPostDialogFragment.composePreviewContent((PreviewUniversalPostDialogFragment) this.target, (Composer) change, (Integer) flags);
            default:
                return CrossPostPublishContentKt.renderSnsIcon((TPIcons2) this.target, (Composer) change, (Integer) flags);
        }
    }
}
