/*
 * Builds a shared default builder when the class loads and defines log levels, each of which lists
 * every level more severe than itself
 */
package app.logging;

import java.util.Arrays;
import java.util.List;

public abstract class LogLevels {
    public static final LogConfig.Builder defaultConfig;

    static {
        LogConfig.Builder builder = new LogConfig.Builder();
        LogConfig config = new LogConfig();
        LogLevel[] levels = LogLevel.values();
        builder.config = config;
        defaultConfig = builder;
    }

    public enum LogLevel {
        ERROR,
        /**
         * Constants may only name constants declared before them, so ERROR must stay first and any
         * new level must come after the levels it lists
         */
        WARN(ERROR),
        INFO(WARN, ERROR),
        DEBUG(INFO, WARN, ERROR),
        TRACE(DEBUG, INFO, WARN, ERROR);

        public final List<LogLevel> parents;

        LogLevel(LogLevel... parentLevels) {
            this.parents = Arrays.asList(parentLevels);
        }
    }
}
