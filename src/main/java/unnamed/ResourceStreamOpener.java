/*
 * Opens a resource through Class.getResourceAsStream, so a path without a leading slash resolves
 * against this class's package.
 */
package unnamed;

import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class ResourceStreamOpener implements StreamProvider {
   public static final Logger logger = Logger.getLogger(ResourceStreamOpener.class.getName());

   @Override
   public final InputStream openStream(String path) {
      InputStream stream = ResourceStreamOpener.class.getResourceAsStream(path);
      // A missing resource logs a WARNING naming the path, and null is returned, so callers must
      // check for null.
      if (stream == null) {
         Logger log = logger;
         Level level = Level.WARNING;
         StringBuilder message = new StringBuilder("File ");
         message.append(path);
         message.append(" not found");
         log.log(level, message.toString());
      }

      return stream;
   }
}
