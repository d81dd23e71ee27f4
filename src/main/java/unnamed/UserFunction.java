/*
 * Represents a script function that keeps its parameter names, a statement list and the runtime it
 * was defined in as its closure. call creates a child scope of the closure and binds each
 * parameter. It then evaluates the statements in order until one yields a ReturnValue. The copy
 * constructor gives the copy its own lists but shares the closure, so adding to one function's
 * lists does not change the other's.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class UserFunction extends CallableValue {
   public final ArrayList paramNames;
   public final ScriptRuntime closure;
   public final ArrayList body;

   public UserFunction(UserFunction other) {
      super(other.name);
      this.paramNames = new ArrayList(other.paramNames.size());
      this.paramNames.addAll(other.paramNames);
      this.body = new ArrayList(other.body.size());
      this.body.addAll(other.body);
      this.closure = other.closure;
   }

   public UserFunction(String name, ArrayList params, List statements, ScriptRuntime closure) {
      super(name);
      this.paramNames = new ArrayList();
      this.closure = closure;
      if (!params.isEmpty()) {
         Iterator iterator = params.iterator();

         while(iterator.hasNext()) {
            // Each parameter entry must be a ScriptValue, which is converted with asString; any
            // other element throws ClassCastException.
            this.paramNames.add(((ScriptValue)iterator.next()).asString());
         }
      }

      this.body = new ArrayList(statements);
   }

   @Override
   public final ScriptValue call(ScriptRuntime runtime, List args) {
      ScriptRuntime scope = this.closure.createChild();

      int i;
      for(i = 0; i < this.paramNames.size(); ++i) {
         // Arguments are evaluated in the caller's runtime but bound in the new scope. For
         // example, params (a, b) with one argument bind a to that argument's evaluated value and
         // b to ScriptValue.DEFAULT. Extra arguments are ignored and never evaluated.
         if (i < args.size()) {
            String paramName = (String)this.paramNames.get(i);
            ScriptValue arg = (ScriptValue)args.get(i);
            Dispatcher dispatcher = (Dispatcher)runtime.dispatcher;
            scope.define(paramName, dispatcher.evaluate(runtime, arg));
         } else {
            String paramName = (String)this.paramNames.get(i);
            ScriptValue defaultValue = ScriptValue.DEFAULT;
            scope.define(paramName, defaultValue);
         }
      }

      Iterator iterator = this.body.iterator();

      while(iterator.hasNext()) {
         ScriptValue statement = (ScriptValue)iterator.next();
         Dispatcher dispatcher = (Dispatcher)scope.dispatcher;
         ScriptValue result = dispatcher.evaluate(scope, statement);
         // A ReevaluateMarker makes the statement run once more; a marker from that second run is
         // not retried.
         if (result instanceof ReevaluateMarker) {
            result = dispatcher.evaluate(scope, statement);
         }

         if (result instanceof ReturnValue) {
            return ((ReturnValue)result).value;
         }
      }

      // Running off the end of the body returns ScriptValue.DEFAULT, the same value that missing
      // arguments receive.
      return ScriptValue.DEFAULT;
   }

   @Override
   public final ScriptValue copy() {
      return new UserFunction(this);
   }
}
