/*
 * Static helpers that build strings only by appending. concatWith puts the prefix first, so
 * concatWith(5, "n=") gives "n=5".
 */
package app.cropper;

/**
 * StringBuilder の append のみのメソッドを追加するヘルパー
 */
public final class StringAppender {

    public static String concatWith(Object obj, String prefix) {
        return new StringBuilder(prefix).append(obj).toString();
    }

    /**
     * Appends the four values in order to the caller's builder, writing booleans as "true" or
     * "false"; it returns nothing.
     */
    public static void appendAll(
            StringBuilder stringBuilder,
            boolean condition1,
            String token2,
            boolean condition3,
            String token4
    ) {
        stringBuilder.append(condition1);
        stringBuilder.append(token2);
        stringBuilder.append(condition3);
        stringBuilder.append(token4);
    }
}
