package org.importer;

import java.util.HashMap;

/**
 * Named values sent with an import request.
 */
public class Parameters extends HashMap<String, String> {
}
