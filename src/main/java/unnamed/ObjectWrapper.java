package unnamed;

public abstract class ObjectWrapper extends ConstantValue {
   /**
    * The wrapped value is passed unchanged to ConstantValue.
    */
   public ObjectWrapper(Object value) {
      super(value);
   }
}
