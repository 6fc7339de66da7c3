// Stand-in for the RongCloud IM kit's conversation screen: says whom it was opened with.
package io.rong.imkit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class StandInConversationActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i = getIntent();
        String user = i.getStringExtra("userName");
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        // Shows text only; no messages can be read or sent on this screen.
        text.setText("Conversation " + i.getStringExtra("type") + " with " + i.getStringExtra("targetId")
                + (user == null ? "" : " (" + user + ")") + "\n" + i.getStringExtra("title"));
        setContentView(text);
    }
}
