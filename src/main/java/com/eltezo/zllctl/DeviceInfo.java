/*
 * Empty type with no members; Serial's native methods take it as a parameter.
 */
package com.eltezo.zllctl;

public class DeviceInfo {
}
