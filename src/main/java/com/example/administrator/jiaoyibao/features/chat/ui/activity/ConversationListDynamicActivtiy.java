/*
 * Hosts the chat conversation list inside a fragment and keeps the chat SDK's cache of other
 * users' names and avatars up to date. Each time the view is created it first checks a day stamp
 * in the "login" preferences, then mounts a RongIM ConversationListFragment as a child, then binds
 * the floating button. A refresh is a chain of two token-carrying async posts: get_user returns
 * the current user's identity, and only identities 1, 3 or 4 go on to query_indentify. That second
 * reply's user list is pushed, one entry at a time, into RongIM's user info cache. The floating
 * button runs the same chain on demand.
 */
package com.example.administrator.jiaoyibao.features.chat.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.administrator.jiaoyibao.R;
import com.example.administrator.jiaoyibao.basic.net.manager.OKhttpManager;
import com.example.administrator.jiaoyibao.basic.utils.StringUtil;
import com.example.administrator.jiaoyibao.features.chat.bean.AllUserInfo;
import com.example.administrator.jiaoyibao.features.main.bean.UserBean;
import com.example.administrator.jiaoyibao.features.main.bean.UserInfoBean;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;

public class ConversationListDynamicActivtiy extends Fragment {

    /**
     * Written only by the get_user success callback and read right after it, so it holds the
     * identity from the latest successful reply, or 0 before any.
     */
    private int user_Indentity;
    private String otherTel;
    private String personalTel;
    private String attorneyTel;
    private String userTrueName;
    private String userAvatar;
    /**
     * Kept from ButterKnife.bind so that onDestroyView can release the button binding; it stays
     * null until onCreateView has run.
     */
    Unbinder unbinder;
    /**
     * Assigned by the generated binding class, which also sends its clicks to onViewClicked.
     */
    FloatingActionButton floatingActionButton;
    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.activity_conversation_list_dynamic_activtiy, null);

       // The day check touches only preferences and the network, not bound views, so it can run
       // before binding.
       initDate();
        // The commit is only scheduled, so R.id.rong_content is looked up after onCreateView has
        // returned the view that holds it.
        showList();
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    /**
     * 每天首次进入时刷新用户信息
     */
    private void initDate() {
        // requireNonNull throws if the fragment is not attached to an activity at this point.
        SharedPreferences pref = Objects.requireNonNull(getActivity()).getSharedPreferences("login", Context.MODE_PRIVATE);
        String savedDay = pref.getString("today", null);
        // A date-only pattern means two visits on the same calendar day give equal strings, so the
        // refresh runs at most once per day from this path.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String today = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        SharedPreferences.Editor edit = pref.edit();

        StringUtil.myLog("SimpleDateFormat:" + today + "," + savedDay);

        // On the very first run there is no stored day, so the stamp is saved without fetching
        // anything.
        if (savedDay == null) {
            edit.putString("today", today);
            edit.apply();
        } else {
            if (!savedDay.equals(today)) {
                // The new day is stored as soon as the request starts, whatever its outcome, so a
                // failed fetch is not retried here until the next day; the button still can.
                getUserInfo();
                edit.putString("today", today);
                edit.apply();
            }
        }
    }

    private void showList() {
        ConversationListFragment fragment = new ConversationListFragment();
        // The URI is built on the app's package name, and ConversationListFragment reads it to
        // decide which conversation types to list and how.
        Uri uri = Uri.parse("rong://" + Objects.requireNonNull(getActivity()).getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//设置会话非聚合显示
                .build();
        fragment.setUri(uri);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // replace rather than add, so calling this again swaps the list instead of stacking a
        // second one in the container.
        transaction.replace(R.id.rong_content, fragment);
        transaction.commit();
    }

    /**
     * 获取用户基本信息
     */
    private void getUserInfo() {
        Map<String, String> params = new HashMap<>();
        // The session token comes from the static UserBean in the main feature, so this needs a
        // logged-in session to return anything useful.
        params.put("token", UserBean.getToken());

        OKhttpManager.postAsync("https://app.example/app/user/get_user", params, new OKhttpManager.DataCallBack() {
            @Override
            public void requestFailure(Call call, IOException e) {
                ToastUtils.show("获取信息失败");
            }

            @Override
            public void requestSuccess(String result) {
                // A missing user object or a malformed body throws inside this block and ends as
                // the generic error toast, not a crash.
                try {
                    Gson gson = new Gson();
                    UserInfoBean userInfoBean = gson.fromJson(result, UserInfoBean.class);
                    int error = userInfoBean.getError();

                    // Any nonzero error code silently stops the chain, with no toast.
                    if (error == 0) {
                        user_Indentity = userInfoBean.getUser().getU_indentity();
                        // Only these three identity codes load the full user list; any other code
                        // leaves the SDK cache as it was.
                        if (user_Indentity == 1||user_Indentity==3||user_Indentity==4)
                            getAllUserInfo();
                    }
                } catch (Exception e) {
                    ToastUtils.show("获取数据异常");
                }
            }
        });
    }


    /**
     * 获取所有用户信息并刷新融云用户信息缓存
     */
    private void getAllUserInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserBean.getToken());

        OKhttpManager.postAsync("https://app.example/app/user/query_indentify", params, new OKhttpManager.DataCallBack() {
            @Override
            public void requestFailure(Call call, IOException e) {
                ToastUtils.show("获取信息失败");
            }

            @Override
            public void requestSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    AllUserInfo allUserInfo = gson.fromJson(result, AllUserInfo.class);
                    List<AllUserInfo.InfoBean> info = allUserInfo.getInfo();
                    // A null info list throws here and is only printed, so nothing is cached for
                    // that reply.
                    for (int i = 0; i < info.size(); i++) {
                        String u_tel = info.get(i).getU_tel();
                        String u_true_name = info.get(i).getU_true_name();
                        String u_avatar = info.get(i).getU_avatar();
                        // Users with identity 4 get a label appended to their shown name, so a
                        // name X appears in chat as X followed by that label in full-width
                        // parentheses.
                        if (info.get(i).getU_indentity()==4)
                            u_true_name =u_true_name+ "（认证调解师）";
                        // An empty or null avatar falls back to the default image; otherwise the
                        // stored path is appended to the site root, so a path starting with a
                        // slash becomes an absolute image address.
                        if (TextUtils.isEmpty(u_avatar)) {
                            u_avatar = "https://app.example/uploads/sign/avatar/defual_avatar.png";
                        } else {
                            u_avatar = "https://app.example" + u_avatar;
                        }
                        // The phone number is the chat user id, so each entry overwrites the
                        // cached name and avatar that RongIM shows for that id.
                        RongIM.getInstance().refreshUserInfoCache(new UserInfo(u_tel, u_true_name, Uri.parse(u_avatar)));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the button field and its click listener; a second unbind on the same binding
        // throws.
        unbinder.unbind();
    }

    /**
     * A manual refresh that skips the once-a-day check and leaves the stored day unchanged.
     */
    public void onViewClicked() {
        getUserInfo();
    }
}
