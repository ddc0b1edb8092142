package example.com.smarthome.model;

/**
 * Answer of a provider's start-up request; status 1 means the provider is ready.
 */
public class Response {
    private final int status;

    public Response(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
