package unnamed;

/**
 * The lucky flop screen, as its view is handed it.
 */
public interface LuckyFlopListener {
}
