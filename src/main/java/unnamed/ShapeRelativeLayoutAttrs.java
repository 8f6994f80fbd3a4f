package unnamed;

import com.hjq.shape.R;

/**
 *    desc   : {@link ShapeRelativeLayout} 自定义属性 Attr 结构体
 */
public final class ShapeRelativeLayoutAttrs implements ShapeAttributeIndexes {

    /**
     * Each getter returns this layout's index for one shared shape attribute, letting common shape
     * parsing code read ShapeRelativeLayout attributes. The values are positions in the
     * ShapeRelativeLayout styleable array, so they are only meaningful with a TypedArray obtained
     * from it.
     */
    @Override
    public int getStrokePressedColorAttr() {
        return R.styleable.ShapeRelativeLayout_shape_strokePressedColor;
    }

    @Override
    public int getEndColorAttr() {
        return R.styleable.ShapeRelativeLayout_shape_endColor;
    }

    /**
     * Shadow color, size and both offsets form one group.
     */
    @Override
    public int getShadowOffsetYAttr() {
        return R.styleable.ShapeRelativeLayout_shape_shadowOffsetY;
    }

    @Override
    public int getShadowColorAttr() {
        return R.styleable.ShapeRelativeLayout_shape_shadowColor;
    }

    @Override
    public int getShadowSizeAttr() {
        return R.styleable.ShapeRelativeLayout_shape_shadowSize;
    }

    @Override
    public int getStrokeSelectedColorAttr() {
        return R.styleable.ShapeRelativeLayout_shape_strokeSelectedColor;
    }

    @Override
    public int getAngleAttr() {
        return R.styleable.ShapeRelativeLayout_shape_angle;
    }

    @Override
    public int getGradientRadiusAttr() {
        return R.styleable.ShapeRelativeLayout_shape_gradientRadius;
    }

    @Override
    public int getSolidDisabledColorAttr() {
        return R.styleable.ShapeRelativeLayout_shape_solidDisabledColor;
    }

    @Override
    public int getShadowOffsetXAttr() {
        return R.styleable.ShapeRelativeLayout_shape_shadowOffsetX;
    }

    @Override
    public int getStrokeWidthAttr() {
        return R.styleable.ShapeRelativeLayout_shape_strokeWidth;
    }

    @Override
    public int getUseLevelAttr() {
        return R.styleable.ShapeRelativeLayout_shape_useLevel;
    }

    /**
     * Thickness, thickness ratio, inner radius, inner radius ratio and use level mirror the ring
     * attribute names of Android shape drawables.
     */
    @Override
    public int getThicknessAttr() {
        return R.styleable.ShapeRelativeLayout_shape_thickness;
    }

    @Override
    public int getStrokeFocusedColorAttr() {
        return R.styleable.ShapeRelativeLayout_shape_strokeFocusedColor;
    }

    @Override
    public int getWidthAttr() {
        return R.styleable.ShapeRelativeLayout_shape_width;
    }

    @Override
    public int getThicknessRatioAttr() {
        return R.styleable.ShapeRelativeLayout_shape_thicknessRatio;
    }

    /**
     * The single radius sits alongside four per-corner radii.
     */
    @Override
    public int getRadiusAttr() {
        return R.styleable.ShapeRelativeLayout_shape_radius;
    }

    @Override
    public int getTopLeftRadiusAttr() {
        return R.styleable.ShapeRelativeLayout_shape_topLeftRadius;
    }

    /**
     * Solid and stroke colors each come in default, pressed, disabled, focused and selected
     * variants.
     */
    @Override
    public int getSolidPressedColorAttr() {
        return R.styleable.ShapeRelativeLayout_shape_solidPressedColor;
    }

    /**
     * Gradient type, angle, center X and Y, gradient radius and the start, center and end colors
     * form the gradient group.
     */
    @Override
    public int getGradientTypeAttr() {
        return R.styleable.ShapeRelativeLayout_shape_gradientType;
    }

    @Override
    public int getSolidColorAttr() {
        return R.styleable.ShapeRelativeLayout_shape_solidColor;
    }

    @Override
    public int getStrokeColorAttr() {
        return R.styleable.ShapeRelativeLayout_shape_strokeColor;
    }

    @Override
    public int getBottomRightRadiusAttr() {
        return R.styleable.ShapeRelativeLayout_shape_bottomRightRadius;
    }

    @Override
    public int getCenterXAttr() {
        return R.styleable.ShapeRelativeLayout_shape_centerX;
    }

    @Override
    public int getDashGapAttr() {
        return R.styleable.ShapeRelativeLayout_shape_dashGap;
    }

    /**
     * The shape type uses the bare shape attribute, without the shape_ prefix the others carry.
     */
    @Override
    public int getShapeAttr() {
        return R.styleable.ShapeRelativeLayout_shape;
    }

    @Override
    public int getInnerRadiusRatioAttr() {
        return R.styleable.ShapeRelativeLayout_shape_innerRadiusRatio;
    }

    @Override
    public int getBottomLeftRadiusAttr() {
        return R.styleable.ShapeRelativeLayout_shape_bottomLeftRadius;
    }

    @Override
    public int getDashWidthAttr() {
        return R.styleable.ShapeRelativeLayout_shape_dashWidth;
    }

    @Override
    public int getStrokeDisabledColorAttr() {
        return R.styleable.ShapeRelativeLayout_shape_strokeDisabledColor;
    }

    @Override
    public int getInnerRadiusAttr() {
        return R.styleable.ShapeRelativeLayout_shape_innerRadius;
    }

    @Override
    public int getHeightAttr() {
        return R.styleable.ShapeRelativeLayout_shape_height;
    }

    @Override
    public int getCenterColorAttr() {
        return R.styleable.ShapeRelativeLayout_shape_centerColor;
    }

    @Override
    public int getSolidFocusedColorAttr() {
        return R.styleable.ShapeRelativeLayout_shape_solidFocusedColor;
    }

    @Override
    public int getSolidSelectedColorAttr() {
        return R.styleable.ShapeRelativeLayout_shape_solidSelectedColor;
    }

    @Override
    public int getCenterYAttr() {
        return R.styleable.ShapeRelativeLayout_shape_centerY;
    }

    @Override
    public int getTopRightRadiusAttr() {
        return R.styleable.ShapeRelativeLayout_shape_topRightRadius;
    }

    @Override
    public int getStartColorAttr() {
        return R.styleable.ShapeRelativeLayout_shape_startColor;
    }
}
