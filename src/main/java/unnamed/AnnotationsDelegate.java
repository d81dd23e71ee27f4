/*
 * Implements Annotations in modes chosen by kind, all reading the single delegate field. In kind 0
 * the field is a List whose own elements are iterated. In kind 1 it is a list of other Annotations
 * objects that are combined. In kind 2 it is one FqName to match. Each interface method switches
 * on kind and casts delegate to suit that mode. The array constructor builds kind 1 and the FqName
 * constructor builds kind 2.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class AnnotationsDelegate implements Annotations {

    public final Object delegate;

    public int kind;

    public AnnotationsDelegate (int kind_, List list) {
        this.kind = kind_;

        // Only kind 1 checks the list for null; every other kind stores it unchecked.
        if (this.kind == 1) {

            Intrinsics.checkNotNullParameter(list, "delegates");
            this.delegate = list;
        } else delegate = list;
    }

    public AnnotationsDelegate (Annotations listOf[]) {
        this(1, kotlin.collections.b.N0(listOf));
    }

    public AnnotationsDelegate(FqName fqNameToMatch) {

        this.kind = 2;
        Intrinsics.checkNotNullParameter(fqNameToMatch, "fqNameToMatch");
        this.delegate = fqNameToMatch;
    }

    @Override
    public final boolean isEmpty() {
        // Kind 0 asks the list itself. Kind 1 is empty only when every combined Annotations is
        // empty, so an empty delegate list counts as empty. Kind 2, and any other kind, reports
        // false.
        switch(kind) {
           case 0: {
               return ((List) delegate).isEmpty();
           }
           case 1: {

               Iterable iterable = (Iterable) ((List) delegate);
               boolean result = true;
               // The Collection check avoids iterating an empty list and leaves result true.
               // Example: children [empty, one with A] give false at the second element.
               if(!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
                   Iterator iterator = iterable.iterator();
                   while(iterator.hasNext()) {
                       if(!((Annotations) iterator.next()).isEmpty()) {
                           result = false;
                           break;
                       }
                   }
               }

               return result;
           }
        }

        return false;
    }

    @Override
    public final boolean hasAnnotation(FqName fqName) {

        // Kind 1 returns true at the first combined Annotations that reports fqName, and false
        // when none does or the list is empty. Kinds 0 and 2 pass this object to
        // Intrinsics.hasAnnotationIn.
        switch (kind) {
        case 0: {
            return Intrinsics.hasAnnotationIn(this, fqName);
        }
        case 1: {

            Intrinsics.checkNotNullParameter(fqName, "fqName");
            boolean result;
            for (Annotations annotations : (Iterable<Annotations>) kotlin.collections.c.p0((Iterable) ((List) delegate)).b) {
                if (annotations.hasAnnotation(fqName)) {
                    result = true;
                    return result;
                }
            }
            result = false;
            return result;
        }
        default: {
            return Intrinsics.hasAnnotationIn(this, fqName);
        }
        }
    }

    @Override
    public final Iterator iterator(){

        // Kind 0 yields the list's elements. Kind 1 walks the FlatMappedSequence built from the
        // list with SharedLambdas.flattenAnnotations. Kind 2 returns EmptyList's iterator.
        switch(kind) {
        case 0:
            return ((List) delegate).iterator();

        case 1:
            FlatMappedSequence flattened = kotlin.sequences.a.g(kotlin.collections.c.p0((Iterable) ((List) delegate)), SharedLambdas.flattenAnnotations);
            return new SequenceIterator(flattened);

        default:
            return EmptyList.c.iterator();
        }
    }

    @Override
    public String toString(){
        // Only kind 0 prints the wrapped list; the other kinds use Object's default form.
        switch (kind) {
        case 0:

            return this.delegate.toString();

        default: {

            return super.toString();
        }
        }
    }

    @Override
    public final Annotation findAnnotation(FqName fqName) {

        // Kind 0 passes this object to Intrinsics.findAnnotationIn. Kind 1 filters the list's
        // sequence with an AnnotationLookup for fqName. Kind 2 returns FixedAnnotations.matched
        // when fqName equals the stored name, else null.
        switch(kind) {
        case 0:
            return Intrinsics.findAnnotationIn(this, fqName);
        case 1:
            Intrinsics.checkNotNullParameter(fqName, "fqName");
            FilteredSequence filtered = kotlin.sequences.a.l(kotlin.collections.c.p0((Iterable) ((List) this.delegate)), new AnnotationLookup(fqName, 0));
            SequenceIterator iterator = new SequenceIterator(filtered);

            // Only the first filtered element is read, so later matches are ignored; no match
            // gives null.
            Annotation result = !iterator.hasNext() ? null : (Annotation) iterator.next();
            return result;

        default:

             Intrinsics.checkNotNullParameter(fqName, "fqName");
             Annotation result1;
             if (fqName.equals((FqName) delegate)) {
                 result1 = FixedAnnotations.matched;
             } else {
                 result1 = null;
             }

             return result1;
        }
    }

}
