/*
 * Builder for a message of type c0. Every setter and clear method first calls ensureMutable and
 * then a static c0 method, passing the held instance and the argument. The three getters read the
 * instance directly without that call. Nested builders passed to setFieldEntry, setPayload and
 * setDetail are built at the moment of the call and cast to the type the c0 method expects.
 */
package unnamed;

import com.google.android.gms.internal.measurement.c0;
import com.google.android.gms.internal.measurement.g0;
import com.google.android.gms.internal.measurement.o0;
import com.google.android.gms.internal.measurement.u;
import com.google.android.gms.internal.measurement.x;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MeasurementBuilder extends ProtoMessageBuilder {
  /**
   * The constructor takes an o0, but every method casts instance to c0, so a message that is not a
   * c0 makes each call throw ClassCastException.
   */
  public MeasurementBuilder(o0 message) {
    super(message);
  }

  public final void setIntValue(int intValue) {
    // Each write goes through ensureMutable before it reaches c0, and a setter added here should
    // keep that same order.
    ensureMutable();
    c0.Z0((c0) this.instance, intValue);
  }

  public final void setLongValue(long longValue) {
    ensureMutable();
    c0.f1((c0) this.instance, longValue);
  }

  public final void setLongTimestamp(long timestamp) {
    ensureMutable();
    c0.j1((c0) this.instance, timestamp);
  }

  public final void setStringValue(String value) {
    ensureMutable();
    c0.k1((c0) this.instance, value);
  }

  public final void setLongCount(long count) {
    ensureMutable();
    c0.p1((c0) this.instance, count);
  }

  public final void clearValue() {
    ensureMutable();
    c0.l1((c0) this.instance);
  }

  public final void setStringName(String name) {
    ensureMutable();
    c0.v1((c0) this.instance, name);
  }

  public final void setIntCount(int id) {
    ensureMutable();
    c0.t1((c0) this.instance, id);
  }

  public final void setLongDuration(long duration) {
    ensureMutable();
    c0.y1((c0) this.instance, duration);
  }

  public final void setStringOrigin(String origin) {
    ensureMutable();
    c0.G1((c0) this.instance, origin);
  }

  public final void clearKey() {
    ensureMutable();
    c0.i1((c0) this.instance);
  }

  public final void setStringKey(String stringKey) {
    ensureMutable();
    c0.K1((c0) this.instance, stringKey);
  }

  public final void setStringTag(String tag) {
    ensureMutable();
    c0.M1((c0) this.instance, tag);
  }

  public final void clearFlag() {
    ensureMutable();
    c0.s1((c0) this.instance);
  }

  public final void clearMarker() {
    ensureMutable();
    c0.x1((c0) this.instance);
  }

  public final void clearTime() {
    ensureMutable();
    c0.Q1((c0) this.instance);
  }

  public final void setStringSource(String source) {
    ensureMutable();
    c0.S1((c0) this.instance, source);
  }

  public final void setStringTarget(String target) {
    ensureMutable();
    c0.U1((c0) this.instance, target);
  }

  public final void clearItems() {
    ensureMutable();
    c0.J1((c0) this.instance);
  }

  public final void setStringLabel(String label) {
    ensureMutable();
    c0.W1((c0) this.instance, label);
  }

  public final String getStringResult() {
    return ((c0) this.instance).c2();
  }

  /**
   * setFieldAt and setFieldEntry both call c0.r with an index; setFieldEntry differs only in
   * building its PayloadBuilder first and casting the result to x.
   */
  public final void setFieldAt(int index, x value) {
    ensureMutable();
    c0.r((c0) this.instance, index, value);
  }

  public final void setFieldEntry(int index, PayloadBuilder builder) {
    ensureMutable();
    c0.r((c0) this.instance, index, (x) builder.build());
  }

  public final void addExtra(u value) {
    ensureMutable();
    c0.v((c0) this.instance, value);
  }

  public final void setPayload(PayloadBuilder builder) {
    ensureMutable();
    // The builder is built once, at this call, so later changes to the PayloadBuilder are not
    // applied to this message.
    c0.w((c0) this.instance, (x) builder.build());
  }

  public final void setDetail(DetailBuilder builder) {
    ensureMutable();
    // The DetailBuilder's result is cast to g0; a builder that produces another type fails here
    // with ClassCastException.
    c0.x((c0) this.instance, (g0) builder.build());
  }

  public final void setEnabled(boolean value) {
    ensureMutable();
    c0.A((c0) this.instance, value);
  }

  public final void setName(String name) {
    ensureMutable();
    c0.y((c0) this.instance, name);
  }

  public final List getItems() {
    // Callers get an unmodifiable view, so they can't change the list through it, but later
    // changes to the underlying list still show through it.
    return Collections.unmodifiableList(((c0) this.instance).S());
  }

  public final void setVersion(int version) {
    ensureMutable();
    c0.q((c0) this.instance, version);
  }

  public final void setRegion(String region) {
    ensureMutable();
    c0.g0((c0) this.instance, region);
  }

  public final int getCount() {
    return ((c0) this.instance).X0();
  }

  public final void setTimestamp(long timestamp) {
    ensureMutable();
    c0.K0((c0) this.instance, timestamp);
  }

  public final void setSessionId(String sessionId) {
    ensureMutable();
    c0.L0((c0) this.instance, sessionId);
  }

  public final void setEntries(ArrayList entries) {
    ensureMutable();
    c0.M0((c0) this.instance, entries);
  }

  public final void setSampled(boolean sampled) {
    ensureMutable();
    c0.N0((c0) this.instance, sampled);
  }

  public final void setPriority(int priority) {
    ensureMutable();
    c0.J0((c0) this.instance, priority);
  }

  public final void setDurationMs(long durationMs) {
    ensureMutable();
    c0.T0((c0) this.instance, durationMs);
  }

  public final void setLocale(String locale) {
    ensureMutable();
    c0.U0((c0) this.instance, locale);
  }

  public final void setIndex(int index) {
    ensureMutable();
    c0.S0((c0) this.instance, index);
  }

  public final void setCategory(String category) {
    ensureMutable();
    c0.b1((c0) this.instance, category);
  }
}
