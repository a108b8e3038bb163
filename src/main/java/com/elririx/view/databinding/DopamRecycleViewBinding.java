// Generated-style data binding class for layout/dopam_recycle_view.xml.
package com.elririx.view.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.ajguan.library.EasyRefreshLayout;

/**
 * Binding for the list layout that exposes its two views as public final fields; it declares no
 * variables.
 */
public abstract class DopamRecycleViewBinding extends ViewDataBinding {
  /**
   * The layout's root, taken from slot 0 of the binding array.
   */
  public final EasyRefreshLayout easyRefreshLayout;

  /**
   * Found by its view id rather than by a binding tag, and placed in slot 1.
   */
  public final RecyclerView recyclerView;

  protected DopamRecycleViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EasyRefreshLayout easyRefreshLayout, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.easyRefreshLayout = easyRefreshLayout;
    this.recyclerView = recyclerView;
  }
}
