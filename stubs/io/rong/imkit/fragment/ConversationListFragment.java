// Stand-in for the RongCloud IM kit 2.x (io.rong.imkit.fragment): a plain list of the conversations
// opened through RongIM, limited to the types named in the list URI.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;

public class ConversationListFragment extends Fragment {
    private ConversationListAdapter adapter;
    private Uri uri;
    private ListView listView;

    public ConversationListFragment() {
    }

    public void setAdapter(ConversationListAdapter adapter) {
        this.adapter = adapter;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(inflater.getContext());
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter == null) adapter = new ConversationListAdapter(getContext());
        List<Conversation> shown = new ArrayList<>();
        for (Conversation c : RongIM.getInstance().getConversations()) {
            if (uri == null || uri.getQueryParameter(c.getConversationType().getName()) != null) shown.add(c);
        }
        adapter.setConversations(shown);
        listView.setAdapter(adapter);
    }
}
