/*
 * Lists cities as checkboxes and checks the one whose code matches CityUtils' current city code.
 * Tapping a different city finishes the hosting Activity, which must be the adapter's context, and
 * posts a ChangeCityEvent with type 2 and the chosen City on the default EventBus. Tapping the
 * current city does nothing.
 */
package com.ixvitor.ui.home.adapter;

import alsj.com.EhomeCompany.R;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import com.ixvitor.bean.City;
import com.ixvitor.event.ChangeCityEvent;
import com.ixvitor.utils.CityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.greenrobot.eventbus.EventBus;

public class CityAdapter extends BaseQuickAdapter<City, BaseViewHolder> {

    public CityAdapter() {
        super(R.layout.item_action_gray);
    }

    @Override
    protected void convert(BaseViewHolder helper, final City item) {
        final CheckBox checkBox = helper.getView(R.id.cb_select);
        checkBox.setText(item.getCityName());
        // equals is called on CityUtils.getCityCode(), so that value must be non-null whenever a
        // row is bound.
        if (CityUtils.getCityCode().equals(item.getCityCode())) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!item.getCityCode().equals(CityUtils.getCityCode())) {
                    ((Activity) mContext).finish();
                    EventBus.getDefault().post(new ChangeCityEvent(2, item));
                }

            }
        });
    }
}
