/*
 * Manages a drill-down list for picking symbols from a tree held in allSymbols, where symbols with
 * currencyTypeId 2 are treated as groups and any other symbol as a leaf. Tapping a group opens a
 * new level: its direct children are gathered into pendingSymbols, stored in snapshots under the
 * incremented historyIndex and published through visibleSymbols. restorePrevious walks back one
 * level from those snapshots. In the normal mode a leaf tap appends its id to the stored id string
 * and removes the leaf from the list. In the two script modes (useFirstScript or isLoading) a leaf
 * tap saves its id as script 1 or script 2.
 */
package com.lanredor.arktrader.view.viewmodel

import android.app.Application
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.model.Symbol
import com.lanredor.arktrader.data.repository.SymbolsRepository
import com.lanredor.arktrader.data.repository.UnPwRepository
import com.capitalbazaar500app.capitalbazaar500.R
import androidx.lifecycle.AndroidViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import unnamed.AppUtils
import unnamed.logException
import kotlin.jvm.internal.Ref

class AddSymbolViewModel(app: Application) : AndroidViewModel(app) {

    /**
     * Starts as an empty list, so observers receive a value before any level is opened.
     */
    val visibleSymbols = MutableLiveData<List<Symbol>>().apply { value = emptyList() }
    /**
     * Setting this also sets showChecked, so both always hold the same value.
     */
    var useFirstScript: Boolean = false
        set(value) {
            field = value
            showChecked = value
        }
    /**
     * Working list for the open level; it is rebuilt by restorePrevious and by group taps, and it
     * loses an entry on each leaf tap in the normal mode.
     */
    var pendingSymbols = arrayListOf<Symbol>()
    @JvmField
    val allSymbols: ArrayList<Symbol> = SymbolsRepository.symbols
    val rootLevel = 1
    /**
     * Maps a level index to the list shown at that level; group taps write it and restorePrevious
     * reads it back.
     */
    val snapshots = HashMap<Int, ArrayList<Symbol>>()
    /**
     * Setting this also sets selectedTab, so both always hold the same value.
     */
    var historyIndex = 0
        set(value) {
            field = value
            selectedTab = value
        }

    // The names the search (DetailsCallback kind 4) reads: the list shown, each level's list by
    // its index and the open one, the symbols the search found, and the two script-picking modes
    // (useFirstScript, isLoading), in which symbols already watched are offered too.
    @JvmField
    val symbolsData = visibleSymbols
    @JvmField
    val symbolsByTab = snapshots
    @JvmField
    var selectedTab = 0
    @JvmField
    var filteredSymbols = ArrayList<Symbol>()
    @JvmField
    var showChecked = false
    @JvmField
    var showAll = false
    val scriptAdded = MutableLiveData<Boolean>()


    /** Count leaf nodes under the given parent */
    fun countLeaves(parentId: Int, symbols: ArrayList<Symbol>): Int {
        val children = symbols.filter { it.parentId == parentId }
        var c = 0
        if (children.isNotEmpty()) {
            c += children.sumBy { ch : Symbol ->
                if (ch?.currencyTypeId != 2)
                    1
                else
                    0
            }
        }

        children.forEach { child ->
            if (child?.currencyTypeId == 2)
                // The recursion passes only the child's direct children, so each call's own filter
                // receives a list that is already narrowed.
                c += countLeaves(child.id, allSymbols.filter { it.parentId == child.id } as ArrayList<Symbol>)
        }
        return c
    }

    /** Count checked leaf nodes under the given parent */
    fun countCheckedLeaves(parentId: Int, symbols: ArrayList<Symbol>): Int {
        val children = symbols.filter { it.parentId == parentId && it.isChecked || it.currencyTypeId == 2 }
        var c = 0
        if (children.isNotEmpty()) {
            c += children.sumBy { ch: Symbol ->
                if (ch?.currencyTypeId != 2 && ch!!.isChecked)
                    1
                else
                    0
            }
        }
        children.forEach { child ->
            if (child?.currencyTypeId == 2)
                c += countCheckedLeaves(child.id, allSymbols.filter { it.parentId == child.id } as ArrayList<Symbol>)
        }
        return c
    }


