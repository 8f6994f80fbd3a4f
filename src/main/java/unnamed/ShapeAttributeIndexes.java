/*
 * There are 38 getters, each giving one shape attribute's index within the implementing view's
 * styleable array.
 */
package unnamed;

/**
 * One shape view's indexes into its own styleable, one getter per shape attribute.
 */
public interface ShapeAttributeIndexes {
    int getAngle();
    int getBottomLeftRadius();
    int getBottomRightRadius();
    int getCenterColor();
    int getCenterX();
    int getCenterY();
    int getDashGap();
    int getDashWidth();
    int getEndColor();
    int getGradientRadius();
    int getGradientType();
    int getHeight();
    int getInnerRadius();
    int getInnerRadiusRatio();
    int getRadius();
    int getShadowColor();
    int getShadowOffsetX();
    int getShadowOffsetY();
    int getShadowSize();
    int getShape();
    int getSolidColor();
    int getSolidDisabledColor();
    /**
     * The solid color has disabled, focused, pressed and selected variants, and each has its own
     * index.
     */
    int getSolidFocusedColor();
    int getSolidPressedColor();
    int getSolidSelectedColor();
    int getStartColor();
    int getStrokeColor();
    /**
     * The stroke color has the same four state variants as the solid color.
     */
    int getStrokeDisabledColor();
    int getStrokeFocusedColor();
    int getStrokePressedColor();
    int getStrokeSelectedColor();
    int getStrokeWidth();
    int getThickness();
    int getThicknessRatio();
    int getTopLeftRadius();
    int getTopRightRadius();
    int getUseLevel();
    int getWidth();
}
