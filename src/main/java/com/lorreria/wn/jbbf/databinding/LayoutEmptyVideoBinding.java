/*
 * Holds typed references to the views of the empty-video layout: a LinearLayout root, a title
 * text, an image and a text button. Both inflate overloads build the view tree from the layout
 * resource and pass it to bind, which looks up each child by ID and throws if any one is absent.
 */
package com.lorreria.wn.jbbf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorreria.wn.jbbf.R;

public final class LayoutEmptyVideoBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView btnGoToTools;

    public final ImageView ivEmpty;

    public final TextView tvEmptyTitle;

    private LayoutEmptyVideoBinding(LinearLayout rootView, TextView btnGoToTools, ImageView ivEmpty,
                                    TextView tvEmptyTitle) {
        this.rootView = rootView;
        this.btnGoToTools = btnGoToTools;
        this.ivEmpty = ivEmpty;
        this.tvEmptyTitle = tvEmptyTitle;
    }

    @Override public LinearLayout getRoot() {
        return rootView;
    }

    public static LayoutEmptyVideoBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's XML layout params are not applied.
        return inflate(inflater, null, false);
    }

    public static LayoutEmptyVideoBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                  boolean attachToParent) {
        // The tree is always inflated unattached, and attaching is done separately so that it can
        // be optional.
        View root = inflater.inflate(R.layout.layout_empty_video, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null or this call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutEmptyVideoBinding bind(View rootView) {
        int id;
        // id keeps the ID of the last lookup tried, so after a break it names the first missing
        // view.
        missingId: {
            id = R.id.btn_go_to_tools;
            TextView btnGoToTools = ViewBindings.findChildViewById(rootView, id);
            if (btnGoToTools == null) {
                break missingId;
            }

            id = R.id.iv_empty;
            ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
            if (ivEmpty == null) {
                break missingId;
            }

            id = R.id.tv_empty_title;
            TextView tvEmptyTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvEmptyTitle == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a LinearLayout.
            return new LayoutEmptyVideoBinding((LinearLayout) rootView, btnGoToTools, ivEmpty,
                    tvEmptyTitle);
        }
        // getResourceName turns the numeric ID into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
