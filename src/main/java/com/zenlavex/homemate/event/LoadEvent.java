/*
 * Carries a data reload's serial and result to BaseRequest's load receiver.
 */
package com.zenlavex.homemate.event;

public class LoadEvent extends BaseEvent {
}
