/*
 * Holds three constant arrays of integer attribute identifiers, with five, one and one entries.
 */
package app.navigation;

public final class AttrIds {
    public static final int[] groupAttrs = {16842755, 2130968578, 2130969011, 2130969012, 2130969917};
    public static final int[] itemAttrs = {2130969578};
    public static final int[] extraAttrs = {2130969223};
}
