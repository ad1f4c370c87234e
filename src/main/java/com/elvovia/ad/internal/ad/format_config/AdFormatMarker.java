/*
 * Empty class with no fields or methods; it only defines a type in this package.
 */
package com.elvovia.ad.internal.ad.format_config;

public class AdFormatMarker {
}
