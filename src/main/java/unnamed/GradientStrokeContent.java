/*
 * Draws a Lottie stroke whose paint uses a linear or radial gradient. The constructor turns the
 * gradient colors, start point and end point into keyframe animations on the layer, with this
 * object as their update listener. On each draw the current gradient is looked up in a cache keyed
 * by the rounded progress of those three animations, and is built only on a miss. It is then set
 * on the paint before the base class strokes the path. A gradient-color value callback, when
 * registered, replaces the animated colors.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.ValueCallbackKeyframeAnimation;
import com.airbnb.lottie.model.content.GradientColor;
import com.airbnb.lottie.model.content.GradientStroke;
import com.airbnb.lottie.model.content.GradientType;
import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.value.LottieValueCallback;

public class GradientStrokeContent extends BaseStrokeContent {
    /**
     * Gradients already built, keyed by getCacheKey; there is one map per gradient type because
     * draw picks the type from gradientType.
     */
    private final LongSparseArray<LinearGradient> linearGradientCache = new LongSparseArray<>();
    private final LongSparseArray<RadialGradient> radialGradientCache = new LongSparseArray<>();
    private final RectF boundsRect = new RectF();
    private final String name;
    private final GradientType gradientType;
    private final int cacheSteps;
    private final BaseKeyframeAnimation<GradientColor, GradientColor> colors;
    private final BaseKeyframeAnimation<PointF, PointF> startPoint;
    private final BaseKeyframeAnimation<PointF, PointF> endPoint;
    private final boolean hidden;

    @Nullable
    private ValueCallbackKeyframeAnimation mColorCallback;


    public GradientStrokeContent(LottieDrawable lottieDrawable, BaseLayer baseLayer, GradientStroke stroke) {
        super(lottieDrawable, baseLayer, stroke.getCapType().toPaintCap(),
                stroke.getJoinType().toPaintJoin(), stroke.getMiterLimit(),
                stroke.getOpacity(), stroke.getWidth(), stroke.getLineDashPattern(),
                stroke.getDashOffset());
        name = stroke.getName();
        gradientType = stroke.getGradientType();
        hidden = stroke.isHidden();

        // Number of buckets each animation's progress is rounded into for the cache key. A
        // composition duration under 32 gives 0, which makes every key 17, so the first gradient
        // built is reused.
        cacheSteps = (int) (lottieDrawable.getComposition().getDuration() / 32f);

        // Each animation is added to the layer so it advances with the layer's progress, and this
        // object is notified when it changes.
        colors = stroke.getGradientColor().createAnimation();
        colors.addUpdateListener(this);
        baseLayer.addAnimation(colors);

        startPoint = stroke.getStartPoint().createAnimation();
        startPoint.addUpdateListener(this);
        baseLayer.addAnimation(startPoint);

        endPoint = stroke.getEndPoint().createAnimation();
        endPoint.addUpdateListener(this);
        baseLayer.addAnimation(endPoint);
    }

    /**
     * The center is the start point and the radius is its distance to the end point; for example,
     * start (0,0) and end (3,4) give radius 5.
     */
    private RadialGradient getRadialGradient() {
        int key = getCacheKey();
        RadialGradient gradient = radialGradientCache.get(key);
        if (gradient != null) {
            return gradient;
        }

        PointF startPoint = this.startPoint.getValue();
        PointF endPoint = this.endPoint.getValue();

        GradientColor gradientColor = colors.getValue();
        int[] colors = applyDynamicColors(gradientColor.getColors());

        float[] positions = gradientColor.getPositions();

        float x0 = startPoint.x;
        float y0 = startPoint.y;
        float radialX = x0 - endPoint.x;
        float radialY = y0 - endPoint.y;
        float radius = (float) Math.hypot(radialX, radialY);

        gradient = new RadialGradient(x0, y0, radius, colors, positions, Shader.TileMode.CLAMP);
        radialGradientCache.put(key, gradient);
        return gradient;
    }

    /**
     * Rounds each progress (0 to 1) into cacheSteps buckets and multiplies 17 by 31 times each
     * nonzero bucket. For example, with cacheSteps 30, start 0.5, end 0 and colors 1.0 give
     * buckets 15, 0 and 30, and the key is 17 times 465 times 930, which is 7351650.
     */
    private int getCacheKey() {
        int startPointProgress = Math.round(startPoint.getProgress() * cacheSteps);
        int endPointProgress = Math.round(endPoint.getProgress() * cacheSteps);
        int colorProgress = Math.round(colors.getProgress() * cacheSteps);
        int hash = 17;
        if (startPointProgress != 0) {
            hash *= 31 * startPointProgress;
        }
        if (endPointProgress != 0) {
            hash *= 31 * endPointProgress;
        }
        if (colorProgress != 0) {
            hash *= 31 * colorProgress;
        }
        return hash;
    }

    /**
     * When a color callback is set, its values replace the colors. They are copied into the given
     * array when the lengths match, otherwise into a new array of the callback's length; the
     * positions are left as they are.
     */
    private int[] applyDynamicColors(int[] colors) {
        if (mColorCallback != null) {
            Integer[] dynamicColors = (Integer[]) mColorCallback.getValue();
            if (colors.length == dynamicColors.length) {
                for (int i = 0; i < colors.length; i++) {
                    colors[i] = dynamicColors[i];
                }
            } else {
                colors = new int[dynamicColors.length];
                for (int i = 0; i < dynamicColors.length; i++) {
                    colors[i] = dynamicColors[i];
                }
            }
        }
        return colors;
    }

    private LinearGradient getLinearGradient() {
        int key = getCacheKey();
        LinearGradient gradient = linearGradientCache.get(key);
        if (gradient != null) {
            return gradient;
        }

        PointF startPoint = this.startPoint.getValue();
        PointF endPoint = this.endPoint.getValue();

        GradientColor gradientColor = colors.getValue();
        int[] colors = applyDynamicColors(gradientColor.getColors());

        float[] positions = gradientColor.getPositions();

        gradient = new LinearGradient(startPoint.x, startPoint.y, endPoint.x, endPoint.y, colors,
                positions, Shader.TileMode.CLAMP);
        linearGradientCache.put(key, gradient);
        return gradient;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        if (hidden) {
            return;
        }
        getBounds(boundsRect, parentMatrix, false);

        Shader shader = gradientType == GradientType.LINEAR ? getLinearGradient() :
                getRadialGradient();
        // Multiply the gradient by the parent matrix.
        shader.setLocalMatrix(parentMatrix);
        // The shader must be on the paint before super.draw, which strokes the path with this
        // paint.
        paint.setShader(shader);
        super.draw(canvas, parentMatrix, parentAlpha);
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable LottieValueCallback<T> callback) {
        super.addValueCallback(property, callback);
        // Other properties go only to the base class. For GRADIENT_COLOR, any previous callback
        // animation is removed before a new one is added, so at most one is active, and a null
        // callback clears it.
        if (property == LottieProperty.GRADIENT_COLOR) {
            if (mColorCallback != null) {
                animations.removeAnimation(mColorCallback);
            }
            if (callback == null) {
                mColorCallback = null;
            } else {
                mColorCallback =
                        new ValueCallbackKeyframeAnimation(callback);
                mColorCallback.addUpdateListener(this);
                animations.addAnimation(mColorCallback);
            }
        }
    }
}
