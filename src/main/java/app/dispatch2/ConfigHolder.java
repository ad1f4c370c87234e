/*
 * Wraps a single LifecycleState in a final field.
 */
package app.dispatch2;

public final class ConfigHolder {
    public final LifecycleState config;

    public ConfigHolder(LifecycleState config) {
        this.config = config;
    }
}
