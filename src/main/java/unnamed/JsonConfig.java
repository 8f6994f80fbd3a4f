package unnamed;

/**
 * Settings of the JSON message provider.
 */
public class JsonConfig {
}
