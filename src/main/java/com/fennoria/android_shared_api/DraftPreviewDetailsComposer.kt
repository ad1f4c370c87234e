/*
 * Declares a way to list a draft's attached file URIs as strings.
 */
package com.fennoria.android_shared_api

import com.fennoria.domain.Draft

interface DraftPreviewDetailsComposer {
    fun getAttachedFileUris(draft: Draft): Array<String>
}
