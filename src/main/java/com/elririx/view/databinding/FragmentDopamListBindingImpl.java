// Generated-style data binding class for layout/fragment_dopam_list.xml.
package com.elririx.view.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import com.elririx.view.component.dopamList.DopamRecycleViewLayout;

public class FragmentDopamListBindingImpl extends FragmentDopamListBinding {
  // The only bound view is the root; its children come from the list's own layout, so they are not mapped.
  public FragmentDopamListBindingImpl(DataBindingComponent bindingComponent, View root) {
    // The root is cast directly. A root of any other type throws ClassCastException.
    super(bindingComponent, root, 0, (DopamRecycleViewLayout) root);
  }

  /**
   * There are no variables, so nothing is ever pending and nothing needs executing.
   */
  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
