/*
 * Callback that receives a list iterator over Lottie content items.
 */
package unnamed;

import com.airbnb.lottie.animation.content.Content;

import java.util.ListIterator;

interface ListIteratorVisitor {
    void visit(ListIterator<Content> iterator);
}
