/*
 * Shows a chat screen where each send adds the typed text and a fixed reply to a RecyclerView.
 * onCreate binds the views through ButterKnife, then sets the layout manager and a text watcher,
 * and only after that creates the message list and adapter. The click handler appends to the list
 * the adapter shares and then notifies the adapter of the new rows.
 */
package com.example.administrator.jiaoyibao.features.chat.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.jiaoyibao.R;
import com.example.administrator.jiaoyibao.basic.apt.MsgAdapter;
import com.example.administrator.jiaoyibao.basic.utils.StatusBarUtils;
import com.example.administrator.jiaoyibao.features.chat.bean.Msg;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:与咨询小助手对话界面
 */
public class AssistantActivity extends AutoLayoutActivity {

    /**
     * Assigned by ButterKnife.bind in initView and null before that call.
     */
    EditText etAssistant;
    Button btnSend;
    RecyclerView rvAssistant;
    RelativeLayout rlBackInclude;
    TextView tvInclude;

    /**
     * The same list instance is given to MsgAdapter, so adding here and then notifying is how rows
     * appear.
     */
    private List<Msg> msgList;
    private MsgAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assistant);
        initView();
        // initView must run first: initData calls rvAssistant.setAdapter, which would fail on a
        // still-null field before binding.
        initData();
    }

    private void initData() {
        msgList = new ArrayList<>();
        adapter = new MsgAdapter(msgList);
        rvAssistant.setAdapter(adapter);
        tvInclude.setText("咨询小助手");

        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarFontIconDark(this, true);
    }

    private void initView() {
        ButterKnife.bind(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvAssistant.setLayoutManager(manager);
        etAssistant.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The background swaps on every edit; clearing the field after a send triggers
                // this and restores the inactive look.
                if (!TextUtils.isEmpty(etAssistant.getText().toString())) {
                    btnSend.setBackgroundResource(R.drawable.shape_send);
                } else {
                    btnSend.setBackgroundResource(R.drawable.shape_send_false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    /**
     * Reached through the debounced listeners that the binding attaches to the send button and the
     * back area.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_send:
                String content = etAssistant.getText().toString();
                // Only exactly empty text is skipped; whitespace-only input is still sent.
                if (!"".equals(content)) {
                    // 1 = sent by the user, 0 = received reply
                    Msg msgSend = new Msg(content, 1);
                    Log.d("Send",content);
                    msgList.add(msgSend);
                    Msg msgReceive = new Msg("你好", 0);
                    msgList.add(msgReceive);
                    // Both items are appended first, so the range starts two below the new size:
                    // with 4 messages before, the size becomes 6 and positions 4 and 5 are
                    // announced.
                    adapter.notifyItemRangeInserted(msgList.size() - 2, 2);
                    rvAssistant.scrollToPosition(msgList.size() - 1);
                    etAssistant.setText("");
                }
                break;
            case R.id.rl_back_include:
                finish();
                break;
        }
    }

}
