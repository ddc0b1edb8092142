/*
 * Declares a record type with only the inherited BaseBo columns.
 */
package com.zenlavex.homemate.bo;

public class AppProductTypeLanguage extends BaseBo {
}
