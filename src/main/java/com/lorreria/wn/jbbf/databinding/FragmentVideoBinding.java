package com.lorreria.wn.jbbf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorreria.wn.jbbf.R;

/**
 * Written by hand in the form ViewBinding generates, for fragment_video.xml: the views
 * VideoFragment uses; layoutEmpty binds the included layout_empty_video.
 */
public final class FragmentVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnToggleLayout;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final ImageView ivVideoBanner;

  @NonNull
  public final LayoutEmptyVideoBinding layoutEmpty;

  @NonNull
  public final RecyclerView rvVideo;

  private FragmentVideoBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnToggleLayout,
      @NonNull LinearLayout header, @NonNull ImageView ivVideoBanner,
      @NonNull LayoutEmptyVideoBinding layoutEmpty, @NonNull RecyclerView rvVideo) {
    this.rootView = rootView;
    this.btnToggleLayout = btnToggleLayout;
    this.header = header;
    this.ivVideoBanner = ivVideoBanner;
    this.layoutEmpty = layoutEmpty;
    this.rvVideo = rvVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so a given parent only supplies layout params. Passing true with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below, which names it.
    int id;
    missingId: {
      id = R.id.btn_toggle_layout;
      ImageView btnToggleLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleLayout == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.iv_video_banner;
      ImageView ivVideoBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoBanner == null) {
        break missingId;
      }

      id = R.id.layout_empty;
      // The <include> carries this id on the included layout's root, which that layout's
      // own binding then binds.
      View layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }
      LayoutEmptyVideoBinding binding_layoutEmpty = LayoutEmptyVideoBinding.bind(layoutEmpty);

      id = R.id.rv_video;
      RecyclerView rvVideo = ViewBindings.findChildViewById(rootView, id);
      if (rvVideo == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new FragmentVideoBinding((LinearLayout) rootView, btnToggleLayout, header,
          ivVideoBanner, binding_layoutEmpty, rvVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
