/*
 * A zero-argument function type that can be built from a lambda.
 */
package unnamed

/**
 * 定义了一个无参数的函数接口。
 * 用于表示不接受参数并返回结果的函数。
 */
fun interface Function0<out R>:Function<R> {
    operator fun invoke():R
}
