/*
 * Binds the four required child views of the dialog_completion layout to typed final fields on top
 * of a FrameLayout root. The inflate overloads create the view tree and pass its root to bind.
 * bind checks each id in turn and either builds the instance or throws, naming the first missing
 * view.
 */
package com.lorreria.wn.jbbf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorreria.wn.jbbf.R;

public final class DialogCompletionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnSaveToGallery;

  @NonNull
  public final TextView btnView;

  @NonNull
  public final TextView tvCompletionHint;

  /**
   * Private, so the null checks in bind always run before an instance exists.
   */
  private DialogCompletionBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnClose,
      @NonNull TextView btnSaveToGallery, @NonNull TextView btnView,
      @NonNull TextView tvCompletionHint) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnSaveToGallery = btnSaveToGallery;
    this.btnView = btnView;
    this.tvCompletionHint = tvCompletionHint;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCompletionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCompletionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout's FrameLayout root, which bind
    // casts. Attaching happens afterwards through addView, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_completion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCompletionBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // The order here is btn_close, btn_save_to_gallery, btn_view, tv_completion_hint; when several
    // are absent, the earliest in this order is the one reported.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_save_to_gallery;
      TextView btnSaveToGallery = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveToGallery == null) {
        break missingId;
      }

      id = R.id.btn_view;
      TextView btnView = ViewBindings.findChildViewById(rootView, id);
      if (btnView == null) {
        break missingId;
      }

      id = R.id.tv_completion_hint;
      TextView tvCompletionHint = ViewBindings.findChildViewById(rootView, id);
      if (tvCompletionHint == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout, even when all four children
      // were found.
      return new DialogCompletionBinding((FrameLayout) rootView, btnClose, btnSaveToGallery,
          btnView, tvCompletionHint);
    }
    // id still holds the failed lookup, so the message names that view in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
