/*
 * Shows one provider row with avatar, name and description, plus a follow icon that reflects the
 * follow state. Taps on the icon go to the listener set through setOnClickListener, along with the
 * holder's adapter position. Taps are dropped while no listener is set.
 */
package com.draralio.sdk.ui.cp;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.common.ui.listener.OnTimeClickListener;
import com.draralio.sdk.data.entity.Provider;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.uibase.util.ImageLoader;

public class FollowViewHolder extends RecyclerView.ViewHolder {

    private ImageView avatar;
    private TextView desc;
    private TextView nickname;
    private ImageView follow;

    // 点击事件
    private OnItemViewClickListener clickListener;


    public static FollowViewHolder createViewHolder(ViewGroup viewGroup) {
        return new FollowViewHolder(View.inflate(viewGroup.getContext(), R.layout.yl_follow_viewholder, null));
    }

    public FollowViewHolder(View itemView) {
        super(itemView);
        this.avatar = itemView.findViewById(R.id.image_avatar);
        this.nickname = itemView.findViewById(R.id.tv_nickName);
        this.desc = itemView.findViewById(R.id.tv_desc);
        this.follow = itemView.findViewById(R.id.iv_follow);

        // The tap is handled through OnTimeClickListener, and the position is read at click time,
        // so it matches the row's current place in the adapter.
        follow.setOnClickListener(new OnTimeClickListener() {
            @Override
            public void onTimeClick(View v) {
                if (clickListener != null)
                    clickListener.onClick(v, getAdapterPosition());

            }
        });
    }


    /**
     * Returns this so the call can be chained onto createViewHolder.
     */
    public FollowViewHolder setOnClickListener(OnItemViewClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }


    public void bindData(Provider provider) {
        ImageLoader.loadCpRound(avatar, provider.getAvatar());
        nickname.setText(provider.getName());
        // A null or empty aword falls back to a fixed placeholder text.
        if (TextUtils.isEmpty(provider.getAword())) {
            desc.setText("这个人很懒，什么都没有留下～");
        } else {
            desc.setText(provider.getAword());
        }

        updateFollow(provider.isFollowd());
    }

    /**
     * bindData calls this, and it can also be called alone to change only the icon after a follow
     * change; a followed provider shows the unfollow icon.
     */
    public void updateFollow(boolean isFollowd) {
        if (isFollowd) {
            follow.setImageResource(R.drawable.yl_icon_unfollow);
        } else {
            follow.setImageResource(R.drawable.yl_icon_follow);
        }
    }


    public interface OnItemViewClickListener {
        void onClick(View v, int position);
    }
}
