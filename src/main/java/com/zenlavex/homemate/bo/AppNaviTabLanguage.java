/*
 * Declares a record type carrying only the inherited BaseBo columns, nothing more.
 */
package com.zenlavex.homemate.bo;

public class AppNaviTabLanguage extends BaseBo {
}
