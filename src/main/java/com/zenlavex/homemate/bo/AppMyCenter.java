/*
 * Declares a record type that adds nothing to the shared BaseBo columns.
 */
package com.zenlavex.homemate.bo;

public class AppMyCenter extends BaseBo {
}
