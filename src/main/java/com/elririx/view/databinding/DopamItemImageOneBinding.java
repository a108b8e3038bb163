// Generated-style data binding class for layout/dopam_item_image_one.xml.
package com.elririx.view.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.elririx.view.component.dopamList.DopamItemModel;

/**
 * Base binding type for a news row with one image; the implementation binds the title, the
 * thumbnail and the news info group.
 */
public abstract class DopamItemImageOneBinding extends ViewDataBinding {
  protected DopamItemModel mModel;

  protected DopamItemImageOneBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setModel(DopamItemModel model);
}
