/*
 * Supplies an item layout and fills a view from one bean.
 */
package unnamed;

import android.view.View;

import androidx.annotation.LayoutRes;

//条目绑定布局
public interface ItemBinder<T> {
    @LayoutRes
    int getLayoutId();

    void bind(View view, T bean, int index);
}
