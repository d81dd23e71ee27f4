// Not compiled (the build skips *.library.* files). This file holds the arms of MultiTypeHandler that
// the app does not reach, moved here verbatim: the library copies (appcompat's toolbar and bottom
// navigation menu callbacks, recyclerview's child helper and bounds check, fastadapter's selection
// visitor, profileinstaller's diagnostics, libphonenumber's pattern match, Crashlytics' settings
// parser, protobuf's rope balancer, the firebase JSON encoder, the keyboard controller's show task);
// the app's mail search listener (onQueryTextChange) stands in the class. They need names that no served jar holds:
// obfuscated members (LayoutManager.o/p/s/h/l, Toolbar.d0/c/S, BottomNavigationView.q,
// PhoneNumberDesc.b), package-private ones (ActionMenuPresenter, RecyclerView.dispatchChildDetached)
// and library internals renamed by hand (MenuModel, ChildBoundsCallback, MenuEventCallback,
// ItemVisitor, DiagnosticsListener, Cancellable, StateListener, SettingsParser, ByteSequence,
// RopeSequence, JsonEncoder, JsonStreamWriter, a ViewTask(kind, view)
// constructor).
package unnamed

import android.view.MenuItem
import android.view.ViewGroup
import androidx.appcompat.widget.ActionMenuPresenter
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import io.michaelrocks.libphonenumber.android.Phonemetadata.PhoneNumberDesc
import org.json.JSONObject
import java.io.IOException
import java.io.Serializable
import java.io.StringWriter
import java.util.concurrent.CopyOnWriteArrayList
import java.util.regex.Matcher

/**
 * Each method casts target to the type it needs, so a handler only works for the callbacks that
 * fit the object it was built with. Type chooses the arm only in the two menu callbacks: 10
 * expects a BottomNavigationView, and any other value expects a Toolbar.
 */
