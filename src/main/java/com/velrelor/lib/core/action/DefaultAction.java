package com.velrelor.lib.core.action;

/**
 * Implements Action2 without adding any state or behaviour.
 */
public class DefaultAction implements Action2 {
}
