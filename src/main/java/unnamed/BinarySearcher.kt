/*
 * Subclasses supply search, which maps a list and size to an Int.
 */
package unnamed

abstract class BinarySearcher<T> {
    abstract fun search(list:List<T>,size:Int):Int

     fun checkIndex(index:Int):Int{
        throw NullPointerException()
    }
}
