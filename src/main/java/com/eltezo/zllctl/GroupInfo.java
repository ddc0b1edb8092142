/*
 * Empty type with no members; Serial's group methods take it as a parameter.
 */
package com.eltezo.zllctl;

public class GroupInfo {
}
