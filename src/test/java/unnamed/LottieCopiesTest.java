/*
 * Parses Lottie shape JSON with the package's parsers against one composition: 10 fps, frames 0 to
 * 10.01, 200 by 200 pixels and no layers. It then checks the models, keyframe animations and path
 * contents built from them. Helpers turn single-quoted JSON into Lottie's moshi JsonReader and
 * parse one shape item at a time. The drawing test renders every content onto one 200 by 200
 * bitmap through an identity matrix, so pixel coordinates equal shape coordinates, and checks
 * chosen pixels for colour or transparency.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.animation.LinearInterpolator;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.content.ContentModel;
import com.airbnb.lottie.model.content.GradientFill;
import com.airbnb.lottie.model.content.GradientStroke;
import com.airbnb.lottie.model.content.PolystarShape;
import com.airbnb.lottie.model.content.ShapeGroup;
import com.airbnb.lottie.model.content.ShapePath;
import com.airbnb.lottie.model.content.ShapeStroke;
import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.model.layer.CompositionLayer;
import com.airbnb.lottie.parser.LayerParser;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.value.LottieValueCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import okio.Buffer;

/** The Lottie copies: shapes read from JSON (frames 0 to 10), their animations and contents. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LottieCopiesTest {
    private final LottieComposition comp = LottieCompositionFactory.fromJsonStringSync(
            "{\"fr\":10,\"ip\":0,\"op\":10.01,\"w\":200,\"h\":200,\"layers\":[]}", null).getValue();

    /**
     * Swaps every single quote for a double quote so JSON can be written inside Java strings; a
     * quote inside a value would be swapped as well.
     */
    private static JsonReader json(String s) {
        return JsonReader.of(new Buffer().writeUtf8(s.replace('\'', '"')));
    }

    private ContentModel shape(String s) throws IOException {
        return ShapeContentParser.parse(json(s), comp);
    }

    /**
     * Builds a closed path whose in and out tangents are four zero points, matching outlines of
     * exactly four vertices as every caller here passes.
     */
    private static String outline(String vertices) {
        String none = "[[0,0],[0,0],[0,0],[0,0]]";
        return "{'ty':'sh','ks':{'k':{'c':true,'v':" + vertices + ",'i':" + none + ",'o':" + none + "}}}";
    }

    @Test
    public void aCharactersShapesBecomeModels() throws IOException {
        // Colour [1,0,0,1] is opaque red as RGBA fractions, and lc 2 maps to ROUND. The fields so,
        // eo, sk and sa carry 10, 20, 30 and 40, so each value shows which transform field it
        // landed in.
        List<ContentModel> items = CharacterParser.parseCharacter(json("{'ch':'A','w':30,'data':{'shapes':[{'ty':'gr','it':["
                + "{'ty':'sr','sy':2,'pt':{'k':5},'p':{'k':[10,20]},'r':{'k':0},'or':{'k':40},'os':{'k':0}},"
                + "{'ty':'st','c':{'k':[1,0,0,1]},'o':{'k':50},'w':{'k':4},'lc':2,'lj':1,'ml':4},"
                + "{'ty':'tr','so':{'k':10},'eo':{'k':20},'sk':{'k':30},'sa':{'k':40}}]}]}}"), comp)
                .getShapes().get(0).getItems();
        assertEquals(new PointF(10, 20), ((PolystarShape) items.get(0)).getPosition().getKeyframes().get(0).startValue);
        // a shape stroke (the text animator's parser threw inside the open shape)
        ShapeStroke stroke = (ShapeStroke) items.get(1);
        assertEquals(Color.RED, (int) stroke.getColor().getKeyframes().get(0).startValue);
        assertEquals(4f, stroke.getWidth().getKeyframes().get(0).startValue, 0);
        assertEquals(ShapeStroke.LineCapType.ROUND, stroke.getCapType());
        // each transform field in its place (end opacity, skew and skew angle were rotated)
        AnimatableTransform transform = (AnimatableTransform) items.get(2);
        assertEquals(10f, transform.getStartOpacity().getKeyframes().get(0).startValue, 0);
        assertEquals(20f, transform.getEndOpacity().getKeyframes().get(0).startValue, 0);
        assertEquals(30f, transform.getSkew().getKeyframes().get(0).startValue, 0);
        assertEquals(40f, transform.getSkewAngle().getKeyframes().get(0).startValue, 0);
    }

    @Test
    public void keyframesGiveTheirValueAtAProgress() throws IOException {
        // 0 to 90 over frames 0 to 10, straight or eased (out .5,0, in .5,1)
        String ramp = "{'k':[{'t':0,'s':[0],'e':[90]%s},{'t':10}]}";
        // The %s slot takes the eased keyframe's tangents; left empty, it gives a keyframe with no
        // easing.
        BaseKeyframeAnimation<Float, Float> linear = JsonParsers.parseFloat(json(String.format(ramp, "")), comp, false).createAnimation();
        BaseKeyframeAnimation<Float, Float> eased = JsonParsers.parseFloat(
                json(String.format(ramp, ",'o':{'x':[0.5],'y':[0]},'i':{'x':[0.5],'y':[1]}")), comp, false).createAnimation();
        linear.setProgress(0.25f);
        eased.setProgress(0.25f);
        // A quarter of the way from 0 to 90 is 22.5.
        assertEquals(22.5f, linear.getValue(), 1e-3);
        // a property without keyframes reads as none
        assertTrue(JsonParsers.parseFloat(json("{'k':[]}"), comp, false).getKeyframes().isEmpty());
        // With handles (.5,0) and (.5,1), x reaches .25 at a curve parameter of about .202. There
        // y is about .106, and .106 times 90 gives about 9.53 rather than 22.5.
        assertEquals(9.53f, eased.getValue(), 0.2);
        // x and y animated apart
        BaseKeyframeAnimation<PointF, PointF> position = PointKeyframesParser.parseSplitPath(
                json("{'s':true,'x':" + String.format(ramp, "") + ",'y':{'k':5}}"), comp).createAnimation();
        // x follows the ramp to 45 at half way while y holds its single value 5.
        position.setProgress(0.5f);
        assertEquals(new PointF(45, 5), position.getValue());
        // an opacity blends as a number, a color in linear light
        TransformAnimation transform = TransformParser.parse(json("{'o':{'k':[{'t':0,'s':[0],'e':[100]},{'t':10}]}}"), comp).createAnimation();
        transform.setProgress(0.5f);
        assertEquals(50, (int) transform.getOpacity().getValue());
        ColorKeyframeAnimation color = new ColorKeyframeAnimation(Collections.singletonList(
                new Keyframe<>(comp, Color.BLACK, Color.WHITE, new LinearInterpolator(), 0f, 10f)));
        color.setProgress(0.5f);
        // Halfway in linear light is 0.5, which sRGB encoding turns into about 0.735, or 188
        // (0xBC) per channel, rather than the 128 of a plain blend.
        assertEquals(0xFFBCBCBC, (int) color.getValue());
    }

    @Test
    public void contentsBuildAndDrawTheirPaths() throws Exception {
        LottieDrawable drawable = new LottieDrawable();
        drawable.setComposition(comp);
        // A composition layer over the layerless composition, serving as the owning layer every
        // content below needs.
        BaseLayer layer = new CompositionLayer(drawable, LayerParser.parse(comp), comp.getLayers(), comp);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Matrix identity = new Matrix();
        // a square: four points at radius 50 around (100, 100), turned 45 degrees
        PolystarContent square = new PolystarContent(drawable, layer, (PolystarShape) shape(
                "{'ty':'sr','sy':2,'pt':{'k':4},'p':{'k':[100,100]},'r':{'k':45},'or':{'k':50},'os':{'k':0}}"));
        RectF bounds = new RectF();
        square.getPath().computeBounds(bounds, true);
        // Turned 45 degrees, the corners sit at 100 ± 50·cos 45°, that is 100 ± 35.36, giving left
        // 64.64 and bottom 135.36.
        assertEquals(64.64f, bounds.left, 0.01f);
        assertEquals(135.36f, bounds.bottom, 0.01f);
        // filled red to blue from x 60 to 140
        String gradient = "'g':{'p':2,'k':{'k':[0,1,0,0,1,0,0,1]}},'s':{'k':[60,0]},'e':{'k':[140,0]},'t':1";
        GradientFillContent fill = new GradientFillContent(drawable, layer, (GradientFill) shape("{'ty':'gf'," + gradient + "}"));
        // The square goes in the later-contents list, which is where a fill takes the paths it
        // paints.
        fill.setContents(Collections.emptyList(), Collections.singletonList(square));
        fill.draw(canvas, identity, 255);
        assertTrue(Color.red(bitmap.getPixel(70, 100)) > 200);
        assertTrue(Color.blue(bitmap.getPixel(130, 100)) > 200);
        // (100, 40) lies above the square's top edge at 64.64, so it stays transparent.
        assertEquals(0, bitmap.getPixel(100, 40));
        // the colours a callback gives, and the file's own again once it is removed (the next
        // frame, in the same cache step, of a gradient keyed from red-blue to red-blue)
        String keyed = "'g':{'p':2,'k':{'a':1,'k':[{'t':0,'s':[0,1,0,0,1,0,0,1],'e':[0,1,0,0,1,0,0,1]},{'t':10}]}},'s':{'k':[60,0]},'e':{'k':[140,0]},'t':1";
        GradientFillContent keyedFill = new GradientFillContent(drawable, layer, (GradientFill) shape("{'ty':'gf'," + keyed + "}"));
        keyedFill.setContents(Collections.emptyList(), Collections.singletonList(square));
        keyedFill.addValueCallback(LottieProperty.GRADIENT_COLOR, new LottieValueCallback<>(new Integer[]{Color.GREEN, Color.GREEN}));
        keyedFill.draw(canvas, identity, 255);
        assertEquals(Color.GREEN, bitmap.getPixel(70, 100));
        keyedFill.addValueCallback(LottieProperty.GRADIENT_COLOR, null);
        // BaseLayer's setProgress is reached by reflection to move the layer, and the keyed
        // gradient with it, to progress 0.001 before the fill draws again.
        java.lang.reflect.Method frame = BaseLayer.class.getDeclaredMethod("setProgress", float.class);
        frame.setAccessible(true);
        frame.invoke(layer, 0.001f);
        keyedFill.draw(canvas, identity, 255);
        assertTrue(Color.red(bitmap.getPixel(70, 100)) > 200);
        // a band's outline trimmed to its first half (top and right sides), stroked with the gradient
        ShapeContent band = new ShapeContent(drawable, layer, (ShapePath) shape(outline("[[20,150],[180,150],[180,190],[20,190]]")));
        band.setContents(Collections.singletonList(new TrimPathItem(layer,
                (ShapeTrimPath) shape("{'ty':'tm','s':{'k':0},'e':{'k':50},'o':{'k':0},'m':1}"))), Collections.emptyList());
        // The outline's perimeter is 2 × (160 + 40) = 400, and trimming from 0 to 50 percent keeps
        // 200 of it.
        assertEquals(200f, new PathMeasure(band.getPath(), false).getLength(), 0.5f);
        GradientStrokeContent stroke = new GradientStrokeContent(drawable, layer,
                (GradientStroke) shape("{'ty':'gs','w':{'k':6},'lc':1,'lj':1,'ml':4," + gradient + "}"));
        stroke.setContents(Collections.emptyList(), Collections.singletonList(band));
        stroke.draw(canvas, identity, 255);
        // (30, 150) is on the top side, left of the gradient's start at x 60, so it takes the
        // first stop's red. (180, 170) on the right side is past x 140 and takes blue. (100, 190)
        // on the bottom side was trimmed off.
        assertEquals(Color.RED, bitmap.getPixel(30, 150));
        assertEquals(Color.BLUE, bitmap.getPixel(180, 170));
        assertEquals(0, bitmap.getPixel(100, 190));
        // a group filling its square green, moved by its transform to (150, 20)
        ContentGroup group = new ContentGroup(drawable, layer, (ShapeGroup) shape("{'ty':'gr','it':["
                + outline("[[0,0],[20,0],[20,20],[0,20]]") + ",{'ty':'fl','c':{'k':[0,1,0,1]}},{'ty':'tr','p':{'k':[150,20]}}]}"));
        group.setContents(Collections.emptyList(), Collections.emptyList());
        group.draw(canvas, identity, 255);
        // Moved by (150, 20), the 20-pixel square covers x 150 to 170 and y 20 to 40, so (160, 30)
        // is inside and (140, 30) outside.
        assertEquals(Color.GREEN, bitmap.getPixel(160, 30));
        assertEquals(0, bitmap.getPixel(140, 30));
    }
}
