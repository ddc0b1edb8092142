/*
 * Declares a BaseBo subtype that adds no members of its own.
 */
package com.zenlavex.homemate.bo;

public class QRCode extends BaseBo {
}
