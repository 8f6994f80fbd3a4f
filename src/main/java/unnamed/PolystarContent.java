/*
 * Builds and caches the Android Path for a Lottie star or polygon from its animated point count,
 * position, rotation, radii and roundedness. The constructor turns each property into a keyframe
 * animation, adds it to the layer and listens to it. Any value change, or a change in a
 * simultaneous trim path found by setContents, marks the path stale and invalidates the drawable.
 * getPath rebuilds only when stale: it draws around the origin, shifts by position and then
 * applies the trims.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PointF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.content.KeyPathElementContent;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.model.content.PolystarShape;
import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.utils.MiscUtils;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.List;

/**
 * Converts a {@link PolystarShape} to a {@link Path}.
 */
public class PolystarContent
        implements PathContent, BaseKeyframeAnimation.AnimationListener, KeyPathElementContent {
    /**
     * Reused for every rebuild: getPath resets it instead of allocating, so callers always receive
     * this same object.
     */
    private final Path path = new Path();

    private final String name;
    private final LottieDrawable lottieDrawable;
    private final PolystarShape.Type type;

    private final BaseKeyframeAnimation<?, Float> outerRadius;
    private final BaseKeyframeAnimation<?, Float> outerRoundedness;
    @Nullable
    private final BaseKeyframeAnimation<?, Float> innerRadius;
    @Nullable
    private final BaseKeyframeAnimation<?, Float> innerRoundedness;
    private final BaseKeyframeAnimation<?, Float> rotation;
    private final BaseKeyframeAnimation<?, PointF> position;
    private final BaseKeyframeAnimation<?, Float> points;

    private final boolean hidden;
    /**
     * False until the first getPath and again after markDirty; while true, getPath returns the
     * cached path untouched.
     */
    private boolean pathValid;

    private PathTrimmer trimPathContent = new PathTrimmer();

    public PolystarContent(LottieDrawable lottieDrawable, BaseLayer layer, PolystarShape polystarShape) {
        this.lottieDrawable = lottieDrawable;
        name = polystarShape.getName();
        type = polystarShape.getType();
        hidden = polystarShape.isHidden();
        points = polystarShape.getPoints().createAnimation();
        position = polystarShape.getPosition().createAnimation();
        rotation = polystarShape.getRotation().createAnimation();
        outerRadius = polystarShape.getOuterRadius().createAnimation();
        outerRoundedness = polystarShape.getOuterRoundedness().createAnimation();
        // Inner radius and roundedness exist only for stars; for polygons they stay null, which is
        // why later uses check the type or null first.
        if (type == PolystarShape.Type.STAR) {
            innerRadius = polystarShape.getInnerRadius().createAnimation();
            innerRoundedness = polystarShape.getInnerRoundedness().createAnimation();
        } else {
            innerRadius = null;
            innerRoundedness = null;
        }


        // Hands each animation to the layer; the listeners below route every value update to
        // onValueChanged.
        layer.addAnimation(this.points);
        layer.addAnimation(this.position);
        layer.addAnimation(this.rotation);
        layer.addAnimation(this.outerRadius);
        layer.addAnimation(this.outerRoundedness);
        if (type == PolystarShape.Type.STAR) {
            layer.addAnimation(this.innerRadius);
            layer.addAnimation(this.innerRoundedness);
        }

        this.points.addUpdateListener(this);
        this.position.addUpdateListener(this);
        this.rotation.addUpdateListener(this);
        this.outerRadius.addUpdateListener(this);
        this.outerRoundedness.addUpdateListener(this);
        if (type == PolystarShape.Type.STAR) {
            this.innerRadius.addUpdateListener(this);
            this.innerRoundedness.addUpdateListener(this);
        }
    }

    /**
     * Runs for every animation or trim update: drops the cached outline so the next getPath
     * rebuilds it, and asks the drawable to redraw.
     */
    private void markDirty() {
        pathValid = false;
        lottieDrawable.invalidateSelf();
    }

    @Override
    public void onValueChanged() {
        markDirty();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        // Only earlier contents that are SIMULTANEOUSLY trim paths apply here. Each is also
        // listened to, so a change to the trim rebuilds the path.
        for (int i = 0; i < contentsBefore.size(); i++) {
            Content content = contentsBefore.get(i);
            if (content instanceof TrimPathItem
                    && ((TrimPathItem) content).getType() == ShapeTrimPath.Type.SIMULTANEOUSLY) {
                TrimPathItem trimPath = (TrimPathItem) content;
                trimPathContent.addTrimPath(trimPath);
                trimPath.addListener(this);
            }
        }
    }

    @Override
    public Path getPath() {
        if (pathValid) {
            return path;
        }

        // Cleared before the hidden check so a hidden shape yields an empty path rather than the
        // previous outline.
        path.reset();

        if (hidden) {
            pathValid = true;
            return path;
        }

        switch (type) {
            case STAR:
                addStarPath();
                break;
            case POLYGON:
                addPolygonPath();
                break;
            default:
                // Do nothing
                break;
        }

        path.close();

        // Trimming runs last, on the outline already offset and closed, so trims cut the finished
        // shape.
        trimPathContent.apply(path);

        pathValid = true;
        return path;
    }

    private void addPolygonPath() {
        // Polygons floor a fractional point count, e.g. 5.7 draws a pentagon; stars use the
        // fraction instead.
        int numPoints = (int) Math.floor(points.getValue());
        double currentAngle = rotation == null ? 0 : rotation.getValue();
        // Subtracting 90 degrees puts the first vertex at (0, -radius) for rotation 0, straight
        // above the centre on a canvas whose y grows downward.
        currentAngle -= 90;
        currentAngle = Math.toRadians(currentAngle);

        // For 5 points this is 2π/5, i.e. 72 degrees between vertices.
        double anglePerPoint = (float) ((2 * Math.PI) / numPoints);

        float outerRoundedness = this.outerRoundedness.getValue() / 100f;
        float radius = outerRadius.getValue();

        double x;
        double y;

        x = radius * Math.cos(currentAngle);
        y = radius * Math.sin(currentAngle);
        path.moveTo((float) x, (float) y);
        currentAngle += anglePerPoint;

        float previousX = (float) x;
        float previousY = (float) y;

        int ceilNumPoints = (int) Math.ceil(numPoints);
        // Draws numPoints edges from the moveTo vertex, and the last lands a full turn later back
        // on the start. For 5 points they land at -18, 54, 126, 198 and 270 degrees.
        for (int i = 0; i < ceilNumPoints; i++) {
            x = radius * Math.cos(currentAngle);
            y = radius * Math.sin(currentAngle);

            if (outerRoundedness != 0) {
                // A vertex's tangent angle is its polar angle minus 90 degrees. The first control
                // point sits ahead of the previous vertex and the second behind the current one,
                // both along those tangents.
                double previousTangentAngle = (float) (Math.atan2(previousY, previousX) - Math.PI / 2);
                float cp1x = (float) Math.cos(previousTangentAngle);
                float cp1y = (float) Math.sin(previousTangentAngle);

                double tangentAngle = (float) (Math.atan2((float) y, (float) x) - Math.PI / 2);
                float cp2x = (float) Math.cos(tangentAngle);
                float cp2y = (float) Math.sin(tangentAngle);

                // Arms are a quarter of the radius scaled by roundedness: radius 100 at
                // roundedness 50 gives 0.5 × 100 × 0.25 = 12.5.
                float cornerRadius = outerRoundedness * radius * 0.25f;

                path.cubicTo(previousX - (cp1x * cornerRadius),
                        previousY - (cp1y * cornerRadius),
                        (float) x + cornerRadius * cp2x,
                        (float) y + cornerRadius * cp2y,
                        (float) x, (float) y);
            } else {
                path.lineTo((float) x, (float) y);
            }

            previousX = (float) x;
            previousY = (float) y;
            currentAngle += anglePerPoint;
        }

        PointF position = this.position.getValue();
        path.offset(position.x, position.y);
        path.close();
    }

    private void addStarPath() {
        // Stars keep the fractional point count, which affects the angles and adds a final partial
        // point.
        float points = this.points.getValue();
        double currentAngle = rotation == null ? 0 : rotation.getValue();
        currentAngle -= 90;
        currentAngle = Math.toRadians(currentAngle);
        float anglePerPoint = (float) (2 * Math.PI / (points));
        float halfAnglePerPoint = anglePerPoint / 2f;

        // Example: 5.5 points give a fraction of 0.5 and an anglePerPoint of 2π/5.5, about 65.45
        // degrees. The start then shifts by 0.5 × 32.73, about 16.36 degrees.
        float partialPointAmount = points - (int) points;
        if (partialPointAmount != 0) {
            // Shift the start so the partial point sits between its neighbours.
            currentAngle += (1f - partialPointAmount) * halfAnglePerPoint;
        }

        float outerRadius = this.outerRadius.getValue();
        float innerRadius = this.innerRadius.getValue();

        float innerRoundedness = 0;

        if (this.innerRoundedness != null) {
            innerRoundedness = this.innerRoundedness.getValue() / 100f;
        }

        float outerRoundedness = 0;

        if (this.outerRoundedness != null) {
            outerRoundedness = this.outerRoundedness.getValue() / 100f;
        }

        float previousX;
        float previousY;
        float partialPointRadius = 0;

        if (partialPointAmount != 0) {
            // The partial point starts between the inner and the outer radius.
            partialPointRadius = innerRadius + partialPointAmount * (outerRadius - innerRadius);
            // With inner radius 50 and outer 100, a 0.5 fraction starts at radius 75 and then
            // advances a quarter of anglePerPoint, about 16.36 degrees.
            previousX = (float) (partialPointRadius * Math.cos(currentAngle));
            previousY = (float) (partialPointRadius * Math.sin(currentAngle));
            path.moveTo(previousX, previousY);
            currentAngle += anglePerPoint * partialPointAmount / 2f;
        } else {
            // A whole count starts on an outer tip and steps half a point to reach the first inner
            // vertex.
            previousX = (float) (outerRadius * Math.cos(currentAngle));
            previousY = (float) (outerRadius * Math.sin(currentAngle));
            path.moveTo(previousX, previousY);
            currentAngle += halfAnglePerPoint;
        }

        // Fractional points are rounded up; every point has an outer and an inner vertex.
        double numPoints = Math.ceil(points) * 2;

        boolean longSegment = false;
        // Vertices alternate inner then outer, half a point apart. For 5 points that makes 10
        // vertices from -54 to 270 degrees, and the last one closes onto the starting tip.
        for (int i = 0; i < numPoints; i++) {
            float radius = longSegment ? outerRadius : innerRadius;
            float dTheta = halfAnglePerPoint;
            // For a fractional count the step after vertex numPoints - 2 shrinks to the partial
            // angle, and the last vertex takes the partial radius. For 5.5 points, vertex 11 lands
            // a full turn after the moveTo, back on it.
            if (partialPointRadius != 0 && i == numPoints - 2) {
                dTheta = anglePerPoint * partialPointAmount / 2f;
            }
            if (partialPointRadius != 0 && i == numPoints - 1) {
                radius = partialPointRadius;
            }

            float x = (float) (radius * Math.cos(currentAngle));
            float y = (float) (radius * Math.sin(currentAngle));

            // Edges stay straight only when both roundedness values are zero. One non-zero value
            // makes every edge a curve, with zero-length arms at unrounded vertices.
            if (innerRoundedness == 0 && outerRoundedness == 0) {
                path.lineTo(x, y);
            } else {
                double previousTangentAngle = (float) (Math.atan2(previousY, previousX) - Math.PI / 2);
                float cp1Dx = (float) Math.cos(previousTangentAngle);
                float cp1Dy = (float) Math.sin(previousTangentAngle);

                double tangentAngle = (float) (Math.atan2(y, x) - Math.PI / 2);
                float cp2Dx = (float) Math.cos(tangentAngle);
                float cp2Dy = (float) Math.sin(tangentAngle);

                // Each arm uses the radius and roundedness of its own end: when longSegment is
                // true, the edge runs from an inner vertex to an outer one.
                float cp1Radius = longSegment ? innerRadius : outerRadius;
                float cp1Roundedness = longSegment ? innerRoundedness : outerRoundedness;
                float cp2Radius = longSegment ? outerRadius : innerRadius;
                float cp2Roundedness = longSegment ? outerRoundedness : innerRoundedness;

                // Arm length is radius × roundedness × 0.47829, e.g. outer radius 100 at
                // roundedness 0.5 gives about 23.9.
                float cp1Magnitude = cp1Radius * cp1Roundedness * 0.47829f;
                float cp1x = cp1Dx * cp1Magnitude;
                float cp1y = cp1Magnitude * cp1Dy;

                float cp2Magnitude = cp2Radius * cp2Roundedness * 0.47829f;
                float cp2x = cp2Dx * cp2Magnitude;
                float cp2y = cp2Magnitude * cp2Dy;

                // Arms touching the partial vertex, on the first and last edges, are scaled by the
                // fraction so its rounding shrinks with its size.
                if (partialPointAmount != 0) {
                    if (i == 0) {
                        cp1x *= partialPointAmount;
                        cp1y *= partialPointAmount;
                    } else if (i == numPoints - 1) {
                        cp2x *= partialPointAmount;
                        cp2y *= partialPointAmount;
                    }
                }

                path.cubicTo(previousX - cp1x, previousY - cp1y, x + cp2x, y + cp2y, x, y);
            }

            currentAngle += dTheta;
            longSegment = !longSegment;

            previousX = x;
            previousY = y;
        }

        PointF position = this.position.getValue();
        path.offset(position.x, position.y);
        path.close();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> void addValueCallback(T property, @Nullable LottieValueCallback<T> callback) {
        // The property's identity picks the animation to override. Inner-radius and
        // inner-roundedness callbacks are ignored for polygons, whose animations are null, and an
        // unmatched property does nothing.
        if (property == LottieProperty.POLYSTAR_POINTS) {
            points.setValueCallback((LottieValueCallback<Float>) callback);
        } else if (property == LottieProperty.POLYSTAR_ROTATION) {
            rotation.setValueCallback((LottieValueCallback<Float>) callback);
        } else if (property == LottieProperty.POSITION) {
            position.setValueCallback((LottieValueCallback<PointF>) callback);
        } else if (property == LottieProperty.POLYSTAR_INNER_RADIUS && innerRadius != null) {
            innerRadius.setValueCallback((LottieValueCallback<Float>) callback);
        } else if (property == LottieProperty.POLYSTAR_OUTER_RADIUS) {
            outerRadius.setValueCallback((LottieValueCallback<Float>) callback);
        } else if (property == LottieProperty.POLYSTAR_INNER_ROUNDEDNESS && innerRoundedness != null) {
            innerRoundedness.setValueCallback((LottieValueCallback<Float>) callback);
        } else if (property == LottieProperty.POLYSTAR_OUTER_ROUNDEDNESS) {
            outerRoundedness.setValueCallback((LottieValueCallback<Float>) callback);
        }
    }

    @Override
    public void resolveKeyPath(
            KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        // Key-path matching is handed to MiscUtils with this content as the element.
        MiscUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }
}
