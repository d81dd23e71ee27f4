/*
 * Holds the five views of the terms layout for the screen that inflates it, with the root passed
 * on to ViewDataBinding. No variable, observed field or pending binding exists, so each override
 * answers as an empty binding.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.checkbox.MaterialCheckBox;

/**
 * The views of fragment_terms_conditions (the terms page, its acceptance box, accept and reject
 * buttons and a progress bar). The layout binds no variables, so there is nothing to execute.
 */
public abstract class TermsDialogBindingBase extends ViewDataBinding {
    public final AppCompatButton bAccept;
    public final AppCompatButton bReject;
    public final MaterialCheckBox disclaimerCheck;
    public final ContentLoadingProgressBar progressBarTc;
    public final WebView webviewTerms;

    protected TermsDialogBindingBase(View root, AppCompatButton bAccept, AppCompatButton bReject, MaterialCheckBox disclaimerCheck, ContentLoadingProgressBar progressBarTc, WebView webviewTerms) {
        // The 0 registers no observed local fields, which is why onFieldChange can answer false
        // for any field id.
        super((Object) null, root, 0);
        this.bAccept = bAccept;
        this.bReject = bReject;
        this.disclaimerCheck = disclaimerCheck;
        this.progressBarTc = progressBarTc;
        this.webviewTerms = webviewTerms;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // False reports every variable id as unknown, so setting a variable has no effect on these
        // views.
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
