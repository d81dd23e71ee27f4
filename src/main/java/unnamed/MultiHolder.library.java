// Holds the library arms of MultiHolder (unnamed/MultiHolder.java) that the app does not reach, moved here
// verbatim, with the interfaces they implement (AnnotationArgumentVisitor, AnnotationArrayArgumentVisitor,
// EventReceiver, EventLogger, CompletionCallback, ListOperator). The app reaches only the view-binding
// roles (the two slot constructors, bindCheckboxRow, bindCheckboxRowNoArrow, inflateServerItem). These
// arms need names that no served jar holds: kotlin-reflect's annotation loading and class lookup by hand
// names (CacheStorage, ModuleInfo, AnnotationLoader, PendingReferenceHolder, ClassNameMap, MemberSignature,
// ClassRef, ClassRequest, StoredValue, SwitchSupplier), Realm's list operator internals (ObjectMediator,
// RealmHandle, ValueConverter, NativeLoader, CollectionSupport), androidx.core's notification compat
// builder (NotificationSpec, NotificationAction and the per-version helpers, the obfuscated IconCompat.a),
// emoji2's metadata trie (MetadataReader, GlyphEntry, TrieNode), appcompat's action mode wrapper
// (CompatActionMode, ActionModeAdapter, CompatMenu), material's snackbar manager (CallbackRecord,
// CallbackTarget, TransientBar), Play measurement's analytics (AnalyticsLogger, CrashLogger), Firebase's
// component graph (InstancePool, SimpleMap), libphonenumber's metadata loading (MetadataSource,
// MetadataParser, MetadataRepository) and RecyclerView's obfuscated classes (e, v).
// Never compiled: the build skips *.library.* files.

package unnamed;

import android.app.Notification;
import android.content.Context;
import android.graphics.Typeface;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.drawable.IconCompat;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;
import com.hbb20.R;
import io.michaelrocks.libphonenumber.android.Phonemetadata;
import io.realm.kotlin.UpdatePolicy;
import io.realm.kotlin.internal.interop.LongPointerWrapper;
import io.realm.kotlin.internal.interop.NativePointer;
import io.realm.kotlin.internal.interop.realm_value_t;
import io.realm.kotlin.internal.interop.realmcJNI;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass.AnnotationArgumentVisitor;
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass.AnnotationArrayArgumentVisitor;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.BinaryVersion;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassData;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassDataFinder;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.NameResolverUtilKt;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedClassDescriptor;
import kotlin.reflect.jvm.internal.impl.storage.StorageManager;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.resolve.constants.ClassLiteralValue;
import androidx.viewbinding.ViewBindings;

// The class header as it stood, with the interfaces of these arms:
public final class MultiHolder implements AnnotationArgumentVisitor, AnnotationArrayArgumentVisitor, EventReceiver, EventLogger, CompletionCallback, ListOperator, ClassDataFinder {
    /**
     * Sets up the mode-23 holder: the storage and module are kept, and the storage makes two
     * functions over HolderFunction (kinds 0 and 1) that are held in third and fourth.
     * getClassDescriptor sends each lookup through the one in fourth.
     */
    public MultiHolder(CacheStorage storage, ModuleInfo module) {

        this.mode = 23;
        this.first = storage;
        this.second = module;
        this.third = storage.createFunction(new HolderFunction(this, 0));
        this.fourth = storage.createFunction(new HolderFunction(this, 1));
    }

    /**
     * Sets up the holders that take only a mode number. Mode 12 leaves every slot at its default,
     * mode 15 gets the parts of a dependency graph, and mode 28 gets a lock object and a
     * main-thread handler. Any other mode leaves three slots null and gets an empty deque.
     */
    public MultiHolder(int mode) {
        this.mode = mode;
        switch (mode) {
            case 12:
                return;
            case 15:
                // For mode 15, the SimpleMap in second is the graph that visitDependency walks,
                // where each node maps to a list of the nodes it depends on.
                InstancePool pool = new InstancePool(10);
                this.first = pool;
                this.second = new SimpleMap();
                this.third = new ArrayList<>();
                this.fourth = new HashSet<>();
                return;
            case 28:
                this.first = new Object();
                // For mode 28, first is the lock that cancelCallback and resumeCallback
                // synchronize on. The handler runs its messages on the main looper through
                // MainHandlerCallback.
                this.second = new Handler(Looper.getMainLooper(), new MainHandlerCallback(this, 0));
                return;
            default:
                // The slots are set to null explicitly here, so a holder built with mode 0 (as
                // getInstance builds it) has only its deque in fourth.
                this.first = null;
                this.second = null;
                this.third = null;
                this.fourth = new ArrayDeque<>();
                return;
        }
    }

    /**
     * Mode 29 wraps an ActionMode.Callback. Third caches one ActionModeAdapter per
     * CompatActionMode, and fourth caches one Menu wrapper per CompatMenu, so repeated callbacks
     * for the same mode or menu reuse the same wrapper objects.
     */
    public MultiHolder(Context context, ActionMode.Callback callback) {
        this.mode = 29;
        this.second = context;
        this.first = callback;
        this.third = new ArrayList<>();
        this.fourth = new SimpleMap();
    }

    /**
     * Mode 25 is a native list view. get, setAt, insertAt and indexOf pass values through the
     * converter in third and reach the list through the pointer in fourth. The realm handle in
     * second is returned by getRealmReference.
     */
    public MultiHolder(ObjectMediator realmObjectMediator, RealmHandle realmHandle, ValueConverter realmListExt, LongPointerWrapper lpw) {
        this.mode = 25;
        this.first = realmObjectMediator;

        this.second = realmHandle;
        this.third = realmListExt;
        this.fourth = lpw;

    }

