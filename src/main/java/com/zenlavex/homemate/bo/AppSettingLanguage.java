/*
 * Declares a record type holding just the common BaseBo columns.
 */
package com.zenlavex.homemate.bo;

public class AppSettingLanguage extends BaseBo {
}
