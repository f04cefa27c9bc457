package com.example.administrator.jiaoyibao.features.chat.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.jiaoyibao.R;
import com.example.administrator.jiaoyibao.basic.net.manager.OKhttpManager;
import com.example.administrator.jiaoyibao.basic.utils.StatusBarUtils;
import com.example.administrator.jiaoyibao.features.main.bean.UserBean;
import com.hjq.toast.ToastUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;

/**
 * Description:会话页面（单聊或调解群聊）
 */
public class ConversationDynamicActivity extends FragmentActivity {

    /**
     * Set by ButterKnife.bind at the start of initView; the title and finish labels are written
     * right after.
     */
    LinearLayout llDynamicBack;
    TextView tvDynamicFinish;
    TextView tvDynamicTitle;


    /**
     * 会话目标的id
     */
    private String mTargetId;

    /**
     * Parsed from the last path segment of the intent URI.
     */
    private Conversation.ConversationType mConversationType;

    /**
     * Shown as the header only for non-group conversations; it is null if the URI has no title
     * parameter.
     */
    private String groupTitle = null;

    /**
     * Written in initView and read by onViewClicked to pick the mediation dialog or the
     * consultation dialog.
     */
    private boolean isGroup = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation_dynamic);
        initView();
    }

    private void initView() {
        ButterKnife.bind(this);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarFontIconDark(this, true);

        Intent intent = getIntent();
        // requireNonNull makes a launch without a data URI fail here with a NullPointerException;
        // a missing targetId parameter yields null instead of failing.
        mTargetId = Objects.requireNonNull(intent.getData()).getQueryParameter("targetId"); //这里获取会话id
        groupTitle = Objects.requireNonNull(intent.getData()).getQueryParameter("title");   //获取title
        // For a URI ending in /private this yields PRIVATE; a segment that matches no enum
        // constant makes valueOf throw IllegalArgumentException. Locale.US keeps the upper-casing
        // independent of the device language.
        mConversationType = Conversation.ConversationType.valueOf(Objects.requireNonNull(intent.getData().getLastPathSegment()).toUpperCase(Locale.US)); //获取会话类型

        if (mConversationType.toString().equals("GROUP")) {
            tvDynamicTitle.setText("多人调解中");
            tvDynamicFinish.setText("结束调解");
            isGroup = true;
            // The display name embeds the id, so targetId 42 gives 交易保调解群(ID:42); the cache is
            // refreshed before the fragment is added.
            Group groupInfo = new Group(mTargetId, "交易保调解群(ID:" + mTargetId + ")", Uri.parse("https://app.tradeguard.example/uploads/sign/avatar/defual_group.png"));
            RongIM.getInstance().refreshGroupInfoCache(groupInfo);

        } else {
            tvDynamicTitle.setText(groupTitle);
            tvDynamicFinish.setText("结束咨询");
        }

        //new一个会话fragment
        ConversationFragment fragment = new ConversationFragment();

        //构建会话uri
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation")
                .appendPath(mConversationType.getName().toLowerCase())
                .appendQueryParameter("targetId", mTargetId).build();
        fragment.setUri(uri);

        // commit only schedules the add; the fragment attaches asynchronously after this method
        // returns.
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.rong_content, fragment);
        transaction.commit();

    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_dynamic_back:
                finish();
                break;
            case R.id.tv_dynamic_finish:

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                if (isGroup) {
                    builder.setTitle("确定结束调解吗")
                            .setMessage("双方当事人点击调解完成按钮即为完成调解")
                            .setPositiveButton("调解成功", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ToastUtils.show("即将开放，敬请期待");
                                }
                            })
                            .setNegativeButton("调解失败", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ToastUtils.show("即将开放，敬请期待");
                                }
                            })
                            .setNeutralButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .show();

                } else {
                    builder.setMessage("确定结束咨询吗")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ToastUtils.show("即将开放");
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .show();
                }
                break;
        }
    }

    /**
     * mTargetId goes through String.valueOf, so a null id is sent as the text null; both callbacks
     * only show a toast.
     */
    private void uploadMediate() {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserBean.getToken());
        params.put("id", String.valueOf(mTargetId));
        params.put("mediate", "2");

        OKhttpManager.postAsync("https://app.tradeguard.example/app/user/mediate", params, new OKhttpManager.DataCallBack() {
            @Override
            public void requestFailure(Call call, IOException e) {
                ToastUtils.show("状态更新失败");
            }

            @Override
            public void requestSuccess(String result) {
                ToastUtils.show("状态更新成功");
            }
        });
    }

}
