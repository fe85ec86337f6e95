/*
 * Keeps up to a fixed number of elements in a circular array, adding at either end, removing from
 * the front and reading by position. Every method shares head and size. Adding to a full buffer
 * and removing from an empty one both throw.
 */
package util.collect;

import java.util.NoSuchElementException;

/**
 * A fixed-capacity double-ended queue in a circular array: the elements run from head for size
 * cells, wrapping past the end of the array to cell 0. DequeAsList gives it remove(index).
 */
public final class RingBuffer<E> extends DequeAsList<E> {
   public Object[] elements;
   public int head;
   public int size;

   public RingBuffer(int capacity) {
      elements = new Object[capacity];
   }

   /**
    * Folds an index at most one array length past the end back into range. With capacity 4, head 3
    * and index 2, 5 becomes 1. Callers pass head plus a position below size, which is always under
    * twice the length.
    */
   public int wrapIndex(int index) {
      return index >= elements.length ? index - elements.length : index;
   }

   public int nextIndex(int index) {
      return index == elements.length - 1 ? 0 : index + 1;
   }

   @Override
   @SuppressWarnings("unchecked")
   public E get(int index) {
      java.util.Objects.checkIndex(index, size);
      return (E) elements[wrapIndex(head + index)];
   }

   public void addFirst(E element) {
      checkCapacity();
      // Steps head back one cell, wrapping from 0 to the last cell, before storing there.
      head = head == 0 ? elements.length - 1 : head - 1;
      elements[head] = element;
      size++;
   }

   public void addLast(E element) {
      checkCapacity();
      elements[wrapIndex(head + size)] = element;
      size++;
   }

   @SuppressWarnings("unchecked")
   public E removeFirst() {
      if (size == 0) {
         throw new NoSuchElementException("ArrayDeque is empty.");
      }
      E first = (E) elements[head];
      // Clearing the cell drops the buffer's reference to the removed element.
      elements[head] = null;
      head = nextIndex(head);
      size--;
      return first;
   }

   private void checkCapacity() {
      if (size == elements.length) {
         throw new IllegalStateException("RingBuffer is full.");
      }
   }
}
