/*
 * Stand-in for the Iconicdroid icon-font library (com.atermenji.android.iconicdroid), which no registry
 * serves: the glyph type that the enums below implement. Written from the project's callers only.
 */
package com.atermenji.android.iconicdroid.icon;

public interface Icon {
}
