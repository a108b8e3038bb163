/*
 * Sets up the provider video grid inside a fragment: it builds only the RecyclerView with its
 * three-column layout and item gaps, and takes the video list and the short-video flag from its
 * presenter. Both the span lookup and the gaps read the presenter on every layout pass, so they
 * follow changes in its data.
 */
package com.draralio.sdk.ui.cp;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.common.ui.mvp.YLBaseFragment;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.uibase.util.UiUtil;

public final class CpDetailFragment extends YLBaseFragment<CpDetailPresenter> {

    private RecyclerView recyclerView;
    private GridLayoutManager manager;
    private static final int spanCount = 3;
    private static final int spanSize = 3;

    @Override
    public View onCreateContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.yl_fragment_cp_deatil, null);
    }

    @Override
    public void initView(View contentView) {
        recyclerView = contentView.findViewById(R.id.recycle_view);
        manager = new GridLayoutManager(requireContext(), spanCount);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 and any position past the presenter's video count span all 3 columns;
                // every other position takes one column.
                if (position == 0|| position > presenter.getCpVideos().size()) {
                    return spanSize;
                } else {
                    return 1;
                }
            }
        });
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Gaps follow the same rule as the activity's grid, but depend on
                // presenter.isUgc() rather than a style value. At position 4, for example, 4 % 3
                // is 1, so a 1 dp right gap is added.
                if (presenter.isUgc()) {
                    int position = parent.getChildAdapterPosition(view);
                    if (position > 0) {
                        outRect.left = UiUtil.dip2px(view.getContext(), 0);
                        outRect.bottom = UiUtil.dip2px(view.getContext(), 1);
                        if ((position % spanCount) != 0) {
                            outRect.right = UiUtil.dip2px(view.getContext(), 1);
                        } else {
                            outRect.right = UiUtil.dip2px(view.getContext(), 0);
                        }
                    }
                }
            }
        });

        recyclerView.setLayoutManager(manager);
    }

    @Override
    protected boolean useEvent() {
        return true;
    }
}
