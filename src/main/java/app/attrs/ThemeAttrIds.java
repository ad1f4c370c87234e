/*
 * Holds five constant int arrays of attribute ids, each naming one group of attributes.
 */
package app.attrs;

public final class ThemeAttrIds {
    public static final int[] attrsCommon = {16842960, 2130969029, 2130969101, 2130969114, 2130969339, 2130969643, 2130969644,
            2130969645, 2130969646, 2130969647, 2130969699};
    public static final int[] attrsPadding = {16842755, 16843245, 2130968650, 2130969590};
    public static final int[] attrsColors = {16844014, 2130968578, 2130969518, 2130970071};
    public static final int[] attrsFlags = {2130969822};
    /**
     * The id 16842960 sits here at index 1 and also at index 0 of attrsCommon.
     */
    public static final int[] attrsLayout = {16842753, 16842960, 2130969706};
}
