/*
 * Describes a generated element structure: a serial name, a kind, a fixed element count, and
 * element names that are filled one at a time by pushElement. Child element specs, type parameters
 * and the hash code are computed lazily from DescriptorLazyValue instances that differ only by
 * their tag. equals compares the name, the type parameters, the count and each child's label and
 * descriptor, so the lazy values are forced whenever equality or hashing is asked for.
 */
package unnamed;

import kotlin.Lazy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;

public final class GeneratedDescriptor implements ElementSpec {

	public final String serialName;
	public final SerializerKind kind;
	public final int elementCount;
	public int index;
	public final String[] elementNames;
	public final List[] elementAnnotations;
	public final boolean[] elementOptional;
	public final Object childSerializersLazy;
	public final Object typeParametersLazy;
	public final Object hashCodeLazy;

	public GeneratedDescriptor(String str, SerializerKind serializerKind, int n) {
		this.serialName = str;
		this.kind = serializerKind;
		this.elementCount = n;
		// Starts at -1 so that the first pushElement call writes slot 0.
		this.index = -1;
		String[] strArr = new String[n];
		// Every name holds a placeholder until pushElement replaces it.
		for (int i = 0; i < n; i++) {
			strArr[i] = "[UNINITIALIZED]";
		}
		this.elementNames = strArr;
		int count = this.elementCount;
		this.elementAnnotations = new List[count];
		this.elementOptional = new boolean[count];
		kotlin.collections.d.v0();
		// With PUBLICATION, concurrent first reads may each run the initializer, but only one
		// result is kept and returned afterwards.
		LazyThreadSafetyMode mode = LazyThreadSafetyMode.PUBLICATION;
		this.childSerializersLazy = kotlin.a.a(mode, new DescriptorLazyValue(this, 0));
		this.typeParametersLazy = kotlin.a.a(mode, new DescriptorLazyValue(this, 1));
		this.hashCodeLazy = kotlin.a.a(mode, new DescriptorLazyValue(this, 2));
	}

	@Override
	public final String getLabel() {
		return this.serialName;
	}

	@Override
	public final int getKind() {
		// Despite its name, this returns the element count, and equals compares it as such.
		return this.elementCount;
	}

	@Override
	public final ElementSpec forIndex(int i) {
		// Forces the lazy child array on first use; an index outside 0 to elementCount-1 throws
		// ArrayIndexOutOfBoundsException.
		return ((ChildSerializer[]) ((Lazy) this.childSerializersLazy).getValue())[i].getElementSpec();
	}

	@Override
	public final DescriptorKind getDescriptor() {
		return KindObjects.GENERATED_KIND;
	}

	/**
	 * Each call fills the next slot and resets its optional flag and annotations; calling it more
	 * than elementCount times throws ArrayIndexOutOfBoundsException.
	 */
	public final void pushElement(String s) {
		int i = this.index + 1;
		this.index = i;
		String[] strArr = this.elementNames;
		strArr[i] = s;
		this.elementOptional[i] = false;
		this.elementAnnotations[i] = null;
		if (i == this.elementCount - 1) {
			HashMap hashMap = new HashMap();
			int length = strArr.length;
			for (int j = 0; j < length; j++) {
				hashMap.put(strArr[j], Integer.valueOf(j));
			}
		}
	}

	@Override
	public final boolean equals(Object obj) {
		int i;
		// A reference to the same object is equal without forcing any lazy value.
		if (this != obj) {
			if (!(obj instanceof GeneratedDescriptor)) {
				return false;
			}
			GeneratedDescriptor generatedDescriptor = (GeneratedDescriptor) obj;
			if (this.serialName.equals(generatedDescriptor.getLabel())) {
				GeneratedDescriptor generatedDescriptor2 = (GeneratedDescriptor) obj;
				// Type parameters are compared element by element with Arrays.equals, and the
				// element counts must match before the per-element loop runs.
				if (Arrays.equals((ElementSpec[]) ((Lazy) this.typeParametersLazy).getValue(), (ElementSpec[]) ((Lazy) generatedDescriptor2.typeParametersLazy).getValue()) && generatedDescriptor.getKind() == (i = this.elementCount)) {
					for (int position = 0; position < i; position++) {
						// Compares positions in order and stops at the first child whose label or
						// descriptor differs.
						if (!Intrinsics.areEqual(forIndex(position).getLabel(), generatedDescriptor.forIndex(position).getLabel()) || !Intrinsics.areEqual(forIndex(position).getDescriptor(), generatedDescriptor.forIndex(position).getDescriptor())) {
							return false;
						}
					}
					return true;
				}
			}
			return false;
		}
		return true;
	}

	@Override
	public final int hashCode() {
		// The hash is computed once by the lazy value with tag 2 and reused afterwards.
		return ((Number) ((Lazy) this.hashCodeLazy).getValue()).intValue();
	}

	@Override
	public final String toString() {
		// Joins the text for indices 0 to elementCount-1 with ", " between the serial name plus
		// "(" and a closing ")"; ActionFunction(this, 11) supplies the text for each index.
		return kotlin.collections.c.C0(p01.T(0, this.elementCount), ", ", this.serialName.concat("("), ")", new ActionFunction(this, 11), 24);
	}
}
