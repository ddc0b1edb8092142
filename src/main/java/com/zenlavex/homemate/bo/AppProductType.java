/*
 * Adds no fields; instances hold just the common BaseBo columns.
 */
package com.zenlavex.homemate.bo;

public class AppProductType extends BaseBo {
}
