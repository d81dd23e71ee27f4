package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor

/** Maps a built-in class to its Java counterpart, or null when it has none. */
interface JavaAnalogueMapper {
    fun javaAnalogue(classDescriptor: ClassDescriptor): ClassDescriptor?
}
