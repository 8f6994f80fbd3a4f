package unnamed;

/**
 * A text view's indexes into its styleable for the text colour attributes TextColorStyler reads.
 */
public interface TextColorAttrs {
    int normalColorAttr();

    int pressedColorAttr();

    int checkedColorAttr();

    int disabledColorAttr();

    int focusedColorAttr();

    int selectedColorAttr();

    int startColorAttr();

    int centerColorAttr();

    int endColorAttr();

    int gradientModeAttr();
}
