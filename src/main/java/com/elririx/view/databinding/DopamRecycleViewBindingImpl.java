// Generated-style data binding class for layout/dopam_recycle_view.xml.
package com.elririx.view.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.ajguan.library.EasyRefreshLayout;
import com.elririx.view.R;

/**
 * Maps the refresh layout and the recycler view and binds no data, so every binding method is a
 * no-op.
 */
public class DopamRecycleViewBindingImpl extends DopamRecycleViewBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // R.id.recycler_view goes to slot 1; slot 0 is the root.
    sViewsWithIds.put(R.id.recycler_view, 1);
  }

  public DopamRecycleViewBindingImpl(DataBindingComponent bindingComponent, View root) {
    // mapBindings runs before the superclass constructor, so the views it finds can be handed to
    // the final fields there.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  private DopamRecycleViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts assume the layout's root is an EasyRefreshLayout.
    super(bindingComponent, root, 0, (EasyRefreshLayout) bindings[0], (RecyclerView) bindings[1]);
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
    // There are no variables, so every id is refused.
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
