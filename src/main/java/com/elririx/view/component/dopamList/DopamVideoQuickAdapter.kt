/*
 * Picks a layout for each list item from its type and fills that layout through data binding. The
 * delegate turns each item's DopamItemType ordinal into a view type. createBaseViewHolder inflates
 * the layout for that view type as a binding kept in the holder, and convert sets the item as the
 * binding's model variable. Implementing LoadMoreModule supplies the loadMoreModule that the list
 * view uses for paging.
 */
package com.elririx.view.component.dopamList

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elririx.view.BR
import com.elririx.view.R

class DopamVideoQuickAdapter :
        BaseDelegateMultiAdapter<DopamItemModel, DopamVideoQuickAdapter.Companion.ViewHolder>(), LoadMoreModule {

    companion object {
        /**
         * dataBinding is set only by the secondary constructor; a holder built from a plain View
         * would throw in convert the first time the binding is read.
         */
        class ViewHolder(view: View) : BaseViewHolder(view) {
            lateinit var dataBinding: ViewDataBinding

            constructor(binding: ViewDataBinding): this(binding.root) {
                dataBinding = binding
            }
        }
    }

    /**
     * Each value's ordinal is used as the RecyclerView view type, so reordering the values changes
     * which number each type gets.
     */
    enum class DopamItemType {
        TEXT,
        IMAGE_ONE,
        IMAGE_THREE,
        VIDEO,

        AD_IMAGE_LARGE_IMAGE,
        AD_IMAGE_IMAGE_ONE,
        AD_IMAGE_IMAGE_THREE,
        AD_CONTAINER_VIEW,
    }

    init {
        setMultiTypeDelegate(object : BaseMultiTypeDelegate<DopamItemModel>() {
            override fun getItemType(data: List<DopamItemModel>, position: Int): Int {
                // Each of the eight values has a layout registered below, so any item type
                // resolves to a layout.
                return data[position].type.ordinal
            }
        })
        getMultiTypeDelegate()!!

        .addItemType(DopamItemType.TEXT.ordinal, R.layout.dopam_item_text)
                .addItemType(DopamItemType.IMAGE_ONE.ordinal, R.layout.dopam_item_image_one)
                .addItemType(DopamItemType.IMAGE_THREE.ordinal, R.layout.dopam_item_image_three)
                .addItemType(DopamItemType.VIDEO.ordinal, R.layout.dopam_item_video)

                .addItemType(DopamItemType.AD_IMAGE_LARGE_IMAGE.ordinal, R.layout.dopam_item_ad_large_image)
                .addItemType(DopamItemType.AD_IMAGE_IMAGE_ONE.ordinal, R.layout.dopam_item_ad_image_one)
                .addItemType(DopamItemType.AD_IMAGE_IMAGE_THREE.ordinal, R.layout.dopam_item_ad_image_three)
                .addItemType(DopamItemType.AD_CONTAINER_VIEW.ordinal, R.layout.dopam_item_ad_container)
    }


    override fun convert(holder: ViewHolder, item: DopamItemModel) {
        holder.dataBinding.setVariable(BR.model, item)
        // Applies the bindings at once instead of on the next frame, so the row shows this item's
        // data when it is laid out.
        holder.dataBinding.executePendingBindings()
    }

    override fun createBaseViewHolder(parent: ViewGroup, layoutResId: Int): ViewHolder {
        // Inflated against parent without attaching it, so the layout params fit the RecyclerView,
        // which then adds the view itself.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(context), layoutResId, parent, false)
        return ViewHolder(binding)
    }
}
