/*
 * InfoPushMsg subclass that adds nothing and inherits the empty processData.
 */
package com.zenlavex.homemate.model.push;

public class InfoPushCameraAlarm extends InfoPushMsg {
}
