/*
 * Gives RingBuffer List-style removal by index, and size, by reading and editing its head, size
 * and elements array directly. Both methods cast this to RingBuffer, so every subclass must be
 * one.
 */
package util.collect;

import java.util.AbstractList;
import java.util.List;
import java.util.NoSuchElementException;

public abstract class DequeAsList<E> extends AbstractList<E> implements List<E> {
   @Override
   public final E remove(int index) {
      RingBuffer deque = (RingBuffer)this;
      // Rejects indexes outside 0 to size-1 with IndexOutOfBoundsException before any branch runs.
      java.util.Objects.checkIndex(index, deque.size);
      E removed;
      // When index is the last index, only that slot is cleared and size drops; nothing is
      // shifted.
      if (index == kotlin.collections.CollectionsKt.getLastIndex(deque)) {
         if (deque.isEmpty()) {
            throw new NoSuchElementException("ArrayDeque is empty.");
         }
         int head = deque.head;
         // wrapIndex turns head plus a logical index into an array slot, here the slot of the last
         // element.
         int last = deque.wrapIndex(kotlin.collections.CollectionsKt.getLastIndex(deque) + head);
         Object[] elements = deque.elements;
         removed = (E)elements[last];
         // Clearing the slot drops the array's reference to the removed element.
         elements[last] = null;
         --deque.size;
      } else if (index == 0) {
         removed = (E)deque.removeFirst();
      } else {
         int internalIndex = deque.wrapIndex(deque.head + index);
         Object[] elements = deque.elements;
         removed = (E)elements[internalIndex];
         // shift the shorter side over the removed slot
         if (index < deque.size >> 1) {
            int head = deque.head;
            if (internalIndex >= head) {
               ArrayOps.arraycopy(head + 1, head, internalIndex, elements, elements);
            } else {
               // The slot sits before head, so the front has wrapped: shift slots 0 to
               // internalIndex-1 up one, carry the last array slot into slot 0, then shift head
               // onward up one.
               ArrayOps.arraycopy(1, 0, internalIndex, elements, elements);
               Object[] wrapped = deque.elements;
               wrapped[0] = wrapped[wrapped.length - 1];
               int wrappedHead = deque.head;
               ArrayOps.arraycopy(wrappedHead + 1, wrappedHead, wrapped.length - 1, wrapped, wrapped);
            }

            Object[] current = deque.elements;
            int oldHead = deque.head;
            // The old head slot now duplicates its neighbour, so it is cleared and head advances
            // one slot.
            current[oldHead] = null;
            deque.head = deque.nextIndex(oldHead);
         } else {
            int head = deque.head;
            int last = deque.wrapIndex(kotlin.collections.CollectionsKt.getLastIndex(deque) + head);
            // If the removed slot is not past last in the array, the tail is contiguous and shifts
            // down once; otherwise it wraps and is shifted in two pieces around slot 0.
            if (internalIndex <= last) {
               Object[] current = deque.elements;
               ArrayOps.arraycopy(internalIndex, internalIndex + 1, last + 1, current, current);
            } else {
               Object[] current = deque.elements;
               ArrayOps.arraycopy(internalIndex, internalIndex + 1, current.length, current, current);
               Object[] wrapped = deque.elements;
               wrapped[wrapped.length - 1] = wrapped[0];
               ArrayOps.arraycopy(0, 1, last + 1, wrapped, wrapped);
            }

            // The old last slot now duplicates its neighbour, so it is cleared; head stays put.
            deque.elements[last] = null;
         }

         --deque.size;
      }
      return removed;
   }

   @Override
   public final int size() {
      return ((RingBuffer)this).size;
   }
}
