/*
 * Shows template entries, labelling each row from agreeName and giving it a fixed image chosen by
 * its position. Taps are reported with the position and the agreeList list. The count comes from
 * agreeList, so agreeName needs an entry at each of those positions. Taps are wired only when a
 * listener is already set at bind time.
 */
package com.example.administrator.jiaoyibao.basic.apt;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.jiaoyibao.R;

import java.util.List;

/**
 * Online界面的适配器
 */

public class OnlineAdapter extends RecyclerView.Adapter<OnlineAdapter.MyViewHolder>{

    private Context context;
    private OnItemClickListener onItemClickListener;
    /**
     * agreeList and agreeName are parallel: index i of each belongs to row i.
     */
    private List<String> agreeList;
    private List<String> agreeName;

    public OnlineAdapter(Context context, List<String> agreeList, List<String> agreeName) {
        this.context = context;
        this.agreeList = agreeList;
        this.agreeName = agreeName;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_online_agree, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.textView.setText(agreeName.get(position));
        // The image follows the position, not the data, so reordering the lists changes the labels
        // but not the pictures.
        setImg(holder, position);
        if (onItemClickListener != null){
            holder.itemView.setOnClickListener(new MyOnClickListener(position,agreeList));
        }
    }

    private void setImg(MyViewHolder holder, int position) {
        // Positions 0 to 16 each map to one drawable, though not in name order: 0 takes template
        // three, 3 takes six and 5 takes four. Positions from 17 up match no branch and set no
        // image here.
        if (position == 0){
            holder.imageView.setImageResource(R.drawable.select_a_template_three);
        }else if (position == 1){
            holder.imageView.setImageResource(R.drawable.select_a_template_one);
        }else if (position == 2){
            holder.imageView.setImageResource(R.drawable.select_a_template_two);
        }else if (position == 3){
            holder.imageView.setImageResource(R.drawable.select_a_template_six);
        }else if (position == 4){
            holder.imageView.setImageResource(R.drawable.select_a_template_five);
        }else if (position == 5){
            holder.imageView.setImageResource(R.drawable.select_a_template_four);
        }else if (position == 6){
            holder.imageView.setImageResource(R.drawable.select_a_template_sevent);
        }else if (position == 7){
            holder.imageView.setImageResource(R.drawable.select_a_template_eight);
        }else if (position == 8){
            holder.imageView.setImageResource(R.drawable.select_a_template_nine);
        }else if (position == 9){
            holder.imageView.setImageResource(R.drawable.select_a_template_ten);
        }else if (position == 10){
            holder.imageView.setImageResource(R.drawable.select_a_template_11);
        }else if (position == 11){
            holder.imageView.setImageResource(R.drawable.select_a_template_12);
        }else if (position == 12){
            holder.imageView.setImageResource(R.drawable.select_a_template_13);
        }else if (position == 13){
            holder.imageView.setImageResource(R.drawable.select_a_template_14);
        }else if (position == 14){
            holder.imageView.setImageResource(R.drawable.select_a_template_15);
        }else if (position == 15){
            holder.imageView.setImageResource(R.drawable.select_a_template_16);
        }else if (position == 16){
            holder.imageView.setImageResource(R.drawable.select_a_template_17);
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows agreeList only.
        return agreeList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        /**
         * data is the whole agreeList, which the receiver indexes with position to get the tapped
         * entry.
         */
        void onItemClick(View view, int position, List<String> data);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView textView;


        /**
         * Views are found once per holder, so binding just sets text and image.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_online_name);
            imageView = (ImageView) itemView.findViewById(R.id.iv_online_image);
        }
    }

    private class MyOnClickListener implements View.OnClickListener {

        private int position;
        private List<String> agreeList;

        /**
         * Keeps the position fixed at bind time and the list reference, not a copy.
         */
        public MyOnClickListener(int position, List<String> agreeList) {
            this.position = position;
            this.agreeList = agreeList;
        }

        @Override
        public void onClick(View v) {
            // Uses the adapter's listener field as it stands when the tap happens.
            onItemClickListener.onItemClick(v, position, agreeList);
        }
    }

}
