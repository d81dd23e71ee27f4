/*
 * Item-click listener for an autocomplete field used by two activities, chosen by kind; activity
 * is cast on every click. Each click fetches the item at the clicked position. It then hands the
 * current text of that activity's autoCompleteView to the activity's applySelection.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import com.lanredor.arktrader.view.AddAlertActivity;
import com.lanredor.arktrader.view.BaseActivity;
import com.lanredor.arktrader.view.DoTradeActivity;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class ItemClickHandler
        implements AdapterView.OnItemClickListener {

    public final BaseActivity activity;
    public final int kind;
    public final ArrayList items;

    public ItemClickHandler(ArrayList items, BaseActivity activity, int type) {
        super();
        this.kind = type;
        this.items = items;
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long i) {
        // kind 0 serves the alert screen, any other kind the trade screen
        switch(this.kind) {
            case 0: {
                int n = AddAlertActivity.classMarker;
                // A position outside items throws IndexOutOfBoundsException, so items must line up
                // with the adapter's rows. The element is null-checked and cast to String, but
                // applySelection receives the field's text, not this element.
                Object obj = this.items.get(position);
                Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
                String str = (String) obj;
                AddAlertActivity addAlertActivity = (AddAlertActivity) this.activity;
                AddAlertBinding binding = addAlertActivity.binding;
                // binding is a lateinit property; if it is still unset, the call throws
                // UninitializedPropertyAccessException.
                if(binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                addAlertActivity.applySelection(((AutoCompleteTextView) binding.autoCompleteView).getText().toString());
                return;
            }
            default: {
                int n = DoTradeActivity.classMarker;
                // Same steps as kind 0, run against DoTradeActivity and its binding.
                Object obj = this.items.get(position);
                Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
                String str = (String) obj;
                DoTradeActivity doTradeActivity = (DoTradeActivity) this.activity;
                DoTradeBinding binding = doTradeActivity.binding;
                if(binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                doTradeActivity.applySelection(binding.autoCompleteView.getText().toString());
                return;
            }
        }
    }
}
