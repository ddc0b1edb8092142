/*
 * Empty marker type shared by the API groups and BaseCommand.
 */
package example.com.smarthome.base;

public interface Api {
}
