package example.com.smarthome;

public class SmartHomeBuilder {
}
