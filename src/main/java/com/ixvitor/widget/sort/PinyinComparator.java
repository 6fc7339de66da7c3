/*
 * Orders City objects first by the index letter from getLetter, with "#" after every letter.
 * Cities with the same letter are then ordered by the full pinyin of the city name from
 * CharacterParser.
 */
package com.ixvitor.widget.sort;

import com.ixvitor.bean.City;

import java.util.Comparator;

/**
 * 按拼音排序城市, "#" 组排在 A-Z 之后
 */
public class PinyinComparator implements Comparator<City> {

    @Override
    public int compare(City o1, City o2) {
        String l1 = getLetter(o1);
        String l2 = getLetter(o2);
        // Cities with the same letter fall through to the whole pinyin, so 广州 ("guangzhoushi")
        // sorts before 贵阳 ("guiyang").
        if (!l1.equals(l2)) {
            if ("#".equals(l1)) {
                return 1;
            }
            if ("#".equals(l2)) {
                return -1;
            }
            return l1.compareTo(l2);
        }
        CharacterParser parser = CharacterParser.getInstance();
        return parser.getSelling(o1.getCityName()).compareTo(parser.getSelling(o2.getCityName()));
    }

    /**
     * 首字母 (大写), 不是 A-Z 时为 "#"; 已设置的 initial 优先
     */
    public static String getLetter(City city) {
        // A preset initial is returned as it is, without the A-Z check.
        if (city.getInitial() != null) {
            return city.getInitial();
        }
        String pinyin = CharacterParser.getInstance().getSelling(city.getCityName());
        // An empty name, or one whose pinyin starts with a non-letter, gives "#".
        String letter = pinyin.length() > 0 ? pinyin.substring(0, 1).toUpperCase() : "#";
        return letter.matches("[A-Z]") ? letter : "#";
    }
}
