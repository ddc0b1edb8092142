/*
 * Subclass of InfoPushMsg declaring nothing; every field and method is inherited.
 */
package com.zenlavex.homemate.model.push;

public class InfoPushGasAlarm extends InfoPushMsg {
}
