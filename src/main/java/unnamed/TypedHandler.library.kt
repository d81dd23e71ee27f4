// The library arms of TypedHandler that the app does not reach, moved out VERBATIM: they need names that no
// served jar holds (R8-obfuscated ones such as kotlin.collections.d, coil.intercept.b, coil.b, coil.disk.a,
// androidx.activity.result.a, androidx.recyclerview.widget.j, androidx.fragment.app.v, kotlinx.coroutines.b,
// kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.a and ExtendedFloatingActionButton's K/L, and
// library internals renamed by hand with no public counterpart: coil's memory and disk cache and request service
// (CachedImage, TwoLevelMemoryCache, DiskEditor, LoadRequest, RequestChecker, ...), kotlin-reflect's class finder
// and annotation visitor (JavaPackageFragment, CollectingArrayVisitor, ClassIdentifier, ...), the Firebase
// sessions transport (TransportFactoryImpl, EventTransformer, ...), RecyclerView's bounds check, the extended FAB's
// size, the coroutine executor dispatcher and Realm's notifier sink). Nothing constructs the kinds they serve
// (7, 11, 13 and the interfaces below). Never compiled (the build skips *.library.*).
package unnamed

// TypedHandler's class header as it stood, with the interfaces these arms implement:
class TypedHandler : ValueFunction, DispatcherProvider, BoundsCallback, ButtonSize, Callback<Any>, ItemClickListener,
    StatusListener, AnnotationArgumentVisitor, NotificationCallback, Task, SearchView.OnQueryTextListener, PackageSource,
    StringCallback, BindingRoot {
    /**
     * Kind 7 holds a package fragment as obj; toString prints that fragment followed by the keys
     * of its knownParts map.
     */
    constructor(packageFragment: JavaPackageFragment) {
        this.kind = 7
        this.obj = packageFragment
    }

    /**
     * Kind 11 holds the image loader as obj.
     */
    constructor(imageLoader: coil.ImageLoader, requestChecker: RequestChecker) {
        this.kind = 11
        this.obj = imageLoader
    }

    /**
     * Kind 13 keeps, as obj, a map built from the request parameters' paramMap.
     */
    constructor(parameters: RequestParameters) {
        this.kind = 13
        this.obj = kotlin.collections.d.E0(parameters.paramMap)
    }
    companion object {
        @JvmStatic
        fun createMemoryResult(
            chain: coil.intercept.b?,
            request: LoadRequest,
            key: MemoryCache.Key,
            value: CachedImage
        ): ImageSuccessResult {
            // The result for an image served from memory wraps the cached bitmap in a
            // BitmapDrawable made with the request's resources, and its source is always
            // MEMORY_CACHE.
            val bitmap = value.bitmap
            val resources = request.context.resources
            val drawable = BitmapDrawable(resources, bitmap)
            val source = DataSource.MEMORY_CACHE
            val extras = value.extras
            // Both extras are optional: a missing or non-String disk cache key becomes null, and a
            // missing or non-Boolean sampled flag becomes false.
            val diskCacheKey = extras["coil#disk_cache_key"] as? String
            val sampled = extras["coil#is_sampled"] as? Boolean
            val isSampled = sampled ?: false
            // With no chain this flag is false.
            val isPlaceholderCached = chain != null && chain.g
            return ImageSuccessResult(drawable, request, source, key, diskCacheKey, isSampled, isPlaceholderCached)
        }
    }

    override fun apply(input: Any?): Any? {
        return obj as androidx.activity.result.a
    }

    override fun getParentEnd(): Int {
        // The parent's end edge is the layout manager's n less r(); getParentStart gives the
        // matching start edge.
        val layoutManager = obj as androidx.recyclerview.widget.j
        return layoutManager.n - layoutManager.r()
    }

    /**
     * The item is selected with -1 given in place of its position, and false is returned.
     */
    override fun onItemClick(adapter: ItemAdapter?, item: ListItem, position: Int): Boolean {
        (obj as ItemSelectionHandler).select(item, -1)
        return false
    }

    override fun close() {
        (obj as ExecutorDispatcher).close()
    }

    /**
     * The held executor dispatcher is handed out as the coroutine dispatcher, and close above
     * shuts that same object.
     */
    override fun dispatcher(): kotlinx.coroutines.b {
        return obj as ExecutorDispatcher
    }

    fun getDiskSnapshot(): DiskSnapshot? {
        val editor = obj as DiskEditor
        val diskCache = editor.diskCache as coil.disk.a
        // The commit and the snapshot lookup both run while holding the disk cache's monitor, so
        // code that locks the same cache cannot run between them; a missing entry gives null
        // rather than a wrapped snapshot.
        val snapshot: EntrySnapshot? = synchronized(diskCache) {
            editor.complete(true)
            diskCache.e((editor.entryEditor as EntryEditor).key)
        }
        return if (snapshot != null) DiskSnapshot(snapshot) else null
    }

    override fun getEndPadding(): Int {
        return (obj as ExtendedFloatingActionButton).L
    }

    override fun getChildAt(index: Int): View? {
        return (obj as androidx.recyclerview.widget.j).h(index)
    }

    override fun getHeight(): Int {
        return (obj as ExtendedFloatingActionButton).measuredHeight
    }

    override fun getWidth(): Int {
        val button = obj as ExtendedFloatingActionButton
        // The width adds back the start and end paddings that getStartPadding and getEndPadding
        // return; for example, a measured width of 200, a collapsed padding of 16, K 12 and L 20
        // give 200 - 32 + 12 + 20 = 200.
        return button.measuredWidth - button.collapsedPadding * 2 + button.K + button.L
    }

    override fun getChildStart(view: View): Int {
        // Child edges include the margins: the start subtracts leftMargin and getChildEnd adds
        // rightMargin, so a view placed at 10 with a left margin of 4 starts at 6.
        val layoutParams: ViewGroup.MarginLayoutParams = view.layoutParams as ItemLayoutParams
        return androidx.recyclerview.widget.j.m(view) - layoutParams.leftMargin
    }

    override fun visitEnd() {
    }

    override fun visitClassLiteral(name: Name?, value: ClassLiteralValue) {
    }

    override fun visitArray(name: Name?): AnnotationArrayArgumentVisitor? {
        // Only an array argument named "b" is collected, into a CollectingArrayVisitor of kind 2;
        // the other visit callbacks ignore what they are given.
        if ("b" == name?.asString()) {
            return CollectingArrayVisitor(this, 2)
        }
        return null
    }

    override fun getStartPadding(): Int {
        return (obj as ExtendedFloatingActionButton).K
    }

    override fun visitEnum(name: Name?, enumClassId: ClassId, enumEntryName: Name) {
    }

    fun loadClass(classId: ClassIdentifier, jvmMetadataVersion: MetadataVersion): SharedHandler? {
        // Nested class names swap dots for '$', so Outer.Inner in package a.b is loaded as
        // "a.b.Outer$Inner", and in the root package as just "Outer$Inner".
        val relativeName = classId.relativeClassName.asString().replace('.', '$')
        val packageName = classId.packageFqName
        val javaFqName = if (!packageName.isRoot()) "$packageName.$relativeName" else relativeName
        // obj is the class loader; a class that is not found, or one for which
        // ReflectClasses.create returns null, gives null instead of a SharedHandler of kind 5.
        val loadedClass = ClassLoading.tryLoadClass(javaFqName, obj as ClassLoader)
        if (loadedClass != null) {
            val reflectClass = ReflectClasses.create(loadedClass)
            if (reflectClass != null) {
                return SharedHandler(reflectClass, 5)
            }
        }
        return null
    }

    override fun perform() {
        (obj as androidx.fragment.app.v).a()
    }

    override fun onChange(pointer: Long) {
        // The incoming pointer is cloned, and the sink receives the clone wrapped with the flag
        // true, not the original pointer.
        val realmClone = realmcJNI.realm_clone(pointer)
        (obj as RealmChangeSink).send(LongPointerWrapper(realmClone, true))
    }

    override fun visit(name: Name?, value: Any?) {
    }

    override fun getParentStart(): Int {
        return (obj as androidx.recyclerview.widget.j).q()
    }

    override fun getChildEnd(view: View): Int {
        val layoutParams: ViewGroup.MarginLayoutParams = view.layoutParams as ItemLayoutParams
        return androidx.recyclerview.widget.j.n(view) + layoutParams.rightMargin
    }

    override fun getLayoutParams(): ViewGroup.LayoutParams {
        // Both -2 values are ViewGroup.LayoutParams.WRAP_CONTENT.
        return ViewGroup.LayoutParams(-2, -2)
    }

    fun readFromMemoryCache(request: LoadRequest, key: MemoryCache.Key, size: TargetSize, scale: Scale): CachedImage? {
        // A cached image is returned only when the request allows memory reads, an entry exists
        // and the entry fits the requested size; every other case gives null.
        if (!request.memoryCachePolicy.readEnabled()) {
            return null
        }
        val memoryCache = (obj as coil.b).b_2.value as TwoLevelMemoryCache?
        var cached: CachedImage?
        if (memoryCache != null) {
            // The strong cache is checked first, and the weak cache only on a miss.
            cached = memoryCache.strongCache.get(key)
            if (cached == null) {
                cached = memoryCache.weakCache.get(key)
            }
        } else {
            cached = null
        }
        if (cached != null) {
            val bitmap = cached.bitmap
            val config = bitmap.config
            val isValid: Boolean
            // A bitmap with a null config is checked as if it were ARGB_8888.
            if (RequestChecker.isConfigAllowed(request, config ?: Bitmap.Config.ARGB_8888)) {
                val sampled = cached.extras["coil#is_sampled"] as? Boolean
                val isSampled = sampled ?: false
                if (size == TargetSize.ORIGINAL) {
                    // For the original size, only an image that was not sampled is acceptable.
                    isValid = !isSampled
                } else {
                    val transformationSize = key.extras["coil#transformation_size"]
                    if (transformationSize != null) {
                        // When the key records a transformation size, that text must equal
                        // size.toString() exactly, and the bitmap's dimensions are not consulted.
                        isValid = transformationSize == size.toString()
                    } else {
                        val width = bitmap.width
                        val height = bitmap.height
                        val widthDimension = size.width
                        // A dimension that is not in pixels becomes Int.MAX_VALUE, which the exact
                        // branch treats as unbounded.
                        val targetWidth = if (widthDimension is PixelDimension) widthDimension.px else Int.MAX_VALUE
                        val heightDimension = size.height
                        val targetHeight = if (heightDimension is PixelDimension) heightDimension.px else Int.MAX_VALUE
                        val multiplier = DecodeMath.sizeMultiplier(width, height, targetWidth, targetHeight, scale)
                        val allowInexact = SizeRules.allowInexactSize(request)
                        var matches = false
                        if (allowInexact) {
                            // With inexact sizes allowed, the multiplier is capped at 1.0 and one
                            // side within a pixel is enough: for a 100x50 bitmap, an 80x40 target
                            // and a multiplier of 0.8, |80 - 100 * 0.8| = 0, so it matches.
                            val clamped = if (multiplier > 1.0) 1.0 else multiplier
                            if (Math.abs(targetWidth - width * clamped) <= 1.0
                                || Math.abs(targetHeight - clamped * height) <= 1.0) {
                                matches = true
                            }
                        } else if ((targetWidth == Int.MIN_VALUE || targetWidth == Int.MAX_VALUE
                                    || Math.abs(targetWidth - width) <= 1)
                            && (targetHeight == Int.MIN_VALUE || targetHeight == Int.MAX_VALUE
                                    || Math.abs(targetHeight - height) <= 1)) {
                            matches = true
                        }
                        isValid = if (matches) {
                            true
                        } else {
                            // Without a match, the image is still valid when the multiplier is
                            // exactly 1.0 or inexact sizes are allowed, unless it would be scaled
                            // up (multiplier above 1.0) while sampled.
                            !(multiplier != 1.0 && !allowInexact || multiplier > 1.0 && isSampled)
                        }
                    }
                }
            } else {
                isValid = false
            }
            if (isValid) {
                return cached
            }
        }
        return null
    }

    override fun toString(): String {
        when (kind) {
            7 -> {
                val packageFragment = obj as JavaPackageFragment
                return packageFragment.toString() + ": " + (packageFragment.knownParts as Map<*, *>).keys
            }
            else -> return super.toString()
        }
    }

    fun sendSessionEvent(event: SessionEvent) {
        // The transport factory is fetched from the lazy provider on each call; the event goes out
        // as JSON on the "FIREBASE_APPQUALITY_SESSION" transport with default priority.
        val factory = (obj as LazyProvider).get() as TransportFactory
        val encoding = Encoding("json")
        val transformer = EventTransformer(this, 13)
        (factory as TransportFactoryImpl).getTransport("FIREBASE_APPQUALITY_SESSION", encoding, transformer)
            .schedule(TransportEvent(event, Priority.DEFAULT, null), NoOpCallback(11))
    }

    fun buildMemoryCacheKey(request: LoadRequest, data: Any, options: LoadOptions, listener: LoadListener): MemoryCache.Key? {
        // Keyers are tried in order, and the first one whose registered class accepts the data and
        // yields a non-null key wins.
        val keyers = (obj as coil.b).e_2.c
        val count = keyers.size
        var index = 0
        var cacheKey: String? = null
        while (index < count) {
            val pair = keyers[index] as Pair<*, *>
            val keyer = pair.first as CacheKeyer
            if ((pair.second as Class<*>).isAssignableFrom(data.javaClass)) {
                when (keyer.kind) {
                    0 -> {
                        val file = data as File
                        // A file's key joins its path and last-modified time, so a rewritten file
                        // gets a new key.
                        cacheKey = file.path + ":" + file.lastModified()
                    }
                    else -> {
                        val uri = data as Uri
                        if (uri.scheme == "android.resource") {
                            val uriText = uri.toString()
                            val configuration = options.context.resources.configuration
                            // android.resource URIs get the night bits of uiMode appended, for
                            // example "-32" in night mode (UI_MODE_NIGHT_YES is 0x20), so day and
                            // night resources are cached apart.
                            cacheKey = uriText + "-" + (configuration.uiMode and 0x30)
                        } else {
                            cacheKey = uri.toString()
                        }
                    }
                }
                if (cacheKey != null) {
                    break
                }
            }
            index++
        }
        // When no keyer matches the data, no memory cache key is made.
        if (cacheKey == null) {
            return null
        }
        val parameterMap = request.parameters.paramMap
        val extras: Map<String, String>
        // With no request parameters, the key carries empty extras.
        if (parameterMap.isEmpty()) {
            extras = emptyMap()
        } else {
            extras = LinkedHashMap()
            val iterator = parameterMap.entries.iterator()
            if (iterator.hasNext()) {
                // No parameter value can be used as a cache-key extra.
                iterator.next().value!!
                throw ClassCastException()
            }
        }
        if (extras.isEmpty()) {
            return MemoryCache.Key(cacheKey, emptyMap())
        }
        val extrasCopy = kotlin.collections.d.E0(extras)
        return MemoryCache.Key(cacheKey, extrasCopy)
    }

    override fun visitAnnotation(name: Name?, classId: ClassId): AnnotationArgumentVisitor? {
        return null
    }

    fun resolveDescriptor(javaClass: kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.a): ClassDescriptor? {
        // A member class is resolved through its outer class's descriptor, recursively, and a
        // top-level class through its package fragment.
        val fqName = javaClass.d()
        val declaringClass = javaClass.a_2.declaringClass
        val outerClass = if (declaringClass != null) {
            kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.a(declaringClass)
        } else {
            null
        }
        // A nested class is found in the inner-classes scope of its resolved outer class; if the
        // outer class cannot be resolved, the result is null.
        if (outerClass != null) {
            val outerDescriptor = resolveDescriptor(outerClass)
            val scope = outerDescriptor?.innerClassesScope()
            val classifier = scope?.findClassifier(javaClass.f(), NoLookupLocation.FROM_JAVA_LOADER)
            return classifier as? ClassDescriptor
        }
        if (fqName == null) {
            return null
        }
        // A top-level class is looked up in the first package fragment for its name's parent
        // package; without a qualified name or such a fragment, the result is null.
        val parentName = fqName.parent()
        val packageFragment = kotlin.collections.c.y0(
            FragmentLists.of((obj as FragmentProvider).getPackageFragments(parentName))
        ) as JavaPackageFragment?
        if (packageFragment != null) {
            val javaScope = packageFragment.packageScope.javaScope
            return javaScope.findClassifier(javaClass.f(), javaClass)
        }
        return null
    }
}
