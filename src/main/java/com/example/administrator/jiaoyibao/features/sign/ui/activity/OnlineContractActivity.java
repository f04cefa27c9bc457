/*
 * Loads the list of online contract templates from the server, shows them in a RecyclerView and,
 * when one is tapped, fetches the current user to decide how OnlineAgreeActivity is opened.
 * getOnline fills two parallel lists, with URL and name at the same index, then builds the adapter
 * and only after that sets its click listener. Each tap makes a fresh get_user request. setView
 * maps the user's identity to a TYPE value and passes on the tapped item's URL together with a
 * numbered file name.
 */
package com.example.administrator.jiaoyibao.features.sign.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.jiaoyibao.R;
import com.example.administrator.jiaoyibao.basic.apt.OnlineAdapter;
import com.example.administrator.jiaoyibao.basic.net.manager.OKhttpManager;
import com.example.administrator.jiaoyibao.basic.net.okhttp.CallBackUtil;
import com.example.administrator.jiaoyibao.basic.net.okhttp.OkhttpUtil;
import com.example.administrator.jiaoyibao.basic.ui.activity.BaseActivity;
import com.example.administrator.jiaoyibao.basic.utils.StatusBarUtils;
import com.example.administrator.jiaoyibao.features.main.bean.UserBean;
import com.example.administrator.jiaoyibao.features.main.bean.UserInfoBean;
import com.example.administrator.jiaoyibao.features.sign.bean.Online_ContractBean;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class OnlineContractActivity extends BaseActivity {

	RelativeLayout rlBackInclude;
	TextView tvInclude;
	RecyclerView rvOnlineContract;

	private OnlineAdapter adapter;
	/**
	 * agreeList and agreeName hold URL and name at matching indices, and both grow only in
	 * getOnline.
	 */
	private List<String> agreeList = new ArrayList<>();
	private List<String> agreeName = new ArrayList<>();
	private String user_TrueName, user_IdCardNo;
	private int user_Indentity, Available;
	private LinearLayoutManager mLinearLayoutManager;
	private String u_First_Available;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_online_contract);
		ButterKnife.bind(this);
		//设置状态栏颜色与字体
		StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
		StatusBarUtils.setStatusBarFontIconDark(this, true);
		tvInclude.setText("选取模板");
		// The list is built only after the reply arrives, so no items show until then.
		getOnline();
	}

	private void initView() {
		// Created only once the reply has filled both lists.
		adapter = new OnlineAdapter(this, agreeList, agreeName);
		mLinearLayoutManager = new LinearLayoutManager(this);
		mLinearLayoutManager.setSmoothScrollbarEnabled(true);
		rvOnlineContract.setLayoutManager(mLinearLayoutManager);
		rvOnlineContract.setHasFixedSize(true);
		rvOnlineContract.setNestedScrollingEnabled(false);
		rvOnlineContract.setAdapter(adapter);
	}

	private void getOnline() {
		Map<String, String> params = new HashMap<>();
		params.put("token", UserBean.getToken());
		OkhttpUtil.okHttpPost("https://app-host.example/app/sign/get_online_contract", params,
				new CallBackUtil.CallBackString() {
					@Override
					public void onFailure(Call call, Exception e) {
						ToastUtils.show("网络服务器异常");
					}

					@Override
					public void onResponse(String response) {
						// Any exception while parsing or reading the reply is caught below and
						// shown as the server-error toast. By then the lists may already be partly
						// filled.
						try {
							Gson gson = new Gson();
							Online_ContractBean list = gson.fromJson(response, Online_ContractBean.class);
							for (int i = 0; i < list.getArray().size(); i++) {
								agreeList.add(list.getArray().get(i).getUrl());
								agreeName.add(list.getArray().get(i).getName());
							}
							Log.d("getOnline", "onResponse: " + agreeList.toString());
							Log.d("getOnline", "onResponse: " + agreeName.toString());
							initView();
							// initData needs the adapter created by initView, so this order is
							// required.
							initData();
						} catch (Exception e) {
							Log.e("OnlineContractActivity", e.getMessage());
							ToastUtils.show("服务器异常");
						}
					}
				});
	}

	private void initData() {
		adapter.setOnItemClickListener(new OnlineAdapter.OnItemClickListener() {
			@Override public void onItemClick(View view, int position, List<String> list) {
				Map<String, String> params2 = new HashMap<>();
				// The token is read at click time, so each tap uses the current login.
				String token = UserBean.getToken();
				params2.put("token", token);
				getUser(position, list, params2);
			}
		});
	}

	private void getUser(int position, List<String> list, Map<String, String> params2) {
		OKhttpManager.postAsync("https://app-host.example/app/user/get_user", params2,
				new OKhttpManager.DataCallBack() {
					@Override
					public void requestSuccess(String result) {
						// Parse errors and errors in setView are caught here and shown as the
						// server-error toast. This includes NumberFormatException from a
						// non-numeric u_first_available.
						try {
							Gson gson = new Gson();
							UserInfoBean userInfoBean = gson.fromJson(result, UserInfoBean.class);
							setView(userInfoBean, list, position);
						} catch (Exception e) {
							Log.e("OnlineContractActivity", e.getMessage());
							ToastUtils.show("服务器异常");
						}

					}

					@Override
					public void requestFailure(Call request, IOException e) {
						ToastUtils.show("网络服务器异常");
					}
				});
	}

	private void setView(UserInfoBean userInfoBean, List<String> list, int position) {
		user_TrueName = userInfoBean.getUser().getU_true_name();
		user_IdCardNo = userInfoBean.getUser().getU_idcard_no();
		user_Indentity = userInfoBean.getUser().getU_indentity();
		u_First_Available = userInfoBean.getUser().getU_first_available();
		// An empty string counts as zero; any other value must parse as an int.
		if(u_First_Available.isEmpty() && "".equals(u_First_Available)){
			Available = 0;
		}else {
			Available = Integer.parseInt(u_First_Available);
		}
		// Identity maps to TYPE as follows: 1 to 3, 2 to 0, 3 to 4, 4 to 8 and 0 to 0, while any
		// other identity opens nothing. The name is the fixed prefix plus the position, so
		// position 2 gives "交易保待签文件2", which OnlineAgreeActivity uses as the PDF file name.
		if (user_Indentity == 1) {
			String agree = list.get(position);
			Intent intent = new Intent(OnlineContractActivity.this, OnlineAgreeActivity.class);
			intent.putExtra("url", agree);
			intent.putExtra("name", "交易保待签文件" + position);
			intent.putExtra("TYPE",3);
			startActivity(intent);
		} else if (user_Indentity == 2) {
			String agree = list.get(position);
			Intent intent = new Intent(OnlineContractActivity.this, OnlineAgreeActivity.class);
			intent.putExtra("url", agree);
			intent.putExtra("name", "交易保待签文件" + position);
			intent.putExtra("TYPE",0);
			startActivity(intent);
		}  else if (user_Indentity == 3) {
			String agree = list.get(position);
			Intent intent = new Intent(OnlineContractActivity.this, OnlineAgreeActivity.class);
			intent.putExtra("url", agree);
			intent.putExtra("name", "交易保待签文件" + position);
			intent.putExtra("TYPE",4);
			startActivity(intent);
		} else if (user_Indentity == 4) {
			String agree = list.get(position);
			Intent intent = new Intent(OnlineContractActivity.this, OnlineAgreeActivity.class);
			intent.putExtra("url", agree);
			intent.putExtra("name", "交易保待签文件" + position);
			intent.putExtra("TYPE",8);
			startActivity(intent);
		}
		else if (user_Indentity == 0) {
			String agree = list.get(position);
			Intent intent = new Intent(OnlineContractActivity.this, OnlineAgreeActivity.class);
			intent.putExtra("url", agree);
			intent.putExtra("name", "交易保待签文件" + position);
			intent.putExtra("TYPE",0);
			startActivity(intent);
		}
	}

	/**
	 * Called with no arguments by the binding's listener on the back area.
	 */
	public void onViewClick() {
		finish();
	}
}
