/*
 * Base binding type that holds the layout's frame as rootLayout; the implementation fills it
 * through the protected constructor, and callers place page content into it.
 */
package com.elririx.view.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.widget.FrameLayout;

/** Binding of activity_video_web_detail_container: its root is the rootLayout. */
public abstract class ActivityVideoWebDetailContainerBinding extends ViewDataBinding {
  public final FrameLayout rootLayout;

  protected ActivityVideoWebDetailContainerBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      FrameLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
  }
}
