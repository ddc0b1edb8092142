/*
 * An InfoPushMsg subclass that adds no members; its class alone identifies it.
 */
package com.zenlavex.homemate.model.family;

import com.zenlavex.homemate.model.push.InfoPushMsg;

public class FamilyDeletedPushMsg extends InfoPushMsg {
}
