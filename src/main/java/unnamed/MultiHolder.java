/*
 * A four-slot holder whose slots mean different things depending on mode. Modes 18, 19 and 27 hold
 * the views of list rows, and the static bind and inflate methods build them. Mode 26 turns the
 * class protos of a Kotlin metadata package fragment into ClassData on request. The permission
 * checks cache Boolean results in second and third. The typed reads, such as findClassData and
 * getProgressBar, cast the slots, so calling them on a holder of another mode throws
 * ClassCastException.
 */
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

/**
 * As a ClassDataFinder, only holders built by the package-fragment constructor work, because
 * findClassData reads the map that constructor leaves in fourth.
 */
public final class MultiHolder implements ClassDataFinder {
    /**
     * Untyped slots. Callers cast them to the type their mode stored, for example the row, check
     * box, arrow and name for mode 18.
     */
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;

    public static MultiHolder instance = null;
    public static MultiHolder mainInstance = null;

    // Selects the role this holder plays; each constructor sets it.
    public int mode;

    /**
     * The views are stored in the order given, without checks, so a null child stays null in its
     * slot.
     */
    public MultiHolder(ViewGroup root, View view, ViewGroup parent, View firstChild, View secondChild, int mode) {
        this.mode = mode;
        this.first = view;
        this.second = parent;
        this.third = firstChild;
        this.fourth = secondChild;

    }

    public MultiHolder(Object first, Object second, Object third, Object fourth, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * first, second and third must be set before the loop below, since the loop reads the name
     * resolver from first.
     */
    public MultiHolder(ProtoBuf.PackageFragment fragment, NameResolver nameLookup, BinaryVersion metadataVersion, Function1 sourceHandler) {
        this.mode = 26;
        this.first = nameLookup;
        this.second = metadataVersion;
        this.third = sourceHandler;
        List classList = fragment.getClass_List();
        Iterable classes = (Iterable) classList;
        // collectionSizeOrDefault gives the list size, and mapCapacity enlarges it so that many
        // entries fit without rehashing. For 30 classes that is 30 / 0.75 + 1 = 41.
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(classes, 10));
        // Small fragments are raised to at least 16. For 6 classes, mapCapacity gives 9, which
        // becomes 16.
        Map linkedHashMap = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);

        for (Object element : classes) {
            ProtoBuf.Class it = (ProtoBuf.Class) element;
            // Keys are ClassIds resolved from each proto's FqName index. If two protos resolve to
            // the same id, the later proto replaces the earlier one but keeps its insertion
            // position.
            linkedHashMap.put(NameResolverUtilKt.getClassId((NameResolver) this.first, it.getFqName()), element);
        }

