package serialinternal

object ModeFlags {
    /** Whether the serializer caches take their compact form. */
    @JvmField val isCompact = false
}

/** A type reference that resolves lazily. */
abstract class TypeRefImpl {
    abstract fun resolve(): Any?
}
