// Stand-in for the IM kit's conversation screen (not served): lists the conversation it opens and shows its title; it carries no messages.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.Locale;

public class ConversationFragment extends Fragment {

    private Uri uri;

    /** The conversation URI, rong://<package>/conversation/<type>?targetId=.. */
    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Conversation.ConversationType type = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
        Conversation conversation = new Conversation(type, uri.getQueryParameter("targetId"));
        RongIM.getInstance().addConversation(type, conversation.getTargetId());
        TextView view = new TextView(getActivity());
        view.setGravity(Gravity.CENTER);
        view.setText(RongIM.getInstance().getConversationTitle(conversation));
        return view;
    }
}
