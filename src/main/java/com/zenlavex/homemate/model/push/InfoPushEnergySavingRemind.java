/*
 * Plain InfoPushMsg subclass with no members of its own, nothing overridden.
 */
package com.zenlavex.homemate.model.push;

public class InfoPushEnergySavingRemind extends InfoPushMsg {
}
