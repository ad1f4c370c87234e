/*
 * Stages of the publish dialog, each selecting a different body and button set.
 */
package com.fennoria.publish_common.preview

enum class PublishDialogPhase {
    Loading, Preview, Posting, PostingCanDismiss, Completed,
}
