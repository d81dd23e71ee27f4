/*
 * Writes objects as JSON through an Android JsonWriter, acting both as the field-level context
 * handed to object encoders and as the value-level context handed to value encoders. encode
 * chooses a representation by testing, in order: null, Number, arrays, Collection, Map, a
 * registered object encoder, a registered value encoder, Enum, and finally the fallback encoder.
 * Object encoders call back into add for each field, which writes the name and then the value, so
 * nested objects all go through one writer. Checked exceptions from the writer pass out of encode
 * unchanged through sneakyThrow.
 */
package unnamed;

import android.util.Base64;
import android.util.JsonWriter;

import com.google.firebase.encoders.EncodingException;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class JsonObjectEncoderContext implements ObjectEncoderContext, ValueEncoderContext {

  public final HashMap objectEncoders;
  public final HashMap valueEncoders;
  public final FallbackEncoder fallbackEncoder;

  /**
   * When true, encodeField drops a null field completely, writing neither its name nor a value;
   * when false, the name is written followed by a JSON null.
   */
  public final boolean ignoreNullValues;
  /**
   * Final and set to true in the constructor, so ensureOpen's check passes on every call for this
   * instance.
   */
  public final boolean open;
  public final JsonWriter jsonWriter;

  public JsonObjectEncoderContext(
      Writer writer,
      HashMap objectEncoders,
      HashMap valueEncoders,
      FallbackEncoder fallbackEncoder,
      boolean ignoreNullValues) {
    this.open = true;
    this.jsonWriter = new JsonWriter(writer);
    this.objectEncoders = objectEncoders;
    this.valueEncoders = valueEncoders;
    this.fallbackEncoder = fallbackEncoder;
    this.ignoreNullValues = ignoreNullValues;
  }

  @Override
  public ObjectEncoderContext add(FieldDescriptor fieldDescriptor, Object obj) throws IOException {
    // Object values go through encodeField, so the ignoreNullValues rule applies here; the
    // primitive overloads below can't receive null and write the name and value directly.
    encodeField(obj, fieldDescriptor.name);
    return this;
  }

  @Override
  public ObjectEncoderContext add(FieldDescriptor field, boolean obj) throws IOException {
    String fieldName = field.name;
    ensureOpen();
    jsonWriter.name(fieldName);
    ensureOpen();
    jsonWriter.value(obj);
    return this;
  }

  @Override
  public ObjectEncoderContext add(FieldDescriptor field, int obj) throws IOException {
    String fieldName = field.name;
    ensureOpen();
    jsonWriter.name(fieldName);
    ensureOpen();
    jsonWriter.value(obj);
    return this;
  }

  @Override
  public ObjectEncoderContext add(FieldDescriptor fieldDescriptor, double obj) throws IOException {
    String fieldName = fieldDescriptor.name;
    ensureOpen();
    jsonWriter.name(fieldName);
    ensureOpen();
    jsonWriter.value(obj);
    return this;
  }

  @Override
  public ObjectEncoderContext add(FieldDescriptor field, long obj) throws IOException {
    String fieldName = field.name;
    ensureOpen();
    jsonWriter.name(fieldName);
    ensureOpen();
    jsonWriter.value(obj);
    return this;
  }

  @Override
  public ValueEncoderContext value(String value) throws IOException {
    ensureOpen();
    jsonWriter.value(value);
    return this;
  }

  @Override
  public ValueEncoderContext value(boolean value) throws IOException {
    ensureOpen();
    jsonWriter.value(value);
    return this;
  }

  /**
   * The name is written only once the value is known to be emitted, because JsonWriter expects a
   * value after each name inside an object. Example: a null value for "x" writes nothing when
   * ignoreNullValues is true, and "x":null when it is false.
   */
  public JsonObjectEncoderContext encodeField(Object obj, String fieldName) throws IOException {
    if (ignoreNullValues) {
      if (obj == null) {
        return this;
      }
      ensureOpen();
      jsonWriter.name(fieldName);
      encode(obj);
      return this;
    }
    ensureOpen();
    jsonWriter.name(fieldName);
    if (obj == null) {
      jsonWriter.nullValue();
      return this;
    }
    encode(obj);
    return this;
  }

  public JsonObjectEncoderContext encode(Object obj) {
    try {
      if (obj == null) {
        jsonWriter.nullValue();
        return this;
      }

      if (obj instanceof Number) {
        jsonWriter.value((Number) obj);
        return this;
      }

      if (obj.getClass().isArray()) {
        // Byte arrays become a single Base64 string without line breaks, not a JSON array of
        // numbers.
        if (obj instanceof byte[]) {
          ensureOpen();
          jsonWriter.value(Base64.encodeToString((byte[]) obj, Base64.NO_WRAP));
          return this;
        }

        jsonWriter.beginArray();
        if (obj instanceof int[]) {
          for (int i : (int[]) obj) {
            jsonWriter.value(i);
          }
        } else if (obj instanceof long[]) {
          for (long i : (long[]) obj) {
            ensureOpen();
            jsonWriter.value(i);
          }
        } else if (obj instanceof double[]) {
          for (double i : (double[]) obj) {
            jsonWriter.value(i);
          }
        } else if (obj instanceof boolean[]) {
          for (boolean b : (boolean[]) obj) {
            jsonWriter.value(b);
          }
        } else if (obj instanceof Number[]) {
          // Boxed number arrays recurse through encode, so a null element is written as JSON null
          // instead of failing.
          for (Number n : (Number[]) obj) {
            encode(n);
          }
        } else {
          for (Object o : (Object[]) obj) {
            encode(o);
          }
        }
        jsonWriter.endArray();
        return this;
      }

      if (obj instanceof Collection) {
        Collection collection = (Collection) obj;
        jsonWriter.beginArray();
        for (Object o : collection) {
          encode(o);
        }
        jsonWriter.endArray();
        return this;
      }

      if (obj instanceof Map) {
        Map map = (Map) obj;
        jsonWriter.beginObject();
        @SuppressWarnings("unchecked")
        Set<Map.Entry> entries = (Set<Map.Entry>) map.entrySet();
        for (Map.Entry entry : entries) {
          Object key = entry.getKey();
          try {
            // The cast is where a non-String key fails; the ClassCastException is wrapped in an
            // EncodingException that names the key and its class.
            String stringKey = (String) key;
            encodeField(entry.getValue(), stringKey);
          } catch (ClassCastException ex) {
            throw new EncodingException(
                String.format(
                    "Only String keys are currently supported in maps, got %s of type %s instead.",
                    key, key.getClass()),
                ex);
          }
        }
        jsonWriter.endObject();
        return this;
      }

      // The lookup uses the exact runtime class as the key, so a subclass of a registered type
      // does not pick up its parent's encoder.
      ObjectEncoder objectEncoder = (ObjectEncoder) objectEncoders.get(obj.getClass());
      if (objectEncoder != null) {
        jsonWriter.beginObject();
        // The object encoder fills the braces opened above by calling add on this same context for
        // each field.
        objectEncoder.encode(obj, this);
        jsonWriter.endObject();
        return this;
      }

      ValueEncoder valueEncoder = (ValueEncoder) valueEncoders.get(obj.getClass());
      if (valueEncoder != null) {
        valueEncoder.encode(obj, this);
        return this;
      }

      if (obj instanceof Enum) {
        // Enums that implement OrdinalEncodable are written as their getOrdinal number; all other
        // enums are written as their constant name string.
        if (obj instanceof OrdinalEncodable) {
          int ordinal = ((OrdinalEncodable) obj).getOrdinal();
          ensureOpen();
          jsonWriter.value(ordinal);
        } else {
          value(((Enum) obj).name());
        }
        return this;
      }

      // A type that matches nothing above opens an object and is handed to the fallback encoder.
      jsonWriter.beginObject();
      fallbackEncoder.encode(obj, this);
      // The fallback encoder is not expected to return normally.
      throw null;
    } catch (Throwable thrown) {
      // encode declares no checked exceptions, so an IOException from JsonWriter is passed on
      // unchanged through sneakyThrow rather than being wrapped.
      throw sneakyThrow(thrown);
    }
  }

  public void ensureOpen() {
    if (!open) {
      throw new IllegalStateException(
          "Parent context used since this context was created. Cannot use this context anymore.");
    }
  }

  // Rethrows checked exceptions unchanged without declaring them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
