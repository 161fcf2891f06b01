/*
 * Gives typed access to the progress bar and four text views of the dialog_compress_loading
 * layout, rooted in a FrameLayout. inflate builds the tree and hands the root to bind. bind looks
 * up the five ids in order and stops at the first one that is absent, throwing with its resource
 * name. Otherwise it passes the views to the private constructor.
 */
package com.lorreria.wn.jbbf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorreria.wn.jbbf.R;

public final class DialogCompressLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Held as-is: the binding sets no max, progress or indeterminate mode, so the layout's values
   * stay until the caller changes them.
   */
  @NonNull
  public final ProgressBar progressExport;

  @NonNull
  public final TextView tvEta;

  @NonNull
  public final TextView tvLoadingSubtitle;

  @NonNull
  public final TextView tvLoadingTitle;

  @NonNull
  public final TextView tvProgress;

  /**
   * Reachable only from bind, after each argument was checked against null.
   */
  private DialogCompressLoadingBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar progressExport, @NonNull TextView tvEta,
      @NonNull TextView tvLoadingSubtitle, @NonNull TextView tvLoadingTitle,
      @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.progressExport = progressExport;
    this.tvEta = tvEta;
    this.tvLoadingSubtitle = tvLoadingSubtitle;
    this.tvLoadingTitle = tvLoadingTitle;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCompressLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes yield no LayoutParams; the caller attaches the
    // root later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCompressLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated FrameLayout as the returned view for bind to cast, while
    // passing parent still lets LayoutParams be built for it. An attachToParent of true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_compress_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCompressLoadingBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // The checked order is progress_export, tv_eta, tv_loading_subtitle, tv_loading_title,
    // tv_progress. A view of the wrong class under any of these ids throws ClassCastException at
    // its assignment instead of reaching the throw below.
    missingId: {
      id = R.id.progress_export;
      ProgressBar progressExport = ViewBindings.findChildViewById(rootView, id);
      if (progressExport == null) {
        break missingId;
      }

      id = R.id.tv_eta;
      TextView tvEta = ViewBindings.findChildViewById(rootView, id);
      if (tvEta == null) {
        break missingId;
      }

      id = R.id.tv_loading_subtitle;
      TextView tvLoadingSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_loading_title;
      TextView tvLoadingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingTitle == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws even though all five lookups
      // succeeded.
      return new DialogCompressLoadingBinding((FrameLayout) rootView, progressExport, tvEta,
          tvLoadingSubtitle, tvLoadingTitle, tvProgress);
    }
    // Only reached by a break, so id names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