        // This map is the only index findClassData searches.
        this.fourth = linkedHashMap;
    }

    public static MultiHolder bindCheckboxRow(View view) {
        // id always holds the last ID looked up, so when a lookup fails the exception names that
        // first missing view.
        int id = R.id.checkbox;
        MaterialCheckBox checkbox = (MaterialCheckBox)
                ViewFinder.find(R.id.checkbox, view);
        if (checkbox != null) {
            id = com.capitalbazaar500app.capitalbazaar500.R.id.iv_arrow;
            ImageView ivArrow = (ImageView) ViewFinder.find(com.capitalbazaar500app.capitalbazaar500.R.id.iv_arrow, view);
            if (ivArrow != null) {
                id = com.capitalbazaar500app.capitalbazaar500.R.id.space;
                // The space view only has to exist; it is not kept in the holder.
                if ((Space) ViewFinder.find(com.capitalbazaar500app.capitalbazaar500.R.id.space, view) != null) {
                    id = com.capitalbazaar500app.capitalbazaar500.R.id.tv_name;
                    MaterialTextView tvName = (MaterialTextView)
                            ViewFinder.find(com.capitalbazaar500app.capitalbazaar500.R.id.tv_name, view);
                    if (tvName != null) {
                        // Slots are filled as first = row, second = check box, third = arrow,
                        // fourth = name. The cast requires the root to be a LinearLayout.
                        return new MultiHolder(
                                (LinearLayout) view, checkbox, ivArrow, tvName,
                                18);
                    }
                }
            }
        }

        // Example: if the check box is found but the arrow is not, id is still the arrow's ID, and
        // the message ends with that ID's resource name.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static MultiHolder bindCheckboxRowNoArrow(View view) {
        int id = R.id.checkbox;
        MaterialCheckBox checkbox = (MaterialCheckBox) ViewFinder.find(R.id.checkbox, view);
        if (checkbox != null) {
            // This cast runs before the remaining checks, so a root that is not a LinearLayout
            // fails with ClassCastException, even when a child view is also missing.
            LinearLayout root = (LinearLayout) view;
            id = com.capitalbazaar500app.capitalbazaar500.R.id.space;
            if ((Space) ViewFinder.find(com.capitalbazaar500app.capitalbazaar500.R.id.space, view) != null) {
                id = com.capitalbazaar500app.capitalbazaar500.R.id.tv_name;
                MaterialTextView tvName = (MaterialTextView) ViewFinder.find(com.capitalbazaar500app.capitalbazaar500.R.id.tv_name, view);
                if (tvName != null) {
                    // The row fills both first and third, so getAccentView returns the row itself
                    // for this mode.
                    return new MultiHolder(root, checkbox, root, tvName, 19);
                }
            }
        }


        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The views of the account tree rows (modes 18 and 19) under the names the tree binder reads:
    // the row, its check box, the arrow (mode 18) or the row again (mode 19), and the name.
    public Object getParent() {
        return this.first;
    }

    public Object getCheckbox() {
        return this.second;
    }

    public Object getAccentView() {
        return this.third;
    }

    public Object getTitle() {
        return this.fourth;
    }

    // The news screens (modes 5 and 6) hold their progress bar in first.
    public android.widget.ProgressBar getProgressBar() {
        return (android.widget.ProgressBar) this.first;
    }

    public static MultiHolder inflateServerItem(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, so parent only supplies layout parameters, and the caller adds
        // the returned view.
        View view = inflater.inflate(com.capitalbazaar500app.capitalbazaar500.R.layout.server_item, parent, false);
        int id = com.capitalbazaar500app.capitalbazaar500.R.id.image_check;
        ImageView imageView = (ImageView) ViewFinder.find(id, view);

        if (imageView != null) {
            id = com.capitalbazaar500app.capitalbazaar500.R.id.image_server;
            ImageView imageView2 = (ImageView) ViewFinder.find(id, view);
            if (imageView2 != null) {
                id = com.capitalbazaar500app.capitalbazaar500.R.id.text_name;
                AppCompatTextView textView = (AppCompatTextView) ViewFinder.find(id, view);
                if (textView != null) {
                    // first = root ConstraintLayout, second = check image, third = server image,
                    // fourth = name text.
                    return new MultiHolder(
                            (ConstraintLayout) view,
                            imageView,
                            imageView2,
                            textView,
                            27);
                }
            }
        }
        // The message names the first of the three IDs that was not found.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns null for an id not in the fragment. The call on third is made for every found id and
     * its result is the source of the class data.
     */
    @Override
    public ClassData findClassData(ClassId classId) {
        // The key is compared using ClassId equality, as inserted by the package-fragment
        // constructor.
        ProtoBuf.Class protoClass = (ProtoBuf.Class) ((LinkedHashMap) fourth).get(classId);
        if (protoClass == null) {
            return null;
        }


        Function1 sourceInfo = (Function1) this.third;
        // The source function in third is called only after a match is found, so unknown ids never
        // reach it.
        SourceElement source = (SourceElement) sourceInfo.invoke(classId);
        NameResolver nameLookup = (NameResolver) this.first;
        BinaryVersion version = (BinaryVersion) this.second;
        // The same resolver and metadata version are shared by every ClassData this holder
        // returns.
        return new ClassData(nameLookup, protoClass, version, source);
    }
    public boolean hasNetworkStatePermission(Context context) {
        // The result is cached in third on the first call, so later calls skip the permission
        // lookup even if the grant changes. third must be null or a Boolean here.
        if (third == null) {
            // checkCallingOrSelfPermission returns 0 (PackageManager.PERMISSION_GRANTED) when the
            // permission is held; any other result is stored as FALSE.
            if (context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") == 0) {
                third = Boolean.TRUE;
            } else {
                third = Boolean.FALSE;
            }
        }
        if (!((Boolean) third).booleanValue()) {
            Log.isLoggable("FirebaseMessaging", 3);
        }
        return ((Boolean) third).booleanValue();
    }
    public boolean hasWakeLockPermission(Context context) {
        // Same caching as the network-state check, but kept in second. Each permission has its own
        // slot, so the two checks do not overwrite each other.
        if (second == null) {
            if (context.checkCallingOrSelfPermission("android.permission.WAKE_LOCK") == 0) {
                second = Boolean.TRUE;
            } else {
                second = Boolean.FALSE;
            }
        }
        if (!((Boolean) second).booleanValue()) {
            Log.isLoggable("FirebaseMessaging", 3);
        }
        return ((Boolean) second).booleanValue();
    }
}
