package com.draralio.sdk.ylad.adapter.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draralio.sdk.uibase.ui.widget.LikeView;
import com.draralio.sdk.ylad.R;
import com.draralio.sdk.ylad.adapter.LittleAdapter;
import com.draralio.sdk.ylad.entity.YLAdEntity;

/**
 * Full-page ad of the little-video pager: a tap pauses/resumes, a double tap likes; the info card
 * comes in when play starts and the full window shows half-way and at the end.
 */
public class LittleViewHolder extends BaseViewHolder {
    private final View card;
    private final View fullWindow;
    private final TextView likeNum;
    private final Runnable showFull = new Runnable() {
        @Override
        public void run() {
            showFullWindow();
        }
    };

    public LittleViewHolder(View itemView) {
        super(itemView, R.id.cover);
        card = itemView.findViewById(R.id.ad_little_card);
        fullWindow = itemView.findViewById(R.id.ad_little_full);
        likeNum = itemView.findViewById(R.id.ad_little_like);
    }

    /**
     * itemView must be a LikeView; its taps and double taps go to the adapter.
     */
    public void setAdapter(LittleAdapter adapter) {
        ((LikeView) itemView).setOnGestureListener(adapter);
    }

    @Override
    public void bindData(ViewGroup parent, YLAdEntity entity) {
        super.bindData(parent, entity);
        // a page, not a feed row: the ad fills the container it is bound to
        itemView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        // Drops a pending full-window post from the previous ad, so it cannot appear over the
        // newly bound one.
        itemView.removeCallbacks(showFull);
        // INVISIBLE rather than GONE keeps the card's space, so fading it in does not shift the
        // layout.
        card.setVisibility(View.INVISIBLE);
        fullWindow.setVisibility(View.GONE);
        likeNum.setText(String.valueOf(entity.getLikeCount()));
    }

    public void startAnimation() {
        card.setVisibility(View.VISIBLE);
        // Alpha is reset to 0 first, or the card would flash fully opaque before the 300 ms fade.
        card.setAlpha(0f);
        card.animate().alpha(1f).setDuration(300).start();
    }

    /**
     * The full window comes up half-way through an ad of the given length (ms).
     */
    public void upToWindow(long duration) {
        itemView.removeCallbacks(showFull);
        // For example, a 30000 ms ad shows the window after 15000 ms; calling again restarts the
        // wait.
        itemView.postDelayed(showFull, duration / 2);
    }

    public void showFullWindow() {
        fullWindow.setVisibility(View.VISIBLE);
    }

    public void onDoubleClick(YLAdEntity entity) {
        likeNum.setText(String.valueOf(entity.getLikeCount()));
    }
}
