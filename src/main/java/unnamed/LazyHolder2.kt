package unnamed

/** A value made on first use (the lazy holder the Kotlin runtime gives). */
typealias LazyHolder2<T> = Lazy<T>
