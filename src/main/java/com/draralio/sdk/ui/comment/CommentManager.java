/*
 * Builds a comment list around a given recycler and loading view. request fetches the first page
 * of a video's comments, replaces the list and sets the loading view's state from the result. The
 * builder wires the manager's own adapter into the recycler. onDismiss runs when the add-comment
 * screen closes and refetches the same video if a comment was added.
 */
package com.draralio.sdk.ui.comment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.common.net.YLCommonRequest;
import com.draralio.sdk.data.entity.comment.CommentListEntity;
import com.draralio.sdk.data.entity.comment.CommentParams;
import com.draralio.sdk.data.net.Path;
import com.draralio.sdk.data.net.Urls;
import com.draralio.sdk.data.net.YLCallBack;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.comment.add.AddCommentFragment;
import com.draralio.sdk.ui.configs.CommentConfig;
import com.draralio.sdk.uibase.ui.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Loads the comments of a video into the recycler and reloads them after a comment was added.
 */
public class CommentManager implements AddCommentFragment.OnDismissListener {

    private Context context;
    private FragmentManager fragmentManager;
    private RecyclerView recycler;
    private LoadingView loadingView;
    /**
     * Compared with SHOW_COMMENT_LIST; stays 0 until setCommentType is called.
     */
    private int commentType;
    private String videoId;
    /**
     * Backs the adapter; its contents change only inside the request callback.
     */
    private final List<CommentListEntity.Comment> comments = new ArrayList<>();

    public static class Builder {
        private final CommentManager manager = new CommentManager();

        public Builder setContext(Context context) {
            manager.context = context;
            return this;
        }

        public Builder setFragmentManager(FragmentManager fragmentManager) {
            manager.fragmentManager = fragmentManager;
            return this;
        }

        public Builder setRecycler(RecyclerView recycler) {
            manager.recycler = recycler;
            return this;
        }

        public Builder setLoadingView(LoadingView loadingView) {
            manager.loadingView = loadingView;
            return this;
        }

        public CommentManager build() {
            // setRecycler must come before build, and setContext before rows are created, because
            // the adapter inflates with that context.
            manager.recycler.setAdapter(manager.new Adapter());
            return manager;
        }
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    /**
     * Loads the first page of comments; a type below SHOW_COMMENT_LIST shows no list.
     */
    public void request(String videoId) {
        // Stored before the type check, so onDismiss reloads this video even when no list is
        // shown.
        this.videoId = videoId;
        if (commentType < CommentConfig.CommentType.SHOW_COMMENT_LIST.getValue()) {
            loadingView.show(LoadingView.Type.NODATA);
            return;
        }
        Map<String, String> param = CommentParams.getBaseParams();
        param.put("video_id", videoId);
        // Only page 1 is ever requested here, with an empty last comment id.
        param.put("last_comment_id", "");
        param.put("pg", "1");
        // The parameters are signed as a whole, after the video id and paging values are added.
        YLCommonRequest.request.requestGet(Urls.getCommentUrl(Path.COMMENT_COMMENT_LIST), CommentParams.getSignedMap(param),
                new YLCallBack<CommentListEntity>() {
                    @Override
                    public void onSuccess(CommentListEntity entity) {
                        // The old list is cleared even when the reply holds no comments, which
                        // then shows NODATA.
                        comments.clear();
                        if (entity != null && entity.getData() != null && entity.getData().getComments() != null) {
                            comments.addAll(entity.getData().getComments());
                        }
                        recycler.getAdapter().notifyDataSetChanged();
                        loadingView.show(comments.isEmpty() ? LoadingView.Type.NODATA : LoadingView.Type.DISMISS);
                    }

                    @Override
                    public void onError(int code, String status, String msg) {
                        // On error the previous comments stay in the list under the no-network
                        // view.
                        loadingView.show(LoadingView.Type.NONET);
                    }
                });
    }

    @Override
    public void onDismiss(boolean added) {
        // A dismiss without an added comment leaves the list as it is.
        if (added) {
            request(videoId);
        }
    }

    private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.yl_item_comment, parent, false);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is used.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The two text views are looked up again on every bind.
            CommentListEntity.Comment comment = comments.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_comment_name)).setText(comment.getNick_name());
            ((TextView) holder.itemView.findViewById(R.id.tv_comment_content)).setText(comment.getContent());
        }

        @Override
        public int getItemCount() {
            return comments.size();
        }
    }
}
