/*
 * Static getters that cast an Object to Icon and return its resource id, resource package, type or
 * URI; a non-Icon argument throws ClassCastException.
 */
package unnamed;

import android.graphics.drawable.Icon;
import android.net.Uri;

public abstract class IconAccessor {
   public static int getIconResId(Object icon) {
      return ((Icon) icon).getResId();
   }

   public static String getIconResPackage(Object icon) {
      return ((Icon) icon).getResPackage();
   }

   public static int getIconType(Object icon) {
      return ((Icon) icon).getType();
   }

   public static Uri getIconUri(Object icon) {
      return ((Icon) icon).getUri();
   }
}
