/*
 * Extends Api without declaring any methods, so implementers get only Api's members.
 */
package com.belvilix.handler;

import example.com.smarthome.base.Api;

public interface DeviceListener extends Api{
}
