/*
 * Concrete LogLevels type whose Builder only holds one LogConfig instance
 */
package app.logging;

public final class LogConfig extends LogLevels {

    public static final class Builder {
        public LogConfig config;
    }
}
