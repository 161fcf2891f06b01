/*
 * Connects the video-selection screen's layout to six typed child fields plus a FrameLayout root.
 * Each inflate overload inflates the layout and passes the root to bind. bind resolves each id in
 * order, stops at the first one missing, and throws a NullPointerException naming it. Otherwise
 * bind builds an instance whose fields are all non-null.
 */
package com.lorreria.wn.jbbf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorreria.wn.jbbf.R;

/**
 * Instances come only from bind through the private constructor, so every field holds a view that
 * was found under the root.
 */
public final class ActivityToolVideoSelectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout selectBox;

  @NonNull
  public final ImageButton toolSelectBack;

  @NonNull
  public final LinearLayout toolSelectContent;

  @NonNull
  public final LinearLayout toolSelectHeader;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private ActivityToolVideoSelectBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout selectBox, @NonNull ImageButton toolSelectBack,
      @NonNull LinearLayout toolSelectContent, @NonNull LinearLayout toolSelectHeader,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.selectBox = selectBox;
    this.toolSelectBack = toolSelectBack;
    this.toolSelectContent = toolSelectContent;
    this.toolSelectHeader = toolSelectHeader;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityToolVideoSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityToolVideoSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; attaching happens separately below. If
    // attachToParent is true with a null parent, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_tool_video_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityToolVideoSelectBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The ids are checked in alphabetical order of the fields, so a layout missing both
      // select_box and tv_title reports select_box.
      id = R.id.select_box;
      FrameLayout selectBox = ViewBindings.findChildViewById(rootView, id);
      if (selectBox == null) {
        break missingId;
      }

      id = R.id.tool_select_back;
      ImageButton toolSelectBack = ViewBindings.findChildViewById(rootView, id);
      if (toolSelectBack == null) {
        break missingId;
      }

      id = R.id.tool_select_content;
      LinearLayout toolSelectContent = ViewBindings.findChildViewById(rootView, id);
      if (toolSelectContent == null) {
        break missingId;
      }

      id = R.id.tool_select_header;
      LinearLayout toolSelectHeader = ViewBindings.findChildViewById(rootView, id);
      if (toolSelectHeader == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after all six lookups succeeded. A root of
      // another type throws a ClassCastException instead of returning a binding.
      return new ActivityToolVideoSelectBinding((FrameLayout) rootView, selectBox, toolSelectBack,
          toolSelectContent, toolSelectHeader, tvSubtitle, tvTitle);
    }
    // id still holds the failed lookup, and getResourceName yields a package:type/entry form, for
    // example com.lorreria.wn.jbbf:id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