    //SELECTOR is root and has child with all subtrees of not free nodes checked
     fun areChildrenChecked(p : Symbol): Boolean {
        try {
            var havingFree = true
            val pParentId = p.id

            if (p.currencyTypeId == 1 && !p.isChecked)
                return false
            val list = allSymbols
            for (c in list) {
                val cPriceStatus = c.currencyTypeId
                val cParentId = c.parentId
                // Skipping a symbol whose id equals its own parentId keeps it from being treated
                // as its own child and recursing without end.
                if (pParentId == cParentId && pParentId != c.id) {
                    if (cPriceStatus == 1 && !c.isChecked) {
                        havingFree = false
                        break
                    }
                    if (cPriceStatus == 2) {
                        havingFree = areChildrenChecked(c)
                        if (!havingFree)
                            break
                    }
                }
            }
            return havingFree
        } catch (e: Exception) {
            Log.e("ERROR::", "error==" + e.message)
            e.logException()
            return false
        }
    }


    /**
     * False if p or any descendant reached through groups has currencyTypeId 1; a group whose
     * subtree holds none of them, including an empty group, gives true.
     */
    fun hasOnlyFreeChildren(p: Symbol): Boolean {
        try {
            if (p.currencyTypeId == 1)  //true means it's paidProvider
                return false

            val pParentId = p.id
            val list = allSymbols
            for (c in list) {

                val cParentId = c.parentId
                if (pParentId == cParentId && pParentId != c.id) {
                    if (c.currencyTypeId == 1) {    // true means it's paidProvider
                        return false
                    }
                    if (c.currencyTypeId == 2 && !hasOnlyFreeChildren(c)) {
                        return false
                    }
                }
            }
            return true
        } catch (e: Exception) {
            Log.e("ERROR::", "error==" + e.message)
            e.logException()
            return false
        }
    }


    /**
     * Setting this also sets showAll, so both always hold the same value.
     */
    var isLoading = false
        set(value) {
            field = value
            showAll = value
        }

    /** Restores the previous level of the list */
    fun restorePrevious() {
        // Steps historyIndex back one level, recomputes each symbol's leaf and checked-leaf counts
        // from allSymbols, and shows that snapshot; once the index drops below 0, an empty list is
        // shown instead.
        pendingSymbols.clear()
        val list = if (--historyIndex >= 0) snapshots[historyIndex]!! else arrayListOf()
        list.forEach { p ->
            p.childCount = countLeaves(p.id, allSymbols.filter { it.parentId == p.id } as ArrayList<Symbol>)
            p.selectedChild = countCheckedLeaves(p.id, allSymbols.filter { it.parentId == p.id } as ArrayList<Symbol>)
        }

        pendingSymbols.addAll(list)
        visibleSymbols.value = list
    }

    /** A tap on a symbol of the list (ClickHandler's kind 1) opens it or adds it, as a tap on its cell does. */
    fun onSymbolSelected(symbol: Symbol) = onCellClickListener(symbol)

