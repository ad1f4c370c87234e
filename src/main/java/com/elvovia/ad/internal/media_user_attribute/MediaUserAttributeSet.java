/*
 * Declares an empty type with no members and no state.
 */
package com.elvovia.ad.internal.media_user_attribute;

public class MediaUserAttributeSet {
}
