/*
 * Declares a BaseBo subtype whose only constructor takes a string, two ints, a string and an int.
 */
package com.zenlavex.homemate.bo;

public class LinkageResult extends BaseBo {
    public LinkageResult(String text, int value, int value2, String text3, int value4) {
    }
}
