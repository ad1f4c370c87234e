package support;

import functions.Function1;

/**
 * Prefixes each line it is given; used as a per-line mapper.
 */
public final class PrefixConcatenator implements Function1 {
    public final String prefix;

    public PrefixConcatenator(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public final Object invoke(Object line) {
        String str = (String) line;
        // blank lines are padded up to the prefix length instead of being prefixed
        return ClassLookup.isBlank(str) ? str.length() < this.prefix.length() ? this.prefix : str : this.prefix.concat(str);
    }
}
