/*
 * Declares an empty BaseBo subtype that adds no fields or methods of its own.
 */
package com.zenlavex.homemate.bo;

public class MessageSecurity extends BaseBo {
}
