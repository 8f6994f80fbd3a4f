/*
 * Draws the combined paths of the contents that follow it in a Lottie shape group, filled with a
 * linear or radial gradient whose start point, end point, colors and opacity animate. The
 * constructor creates keyframe animations from the fill model, listens to each and hands them to
 * the layer; every value change just invalidates the drawable. On draw, the paths are merged under
 * the parent matrix, and a shader is fetched from a per-type cache keyed by rounded animation
 * progress. Blur, color filter, drop shadow and alpha are then applied to one reused paint. Value
 * callbacks can swap or add animations at runtime.
 */
package unnamed;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;

import com.airbnb.lottie.L;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.animation.LPaint;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.content.DrawingContent;
import com.airbnb.lottie.animation.content.KeyPathElementContent;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.DropShadowKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.ValueCallbackKeyframeAnimation;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.model.content.GradientColor;
import com.airbnb.lottie.model.content.GradientFill;
import com.airbnb.lottie.model.content.GradientType;
import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.utils.MiscUtils;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills a path with a linear or radial gradient.
 */
public class GradientFillContent implements DrawingContent, BaseKeyframeAnimation.AnimationListener, KeyPathElementContent {
    /**
     * Once an animation is added here, the layer advances its progress; value callbacks add
     * animations to it and remove them from it.
     */
    private final BaseLayer layer;
    private final LottieDrawable lottieDrawable;

    /**
     * Shaders keyed by getGradientHash; entries are dropped only when a gradient color callback is
     * set or removed.
     */
    private final LongSparseArray<LinearGradient> linearGradientCache = new LongSparseArray<>();
    private final LongSparseArray<RadialGradient> radialGradientCache = new LongSparseArray<>();
    /**
     * Rebuilt from every path content under the parent matrix on each draw and getBounds call.
     */
    private final Path path = new Path();
    private final Paint paint = new LPaint(1);
    private final RectF boundsRect = new RectF();
    /**
     * Filled only by setContents; draw and getBounds add these paths in list order.
     */
    private final List<PathContent> pathContents = new ArrayList<>();

    private final BaseKeyframeAnimation<GradientColor, GradientColor> gradientColorAnimation;
    private final BaseKeyframeAnimation<Integer, Integer> opacityAnimation;
    private final BaseKeyframeAnimation<PointF, PointF> startPointAnimation;
    private final BaseKeyframeAnimation<PointF, PointF> endPointAnimation;

    /**
     * Exists only while a COLOR_FILTER callback is set.
     */
    @Nullable
    private BaseKeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;
    /**
     * Created from the layer's blur effect or by a BLUR_RADIUS callback; while null, draw leaves
     * the mask filter alone.
     */
    @Nullable
    private BaseKeyframeAnimation<Float, Float> blurAnimation;
    /**
     * Holds a GRADIENT_COLOR callback whose value is read as an Integer array of colors.
     */
    @Nullable
    private ValueCallbackKeyframeAnimation colorCallbackAnimation;

    private final GradientType gradientType;
    private final int cacheSteps;
    private final boolean hidden;
    @NonNull
    private final String name;

    @Nullable
    private DropShadowKeyframeAnimation dropShadowAnimation;

    /**
     * Last blur radius applied, so draw builds a new BlurMaskFilter only when the radius changes.
     */
    float lastBlurRadius = 0f;

    public GradientFillContent(
            LottieDrawable lottieDrawable,
            BaseLayer layer,
            GradientFill fill
    ) {
        this.layer = layer;
        this.name = fill.getName();
        this.hidden = fill.isHidden();
        this.lottieDrawable = lottieDrawable;
        this.gradientType = fill.getGradientType();
        this.path.setFillType(fill.getFillType());
        // Sets how finely progress is bucketed for the shader cache: a duration of 320 gives 10
        // buckets. Anything below 32 gives 0, so every frame shares one cached gradient.
        this.cacheSteps = (int) (lottieDrawable.getComposition().getDuration() / 32f);

        // Each animation reports changes to this object and is handed to the layer; the four fill
        // animations always exist, while blur and drop shadow depend on the layer's effects.
        gradientColorAnimation = fill.getGradientColor().createAnimation();
        gradientColorAnimation.addUpdateListener(this);
        layer.addAnimation(gradientColorAnimation);

        opacityAnimation = fill.getOpacity().createAnimation();
        opacityAnimation.addUpdateListener(this);
        layer.addAnimation(opacityAnimation);

        startPointAnimation = fill.getStartPoint().createAnimation();
        startPointAnimation.addUpdateListener(this);
        layer.addAnimation(startPointAnimation);

        endPointAnimation = fill.getEndPoint().createAnimation();
        endPointAnimation.addUpdateListener(this);
        layer.addAnimation(endPointAnimation);

        if (layer.getBlurEffect() != null) {
            blurAnimation = layer.getBlurEffect().getBlurriness().createAnimation();
            blurAnimation.addUpdateListener(this);
            layer.addAnimation(blurAnimation);
        }
        if (layer.getDropShadowEffect() != null) {
            // Drop shadow keyframes are managed by a helper that is applied to the paint at draw
            // time.
            dropShadowAnimation = new DropShadowKeyframeAnimation(this, layer, layer.getDropShadowEffect());
        }
    }

