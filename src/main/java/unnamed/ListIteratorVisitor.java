package unnamed;

import java.util.ListIterator;

interface ListIteratorVisitor {
    /**
     * Gets the iterator itself, so the visitor can walk both ways and edit.
     */
    void visit(ListIterator<KeyframeNode> iterator);
}
