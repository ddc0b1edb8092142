/*
 * Empty class with no members; only its type is available.
 */
package com.zenlavex.homemate.service;

public class LatestMessageListener {
}
