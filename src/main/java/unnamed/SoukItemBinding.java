/*
 * Binds the souk_item layout. inflate creates the layout without attaching it, looks up each child
 * by ID in a fixed order, and builds a binding that holds the root plus the buttons, thumbnail,
 * spinner, labels and value texts. The lookups form one nested chain; the first ID that is missing
 * stops the chain and is reported by resource name in a NullPointerException. Several views are
 * looked up only to confirm they exist and are not stored, so the layout must still contain them.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.capitalbazaar500app.capitalbazaar500.R;
import com.jaredrummler.materialspinner.MaterialSpinner;
import androidx.viewbinding.ViewBindings;

public final class SoukItemBinding {
    /**
     * Each field is set once in the constructor from the view with the matching ID in inflate, for
     * example addButton from btn_add and branchButton from btn_branch.
     */
    public final Button addButton;

    public final Button branchButton;

    /**
     * Comes from sp_branch; the second spinner, sp_branch2, is checked in inflate but not kept.
     */
    public final MaterialSpinner branchSpinner;

    public final ImageView thumbImage;

    public final TextView deliveryLabel;

    public final TextView deliveryText;

    public final TextView descText;

    /**
     * Label fields come from the label_* IDs; no field holds label_weight, which inflate only
     * checks.
     */
    public final TextView makingLabel;

    public final TextView makingText;

    public final TextView nameText;

    public final TextView premiumLabel;

    public final TextView premiumText;

    /**
     * Value text fields come from the tv_* IDs, except tv_collection, which is checked but not
     * kept.
     */
    public final TextView priceText;

    public final TextView scriptLabel;

    public final TextView scriptText;

    public final TextView vatLabel;

    public final TextView vatText;

    public final TextView weightText;

    /**
     * The inflated view itself, cast to ConstraintLayout, so the layout's top element must be a
     * ConstraintLayout.
     */
    public final ConstraintLayout root;

    /**
     * Parameter order differs from field order: the four labels come first, then the spinner, then
     * the value texts. inflate passes arguments in this order, so adding or moving a view means
     * changing both together. Neighbouring TextView parameters share a type, so a misordered call
     * still compiles and binds the wrong view.
     */
    public SoukItemBinding(ConstraintLayout rootView, Button addButton, Button branchButton,
                            ImageView thumbImage, TextView deliveryLabel, TextView labelMaking, TextView labelPremium, TextView labelScript, TextView labelVat,
                            MaterialSpinner branchSpinner, TextView deliveryText, TextView tvDesc, TextView tvMaking,
                            TextView tvName, TextView premiumText, TextView priceText,
                            TextView scriptText, TextView vatText, TextView weightText) {
        this.root = rootView;
        this.addButton = addButton;
        this.branchButton = branchButton;
        this.thumbImage = thumbImage;
        this.deliveryLabel = deliveryLabel;
        this.makingLabel = labelMaking;
        this.premiumLabel = labelPremium;
        this.scriptLabel = labelScript;
        this.vatLabel = labelVat;
        this.branchSpinner = branchSpinner;
        this.deliveryText = (TextView) deliveryText;
        this.descText = (TextView) tvDesc;
        this.makingText = (TextView) tvMaking;
        this.nameText = (TextView) tvName;
        this.premiumText = (TextView) premiumText;
        this.priceText = (TextView) priceText;
        this.scriptText = (TextView) scriptText;
        this.vatText = (TextView) vatText;
        this.weightText = (TextView) weightText;
    }

    /**
     * Returns a binding for a freshly inflated row. The parent supplies layout parameters, but the
     * row is not added to it, so the caller must attach it. Throws NullPointerException when any
     * expected child is missing.
     */
    public static SoukItemBinding inflate(LayoutInflater layoutInflater, ViewGroup parent) {
        // false keeps the row detached, while the parent still shapes its inflated layout params.
        View root = layoutInflater.inflate(R.layout.souk_item, parent, false);
        // id always holds the ID being looked up at the moment, so when a check fails the code
        // after the chain knows which view to name.
        int id = R.id.btn_add;
        // Each cast assumes the view under that ID has the stated type; a view of another type
        // throws ClassCastException instead of being reported as missing.
        Button addButton = (Button) ViewFinder.findById(R.id.btn_add, root);
        // Each null check guards the next lookup; every failing branch falls through to the throw
        // after the chain.
        if (addButton != null) {
            id = R.id.btn_branch;
            Button branchButton = (Button) ViewFinder.findById(R.id.btn_branch, root);
            if (branchButton != null) {
                id = R.id.center_guideline;
                // The guideline is required but only checked, never stored.
                Guideline guideline = (Guideline) ViewFinder.findById(R.id.center_guideline, root);
                if (guideline != null) {
                    // The cast comes after the guideline check and relies on the root itself being
                    // a ConstraintLayout.
                    ConstraintLayout constraintLayout = (ConstraintLayout) root;
                    id = R.id.img_thumb;
                    ImageView thumbImage = (ImageView) ViewFinder.findById(R.id.img_thumb, root);
                    if (thumbImage != null) {
                        id = R.id.label_delivery;
                        TextView labelDelivery = (TextView) ViewFinder.findById(R.id.label_delivery, root);
                        if (labelDelivery != null) {
                            id = R.id.label_making;
                            TextView labelMaking = (TextView) ViewFinder.findById(R.id.label_making, root);
                            if (labelMaking != null) {
                                id = R.id.label_premium;
                                TextView labelPremium = (TextView) ViewFinder.findById(R.id.label_premium, root);
                                if (labelPremium != null) {
                                    id = R.id.label_script;
                                    TextView labelScript = (TextView) ViewFinder.findById(R.id.label_script, root);
                                    if (labelScript != null) {
                                        id = R.id.label_vat;
                                        TextView labelVat = (TextView) ViewFinder.findById(R.id.label_vat, root);
                                        if (labelVat != null) {
                                            id = R.id.label_weight;
                                            // label_weight, layout_bottom, layout_main, sp_branch2
                                            // and tv_collection are all required by the chain yet
                                            // left out of the binding.
                                            TextView labelWeight = (TextView) ViewFinder.findById(R.id.label_weight, root);
                                            if (labelWeight != null) {
                                                id = R.id.layout_bottom;
                                                ConstraintLayout layoutBottom = (ConstraintLayout) ViewFinder.findById(R.id.layout_bottom, root);
                                                if (layoutBottom != null) {
                                                    id = R.id.layout_main;
                                                    ConstraintLayout layoutMain = (ConstraintLayout) ViewFinder.findById(R.id.layout_main, root);
                                                    if (layoutMain != null) {
                                                        id = R.id.sp_branch;
                                                        MaterialSpinner branchSpinner = (MaterialSpinner) ViewFinder.findById(R.id.sp_branch, root);
                                                        if (branchSpinner != null) {
                                                            id = R.id.sp_branch2;
                                                            // Looked up as a plain Spinner, unlike sp_branch,
                                                            // which must be a MaterialSpinner.
                                                            Spinner branchSpinner2 = (Spinner) ViewFinder.findById(R.id.sp_branch2, root);
                                                            if (branchSpinner2 != null) {
                                                                id = R.id.tv_collection;
                                                                TextView tvCollection = (TextView) ViewFinder.findById(R.id.tv_collection, root);
                                                                if (tvCollection != null) {
                                                                    id = R.id.tv_delivery;
                                                                    TextView tvDelivery = (TextView) ViewFinder.findById(R.id.tv_delivery, root);
                                                                    if (tvDelivery != null) {
                                                                        id = R.id.tv_desc;
                                                                        TextView tvDesc = (TextView) ViewFinder.findById(R.id.tv_desc, root);
                                                                        if (tvDesc != null) {
                                                                            id = R.id.tv_making;
                                                                            TextView tvMaking = (TextView) ViewFinder.findById(R.id.tv_making, root);
                                                                            if (tvMaking != null) {
                                                                                id = R.id.tv_name;
                                                                                TextView tvName = (TextView) ViewFinder.findById(R.id.tv_name, root);
                                                                                if (tvName != null) {
                                                                                    id = R.id.tv_premium;
                                                                                    TextView tvPremium = (TextView) ViewFinder.findById(R.id.tv_premium, root);
                                                                                    if (tvPremium != null) {
                                                                                        id = R.id.tv_price;
                                                                                        TextView tvPrice = (TextView) ViewFinder.findById(R.id.tv_price, root);
                                                                                        if (tvPrice != null) {
                                                                                            id = R.id.tv_script;
                                                                                            TextView tvScript = (TextView) ViewFinder.findById(R.id.tv_script, root);
                                                                                            if (tvScript != null) {
                                                                                                id = R.id.tv_vat;
                                                                                                TextView tvVat = (TextView) ViewFinder.findById(R.id.tv_vat, root);
                                                                                                if (tvVat != null) {
                                                                                                    id = R.id.tv_weight;
                                                                                                    TextView tvWeight = (TextView) ViewFinder.findById(R.id.tv_weight, root);
                                                                                                    if (tvWeight != null) {
                                                                                                        id = R.id.v_divider;
                                                                                                        // The divider is fetched as a plain View, so any
                                                                                                        // view type passes; this is the last check.
                                                                                                        View view = ViewFinder.findById(R.id.v_divider, root);
                                                                                                        if (view != null) {
                                                                                                            // Reached only when every lookup succeeds. The
                                                                                                            // guideline, labelWeight, layoutBottom, layoutMain,
                                                                                                            // branchSpinner2, tvCollection and the divider are
                                                                                                            // dropped here.
                                                                                                            return new SoukItemBinding(constraintLayout, addButton, branchButton, thumbImage, labelDelivery, labelMaking, labelPremium, labelScript, labelVat,
                                                                                                                    branchSpinner, tvDelivery, tvDesc, tvMaking, tvName,
                                                                                                                    tvPremium, tvPrice, tvScript, tvVat, tvWeight);
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup yields null, with id naming that view. For example, if label_vat
        // is missing, id was set to R.id.label_vat just before the failed lookup, so the message
        // ends with that view's full resource name.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
