/*
 * An empty class with no fields or methods, so its instances carry no state.
 */
package com.zenlavex.homemate.bo.clotheshorse;

public class ClotheShorseStatus {
}
