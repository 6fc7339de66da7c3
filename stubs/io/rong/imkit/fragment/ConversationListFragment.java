// Stand-in for the RongCloud IM kit 2.x (io.rong.imkit.fragment): a plain list of the conversations
// opened through RongIM, limited to the types named in the list URI; a type marked "true" there is
// folded into one row that opens its sub-list (rong://<package>/subconversationlist?type=...), the
// sub-list screen showing that type's conversations. A tap on a conversation opens it again.
package io.rong.imkit.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
        // Only taps are handled; the kit's long-press menu to pin or remove a conversation is
        // absent here.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Conversation c = adapter.getItem(position);
                String type = c.getConversationType().getName();
                if (uri != null && "true".equals(uri.getQueryParameter(type))) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("rong://" + getContext().getPackageName()
                            + "/subconversationlist?type=" + type)));
                } else {
                    RongIM.getInstance().startConversation(getContext(), c.getConversationType(), c.getTargetId(), c.getConversationTitle());
                }
            }
        });
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter == null) adapter = new ConversationListAdapter(getContext());
        Uri sub = uri == null ? getActivity().getIntent().getData() : null;
        String subType = sub == null ? null : sub.getQueryParameter("type");
        List<Conversation> shown = new ArrayList<>();
        List<String> folded = new ArrayList<>();
        for (Conversation c : RongIM.getInstance().getConversations()) {
            String type = c.getConversationType().getName();
            if (subType != null ? type.equals(subType)
                    : uri == null || uri.getQueryParameter(type) != null && !folded.contains(type)) {
                shown.add(c);
                if (uri != null && "true".equals(uri.getQueryParameter(type))) folded.add(type);
            }
        }
        adapter.setConversations(shown);
        listView.setAdapter(adapter);
    }
}
