// Generated-style data binding class for layout/widget_refresh_header.xml.
package com.elririx.view.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.ajguan.library.State;

/**
 * Base type for the pull-to-refresh header; its subclass maps mState to an animation and a label.
 */
public abstract class WidgetRefreshHeaderBinding extends ViewDataBinding {
  /**
   * The refresh state; null is treated like any state that is neither refreshing nor complete.
   */
  protected State mState;

  protected WidgetRefreshHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Stores the state and schedules a rebind.
   */
  public abstract void setState(State state);
}
