/*
 * Reads text color attributes from a TypedArray and applies them to one TextView, either as a
 * gradient rewrite of its text or as a state-dependent color list. The constructor captures a
 * normal color, optional per-state colors and optional two- or three-stop gradient colors.
 * applyToTextView picks the gradient when one exists and otherwise builds a ColorStateList.
 * setNormalColor drops any gradient, so a later apply uses plain colors.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

public final class TextColorStyler {

    private final TextView textView;

    /**
     * Falls back to the view's current default text color when the attribute is unset.
     */
    private int normalColor;
    /**
     * Each state color stays null unless its attribute is present. A null state gets no entry in
     * the ColorStateList.
     */
    private Integer pressedColor;
    private Integer checkedColor;
    private Integer disabledColor;
    private Integer focusedColor;
    private Integer selectedColor;

    /**
     * Stays null unless both the start and end attributes are set. When set, it holds two or three
     * colors, start first.
     */
    private int[] gradientColors;
    /**
     * Read with getColor and defaulting to 0, then passed as the mode argument to
     * GradientTextSpan.create.
     */
    private int gradientMode;

    public TextColorStyler(TextView textView, TypedArray array, TextColorAttrs styleable) {
        this.textView = textView;

        normalColor = array.getColor(styleable.normalColorAttr(), textView.getTextColors().getDefaultColor());

        if (array.hasValue(styleable.pressedColorAttr())) {
            pressedColor = array.getColor(styleable.pressedColorAttr(), normalColor);
        }
        // The checked attribute also needs a positive index. An index of 0 or less leaves
        // checkedColor null without reading the array.
        if (styleable.checkedColorAttr() > 0 && array.hasValue(styleable.checkedColorAttr())) {
            checkedColor = array.getColor(styleable.checkedColorAttr(), normalColor);
        }
        if (array.hasValue(styleable.disabledColorAttr())) {
            disabledColor = array.getColor(styleable.disabledColorAttr(), normalColor);
        }
        if (array.hasValue(styleable.focusedColorAttr())) {
            focusedColor = array.getColor(styleable.focusedColorAttr(), normalColor);
        }
        if (array.hasValue(styleable.selectedColorAttr())) {
            selectedColor = array.getColor(styleable.selectedColorAttr(), normalColor);
        }

        // A center color is used only when start and end are both present. A center color alone is
        // ignored.
        if (array.hasValue(styleable.startColorAttr())
            && array.hasValue(styleable.endColorAttr())) {
            if (array.hasValue(styleable.centerColorAttr())) {
                gradientColors = new int[]{
                    array.getColor(styleable.startColorAttr(), normalColor),
                    array.getColor(styleable.centerColorAttr(), normalColor),
                    array.getColor(styleable.endColorAttr(), normalColor),
                };
            } else {
                gradientColors = new int[]{
                    array.getColor(styleable.startColorAttr(), normalColor),
                    array.getColor(styleable.endColorAttr(), normalColor),
                };
            }
        }

        gradientMode = array.getColor(styleable.gradientModeAttr(), 0);
    }

    /**
     * Passes the current gradient colors, which are null if no gradient was configured or
     * clearGradient has run.
     */
    public SpannableStringBuilder buildGradientText(CharSequence signature) {
        return GradientTextSpan.create(signature, gradientColors, null, gradientMode);
    }

    public boolean hasGradient() {
        return gradientColors != null && gradientColors.length > 0;
    }

    public ColorStateList createColorStateList() {
        if (pressedColor != null
            || checkedColor != null
            || disabledColor != null
            || focusedColor != null
            || selectedColor != null) {

            // Sized for up to five state entries plus the normal fallback, then trimmed to the
            // number actually filled.
            int[][] states = new int[6][];
            int[] colors = new int[6];

            int i = 0;

            // The order sets priority, because ColorStateList picks the first matching entry. A
            // view that is both pressed and disabled therefore shows pressedColor.
            if (pressedColor != null) {
                states[i] = new int[]{android.R.attr.state_pressed};
                colors[i] = pressedColor;
                i++;
            }
            if (checkedColor != null) {
                states[i] = new int[]{android.R.attr.state_checked};
                colors[i] = checkedColor;
                i++;
            }
            if (disabledColor != null) {
                // A negated attribute id matches when that state is absent, so this entry applies
                // to a view that is not enabled.
                states[i] = new int[]{-android.R.attr.state_enabled};
                colors[i] = disabledColor;
                i++;
            }
            if (focusedColor != null) {
                states[i] = new int[]{android.R.attr.state_focused};
                colors[i] = focusedColor;
                i++;
            }
            if (selectedColor != null) {
                states[i] = new int[]{android.R.attr.state_selected};
                colors[i] = selectedColor;
                i++;
            }
            // The empty state set matches every state, so it must stay last to act as the default.
            states[i] = new int[]{};
            colors[i] = normalColor;
            i++;

            // If only pressed and disabled are set, i ends at 3 and both arrays are copied down to
            // length 3.
            if (i != 6) {
                int[][] destStates = new int[i][];
                int[] destColors = new int[i];
                System.arraycopy(states, 0, destStates, 0, i);
                System.arraycopy(colors, 0, destColors, 0, i);
                states = destStates;
                colors = destColors;
            }

            return new ColorStateList(states, colors);
        } else {
            // With no per-state colors, a single-color list is enough.
            return ColorStateList.valueOf(normalColor);
        }
    }

    public void applyToTextView() {
        if (hasGradient()) {
            // The gradient is built from the text present at call time. Text set later replaces it
            // and does not carry the gradient.
            textView.setText(buildGradientText(textView.getText()));
        } else {
            textView.setTextColor(createColorStateList());
        }
    }

    /**
     * Returns this for chaining. Because the gradient is cleared, the next applyToTextView takes
     * the color-list path.
     */
    public TextColorStyler setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        clearGradient();
        return this;
    }

    public void clearGradient() {
        gradientColors = null;
    }

}
