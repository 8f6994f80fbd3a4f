package unnamed;

/**
 * Stand-in for the vivo id SDK's client, which no registry serves, under the name the app calls
 * it by. There is no vivo id provider here: a change notice refreshes nothing.
 */
public class IdentifierIdClient {

    public void refreshId(int type, String packageName) {
    }
}
