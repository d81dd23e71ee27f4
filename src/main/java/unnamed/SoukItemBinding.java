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

/**
 * Binds the souk_item layout. Each field is a view found in it by id.
 */
public final class SoukItemBinding {
    public final Button addButton;

    public final Button branchButton;

    public final MaterialSpinner branchSpinner;

    public final ImageView thumbImage;

    public final TextView deliveryLabel;

    public final TextView deliveryText;

    public final TextView descText;

    public final TextView makingLabel;

    public final TextView makingText;

    public final TextView nameText;

    public final TextView premiumLabel;

    public final TextView premiumText;

    public final TextView priceText;

    public final TextView scriptLabel;

    public final TextView scriptText;

    public final TextView vatLabel;

    public final TextView vatText;

    public final TextView weightText;

    public final ConstraintLayout root;

    /**
     * Parameters are positional and mostly TextViews, so swapped arguments compile but bind the
     * wrong views.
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
        // The casts change nothing, because the parameters are already TextViews.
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
     * Not attached to parent: the caller adds the view, while parent still supplies layout params.
     */
    public static SoukItemBinding inflate(LayoutInflater layoutInflater, ViewGroup parent) {
        View root = layoutInflater.inflate(R.layout.souk_item, parent, false);
        // id always holds the view being looked up, so a failure names the first missing view.
        int id = R.id.btn_add;
        Button addButton = (Button) ViewBindings.findChildViewById(root, R.id.btn_add);
        if (addButton != null) {
            id = R.id.btn_branch;
            Button branchButton = (Button) ViewBindings.findChildViewById(root, R.id.btn_branch);
            if (branchButton != null) {
                id = R.id.center_guideline;
                // The guideline, weight label, layouts, second spinner, collection text and
                // divider are only checked for presence and are not kept.
                Guideline guideline = (Guideline) ViewBindings.findChildViewById(root, R.id.center_guideline);
                if (guideline != null) {
                    // The layout's root must be a ConstraintLayout, otherwise this cast throws
                    // ClassCastException.
                    ConstraintLayout constraintLayout = (ConstraintLayout) root;
                    id = R.id.img_thumb;
                    ImageView thumbImage = (ImageView) ViewBindings.findChildViewById(root, R.id.img_thumb);
                    if (thumbImage != null) {
                        id = R.id.label_delivery;
                        // Stored in the deliveryLabel field.
                        TextView labelDelivery = (TextView) ViewBindings.findChildViewById(root, R.id.label_delivery);
                        if (labelDelivery != null) {
                            id = R.id.label_making;
                            TextView labelMaking = (TextView) ViewBindings.findChildViewById(root, R.id.label_making);
                            if (labelMaking != null) {
                                id = R.id.label_premium;
                                TextView labelPremium = (TextView) ViewBindings.findChildViewById(root, R.id.label_premium);
                                if (labelPremium != null) {
                                    id = R.id.label_script;
                                    TextView labelScript = (TextView) ViewBindings.findChildViewById(root, R.id.label_script);
                                    if (labelScript != null) {
                                        id = R.id.label_vat;
                                        TextView labelVat = (TextView) ViewBindings.findChildViewById(root, R.id.label_vat);
                                        if (labelVat != null) {
                                            id = R.id.label_weight;
                                            TextView labelWeight = (TextView) ViewBindings.findChildViewById(root, R.id.label_weight);
                                            if (labelWeight != null) {
                                                id = R.id.layout_bottom;
                                                ConstraintLayout layoutBottom = (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.layout_bottom);
                                                if (layoutBottom != null) {
                                                    id = R.id.layout_main;
                                                    ConstraintLayout layoutMain = (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.layout_main);
                                                    if (layoutMain != null) {
                                                        id = R.id.sp_branch;
                                                        // sp_branch must be a MaterialSpinner and sp_branch2
                                                        // a plain Spinner, or the casts fail.
                                                        MaterialSpinner branchSpinner = (MaterialSpinner) ViewBindings.findChildViewById(root, R.id.sp_branch);
                                                        if (branchSpinner != null) {
                                                            id = R.id.sp_branch2;
                                                            Spinner branchSpinner2 = (Spinner) ViewBindings.findChildViewById(root, R.id.sp_branch2);
                                                            if (branchSpinner2 != null) {
                                                                id = R.id.tv_collection;
                                                                TextView tvCollection = (TextView) ViewBindings.findChildViewById(root, R.id.tv_collection);
                                                                if (tvCollection != null) {
                                                                    id = R.id.tv_delivery;
                                                                    // Stored in the deliveryText field.
                                                                    TextView tvDelivery = (TextView) ViewBindings.findChildViewById(root, R.id.tv_delivery);
                                                                    if (tvDelivery != null) {
                                                                        id = R.id.tv_desc;
                                                                        TextView tvDesc = (TextView) ViewBindings.findChildViewById(root, R.id.tv_desc);
                                                                        if (tvDesc != null) {
                                                                            id = R.id.tv_making;
                                                                            TextView tvMaking = (TextView) ViewBindings.findChildViewById(root, R.id.tv_making);
                                                                            if (tvMaking != null) {
                                                                                id = R.id.tv_name;
                                                                                TextView tvName = (TextView) ViewBindings.findChildViewById(root, R.id.tv_name);
                                                                                if (tvName != null) {
                                                                                    id = R.id.tv_premium;
                                                                                    TextView tvPremium = (TextView) ViewBindings.findChildViewById(root, R.id.tv_premium);
                                                                                    if (tvPremium != null) {
                                                                                        id = R.id.tv_price;
                                                                                        TextView tvPrice = (TextView) ViewBindings.findChildViewById(root, R.id.tv_price);
                                                                                        if (tvPrice != null) {
                                                                                            id = R.id.tv_script;
                                                                                            TextView tvScript = (TextView) ViewBindings.findChildViewById(root, R.id.tv_script);
                                                                                            if (tvScript != null) {
                                                                                                id = R.id.tv_vat;
                                                                                                TextView tvVat = (TextView) ViewBindings.findChildViewById(root, R.id.tv_vat);
                                                                                                if (tvVat != null) {
                                                                                                    id = R.id.tv_weight;
                                                                                                    TextView tvWeight = (TextView) ViewBindings.findChildViewById(root, R.id.tv_weight);
                                                                                                    if (tvWeight != null) {
                                                                                                        id = R.id.v_divider;
                                                                                                        View view = ViewBindings.findChildViewById(root, R.id.v_divider);
                                                                                                        if (view != null) {
                                                                                                            // Reached only when every required view was found.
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
        // Resources.getResourceName throws NotFoundException if the id is unknown.
        String missingId = root.getResources().getResourceName(id);
        // This is thrown when the layout lacks a view this binding requires.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
