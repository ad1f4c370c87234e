// Stand-in for the creative types of the Five ad SDK (com.elvovia.ad; not served, not rebuilt): the placeholder
// is an image.
package com.elvovia.ad;

public enum CreativeType {
    IMAGE
}
