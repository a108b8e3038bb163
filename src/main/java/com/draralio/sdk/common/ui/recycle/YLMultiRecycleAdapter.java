/*
 * Shows one RecyclerView as head rows, then data rows, then an optional footer, encoding each
 * position's kind in its view type. A data row gets type i, the index of the first added item
 * adapter whose item class accepts the element, and that adapter creates its holder. Binding turns
 * adapter positions into data-list indexes, and attach events go to the row's item adapter and
 * then to this adapter's listener.
 */
package com.draralio.sdk.common.ui.recycle;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Heads, then the data list (each element goes to the item adapter whose type matches it), then
 * an optional footer. Item positions handed to holders are indexes in the data list.
 */
public class YLMultiRecycleAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Head types are TYPE_HEAD plus the head's index, so head 2 has type 1002.
     */
    private static final int TYPE_HEAD = 1000;
    private static final int TYPE_FOOT = 2000;
    private final List<YLRecycleAdapter> itemAdapters = new ArrayList<>();
    /**
     * Runs parallel to itemAdapters: index i holds adapter i's item class, read once when the
     * adapter is added, so its item creator must be set before then.
     */
    private final List<Class<?>> itemTypes = new ArrayList<>();
    private final List<IViewHolderCreator<Object>> heads = new ArrayList<>();
    private IViewHolderCreator<Object> foot;
    private ViewAttachedToWindowListener attachListener;
    private List dataList = new ArrayList();

    public YLMultiRecycleAdapter itemAdapter(YLRecycleAdapter... adapters) {
        for (YLRecycleAdapter adapter : adapters) {
            itemAdapters.add(adapter);
            itemTypes.add(adapter.itemType());
        }
        return this;
    }

    public YLMultiRecycleAdapter headCreator(IViewHolderCreator<Object> creator) {
        heads.add(creator);
        return this;
    }

    public YLMultiRecycleAdapter footCreator(IViewHolderCreator<Object> creator) {
        this.foot = creator;
        return this;
    }

    public YLMultiRecycleAdapter viewAttachListener(ViewAttachedToWindowListener listener) {
        this.attachListener = listener;
        return this;
    }

    public void setDataList(List list) {
        this.dataList = list;
    }

    public void notifyDataSetChange() {
        notifyDataSetChanged();
    }

    public void notifyItemRangeInsert(int start, int count) {
        // Data positions are shifted past the heads; with two heads, an insert at data index 0 is
        // notified at position 2.
        notifyItemRangeInserted(heads.size() + start, count);
    }

    public void notifyItemRemove(int position) {
        notifyItemRemoved(heads.size() + position);
    }

    private int dataSize() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public int getItemCount() {
        // Example: 2 heads, 5 items and a footer give 8 rows.
        return heads.size() + dataSize() + (foot == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < heads.size()) {
            return TYPE_HEAD + position;
        }
        int index = position - heads.size();
        // Any position past the data is the footer.
        if (index >= dataSize()) {
            return TYPE_FOOT;
        }
        Object item = dataList.get(index);
        // The first match wins, so an adapter whose type is Object, or a broad supertype, must
        // come after the narrower ones.
        for (int i = 0; i < itemTypes.size(); i++) {
            if (itemTypes.get(i).isInstance(item)) {
                return i;
            }
        }
        throw new IllegalStateException("no item adapter for " + item);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOT) {
            return foot.createViewHolder(parent.getContext(), parent, viewType);
        }
        // Checked after TYPE_FOOT because that value is also at least TYPE_HEAD; item types stay
        // below TYPE_HEAD while fewer than 1000 item adapters are added.
        if (viewType >= TYPE_HEAD) {
            return heads.get(viewType - TYPE_HEAD).createViewHolder(parent.getContext(), parent, viewType);
        }
        return itemAdapters.get(viewType).createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Passes an empty payload list, which bind treats as a full bind.
        onBindViewHolder(holder, position, new ArrayList<>());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        int index = position - heads.size();
        if (index >= 0 && index < dataSize()) {
            holder.bind(dataList.get(index), index, dataList, payloads);
        } else {
            // Heads and the footer get null data and their raw adapter position.
            holder.bind(null, position, dataList, payloads);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        // Set only on holders made by an item adapter's createHolder, so heads and the footer skip
        // this.
        if (holder.itemAdapter != null) {
            holder.itemAdapter.attached(holder, true);
        }
        if (attachListener != null) {
            attachListener.onViewAttachedToWindow(holder);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        if (holder.itemAdapter != null) {
            holder.itemAdapter.attached(holder, false);
        }
        if (attachListener != null) {
            attachListener.onViewDetachedFromWindow(holder);
        }
    }
}
