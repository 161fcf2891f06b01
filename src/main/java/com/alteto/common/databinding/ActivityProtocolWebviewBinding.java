/*
 * Wraps the views of the protocol web-view layout so callers reach them through fields. inflate
 * loads the layout, optionally adds it to a parent and passes it to bind, which finds the back
 * image, title and web view by id. bind throws a NullPointerException naming the first id it
 * cannot find, so a constructed binding holds all three views.
 */
package com.alteto.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alteto.common.R;

public final class ActivityProtocolWebviewBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView protocolBack;
    public final TextView protocolTitle;
    public final WebView protocolWebview;

    private ActivityProtocolWebviewBinding(LinearLayout rootView, ImageView protocolBack, TextView protocolTitle, WebView protocolWebview) {
        this.rootView = rootView;
        this.protocolBack = protocolBack;
        this.protocolTitle = protocolTitle;
        this.protocolWebview = protocolWebview;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActivityProtocolWebviewBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityProtocolWebviewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent is passed only for layout parameters and attaching stays false, so the view
        // is added at most once below; attachToParent true with a null parent makes addView throw.
        View inflate = layoutInflater.inflate(R.layout.activity_protocol_webview, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ActivityProtocolWebviewBinding bind(View view) {
        // Holds the id of the child currently looked up, reported if it is missing
        int id = R.id.protocol_back;
        // Each lookup runs only if the previous one succeeded, so after a failure id still names
        // the missing child.
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.protocol_title;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                id = R.id.protocol_webview;
                WebView webView = (WebView) ViewBindings.findChildViewById(view, id);
                if (webView != null) {
                    // The cast requires the layout root to be a LinearLayout; any other root type
                    // throws ClassCastException.
                    return new ActivityProtocolWebviewBinding((LinearLayout) view, imageView, textView, webView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
