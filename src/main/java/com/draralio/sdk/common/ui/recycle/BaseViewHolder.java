/*
 * Base RecyclerView row that inflates its layout and lets subclasses find their views in initView.
 * The adapters call bind with the item, its position and the whole list. They also fill the
 * package-private listener and adapter fields, so row clicks reach the OnItemClickListener.
 */
package com.draralio.sdk.common.ui.recycle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.common.ui.inter.OnItemClickListener;

import java.util.List;

/** A row inflated from a layout; initView runs inside the constructor. */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {
    protected T data;
    protected int viewHolderPosition;
    OnItemClickListener<T> itemClickListener;
    YLRecycleAdapter<T> itemAdapter;

    public BaseViewHolder(Context context, ViewGroup parent, @LayoutRes int layoutId) {
        super(LayoutInflater.from(context).inflate(layoutId, parent, false));
        // Runs inside the super constructor call, before the subclass's field initializers, so
        // initView must not depend on those fields.
        initView();
    }

    protected abstract void initView();

    public abstract void onBindViewHolder(T data, List<T> dataList);

    public void onBindViewHolder(T data, List<T> dataList, List<Object> payloads) {
        onBindViewHolder(data, dataList);
    }

    void bind(T data, int position, List<T> dataList, List<Object> payloads) {
        this.data = data;
        this.viewHolderPosition = position;
        // A null or empty payload list means a full bind; otherwise the payload overload runs, and
        // by default it also does a full bind.
        if (payloads == null || payloads.isEmpty()) {
            onBindViewHolder(data, dataList);
        } else {
            onBindViewHolder(data, dataList, payloads);
        }
    }

    public T getData() {
        return data;
    }

    public int getViewHolderPosition() {
        return viewHolderPosition;
    }

    /** Clicks on the view go to onClick. */
    protected void proxyClick(View view) {
        if (view != null) {
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // Reports the position saved by the last bind, which under the multi adapter is the
            // index in the data list.
            itemClickListener.onClick(v, viewHolderPosition, data);
        }
    }

    public void onSingleClick(View v) {
        onClick(v);
    }

    public void onDoubleClick(View v) {
        onClick(v);
    }
}
