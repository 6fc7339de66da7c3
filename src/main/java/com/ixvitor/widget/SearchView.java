/*
 * A search box with a search button, both routed to one OnSearchListener. The attribute
 * constructor reads the hint text and hint color from the CustomAttr styleable before inflating,
 * so initView can apply them. The keyboard's search action and a tap on the button both call
 * onSearch, which does nothing until a listener is set. The remaining methods pass through to the
 * inner ClearEditText or the button.
 */
package com.ixvitor.widget;

import alsj.com.EhomeCompany.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.widget.ClearEditText;

public class SearchView extends RelativeLayout {
    private ClearEditText searchEtxt;
    private TextView btnSearch;
    private int hintColor;
    private CharSequence hint = "";
    private OnSearchListener onSearchListener;

    /**
     * Without attributes the hint stays empty and hintColor keeps its default of 0.
     */
    public SearchView(Context context) {
        super(context);
        initView(context);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomAttr);
        initAttrs(context, ta);
    }

    //通过属性集合初始化
    private void initAttrs(Context context, TypedArray ta) {
        hint = ta.getText(0);
        hintColor = ta.getColor(1, getResources().getColor(com.library.R.color.textcolor_hint));
        initView(context);
        ta.recycle();

    }

    private void initView(Context context) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.widget_search, this);

        searchEtxt = (ClearEditText) findViewById(R.id.etxt_search);
        searchEtxt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEtxt.setHint(hint);
        searchEtxt.setHintTextColor(hintColor);
        searchEtxt.setOnEditorActionListener(listener);

        btnSearch = (TextView) findViewById(R.id.btn_search);
        btnSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onSearch();
            }
        });
    }

    /**
     * Field initializers run before any constructor body, so this listener already exists when
     * initView attaches it.
     */
    private TextView.OnEditorActionListener listener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean handled = false;
            // Only the search action is consumed; other actions return false so their default
            // handling still applies.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) { //判断是否是搜索键
                onSearch();
                handled = true;
            }
            return handled;  //如果返回false，则说明未做出响应
        }
    };

    public void setHint(String hint) {
        this.searchEtxt.setHint(hint);
    }

    public void setHint(int hint) {
        this.searchEtxt.setHint(hint);
    }

    public Editable getText() {
        return searchEtxt.getText();
    }

    public void setText(CharSequence text) {
        searchEtxt.setText(text);

    }

    public void setButtonText(CharSequence text) {
        btnSearch.setText(text);
    }

    /**
     * Expects a View visibility constant such as View.GONE; inside this method the parameter name
     * shadows the inherited constant.
     */
    public void setButtonVisibility(int VISIBLE) {
        btnSearch.setVisibility(VISIBLE);
    }

    public void setOnSearchListener(OnSearchListener listener) {
        this.onSearchListener = listener;
    }

    /**
     * With no listener set, a search tap or key press is dropped silently.
     */
    private void onSearch() {
        if (onSearchListener != null) {
            onSearchListener.onSearch();
        }
    }

    public void addTextChangedListener(TextWatcher watcher) {
        searchEtxt.addTextChangedListener(watcher);
    }

    public void setOnCancelListener(ClearEditText.OnClearEditTextListener listener) {
        searchEtxt.setOnCancelListener(listener);
    }

    /**
     * 清除输入框焦点
     */
    public void editClearFocus() {
        searchEtxt.clearFocus();
    }

    /**
     * 设置输入框单行模式
     */
    public void setSingleLine(boolean isSingleLine) {
        searchEtxt.setSingleLine(isSingleLine);
    }

    /**
     * 返回输入框
     */
    public ClearEditText getEditText() {
        return searchEtxt;
    }

    public interface OnSearchListener {
        void onSearch();
    }
}
