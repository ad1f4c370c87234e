/*
 * Starts reply updating, returning a ReplyUpdateResult or null.
 */
package com.fennoria.periodic_job_api

interface ReplyTabUpdaterInterface {
    fun startUpdateRepliesAsync(): ReplyUpdateResult?
}
