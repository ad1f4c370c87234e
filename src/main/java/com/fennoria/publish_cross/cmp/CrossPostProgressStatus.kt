/*
 * Overall cross-post progress, with helpers grouping the failure states and, separately, all
 * terminal states.
 */
package com.fennoria.publish_cross.cmp

enum class CrossPostProgressStatus {
    Ready,
    Publishing,
    Cancelled,
    Error,
    Completed,
    ;

    fun isErrorOrCancelled() = this == Cancelled || this == Error

    fun isErrorOrCancelledOrCompleted() = this == Cancelled || this == Error || this == Completed
}
