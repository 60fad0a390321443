/*
 * Holds the one shared logger, named Cairn, for the codebase.
 */
package se.valvafen.cairn.data;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Constants {
    public static final Logger LOG = LoggerFactory.getLogger("Cairn");
}
