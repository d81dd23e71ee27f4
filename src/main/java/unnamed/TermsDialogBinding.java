/*
 * View binding for the terms dialog, made of a web view, a disclaimer checkbox, reject and accept
 * buttons and a progress bar. A static table maps each view's resource ID to an index, and the
 * constructor hands the already-found views to the base class.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.ContentLoadingProgressBar;

import com.capitalbazaar500app.capitalbazaar500.R;
import com.google.android.material.checkbox.MaterialCheckBox;

public final class TermsDialogBinding extends TermsDialogBindingBase {

	public static final SparseIntArray ID_TO_INDEX;
	/**
	 * Holds change flags for the binding; nothing in this class reads or sets it.
	 */
	public long dirtyFlags;

	static {
		// Indexes run 1 to 5 in the order web view, checkbox, reject, accept, progress bar; index
		// 0 is not assigned here.
		SparseIntArray sparseIntArray = new SparseIntArray();
		ID_TO_INDEX = sparseIntArray;
		sparseIntArray.put(R.id.webview_terms, 1);
		sparseIntArray.put(R.id.disclaimer_check, 2);
		sparseIntArray.put(R.id.b_reject, 3);
		sparseIntArray.put(R.id.b_accept, 4);
		sparseIntArray.put(R.id.progressBar_tc, 5);
	}

	/**
	 * Arguments go to the base class unchanged and in the same order: root view, two buttons,
	 * checkbox, progress bar, web view.
	 */
	public TermsDialogBinding(View view, AppCompatButton appCompatButton, AppCompatButton appCompatButton2, MaterialCheckBox materialCheckBox, ContentLoadingProgressBar contentLoadingProgressBar, WebView webView) {
		super(view, appCompatButton, appCompatButton2, materialCheckBox, contentLoadingProgressBar, webView);
	}
}
