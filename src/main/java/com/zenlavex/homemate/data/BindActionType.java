/*
 * isOppositeAction returns false for every value it is given.
 */
package com.zenlavex.homemate.data;

public class BindActionType {
    public static boolean isOppositeAction(int value) {
        return false;
    }
}