class MultiTypeHandler(@JvmField var target: Any?, @JvmField val type: Int) : StringCallback, Callback<Any>,
    ItemTouchListener, SearchView.OnQueryTextListener, ChildBoundsCallback, MenuEventCallback, ItemVisitor, DiagnosticsListener,
    ValueAllocator, AnnotationArgumentVisitor, Cancellable, StateListener {

    private fun clearMenu(menu: MenuModel) {}

    /**
     * Returns true only when the whole sequence matches the regex string the description yields.
     * target must be a RegexCache, which supplies the compiled Pattern.
     */
    fun matchesPattern(sequence: CharSequence, desc: PhoneNumberDesc): Boolean {
        val pattern = desc.b()
        // An empty pattern never matches, so the cache is not consulted for it.
        if (pattern.length == 0) {
            return false
        } else {
            val matcher: Matcher = (target as RegexCache).getPatternForRegex(pattern).matcher(sequence)
            // lookingAt checks for a match at the start, and only then does matches() demand the
            // full input. For example, \d{3} on "1234" passes lookingAt but fails matches, so the
            // result is false.
            return if (matcher.lookingAt()) matcher.matches() else false
        }
    }

    fun parseSettings(json: JSONObject): AppSettings {
        // getInt throws JSONException when settings_version is missing or not a number.
        val version = json.getInt("settings_version")
        val parser: SettingsParser
        // Only version 3 gets SettingsSupport(1). Any other version, for example 2, logs the error
        // and falls back to SharedHelper(22).
        if (version != 3) {
            Log.e(
                "FirebaseCrashlytics",
                "Could not determine SettingsJsonTransform for settings version " + version + ". Using default settings values.",
                null
            )
            parser = SharedHelper(22)
        } else {
            parser = SettingsSupport(1)
        }
        // target must be a SettingsSupport, and it goes to whichever parser was chosen, along with
        // the JSON.
        return parser.parse(target as SettingsSupport, json)
    }

    fun removeChildAt(i: Int) {
        val recyclerView = target as RecyclerView
        // A null child skips the detach notice, but removeViewAt still runs with the same index.
        val v = recyclerView.getChildAt(i)
        if (v != null) {
            // The detach notice is sent before removal, while the view is still a child of the
            // RecyclerView.
            recyclerView.dispatchChildDetached(v)
            v.clearAnimation()
        }
        recyclerView.removeViewAt(i)
    }

    fun requestFocusAndShow() {
        // A null target returns at once.
        val anchor = target as View? ?: return
        // An editable anchor, or one in edit mode, takes focus itself. Otherwise the view already
        // focused anywhere in its window is used, and if none is focused, the window's content
        // view is used.
        val currentFocus: View? = if (anchor.isInEditMode || anchor.onCheckIsTextEditor()) {
            anchor.requestFocus()
            anchor
        } else {
            anchor.rootView.findFocus()
        }
        (currentFocus ?: anchor.rootView.findViewById<View>(android.R.id.content))?.let {
            // ViewTask of kind 1 is posted only when that view's window has focus, so it runs on
            // the UI thread after the current message.
            if (it.hasWindowFocus()) {
                it.post(ViewTask(1, it))
            }
        }
    }

    /**
     * Together with getParentStart, getChildStart and getChildEnd, this gives the bounds check its
     * parent and child edges, all read through the LayoutManager in target.
     */
    override fun getParentEnd(): Int {
        val layoutManager = target as RecyclerView.LayoutManager
        return layoutManager.o - layoutManager.p()
    }

    override fun visitItem(adapter: ItemAdapter, item: SelectableItem, position: Int): Boolean {
        // Only selected items are added to the SelectionSet in target. The result is false
        // whatever the item.
        if (item.isSelected) {
            (target as SelectionSet).add(item)
        }
        return false
    }

    override fun onResultReceived(resultCode: Int, resultData: Serializable?) {
        // Codes map to their constant names. A code of 9, or any code not listed, gives an empty
        // string.
        val diagnostic = when (resultCode) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Only codes 6, 7 and 8 are logged as errors. resultData must then be a Throwable or null.
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            Log.e("ProfileInstaller", diagnostic, resultData as Throwable?)
        }
        (target as ProfileInstallReceiver).setResultCode(resultCode)
    }

    /**
     * With type 10, returns false, and only the bottom navigation listener is told of the
     * selection, and only if one is set. Otherwise the toolbar's menu callback, if set, decides.
     */
    override fun onMenuItemSelected(menu: MenuModel, item: MenuItem): Boolean {
        when (type) {
            10 -> {
                val listener = (target as BottomNavigationView).q
                if (listener != null) {
                    listener.onNavigationItemSelected(item)
                }
                return false
            }

            else -> {
                val menuCallback = (target as Toolbar).d0
                return menuCallback != null && menuCallback.onMenuItemSelected(menu, item)
            }
        }
    }

    override fun onStateChanged(state: Int) {
    }

    override fun getChildAt(index: Int): View? {
        return (target as RecyclerView.LayoutManager).h(index)
    }

    override fun getChildStart(view: View): Int {
        val layoutParams: ViewGroup.MarginLayoutParams = view.layoutParams as ItemLayoutParams
        // This bare cast only checks that target is a LayoutManager, throwing ClassCastException
        // otherwise, because the static call below does not use it.
        target as RecyclerView.LayoutManager
        // The top margin is subtracted here and getChildEnd adds the bottom margin, so the bounds
        // include the margins. The layout params must be ItemLayoutParams.
        return RecyclerView.LayoutManager.o(view) - layoutParams.topMargin
    }

    override fun onMenuModeChange(menu: MenuModel) {
        when (type) {
            // Type 10 ignores the change.
            10 -> {
            }

            else -> {
                val toolbar = target as Toolbar
                val presenter: ActionMenuPresenter? = toolbar.c.F
                // Providers get onPrepareMenu only when the presenter is missing or h() is false.
                // The toolbar's callback is told of the change in both cases.
                if (presenter == null || !presenter.h()) {
                    // Iterating a CopyOnWriteArrayList walks a snapshot, so providers added or
                    // removed during onPrepareMenu do not disturb the loop. Each element must be a
                    // HostMenuProvider.
                    for (provider in toolbar.S.b as CopyOnWriteArrayList<MenuItemProvider>) {
                        (provider as HostMenuProvider).host.onPrepareMenu(menu)
                    }
                }
                val menuCallback = toolbar.d0
                menuCallback?.onMenuModeChange(menu)
            }
        }
    }

    override fun cancel() {
        (target as CancellableTask).cancel()
    }

    override fun getParentStart(): Int {
        return (target as RecyclerView.LayoutManager).s()
    }

    override fun getChildEnd(view: View): Int {
        val layoutParams: ViewGroup.MarginLayoutParams = view.layoutParams as ItemLayoutParams
        target as RecyclerView.LayoutManager
        return RecyclerView.LayoutManager.l(view) + layoutParams.bottomMargin
    }

    // Pushes a piece onto the stack of balanced ropes, merging smaller trees so the stack stays ordered by depth.
    fun pushRope(sequence: ByteSequence) {
        // Balanced pieces go onto the stack. An unbalanced RopeSequence is split and its halves
        // pushed left then right, so byte order is kept. Any other type throws.
        if (sequence.isBalanced()) {
            val length = sequence.size()
            val minLengthBySegmentIndex = RopeSequence.minLengthByDepth
            // binarySearch returns the index of an exact length, or -(insertion point)-1, and the
            // adjustment turns the latter into the index of the largest entry not above the
            // length. For example, with entries 1, 2, 3, 5, 8 and length 4, the search returns -4,
            // giving index 2 (value 3), and the next bin is 5.
            var binarySearch = Arrays.binarySearch(minLengthBySegmentIndex, length)
            if (binarySearch < 0) {
                binarySearch = -(binarySearch + 1) - 1
            }

            val depthBinForLength = minLengthBySegmentIndex[binarySearch + 1]
            val stack = target as Stack<ByteSequence>
            // An empty stack, or a top at least as long as the next bin, takes the piece as it is.
            if (stack.isEmpty() || stack.peek().size() >= depthBinForLength) {
                stack.push(sequence)
            } else {
                val binEnd = minLengthBySegmentIndex[binarySearch]
                var newTree: ByteSequence = stack.pop()
                // Otherwise, trees shorter than this bin's lower bound are popped and joined with
                // the older tree on the left, so the merged tree keeps byte order.
                while (!stack.isEmpty() && stack.peek().size() < binEnd) {
                    val previousTree = stack.pop()
                    newTree = RopeSequence(previousTree, newTree)
                }

                var rope = RopeSequence(newTree, sequence)
                // The new rope keeps absorbing the top of the stack while that top is shorter than
                // the bin above the rope's own length, and is then pushed.
                while (!stack.isEmpty()) {
                    val t = RopeSequence.minLengthByDepth
                    var depthBin = Arrays.binarySearch(t, rope.totalLength)
                    if (depthBin < 0) {
                        depthBin = -(depthBin + 1) - 1
                    }
                    val nextDepthLength = t[depthBin + 1]
                    if (stack.peek().size() >= nextDepthLength) {
                        break
                    }
                    val previousTree = stack.pop()
                    rope = RopeSequence(previousTree, rope)
                }
                stack.push(rope)
            }
        } else if (sequence is RopeSequence) {
            pushRope(sequence.left)
            pushRope(sequence.right)
        } else {
            val className = sequence.javaClass.toString()
            // 49 is the length of the fixed prefix, so the builder is sized exactly for the
            // message.
            val msgSize = className.length + 49
            val message = StringBuilder(msgSize)
                .append("Has a new type of ByteString been created? Found ")
                .append(className)
                .toString()
            throw IllegalArgumentException(message)
        }
    }

    fun serializeToString(property: Any?): String {
        // Output goes to an in-memory StringWriter, so the text is complete once the writer has
        // been finished and flushed.
        val stringWriter = StringWriter()
        try {
            // The JsonEncoder in target supplies the writer's encoders, fallback encoder, indent
            // and null handling.
            val encoder = target as JsonEncoder
            val writer = JsonStreamWriter(
                stringWriter,
                encoder.encoders,
                encoder.fallbackEncoder,
                encoder.indent,
                encoder.writeNulls
            )
            writer.write(property)
            writer.finish()
            writer.out.flush()
        } catch (e: IOException) {
        }
        return stringWriter.toString()
    }
}
