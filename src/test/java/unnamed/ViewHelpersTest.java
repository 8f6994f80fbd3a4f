/*
 * Checks assorted view helpers under Robolectric: a shape attribute index, a pressed-state
 * drawable, a gradient text span, an animator's start state, an encoded message's byte layout, and
 * the hook that ties an AppBarLayout's offset to a refresh layout. The last test builds
 * RefreshKernel and ViewLayoutHost as dynamic proxies. Every host call is logged in order as the
 * method name plus its first argument, and that log also collects the expanded/collapsed reports.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.SpannableStringBuilder;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.hjq.shape.R;
import com.lxj.xpopup.enums.PopupAnimation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewHelpersTest {
    @Test
    public void shapeTablesDrawablesAndAnimators() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Builds a style with only shape_solidColor set, so getSolidColor must return that
        // attribute's index within the ShapeImageView styleable.
        TypedArray array = activity.obtainStyledAttributes(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.shape_solidColor, "#FF0000").build(), R.styleable.ShapeImageView);
        assertEquals(Color.RED, array.getColor(new ShapeImageViewAttributes().getSolidColor(), 0));

        StateListDrawable states = StateDrawables.createPressedDrawable(8, Color.rgb(200, 100, 50));
        // Both the enabled and pressed states are set, so the drawable selects its pressed item.
        states.setState(new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed});
        // Each channel is scaled by 0.8 when pressed: 200, 100, 50 becomes 160, 80, 40.
        assertEquals(Color.rgb(160, 80, 40), ((GradientDrawable) states.getCurrent()).getColor().getDefaultColor());

        SpannableStringBuilder text = GradientTextSpan.create("abc", new int[]{Color.RED, Color.BLUE}, null, 0);
        // The span must cover the whole text, ending at index 3 of "abc".
        assertEquals(3, text.getSpanEnd(text.getSpans(0, 3, GradientTextSpan.class)[0]));

        View popup = new View(activity);
        // The view is measured exactly 120 wide, so a slide from the left starts one full width
        // off: translationX -120 and alpha 0.
        popup.measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        new TranslateAlphaAnimator(popup, 200, PopupAnimation.TranslateAlphaFromLeft).initAnimator();
        assertEquals(-120f, popup.getTranslationX(), 0f);
        assertEquals(0f, popup.getAlpha(), 0f);
    }

    @Test
    public void encodedMessageLaysOutItsFields() throws Exception {
        byte[] bytes = EncodedMessage.assemble("EX", 1L, new Utf8StringField("hi"), (short) 3, new EmptyExtensionField()).getBuffer();
        assertEquals(26, bytes.length);
        // Only the first 19 of 26 bytes are pinned. They are a leading 1, the two-letter tag, the
        // long 1 as eight big-endian bytes, the string field's bytes ending in 'h' and 'i', and
        // the short 3 as two big-endian bytes.
        assertArrayEquals(new byte[]{1, 'E', 'X', 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 1, 2, 'h', 'i', 0, 3},
                Arrays.copyOf(bytes, 19));
        assertEquals(24, EncodedMessage.createDefault().getBuffer().length);
    }

    @Test
    public void anAppBarInACoordinatorTurnsRefreshOffAndReportsExpandedAndCollapsed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Material views refuse to inflate without an AppCompat theme, so the theme is set before
        // the AppBarLayout is created.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat);
        CoordinatorLayout coordinator = new CoordinatorLayout(activity);
        AppBarLayout bar = new AppBarLayout(activity);
        View header = new View(activity);
        AppBarLayout.LayoutParams params = new AppBarLayout.LayoutParams(-1, 300);
        // The scroll flag lets the bar collapse by the header's 300 px height.
        params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
        bar.addView(header, params);
        coordinator.addView(bar, new CoordinatorLayout.LayoutParams(-1, -2));
        activity.setContentView(coordinator);
        List<Object> calls = new ArrayList<>();
        ViewLayoutHost host = (ViewLayoutHost) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{ViewLayoutHost.class},
                (proxy, method, args) -> calls.add(method.getName() + args[0]) ? proxy : null);
        RefreshKernel kernel = (RefreshKernel) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{RefreshKernel.class},
                (proxy, method, args) -> host);
        AppBarOffsetHelper.bindAppBarOffset(coordinator, kernel, (expanded, collapsed) -> calls.add(expanded + "/" + collapsed));
        // The bar is collapsed without animation before the first layout, so the layout pass
        // reports the collapsed offset.
        bar.setExpanded(false, false);
        coordinator.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        coordinator.layout(0, 0, 500, 800);
        // The expected order is refresh turned off first, then the listener with expanded false
        // and collapsed true; only the first two entries are checked.
        assertEquals(Arrays.asList("setEnableRefreshfalse", "false/true"), calls.subList(0, 2));
    }
}
