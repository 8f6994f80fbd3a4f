package unnamed

/**
 * [SingletonHolder] 是一个通用的单例容器类，用于延迟初始化并保证类的实例唯一性。
 *
 * 它通过双重校验锁（Double-Check Locking）实现线程安全的延迟初始化。
 *
 * 泛型说明：
 * @param T 你想要创建的单例对象类型。
 * @param A 用于传递给构造 [T] 所需的初始化参数类型。
 *
 * 使用方式：
 *
 * ```kotlin
 * val singleton = SingletonHolder<MyClass, String> { arg -> MyClass(arg) }
 * val instance = singleton.getInstance("Hello")
 * ```
 *
 * @param creator 用于创建 [T] 实例的回调，接收一个参数 [A] 并返回 [T] 的实例。
 */
open class SingletonHolder<T,A>(creator: (A) -> T) {
    private var creator: ((A) -> T)?
    @Volatile private var instance: T? = null

    init {
        this.creator = creator
    }

    /**
     * 获取 [T] 的单例实例。
     *
     * 如果尚未初始化，则使用 [creator] 创建新的实例。
     *
     * @param arg 构造单例所需的参数。
     * @return [T] 的唯一实例。
     */
    fun getInstance(arg: A): T {
        // The volatile read outside the lock skips locking once set; the inner check stops two
        // threads both creating.
        return instance ?: synchronized(this) {
            // If creator throws, instance stays null and creator is kept, so the next call
            // retries.
            instance ?: creator!!(arg).also {
                instance = it
                // Released after first use; later arg values are ignored.
                creator = null
            }
        }
    }
}
