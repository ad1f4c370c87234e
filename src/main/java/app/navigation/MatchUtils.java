/*
 * Helpers that fold a float's hash into a seed and test a whole-string regex match.
 */
package app.navigation;

import java.util.regex.Pattern;

public final class MatchUtils {
    public static int combineHash(int seed, float value, int multiplier) {
        // The hash is added before multiplying: seed 0, value 0f and multiplier 31 give 0.
        return (Float.hashCode(value) + seed) * multiplier;
    }

    public static boolean matchesPattern(String pattern, String input) {
        return Pattern.compile(pattern).matcher(input).matches();
    }
}