    /**
     * Builds the cache key from the rounded progress of the start point, end point and colors, each
     * a digit in base cacheSteps + 1, so two states never share a key. Color callbacks are not part
     * of the key.
     */
    private int getGradientHash() {
        int startPointProgress = Math.round(startPointAnimation.getProgress() * cacheSteps);
        int endPointProgress = Math.round(endPointAnimation.getProgress() * cacheSteps);
        int colorProgress = Math.round(gradientColorAnimation.getProgress() * cacheSteps);
        int hash = startPointProgress;
        // With cacheSteps 10 and progress 0.5, 0.25 and 1.0, the digits are 5, 3 and 10, giving (5
        // * 11 + 3) * 11 + 10 = 648.
        hash = hash * (cacheSteps + 1) + endPointProgress;
        hash = hash * (cacheSteps + 1) + colorProgress;
        return hash;
    }

    private RadialGradient getRadialGradient() {
        int hash = getGradientHash();
        RadialGradient gradient = radialGradientCache.get(hash);
        if (gradient != null) {
            return gradient;
        }

        PointF startPoint = startPointAnimation.getValue();
        PointF endPoint = endPointAnimation.getValue();
        GradientColor gradientColor = gradientColorAnimation.getValue();
        // Callback colors, when present, are baked into the cached shader, which keeps them until
        // the caches are cleared.
        int[] colors = applyColorCallback(gradientColor.getColors());
        float[] positions = gradientColor.getPositions();
        //noinspection SuspiciousNameCombination
        float width = startPoint.x;
        float height = startPoint.y;
        float r = (float) Math.hypot(endPoint.x - width, endPoint.y - height);
        // RadialGradient rejects a radius that is not positive, so coincident points get a tiny
        // radius instead.
        if (r <= 0) {
            r = 0.001f;
        }


        gradient = new RadialGradient(
                width,
                height,
                r,
                colors,
                positions,
                Shader.TileMode.CLAMP
        );
        radialGradientCache.put(hash, gradient);
        return gradient;
    }

    private LinearGradient getLinearGradient() {
        int hash = getGradientHash();
        LinearGradient gradient = linearGradientCache.get(hash);
        if (gradient != null) {
            return gradient;
        }

        PointF startPoint = startPointAnimation.getValue();
        PointF endPoint = endPointAnimation.getValue();
        GradientColor gradientColor = gradientColorAnimation.getValue();

        int[] colors = applyColorCallback(gradientColor.getColors());
        float[] positions = gradientColor.getPositions();

        // The gradient runs from the start point to the end point, and CLAMP holds the edge colors
        // beyond either end.
        gradient = new LinearGradient(
                startPoint.x,
                startPoint.y,
                endPoint.x,
                endPoint.y,
                colors,
                positions,
                Shader.TileMode.CLAMP
        );
        linearGradientCache.put(hash, gradient);
        return gradient;
    }

    /**
     * With matching lengths the callback colors overwrite the given array in place; otherwise a
     * new array of the callback's length is built, so three gradient colors and two callback
     * colors yield a two-element array. Without a callback the input comes back unchanged.
     */
    private int[] applyColorCallback(int[] colors) {
        if (colorCallbackAnimation != null) {
            Integer[] animationColors = (Integer[]) colorCallbackAnimation.getValue();
            if (colors.length == animationColors.length) {
                for (int i = 0; i < colors.length; i++) {
                    colors[i] = animationColors[i];
                }
            } else {
                colors = new int[animationColors.length];
                for (int i = 0; i < animationColors.length; i++) {
                    colors[i] = animationColors[i];
                }
            }
        }

        return colors;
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
        L.beginSection("GradientFillContent#draw");
        // The shared path is cleared first, otherwise paths from the previous frame would remain
        // in it.
        path.reset();
        for (int i = 0; i < pathContents.size(); i++) {
            path.addPath(pathContents.get(i).getPath(), parentMatrix);
        }

        path.computeBounds(boundsRect, false);

        Shader shader;
        // Any type other than LINEAR is drawn as radial.
        if (gradientType == GradientType.LINEAR) {
            shader = getLinearGradient();
        } else {
            shader = getRadialGradient();
        }

        // Gradient points are in shape space, so the shader gets the same parent matrix that was
        // applied to the paths.
        shader.setLocalMatrix(parentMatrix);
        paint.setShader(shader);

        if (colorFilterAnimation != null) {
            paint.setColorFilter(colorFilterAnimation.getValue());
        }

        if (blurAnimation != null) {
            float blurRadius = blurAnimation.getValue();
            // A zero radius removes any mask filter; other radii build a new filter only when they
            // differ from the radius used on the previous draw.
            if (blurRadius == 0f) {
                paint.setMaskFilter(null);
            } else if (blurRadius != lastBlurRadius) {
                BlurMaskFilter blur = new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL);
                paint.setMaskFilter(blur);
            }
            lastBlurRadius = blurRadius;
        }

