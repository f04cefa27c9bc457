// Stand-in for the IM kit's conversation list screen (not served): lists the cached conversations; a tap opens one by its rong:// URI.
package io.rong.imkit.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class ConversationListFragment extends Fragment {

    private Uri uri;
    private final List<Conversation> shown = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    private final Runnable refresher = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    /** The list URI; the conversation types named in its query are the ones listed. */
    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        ListView listView = new ListView(getActivity());
        TextView emptyView = new TextView(getActivity());
        emptyView.setText("暂无会话");
        emptyView.setPadding(32, 32, 32, 32);
        root.addView(listView);
        root.addView(emptyView);
        listView.setEmptyView(emptyView);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                open(shown.get(position));
            }
        });
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        RongIM.getInstance().addCacheListener(refresher);
        refresh();
    }

    @Override
    public void onStop() {
        super.onStop();
        RongIM.getInstance().removeCacheListener(refresher);
    }

    private void refresh() {
        if (adapter == null) {
            return;
        }
        shown.clear();
        adapter.clear();
        for (Conversation conversation : RongIM.getInstance().getConversationList()) {
            // A type is listed whenever its query parameter is present, whatever its value; in the
            // IM kit that value ("true" or "false") chooses whether the type's conversations are
            // folded into one entry, which this stub ignores.
            if (uri == null || uri.getQueryParameter(conversation.getConversationType().getName()) != null) {
                shown.add(conversation);
                // Each row shows only the title; the IM kit's rows also show the last message, its
                // time and the unread count.
                adapter.add(RongIM.getInstance().getConversationTitle(conversation));
            }
        }
    }

    /** Opens rong://<package>/conversation/<type>?targetId=..&title=.. for the app's conversation screen. */
    private void open(Conversation conversation) {
        String packageName = getActivity().getApplicationInfo().packageName;
        Uri conversationUri = Uri.parse("rong://" + packageName).buildUpon()
                .appendPath("conversation")
                .appendPath(conversation.getConversationType().getName())
                .appendQueryParameter("targetId", conversation.getTargetId())
                .appendQueryParameter("title", RongIM.getInstance().getConversationTitle(conversation))
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, conversationUri);
        intent.setPackage(packageName);
        startActivity(intent);
    }
}
