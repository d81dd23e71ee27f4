/*
 * Delegates allValueArguments to a LazyValue built from the module storage manager and a
 * ComputeAllValueArguments task.
 */
package unnamed

class LazyAnnotationDescriptor2(annotation: JavaAnnotation, c: FabBinding) : JavaAnnotationDescriptor(c, annotation, AnnotationFqNames.descriptorName) {
   val argumentsValue: LazyValue<Map<*, *>> = LazyValue(
      (c.components as ModuleData).storageManager,
      ComputeAllValueArguments(this, 15)
   )

   override val allValueArguments: Map<*, *> by argumentsValue
}
