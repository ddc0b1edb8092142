/*
 * Declares a record type that adds nothing to the BaseBo columns.
 */
package com.zenlavex.homemate.bo;

public class BindFail extends BaseBo {
}
