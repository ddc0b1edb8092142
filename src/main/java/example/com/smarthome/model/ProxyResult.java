package example.com.smarthome.model;

public class ProxyResult {
}
