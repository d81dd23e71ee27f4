package unnamed

import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass.AnnotationArgumentVisitor
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass.AnnotationArrayArgumentVisitor
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.constants.ClassLiteralValue

/**
 * Collects the strings of a metadata array argument and, at its end, stores them on the
 * MetadataHeaderReader in [owner]'s target: mode 1 as its strings table, mode 0 as its data.
 */
class MetadataArrayVisitor(private val owner: MultiTypeHandler, private val mode: Int) : AnnotationArrayArgumentVisitor {
    private val values = ArrayList<String>()

    override fun visit(value: Any?) {
        if (value is String) values.add(value)
    }

    override fun visitEnum(enumClassId: ClassId, enumEntryName: Name) {}

    override fun visitClassLiteral(classLiteral: ClassLiteralValue) {}

    override fun visitAnnotation(classId: ClassId): AnnotationArgumentVisitor? = null

    override fun visitEnd() {
        val reader = owner.target as MetadataHeaderReader
        if (mode == 1) reader.strings = values.toTypedArray() else reader.data = values.toTypedArray()
    }
}
