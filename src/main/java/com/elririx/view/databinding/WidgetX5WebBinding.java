/*
 * Abstract base binding for widget_x5_web. It keeps the web container, progress bar and source
 * label as final public fields set once in the constructor, and holds the X5WebWidgetUtil that the
 * subclass reads on each rebind. getX5WebWidgetUtil returns the last util given to
 * setX5WebWidgetUtil, or null before any.
 */
package com.elririx.view.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elririx.view.component.x5web.X5WebWidgetUtil;

/** Binding of widget_x5_web: progress bar, web view container, source bar; variable x5WebWidgetUtil. */
public abstract class WidgetX5WebBinding extends ViewDataBinding {
  /**
   * Holder the web view is placed in; the binding itself never writes to it.
   */
  public final FrameLayout webContainer;
  /**
   * Shows the util's progress; the subclass hides it once progress reaches 100.
   */
  public final ProgressBar webProgress;
  /**
   * Shows the page source through a format string, with its color and visibility taken from the
   * util.
   */
  public final TextView webSource;
  protected X5WebWidgetUtil mX5WebWidgetUtil;

  protected WidgetX5WebBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      FrameLayout webContainer, ProgressBar webProgress, TextView webSource) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webContainer = webContainer;
    this.webProgress = webProgress;
    this.webSource = webSource;
  }

  /**
   * The subclass registers and stores the util, then schedules a rebind.
   */
  public abstract void setX5WebWidgetUtil(X5WebWidgetUtil x5WebWidgetUtil);

  public X5WebWidgetUtil getX5WebWidgetUtil() {
    return mX5WebWidgetUtil;
  }
}
