// Generated-style data binding class for layout/widget_video_info_group.xml.
package com.elririx.view.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.elririx.view.component.dopamList.DopamItemModel;

/**
 * Base type for the video info group; its subclass writes the source and play count on rebind.
 */
public abstract class WidgetVideoInfoGroupBinding extends ViewDataBinding {
  protected DopamItemModel mModel;

  protected WidgetVideoInfoGroupBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Stores the model and schedules a rebind; the views change later.
   */
  public abstract void setModel(DopamItemModel model);
}
