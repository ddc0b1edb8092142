package com.velrelor.lib.core.connection;

/**
 * Settings of a network connection (marker type of the connection configs).
 */
public interface ConnectionSettings {
}
