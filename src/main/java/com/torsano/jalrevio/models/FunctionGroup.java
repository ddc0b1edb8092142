/*
 * A named group that owns a mutable list of Function entries, which starts empty.
 */
package com.torsano.jalrevio.models;

import java.util.ArrayList;
import java.util.List;

public class FunctionGroup {
    private final List<Function> functions = new ArrayList<>();

    private String name;

    public FunctionGroup(String name) {
        this.name = name;
    }

    /**
     * Returns the live list itself, so callers add entries to the group through it.
     */
    public List<Function> getFunctions() {
        return functions;
    }
}
