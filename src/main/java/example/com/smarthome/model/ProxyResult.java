package example.com.smarthome.model;

/**
 * Success answer of an alarm-gateway command; it carries no data.
 */
public class ProxyResult {
}
