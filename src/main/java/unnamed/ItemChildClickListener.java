package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 子项点击监听器
 */
public interface ItemChildClickListener {
    /**
     * @param adapter  数据适配器
     * @param view     被点击的视图
     * @param position 子项位置
     */
    boolean onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position);
}
