/*
 * Kinds of OM tracking event; verificationNotExecuted is the only one defined.
 */
package com.elvovia.ad.internal.ad.third_party;

public enum OMEventType {
    verificationNotExecuted,
}
