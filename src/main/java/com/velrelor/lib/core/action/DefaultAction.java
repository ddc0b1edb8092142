package com.velrelor.lib.core.action;

/**
 * Implements Action without adding any state or behaviour.
 */
public class DefaultAction implements Action {
}
