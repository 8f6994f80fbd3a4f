/*
 * Groups the contents of one Lottie shape group so they are drawn, measured, outlined and looked
 * up by key path as a unit. The constructor turns shape models into contents, picks up the first
 * transform and lets list-visitor contents walk the list. draw, getBounds and getPath then combine
 * the group transform with the caller's matrix and visit the children from last to first. The
 * matrix, path and bounds fields are scratch state reused by each of these calls, so a returned
 * Path or Matrix changes on the next call.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.LPaint;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.content.DrawingContent;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.model.KeyPathElement;
import com.airbnb.lottie.model.content.ContentModel;
import com.airbnb.lottie.model.content.ShapeGroup;
import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.utils.Utils;
import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.ArrayList;
import java.util.List;

public class ContentGroup implements DrawingContent, PathContent, BaseKeyframeAnimation.AnimationListener, KeyPathElement {
    private Paint paint = new LPaint();
    private RectF bounds = new RectF();
    private final LottieDrawable lottieDrawable;
    private final List<Content> contents;
    @Nullable
    private List<PathContent> pathContents;
    @Nullable
    private TransformAnimation transform;
    private final boolean hidden;
    private final Matrix matrix = new Matrix();
    private final Path path = new Path();
    private final RectF tempBounds = new RectF();
    private final String name;

    public ContentGroup(LottieDrawable lottieDrawable, BaseLayer layer, ShapeGroup shapeGroup) {
        this(lottieDrawable, layer, shapeGroup.getName(), shapeGroup.isHidden(), createContents(lottieDrawable, layer, shapeGroup.getItems()), findTransform(shapeGroup.getItems()));
    }

    ContentGroup(LottieDrawable lottieDrawable, BaseLayer layer, String name, boolean hidden, List<Content> contents, @Nullable AnimatableTransform transform) {
        this.name = name;
        this.lottieDrawable = lottieDrawable;
        this.hidden = hidden;
        this.contents = contents;
        // The transform's animations are registered on the layer and this group listens to them,
        // so each value change reaches onValueChanged and triggers a redraw.
        if (transform != null) {
            this.transform = transform.createAnimation();
            this.transform.addAnimationsToLayer(layer);
            this.transform.addListener(this);
        }
        // Visitors are collected from last to first and then taken from the end of that list, so
        // they run in list order. For [A, B, C] with A and C as visitors, A visits before C, and
        // each gets an iterator positioned after the last element.
        List<ListIteratorVisitor> transformWithModifierContent = new ArrayList();

        for (int i = contents.size() - 1; i >= 0; --i) {
            Content content = contents.get(i);
            if (content instanceof ListIteratorVisitor) {
                transformWithModifierContent.add((ListIteratorVisitor) content);
            }
        }

        for (int i = transformWithModifierContent.size() - 1; i >= 0; --i) {
            ((ListIteratorVisitor) transformWithModifierContent.get(i)).visit(contents.listIterator(contents.size()));
        }

    }

    @Nullable
    static AnimatableTransform findTransform(List<ContentModel> contents) {
        for (int i = 0; i < contents.size(); ++i) {
            ContentModel content = contents.get(i);
            if (content instanceof AnimatableTransform) {
                return (AnimatableTransform) content;
            }
        }

        return null;
    }

    private static List<Content> createContents(LottieDrawable lottieDrawable, BaseLayer layer, List<ContentModel> contentModels) {
        List<Content> contents = new ArrayList(contentModels.size());

        for (int i = 0; i < contentModels.size(); ++i) {
            ContentModel contentModel = contentModels.get(i);
            Content content = contentModel.toContent(lottieDrawable, layer);
            // Models that produce no content are dropped, so the result can be shorter than the
            // model list.
            if (content != null) {
                contents.add(content);
            }
        }

        return contents;
    }

    private boolean hasMultipleDrawingContents() {
        int count = 0;

        for (int i = 0; i < this.contents.size(); ++i) {
            // Returns as soon as the second drawing child is counted; with three children where
            // only the second and third draw, it returns true at the third.
            if (this.contents.get(i) instanceof DrawingContent && ++count >= 2) {
                return true;
            }
        }

        return false;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public Path getPath() {
        this.matrix.reset();
        if (this.transform != null) {
            this.matrix.set(this.transform.getMatrix());
        }

        this.path.reset();
        if (this.hidden) {
            return this.path;
        } else {
            for (int i = this.contents.size() - 1; i >= 0; --i) {
                Content content = this.contents.get(i);
                if (content instanceof PathContent) {
                    // Children are added from last to first, each transformed by the group matrix
                    // alone, with no parent matrix.
                    this.path.addPath(((PathContent) content).getPath(), this.matrix);
                }
            }

            return this.path;
        }
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        if (!this.hidden) {
            this.matrix.set(parentMatrix);
            if (this.transform != null) {
                this.matrix.preConcat(this.transform.getMatrix());
                // Opacity is a percentage that scales the incoming alpha, truncated to int:
                // opacity 50 with a parentAlpha of 255 gives 127. A missing opacity animation
                // counts as 100.
                parentAlpha = (int) ((this.transform.getOpacity() == null ? 100 : this.transform.getOpacity().getValue()) / 100.0F * parentAlpha / 255.0F * 255.0F);
            }

            // A layer is saved only when the drawable applies opacity to layers, at least two
            // children draw and the alpha is not 255. The composite is then faded once, instead of
            // each overlapping child being faded separately.
            boolean isSaveLayer = this.lottieDrawable.isApplyingOpacityToLayersEnabled() && this.hasMultipleDrawingContents() && parentAlpha != 255;
            if (isSaveLayer) {
                this.bounds.set(0.0F, 0.0F, 0.0F, 0.0F);
                this.getBounds(this.bounds, this.matrix, true);
                this.paint.setAlpha(parentAlpha);
                Utils.saveLayerCompat(canvas, this.bounds, this.paint);
            }

            if (isSaveLayer) {
                // Inside the saved layer the children draw at full alpha, because the layer's
                // paint already carries the group alpha.
                parentAlpha = 255;
            }

            // Drawing from last to first puts earlier list entries on top.
            for (int i = this.contents.size() - 1; i >= 0; --i) {
                Object content = this.contents.get(i);
                if (content instanceof DrawingContent) {
                    ((DrawingContent) content).draw(canvas, this.matrix, parentAlpha);
                }
            }

            if (isSaveLayer) {
                // Pairs with saveLayerCompat above, keeping the canvas save stack balanced.
                canvas.restore();
            }

        }
    }

    @Override
    public void setContents(List<Content> childrenBefore, List<Content> childrenAfter) {
        // Each child, walked from last to first, gets the parent's before list plus the children
        // already walked, and the earlier children as its after list. For [A, B, C] with before
        // [X], C gets [X] and [A, B], and A gets [X, C, B] and []. One growing list object is
        // handed to every child.
        List<Content> myContentsBefore = new ArrayList(childrenBefore.size() + this.contents.size());
        myContentsBefore.addAll(childrenBefore);

        for (int i = this.contents.size() - 1; i >= 0; --i) {
            Content content = this.contents.get(i);
            content.setContents(myContentsBefore, this.contents.subList(0, i));
            myContentsBefore.add(content);
        }
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        // outBounds is only widened by union, so callers must clear it first, as draw does.
        this.matrix.set(parentMatrix);
        if (this.transform != null) {
            this.matrix.preConcat(this.transform.getMatrix());
        }

        this.tempBounds.set(0.0F, 0.0F, 0.0F, 0.0F);

        for (int i = this.contents.size() - 1; i >= 0; --i) {
            Object content = this.contents.get(i);
            if (content instanceof DrawingContent) {
                ((DrawingContent) content).getBounds(this.tempBounds, this.matrix, applyParents);
                outBounds.union(this.tempBounds);
            }
        }

    }

    Matrix getTransformMatrix() {
        if (this.transform != null) {
            return this.transform.getMatrix();
        } else {
            // Without a transform, the shared matrix is reset to identity and returned, so it
            // changes on the next draw, getBounds or getPath call.
            this.matrix.reset();
            return this.matrix;
        }
    }

    @Override
    public void onValueChanged() {
        this.lottieDrawable.invalidateSelf();
    }

    List<PathContent> getPathContents() {
        // Built once on the first call, in list order; later changes to contents are not
        // reflected.
        if (this.pathContents == null) {
            this.pathContents = new ArrayList();

            for (int i = 0; i < this.contents.size(); ++i) {
                Content content = this.contents.get(i);
                if (content instanceof PathContent) {
                    this.pathContents.add((PathContent) content);
                }
            }
        }

        return this.pathContents;
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        // A group named "__container" adds no key and is never itself a match, but it still passes
        // the search on to its children.
        if (keyPath.matches(this.getName(), depth) || "__container".equals(this.getName())) {
            if (!"__container".equals(this.getName())) {
                currentPartialKeyPath = currentPartialKeyPath.addKey(this.getName());
                if (keyPath.fullyResolvesTo(this.getName(), depth)) {
                    accumulator.add(currentPartialKeyPath.resolve(this));
                }
            }

            if (keyPath.propagateToChildren(this.getName(), depth)) {
                // Children are searched at the depth the key path reports after this group's name.
                depth += keyPath.incrementDepthBy(this.getName(), depth);

                for (int i = 0; i < this.contents.size(); ++i) {
                    Content content = this.contents.get(i);
                    if (content instanceof KeyPathElement) {
                        ((KeyPathElement) content).resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath);
                    }
                }
            }
        }

    }

    @Override
    public <T> void addValueCallback(T property, @Nullable LottieValueCallback<T> callback) {
        // Only the group transform accepts callbacks; without one, the call does nothing. A null
        // callback is passed on as null, and any other is wrapped in a ValueHolder that forwards
        // each frame to it.
        if (this.transform != null) {
            this.transform.setValueCallback(property, callback == null ? null : new ValueHolder<T>() {
                @Override
                public T getValueInternal(LottieFrameInfo<T> frameInfo) {
                    return callback.getValue(frameInfo);
                }
            });
        }

    }
}
