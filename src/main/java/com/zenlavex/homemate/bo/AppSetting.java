/*
 * Adds nothing to BaseBo; it carries only the shared columns.
 */
package com.zenlavex.homemate.bo;

public class AppSetting extends BaseBo {
}
