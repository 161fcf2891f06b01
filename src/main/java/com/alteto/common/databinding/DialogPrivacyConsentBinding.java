/*
 * Wraps the views of the privacy consent dialog layout, whose root is a MaterialCardView. inflate
 * loads dialog_privacy_consent, optionally attaches it to a parent and passes it to bind. bind
 * looks up the agree and disagree buttons, the content text and the title by id. The four lookups
 * run in that order and stop at the first miss, throwing a NullPointerException with that id's
 * resource name, so every constructed binding holds four non-null views.
 */
package com.alteto.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.alteto.common.R;

public final class DialogPrivacyConsentBinding implements ViewBinding {
    /**
     * Root returned by getRoot; the four public fields are its children as found by bind.
     */
    private final MaterialCardView rootView;
    public final TextView privacyBtnAgree;
    public final TextView privacyBtnDisagree;
    public final TextView privacyDialogContent;
    public final TextView privacyDialogTitle;

    private DialogPrivacyConsentBinding(MaterialCardView rootView, TextView privacyBtnAgree, TextView privacyBtnDisagree, TextView privacyDialogContent, TextView privacyDialogTitle) {
        this.rootView = rootView;
        this.privacyBtnAgree = privacyBtnAgree;
        this.privacyBtnDisagree = privacyBtnDisagree;
        this.privacyDialogContent = privacyDialogContent;
        this.privacyDialogTitle = privacyDialogTitle;
    }

    @Override // androidx.viewbinding.ViewBinding
    public MaterialCardView getRoot() {
        return this.rootView;
    }

    public static DialogPrivacyConsentBinding inflate(LayoutInflater layoutInflater) {
        // A null parent means the layout's root element gets no layout parameters from a parent.
        return inflate(layoutInflater, null, false);
    }

    public static DialogPrivacyConsentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with attach false and then calling addView keeps attaching under this method's
        // control; a null viewGroup with attachToParent true makes addView throw.
        View inflate = layoutInflater.inflate(R.layout.dialog_privacy_consent, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static DialogPrivacyConsentBinding bind(View view) {
        // Holds the id of the child currently looked up, reported if it is missing
        int id = R.id.privacy_btn_agree;
        TextView agreeButton = (TextView) ViewBindings.findChildViewById(view, id);
        if (agreeButton != null) {
            id = R.id.privacy_btn_disagree;
            TextView disagreeButton = (TextView) ViewBindings.findChildViewById(view, id);
            if (disagreeButton != null) {
                id = R.id.privacy_dialog_content;
                TextView contentView = (TextView) ViewBindings.findChildViewById(view, id);
                if (contentView != null) {
                    id = R.id.privacy_dialog_title;
                    TextView titleView = (TextView) ViewBindings.findChildViewById(view, id);
                    if (titleView != null) {
                        // The cast assumes the layout root is a MaterialCardView; bind on any
                        // other view throws ClassCastException even when all four children exist.
                        return new DialogPrivacyConsentBinding((MaterialCardView) view, agreeButton, disagreeButton, contentView, titleView);
                    }
                }
            }
        }
        // getResourceName turns the id held at the failing step into the name shown in the
        // message; for example, a missing content text reports privacy_dialog_content.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
