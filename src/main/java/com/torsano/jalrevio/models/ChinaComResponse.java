/*
 * Holds an untyped List<Object>, so callers must cast each element themselves.
 */
package com.torsano.jalrevio.models;

import java.util.List;

public class ChinaComResponse {
    private List<Object> list;

    public List<Object> getList() {
        return list;
    }
}
