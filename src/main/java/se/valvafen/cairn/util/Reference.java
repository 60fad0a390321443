/*
 * Fixed identity constants for the mod: id, display name, version and accepted version range.
 */
package se.valvafen.cairn.util;

public class Reference {
    public static final String MOD_ID = "cairn";
    public static final String NAME = "Cairn";
    public static final String VERSION = "1.0.0";
    public static final String ACCEPTED_VERSIONS = "[26.1]";
}
