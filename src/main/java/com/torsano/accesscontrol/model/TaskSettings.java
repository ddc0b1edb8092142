package com.torsano.accesscontrol.model;

/**
 * Task settings with the timeouts of one connection.
 */
public class TaskSettings extends DeviceConfig {
}