    /**
     * Mode 14 indexes a deserialized enum class by entry name. It also builds a memoized lookup
     * function that can return null values, plus a stored value, both made by the class's own
     * storage manager so they follow its caching rules.
     */
    public MultiHolder(DeserializedClassDescriptor descriptor) {
        this.mode = 14;
        this.fourth = descriptor;
        List enumEntries = descriptor.getClassProto().getEnumEntryList();
        Iterable entries = (Iterable) enumEntries;
        // The capacity is derived from the entry count and then raised to at least 16, so an enum
        // with a handful of entries still gets a 16-slot map.
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(entries, 10));
        Map linkedHashMap = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);

        // Each entry proto stores its name as an index into the class's name table, which is
        // resolved to a Name here. The LinkedHashMap keeps declaration order, and a later entry
        // with the same name would replace an earlier one.
        for (Object element : entries) {
            ProtoBuf.EnumEntry entry = (ProtoBuf.EnumEntry) element;
            NameResolver nameLookup = descriptor.getC().getNameResolver();
            int number = entry.getName();
            linkedHashMap.put(NameResolverUtilKt.getName(nameLookup, number), element);
        }

        this.first = linkedHashMap;
        // SwitchFunction kind 3 receives both this holder and the descriptor, so the memoized
        // function can look entries up in the name map set just above; first must be assigned
        // before this line.
        this.second = ((DeserializedClassDescriptor) (this.fourth)).getC().getStorageManager().createMemoizedFunctionWithNullableValues
                (new SwitchFunction(3, this,
                        descriptor));
        StorageManager storageManager = ((DeserializedClassDescriptor) (this.fourth)).getC().getStorageManager();
        this.third = new StoredValue(storageManager, new SwitchSupplier(this, 7));
    }

    /**
     * Mode 1 collects the annotations of one member. Third and fourth both hold the class's map,
     * first holds the member signature, and the list in second is filled during visiting and
     * stored under that signature by visitEnd.
     */
    public MultiHolder(ClassNameMap classNameMap, MemberSignature signature) {
        this.mode = 1;
        this.fourth = classNameMap;
        this.mode = 1;
        this.third = classNameMap;
        this.first = signature;
        this.second = new ArrayList<>();
    }

    /**
     * Mode 8 forwards argument visits to the nested annotation visitor held in first (the same
     * object as second). When visitEnd runs, the result built from elements is appended to the
     * parent holder's first list.
     */
    public MultiHolder(PendingReferenceHolder visitor, MultiHolder parent, ArrayList elements) {
        this.mode = 8;
        this.second = visitor;
        this.third = parent;
        this.fourth = elements;
        this.first = visitor;
    }

    /**
     * Mode 9 collects the elements of one array-valued annotation argument into first. At visitEnd
     * they become a single argument named by third on the visitor in fourth.
     */
    public MultiHolder(AnnotationLoader loader, Name name, PendingReferenceHolder visitor) {
        this.mode = 9;
        this.first = new ArrayList<>();
        this.second = loader;
        this.third = name;
        this.fourth = visitor;
    }

    /**
     * Mode 10 waits for an analytics callback. Third is the lock that serializes restoreState
     * calls, and second is the unit for the fixed wait timeout.
     */
    public MultiHolder(AnalyticsLogger logger, TimeUnit timeUnit) {
        this.mode = 10;
        this.first = logger;
        this.second = timeUnit;
        this.third = new Object();
    }

    /**
     * Mode 11 loads phone metadata files at most once each. The concurrent map in fourth records
     * the names of files already read into the repository in third.
     */
    public MultiHolder(MetadataSource source, MetadataParser parser, MetadataRepository repository) {
        this.mode = 11;
        this.first = source;
        this.second = parser;
        this.third = repository;
        this.fourth = new ConcurrentHashMap<>();
    }

    /**
     * Mode 24 copies a NotificationSpec into a platform Notification.Builder held in second.
     * Fourth is a separate extras bundle, and buildNotification finishes the job. All of the
     * building happens in this constructor, so the spec must be complete before the holder is
     * created.
     */
    public MultiHolder(NotificationSpec spec) {
        this.mode = 24;
        new ArrayList<>();
        this.fourth = new Bundle();

        this.third = spec;
        Context context = spec.context;
        this.first = context;
        // The builder is created with the spec's channel id. Later, a non-empty channel id clears
        // the builder's own sound, lights and vibration settings.
        Notification.Builder builder = NotificationOreoHelper.createBuilder(context, spec.channelId);
        this.second = builder;
            Notification notif = spec.notification;
            // The notification's flag bits are turned into builder calls one by one: ongoing,
            // alert once, auto cancel, and the full-screen flag passed along with a null intent.
            builder.setWhen(notif.when).setSmallIcon(notif.icon, notif.iconLevel).setContent(notif.contentView).setTicker(notif.tickerText, null).setVibrate(notif.vibrate).setLights(notif.ledARGB, notif.ledOnMS, notif.ledOffMS).setOngoing((notif.flags & 2) != 0).setOnlyAlertOnce((notif.flags & 8) != 0).setAutoCancel((notif.flags & 16) != 0).setDefaults(notif.defaults).setContentTitle(((NotificationSpec) this.third).contentTitle).setContentText(((NotificationSpec) this.third).contentText).setContentInfo(null).setContentIntent(((NotificationSpec) this.third).contentIntent).setDeleteIntent(notif.deleteIntent).setFullScreenIntent(null, (notif.flags & 128) != 0).setNumber(((NotificationSpec) this.third).number).setProgress(((NotificationSpec) this.third).progressMax, ((NotificationSpec) this.third).progress, ((NotificationSpec) this.third).progressIndeterminate);
        IconCompat largeIcon = ((NotificationSpec) this.third).largeIcon;
        NotificationIconHelper.setLargeIcon(builder, largeIcon == null ? null : IconConverter.toIcon(largeIcon, context));
        builder.setSubText(null).setUsesChronometer(false).setPriority(((NotificationSpec) this.third).priority);
        Iterator it = ((NotificationSpec) this.third).actions.iterator();
        while (it.hasNext()) {
            NotificationAction action = (NotificationAction) it.next();
            // Resolve the icon lazily from its resource id.
            if (action.icon == null) {
                int iconResId = action.iconResId;
                if (iconResId != 0) {
                    action.icon = IconCompat.a(iconResId);
                }
            }
            IconCompat icon = action.icon;
            Notification.Action.Builder actionBuilder = NotificationIconHelper.createActionBuilder(icon == null ? null : IconConverter.toIcon(icon, null), action.title, action.actionIntent);
            Bundle bundle = action.extras;
            // Copying the extras keeps the keys written below out of the action's own bundle.
            Bundle bundle2 = bundle != null ? new Bundle(bundle) : new Bundle();
            boolean allowGeneratedReplies = action.allowGeneratedReplies;
            bundle2.putBoolean("android.support.allowGeneratedReplies", allowGeneratedReplies);
            int i = Build.VERSION.SDK_INT;
            NotificationNougatHelper.setAllowGeneratedReplies(actionBuilder, allowGeneratedReplies);
            bundle2.putInt("android.support.action.semanticAction", 0);
            // Semantic action, contextual and authentication-required are set only on API 28, 29
            // and 31 and up, because older builders lack those setters. The extras carry the
            // semantic action on every version.
            if (i >= 28) {
                NotificationPieHelper.setSemanticAction(actionBuilder, 0);
            }
            if (i >= 29) {
                NotificationQHelper.setContextual(actionBuilder, false);
            }
            if (i >= 31) {
                NotificationSHelper.setAuthenticationRequired(actionBuilder, false);
            }
            bundle2.putBoolean("android.support.action.showsUserInterface", action.showsUserInterface);
            NotificationBaseHelper.addExtras(actionBuilder, bundle2);
            NotificationBaseHelper.addAction((Notification.Builder) this.second, NotificationBaseHelper.buildAction(actionBuilder));
        }
        // The spec's extras are merged into the separate bundle in fourth before the car-extension
        // bundle is added to it below.
        Bundle bundle3 = ((NotificationSpec) this.third).extras;
        if (bundle3 != null) {
            ((Bundle) this.fourth).putAll(bundle3);
        }
        int sdkInt = Build.VERSION.SDK_INT;
        ((Notification.Builder) this.second).setShowWhen(((NotificationSpec) this.third).showWhen);
        NotificationBaseHelper.setLocalOnly((Notification.Builder) this.second, ((NotificationSpec) this.third).localOnly);
        NotificationBaseHelper.setGroup((Notification.Builder) this.second, null);
        NotificationBaseHelper.setSortKey((Notification.Builder) this.second, null);
        NotificationBaseHelper.setGroupSummary((Notification.Builder) this.second, false);
        NotificationLollipopHelper.setCategory((Notification.Builder) this.second, null);
        NotificationLollipopHelper.setColor((Notification.Builder) this.second, ((NotificationSpec) this.third).color);
        NotificationLollipopHelper.setVisibility((Notification.Builder) this.second, ((NotificationSpec) this.third).visibility);
        NotificationLollipopHelper.setPublicVersion((Notification.Builder) this.second, null);
        NotificationLollipopHelper.setSound((Notification.Builder) this.second, notif.sound, notif.audioAttributes);
        // Below API 28, names taken from persons are merged in front of the people list. From API
        // 28 on, people are passed unchanged.
        ArrayList people = ((NotificationSpec) this.third).people;
        ArrayList persons = ((NotificationSpec) this.third).persons;
        ArrayList personNames = null;
        if (sdkInt < 28) {
            if (persons != null) {
                ArrayList converted = new ArrayList<>(persons.size());
                Iterator it2 = persons.iterator();
                if (it2.hasNext()) {
                    it2.next().getClass();
                    throw new ClassCastException();
                }
                personNames = converted;
            }
            if (personNames != null) {
                if (people == null) {
                    people = personNames;
                } else {
                    int size = personNames.size() + people.size();
                    SimpleArraySet merged = new SimpleArraySet(size);
                    merged.addAll(personNames);
                    merged.addAll(people);
                    people = new ArrayList<>(merged);
                }
            }
        }
        // Each remaining name is added to the builder as a person in list order. An empty or null
        // list adds nobody.
        if (people != null && !people.isEmpty()) {
            Iterator it3 = people.iterator();
            while (it3.hasNext()) {
                NotificationLollipopHelper.addPerson((Notification.Builder) this.second, (String) it3.next());
            }
        }
        // Invisible actions do not appear on the notification itself. They are written into the
        // spec's "android.car.EXTENSIONS" bundle, which is created in the extras when missing.
        ArrayList invisibleActions = ((NotificationSpec) this.third).invisibleActions;
        if (invisibleActions.size() > 0) {
            if (((NotificationSpec) this.third).extras == null) {
                ((NotificationSpec) this.third).extras = new Bundle();
            }
            Bundle bundle4 = ((NotificationSpec) this.third).extras.getBundle("android.car.EXTENSIONS");
            if (bundle4 == null) {
                bundle4 = new Bundle();
            }
            // bundle5 is a copy of the extensions taken before invisible_actions is added. Both
            // bundle5 and the original then receive the same invisible_actions bundle, one stored
            // in the spec's extras and one in this holder's bundle.
            Bundle bundle5 = new Bundle(bundle4);
            Bundle bundle6 = new Bundle();
            // Each action is stored under its index as a string key, so three actions give keys
            // "0", "1" and "2". The icon is stored as the int from IconCompat's b(), or 0 when
            // there is no icon.
            for (int index = 0; index < invisibleActions.size(); index++) {
                String key = Integer.toString(index);
                NotificationAction action = (NotificationAction) invisibleActions.get(index);
                Bundle actionBundle = new Bundle();
                if (action.icon == null) {
                    int iconResId = action.iconResId;
                    if (iconResId != 0) {
                        action.icon = IconCompat.a(iconResId);
                    }
                }
                IconCompat icon = action.icon;
                actionBundle.putInt("icon", icon != null ? icon.b() : 0);
                actionBundle.putCharSequence("title", action.title);
                actionBundle.putParcelable("actionIntent", action.actionIntent);
                Bundle actionExtras = action.extras;
                Bundle extrasCopy;
                if (actionExtras != null) {
                    extrasCopy = new Bundle(actionExtras);
                } else {
                    extrasCopy = new Bundle();
                }
                extrasCopy.putBoolean("android.support.allowGeneratedReplies", action.allowGeneratedReplies);
                actionBundle.putBundle("extras", extrasCopy);
                actionBundle.putParcelableArray("remoteInputs", null);
                actionBundle.putBoolean("showsUserInterface", action.showsUserInterface);
                actionBundle.putInt("semanticAction", 0);
                bundle6.putBundle(key, actionBundle);
            }
            bundle4.putBundle("invisible_actions", bundle6);
            bundle5.putBundle("invisible_actions", bundle6);
            // The extras are checked again before the extensions are stored, so this step does not
            // depend on the earlier check having run.
            if (((NotificationSpec) this.third).extras == null) {
                ((NotificationSpec) this.third).extras = new Bundle();
            }
            ((NotificationSpec) this.third).extras.putBundle("android.car.EXTENSIONS", bundle4);
            ((Bundle) this.fourth).putBundle("android.car.EXTENSIONS", bundle5);
        }
        int sdkVersion = Build.VERSION.SDK_INT;
        ((Notification.Builder) this.second).setExtras(((NotificationSpec) this.third).extras);
        NotificationNougatHelper.setRemoteInputHistory((Notification.Builder) this.second, null);
        NotificationOreoHelper.setBadgeIconType((Notification.Builder) this.second, 0);
        NotificationOreoHelper.setSettingsText((Notification.Builder) this.second, null);
        NotificationOreoHelper.setShortcutId((Notification.Builder) this.second, null);
        NotificationOreoHelper.setTimeoutAfter((Notification.Builder) this.second, 0L);
        NotificationOreoHelper.setGroupAlertBehavior((Notification.Builder) this.second, 0);
        // With a channel set, the builder's own sound, defaults, lights and vibration are reset,
        // leaving the channel's settings to govern alerts.
        if (!TextUtils.isEmpty(((NotificationSpec) this.third).channelId)) {
            ((Notification.Builder) this.second).setSound(null).setDefaults(0).setLights(0, 0, 0).setVibrate(null);
        }
        if (sdkVersion >= 28) {
            Iterator it4 = persons.iterator();
            if (it4.hasNext()) {
                it4.next().getClass();
                throw new ClassCastException();
            }
        }
        // The system-generated-actions flag and bubble metadata are set only on API 29 and up,
        // where the builder has those methods.
        if (sdkVersion >= 29) {
            NotificationQHelper.setAllowSystemGeneratedContextualActions((Notification.Builder) this.second, ((NotificationSpec) this.third).allowSystemGeneratedContextualActions);
            NotificationQHelper.setBubbleMetadata((Notification.Builder) this.second, null);
        }
    }

    /**
     * Mode 21 reads an emoji metadata table from the buffer. Each entry's codepoint is stored as
     * chars in second, and the entry is inserted into the trie in third, keyed by its codepoint
     * sequence.
     */
    public MultiHolder(Typeface typeface, MetadataReader reader) {
        this.mode = 21;
        this.fourth = typeface;
        this.first = reader;
        this.third = new TrieNode(1024);
        // offsetOf returns 0 when the field is missing, which gives a count of 0. Otherwise the
        // int at vectorStart is a relative offset, and adding it to vectorStart gives the position
        // of the vector's length int.
        int offset = reader.offsetOf(6);
        int count;
        if (offset != 0) {
            int vectorStart = offset + reader.position;
            int lengthPosition = ((ByteBuffer) reader.buffer).getInt(vectorStart) + vectorStart;
            count = ((ByteBuffer) reader.buffer).getInt(lengthPosition);
        } else {
            count = 0;
        }
        // Two chars are reserved per entry because a codepoint above U+FFFF needs a surrogate
        // pair. With 3 entries the array has 6 chars, and entry 2 writes at index 4.
        this.second = new char[count * 2];
        int listOffset = reader.offsetOf(6);
        int size;
        if (listOffset != 0) {
            int vectorStart = listOffset + reader.position;
            int lengthPosition = ((ByteBuffer) reader.buffer).getInt(vectorStart) + vectorStart;
            size = ((ByteBuffer) reader.buffer).getInt(lengthPosition);
        } else {
            size = 0;
        }
        for (int i = 0; i < size; i++) {
            GlyphEntry entry = new GlyphEntry(this, i);
            MetadataItem item = entry.item();
            int itemOffset = item.offsetOf(4);
            // An entry without field 4 gets codepoint 0.
            int codepoint = itemOffset != 0 ? ((ByteBuffer) item.buffer).getInt(itemOffset + item.position) : 0;
            int charIndex = i * 2;
            Character.toChars(codepoint, (char[]) this.second, charIndex);
            // An entry with a codepoint length of 0 or less fails this check before it reaches the
            // trie. A valid entry spans indices 0 to length-1 in the trie.
            AtomicUpdaterBase.checkArgument(entry.codepointLength() > 0, "invalid metadata codepoint length");
            ((TrieNode) this.third).put(entry, 0, entry.codepointLength() - 1);
        }
    }

    /**
     * Lazily creates the shared mode-0 holder. Because the method is synchronized, concurrent
     * first calls share a single instance.
     */
    public static synchronized MultiHolder getInstance() {
        if (instance == null) {
            instance = new MultiHolder(0);
        }
        return instance;
    }

    /**
     * Lazily creates the shared mode-28 holder, whose handler and lock back the callback
     * scheduling methods.
     */
    public static MultiHolder getMainInstance() {
        if (mainInstance == null) {
            mainInstance = new MultiHolder(28);
        }
        return mainInstance;
    }

    /**
     * For a mode-9 holder, each plain array element becomes a constant named after the argument
     * and is appended to the element list that visitEnd turns into one argument.
     */
    @Override
    public final void visit(Object value) {
        ((ArrayList) this.first).add(AnnotationLoader.createConstant((AnnotationLoader) this.second, (Name) this.third, value));
    }

    /**
     * Converts the value to a native realm value inside a temporary arena, inserts it at the index
     * in the native list, and then releases the arena. The value must stay valid until the native
     * call has copied it.
     */
    @Override
    public final void insertAt(int index, Object value, UpdatePolicy updatePolicy, Map cache) {
        MultiTypeHandler arena = new MultiTypeHandler((byte) 0, 4);
        ValueConverter converter = (ValueConverter) this.third;
        realm_value_t realmValue = converter.toRealmValue(arena, converter.toStorage(value));
        long pointer = ((LongPointerWrapper) this.fourth).getPtr$cinterop_release();
        int token = NativeLoader.token;
        realmcJNI.realm_list_insert(pointer, index, realmValue.a, realmValue);
        Unit unit = Unit.INSTANCE;
        arena.release();
    }

    /**
     * Appends a class-literal array element to the mode-9 element list.
     */
    @Override
    public final void visitClassLiteral(ClassLiteralValue resultValue) {
        ((ArrayList) this.first).add(new ClassConstant(new ClassValueRef(resultValue)));
    }

    /**
     * Passes the bundle to the analytics logger and then blocks for up to 500 units of the
     * constructor's TimeUnit (half a second if that unit is milliseconds), waiting for onEvent to
     * report the app-exception event. Timing out or being interrupted is logged and does not
     * throw.
     */
    @Override
    public void restoreState(Bundle bundle) {
        AnalyticsLogger conditionVairable = (AnalyticsLogger) this.first;
        synchronized (this.third) {
            CrashLogger logger = CrashLogger.DEFAULT;
            Objects.toString(bundle);
            logger.isLoggable(2);
            // The latch is created before the logger is called, so an event delivered during the
            // call still counts down. Holding the lock in third keeps a second caller from
            // replacing the latch mid-wait.
            this.fourth = new CountDownLatch(1);
            conditionVairable.restoreState(bundle);
            logger.isLoggable(2);

            try {
                if (((CountDownLatch) this.fourth).await(500, (TimeUnit) this.second)) {
                    logger.isLoggable(2);
                } else {
                    logger.warn("Timeout exceeded while awaiting app exception callback from Analytics listener.", (Throwable) null);
                }
            } catch (InterruptedException interrupted) {
                Log.e("FirebaseCrashlytics", "Interrupted while awaiting app exception callback from Analytics listener.", (Throwable) null);
            }

            // Clearing the latch makes later onEvent calls do nothing until the next restoreState.
            this.fourth = null;
        }
    }

    /**
     * Builds the notification once the constructor has filled the builder. A spec style gets to
     * adjust this holder first, and its class name is then recorded in the built notification's
     * extras under the compat-template key.
     */
    public Notification buildNotification() {
        NotificationSpec spec = (NotificationSpec) this.third;
        NotificationStyle builderExtender = spec.style;
        if (builderExtender != null) {
            builderExtender.apply(this);
        }

        Notification notification = ((Notification.Builder) this.second).build();
        if (builderExtender != null) {
             spec.style.getClass();
        }

        if (builderExtender != null) {
            BaseBundle extras = notification.extras;
            if (extras != null) {
                extras.putString("androidx.core.app.extra.COMPAT_TEMPLATE", builderExtender.getClassName());
            }
        }

        return notification;
    }

    /**
     * Forwards an event for a callback record whose target is still alive. Its pending timeout
     * messages are removed, and message 1 carries the event code in arg1 with the target's owner
     * as the object. Returns false when the target has already been collected.
     */
    public boolean postCallback(CallbackRecord callback, int event) {
        CallbackTarget callBack = (CallbackTarget) callback.callback.get();
        if (callBack != null) {
            ((Handler) second).removeCallbacksAndMessages(callback);
            Handler handler = TransientBar.HANDLER;
            handler.sendMessage(handler.obtainMessage(1, event, 0, callBack.owner));
            return true;
        } else {
            return false;
        }
    }

    /**
     * Depth-first topological sort over the graph in second. A node is added to ordered only after
     * all of its dependencies, so for A depending on B the order becomes B, A. Nodes already
     * ordered are skipped.
     */
    public final void visitDependency(Object node, ArrayList ordered, HashSet visited) {
        if (ordered.contains(node)) {
            return;
        }

        // visited holds only the nodes on the current path, so reaching one again means a cycle: A
        // to B to A throws here.
        if (visited.contains(node)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }

        visited.add(node);
        SimpleMap graph = (SimpleMap) this.second;
        ArrayList neighbors = (ArrayList) graph.get(node);

        if (neighbors != null) {
            int i = 0;

            for (int size = neighbors.size(); i < size; ++i) {
                this.visitDependency(neighbors.get(i), ordered, visited);
            }
        }

        // Removing the node from the path set lets another branch reach it again later without a
        // false cycle report; by then ordered already contains it.
        visited.remove(node);
        ordered.add(node);
    }

    /**
     * Searches the cache linearly, comparing the wrapped mode by identity, and creates and stores
     * a wrapper on a miss, so each CompatActionMode maps to one adapter for the holder's lifetime.
     */
    public ActionModeAdapter getOrCreateMenuItemWrapper(CompatActionMode item) {
        ArrayList wrappers = (ArrayList) this.third;
        int size = wrappers.size();

        for (int index = 0; index < size; ++index) {
            ActionModeAdapter wrapper = (ActionModeAdapter) wrappers.get(index);
            if (wrapper != null && wrapper.wrapped == item) {
                return wrapper;
            }
        }

        // Creating a wrapper needs the context in second, which only the mode-29 constructor sets.
        ActionModeAdapter created = new ActionModeAdapter((Context) this.second, item);
        wrappers.add(created);
        return created;
    }

    /**
     * Wraps the class id and type-parameter counts in a request and sends it through the function
     * that the mode-23 constructor created from storage. Any caching comes from that function.
     */
    public ClassRef getClassDescriptor(ClassId classId, List typeParametersCount) {
        ClassRequest request = new ClassRequest(classId, typeParametersCount);
        return (ClassRef) ((CachedFunction) fourth).invoke(request);
    }

    /**
     * Reads a metadata file into the repository at most once, using double-checked locking. The
     * unlocked check keeps the common path free of locking, and the second check inside the lock
     * covers a thread that finished loading while this one waited.
     */
    public MetadataProvider loadMetadataFile(String str) {
        if (!((ConcurrentHashMap) fourth).containsKey(str)) {
            Throwable cause;
            synchronized (this) {
                if (((ConcurrentHashMap) fourth).containsKey(str)) {
                    return (MetadataRepository) this.third;
                }
                Collection collection;
                try {
                    // A parse failure is rethrown as IllegalStateException naming the file. The
                    // name is then not recorded, so a later call tries the file again.
                    InputStream iStream = ((MetadataSource) this.first).open(str);
                    collection = MetadataParser.parse(iStream);
                } catch (IllegalArgumentException e) {
                    cause = e;
                    throw new IllegalStateException("Failed to read file " + str, cause);
                } catch (IllegalStateException e2) {
                    cause = e2;
                    throw new IllegalStateException("Failed to read file " + str, cause);
                }
                Iterator it = collection.iterator();
                while (it.hasNext()) {
                    Phonemetadata.PhoneMetadata metadata = (Phonemetadata.PhoneMetadata) it.next();
                    MetadataRepository repository = (MetadataRepository) this.third;
                    MetadataMap regionMap = repository.regionMap;
                    // "001" marks non-geographic entities.
                    if (!((String) ((PhoneMetadataConverter) regionMap.keyProvider).keyOf(metadata)).equals("001")) {
                        regionMap.add(metadata);
                    } else {
                        repository.nonGeographicMap.add(metadata);
                    }
                }
                ((ConcurrentHashMap) fourth).put(str, str);
            }
        }
        // Returns the repository whether the file was loaded now or earlier.
        return (MetadataRepository) this.third;
    }

    /**
     * A callback is current only when the record in third exists and its weak reference still
     * points to this very target. A null target or a collected referent gives false.
     */
    public boolean isCurrentCallback(CallbackTarget callBack) {
        CallbackRecord callbackForHandling = (CallbackRecord) this.third;
        return callbackForHandling != null && callBack != null && callbackForHandling.callback.get() == callBack;
    }

    /**
     * Reuses the cached adapter for the mode but builds a new MenuItemWrapper for each click
     * before handing both to the app's callback.
     */
    public boolean onMenuItemClicked(CompatActionMode item, MenuItem menuItem) {
        ActionModeAdapter wrapper = getOrCreateMenuItemWrapper(item);
        MenuItemWrapper wrappedItem = new MenuItemWrapper((Context) this.second, (InternalMenuItem) menuItem);
        return ((ActionMode.Callback) this.first).onActionItemClicked(wrapper, wrappedItem);
    }

    /**
     * Menu wrappers are cached per CompatMenu in fourth, so the callback receives the same Menu
     * object every time that menu is passed in.
     */
    public boolean onCreateActionMode2(CompatActionMode actionMode, CompatMenu compatMenu) {
        ActionModeAdapter wrapper = getOrCreateMenuItemWrapper(actionMode);
        SimpleMap menus = (SimpleMap) this.fourth;
        Menu menu = (Menu) menus.get(compatMenu);
        if (menu == null) {
            menu = new MenuAdapter((Context) this.second, compatMenu);
            menus.put(compatMenu, menu);
        }

        return ((ActionMode.Callback) this.first).onCreateActionMode(wrapper, menu);
    }

    /**
     * Pauses the current callback's timeout. Its delayed messages are removed and it is marked
     * paused, so resumeCallback knows to reschedule it. A target that is not current, or is
     * already paused, changes nothing.
     */
    public void cancelCallback(CallbackTarget callBack) {
        Object conditionVariable = this.first;
        synchronized (conditionVariable) {
            if (isCurrentCallback(callBack)) {
                CallbackRecord callbackForHandling = (CallbackRecord) this.third;
                if (!callbackForHandling.paused) {
                    callbackForHandling.paused = true;
                    ((Handler) this.second).removeCallbacksAndMessages(callbackForHandling);
                }
            }

        }
    }

    @Override
    public NativePointer getNativePointer() {
        return (LongPointerWrapper) this.fourth;
    }

    /**
     * Undoes cancelCallback for the current target by clearing the paused mark and posting a fresh
     * timeout with the record's full duration.
     */
    public void resumeCallback(CallbackTarget callBack) {
        Object conditionVariable = this.first;
        synchronized (conditionVariable) {
            if (isCurrentCallback(callBack)) {
                CallbackRecord callbackForHandling = (CallbackRecord) this.third;
                if (callbackForHandling.paused) {
                    callbackForHandling.paused = false;
                    scheduleCallback(callbackForHandling);
                }
            }

        }
    }

    /**
     * Builds a new mode-25 holder for another realm and native list, sharing this holder's
     * mediator and converter so values convert the same way.
     */
    @Override
    public ListOperator copy(RealmHandle realm, LongPointerWrapper nativePointer) {
        ValueConverter converter = (ValueConverter) this.third;
        return new MultiHolder((ObjectMediator) this.first, realm, converter, nativePointer);
    }

    /**
     * Posts a timeout message for the record after its duration. A duration of -2 posts nothing,
     * -1 becomes 1500 ms, any other value of 0 or less becomes 2750 ms, and a positive value such
     * as 4000 is used as it is.
     */
    public void scheduleCallback(CallbackRecord callbackForHandling) {
        int delayMill = callbackForHandling.duration;
        if (delayMill == -2) {
            return;
        }

        if (delayMill <= 0) {
            if (delayMill == -1) {
                delayMill = 1500;
            } else {
                delayMill = 2750;
            }
        }

        Handler handler = (Handler) this.second;
        // Earlier messages for the same record are removed first, so at most one timeout is
        // pending per record.
        handler.removeCallbacksAndMessages(callbackForHandling);
        handler.sendMessageDelayed(Message.obtain(handler, 0, callbackForHandling), (long) delayMill);
    }

    @Override
    public RealmHandle getRealmReference() {
        return (RealmHandle) this.second;
    }

    /**
     * Promotes the pending record in fourth to current and sends message 0 to show its target's
     * owner. If the target has already been collected, no message is sent and current is left
     * empty.
     */
    public void dispatchPendingCallback() {
        CallbackRecord callbackForItem = (CallbackRecord) this.fourth;
        if (callbackForItem != null) {
            this.third = callbackForItem;
            this.fourth = null;
            CallbackTarget callBack = (CallbackTarget) callbackForItem.callback.get();
            if (callBack != null) {
                Handler handler = TransientBar.HANDLER;
                handler.sendMessage(handler.obtainMessage(0, callBack.owner));
            } else {
                this.third = null;
            }
        }
    }

    /**
     * Goes through indexOf, so a match is decided by the native list's comparison of converted
     * values.
     */
    @Override
    public final boolean contains(Object element) {
        return indexOf(element) != -1;
    }

    /**
     * Collects the annotations of parameter number index under the key made of the member
     * signature plus "@" and the index; "foo(I)V" with index 0 gives "foo(I)V@0". The list is
     * created once and shared with the loader, which adds to it.
     */
    public PendingReferenceHolder getOrCreateArgList(int index, ClassId classId, ParameterSource source) {
        MemberSignature signature = (MemberSignature) this.first;
        MemberSignature key = new MemberSignature(signature.signature + "@" + index);
        ClassNameMap classNameMap = (ClassNameMap) this.fourth;
        List annotations = (List) ((HashMap) classNameMap.annotations).get(key);
        if (annotations == null) {
            annotations = new ArrayList<>();
            ((HashMap) classNameMap.annotations).put(key, annotations);
        }

        return ((AnnotationLoader) classNameMap.loader).loadParameterAnnotation(classId, source, annotations);
    }

    /**
     * Reads the old element before overwriting it so it can be returned. The new value is
     * converted in a temporary arena that is released after the native set.
     */
    @Override
    public final Object setAt(int index, Object value, UpdatePolicy updatePolicy, LinkedHashMap cache) {
        Object previous = this.get(index);
        MultiTypeHandler arena = new MultiTypeHandler((byte) 0, 4);
        ValueConverter converter = (ValueConverter) this.third;
        realm_value_t realmValue = converter.toRealmValue(arena, converter.toStorage(value));
        long pointer = ((LongPointerWrapper) this.fourth).getPtr$cinterop_release();
        int token = NativeLoader.token;
        realmcJNI.realm_list_set(pointer, index, realmValue.a, realmValue);
        Unit unit = Unit.INSTANCE;
        arena.release();
        return previous;
    }

    @Override
    public boolean addAllAt(int index, Collection elements, UpdatePolicy policy, Map cache) {
        return CollectionSupport.insertAll(this, index, elements, policy, cache);
    }

    /**
     * Reads element index from the native list into a fresh realm value and converts it back
     * through the converter's two steps, the reverse of the order used when writing.
     */
    @Override
    public final Object get(int index) {
        LongPointerWrapper pointer = (LongPointerWrapper) this.fourth;
        realm_value_t out = new realm_value_t();
        long address = pointer.getPtr$cinterop_release();
        int token = NativeLoader.token;
        realmcJNI.realm_list_get(address, index, out.a, out);
        ValueConverter converter = (ValueConverter) this.third;
        return converter.fromStorage(converter.fromRealmValue(out));
    }

    /**
     * Finishing depends on the holder's mode. Mode 1 stores the member's annotations, mode 8 hands
     * a nested annotation back to its parent, and the remaining path turns a mode-9 array into one
     * argument.
     */
    @Override
    public void visitEnd() {
        switch (this.mode) {
            case 1: {
            Collection arrayList1 = (ArrayList) this.second;
            // A member without annotations leaves no entry in the map.
            if (!arrayList1.isEmpty()) {
                ((HashMap) ((ClassNameMap) this.third).annotations).put((MemberSignature) this.first, arrayList1);
            }

            return;
        }
            case 8: {
        ((PendingReferenceHolder) this.second).visitEnd();
        ArrayList targets = (ArrayList) ((MultiHolder) this.third).first;
        AnnotationConstant constant = new AnnotationConstant((AnnotationRef) kotlin.collections.c.N0((ArrayList) this.fourth));
        targets.add(constant);

            return;
        }

        }
        ArrayList<Object> elements = (ArrayList) this.first;
        PendingReferenceHolder visitor = (PendingReferenceHolder) this.fourth;
        Name p = (Name) this.third;
        // Without an argument name nothing is stored. When the annotation class declares a
        // parameter with that name, the elements become an array constant of that parameter's
        // type.
        if (p != null) {
            ClassRef annotationClass = (ClassRef) visitor.annotationClass;
            TypedParameter typedParameter = CollectionSupport.findParameter(p, annotationClass);
            if (typedParameter != null) {
                HashMap arguments = (HashMap) visitor.arguments;
                List list = AppUtils.compact(elements);
                TypeRef type = ((ParameterImpl) typedParameter).getType();
                ArrayConstant arrayValue = new ArrayConstant(list, type);
                arguments.put(p, arrayValue);
            } else if (((AnnotationLoader) visitor.loader).isRepeatableContainer((ClassId) visitor.classId) && Objects.equals(p.asString(), "value")) {
                // When there is no such parameter, the array is the "value" of a
                // repeatable-annotation container: each contained annotation is added to the
                // visitor's results directly and other element kinds are dropped.
                ArrayList<AnnotationConstant> result = new ArrayList<>();
                for (Object item : elements) {
                    if (item instanceof AnnotationConstant) {
                        result.add((AnnotationConstant) item);
                    }
                }
                Collection<AnnotationRef> destination = (Collection<AnnotationRef>) (List) visitor.results;
                for (AnnotationConstant constant : result) {
                    destination.add((AnnotationRef) constant.value);
                }
            }
        }
    }

    /**
     * Converts the element in a temporary arena and asks the native list for its position. The
     * found flag decides between that index and -1, and the native long index is narrowed to int.
     */
    @Override
    public final int indexOf(Object element) {
        MultiTypeHandler arena = new MultiTypeHandler((byte) 0, 4);
        ValueConverter converter = (ValueConverter) this.third;
        realm_value_t needle = converter.toRealmValue(arena, converter.toStorage(element));
        LongPointerWrapper pointer = (LongPointerWrapper) this.fourth;
        long[] foundIndex = new long[1];
        boolean[] found = new boolean[1];
        long address = pointer.getPtr$cinterop_release();
        int token = NativeLoader.token;
        realmcJNI.realm_list_find(address, needle.a, needle, foundIndex, found);
        arena.release();
        return (int) (found[0] ? foundIndex[0] : -1L);
    }

    /**
     * In mode 8, each argument visit from here down to visitAnnotation is passed unchanged to the
     * nested visitor held in first.
     */
    @Override
    public void visitClassLiteral(Name name, ClassLiteralValue literal) {
        ((PendingReferenceHolder) this.first).visitClassLiteral(name, literal);
    }

    @Override
    public AnnotationArrayArgumentVisitor visitArray(Name sink) {
        return ((PendingReferenceHolder) this.first).visitArray(sink);
    }

    @Override
    public void visitEnum(Name sink, ClassId contextPos, Name actual) {
        ((PendingReferenceHolder) this.first).visitEnum(sink, contextPos, actual);
    }

    /**
     * Clears the view's animation before ending its transition in the parent ViewGroup.
     */
    @Override
    public void detachView() {
        View view = (View) this.first;
        view.clearAnimation();
        ((ViewGroup) this.second).endViewTransition(view);
        ((androidx.fragment.app.e) this.third).a();
        if (Log.isLoggable("FragmentManager", 2)) {
            Objects.toString((androidx.fragment.app.v) this.fourth);
        }

    }

    @Override
    public void visit(Name name, Object value) {
        ((PendingReferenceHolder) this.first).visit(name, value);
    }

    @Override
    public AnnotationArgumentVisitor visitAnnotation(Name position, ClassId sink) {
        return ((PendingReferenceHolder) this.first).visitAnnotation(position, sink);
    }

    /**
     * Appends an enum array element to the mode-9 element list.
     */
    @Override
    public void visitEnum(ClassId sink, Name position) {
        ((ArrayList) this.first).add(new EnumConstant(sink, position));
    }

    @Override
    public boolean remove(Object element) {
        return CollectionSupport.removeElement(this, element);
    }

    /**
     * Counts down the latch only while restoreState is waiting and only for the event named "_ae",
     * which releases that wait before its 500-unit timeout.
     */
    @Override
    public void onEvent(Bundle bundle, String name) {
        CountDownLatch latch = (CountDownLatch) this.fourth;
        if (latch != null) {
            if ("_ae".equals(name)) {
                latch.countDown();
            }

        }
    }

    /**
     * Starts loading a nested annotation into a fresh argument list and returns a mode-8 holder
     * that forwards visits to it. That holder's visitEnd appends the finished annotation to this
     * holder's element list.
     */
    @Override
    public AnnotationArgumentVisitor visitAnnotation(ClassId classId) {
        ArrayList nameArgs = new ArrayList<>();
        SourceElement source = SourceElement.NO_SOURCE;
        PendingReferenceHolder newItem = ((AnnotationLoader) this.second).loadAnnotation(classId, source, nameArgs);
        return new MultiHolder(newItem, this, nameArgs);
    }

}
