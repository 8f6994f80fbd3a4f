package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.hjq.shape.R;
import com.lxj.xpopup.enums.PopupAnimation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ViewHelpersTest {
    @Test
    public void shapeTablesDrawablesAndAnimators() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TypedArray array = activity.obtainStyledAttributes(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.shape_solidColor, "#FF0000").build(), R.styleable.ShapeImageView);
        assertEquals(Color.RED, array.getColor(new ShapeImageViewAttributes().getSolidColor(), 0));

        StateListDrawable states = StateDrawables.createPressedDrawable(8, Color.rgb(200, 100, 50));
        states.setState(new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed});
        assertEquals(Color.rgb(160, 80, 40), ((GradientDrawable) states.getCurrent()).getColor().getDefaultColor());

        SpannableStringBuilder text = GradientTextSpan.create("abc", new int[]{Color.RED, Color.BLUE}, null, 0);
        assertEquals(3, text.getSpanEnd(text.getSpans(0, 3, GradientTextSpan.class)[0]));
        assertNotNull(new BorderlessBackgroundProvider().getLeftBackground(activity));
        assertTrue(new IdiomAnswerLayer().getView(LayoutInflater.from(activity)) instanceof FrameLayout);
        assertEquals(300, new AlphaAnimator(0f).createAnimators(new View(activity))[0].getDuration());

        View popup = new View(activity);
        popup.measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        new TranslateAlphaAnimator(popup, 200, PopupAnimation.TranslateAlphaFromLeft).initAnimator();
        assertEquals(-120f, popup.getTranslationX(), 0f);
        assertEquals(0f, popup.getAlpha(), 0f);
    }

    @Test
    public void encodedMessageLaysOutItsFields() throws Exception {
        byte[] bytes = EncodedMessage.assemble("EX", 1L, new Utf8StringField("hi"), (short) 3, new EmptyExtensionField()).getBuffer();
        assertEquals(26, bytes.length);
        assertArrayEquals(new byte[]{1, 'E', 'X', 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 1, 2, 'h', 'i', 0, 3},
                Arrays.copyOf(bytes, 19));
        assertEquals(24, EncodedMessage.createDefault().getBuffer().length);
    }
}
