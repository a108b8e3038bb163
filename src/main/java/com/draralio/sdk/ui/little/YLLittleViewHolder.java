/*
 * Binds one full-screen item of the short-video feed: cover image, user info, album badge and
 * several ad slots, with click wiring that depends on feature flags and on the feed type. Partial
 * updates arrive as integer payloads that refresh only the like, comment or follow views. The feed
 * type can be set before or after the views are found; both setLittleType and initView apply the
 * stored value.
 */
package com.draralio.sdk.ui.little;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.util.FSScreen;
import com.draralio.sdk.data.entity.IAdEngine;
import com.draralio.sdk.data.entity.MediaAlbumInfo;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.user.YLUser;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.album.view.AlbumView;
import com.draralio.sdk.ui.configs.CommentConfig;
import com.draralio.sdk.ui.configs.LittleVideoConfig;
import com.draralio.sdk.ui.view.YLLittleVideoUiView;
import com.draralio.sdk.uibase.ui.widget.LikeView;
import com.draralio.sdk.uibase.util.ImageLoader;
import com.draralio.sdk.ylad.constant.YLAdConstants;
import com.draralio.sdk.ylad.engine.MagicEngine;

import java.util.List;

public class YLLittleViewHolder extends BaseViewHolder<MediaInfo> {

    private ImageView cover;

    /**
     * Passed unchanged to the album view on each bind; setAlbumState changes it for later binds.
     */
    private int mAlbumState = 2;

    private ViewGroup coolContainer;
    private ViewGroup goodContainer;
    private AlbumView albumView;
    private YLLittleVideoUiView mUiView;
    private YLLittleType littleType;

