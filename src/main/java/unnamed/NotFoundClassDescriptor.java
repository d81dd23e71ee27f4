/*
 * Describes a class that was referenced but could not be found. It is built from a storage
 * manager, a container, a name, an inner flag and a type-argument count. The constructor creates
 * one invariant type parameter per argument and a type constructor over them. Almost every query
 * then gives a fixed answer: kind CLASS, FINAL modality, PUBLIC visibility, error member scopes,
 * empty collections and false flags. Only the inner flag and the type parameters differ between
 * instances.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind;
import kotlin.reflect.jvm.internal.impl.descriptors.Modality;
import kotlin.reflect.jvm.internal.impl.types.Variance;

public final class NotFoundClassDescriptor extends lu {
   public final boolean isInner;
   public final ArrayList typeParameters;
   public final NotFoundTypeConstructor typeConstructor;

   public NotFoundClassDescriptor(y91 storageManager, Marker container, NameToken name, boolean isInner, int numberOfTypeArguments) {
      super(storageManager, container, name, la2.e_2);
      Intrinsics.checkNotNullParameter(container, "container");
      this.isInner = isInner;
      mw0 range = p01.T(0, numberOfTypeArguments);
      // The list's initial capacity is the size of the index range.
      ArrayList typeParametersVar = new ArrayList<>(CollectionUtils.sizeOf(range));
      Iterator iterator = range.iterator();

      // one invariant type parameter T0, T1, ... per type argument
      while (((nw0) iterator).o) {
         int it = ((nw0) iterator).a();
         // Each parameter's index matches its name, so the parameter at index 2 is T2.
         typeParametersVar.add(TypeParameters.create(this, Variance.INVARIANT, NameToken.identifier("T" + it), it, storageManager));
      }

      this.typeParameters = typeParametersVar;
      // Created last, from this descriptor, the type parameters gathered by CoreUtils and the
      // storage manager; A() returns it.
      this.typeConstructor = new NotFoundTypeConstructor(this, CoreUtils.getAllTypeParameters(this), c40.Q(kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.a.j(this).l().e()), storageManager);
   }

   @Override
   public final boolean a0() {
      // The only flag that comes from the constructor; all other boolean queries are hard-coded
      // false.
      return this.isInner;
   }

   @Override
   public final boolean C() {
      return false;
   }

   @Override
   public final boolean isInline() {
      return false;
   }

   @Override
   public final boolean H0() {
      return false;
   }

   @Override
   public final boolean I() {
      return false;
   }

   @Override
   public final boolean Z() {
      return false;
   }

   @Override
   public final boolean k() {
      return false;
   }

   @Override
   public final boolean isExternal() {
      return false;
   }

   @Override
   public final fn2 m0() {
      return null;
   }

   @Override
   public final gu n0() {
      return null;
   }

   @Override
   public final ScopeMembers o0() {
      // The same error scope is returned here and by c, whatever refiner c is given.
      return ErrorScopes.INSTANCE;
   }

   @Override
   public final ScopeMembers c(u51 kotlinTypeRefiner) {
      return ErrorScopes.INSTANCE;
   }

   @Override
   public final List p() {
      return this.typeParameters;
   }

   @Override
   public final boolean x0() {
      return false;
   }

   @Override
   public final ClassKind d() {
      return ClassKind.CLASS;
   }

   @Override
   public final z7 getAnnotations() {
      return re0.o;
   }

   @Override
   public final LookupKey A() {
      return this.typeConstructor;
   }

   @Override
   public final Collection D() {
      return EmptySet.c;
   }

   @Override
   public final d90 getVisibility() {
      d90 visibility = e90.e;
      // Fails fast if the shared PUBLIC visibility constant is null.
      Intrinsics.checkNotNullExpressionValue(visibility, "PUBLIC");
      return visibility;
   }

   @Override
   public final Modality h() {
      return Modality.FINAL;
   }

   @Override
   public final Collection U() {
      return EmptyList.c;
   }

   @Override
   public final String toString() {
      // A class named Foo prints as "class Foo (not found)".
      return "class " + this.getName() + " (not found)";
   }
}
