/*
 * InfoPushMsg subclass without members; processData stays the empty inherited one.
 */
package com.zenlavex.homemate.model.push;

public class InfoPushSecurityTiming extends InfoPushMsg {
}
