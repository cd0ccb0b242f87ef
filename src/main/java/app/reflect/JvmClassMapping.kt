/*
 * Gives a KClass's Java class, with primitive classes swapped for their boxed wrapper classes, so
 * the class named int comes back as java.lang.Integer; any non-primitive class is returned
 * unchanged.
 */
package app.reflect

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass

@Suppress("USELESS_CAST")
val <T: Any> KClass<T>.javaClass: Class<T>
    get() {
        val jClass = (this as ClassBasedDeclarationContainer).jClass
                as? Class<T>
        if (!jClass!!.isPrimitive) {
            return jClass
        } else {
            // Matches on the primitive's Java name; a primitive name with no branch falls through
            // and is returned as is.
            when (jClass.name) {
                "boolean" -> return Boolean::class.javaObjectType as Class<T>
                "char" -> return Char::class.javaObjectType as Class<T>
                "byte" -> return Byte::class.javaObjectType as Class<T>
                "short" -> return Short::class.javaObjectType as Class<T>
                "int" -> return Int::class.javaObjectType as Class<T>
                "float" -> return Float::class.javaObjectType as Class<T>
                "long" -> return Long::class.javaObjectType as Class<T>
                "double" -> return Double::class.javaObjectType as Class<T>
                "void" -> return Void::class.javaObjectType as Class<T>
            }
        }
        return jClass
    }
