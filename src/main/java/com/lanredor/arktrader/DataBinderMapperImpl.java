/*
 * Registers and builds the data binding for the terms-and-conditions layout, and lists two other
 * mappers from the data binding base adapters and the SMS confirmation view library. The static
 * block fills layoutIds before any method runs, and b(View) reads that map to decide whether it
 * can build a binding at all.
 */
package com.lanredor.arktrader;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;

import com.capitalbazaar500app.capitalbazaar500.R;
import com.google.android.material.checkbox.MaterialCheckBox;

import java.util.ArrayList;
import java.util.List;

import unnamed.TermsDialogBinding;
import unnamed.xp0;
import unnamed.y30;

public class DataBinderMapperImpl extends y30 {

    /**
     * Internal id for the one layout handled here; it is what layoutIds stores, so a lookup result
     * of 0 means the layout is not registered.
     */
    private static final int LAYOUT_FRAGMENTTERMSCONDITIONS = 1;

    public static final SparseIntArray layoutIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray(1);
        layoutIds = sparseIntArray;
        sparseIntArray.put(com.capitalbazaar500app.capitalbazaar500.R.layout.fragment_terms_conditions, LAYOUT_FRAGMENTTERMSCONDITIONS);
    }

    @Override
    public final List a() {
        ArrayList result = new ArrayList(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.bellato.smsconfirmationview.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final xp0 b(View view) {
        // The lookup is keyed by the layout resource, not by the view. With only one entry in the
        // map it yields 1, which picks the case below.
        int localizedLayoutId = layoutIds.get(R.layout.fragment_terms_conditions);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A view without a tag cannot be matched to a layout variant, so it fails at once
            // instead of returning null.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_FRAGMENTTERMSCONDITIONS: {
                    // Only the exact tag "layout/fragment_terms_conditions_0" is accepted; any
                    // other tag falls through to the IllegalArgumentException below.
                    if("layout/fragment_terms_conditions_0".equals(tag)) {
                        SparseIntArray viewsWithIds = TermsDialogBinding.viewsWithIds;
                        // Six slots: index 0 is the root ConstraintLayout and indexes 1 to 5 are
                        // the web view, check box, two buttons and progress bar passed to the
                        // constructor.
                        Object[] bindings = new Object[6];
                        xp0.v0(view, bindings, viewsWithIds, true);
                        TermsDialogBinding binding = new TermsDialogBinding(view, (AppCompatButton) bindings[4], (AppCompatButton) bindings[3], (MaterialCheckBox) bindings[2], (ContentLoadingProgressBar) bindings[5], (WebView) bindings[1]);
                        binding.dirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        // Storing the binding under R.id.dataBinding lets later code get it back
                        // from the view.
                        view.setTag(R.id.dataBinding, binding);
                        // The flag is written while holding the binding's lock, so other threads
                        // that lock the same binding see the new value.
                        synchronized (binding) {
                            binding.dirtyFlags = 1L;
                        }
                        binding.w0();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for fragment_terms_conditions is invalid. Received: " + tag);
                }
            }
        }
        // Reached when the layout id is not registered (lookup gives 0).
        return null;
    }
}
