// Generated-style data binding class for layout/widget_ad_info_group.xml.
package com.elririx.view.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.elririx.view.component.dopamList.DopamItemModel;

/**
 * Base type for the ad info group; its subclass writes the model's source text on rebind.
 */
public abstract class WidgetAdInfoGroupBinding extends ViewDataBinding {
  protected DopamItemModel mModel;

  protected WidgetAdInfoGroupBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Stores the model and schedules a rebind; the text changes later.
   */
  public abstract void setModel(DopamItemModel model);
}
