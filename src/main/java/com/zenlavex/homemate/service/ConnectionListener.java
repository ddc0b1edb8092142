/*
 * Declares no fields or methods; only the type itself is defined.
 */
package com.zenlavex.homemate.service;

public class ConnectionListener {
}
