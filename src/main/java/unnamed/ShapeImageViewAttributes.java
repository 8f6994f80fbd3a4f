/*
 * Implements ShapeAttributeIndexes for ShapeImageView. Each method returns the index of one shape
 * attribute in the generated R.styleable.ShapeImageView array, which is the position a TypedArray
 * obtained with that array uses for that value. Every method returns a constant and holds no
 * state.
 */
package unnamed;

import com.hjq.shape.R;

public final class ShapeImageViewAttributes implements ShapeAttributeIndexes {

    /**
     * Stroke colors come in default, pressed, focused, selected and disabled variants, and each
     * variant has its own index.
     */
    @Override
    public int getStrokePressedColor() {
        return R.styleable.ShapeImageView_shape_strokePressedColor;
    }

    /**
     * Gradient attributes are startColor, centerColor, endColor, angle, gradientType,
     * gradientRadius, centerX and centerY, and each maps to its own index.
     */
    @Override
    public int getEndColor() {
        return R.styleable.ShapeImageView_shape_endColor;
    }

    /**
     * The shadow attributes are color, size and the X and Y offsets.
     */
    @Override
    public int getShadowOffsetY() {
        return R.styleable.ShapeImageView_shape_shadowOffsetY;
    }

    @Override
    public int getShadowColor() {
        return R.styleable.ShapeImageView_shape_shadowColor;
    }

    @Override
    public int getShadowSize() {
        return R.styleable.ShapeImageView_shape_shadowSize;
    }

    @Override
    public int getStrokeSelectedColor() {
        return R.styleable.ShapeImageView_shape_strokeSelectedColor;
    }

    @Override
    public int getAngle() {
        return R.styleable.ShapeImageView_shape_angle;
    }

    @Override
    public int getGradientRadius() {
        return R.styleable.ShapeImageView_shape_gradientRadius;
    }

    /**
     * Solid fill colors have the same state variants as stroke: default, pressed, focused,
     * selected and disabled.
     */
    @Override
    public int getSolidDisabledColor() {
        return R.styleable.ShapeImageView_shape_solidDisabledColor;
    }

    @Override
    public int getShadowOffsetX() {
        return R.styleable.ShapeImageView_shape_shadowOffsetX;
    }

    @Override
    public int getStrokeWidth() {
        return R.styleable.ShapeImageView_shape_strokeWidth;
    }

    /**
     * useLevel, thickness, thicknessRatio, innerRadius and innerRadiusRatio each get their own
     * index in the same array.
     */
    @Override
    public int getUseLevel() {
        return R.styleable.ShapeImageView_shape_useLevel;
    }

    @Override
    public int getThickness() {
        return R.styleable.ShapeImageView_shape_thickness;
    }

    @Override
    public int getStrokeFocusedColor() {
        return R.styleable.ShapeImageView_shape_strokeFocusedColor;
    }

    /**
     * Explicit width and height have separate indexes.
     */
    @Override
    public int getWidth() {
        return R.styleable.ShapeImageView_shape_width;
    }

    @Override
    public int getThicknessRatio() {
        return R.styleable.ShapeImageView_shape_thicknessRatio;
    }

    /**
     * There is one general radius index plus one index for each corner.
     */
    @Override
    public int getRadius() {
        return R.styleable.ShapeImageView_shape_radius;
    }

    @Override
    public int getTopLeftRadius() {
        return R.styleable.ShapeImageView_shape_topLeftRadius;
    }

    @Override
    public int getSolidPressedColor() {
        return R.styleable.ShapeImageView_shape_solidPressedColor;
    }

    @Override
    public int getGradientType() {
        return R.styleable.ShapeImageView_shape_gradientType;
    }

    @Override
    public int getSolidColor() {
        return R.styleable.ShapeImageView_shape_solidColor;
    }

    @Override
    public int getStrokeColor() {
        return R.styleable.ShapeImageView_shape_strokeColor;
    }

    @Override
    public int getBottomRightRadius() {
        return R.styleable.ShapeImageView_shape_bottomRightRadius;
    }

    @Override
    public int getCenterX() {
        return R.styleable.ShapeImageView_shape_centerX;
    }

    /**
     * Dash width and dash gap have separate indexes.
     */
    @Override
    public int getDashGap() {
        return R.styleable.ShapeImageView_shape_dashGap;
    }

    /**
     * Unlike the others, this constant has no shape_ prefix, because the attribute itself is named
     * shape.
     */
    @Override
    public int getShape() {
        return R.styleable.ShapeImageView_shape;
    }

    @Override
    public int getInnerRadiusRatio() {
        return R.styleable.ShapeImageView_shape_innerRadiusRatio;
    }

    @Override
    public int getBottomLeftRadius() {
        return R.styleable.ShapeImageView_shape_bottomLeftRadius;
    }

    @Override
    public int getDashWidth() {
        return R.styleable.ShapeImageView_shape_dashWidth;
    }

    @Override
    public int getStrokeDisabledColor() {
        return R.styleable.ShapeImageView_shape_strokeDisabledColor;
    }

    @Override
    public int getInnerRadius() {
        return R.styleable.ShapeImageView_shape_innerRadius;
    }

    @Override
    public int getHeight() {
        return R.styleable.ShapeImageView_shape_height;
    }

    @Override
    public int getCenterColor() {
        return R.styleable.ShapeImageView_shape_centerColor;
    }

    @Override
    public int getSolidFocusedColor() {
        return R.styleable.ShapeImageView_shape_solidFocusedColor;
    }

    @Override
    public int getSolidSelectedColor() {
        return R.styleable.ShapeImageView_shape_solidSelectedColor;
    }

    @Override
    public int getCenterY() {
        return R.styleable.ShapeImageView_shape_centerY;
    }

    @Override
    public int getTopRightRadius() {
        return R.styleable.ShapeImageView_shape_topRightRadius;
    }

    @Override
    public int getStartColor() {
        return R.styleable.ShapeImageView_shape_startColor;
    }
}
