/*
 * A two-argument function type, with contravariant inputs and a covariant result.
 */
package unnamed

/**
 * 定义了一个两个参数的函数接口。
 * 用于表示接受两个参数并返回结果的函数。
 */
interface Function2<in P1, in P2, out R>:Function<R> {
    operator fun invoke(p1: P1, p2: P2):R
}
