package reflection

/** A reference to a type argument. */
interface TypeRef
