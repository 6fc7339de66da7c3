/*
 * Runs the search screen: a search box, a tag cloud of past keywords, and an AutoMatchDelegate
 * that loads results. History lives in preferences as one comma-joined string. It is read into
 * keywordsHistory at startup, kept most-recent-first with no duplicates while searching, and
 * written back in onStop. Every search path, whether the button, the keyboard action or a history
 * tag, goes through searchKey. searchKey requires a network connection, closes the screen on a
 * blank query, and otherwise records the keyword, redraws the tags and loads results.
 */
package com.ixvitor.ui.search;

import alsj.com.EhomeCompany.R;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.ixvitor.base.BaseUIActivity;
import com.ixvitor.ui.search.delegate.AutoMatchDelegate;
import com.ixvitor.utils.AndroidBug5497Workaround;
import com.ixvitor.widget.SearchView;
import com.blankj.utilcode.util.KeyboardUtils;
import com.library.utils.InputMethodManagerUtils;
import com.library.utils.LogUtil;
import com.library.utils.PreferencesUtils;
import com.library.utils.SystemUtil;
import com.library.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import me.next.tagview.TagCloudView;

import org.xutils.view.annotation.ViewInject;

public class SearchActivity extends BaseUIActivity implements SearchView.OnSearchListener {

    private static final String tag = "SearchActivity";
    /**
     * Separator used both to join history in saveHistory and to split it in initHistoryData.
     */
    public static final String SPLIT = ",";

    @ViewInject(R.id.searchView)
    SearchView searchView;

    @ViewInject(R.id.tag_cloud_view)
    TagCloudView tagCloudView;

    @ViewInject(R.id.txt_clear)
    TextView txtClear;

    public static final String SearchHistory = "SearchHistory";
    /**
     * In-memory history, newest first, and the only source for the tag cloud and for saving.
     */
    private List<String> keywordsHistory;

    private AutoMatchDelegate autoMatchDelegate;

    @Override
    public int getResource() {
        return R.layout.activity_search;
    }

    @Override
    public void initActivity() {
        AndroidBug5497Workaround.assistActivity(this);
        setPaddingView();
        initHistoryData();
        autoMatchDelegate = new AutoMatchDelegate(this);
        // The delegate is registered with the base activity so that it shares the activity's
        // lifecycle.
        addDelegate(autoMatchDelegate);
        searchView.setOnSearchListener(this);
        searchView.addTextChangedListener(textWatcher);
        txtClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearHistory();
            }
        });

        searchView.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean ret = false;
                // 判断actionId是否为软键盘的搜索操作
                // 判断event不为空的前提下， 判断是否为enter建的点击操作
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    searchKey(searchView.getText().toString());
                    // Returning true consumes the action, so the editor does not also apply its
                    // default behaviour.
                    ret = true;
                }
                return ret;
            }
        });

        // Opens the keyboard 300 ms after setup instead of immediately.
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showSoftInput(mContext);
            }
        }, 300);

    }

    private void updateView(final List<String> list) {
        if (list.size() > 0) {
            txtClear.setVisibility(View.VISIBLE);
        } else {
            txtClear.setVisibility(View.GONE);
        }
        tagCloudView.setTags(list);
        // The listener captures this list, so a tag position maps to the keyword list that was
        // passed in.
        tagCloudView.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
            @Override
            public void onTagClick(int position) {
                String key = list.get(position);
                // Searches first and then fills the box and moves the cursor to the end of the
                // keyword; setText triggers the text watcher, which switches the button to Search.
                searchKey(key);
                searchView.setText(key);
                searchView.getEditText().setSelection(key.length());

            }
        });
    }

    private void initHistoryData() {
        keywordsHistory = new ArrayList<>();
        String history = PreferencesUtils.getString(this, SearchHistory, "");
        if (!TextUtils.isEmpty(history)) {
            // For example, "b,a," splits into ["b", "a"], because Java's split drops trailing
            // empty strings; empty middle entries are skipped below.
            String[] array = history.split(SPLIT);
            if (array != null && array.length > 0) {
                for (int i = 0; i < array.length; i++) {
                    if (array[i] == null || "".equals(array[i])) {
                        continue;
                    }
                    keywordsHistory.add(array[i]);
                }
            }
        }
        updateView(keywordsHistory);
    }

    private void addSearchRecord(String keywords) {
        if (keywords == null || "".equals(keywords)) {
            return;
        }
        // A repeated keyword is moved to the front instead of duplicated; for example, with
        // history [a, b], searching b gives [b, a].
        if (keywordsHistory.contains(keywords)) {
            keywordsHistory.remove(keywordsHistory.indexOf(keywords));
        }
        keywordsHistory.add(0, keywords);
    }

    private void saveHistory() {
        // Builds a trailing-separator string; for example, [b, a] is saved as "b,a,", which
        // initHistoryData reads back as the same two keywords.
        String keywords = "";
        for (int i = 0; i < keywordsHistory.size(); i++) {
            if (keywordsHistory.get(i) == null || keywordsHistory.get(i).equals("")) {
                continue;
            }
            keywords = keywords + keywordsHistory.get(i) + SPLIT;
        }
        LogUtil.i(tag, "SaveSearchHistory:" + keywords);
        PreferencesUtils.putString(this, SearchHistory, keywords);
    }

    private void clearHistory() {
        // Removes the stored key as well as the list, so the empty state survives even before
        // onStop saves.
        PreferencesUtils.remove(this, SearchHistory);
        keywordsHistory.clear();
        updateView(keywordsHistory);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // History is persisted only here, so keywords from a session that never reaches onStop are
        // not saved.
        saveHistory();
    }

    @Override
    public void onSearch() {
        searchKey(searchView.getText().toString());

    }

    /**
     * 查询关键词
     *
     * @param searchkey
     */
    private void searchKey(String searchkey) {
        // Without a connection, nothing else happens: no history change and no search.
        if (SystemUtil.isNetworkConected(this)) {
            if (!TextUtils.isEmpty(searchkey.trim())) {
                InputMethodManagerUtils.hideSoftInput(this);
                addSearchRecord(searchkey);
                updateView(keywordsHistory);
                autoMatchDelegate.loadKeyWords(searchkey);
            } else {
                InputMethodManagerUtils.hideSoftInput(this);
                finish();
            }
        } else {
            ToastUtils.showToast(R.string.network_disconnect);
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            LogUtil.d("onTextChanged", s.toString());
            // Trims the text, so whitespace alone counts as empty: the button says Cancel and the
            // suggestion view is hidden.
            if (searchView.getText().toString().trim().length() > 0) {
                searchView.setButtonText(getString(R.string.Search));
            } else {
                searchView.setButtonText(getString(R.string.Search_Cancel));
                autoMatchDelegate.hide();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
}
