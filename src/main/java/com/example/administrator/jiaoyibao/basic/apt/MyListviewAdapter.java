/*
 * Feeds a ListView with one message row per Data entry, showing its portrait, sender, content and
 * time. getView inflates a row only when no recycled view is supplied and keeps a ViewHolder in
 * the view's tag, so reused rows skip the view lookups.
 */
package com.example.administrator.jiaoyibao.basic.apt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.jiaoyibao.R;
import com.example.administrator.jiaoyibao.basic.bean.Data;

import java.util.List;

/**
 * ListView消息界面的适配器
 */
public class MyListviewAdapter extends BaseAdapter {
	private List<Data> mDatas = null;
	private Context mContext = null;

	public MyListviewAdapter(Context context, List<Data> mDatas) {
		super();
		// The list reference is kept, not copied, so edits to it appear once rows are redrawn.
		this.mDatas = mDatas;
		this.mContext = context;
	}

	//这是消息界面的布局
	public final class ViewHolder {
		public ImageView iv_message_head_portrait;//消息发送者的头像
		public TextView tv_message_sender;//消息发送者
		public TextView tv_message_content;//消息的内容
		public TextView tv_message_time;//消息发送的时间
	}
	//获得列表listview的长度
	@Override
	public int getCount() {
		return mDatas.size();
	}
	//获得列表中的项目
	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}
	//获得列表中项目的id
	@Override
	public long getItemId(int position) {
		// The id is the position itself, so it shifts whenever entries before it are added or
		// removed.
		return position;
	}
	//设置每个项目的布局
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder=new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_message,null);
			holder.iv_message_head_portrait=(ImageView)convertView.findViewById(R.id.iv_my_message_head_portrait);
			holder.tv_message_sender=(TextView)convertView.findViewById(R.id.tv_message_sender);
			holder.tv_message_content=(TextView)convertView.findViewById(R.id.tv_message_content);
			holder.tv_message_time=(TextView)convertView.findViewById(R.id.tv_message_time);
			// The tag carries the holder to later calls that receive this view back as
			// convertView.
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder)convertView.getTag();
		}
		// head_portrait is applied as a drawable resource id.
		holder.iv_message_head_portrait.setImageResource(mDatas.get(position).head_portrait);
		holder.tv_message_sender.setText(mDatas.get(position).sender);
		holder.tv_message_content.setText(mDatas.get(position).content);
		holder.tv_message_time.setText(mDatas.get(position).time);
		
		return convertView;
	}

}
