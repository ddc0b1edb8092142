package com.torsano.jalrevio.models;

import java.util.List;

public class FunctionGroup {
    private List<Function> functions;

    public List<Function> getFunctions() {
        return functions;
    }
}
