/*
 * Holds a named colour and its list of paired string values.
 */
package com.fennoria.core.ui

class MaterialColorEntry(val colorName: String, val colorValues: List<Pair<String, String>>)
