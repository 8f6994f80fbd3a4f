package unnamed

/** A dialog closed: the tag it was shown under and the result it closed with. */
class DismissEvent(val tag: String?, val result: Any?)
