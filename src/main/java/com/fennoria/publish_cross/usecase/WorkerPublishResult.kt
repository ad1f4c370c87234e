/*
 * Holds whether a worker's publish succeeded, plus an optional error message.
 */
package com.fennoria.publish_cross.usecase

data class WorkerPublishResult(val success: Boolean, val errorMessage: String?=null)
