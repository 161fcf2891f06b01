/*
 * Connects the video-processing screen's layout to typed Java fields. Each inflate overload builds
 * the view tree from the layout resource and hands its root to bind. bind looks up every required
 * child by id, in a fixed order, and passes them all to the private constructor, which stores them
 * in final fields. As a result, every instance holds all thirty-four child views plus the root. If
 * an id is absent, bind throws a NullPointerException naming the first missing id, and no object
 * is created.
 */
package com.lorreria.wn.jbbf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Space;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorreria.wn.jbbf.R;

/**
 * Instances exist only after a successful bind, so no public field is ever null. The fields are
 * assigned once in the constructor and never reassigned.
 */
public final class ActivityToolVideoProcessBinding implements ViewBinding {
  /**
   * Stored privately and exposed through getRoot, which returns the same object that was passed to
   * bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomSection;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final TextView btnStartAction;

  @NonNull
  public final LinearLayout panelAudio;

  @NonNull
  public final LinearLayout panelCompress;

  @NonNull
  public final LinearLayout panelRotate;

  @NonNull
  public final LinearLayout panelSpeed;

  @NonNull
  public final ImageView playOverlay;

  @NonNull
  public final LinearLayout processHeader;

  /**
   * Each radio button gets its own field, separate from the RadioGroup fields, so a caller can
   * check or read one option without going through its group.
   */
  @NonNull
  public final RadioButton rbAudioAac;

  @NonNull
  public final RadioButton rbAudioMp3;

  @NonNull
  public final RadioButton rbQualityHigh;

  @NonNull
  public final RadioButton rbQualityLow;

  @NonNull
  public final RadioButton rbQualityMedium;

  @NonNull
  public final RadioButton rbRotate180;

  @NonNull
  public final RadioButton rbRotate270;

  @NonNull
  public final RadioButton rbRotate90;

  /**
   * No RadioGroup field covers the six speed buttons, so each speed option is reached only through
   * its own field.
   */
  @NonNull
  public final RadioButton rbSpeed050;

  @NonNull
  public final RadioButton rbSpeed075;

  @NonNull
  public final RadioButton rbSpeed125;

  @NonNull
  public final RadioButton rbSpeed150;

  @NonNull
  public final RadioButton rbSpeed200;

  @NonNull
  public final RadioButton rbSpeed300;

  /**
   * The three RadioGroup fields are bound by id like any other view; this class sets no listeners
   * on them and no checked state.
   */
  @NonNull
  public final RadioGroup rgAudioFormat;

  @NonNull
  public final RadioGroup rgQuality;

  @NonNull
  public final RadioGroup rgRotation;

  @NonNull
  public final Space toolbarEndSpacer;

  @NonNull
  public final TextView tvAudioTip;

  @NonNull
  public final TextView tvEstimatedDuration;

  @NonNull
  public final TextView tvEstimatedSize;

  @NonNull
  public final TextView tvPageSubtitle;

  @NonNull
  public final TextView tvPageTitle;

  @NonNull
  public final FrameLayout videoContainer;

  @NonNull
  public final VideoView videoPreview;

