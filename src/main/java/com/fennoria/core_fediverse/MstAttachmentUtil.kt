package com.fennoria.core_fediverse

import com.fennoria.domain.InstanceName
import torvanix.api.entity.MediaAttachment

/**
 * The URL that a timeline row shows for a Mastodon attachment: its preview, else the original on
 * the remote server; a path without a host is taken on the account's own server.
 */
object MstAttachmentUtil {
    fun getPreviewUrlOrRemoteUrl(attachment: MediaAttachment, instanceName: InstanceName): String? {
        val url = attachment.previewUrl.ifEmpty { null } ?: attachment.remoteUrl ?: return null
        return if (url.startsWith("/")) "https://" + instanceName.rawValue + url else url
    }
}
