/*
 * Adds no fields of its own; it carries only the BaseBo columns.
 */
package com.zenlavex.homemate.bo;

public class AppMyCenterLanguage extends BaseBo {
}
