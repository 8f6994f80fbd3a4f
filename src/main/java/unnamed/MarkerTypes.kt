package unnamed

/*
 * Types that the plain interfaces and beans of this package name, with no members that anything
 * calls: nothing implements or creates them yet.
 */
interface AdapterHelper
interface ProcessChain<T>
interface ChainRequest
interface ContentComponent
interface RefreshContent
interface SwipeListener
interface BaseCallback
interface ResolvedType
interface ViewComponent
class ConfigBean
