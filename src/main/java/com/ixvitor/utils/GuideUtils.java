/*
 * Stores on/off guide flags in preferences, one boolean per screen or tip. Each flag has a
 * no-argument getter that returns its stored value or a default, and a same-named overload that
 * writes it. clearState sets the mask and bubble flags back to true.
 */
package com.ixvitor.utils;

import com.ixvitor.base.ALSJAppliction;
import com.library.utils.PreferencesUtils;

public class GuideUtils {

    public static boolean isGuide() {
        // This general flag defaults to true, and clearState does not reset it.
        return PreferencesUtils.getBoolean(ALSJAppliction.getContext(),"guide",true);
    }
    public static void setGuide(boolean isGuide) {
        PreferencesUtils.putBoolean(ALSJAppliction.getContext(),"guide",isGuide);
    }

    public static boolean mask_beginguide_case1() {
        return PreferencesUtils.getBoolean(ALSJAppliction.getContext(),"mask_beginguide_case1",true);
    }

    public static void mask_beginguide_case1(boolean isGuide) {
        PreferencesUtils.putBoolean(ALSJAppliction.getContext(),"mask_beginguide_case1",isGuide);
    }

    public static boolean mask_beginguide_case2() {
        return PreferencesUtils.getBoolean(ALSJAppliction.getContext(),"mask_beginguide_case2",true);
    }

    public static void mask_beginguide_case2(boolean isGuide) {
        PreferencesUtils.putBoolean(ALSJAppliction.getContext(),"mask_beginguide_case2",isGuide);
    }



    /**
     * 发现
     */
    public static boolean mask_beginguide_discovery() {
        return PreferencesUtils.getBoolean(ALSJAppliction.getContext(),"mask_beginguide_discovery",true);
    }

    public static void mask_beginguide_discovery(boolean isGuide) {
        PreferencesUtils.putBoolean(ALSJAppliction.getContext(),"mask_beginguide_discovery",isGuide);
    }

    /**
     * 附近商家
     */
    public static boolean mask_beginguide_nearShop() {
        // The key is all lowercase ("nearshop") unlike the method name; changing it would lose
        // values already stored.
        return PreferencesUtils.getBoolean(ALSJAppliction.getContext(),"mask_beginguide_nearshop",true);
    }

    public static void mask_beginguide_nearShop(boolean isGuide) {
        PreferencesUtils.putBoolean(ALSJAppliction.getContext(),"mask_beginguide_nearshop",isGuide);
    }

    /**
     * 商品
     */
    public static boolean mask_beginguide_product() {
        return PreferencesUtils.getBoolean(ALSJAppliction.getContext(),"mask_beginguide_product",true);
    }

    public static void mask_beginguide_product(boolean isGuide) {
        PreferencesUtils.putBoolean(ALSJAppliction.getContext(),"mask_beginguide_product",isGuide);
    }

    /**
     * 钱包
     */
    public static boolean mask_beginguide_wallet() {
        return PreferencesUtils.getBoolean(ALSJAppliction.getContext(),"mask_beginguide_wallet",true);
    }

    public static void mask_beginguide_wallet(boolean isGuide) {
        PreferencesUtils.putBoolean(ALSJAppliction.getContext(),"mask_beginguide_wallet",isGuide);
    }

    /**
     * 分类气泡
     */
    public static boolean bubbletips_beginguide_classification() {
        return PreferencesUtils.getBoolean(ALSJAppliction.getContext(),"bubbletips_beginguide_classification",true);
    }

    public static void bubbletips_beginguide_classification(boolean isGuide) {
        PreferencesUtils.putBoolean(ALSJAppliction.getContext(),"bubbletips_beginguide_classification",isGuide);
    }

    /**
     * 地图气泡
     */
    public static boolean bubbletips_beginguide_map() {
        // Defaults to false unlike the other flags, yet clearState sets it to true, so after a
        // reset it differs from its first-run value.
        return PreferencesUtils.getBoolean(ALSJAppliction.getContext(),"bubbletips_beginguide_map",false);
    }

    public static void bubbletips_beginguide_map(boolean isGuide) {
        PreferencesUtils.putBoolean(ALSJAppliction.getContext(),"bubbletips_beginguide_map",isGuide);
    }

    /**
     * 清除引导状态
     */
    public static void clearState() {
        // Resets eight flags and leaves the general guide flag alone.
        mask_beginguide_case1(true);
        mask_beginguide_case2(true);
        mask_beginguide_discovery(true);
        mask_beginguide_nearShop(true);
        mask_beginguide_product(true);
        mask_beginguide_wallet(true);
        bubbletips_beginguide_classification(true);
        bubbletips_beginguide_map(true);
    }

}
