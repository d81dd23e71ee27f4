/*
 * Builds switch lookup tables that map enum positions to case numbers for four Realm enums:
 * CollectionOperatorType, PropertyType, CollectionType and RealmAny.Type. Each array is sized to
 * its enum's values().length and filled at fixed indices rather than through ordinal() calls, so
 * the case numbers depend on the constants' declared order. Every store has its own try block, so
 * a NoSuchFieldError skips only that entry. Of the four arrays, only the RealmAny.Type one is
 * assigned to the public field; the other three stay local to the initializer.
 */
package unnamed;

import io.realm.kotlin.internal.CollectionOperatorType;
import io.realm.kotlin.internal.interop.CollectionType;
import io.realm.kotlin.internal.interop.PropertyType;
import io.realm.kotlin.types.RealmAny;

public abstract class EnumSwitchMaps {
   public static final int[] $SwitchMap$io$realm$kotlin$internal$CollectionOperatorType;

   static {
      // Positions 0 to 3 receive cases 1 to 4 in order; each block first reads the PRIMITIVE
      // constant into an unused local.
      int[] operatorTypes = new int[CollectionOperatorType.values().length];
      try {
         operatorTypes[0] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         CollectionOperatorType type = CollectionOperatorType.PRIMITIVE;
         operatorTypes[1] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         CollectionOperatorType type = CollectionOperatorType.PRIMITIVE;
         operatorTypes[2] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         CollectionOperatorType type = CollectionOperatorType.PRIMITIVE;
         operatorTypes[3] = 4;
      } catch (NoSuchFieldError e) {}
      // PropertyType positions are filled out of order: position 8 maps to case 1, position 4 to
      // case 2, then 0, 1, 2, 3, 6, 7, 10, 5, 11 and 12 follow. Position 9 is never set, so it
      // stays 0.
      int[] propertyTypes = new int[PropertyType.values().length];
      try {
         propertyTypes[8] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         PathFactory companion = PropertyType.c;
         propertyTypes[4] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         PathFactory companion = PropertyType.c;
         propertyTypes[0] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         PathFactory companion = PropertyType.c;
         propertyTypes[1] = 4;
      } catch (NoSuchFieldError e) {}
      try {
         PathFactory companion = PropertyType.c;
         propertyTypes[2] = 5;
      } catch (NoSuchFieldError e) {}
      try {
         PathFactory companion = PropertyType.c;
         propertyTypes[3] = 6;
      } catch (NoSuchFieldError e) {}
      try {
         PathFactory companion = PropertyType.c;
         propertyTypes[6] = 7;
      } catch (NoSuchFieldError e) {}
      try {
         PathFactory companion = PropertyType.c;
         propertyTypes[7] = 8;
      } catch (NoSuchFieldError e) {}
      try {
         PathFactory companion = PropertyType.c;
         propertyTypes[10] = 9;
      } catch (NoSuchFieldError e) {}
      try {
         PathFactory companion = PropertyType.c;
         propertyTypes[5] = 10;
      } catch (NoSuchFieldError e) {}
      try {
         PathFactory companion = PropertyType.c;
         propertyTypes[11] = 11;
      } catch (NoSuchFieldError e) {}
      try {
         PathFactory companion = PropertyType.c;
         propertyTypes[12] = 12;
      } catch (NoSuchFieldError e) {}
      // CollectionType positions 0 to 3 map to cases 1 to 4 in order.
      int[] collectionTypes = new int[CollectionType.values().length];
      try {
         collectionTypes[0] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         CollectionKindLookup companion = CollectionType.c;
         collectionTypes[1] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         CollectionKindLookup companion = CollectionType.c;
         collectionTypes[2] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         CollectionKindLookup companion = CollectionType.c;
         collectionTypes[3] = 4;
      } catch (NoSuchFieldError e) {}
      // Only position 10 is set, to case 1; every other RealmAny.Type position stays 0.
      int[] anyTypes = new int[RealmAny.Type.values().length];
      try {
         anyTypes[10] = 1;
      } catch (NoSuchFieldError e) {}
      // Only this table is published; the three built above are dropped when the initializer ends.
      $SwitchMap$io$realm$kotlin$internal$CollectionOperatorType = anyTypes;
   }
}
