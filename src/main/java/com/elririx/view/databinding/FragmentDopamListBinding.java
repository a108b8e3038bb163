// Generated-style data binding class for layout/fragment_dopam_list.xml.
package com.elririx.view.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.elririx.view.component.dopamList.DopamRecycleViewLayout;

/**
 * Base binding for the list fragment. It exposes the root as a DopamRecycleViewLayout and declares
 * no variables.
 */
public abstract class FragmentDopamListBinding extends ViewDataBinding {
  /**
   * The subclass passes the root itself, so this field and getRoot() refer to the same view.
   */
  public final DopamRecycleViewLayout dopamRecycleViewLayout;

  protected FragmentDopamListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DopamRecycleViewLayout dopamRecycleViewLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dopamRecycleViewLayout = dopamRecycleViewLayout;
  }
}
