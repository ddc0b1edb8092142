package example.com.smarthome.model;

public class Response2 {
    public Response2(int value) {
    }
}
