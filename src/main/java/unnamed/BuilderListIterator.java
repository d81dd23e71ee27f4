/*
 * Bidirectional cursor that reads and edits a ListBuilder in place. index sits between elements,
 * lastReturned holds the slot last handed out by next() or previous(), and expectedModCount keeps
 * the builder's D value, taken at construction and taken again after each add() or remove() made
 * here. Every read or edit first compares that value with the current D, throwing
 * ConcurrentModificationException if they differ.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.ListIterator;
import java.util.NoSuchElementException;

import kotlin.collections.builders.ListBuilder;

public final class BuilderListIterator implements ListIterator, ListMutator {
   public final ListBuilder builder;
   public int index;
   /**
    * Slot of the element most recently returned; -1 means remove() and set() are not allowed yet.
    */
   public int lastReturned;
   public int expectedModCount;

   public BuilderListIterator(ListBuilder builder, int index) {
      this.builder = builder;
      this.index = index;
      this.lastReturned = -1;
      this.expectedModCount = ListBuilder.D(this.builder);
   }

   public final void checkForComodification() {
      if (ListBuilder.D(this.builder) != this.expectedModCount) {
         throw new ConcurrentModificationException();
      }
   }

   @Override
   public final void add(Object element) {
      this.checkForComodification();
      ListBuilder builder = this.builder;
      // Inserts at the cursor and steps past the new element, so for [a, c] at index 1, add(b)
      // gives [a, b, c] with index 2 and next() returns c.
      int position = this.index++;
      builder.add(position, element);
      this.lastReturned = -1;
      this.expectedModCount = ListBuilder.D(this.builder);
   }

   @Override
   public final boolean hasNext() {
      boolean result;
      if (this.index < ListBuilder.C(this.builder)) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public final boolean hasPrevious() {
      boolean result;
      if (this.index > 0) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public final Object next() {
      this.checkForComodification();
      if (this.index >= ListBuilder.C(this.builder)) {
         throw new NoSuchElementException();
      } else {
         ListBuilder builder = this.builder;
         // The cursor moves forward after the read, so from index 0 on [a, b] this returns a and
         // leaves index 1 and lastReturned 0.
         int position = this.index++;
         this.lastReturned = position;
         return ListBuilder.B(builder)[this.lastReturned];
      }
   }

   @Override
   public final int nextIndex() {
      return this.index;
   }

   @Override
   public final Object previous() {
      this.checkForComodification();
      int position = this.index;
      if (position <= 0) {
         throw new NoSuchElementException();
      } else {
         // The cursor moves back before the read: from index 2, both index and lastReturned become
         // 1, and element 1 is returned.
         this.index = position - 1;
         this.lastReturned = position - 1;
         return ListBuilder.B(this.builder)[this.lastReturned];
      }
   }

   @Override
   public final int previousIndex() {
      return this.index - 1;
   }

   @Override
   public final void remove() {
      this.checkForComodification();
      if (this.lastReturned == -1) {
         throw new IllegalStateException("Call next() or previous() before removing element from the iterator.");
      } else {
         this.builder.z(this.lastReturned);
         // The cursor lands on the removed slot, so after next() takes index from 0 to 1, remove()
         // sets it back to 0 and no element is skipped.
         this.index = this.lastReturned;
         this.lastReturned = -1;
         this.expectedModCount = ListBuilder.D(this.builder);
      }
   }

   @Override
   public final void set(Object element) {
      this.checkForComodification();
      if (this.lastReturned == -1) {
         throw new IllegalStateException("Call next() or previous() before replacing element from the iterator.");
      } else {
         this.builder.set(this.lastReturned, element);
      }
   }
}
