/*
 * Defines the contract for attaching a helper to a quick adapter.
 */
package unnamed

import com.chad.library.adapter.base.BaseQuickAdapter

interface AdapterBinder {
    fun bind(adapter: BaseQuickAdapter<*, *>): AdapterHelper
}
