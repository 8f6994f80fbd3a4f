package unnamed;

/**
 * Base of the compareValues facade.
 */
public class ComparisonsKtBase {
}
