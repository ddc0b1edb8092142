/*
 * Adds nothing to InfoPushMsg; it only gives that message its own type.
 */
package com.zenlavex.homemate.bo.infopush;

import com.zenlavex.homemate.model.push.InfoPushMsg;

public class CommonInfoPushMsg extends InfoPushMsg {
}
