/*
 * RecyclerView holder base that inflates its row through data binding and keeps the generated
 * binding typed as D. bindData runs the subclass's bind, then flushes pending binding changes so
 * the row is up to date before it is drawn.
 */
package com.qualera.main.studyabroadshop.recycler;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract  class BaseViewHolder2<T,D extends ViewDataBinding> extends RecyclerView.ViewHolder {

    /**
     * The Binding.利用DataBinding相关机制来为ViewHolder服务
     */
    public D binding = DataBindingUtil.getBinding(itemView);

    /**
     * The inflated root becomes itemView. The binding field initializer runs after this super call
     * returns, so getBinding finds the binding that inflate attached to that root.
     */
    public BaseViewHolder2(ViewGroup parent, int layoutId) {
        super(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),layoutId
                ,parent,false).getRoot());
    }

     void bindData(T item,int position) {
        bind(item,position);
        binding.executePendingBindings();
    }

    public abstract void bind(T item,int position);
}
