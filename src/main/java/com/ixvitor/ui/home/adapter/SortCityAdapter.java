/*
 * Lists cities in the order given, which must already be sorted by pinyin for the headers to
 * group, and supplies one sticky header per first letter to the sticky-headers decoration. Row
 * clicks finish the hosting activity and post a ChangeCityEvent only when the chosen city differs
 * from the current one. getPositionForSection maps a letter to the first row to jump to.
 */
package com.ixvitor.ui.home.adapter;

import alsj.com.EhomeCompany.R;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvitor.bean.City;
import com.ixvitor.event.ChangeCityEvent;
import com.ixvitor.utils.CityUtils;
import com.ixvitor.widget.sort.PinyinComparator;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 城市列表 (sorted by pinyin) with a sticky initial-letter head per group. Choosing another city
 * closes the screen and posts ChangeCityEvent(2, city).
 */
public class SortCityAdapter extends BaseQuickAdapter<City, BaseViewHolder>
        implements StickyRecyclerHeadersAdapter<BaseViewHolder> {

    public SortCityAdapter(List<City> data) {
        super(R.layout.item_sort_city, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final City item) {
        helper.setText(R.id.txt_city_name, item.getCityName());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Activity) mContext).finish();
                // mContext must be an Activity; the screen closes even when the same city is
                // chosen, but then no event is posted.
                if (!item.getCityCode().equals(CityUtils.getCityCode())) {
                    EventBus.getDefault().post(new ChangeCityEvent(2, item));
                }
            }
        });
    }

    /**
     * First row whose initial is section, or -1.
     */
    public int getPositionForSection(char section) {
        for (int i = 0; i < getData().size(); i++) {
            // A linear scan from the top, so the first city of the letter wins: with rows A, B, B
            // and section B the result is 1.
            if (PinyinComparator.getLetter(getData().get(i)).charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public long getHeaderId(int position) {
        // The header id is the first letter's char code, so B gives 66; neighbouring rows with
        // equal ids share one header.
        return PinyinComparator.getLetter(getItem(position)).charAt(0);
    }

    @Override
    public BaseViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sort_city_head, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int position) {
        holder.setText(R.id.txt_city_letter, PinyinComparator.getLetter(getItem(position)));
    }
}