    public YLLittleViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.yl_little_item);
    }

    public void setAlbumState(int albumState) {
        this.mAlbumState = albumState;
    }

    /**
     * Applies at once only if the views already exist; otherwise initView applies the stored type
     * later. The relate view is INVISIBLE rather than GONE for other types, so it keeps its layout
     * space. The 6dp topic padding is not reset if the type later changes.
     */
    public void setLittleType(YLLittleType type) {
        this.littleType = type;
        if (mUiView != null && mUiView.relateView() != null) {
            if (type == YLLittleType.LITTLE_VIDEO) {
                mUiView.relateView().setVisibility(View.VISIBLE);
                proxyClick(mUiView.relateView());
            } else {
                mUiView.relateView().setVisibility(View.INVISIBLE);
            }

            if (type == YLLittleType.TOPIC) {
                mUiView.setPadding(0, 0, 0, FSScreen.dip2px(mUiView.getContext(), 6));
            }
        }
    }

    @Override
    protected void initView() {
        cover = itemView.findViewById(R.id.little_video_cover);
        mUiView = itemView.findViewById(R.id.little_ui_view);
        coolContainer = itemView.findViewById(R.id.ad_cool_container);
        goodContainer = itemView.findViewById(R.id.ad_good_container);
        albumView = itemView.findViewById(R.id.album_view);

        proxyClick(mUiView.avatarView());
        proxyClick(mUiView.followView());

        // Like, share and comment views get click handling only when shown, so hidden views never
        // receive proxied clicks.
        if (!LittleVideoConfig.getInstance().showPlayerAvatar()) {
            mUiView.avatarView().setVisibility(View.GONE);
        } else {
            mUiView.avatarView().setVisibility(View.VISIBLE);
        }

        if (!LittleVideoConfig.getInstance().isLikeShow()) {
            mUiView.likeView().setVisibility(View.GONE);
        } else {
            proxyClick(mUiView.likeView());
            mUiView.likeView().setVisibility(View.VISIBLE);
        }

        if (!LittleVideoConfig.getInstance().isShareShow()) {
            mUiView.shareView().setVisibility(View.GONE);
        } else {
            proxyClick(mUiView.shareView());
            mUiView.shareView().setVisibility(View.VISIBLE);
        }

        // Comments are shown for the SHOW_COMMENT_LIST level and any type whose value is greater.
        if (LittleVideoConfig.getInstance().getCommentType().getValue() >= CommentConfig.CommentType.SHOW_COMMENT_LIST.getValue()) {
            proxyClick(mUiView.commentView());
            mUiView.commentView().setVisibility(View.VISIBLE);
        } else {
            mUiView.commentView().setVisibility(View.GONE);
        }

        if (littleType == YLLittleType.LITTLE_VIDEO) {
            mUiView.relateView().setVisibility(View.VISIBLE);
            proxyClick(mUiView.relateView());
        } else {
            mUiView.relateView().setVisibility(View.INVISIBLE);
        }

        // Taps on the like gesture area are forwarded to the holder's own single and double click
        // handlers with that view as the target.
        mUiView.setLikeGestureListener(new LikeView.OnGestureListener() {
            @Override
            public void onSingleClick() {
                YLLittleViewHolder.this.onSingleClick(mUiView.likeGestureView());
            }

            @Override
            public void onDoubleClick() {
                YLLittleViewHolder.this.onDoubleClick(mUiView.likeGestureView());
            }
        });
    }

    @Override
    public void onBindViewHolder(MediaInfo data, List<MediaInfo> dataList) {
        ImageLoader.loadWithDefault(cover, data.getImage(), R.drawable.yl_little_bg);

        mUiView.updateUserInfo(data);
        updateAlbumInfo(data);

        // Each ad slot is shown only when the item carries an engine under that slot's name, so a
        // recycled holder never keeps a previous item's slot visible.
        IAdEngine coolEngine = data.getEngine(YLAdConstants.AdName.VERTICAL_COOL.value);
        if (coolEngine != null) {
            coolEngine.request(coolContainer);
            coolContainer.setVisibility(View.VISIBLE);
        } else {
            coolContainer.setVisibility(View.GONE);
        }

        IAdEngine cardEngine = data.getEngine(YLAdConstants.AdName.MAGIC_CARD.value);
        // The goods card needs a MagicEngine specifically, because the goods id must be set before
        // the request.
        if (cardEngine instanceof MagicEngine) {
            MagicEngine engine = (MagicEngine) cardEngine;
            engine.setGoodId(data.getGoods_id());
            engine.request(goodContainer);
            goodContainer.setVisibility(View.VISIBLE);
        } else {
            goodContainer.setVisibility(View.GONE);
        }

        IAdEngine boxEngine = data.getEngine(YLAdConstants.AdName.VERTICAL_BOX.value);
        if (boxEngine != null) {
            boxEngine.request(mUiView.getVerticalContainer());
            mUiView.getVerticalContainer().setVisibility(View.VISIBLE);
        } else {
            mUiView.getVerticalContainer().setVisibility(View.GONE);
        }

        // The video ad engine is requested with no container and no slot visibility is changed for
        // it.
        IAdEngine videoEngine = data.getEngine(YLAdConstants.AdName.MAGIC_VIDEO.value);
        if (videoEngine != null) {
            videoEngine.request(null);
        }
    }

    private void updateAlbumInfo(MediaInfo data) {
        // Hidden first so that a recycled holder whose new item has no album shows none.
        albumView.setVisibility(View.GONE);
        MediaAlbumInfo albumInfo = data.getAlbumInfo();
        if (albumInfo != null) {
            // album style depends on whether the album is ordered
            albumView.setAlbumStyle(albumInfo.getOrder_num() > 0 ? AlbumView.STYLE_ORDER : AlbumView.STYLE_COLLECTION);
            albumView.setVisibility(View.VISIBLE);
            albumView.setAlbumTitle(albumInfo.getDisplay());
            albumView.loadIcon(albumInfo.getIcon());
            albumView.setState(mAlbumState);
            proxyClick(albumView.getContentView());
        }
    }

    @Override
    public void onBindViewHolder(MediaInfo data, List<MediaInfo> dataList, List<Object> payloads) {
        super.onBindViewHolder(data, dataList, payloads);
        // Only the first payload is used; an empty or null list leaves the full bind from super as
        // the only work.
        if (payloads == null || payloads.size() <= 0) {
            return;
        }
        Object payload = payloads.get(0);
        if (payload instanceof Integer) {
            Integer id = (Integer) payload;
            if (id == R.id.yl_payload_like) {
                mUiView.setLike(data.isLike());
                mUiView.setLikeCount(data.getLike_num());
                return;
            }

            if (id == R.id.yl_payload_comment) {
                mUiView.setCommentCount(data.getComment_num());
                return;
            }

            if (id == R.id.yl_payload_follow) {
                // The follow button shows only when the config enables it, the user is logged in,
                // and the provider exists and is not yet followed.
                boolean showFollow = LittleVideoConfig.getInstance().getFollowShow() && YLUser.getInstance().isLogin() &&
                        data != null && data.getProvider() != null && !data.getProvider().isFollowd();
                mUiView.updateFollow(showFollow);
            }
        }
    }
}
