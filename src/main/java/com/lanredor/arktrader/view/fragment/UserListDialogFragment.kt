/*
 * Bottom sheet that lets the user toggle accounts from UserRepository.users and publishes the
 * selected ones to the activity-scoped TradeViewModel. onCreateView inflates the layout, checks
 * that every required child view exists and wraps the kept views in a FabBinding. onViewCreated
 * reads those views back from the binding, so it depends on onCreateView having succeeded. It then
 * sets up the adapter, seeds the selection from each user's isSelected flag, and wires up the
 * search, back and loading handlers. Taps on a user reach selectedAccountsIDs, which flips that
 * user's flag and republishes the selection.
 */
package com.lanredor.arktrader.view.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SearchView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanredor.arktrader.data.model.User
import com.lanredor.arktrader.data.repository.UserRepository
import com.lanredor.arktrader.view.DoTradeActivity
import com.capitalbazaar500app.capitalbazaar500.R
import kotlinx.coroutines.launch
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import unnamed.FabBinding
import unnamed.HistoryUserListAdapter
import unnamed.TradeViewModel
import androidx.viewbinding.ViewBindings
import unnamed.ViewLookup

class UserListDialogFragment : BottomSheetDialogFragment() {

    lateinit var recyclerView: RecyclerView
    lateinit var adapter: HistoryUserListAdapter

    val allUsers: ArrayList<User> = UserRepository.users
    /**
     * Declared nullable, but it is only ever assigned non-null lists, which the !! uses below rely
     * on.
     */
    var selectedUsers: ArrayList<User>? = ArrayList()


    /**
     * Non-null only between a successful onCreateView and onDestroyView.
     */
    private var binding: FabBinding? = null

    /**
     * activityViewModels gives the same TradeViewModel instance to the hosting activity and its
     * other fragments.
     */
    private val viewModel: TradeViewModel by activityViewModels()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val dView = inflater.inflate(R.layout.fragment_user_list_dialog, container, false)
        // Look up the required child views; a missing one is reported by its ID
        var missingId = R.id.back_img
        val backImg = ViewLookup.findChildViewById(R.id.back_img, dView) as AppCompatImageView?
        if (backImg != null) {
            missingId = R.id.bottomSheet_account
            // The account sheet, divider, error text and header are only checked for presence;
            // they are not kept in the binding.
            if ((ViewLookup.findChildViewById(R.id.bottomSheet_account, dView) as LinearLayout?) != null) {
                missingId = R.id.divider_line
                if (ViewBindings.findChildViewById<View>(dView, R.id.divider_line) != null) {
                    missingId = R.id.rv_users
                    val rvUsers = ViewLookup.findChildViewById(R.id.rv_users, dView) as RecyclerView?
                    if (rvUsers != null) {
                        missingId = R.id.search_accounts
                        val searchAccounts =
                            ViewLookup.findChildViewById(R.id.search_accounts, dView) as SearchView?
                        if (searchAccounts != null) {
                            missingId = R.id.search_error
                            if ((ViewLookup.findChildViewById(R.id.search_error, dView) as AppCompatTextView?) != null) {
                                missingId = R.id.selected_header
                                if ((ViewLookup.findChildViewById(R.id.selected_header, dView) as LinearLayout?) != null) {
                                    missingId = R.id.selected_txt
                                    val selectedTxt =
                                        ViewLookup.findChildViewById(R.id.selected_txt, dView) as AppCompatTextView?
                                    if (selectedTxt != null) {
                                        // Only the root, back image, list, search view and
                                        // selected text are passed to the binding.
                                        binding = FabBinding(
                                            dView as CoordinatorLayout,
                                            backImg,
                                            rvUsers,
                                            searchAccounts,
                                            selectedTxt,
                                            9
                                        )
                                        (activity as DoTradeActivity?)?.dismissProgress()

                                        return binding!!.root as CoordinatorLayout
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName gives the full
        // package:type/name form of that ID.
        throw NullPointerException(
            "Missing required view with ID: " + dView.resources.getResourceName(missingId)
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Anything that reads binding after this point sees null.
        binding = null

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The code treats binding.second as the users RecyclerView; !! throws if the binding was
        // never built.
        this.recyclerView = (binding?.second as RecyclerView?)!!

        // lifecycleScope runs on Dispatchers.Main.immediate, so on the main thread this block runs
        // before the lines after it.
        lifecycleScope.launch {
            recyclerView.layoutManager = LinearLayoutManager(context)
            // A null context makes the !! throw.
            adapter = context?.let {
                HistoryUserListAdapter(
                    allUsers, it
                ) { userId ->
                    selectedAccountsIDs(userId)
                }
            }!!
            recyclerView.adapter = adapter
            adapter.notifyDataSetChanged()
        }

        // The selection is rebuilt from the users' flags, so users marked before the sheet opened
        // start out selected.
        selectedUsers?.clear()
        selectedUsers?.addAll(
            allUsers.filter { itN ->
                itN.isSelected
            }
        )

        viewModel.accounts.value = selectedUsers!!

        (binding!!.third as SearchView).setOnQueryTextListener(object :
            androidx.appcompat.widget.SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean = false
            override fun onQueryTextChange(newText: String?): Boolean {
                Log.i("_____onQueryChange", newText.toString())

                // Filtering is handed to the adapter's Filter. Returning false leaves SearchView's
                // default handling in place.
                adapter.filter.filter(newText)

                return false
            }
        })

        (binding!!.first as AppCompatImageView).setOnClickListener {
            findNavController().navigateUp()
        }

        // Whenever loadingState turns false, the activity's progress indicator is dismissed.
        viewModel.loadingState.observe(this) {
            if (!it) {
                (activity as DoTradeActivity?)?.dismissProgress()
            }
        }

    }

    /** The users list's click callback hands the tapped user's id untyped; it is a String. */
    private fun selectedAccountsIDs(id: Any?) = selectedAccountsIDs(id as String)

    /**
     * An unknown id changes no flag, but the selection is still rebuilt and republished.
     */
    private fun selectedAccountsIDs(id: String) {

        allUsers.find { itN ->
            itN.id == id
        }?.let {
            it.isSelected = !it.isSelected

        }

        // The list follows allUsers order, not tap order. With users A, B, C, tapping C and then A
        // yields [A, C].
        selectedUsers =
            allUsers.filter { itN ->
                itN.isSelected
            } as ArrayList<User>

        viewModel.accounts.value = selectedUsers!!
    }
}
