/*
 * Lists the open cities sorted by pinyin, shows the current city, and puts sticky letter headers
 * over the list. A side letter bar scrolls the list to the first city under a letter. A search box
 * of up to 15 characters filters the full list on every keystroke and shows an empty-state text
 * when nothing matches.
 */
package com.ixvitor.ui.home;

import alsj.com.EhomeCompany.R;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixvitor.base.BaseUIActivity;
import com.ixvitor.bean.City;
import com.ixvitor.ui.home.adapter.SortCityAdapter;
import com.ixvitor.utils.CityUtils;
import com.ixvitor.widget.SearchView;
import com.ixvitor.widget.sort.CharacterParser;
import com.ixvitor.widget.sort.PinyinComparator;
import com.ixvitor.widget.sort.SideBar;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SortCityActivity extends BaseUIActivity {
    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.searchView)
    SearchView searchView;
    @BindView(R.id.txt_currentCity)
    TextView txtCurrentCity;
    @BindView(R.id.rlyt_current)
    RelativeLayout rlytCurrent;
    @BindView(R.id.rc_city)
    RecyclerView rcCity;
    @BindView(R.id.sidrbar)
    SideBar sidrbar;
    @BindView(R.id.txt_empty)
    TextView txtEmpty;
    private SortCityAdapter cityAdapter;
    /**
     * 中文转换成拼音的类
     */
    private CharacterParser characterParser;
    /**
     * Holds the complete sorted city list; each search filters from this list, never from the
     * previous result.
     */
    private List<City> list;
    /**
     * 根据拼音来排列列表里面的数据类
     */
    private PinyinComparator pinyinComparator;
    //sticky列表头
    private StickyRecyclerHeadersDecoration headersDecor;

    @Override
    public int getResource() {
        return R.layout.activity_sort_city;
    }

    @Override
    public void initActivity() {
        setPaddingView();
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                if (cityAdapter != null) {
                    // Jumps to the first city whose section matches the touched letter; -1 means
                    // no such city, so the list does not move.
                    int position = cityAdapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        ((LinearLayoutManager) rcCity.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                    }
                }
            }
        });
        // Input is capped at 15 characters, which bounds the text each keystroke filters on.
        searchView.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        searchView.setButtonVisibility(View.GONE);
        searchView.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Filtering runs on every change, including deletion back to an empty box, which
                // restores the full list.
                filterData(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        txtCurrentCity.setText(CityUtils.getCity());
        rcCity.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        list = City.getOpenCity();
        // Sorted once here; the adapter and the header decoration are both built over this
        // ordering.
        Collections.sort(list, pinyinComparator);
        cityAdapter = new SortCityAdapter(list);
        rcCity.setAdapter(cityAdapter);
        headersDecor = new StickyRecyclerHeadersDecoration(cityAdapter);
        rcCity.addItemDecoration(headersDecor);
    }

    /**
     * 根据输入框中的值来过滤数据并更新列表
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        List<City> filterDateList = new ArrayList<>();
        if (TextUtils.isEmpty(filterStr)) {
            // An empty query shows the full list itself rather than a copy.
            filterDateList = list;
        } else {
            filterDateList.clear();
            for (City sortModel : list) {
                String name = sortModel.getCityName();
                // A city matches when the query appears anywhere in its name, ignoring case, or
                // when the name's pinyin begins with the query. For example, "bei" matches a city
                // whose pinyin starts with "bei", even though the name itself contains no Latin
                // letters.
                if (name.toUpperCase().indexOf(filterStr.toString().toUpperCase()) != -1 ||
                        characterParser.getSelling(name).toUpperCase().startsWith(filterStr.toString().toUpperCase())) {
                    filterDateList.add(sortModel);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        cityAdapter.setNewData(filterDateList);
        // Shows the empty-state text only when no city matched.
        if (filterDateList.size() > 0) {
            txtEmpty.setVisibility(View.GONE);
        } else {
            txtEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets each city's initial from the first character of its pinyin: "shanghai" gives "S", and a
     * pinyin starting with anything outside A-Z gives "#". The pinyin must be non-empty for
     * substring(0, 1) to succeed.
     */
    private List<City> filledData(List<City> date) {
        List<City> mSortList = new ArrayList<>();
        for (int i = 0; i < date.size(); i++) {
            City sortModel = date.get(i);
            //汉字转换成拼音
            String pinyin = characterParser.getSelling(sortModel.getCityName());
            String sortString = pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setInitial(sortString.toUpperCase());
            } else {
                sortModel.setInitial("#");
            }
            mSortList.add(sortModel);
        }
        return mSortList;
    }




}
