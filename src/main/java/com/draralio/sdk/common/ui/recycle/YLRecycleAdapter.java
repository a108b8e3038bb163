/*
 * Single-type RecyclerView adapter whose rows come from an IViewHolderCreator. createHolder wires
 * each new holder to this adapter and its click listener, bind pushes in the item at a position,
 * and attach events go to an optional listener. YLMultiRecycleAdapter reuses itemType,
 * createHolder and attached when this adapter serves as one item type inside it.
 */
package com.draralio.sdk.common.ui.recycle;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.common.ui.inter.OnItemClickListener;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/** A one-type list adapter; also an item part of YLMultiRecycleAdapter. */
public class YLRecycleAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {
    private IViewHolderCreator<T> creator;
    private OnItemClickListener<T> clickListener;
    private ViewAttachedToWindowListener attachListener;
    private List<T> dataList = new ArrayList<>();

    public YLRecycleAdapter<T> itemCreator(IViewHolderCreator<T> creator) {
        this.creator = creator;
        return this;
    }

    public YLRecycleAdapter<T> clickListener(OnItemClickListener<T> listener) {
        this.clickListener = listener;
        return this;
    }

    public YLRecycleAdapter<T> viewAttachListener(ViewAttachedToWindowListener listener) {
        this.attachListener = listener;
        return this;
    }

    public void setDataList(List<T> list) {
        this.dataList = list;
    }

    public void notifyDataSetChange() {
        notifyDataSetChanged();
    }

    /** The item type, read from the creator's generic argument (Object when unknown). */
    Class<?> itemType() {
        // Without a creator the type is Object, so the multi adapter would route every element
        // here.
        if (creator != null) {
            // Reads only the interfaces that the creator's own class implements directly, so a
            // creator extending a generic base class falls back to Object.
            for (Type t : creator.getClass().getGenericInterfaces()) {
                if (t instanceof ParameterizedType) {
                    Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
                    // A generic item type such as List<String> reduces to its raw class List.
                    if (arg instanceof ParameterizedType) {
                        arg = ((ParameterizedType) arg).getRawType();
                    }
                    if (arg instanceof Class) {
                        return (Class<?>) arg;
                    }
                }
            }
        }
        return Object.class;
    }

    BaseViewHolder<T> createHolder(ViewGroup parent, int viewType) {
        BaseViewHolder<T> holder = creator.createViewHolder(parent.getContext(), parent, viewType);
        // Copied when the holder is created, so a listener set later reaches only holders created
        // after it.
        holder.itemClickListener = clickListener;
        holder.itemAdapter = this;
        // Whole-row clicks are hooked only when a listener exists; proxyClick can hook other
        // views.
        if (clickListener != null) {
            holder.itemView.setOnClickListener(holder);
        }
        return holder;
    }

    @SuppressWarnings("unchecked")
    void attached(BaseViewHolder holder, boolean attached) {
        // Attach events are dropped when no listener is set.
        if (attachListener == null) {
            return;
        }
        if (attached) {
            attachListener.onViewAttachedToWindow(holder);
        } else {
            attachListener.onViewDetachedFromWindow(holder);
        }
    }

    @NonNull
    @Override
    public BaseViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<T> holder, int position) {
        // The null payload list takes the full-bind path in bind.
        holder.bind(dataList.get(position), position, dataList, null);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<T> holder, int position, @NonNull List<Object> payloads) {
        holder.bind(dataList.get(position), position, dataList, payloads);
    }

    @Override
    public int getItemCount() {
        // A null list, which setDataList allows, shows zero rows.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder<T> holder) {
        attached(holder, true);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder<T> holder) {
        attached(holder, false);
    }
}
