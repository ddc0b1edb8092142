package com.cydara.entity;

/**
 * Reply of the account cloud for this call; only its error code is read.
 */
public class OptionDeviceResult extends HttpResult {
}
