/*
 * Declares a final class with no members, state or behaviour.
 */
package com.fennoria.domain;

public final class MstNotificationKt {
}