        if (dropShadowAnimation != null) {
            dropShadowAnimation.applyTo(paint);
        }

        // Combines parent alpha with the opacity percent: parentAlpha 255 and opacity 50 give 0.5
        // * 255 = 127.5, truncated to 127; the clamp keeps callback values above 100 or below 0
        // within paint range.
        int alpha = (int) ((parentAlpha / 255f * opacityAnimation.getValue() / 100f) * 255);
        paint.setAlpha(MiscUtils.clamp(alpha, 0, 255));
        canvas.drawPath(path, paint);
        L.endSection("GradientFillContent#draw");
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        // Only path contents that come after this fill are collected; everything else is ignored.
        for (int i = 0; i < contentsAfter.size(); i++) {
            Content content = contentsAfter.get(i);
            if (content instanceof PathContent) {
                pathContents.add((PathContent) content);
            }
        }
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        // Uses the same shared path as draw, so the bounds cover the area that draw fills.
        path.reset();
        for (int i = 0; i < pathContents.size(); i++) {
            path.addPath(pathContents.get(i).getPath(), parentMatrix);
        }
        path.computeBounds(outBounds, false);
        // Pad the bounds by one pixel on each side.
        outBounds.set(outBounds.left - 1, outBounds.top - 1, outBounds.right + 1, outBounds.bottom + 1);
    }

    @Override
    public void onValueChanged() {
        // Any animation change just schedules a redraw; draw then reads the current values.
        lottieDrawable.invalidateSelf();
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        MiscUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable LottieValueCallback<T> callback) {
        // Opacity keeps its keyframe animation and only gains or loses the callback.
        if (property == LottieProperty.OPACITY) {
            opacityAnimation.setValueCallback((LottieValueCallback<Integer>) callback);
        } else if (property == LottieProperty.COLOR_FILTER) {
            // The previous color filter animation is detached from the layer before it is
            // replaced; a null callback leaves no filter animation.
            if (colorFilterAnimation != null) {
                layer.removeAnimation(colorFilterAnimation);
            }
            if (callback == null) {
                colorFilterAnimation = null;
            } else {
                colorFilterAnimation = new ValueCallbackKeyframeAnimation<>((LottieValueCallback<ColorFilter>) callback);
                colorFilterAnimation.addUpdateListener(this);
                layer.addAnimation(colorFilterAnimation);
            }
        } else if (property == LottieProperty.GRADIENT_COLOR) {
            if (colorCallbackAnimation != null) {
                layer.removeAnimation(colorCallbackAnimation);
            }
            // Cached shaders hold the old colors and the cache key ignores the callback, so both
            // caches are emptied when a callback is set or removed.
            linearGradientCache.clear();
            radialGradientCache.clear();
            if (callback == null) {
                colorCallbackAnimation = null;
            } else {
                colorCallbackAnimation = new ValueCallbackKeyframeAnimation<>(callback);
                colorCallbackAnimation.addUpdateListener(this);
                layer.addAnimation(colorCallbackAnimation);
            }
        } else if (property == LottieProperty.BLUR_RADIUS) {
            // An existing blur animation just gets the callback; otherwise a callback-only
            // animation is created, so blur can be set even when the layer has no blur effect.
            if (blurAnimation != null) {
                blurAnimation.setValueCallback(
                        (LottieValueCallback<Float>) callback
                );
            } else {
                blurAnimation = new ValueCallbackKeyframeAnimation<>(
                        (LottieValueCallback<Float>) callback
                );
                blurAnimation.addUpdateListener(this);
                layer.addAnimation(blurAnimation);
            }
        } else if (property == LottieProperty.DROP_SHADOW_COLOR && dropShadowAnimation != null) {
            dropShadowAnimation.setColorCallback((LottieValueCallback) callback);
        } else if (property == LottieProperty.DROP_SHADOW_OPACITY && dropShadowAnimation != null) {
            dropShadowAnimation.setOpacityCallback((LottieValueCallback) callback);
        } else if (property == LottieProperty.DROP_SHADOW_DIRECTION && dropShadowAnimation != null) {
            dropShadowAnimation.setDirectionCallback((LottieValueCallback) callback);
        } else if (property == LottieProperty.DROP_SHADOW_DISTANCE && dropShadowAnimation != null) {
            dropShadowAnimation.setDistanceCallback((LottieValueCallback) callback);
        } else if (property == LottieProperty.DROP_SHADOW_RADIUS && dropShadowAnimation != null) {
            dropShadowAnimation.setRadiusCallback((LottieValueCallback) callback);
        }
    }
}
