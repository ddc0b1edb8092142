package com.torsano.visitor.callback;

/**
 * Maps the raw keypad input to the text shown.
 */
public interface StringMapper {
    String map(String s);
}