    /** Called from ViewModel/Adapter when a cell(Selector) is tapped */
    fun onCellClickListener(s: Symbol) {
        // The normal mode; the else branch further down handles the two script-picking modes.
        if (!useFirstScript && !isLoading)
        {
            if(s.currencyTypeId == 2){
                val pid = s.id
                pendingSymbols.clear()
                historyIndex ++

                                allSymbols.forEach { sub ->
                                    if (sub.currencyTypeId == 2) sub.isChecked = true// check if the symbol is a selector so as to give it a check
                                    // Keeps direct children of the tapped group that are unchecked
                                    // currencyTypeId 1 symbols or groups; every group in
                                    // allSymbols has just been marked checked, so every child
                                    // group passes the second test.
                                    if(sub.id != pid && sub.parentId == pid && !pendingSymbols.contains(sub)) {// find the sub-nodes of the selected item
                                        if (sub.currencyTypeId == 1 && !sub.isChecked) //check for only non free nodes
                                        {
                                            pendingSymbols.add(sub)
                                        }
                                        if (sub.currencyTypeId == 2 && sub.isChecked)
                                        {
                                            if (!pendingSymbols.contains(sub))
                                                pendingSymbols.add(sub)
                                        }
                                    }
                                }


                // Counts are filled in before the filter because the adapter reads childCount and
                // selectedChild from the symbols that stay.
                pendingSymbols.forEach { p ->
                    p.childCount = countLeaves(p.id, allSymbols.filter { it.parentId == p.id } as ArrayList<Symbol>)
                    p.selectedChild = countCheckedLeaves(p.id, allSymbols.filter { it.parentId == p.id } as ArrayList<Symbol>)
                }
                //filtering pendingSymbols to only include the ones that have at least a non-free subtree
                pendingSymbols = pendingSymbols.filter { hasOnlyFreeChildren(it) == false } as ArrayList<Symbol>
                //create a snapshot and update the ui
                snapshots[historyIndex] = arrayListOf<Symbol>()
                // The snapshot is a separate copy, so later removals from pendingSymbols leave the
                // stored level as it was.
                snapshots[historyIndex]!!.addAll(pendingSymbols)
                visibleSymbols.value = snapshots[historyIndex]

            } else {// or just check it
                // The tapped leaf's id is appended to the stored id string with a "|" separator,
                // and the new string is handed to onCellClickListener1 on an IO coroutine.
                s.isChecked = true
                var taskId = UnPwRepository.readSymbolIds()
                taskId += "|" + s.id
                CoroutineScope(Dispatchers.IO).onCellClickListener1(Ref.ObjectRef<String>().apply { element = taskId })
                Toast.makeText(
                    AppUtils.getAppContext(),
                    AppUtils.getAppContext().getString(R.string.script_added),
                    Toast.LENGTH_SHORT
                ).show()
            }
            // Runs after both branches; after a leaf tap it removes the leaf from the shown list,
            // and after a group tap it republishes the new level as pendingSymbols.
            pendingSymbols.remove(s)
            visibleSymbols.value = pendingSymbols
        }
        else
        {
            // Script-picking mode: the same descent, but child groups are offered only when some
            // leaf below them is still unchecked, and currencyTypeId 1 children are always
            // offered, even when already checked.
            if (s.currencyTypeId == 2)
            {
                val pid = s.id
                pendingSymbols.clear()
                historyIndex ++
                allSymbols.forEach { sub ->
                    if (sub.currencyTypeId == 2)
                        sub.isChecked = true  // check if the symbol is a selector so as to give it a check

                    if (sub.id != pid && sub.parentId == pid) {               // find the sub-nodes of the selected item
                        // Repeats areChildrenChecked for sub, except that a currencyTypeId 1 child
                        // always yields false, so it is always added below.
                        val hasCheckedSubtree : Boolean =
                            try {
                                val c = sub
                                val cPriceStatus = c.currencyTypeId
                                val cParentId = c.id
                                if (cPriceStatus == 1) {
                                    false
                                }  else {
                                    var ret = true
                                    for (subSub in allSymbols) {
                                        val subPStatus = subSub.currencyTypeId
                                        val subParId = subSub.parentId
                                        if (cParentId == subParId && cParentId != subSub.id) {
                                            if ((subPStatus == 1) && !subSub.isChecked) {
                                                ret = false
                                                break
                                            } else if (subPStatus == 2) {
                                                ret = areChildrenChecked(subSub)
                                                if (!ret)
                                                    break
                                            }
                                        }
                                    }
                                    ret
                                }
                            } catch (e: Exception) {
                                e.logException()
                                Log.e("ERROR::", "error==" + e.message)
                                false
                            }

                        // No counts or hasOnlyFreeChildren filter are applied in this mode.
                        if (!hasCheckedSubtree)
                            pendingSymbols.add(sub)
                    }
                }


                //create a snapshot and update the ui
                snapshots[historyIndex] = arrayListOf<Symbol>()
                snapshots[historyIndex]!!.addAll(pendingSymbols)
                visibleSymbols.value = snapshots[historyIndex]
            }
            else { // store selected as first or second script
                        // useFirstScript picks the "script1" key and otherwise "script2" is used;
                        // the user id is appended so that each user has separate entries.
                        val baseKey =
                            if (useFirstScript) "script1" else "script2"      // use useFirstScript as flag for first script
                        val key =
                            baseKey + AppState.instance.userId
                        AppUtils.getPrefs().push(key, s.id.toString())
                        // Leaves pendingSymbols untouched; observers of scriptAdded react to the
                        // saved choice.
                        scriptAdded.value = true
            }
        }
    }
}