  /**
   * Only bind calls this constructor, and only after every lookup returned a non-null view. The
   * argument order must match the call in bind exactly, because many parameters share a type and a
   * swap would still compile.
   */
  private ActivityToolVideoProcessBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomSection, @NonNull ImageButton btnBack,
      @NonNull TextView btnStartAction, @NonNull LinearLayout panelAudio,
      @NonNull LinearLayout panelCompress, @NonNull LinearLayout panelRotate,
      @NonNull LinearLayout panelSpeed, @NonNull ImageView playOverlay,
      @NonNull LinearLayout processHeader, @NonNull RadioButton rbAudioAac,
      @NonNull RadioButton rbAudioMp3, @NonNull RadioButton rbQualityHigh,
      @NonNull RadioButton rbQualityLow, @NonNull RadioButton rbQualityMedium,
      @NonNull RadioButton rbRotate180, @NonNull RadioButton rbRotate270,
      @NonNull RadioButton rbRotate90, @NonNull RadioButton rbSpeed050,
      @NonNull RadioButton rbSpeed075, @NonNull RadioButton rbSpeed125,
      @NonNull RadioButton rbSpeed150, @NonNull RadioButton rbSpeed200,
      @NonNull RadioButton rbSpeed300, @NonNull RadioGroup rgAudioFormat,
      @NonNull RadioGroup rgQuality, @NonNull RadioGroup rgRotation,
      @NonNull Space toolbarEndSpacer, @NonNull TextView tvAudioTip,
      @NonNull TextView tvEstimatedDuration, @NonNull TextView tvEstimatedSize,
      @NonNull TextView tvPageSubtitle, @NonNull TextView tvPageTitle,
      @NonNull FrameLayout videoContainer, @NonNull VideoView videoPreview) {
    this.rootView = rootView;
    this.bottomSection = bottomSection;
    this.btnBack = btnBack;
    this.btnStartAction = btnStartAction;
    this.panelAudio = panelAudio;
    this.panelCompress = panelCompress;
    this.panelRotate = panelRotate;
    this.panelSpeed = panelSpeed;
    this.playOverlay = playOverlay;
    this.processHeader = processHeader;
    this.rbAudioAac = rbAudioAac;
    this.rbAudioMp3 = rbAudioMp3;
    this.rbQualityHigh = rbQualityHigh;
    this.rbQualityLow = rbQualityLow;
    this.rbQualityMedium = rbQualityMedium;
    this.rbRotate180 = rbRotate180;
    this.rbRotate270 = rbRotate270;
    this.rbRotate90 = rbRotate90;
    this.rbSpeed050 = rbSpeed050;
    this.rbSpeed075 = rbSpeed075;
    this.rbSpeed125 = rbSpeed125;
    this.rbSpeed150 = rbSpeed150;
    this.rbSpeed200 = rbSpeed200;
    this.rbSpeed300 = rbSpeed300;
    this.rgAudioFormat = rgAudioFormat;
    this.rgQuality = rgQuality;
    this.rgRotation = rgRotation;
    this.toolbarEndSpacer = toolbarEndSpacer;
    this.tvAudioTip = tvAudioTip;
    this.tvEstimatedDuration = tvEstimatedDuration;
    this.tvEstimatedSize = tvEstimatedSize;
    this.tvPageSubtitle = tvPageSubtitle;
    this.tvPageTitle = tvPageTitle;
    this.videoContainer = videoContainer;
    this.videoPreview = videoPreview;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers can use it without a cast,
   * for example when passing it to setContentView.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the layout's root is not attached anywhere. LayoutInflater
   * does not resolve the root's layout parameters against a parent in this case.
   */
  @NonNull
  public static ActivityToolVideoProcessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, supplies layout parameters for the inflated root even if
   * attachToParent is false. If attachToParent is true, parent must be non-null, otherwise
   * parent.addView throws a NullPointerException.
   */
  @NonNull
  public static ActivityToolVideoProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false. With true, LayoutInflater would return the parent
    // instead of the new root, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_tool_video_process, parent, false);
    if (attachToParent) {
      // Attaching happens here, after inflation, so that root still refers to the layout's own top
      // view when it reaches bind.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds the required ids, such as one inflated elsewhere. Besides
   * the NullPointerException for a missing id, bind throws a ClassCastException if rootView itself
   * is not a ConstraintLayout, and that cast runs only after all lookups succeed.
   */
  @NonNull
  public static ActivityToolVideoProcessBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The lookups run in alphabetical order of the field names. When several ids are absent,
      // only the first in this order is reported: with both bottom_section and video_preview
      // missing, the message names bottom_section.
      id = R.id.bottom_section;
      // ViewBindings.findChildViewById returns null rather than throwing when the id is not found.
      // The generic return type is assigned straight to LinearLayout, so a view of another class
      // under this id fails with a ClassCastException at this line.
      LinearLayout bottomSection = ViewBindings.findChildViewById(rootView, id);
      if (bottomSection == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_start_action;
      TextView btnStartAction = ViewBindings.findChildViewById(rootView, id);
      if (btnStartAction == null) {
        break missingId;
      }

      id = R.id.panel_audio;
      LinearLayout panelAudio = ViewBindings.findChildViewById(rootView, id);
      if (panelAudio == null) {
        break missingId;
      }

      id = R.id.panel_compress;
      LinearLayout panelCompress = ViewBindings.findChildViewById(rootView, id);
      if (panelCompress == null) {
        break missingId;
      }

      id = R.id.panel_rotate;
      LinearLayout panelRotate = ViewBindings.findChildViewById(rootView, id);
      if (panelRotate == null) {
        break missingId;
      }

      id = R.id.panel_speed;
      LinearLayout panelSpeed = ViewBindings.findChildViewById(rootView, id);
      if (panelSpeed == null) {
        break missingId;
      }

      id = R.id.play_overlay;
      ImageView playOverlay = ViewBindings.findChildViewById(rootView, id);
      if (playOverlay == null) {
        break missingId;
      }

      id = R.id.process_header;
      LinearLayout processHeader = ViewBindings.findChildViewById(rootView, id);
      if (processHeader == null) {
        break missingId;
      }

      id = R.id.rb_audio_aac;
      RadioButton rbAudioAac = ViewBindings.findChildViewById(rootView, id);
      if (rbAudioAac == null) {
        break missingId;
      }

      id = R.id.rb_audio_mp3;
      RadioButton rbAudioMp3 = ViewBindings.findChildViewById(rootView, id);
      if (rbAudioMp3 == null) {
        break missingId;
      }

      id = R.id.rb_quality_high;
      RadioButton rbQualityHigh = ViewBindings.findChildViewById(rootView, id);
      if (rbQualityHigh == null) {
        break missingId;
      }

      id = R.id.rb_quality_low;
      RadioButton rbQualityLow = ViewBindings.findChildViewById(rootView, id);
      if (rbQualityLow == null) {
        break missingId;
      }

      id = R.id.rb_quality_medium;
      RadioButton rbQualityMedium = ViewBindings.findChildViewById(rootView, id);
      if (rbQualityMedium == null) {
        break missingId;
      }

      id = R.id.rb_rotate_180;
      RadioButton rbRotate180 = ViewBindings.findChildViewById(rootView, id);
      if (rbRotate180 == null) {
        break missingId;
      }

      id = R.id.rb_rotate_270;
      RadioButton rbRotate270 = ViewBindings.findChildViewById(rootView, id);
      if (rbRotate270 == null) {
        break missingId;
      }

      id = R.id.rb_rotate_90;
      RadioButton rbRotate90 = ViewBindings.findChildViewById(rootView, id);
      if (rbRotate90 == null) {
        break missingId;
      }

      id = R.id.rb_speed_050;
      RadioButton rbSpeed050 = ViewBindings.findChildViewById(rootView, id);
      if (rbSpeed050 == null) {
        break missingId;
      }

      id = R.id.rb_speed_075;
      RadioButton rbSpeed075 = ViewBindings.findChildViewById(rootView, id);
      if (rbSpeed075 == null) {
        break missingId;
      }

      id = R.id.rb_speed_125;
      RadioButton rbSpeed125 = ViewBindings.findChildViewById(rootView, id);
      if (rbSpeed125 == null) {
        break missingId;
      }

      id = R.id.rb_speed_150;
      RadioButton rbSpeed150 = ViewBindings.findChildViewById(rootView, id);
      if (rbSpeed150 == null) {
        break missingId;
      }

      id = R.id.rb_speed_200;
      RadioButton rbSpeed200 = ViewBindings.findChildViewById(rootView, id);
      if (rbSpeed200 == null) {
        break missingId;
      }

      id = R.id.rb_speed_300;
      RadioButton rbSpeed300 = ViewBindings.findChildViewById(rootView, id);
      if (rbSpeed300 == null) {
        break missingId;
      }

      id = R.id.rg_audio_format;
      RadioGroup rgAudioFormat = ViewBindings.findChildViewById(rootView, id);
      if (rgAudioFormat == null) {
        break missingId;
      }

      id = R.id.rg_quality;
      RadioGroup rgQuality = ViewBindings.findChildViewById(rootView, id);
      if (rgQuality == null) {
        break missingId;
      }

      id = R.id.rg_rotation;
      RadioGroup rgRotation = ViewBindings.findChildViewById(rootView, id);
      if (rgRotation == null) {
        break missingId;
      }

      id = R.id.toolbar_end_spacer;
      Space toolbarEndSpacer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarEndSpacer == null) {
        break missingId;
      }

      id = R.id.tv_audio_tip;
      TextView tvAudioTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioTip == null) {
        break missingId;
      }

      id = R.id.tv_estimated_duration;
      TextView tvEstimatedDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvEstimatedDuration == null) {
        break missingId;
      }

      id = R.id.tv_estimated_size;
      TextView tvEstimatedSize = ViewBindings.findChildViewById(rootView, id);
      if (tvEstimatedSize == null) {
        break missingId;
      }

      id = R.id.tv_page_subtitle;
      TextView tvPageSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPageSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_page_title;
      TextView tvPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPageTitle == null) {
        break missingId;
      }

      id = R.id.video_container;
      FrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      id = R.id.video_preview;
      VideoView videoPreview = ViewBindings.findChildViewById(rootView, id);
      if (videoPreview == null) {
        break missingId;
      }

      // Reached only when all thirty-four lookups succeeded. This is the sole place the root is
      // cast, so a wrong root type surfaces here and not earlier.
      return new ActivityToolVideoProcessBinding((ConstraintLayout) rootView, bottomSection,
          btnBack, btnStartAction, panelAudio, panelCompress, panelRotate, panelSpeed, playOverlay,
          processHeader, rbAudioAac, rbAudioMp3, rbQualityHigh, rbQualityLow, rbQualityMedium,
          rbRotate180, rbRotate270, rbRotate90, rbSpeed050, rbSpeed075, rbSpeed125, rbSpeed150,
          rbSpeed200, rbSpeed300, rgAudioFormat, rgQuality, rgRotation, toolbarEndSpacer,
          tvAudioTip, tvEstimatedDuration, tvEstimatedSize, tvPageSubtitle, tvPageTitle,
          videoContainer, videoPreview);
    }
    // Runs only after a break, when id still holds the value of the failed lookup. getResourceName
    // returns a package:type/entry string, for example com.lorreria.wn.jbbf:id/video_preview.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing fast here turns a layout that lacks a required id into an immediate, named error,
    // instead of a null field that would fail later at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
