package com.elririx.view.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.appcompat.widget.Toolbar;

/** Binding of widget_x5_web_toolbar: a frame over the page, toolbarVideo at its top (taps elsewhere reach the page). */
public abstract class WidgetX5WebToolbarBinding extends ViewDataBinding {
  /**
   * Taken from slot 1 through R.id.toolbar_video. The frame root is slot 0 and is not exposed.
   */
  public final Toolbar toolbarVideo;

  protected WidgetX5WebToolbarBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Toolbar toolbarVideo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbarVideo = toolbarVideo;
  }
}
