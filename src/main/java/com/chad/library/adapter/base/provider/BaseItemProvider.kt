package com.chad.library.adapter.base.provider

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import unnamed.inflateLayout

/**
 * Base for one item type in a multi-type list (BaseProviderMultiAdapter, which calls the members
 * below by these names). Subclasses supply their view type and layout and fill views in convert.
 */
abstract class BaseItemProvider<T> {
    /**
     * Nothing in this class assigns context, so reading it before it is set from outside throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    //如果需要设置点击事件,则把相应的viewId设置到此属性里
    private val longClickViewIds: ArrayList<Int> by lazy(LazyThreadSafetyMode.NONE) { ArrayList<Int>() }
    /**
     * The lazy uses no locking (NONE), so these lists must only be touched from one thread.
     */
    private val clickViewIds: ArrayList<Int> by lazy(LazyThreadSafetyMode.NONE) { ArrayList<Int>() }

    /**
     * Returns the list itself, not a copy, so ids added by the caller are kept.
     */
    fun getChildLongClickViewIds(): ArrayList<Int> = longClickViewIds

    fun getChildClickViewIds(): ArrayList<Int> = clickViewIds

    /**
     * item视图附加到窗口时调用
     */
    open fun onViewAttachedToWindow(holder: BaseViewHolder) {}

    /**
     * item视图从窗口移除时调用
     */
    open fun onViewDetachedFromWindow(holder: BaseViewHolder) {}

    /**
     * 创建ViewHolder,使用[getLayoutId]所返回的布局
     */
    open fun onCreateViewHolder(parent: ViewGroup, @Suppress("UNUSED_PARAMETER") viewType: Int): BaseViewHolder {
        // viewType is ignored: every holder from this provider inflates the single layout from
        // getLayoutId.
        return BaseViewHolder(parent.inflateLayout(getLayoutId()))
    }

    open fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {}

    /**
     * 绑定ViewHolder时调用该方法
     */
    open fun onBindViewHolder(viewHolder: BaseViewHolder, position: Int) {}

    /** The list's view type of the items this provider shows. */
    abstract val itemViewType: Int

    /** The list hands itself to each provider it adds; these providers keep nothing of it. */
    @JvmName("setAdapter\$com_github_CymChad_brvah")
    fun setAdapter(@Suppress("UNUSED_PARAMETER") adapter: BaseProviderMultiAdapter<T>) {}

    /**
     * itemViewType所对应的布局layoutId
     */
    @LayoutRes
    abstract fun getLayoutId(): Int

    /**
     * 填充数据
     */
    abstract fun convert(helper: BaseViewHolder, data: T)

    /**
     * 局部刷新的时候调用
     */
    open fun convert(helper: BaseViewHolder, data: T, @Suppress("UNUSED_PARAMETER") payloads: List<Any>) {}

    /**
     * item中控件的点击事件
     */
    open fun onClick(helper: BaseViewHolder, @Suppress("UNUSED_PARAMETER") view: View, data: T, position: Int) {}

    /**
     * item中控件的长按事件
     */
    open fun onLongClick(helper: BaseViewHolder, @Suppress("UNUSED_PARAMETER") view: View, data: T, position: Int): Boolean = false

    /**
     * 子控件的点击事件
     */
    open fun onChildClick(helper: BaseViewHolder, @Suppress("UNUSED_PARAMETER") view: View, data: T, position: Int) {}

    /**
     * 子控件的长按事件
     * @return 是否消费该事件
     */
    open fun onChildLongClick(helper: BaseViewHolder, @Suppress("UNUSED_PARAMETER") view: View, data: T, position: Int): Boolean = false
}
