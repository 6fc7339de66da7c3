// Stand-in for the RongCloud IM kit 2.x (io.rong.imkit.widget.adapter): rows of the conversation list.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.model.Conversation;

public class ConversationListAdapter extends BaseAdapter {
    private List<Conversation> conversations = new ArrayList<>();

    public ConversationListAdapter(Context context) {
    }

    public void setConversations(List<Conversation> conversations) {
        this.conversations = conversations;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return conversations.size();
    }

    @Override
    public Conversation getItem(int position) {
        return conversations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        view.setPadding(32, 32, 32, 32);
        Conversation c = getItem(position);
        // Rows show only the title and target id, without the portrait, last message, time or
        // unread count of the kit's rows.
        view.setText(c.getConversationTitle() + " (" + c.getTargetId() + ")");
        return view;
    }
}
