package app.style;

public final class StyleableAttrs {
    // Attribute resource ids of a styleable, in declaration order
    public static final int[] styleableAttrs = {16842948, 16842964, 2130968773, 2130969152, 2130969614, 2130969679, 2130969798,
            2130969844, 2130969845};
}
