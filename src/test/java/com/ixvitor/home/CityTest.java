/*
 * Tests the city picker reached from the home tab: search by pinyin or name, the empty view, the
 * search length cap, and how choosing a city changes the home tab.
 */
package com.ixvitor.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import alsj.com.EhomeCompany.R;

import com.ixvitor.ui.MainActivity;
import com.ixvitor.ui.home.SortCityActivity;
import com.ixvitor.utils.CityUtils;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** S15: choosing the city from the home tab's city label. */
public class CityTest extends HomeHost {

    @Test
    public void searchAndChooseACityThatTheHomeTabThenShows() {
        MainActivity main = launchApp();
        click(main, R.id.txt_city);
        SortCityActivity cities = follow(SortCityActivity.class);
        RecyclerView list = cities.findViewById(R.id.rc_city);
        assertEquals("广州市", ((TextView) cities.findViewById(R.id.txt_currentCity)).getText().toString());
        assertEquals(Arrays.asList("广州市", "深圳市"), texts(list));

        // Typing pinyin filters the list, and a city not in the list shows the empty view.
        type(cities, R.id.etxt_search, "shen");
        assertEquals(Arrays.asList("深圳市"), texts(list));
        type(cities, R.id.etxt_search, "北京");
        assertEquals(View.VISIBLE, cities.findViewById(R.id.txt_empty).getVisibility());
        type(cities, R.id.etxt_search, "guangzhoushishenzhenshi");
        // The field keeps only 15 characters: the 23-character input is cut to its first 15.
        assertEquals("guangzhoushishe", ((TextView) cities.findViewById(R.id.etxt_search)).getText().toString());
        type(cities, R.id.etxt_search, "");
        assertEquals(View.GONE, cities.findViewById(R.id.txt_empty).getVisibility());

        clickText(cities, "深圳市");
        assertTrue(cities.isFinishing());
        assertEquals("深圳市", ((TextView) main.findViewById(R.id.txt_city)).getText().toString());
        // Choosing a city closes the picker and updates the label and the stored city code and id.
        // It also reloads the home preference list to one item.
        assertEquals("340", CityUtils.getCityCode());
        assertEquals("6", CityUtils.getCityId());
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.recyclerview_preference)).getAdapter().getItemCount());
    }
}
