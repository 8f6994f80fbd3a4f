/*
 * Maps each attribute of the ShapeAttributeIndexes contract to its index in the ShapeView
 * styleable array from the shape library's R class. Code reading attributes can use these indexes
 * with a TypedArray obtained for that styleable. That covers shape, solid, stroke, corner,
 * gradient, ring, shadow and size attributes. The class holds no state, so one instance can serve
 * every view.
 */
package unnamed;

import com.hjq.shape.R;

public final class ShapeViewAttrs implements ShapeAttributeIndexes {
    @Override
    public int getStrokePressedColor() {
        // Each getter returns an index into the styleable's attribute array, not a color or
        // dimension; the actual value still has to be read from a TypedArray.
        return R.styleable.ShapeView_shape_strokePressedColor;
    }

    @Override
    public int getEndColor() {
        return R.styleable.ShapeView_shape_endColor;
    }

    @Override
    public int getShadowOffsetY() {
        return R.styleable.ShapeView_shape_shadowOffsetY;
    }

    @Override
    public int getShadowColor() {
        return R.styleable.ShapeView_shape_shadowColor;
    }

    @Override
    public int getShadowSize() {
        return R.styleable.ShapeView_shape_shadowSize;
    }

    @Override
    public int getStrokeSelectedColor() {
        // Solid and stroke colors each have separate pressed, selected, focused and disabled
        // indexes besides their plain color.
        return R.styleable.ShapeView_shape_strokeSelectedColor;
    }

    @Override
    public int getAngle() {
        return R.styleable.ShapeView_shape_angle;
    }

    @Override
    public int getGradientRadius() {
        return R.styleable.ShapeView_shape_gradientRadius;
    }

    @Override
    public int getSolidDisabledColor() {
        return R.styleable.ShapeView_shape_solidDisabledColor;
    }

    @Override
    public int getShadowOffsetX() {
        return R.styleable.ShapeView_shape_shadowOffsetX;
    }

    @Override
    public int getStrokeWidth() {
        return R.styleable.ShapeView_shape_strokeWidth;
    }

    @Override
    public int getUseLevel() {
        return R.styleable.ShapeView_shape_useLevel;
    }

    @Override
    public int getThickness() {
        // thickness, thicknessRatio, innerRadius, innerRadiusRatio and useLevel share their names
        // with the ring attributes of the platform shape drawable.
        return R.styleable.ShapeView_shape_thickness;
    }

    @Override
    public int getStrokeFocusedColor() {
        return R.styleable.ShapeView_shape_strokeFocusedColor;
    }

    @Override
    public int getWidth() {
        return R.styleable.ShapeView_shape_width;
    }

    @Override
    public int getThicknessRatio() {
        return R.styleable.ShapeView_shape_thicknessRatio;
    }

    @Override
    public int getRadius() {
        return R.styleable.ShapeView_shape_radius;
    }

    @Override
    public int getTopLeftRadius() {
        // The four per-corner radii have their own indexes, separate from the single radius at
        // getRadius.
        return R.styleable.ShapeView_shape_topLeftRadius;
    }

    @Override
    public int getSolidPressedColor() {
        return R.styleable.ShapeView_shape_solidPressedColor;
    }

    @Override
    public int getGradientType() {
        return R.styleable.ShapeView_shape_gradientType;
    }

    @Override
    public int getSolidColor() {
        return R.styleable.ShapeView_shape_solidColor;
    }

    @Override
    public int getStrokeColor() {
        return R.styleable.ShapeView_shape_strokeColor;
    }

    @Override
    public int getBottomRightRadius() {
        return R.styleable.ShapeView_shape_bottomRightRadius;
    }

    @Override
    public int getCenterX() {
        return R.styleable.ShapeView_shape_centerX;
    }

    @Override
    public int getDashGap() {
        return R.styleable.ShapeView_shape_dashGap;
    }

    @Override
    public int getShape() {
        // Unlike the other entries, this styleable name has no suffix after shape.
        return R.styleable.ShapeView_shape;
    }

    @Override
    public int getInnerRadiusRatio() {
        return R.styleable.ShapeView_shape_innerRadiusRatio;
    }

    @Override
    public int getBottomLeftRadius() {
        return R.styleable.ShapeView_shape_bottomLeftRadius;
    }

    @Override
    public int getDashWidth() {
        return R.styleable.ShapeView_shape_dashWidth;
    }

    @Override
    public int getStrokeDisabledColor() {
        return R.styleable.ShapeView_shape_strokeDisabledColor;
    }

    @Override
    public int getInnerRadius() {
        return R.styleable.ShapeView_shape_innerRadius;
    }

    @Override
    public int getHeight() {
        return R.styleable.ShapeView_shape_height;
    }

    @Override
    public int getCenterColor() {
        return R.styleable.ShapeView_shape_centerColor;
    }

    @Override
    public int getSolidFocusedColor() {
        return R.styleable.ShapeView_shape_solidFocusedColor;
    }

    @Override
    public int getSolidSelectedColor() {
        return R.styleable.ShapeView_shape_solidSelectedColor;
    }

    @Override
    public int getCenterY() {
        return R.styleable.ShapeView_shape_centerY;
    }

    @Override
    public int getTopRightRadius() {
        return R.styleable.ShapeView_shape_topRightRadius;
    }

    @Override
    public int getStartColor() {
        return R.styleable.ShapeView_shape_startColor;
    }
    
}
