/*
 * Parses a JSON reply object for its nextRequestWaitMillis value and wraps it in an immutable
 * value type. Equality, hashing and the text form all depend on that single long.
 */
package unnamed;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.BufferedReader;
import java.io.IOException;

public final class LogResponse {
  public final long waitMillis;

  public LogResponse(long waitMillis) {
    this.waitMillis = waitMillis;
  }

  public static LogResponse parseFromJson(BufferedReader reader) throws IOException {
    JsonReader jsonReader = new JsonReader(reader);
    try {
      jsonReader.beginObject();
      while (jsonReader.hasNext()) {
        if (jsonReader.nextName().equals("nextRequestWaitMillis")) {
          // The value may arrive as a JSON string or as a number: "1500" and 1500 both give 1500,
          // and a non-numeric string throws NumberFormatException.
          long waitMillis =
              jsonReader.peek() == JsonToken.STRING
                  ? Long.parseLong(jsonReader.nextString())
                  : jsonReader.nextLong();
          // Returns at the first matching name, so later fields are never read. The finally still
          // runs, and closing the JsonReader also closes the BufferedReader passed in.
          return new LogResponse(waitMillis);
        } else {
          jsonReader.skipValue();
        }
      }
      // Reached for an object that lacks the field, including an empty one; input that is not an
      // object fails earlier, in beginObject.
      throw new IOException("Response is missing nextRequestWaitMillis field.");
    } finally {
      jsonReader.close();
    }
  }

  @Override
  public final boolean equals(Object object) {
    if (object == this) {
      return true;
    } else if (object instanceof LogResponse) {
      return waitMillis == ((LogResponse) object).waitMillis;
    } else {
      return false;
    }
  }

  @Override
  public final int hashCode() {
    long value = waitMillis;
    // Folds the long's two halves together and XORs a constant; for example, 5 gives 5 ^ 1000003 =
    // 1000006.
    return ((int) (value ^ (value >>> 32))) ^ 1000003;
  }

  @Override
  public final String toString() {
    return HashCombiner.appendAndBuild(new StringBuilder("LogResponse{nextRequestWaitMillis="), waitMillis, "}");
  }
}
