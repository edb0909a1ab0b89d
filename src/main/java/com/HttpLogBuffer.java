/*
 * Shared list of HTTP log lines; it is synchronized because calls append to it from pool threads.
 */
package com;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class HttpLogBuffer {
    public final List<String> lines = Collections.synchronizedList(new ArrayList<>());
}
