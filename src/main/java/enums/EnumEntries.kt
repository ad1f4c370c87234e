/*
 * Read-only list type over the constants of one enum.
 */
package enums

public interface EnumEntries<E : Enum<E>> : List<E>
