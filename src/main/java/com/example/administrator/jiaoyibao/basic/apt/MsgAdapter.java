/*
 * Binds a list of chat messages to RecyclerView rows that all use one layout holding both a left
 * and a right bubble. Each bind shows one bubble and hides the other by message type. The adapter
 * keeps a reference to the caller's list and reads it on every call, so a caller that adds to that
 * list must notify the adapter before the new row appears.
 */
package com.example.administrator.jiaoyibao.basic.apt;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.jiaoyibao.R;
import com.example.administrator.jiaoyibao.features.chat.bean.Msg;

import java.util.List;

/**
 * The assistant's conversation: a message of type 1 (mine) on the right, type 0 (the reply) on
 * the left.
 */
public class MsgAdapter extends RecyclerView.Adapter<MsgAdapter.ViewHolder> {

    private List<Msg> msgList;

    public MsgAdapter(List<Msg> msgList) {
        this.msgList = msgList;
    }

    /**
     * There is one view type, so any row can be recycled for either kind of message.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Msg msg = msgList.get(position);
        // Any type other than 1 goes to the left, not only 0. Both visibilities are set on every
        // bind because a recycled row may still show the other side.
        if (msg.getType() == 1) {
            holder.llRight.setVisibility(View.VISIBLE);
            holder.llLeft.setVisibility(View.GONE);
            holder.tvRight.setText(msg.getContent());
        } else {
            holder.llLeft.setVisibility(View.VISIBLE);
            holder.llRight.setVisibility(View.GONE);
            holder.tvLeft.setText(msg.getContent());
        }
    }

    @Override
    public int getItemCount() {
        return msgList.size();
    }

    /**
     * Holds the four views found once per inflated row, so binding does no lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llLeft;
        LinearLayout llRight;
        TextView tvLeft;
        TextView tvRight;

        ViewHolder(View itemView) {
            super(itemView);
            llLeft = (LinearLayout) itemView.findViewById(R.id.ll_msg_left);
            llRight = (LinearLayout) itemView.findViewById(R.id.ll_msg_right);
            tvLeft = (TextView) itemView.findViewById(R.id.tv_msg_left);
            tvRight = (TextView) itemView.findViewById(R.id.tv_msg_right);
        }
    }
}
