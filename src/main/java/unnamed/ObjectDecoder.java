package unnamed;

/**
 * The token a decoder expects its value to start with.
 */
public interface ObjectDecoder {
    int getFastMatchToken();
}
