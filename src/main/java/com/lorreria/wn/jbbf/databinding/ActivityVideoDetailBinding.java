/*
 * Holds typed references to the views of the activity_video_detail layout, so callers reach them
 * without their own findViewById calls. Both inflate overloads lead into bind. bind looks up each
 * required child id in a fixed order and passes the results to the private constructor; a missing
 * view stops the chain, and bind throws with that view's resource name. The root ConstraintLayout
 * is kept privately for getRoot and is also exposed as detailRoot, so both hand out the same
 * object. Instances set no listeners or content on the views they keep.
 */
package com.lorreria.wn.jbbf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.lorreria.wn.jbbf.R;

/**
 * An instance exists only after every required view was found, so code holding one can use any
 * public field without a null check. The class and its fields are final, so a binding never points
 * at a different view later.
 */
public final class ActivityVideoDetailBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; bind also stores this same object in detailRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is set once by the constructor from a value bind has already checked against
   * null, which is what makes the NonNull annotations hold.
   */
  @NonNull
  public final TextView audioDuration;

  @NonNull
  public final ImageView audioNoteIcon;

  @NonNull
  public final LinearLayout audioPanel;

  @NonNull
  public final ImageButton audioPlayPause;

  @NonNull
  public final TextView audioPosition;

  /**
   * SeekBar fields such as this one keep whatever max and progress the layout gives them; the
   * binding sets neither and attaches no listener.
   */
  @NonNull
  public final SeekBar audioSeek;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final TextView btnShare;

  @NonNull
  public final TextView detailDuration;

  @NonNull
  public final ImageButton detailFullscreen;

  @NonNull
  public final ImageButton detailPlayPause;

  @NonNull
  public final TextView detailPosition;

  /**
   * Not found by id like the others: bind fills it by casting the root view, so detailRoot and
   * getRoot() are the same object for every instance.
   */
  @NonNull
  public final ConstraintLayout detailRoot;

  @NonNull
  public final SeekBar detailSeek;

  @NonNull
  public final MaterialCardView infoCard;

  @NonNull
  public final ImageButton landscapeBack;

  @NonNull
  public final LinearLayout landscapeBottomBar;

  @NonNull
  public final ImageButton landscapeCastBtn;

  @NonNull
  public final ImageButton landscapeCenterPlay;

  @NonNull
  public final TextView landscapeDuration;

  @NonNull
  public final ImageButton landscapeLockBtn;

  @NonNull
  public final FrameLayout landscapeOverlay;

  @NonNull
  public final TextView landscapePosition;

  @NonNull
  public final SeekBar landscapeSeek;

  @NonNull
  public final TextView landscapeSpeed;

  @NonNull
  public final LinearLayout landscapeSpeedGroup;

  @NonNull
  public final TextView landscapeTitle;

  @NonNull
  public final FrameLayout landscapeTitleBar;

  /**
   * Declared as plain View, so bind accepts any view class under this id, and callers get only
   * View methods without a cast.
   */
  @NonNull
  public final View landscapeTouchCatcher;

  @NonNull
  public final ImageButton landscapeUnlockBtn;

  @NonNull
  public final MaterialCardView playerContainer;

  /**
   * Only the view is held here; no player is created or set on it, so whoever uses the binding
   * must attach one.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final TextView tvDetailCreated;

  @NonNull
  public final TextView tvDetailFps;

  @NonNull
  public final TextView tvDetailName;

  @NonNull
  public final TextView tvDetailProcess;

  @NonNull
  public final TextView tvDetailProcessLabel;

  @NonNull
  public final TextView tvDetailResolution;

  @NonNull
  public final TextView tvDetailSize;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout videoControls;

  /**
   * Private so that bind, which checks every view first, is the sole way to build an instance.
   * Many parameters share a type, so a swapped pair of TextViews or ImageButtons would compile yet
   * wire the wrong views; the argument order in bind must match this list exactly.
   */
  private ActivityVideoDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView audioDuration, @NonNull ImageView audioNoteIcon,
      @NonNull LinearLayout audioPanel, @NonNull ImageButton audioPlayPause,
      @NonNull TextView audioPosition, @NonNull SeekBar audioSeek, @NonNull ImageButton btnBack,
      @NonNull TextView btnSave, @NonNull TextView btnShare, @NonNull TextView detailDuration,
      @NonNull ImageButton detailFullscreen, @NonNull ImageButton detailPlayPause,
      @NonNull TextView detailPosition, @NonNull ConstraintLayout detailRoot,
      @NonNull SeekBar detailSeek, @NonNull MaterialCardView infoCard,
      @NonNull ImageButton landscapeBack, @NonNull LinearLayout landscapeBottomBar,
      @NonNull ImageButton landscapeCastBtn, @NonNull ImageButton landscapeCenterPlay,
      @NonNull TextView landscapeDuration, @NonNull ImageButton landscapeLockBtn,
      @NonNull FrameLayout landscapeOverlay, @NonNull TextView landscapePosition,
      @NonNull SeekBar landscapeSeek, @NonNull TextView landscapeSpeed,
      @NonNull LinearLayout landscapeSpeedGroup, @NonNull TextView landscapeTitle,
      @NonNull FrameLayout landscapeTitleBar, @NonNull View landscapeTouchCatcher,
      @NonNull ImageButton landscapeUnlockBtn, @NonNull MaterialCardView playerContainer,
      @NonNull PlayerView playerView, @NonNull TextView tvDetailCreated,
      @NonNull TextView tvDetailFps, @NonNull TextView tvDetailName,
      @NonNull TextView tvDetailProcess, @NonNull TextView tvDetailProcessLabel,
      @NonNull TextView tvDetailResolution, @NonNull TextView tvDetailSize,
      @NonNull TextView tvTitle, @NonNull LinearLayout videoControls) {
    // No null checks here; the guarantee comes from bind having rejected missing views before the
    // call.
    this.rootView = rootView;
    this.audioDuration = audioDuration;
    this.audioNoteIcon = audioNoteIcon;
    this.audioPanel = audioPanel;
    this.audioPlayPause = audioPlayPause;
    this.audioPosition = audioPosition;
    this.audioSeek = audioSeek;
    this.btnBack = btnBack;
    this.btnSave = btnSave;
    this.btnShare = btnShare;
    this.detailDuration = detailDuration;
    this.detailFullscreen = detailFullscreen;
    this.detailPlayPause = detailPlayPause;
    this.detailPosition = detailPosition;
    this.detailRoot = detailRoot;
    this.detailSeek = detailSeek;
    this.infoCard = infoCard;
    this.landscapeBack = landscapeBack;
    this.landscapeBottomBar = landscapeBottomBar;
    this.landscapeCastBtn = landscapeCastBtn;
    this.landscapeCenterPlay = landscapeCenterPlay;
    this.landscapeDuration = landscapeDuration;
    this.landscapeLockBtn = landscapeLockBtn;
    this.landscapeOverlay = landscapeOverlay;
    this.landscapePosition = landscapePosition;
    this.landscapeSeek = landscapeSeek;
    this.landscapeSpeed = landscapeSpeed;
    this.landscapeSpeedGroup = landscapeSpeedGroup;
    this.landscapeTitle = landscapeTitle;
    this.landscapeTitleBar = landscapeTitleBar;
    this.landscapeTouchCatcher = landscapeTouchCatcher;
    this.landscapeUnlockBtn = landscapeUnlockBtn;
    this.playerContainer = playerContainer;
    this.playerView = playerView;
    this.tvDetailCreated = tvDetailCreated;
    this.tvDetailFps = tvDetailFps;
    this.tvDetailName = tvDetailName;
    this.tvDetailProcess = tvDetailProcess;
    this.tvDetailProcessLabel = tvDetailProcessLabel;
    this.tvDetailResolution = tvDetailResolution;
    this.tvDetailSize = tvDetailSize;
    this.tvTitle = tvTitle;
    this.videoControls = videoControls;
  }

  /**
   * Narrows the View return type of ViewBinding to ConstraintLayout, so callers can use
   * layout-specific methods on the root without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_ attributes get no parent LayoutParams until
   * the caller attaches the returned root somewhere.
   */
  @NonNull
  public static ActivityVideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as a null parent with attachToParent false, so the null parent never reaches addView.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the result is added with
   * parent.addView. With false, parent may be null and is used only during inflation.
   */
  @NonNull
  public static ActivityVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching: with true, LayoutInflater returns the parent
    // instead of the layout's own root, and bind would then cast and search the wrong view.
    // Passing parent still lets the root's layout_ attributes become LayoutParams for that parent.
    View root = inflater.inflate(R.layout.activity_video_detail, parent, false);
    // Adding after inflation keeps the inflated root as the value handed to bind while still
    // attaching it when asked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a ConstraintLayout that holds a descendant of the expected class for
   * each id looked up below. The generic result of findChildViewById is cast to each declared
   * local type, so a view of another class under one of these ids fails with ClassCastException at
   * its assignment, not with the missing-view message.
   */
  @NonNull
  public static ActivityVideoDetailBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Reaching the return at the end of this block means all lookups succeeded. Any break skips
    // the constructor and falls through to the throw below, with id still holding the failed
    // lookup's id.
    missingId: {
      // Lookups run in this fixed order and stop at the first failure, so only one missing view is
      // ever reported. If both audio_seek and tv_title were absent, the message would name
      // audio_seek because it is checked earlier.
      id = R.id.audio_duration;
      TextView audioDuration = ViewBindings.findChildViewById(rootView, id);
      if (audioDuration == null) {
        break missingId;
      }

      id = R.id.audio_note_icon;
      ImageView audioNoteIcon = ViewBindings.findChildViewById(rootView, id);
      if (audioNoteIcon == null) {
        break missingId;
      }

      id = R.id.audio_panel;
      LinearLayout audioPanel = ViewBindings.findChildViewById(rootView, id);
      if (audioPanel == null) {
        break missingId;
      }

      id = R.id.audio_play_pause;
      ImageButton audioPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayPause == null) {
        break missingId;
      }

      id = R.id.audio_position;
      TextView audioPosition = ViewBindings.findChildViewById(rootView, id);
      if (audioPosition == null) {
        break missingId;
      }

      id = R.id.audio_seek;
      SeekBar audioSeek = ViewBindings.findChildViewById(rootView, id);
      if (audioSeek == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_share;
      TextView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.detail_duration;
      TextView detailDuration = ViewBindings.findChildViewById(rootView, id);
      if (detailDuration == null) {
        break missingId;
      }

      id = R.id.detail_fullscreen;
      ImageButton detailFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (detailFullscreen == null) {
        break missingId;
      }

      id = R.id.detail_play_pause;
      ImageButton detailPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (detailPlayPause == null) {
        break missingId;
      }

      id = R.id.detail_position;
      TextView detailPosition = ViewBindings.findChildViewById(rootView, id);
      if (detailPosition == null) {
        break missingId;
      }

      // The root is taken by cast instead of a lookup because findChildViewById searches only the
      // descendants of rootView and would never return rootView itself. If the root is not a
      // ConstraintLayout, this cast throws ClassCastException here, after the earlier lookups and
      // before the later ones.
      ConstraintLayout detailRoot = (ConstraintLayout) rootView;

      id = R.id.detail_seek;
      SeekBar detailSeek = ViewBindings.findChildViewById(rootView, id);
      if (detailSeek == null) {
        break missingId;
      }

      id = R.id.info_card;
      MaterialCardView infoCard = ViewBindings.findChildViewById(rootView, id);
      if (infoCard == null) {
        break missingId;
      }

      id = R.id.landscape_back;
      ImageButton landscapeBack = ViewBindings.findChildViewById(rootView, id);
      if (landscapeBack == null) {
        break missingId;
      }

      id = R.id.landscape_bottom_bar;
      LinearLayout landscapeBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (landscapeBottomBar == null) {
        break missingId;
      }

      id = R.id.landscape_cast_btn;
      ImageButton landscapeCastBtn = ViewBindings.findChildViewById(rootView, id);
      if (landscapeCastBtn == null) {
        break missingId;
      }

      id = R.id.landscape_center_play;
      ImageButton landscapeCenterPlay = ViewBindings.findChildViewById(rootView, id);
      if (landscapeCenterPlay == null) {
        break missingId;
      }

      id = R.id.landscape_duration;
      TextView landscapeDuration = ViewBindings.findChildViewById(rootView, id);
      if (landscapeDuration == null) {
        break missingId;
      }

      id = R.id.landscape_lock_btn;
      ImageButton landscapeLockBtn = ViewBindings.findChildViewById(rootView, id);
      if (landscapeLockBtn == null) {
        break missingId;
      }

      id = R.id.landscape_overlay;
      FrameLayout landscapeOverlay = ViewBindings.findChildViewById(rootView, id);
      if (landscapeOverlay == null) {
        break missingId;
      }

      id = R.id.landscape_position;
      TextView landscapePosition = ViewBindings.findChildViewById(rootView, id);
      if (landscapePosition == null) {
        break missingId;
      }

      id = R.id.landscape_seek;
      SeekBar landscapeSeek = ViewBindings.findChildViewById(rootView, id);
      if (landscapeSeek == null) {
        break missingId;
      }

      id = R.id.landscape_speed;
      TextView landscapeSpeed = ViewBindings.findChildViewById(rootView, id);
      if (landscapeSpeed == null) {
        break missingId;
      }

      id = R.id.landscape_speed_group;
      LinearLayout landscapeSpeedGroup = ViewBindings.findChildViewById(rootView, id);
      if (landscapeSpeedGroup == null) {
        break missingId;
      }

      id = R.id.landscape_title;
      TextView landscapeTitle = ViewBindings.findChildViewById(rootView, id);
      if (landscapeTitle == null) {
        break missingId;
      }

      id = R.id.landscape_title_bar;
      FrameLayout landscapeTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (landscapeTitleBar == null) {
        break missingId;
      }

      // Any view class is accepted for this id because the local is typed as View.
      id = R.id.landscape_touch_catcher;
      View landscapeTouchCatcher = ViewBindings.findChildViewById(rootView, id);
      if (landscapeTouchCatcher == null) {
        break missingId;
      }

      id = R.id.landscape_unlock_btn;
      ImageButton landscapeUnlockBtn = ViewBindings.findChildViewById(rootView, id);
      if (landscapeUnlockBtn == null) {
        break missingId;
      }

      id = R.id.player_container;
      MaterialCardView playerContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerContainer == null) {
        break missingId;
      }

      // The view under player_view must be a PlayerView or a subclass of it, or the assignment
      // throws ClassCastException.
      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.tv_detail_created;
      TextView tvDetailCreated = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailCreated == null) {
        break missingId;
      }

      id = R.id.tv_detail_fps;
      TextView tvDetailFps = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailFps == null) {
        break missingId;
      }

      id = R.id.tv_detail_name;
      TextView tvDetailName = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailName == null) {
        break missingId;
      }

      id = R.id.tv_detail_process;
      TextView tvDetailProcess = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailProcess == null) {
        break missingId;
      }

      id = R.id.tv_detail_process_label;
      TextView tvDetailProcessLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailProcessLabel == null) {
        break missingId;
      }

      id = R.id.tv_detail_resolution;
      TextView tvDetailResolution = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailResolution == null) {
        break missingId;
      }

      id = R.id.tv_detail_size;
      TextView tvDetailSize = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailSize == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.video_controls;
      LinearLayout videoControls = ViewBindings.findChildViewById(rootView, id);
      if (videoControls == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView parameter; both casts yield the same
      // object, so rootView and detailRoot end up identical. The argument order mirrors the
      // constructor's parameter list.
      return new ActivityVideoDetailBinding((ConstraintLayout) rootView, audioDuration,
          audioNoteIcon, audioPanel, audioPlayPause, audioPosition, audioSeek, btnBack, btnSave,
          btnShare, detailDuration, detailFullscreen, detailPlayPause, detailPosition, detailRoot,
          detailSeek, infoCard, landscapeBack, landscapeBottomBar, landscapeCastBtn,
          landscapeCenterPlay, landscapeDuration, landscapeLockBtn, landscapeOverlay,
          landscapePosition, landscapeSeek, landscapeSpeed, landscapeSpeedGroup, landscapeTitle,
          landscapeTitleBar, landscapeTouchCatcher, landscapeUnlockBtn, playerContainer, playerView,
          tvDetailCreated, tvDetailFps, tvDetailName, tvDetailProcess, tvDetailProcessLabel,
          tvDetailResolution, tvDetailSize, tvTitle, videoControls);
    }
    // Only reached through a break, so id is the first id whose lookup returned null.
    // getResourceName yields the full package:type/entry form, so a missing tv_title would read as
    // "Missing required view with ID: <package>:id/tv_title".
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException lets callers skip try/catch. A layout that lacks a
    // required view fails on its first bind, not later at first use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
