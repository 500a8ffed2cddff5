/*
 * Bidirectional read-only list iterator over positions 0 to size-1 with one cursor, index, sitting
 * between elements. next reads the element at the cursor and then advances it, while previous
 * steps back first and then reads. Subclasses supply only elementAt, which maps a position to its
 * element.
 */
package app.logging;

import app.utils.CommonUtils;
import java.util.NoSuchElementException;

public abstract class AbstractIndexIterator extends ReadOnlyListIterator {
    public final int size;
    public int index;

    public AbstractIndexIterator(int size, int index) {
        // The cursor may equal size, which places it after the last element. With size 3, index 3
        // is accepted and index 4 throws.
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(CommonUtils.outOfBoundsMessage(index, size, "index"));
        }
        this.size = size;
        this.index = index;
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.size;
    }

    @Override
    public final boolean hasPrevious() {
        return this.index > 0;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            int i = this.index;
            this.index = i + 1;
            return elementAt(i);
        }
        throw new NoSuchElementException();
    }

    @Override
    public final int nextIndex() {
        return this.index;
    }

    @Override
    public final Object previous() {
        if (hasPrevious()) {
            int i = this.index - 1;
            this.index = i;
            return elementAt(i);
        }
        throw new NoSuchElementException();
    }

    @Override
    public final int previousIndex() {
        // At the start this returns -1.
        return this.index - 1;
    }

    public abstract Object elementAt(int i);
}
