/*
 * Spreads one mixed list over several ItemViewHolder delegates. getItemViewType finds each item's
 * delegate by its generic data type and records it in typeHolders under the returned view type.
 * onCreateViewHolder and onBindViewHolder then look the delegate up by that type. An optional
 * OnCreateHolderListener can supply the type and make or bind holders itself, with the recorded
 * delegate as fallback. So a type must pass through getItemViewType before create or bind use it,
 * which RecyclerView's call order provides.
 */
package com.draralio.sdk.uibase.ui.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.uibase.ui.adapter.viewholder.ItemViewHolder;
import com.draralio.sdk.uibase.ui.adapter.viewholder.OnCreateHolderListener;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * An adapter over one list whose items go to the registered ItemViewHolder of their class.
 * The list is kept by reference, so the caller adds to it and notifies.
 */
public class MultiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        /**
         * @param position the holder's position in the RecyclerView's adapter, so a wrapping
         *                 adapter's header is counted
         */
        void onItemClick(View v, RecyclerView.ViewHolder holder, int position);
    }

    /**
     * Delegates in registration order; the order sets the default view type (the index) and which
     * delegate wins when several accept an item.
     */
    private final List<ItemViewHolder> itemHolders = new ArrayList<>();
    // view type -> the registered holder that makes it
    private final SparseArray<ItemViewHolder> typeHolders = new SparseArray<>();
    /**
     * Empty until set, so getItemCount is 0; after set this is the caller's own list.
     */
    private List<?> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private OnCreateHolderListener onCreateHolderListener;

    /**
     * At least one delegate must be registered before items are shown, because holderFor falls
     * back to index 0 and throws with none.
     */
    public void register(ItemViewHolder holder) {
        itemHolders.add(holder);
    }

    public void set(List<?> items) {
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnCreateHolderListener(OnCreateHolderListener listener) {
        this.onCreateHolderListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The delegate is found by class even when the listener supplies the type, so binds the
        // listener declines still have a delegate. With [A<String>, B<Integer>] and no listener,
        // an Integer item maps to B and type 1.
        ItemViewHolder holder = holderFor(items.get(position));
        int type = onCreateHolderListener != null ? onCreateHolderListener.getType(position) : itemHolders.indexOf(holder);
        typeHolders.put(type, holder);
        return type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The listener gets the first try; a null return falls back to the delegate recorded for
        // this type.
        RecyclerView.ViewHolder vh = onCreateHolderListener == null ? null : onCreateHolderListener.onCreateHolder(parent, viewType);
        if (vh == null) {
            vh = typeHolders.get(viewType).onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent, viewType);
        }
        final RecyclerView.ViewHolder holder = vh;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time because a recycled holder moves between
                // positions; NO_POSITION, as while an item is being removed, drops the click.
                if (onItemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(v, holder, holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        // A true return means the listener bound the holder itself, and the delegate is skipped.
        if (onCreateHolderListener != null && onCreateHolderListener.onBindHolder(position, holder, item)) {
            return;
        }
        // The holder's own view type matches the type it was created for; delegates are stored
        // without type arguments, hence the unchecked call.
        typeHolders.get(holder.getItemViewType()).onBindViewHolder(holder, position, item);
    }

    // The first registered holder whose data type (its first type argument) takes the item.
    private ItemViewHolder holderFor(Object item) {
        for (ItemViewHolder holder : itemHolders) {
            // getGenericSuperclass gives only the direct superclass, so only a delegate that
            // directly extends ItemViewHolder with a concrete class for T is checked.
            Type type = holder.getClass().getGenericSuperclass();
            // A raw subclass carries no type argument and accepts every item.
            if (!(type instanceof ParameterizedType)) return holder;
            Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
            // A type variable or parameterized type as T is not a Class, so it also accepts every
            // item.
            if (!(arg instanceof Class) || ((Class<?>) arg).isInstance(item)) return holder;
        }
        // Nothing accepted the item, so the first delegate takes it; a Long item with [A<String>,
        // B<Integer>] goes to A.
        return itemHolders.get(0);
    }
}
