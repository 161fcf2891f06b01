package com.lorreria.wn.jbbf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.lorreria.wn.jbbf.R;

/**
 * Written by hand in the form ViewBinding generates, for fragment_me.xml: the views MeFragment
 * uses.
 */
public final class FragmentMeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCleanup;

  @NonNull
  public final MaterialCardView cardAbout;

  @NonNull
  public final MaterialCardView cardFeedback;

  @NonNull
  public final MaterialCardView cardPrivacy;

  @NonNull
  public final MaterialCardView cardProtocol;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final TextView tvStorage;

  @NonNull
  public final TextView tvVersion;

  private FragmentMeBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCleanup,
      @NonNull MaterialCardView cardAbout, @NonNull MaterialCardView cardFeedback,
      @NonNull MaterialCardView cardPrivacy, @NonNull MaterialCardView cardProtocol,
      @NonNull LinearLayout header, @NonNull TextView tvStorage, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.btnCleanup = btnCleanup;
    this.cardAbout = cardAbout;
    this.cardFeedback = cardFeedback;
    this.cardPrivacy = cardPrivacy;
    this.cardProtocol = cardProtocol;
    this.header = header;
    this.tvStorage = tvStorage;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so a given parent only supplies layout params. Passing true with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below, which names it.
    int id;
    missingId: {
      id = R.id.btn_cleanup;
      TextView btnCleanup = ViewBindings.findChildViewById(rootView, id);
      if (btnCleanup == null) {
        break missingId;
      }

      id = R.id.card_about;
      MaterialCardView cardAbout = ViewBindings.findChildViewById(rootView, id);
      if (cardAbout == null) {
        break missingId;
      }

      id = R.id.card_feedback;
      MaterialCardView cardFeedback = ViewBindings.findChildViewById(rootView, id);
      if (cardFeedback == null) {
        break missingId;
      }

      id = R.id.card_privacy;
      MaterialCardView cardPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (cardPrivacy == null) {
        break missingId;
      }

      id = R.id.card_protocol;
      MaterialCardView cardProtocol = ViewBindings.findChildViewById(rootView, id);
      if (cardProtocol == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.tv_storage;
      TextView tvStorage = ViewBindings.findChildViewById(rootView, id);
      if (tvStorage == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new FragmentMeBinding((LinearLayout) rootView, btnCleanup, cardAbout, cardFeedback,
          cardPrivacy, cardProtocol, header, tvStorage, tvVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
