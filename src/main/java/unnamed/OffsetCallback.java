package unnamed;

/** Where an app bar's scroll stands: fully expanded, fully collapsed, or neither. */
public interface OffsetCallback {
    void onOffset(boolean expanded, boolean collapsed);
}
