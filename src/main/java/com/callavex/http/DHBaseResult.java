/*
 * Result type with no fields or methods, so it carries no data.
 */
package com.callavex.http;

public class DHBaseResult {
}
