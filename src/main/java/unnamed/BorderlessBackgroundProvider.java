/*
 * Title bar style that prefers the theme's borderless selectable-item drawable for both background
 * and foreground. It falls back to the parent style's drawables when the theme does not define
 * that attribute.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

public class BorderlessBackgroundProvider extends DefaultTitleBarStyle{
    public Drawable getBorderlessBackground(Context context){
        TypedValue typedValue=new TypedValue();
        // With resolveRefs true, references are followed so resourceId names the final drawable. A
        // false return means the theme lacks the attribute, which gives null.
        if(context.getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless,typedValue,true)){
            return com.hjq.bar.TitleBarSupport.getDrawable(context,typedValue.resourceId);
        }
        return null;
    }

    @Override
    public Drawable getBackground(Context context){
        Drawable drawable=getBorderlessBackground(context);
        if(drawable!=null){
            return drawable;
        } else {
            return (super.getBackground(context));
        }
    }

    @Override
    public Drawable getForeground(Context context){
        Drawable drawable=getBorderlessBackground(context);
        if(drawable!=null){
            return drawable;
        } else {
            return (super.getForeground(context));
        }
    }
}
