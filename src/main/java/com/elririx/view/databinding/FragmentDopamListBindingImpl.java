// Generated-style data binding class for layout/fragment_dopam_list.xml.
package com.elririx.view.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import com.elririx.view.component.dopamList.DopamRecycleViewLayout;

public class FragmentDopamListBindingImpl extends FragmentDopamListBinding {
  public FragmentDopamListBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
  }

  private FragmentDopamListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (DopamRecycleViewLayout) bindings[0]);
  }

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
