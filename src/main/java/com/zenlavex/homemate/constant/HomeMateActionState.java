/*
 * Declares three static fields of this class's own type, which stay null until assigned.
 */
package com.zenlavex.homemate.constant;

public class HomeMateActionState {
    public static HomeMateActionState DOING;
    public static HomeMateActionState DONE;
    public static HomeMateActionState IDLE;
}
