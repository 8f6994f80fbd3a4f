/*
 * Reports custom events by posting their id and four string values through one lazily created
 * QdRequestManager. Results are discarded. flush() cancels the manager's pending requests.
 */
package unnamed

object EventTracker {

    private var reporter: QdRequestManager? = null

    /**
     * 发送自定义事件
     *
     * @param eventId 事件ID
     * @param value1 传值1
     * @param value2 传值2
     * @param value3 传值3
     * @param value4 传值4
     */
    @JvmStatic
    fun trackEvent(
        eventId: String,
        value1: String = "",
        value2: String = "",
        value3: String = "",
        value4: String = ""
    ) {
        // Creates the manager on first use. Later calls and flush() reuse the same one.
        reporter ?: QdRequestManager().also { reporter = it }
        reporter?.postForm(
            eventId,
            value1,
            value2,
            value3,
            value4,
            object : QdRequestManager.ResultCallback<Any> {
                // Both callbacks are empty, so a failed post is silently dropped.
                override fun onSuccess(
                    result: Any,
                    status: Int,
                    tips: String?
                ) {
                }

                override fun onFailure(serverError: Boolean, errorCode: Int, error: String?) {
                }
            }
        )
    }

    /**
     * 调用此方法取消网络请求
     */
    @JvmStatic
    fun flush() {
        // Before the first trackEvent, reporter is null and this does nothing.
        reporter?.cancelAll()
    }
}
