/*
 * Empty marker interface; DefaultAction implements it without adding members.
 */
package com.velrelor.lib.core.action;

public interface Action {
}
