/*
 * Supplies a data-binding mapper that lists the base-adapters mapper as its one dependency and
 * answers binder requests for views; every path through getDataBinder either throws or returns
 * null.
 */
package com.bellato.smsconfirmationview;

import android.util.SparseIntArray;
import android.view.View;

import com.capitalbazaar500app.capitalbazaar500.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BindingMapper;
import unnamed.DataBindingBase;

public class DataBinderMapperImpl extends BindingMapper {

    public static final SparseIntArray layoutIdLookup = new SparseIntArray(0);

    @Override
    public final List<BindingMapper> collectDependencies() {
        ArrayList<BindingMapper> result = new ArrayList<BindingMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final DataBindingBase getDataBinder(View view) {
        // SparseIntArray.get returns 0 for a missing key, so the tag check runs only when this
        // layout has a stored positive entry.
        if (layoutIdLookup.get(R.layout.fragment_terms_conditions) > 0) {
            if (view.getTag() == null) {
                throw new RuntimeException("view must have a tag");
            } else {
                return null;
            }
        }
        return null;
    }

}
