package unnamed;

import com.hjq.shape.R;

public final class ShapeViewAttrs implements ShapeAttributeIndexes {
    @Override
    public int strokePressedColor() {
        return R.styleable.ShapeView_shape_strokePressedColor;
    }

    @Override
    public int endColor() {
        return R.styleable.ShapeView_shape_endColor;
    }

    @Override
    public int shadowOffsetY() {
        return R.styleable.ShapeView_shape_shadowOffsetY;
    }

    @Override
    public int shadowColor() {
        return R.styleable.ShapeView_shape_shadowColor;
    }

    @Override
    public int shadowSize() {
        return R.styleable.ShapeView_shape_shadowSize;
    }

    @Override
    public int strokeSelectedColor() {
        return R.styleable.ShapeView_shape_strokeSelectedColor;
    }

    @Override
    public int angle() {
        return R.styleable.ShapeView_shape_angle;
    }

    @Override
    public int gradientRadius() {
        return R.styleable.ShapeView_shape_gradientRadius;
    }

    @Override
    public int solidDisabledColor() {
        return R.styleable.ShapeView_shape_solidDisabledColor;
    }

    @Override
    public int shadowOffsetX() {
        return R.styleable.ShapeView_shape_shadowOffsetX;
    }

    @Override
    public int strokeWidth() {
        return R.styleable.ShapeView_shape_strokeWidth;
    }

    @Override
    public int useLevel() {
        return R.styleable.ShapeView_shape_useLevel;
    }

    @Override
    public int thickness() {
        return R.styleable.ShapeView_shape_thickness;
    }

    @Override
    public int strokeFocusedColor() {
        return R.styleable.ShapeView_shape_strokeFocusedColor;
    }

    @Override
    public int width() {
        return R.styleable.ShapeView_shape_width;
    }

    @Override
    public int thicknessRatio() {
        return R.styleable.ShapeView_shape_thicknessRatio;
    }

    @Override
    public int radius() {
        return R.styleable.ShapeView_shape_radius;
    }

    @Override
    public int topLeftRadius() {
        return R.styleable.ShapeView_shape_topLeftRadius;
    }

    @Override
    public int solidPressedColor() {
        return R.styleable.ShapeView_shape_solidPressedColor;
    }

    @Override
    public int gradientType() {
        return R.styleable.ShapeView_shape_gradientType;
    }

    @Override
    public int solidColor() {
        return R.styleable.ShapeView_shape_solidColor;
    }

    @Override
    public int strokeColor() {
        return R.styleable.ShapeView_shape_strokeColor;
    }

    @Override
    public int bottomRightRadius() {
        return R.styleable.ShapeView_shape_bottomRightRadius;
    }

    @Override
    public int centerX() {
        return R.styleable.ShapeView_shape_centerX;
    }

    @Override
    public int dashGap() {
        return R.styleable.ShapeView_shape_dashGap;
    }

    @Override
    public int shape() {
        return R.styleable.ShapeView_shape;
    }

    @Override
    public int innerRadiusRatio() {
        return R.styleable.ShapeView_shape_innerRadiusRatio;
    }

    @Override
    public int bottomLeftRadius() {
        return R.styleable.ShapeView_shape_bottomLeftRadius;
    }

    @Override
    public int dashWidth() {
        return R.styleable.ShapeView_shape_dashWidth;
    }

    @Override
    public int strokeDisabledColor() {
        return R.styleable.ShapeView_shape_strokeDisabledColor;
    }

    @Override
    public int innerRadius() {
        return R.styleable.ShapeView_shape_innerRadius;
    }

    @Override
    public int height() {
        return R.styleable.ShapeView_shape_height;
    }

    @Override
    public int centerColor() {
        return R.styleable.ShapeView_shape_centerColor;
    }

    @Override
    public int solidFocusedColor() {
        return R.styleable.ShapeView_shape_solidFocusedColor;
    }

    @Override
    public int solidSelectedColor() {
        return R.styleable.ShapeView_shape_solidSelectedColor;
    }

    @Override
    public int centerY() {
        return R.styleable.ShapeView_shape_centerY;
    }

    @Override
    public int topRightRadius() {
        return R.styleable.ShapeView_shape_topRightRadius;
    }

    @Override
    public int startColor() {
        return R.styleable.ShapeView_shape_startColor;
    }
    
}
