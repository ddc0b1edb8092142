// Stands in for the AMap search SDK (com.amap.api.services.geocoder): a reverse-geocoding result.
package com.amap.api.services.geocoder;

public class RegeocodeResult {
}
