/*
 * Displays one PGC video row with a rounded still image, title, provider name and formatted
 * duration. Text colors come from YLUIConfig once in initView, so later config changes do not
 * reach holders that already exist.
 */
package com.draralio.sdk.ui.cp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.common.util.YLMathUtil;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.configs.YLUIConfig;
import com.draralio.sdk.uibase.util.ImageLoader;

/**
 * CP PGC 相关视图
 */
public class PgcViewHolder extends RecyclerView.ViewHolder {

    private ViewGroup layoutStill;
    public ImageView still;
    public TextView title; // 标题
    public TextView tvName; // 作者
    private TextView duration;

    public static RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new PgcViewHolder(View.inflate(parent.getContext(), R.layout.yl_item_cp_pgc, null));
    }

    public PgcViewHolder(View itemView) {
        super(itemView);
        initView();
    }

    public void initView() {
        layoutStill = itemView.findViewById(R.id.layout_content);
        still = itemView.findViewById(R.id.still);
        title = itemView.findViewById(R.id.tv_ad_title);
        tvName = itemView.findViewById(R.id.tv_ad_desc);
        duration = itemView.findViewById(R.id.tv_duration);

        title.setTextColor(ContextCompat.getColor(title.getContext(), YLUIConfig.getInstance().getCpAuthorColor()));
        tvName.setTextColor(ContextCompat.getColor(tvName.getContext(), YLUIConfig.getInstance().getCpDescColor()));
    }

    public void bindData(MediaInfo mediaInfo) {
        title.setText(mediaInfo.getTitle());
        // A missing provider and a null name both show as empty text.
        String name = mediaInfo.getProvider() == null ? "" : mediaInfo.getProvider().getName();
        tvName.setText(name == null ? "" : name);

        // The corner radius is 5 dp, converted to pixels for the current screen.
        ImageLoader.loadRound(still, mediaInfo.getImage(),
                dip2px(still.getContext(), 5), R.drawable.yl_ui_bg_video_place_holder);


        // The duration is truncated to whole seconds before formatting.
        duration.setText(YLMathUtil.secondTimeToString((int) mediaInfo.getDuration()));
    }


    /**
     * Scales by display density and adds 0.5 before the int cast so the result rounds, e.g. 5 dp
     * at density 2.75 is 13.75, plus 0.5 gives 14.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
