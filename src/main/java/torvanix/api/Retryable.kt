/*
 * One-method callback that Handler.onDisconnected receives so the receiver can trigger a retry.
 */
package torvanix.api

interface Retryable {

    fun retry()
}
