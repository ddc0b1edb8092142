/*
 * Marker interface that adds no members of its own to Api.
 */
package com.belvilix.handler;

import example.com.smarthome.base.Api;

public interface CallListener extends Api {
}
