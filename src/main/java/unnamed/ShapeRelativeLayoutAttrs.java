/*
 * Maps each shape attribute to its index in the ShapeRelativeLayout styleable array. The
 * attributes cover solid and stroke colors for the pressed, selected, focused and disabled states,
 * gradient settings, corner radii, shadow, dash and size values. Code that reads shape attributes
 * through the ShapeAttributeIndexes interface can thus be pointed at this layout's attribute set.
 * Every method returns a constant from the generated R class, and the class holds no state.
 */
package unnamed;

import com.hjq.shape.R;

/**
 *    desc   : {@link ShapeRelativeLayout} 自定义属性 Attr 结构体
 */
public final class ShapeRelativeLayoutAttrs implements ShapeAttributeIndexes {

    /**
     * Each getter returns an index for looking up a value in a TypedArray obtained for this
     * styleable, not the attribute's value itself.
     */
    @Override
    public int getStrokePressedColor() {
        return R.styleable.ShapeRelativeLayout_shape_strokePressedColor;
    }

    @Override
    public int getEndColor() {
        return R.styleable.ShapeRelativeLayout_shape_endColor;
    }

    @Override
    public int getShadowOffsetY() {
        return R.styleable.ShapeRelativeLayout_shape_shadowOffsetY;
    }

    @Override
    public int getShadowColor() {
        return R.styleable.ShapeRelativeLayout_shape_shadowColor;
    }

    @Override
    public int getShadowSize() {
        return R.styleable.ShapeRelativeLayout_shape_shadowSize;
    }

    @Override
    public int getStrokeSelectedColor() {
        return R.styleable.ShapeRelativeLayout_shape_strokeSelectedColor;
    }

    /**
     * Angle, center coordinates, gradient radius and gradient type sit beside the start, center
     * and end colors as the gradient settings.
     */
    @Override
    public int getAngle() {
        return R.styleable.ShapeRelativeLayout_shape_angle;
    }

    @Override
    public int getGradientRadius() {
        return R.styleable.ShapeRelativeLayout_shape_gradientRadius;
    }

    @Override
    public int getSolidDisabledColor() {
        return R.styleable.ShapeRelativeLayout_shape_solidDisabledColor;
    }

    @Override
    public int getShadowOffsetX() {
        return R.styleable.ShapeRelativeLayout_shape_shadowOffsetX;
    }

    @Override
    public int getStrokeWidth() {
        return R.styleable.ShapeRelativeLayout_shape_strokeWidth;
    }

    @Override
    public int getUseLevel() {
        return R.styleable.ShapeRelativeLayout_shape_useLevel;
    }

    @Override
    public int getThickness() {
        return R.styleable.ShapeRelativeLayout_shape_thickness;
    }

    @Override
    public int getStrokeFocusedColor() {
        return R.styleable.ShapeRelativeLayout_shape_strokeFocusedColor;
    }

    @Override
    public int getWidth() {
        return R.styleable.ShapeRelativeLayout_shape_width;
    }

    @Override
    public int getThicknessRatio() {
        return R.styleable.ShapeRelativeLayout_shape_thicknessRatio;
    }

    @Override
    public int getRadius() {
        return R.styleable.ShapeRelativeLayout_shape_radius;
    }

    @Override
    public int getTopLeftRadius() {
        return R.styleable.ShapeRelativeLayout_shape_topLeftRadius;
    }

    @Override
    public int getSolidPressedColor() {
        return R.styleable.ShapeRelativeLayout_shape_solidPressedColor;
    }

    @Override
    public int getGradientType() {
        return R.styleable.ShapeRelativeLayout_shape_gradientType;
    }

    @Override
    public int getSolidColor() {
        return R.styleable.ShapeRelativeLayout_shape_solidColor;
    }

    @Override
    public int getStrokeColor() {
        return R.styleable.ShapeRelativeLayout_shape_strokeColor;
    }

    @Override
    public int getBottomRightRadius() {
        return R.styleable.ShapeRelativeLayout_shape_bottomRightRadius;
    }

    @Override
    public int getCenterX() {
        return R.styleable.ShapeRelativeLayout_shape_centerX;
    }

    @Override
    public int getDashGap() {
        return R.styleable.ShapeRelativeLayout_shape_dashGap;
    }

    /**
     * Returns the index of the attribute named shape, the only one here without the shape_ prefix.
     */
    @Override
    public int getShape() {
        return R.styleable.ShapeRelativeLayout_shape;
    }

    @Override
    public int getInnerRadiusRatio() {
        return R.styleable.ShapeRelativeLayout_shape_innerRadiusRatio;
    }

    @Override
    public int getBottomLeftRadius() {
        return R.styleable.ShapeRelativeLayout_shape_bottomLeftRadius;
    }

    @Override
    public int getDashWidth() {
        return R.styleable.ShapeRelativeLayout_shape_dashWidth;
    }

    @Override
    public int getStrokeDisabledColor() {
        return R.styleable.ShapeRelativeLayout_shape_strokeDisabledColor;
    }

    @Override
    public int getInnerRadius() {
        return R.styleable.ShapeRelativeLayout_shape_innerRadius;
    }

    @Override
    public int getHeight() {
        return R.styleable.ShapeRelativeLayout_shape_height;
    }

    @Override
    public int getCenterColor() {
        return R.styleable.ShapeRelativeLayout_shape_centerColor;
    }

    @Override
    public int getSolidFocusedColor() {
        return R.styleable.ShapeRelativeLayout_shape_solidFocusedColor;
    }

    @Override
    public int getSolidSelectedColor() {
        return R.styleable.ShapeRelativeLayout_shape_solidSelectedColor;
    }

    @Override
    public int getCenterY() {
        return R.styleable.ShapeRelativeLayout_shape_centerY;
    }

    @Override
    public int getTopRightRadius() {
        return R.styleable.ShapeRelativeLayout_shape_topRightRadius;
    }

    /**
     * As with every getter here, a mismatched index would make the reader pick up another
     * attribute's value.
     */
    @Override
    public int getStartColor() {
        return R.styleable.ShapeRelativeLayout_shape_startColor;
    }
}
