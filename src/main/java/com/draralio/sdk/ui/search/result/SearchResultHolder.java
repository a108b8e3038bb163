/*
 * Binds one search result into a grid cell. It sizes the cover to half the layout manager's width
 * at a 1.46 height ratio, sets the title and cover image, shows the provider name and avatar or
 * hides the name, formats the like count, and tags the avatar container with the item.
 * setLayoutManager has to be called before any bind, because sizing reads its width.
 */
package com.draralio.sdk.ui.search.result;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.util.YLMathUtil;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.uibase.util.ImageLoader;

import java.util.List;

public class SearchResultHolder extends BaseViewHolder<MediaInfo> {

    private TextView mTvTitle;              //标题
    private ImageView mImgCover;            //视频封面
    private ViewGroup stillLayout;          //布局
    private ImageView play;                 //播放按钮
    private TextView cpName;                //CP名称
    private ImageView avatar;               //头像
    private TextView likeCount;             //点赞数量

    /**
     * Must be set before the first onBindViewHolder call, which reads its width.
     */
    private GridLayoutManager layoutManager;

    public SearchResultHolder(Context context, ViewGroup viewGroup, int layoutId) { super(context, viewGroup, layoutId); }

    @Override
    protected void initView() {
        mTvTitle = itemView.findViewById(R.id.title);
        mImgCover = itemView.findViewById(R.id.cover);
        stillLayout = itemView.findViewById(R.id.layout_content);
        play = itemView.findViewById(R.id.ic_play);
        cpName = itemView.findViewById(R.id.cpname);
        likeCount = itemView.findViewById(R.id.tv_like_count);
        avatar = itemView.findViewById(R.id.ic_head);
        avatarContainer = itemView.findViewById(R.id.rl_head);
    }
    /**
     * Assigned in initView; field declaration order does not affect that.
     */
    private RelativeLayout avatarContainer;

    @Override
    public void onBindViewHolder(MediaInfo item, List<MediaInfo> items) {

        if (item == null) return;

        ViewGroup.LayoutParams lp = mImgCover.getLayoutParams();
        // For example, a width of 1080 gives a cover 540 wide and (int)(540 × 1.46) = 788 high.
        lp.width = layoutManager.getWidth() / 2;
        lp.height = (int) (lp.width * 1.46d);
        mImgCover.setLayoutParams(lp);

        mTvTitle.setText(item.getTitle());
        ImageLoader.load(mImgCover, item.getImage());

        // cp 信息
        if (item.getProvider() != null) {
            cpName.setVisibility(View.VISIBLE);
            cpName.setText(item.getProvider().getName());
            ImageLoader.loadCpRound(avatar, item.getProvider().getAvatar());
        } else {
            cpName.setVisibility(View.GONE);
            // The avatar loader runs in both branches, so a reused holder always rebinds the
            // avatar for the current item.
            ImageLoader.loadCpRound(avatar, null);
        }

        likeCount.setText(YLMathUtil.toRoundString(item.getLike_num()));
        // The tag lets a click handler on the container recover the bound MediaInfo under the key
        // R.id.yl_media.
        avatarContainer.setTag(R.id.yl_media, item);
    }

    public void setLayoutManager(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }
}
