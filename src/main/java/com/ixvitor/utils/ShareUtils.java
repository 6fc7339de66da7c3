/*
 * Builds share payloads and hands them to the Umeng social SDK. Factory methods turn a goods item,
 * case, designer, merchant, forum article, advertisement or preference into a Share holding a
 * title, description, link, remote icon and a launcher image resource as fallback. Callers pass
 * that Share to a share method: one opens the SDK's platform picker with its own toast callbacks,
 * the other dispatches on the Share's type to a method that posts straight to one platform with a
 * caller-supplied listener.
 */
package com.ixvitor.utils;

import alsj.com.EhomeCompany.R;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.ixvitor.base.ALSJAppliction;
import com.ixvitor.bean.Advertise;
import com.ixvitor.bean.BbsArticle;
import com.ixvitor.bean.CaseInfo;
import com.ixvitor.bean.Designer;
import com.ixvitor.bean.Goods;
import com.ixvitor.bean.MerchantInfo;
import com.ixvitor.bean.Share;
import com.ixvitor.bean.SysConfig;
import com.ixvitor.ui.preference.bean.Preference;
import com.library.utils.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareUtils {

    /**
     * Opens the SDK panel listing Sina, QQ, WeChat and WeChat Moments; a null Share does nothing.
     * The platform the user picks reports back through the anonymous listener, which only shows
     * success, failure or cancel toasts and logs the error message.
     */
    public static void share(Activity activity, Share share){
        if(share != null){
            UMImage image;
            // Falls back to the drawable from getImageRes when the icon URL is null or empty;
            // otherwise the thumbnail is loaded from the remote icon.
            if(TextUtils.isEmpty(share.getIcon()))
                image = new UMImage(activity,share.getImageRes());
            else
                image = new UMImage(activity,share.getIcon());
            UMWeb web = new UMWeb(share.getLink());
            web.setTitle(share.getTitle());
            web.setThumb(image);  //缩略图
            web.setDescription(share.getDesc());
            // open() shows the picker, so nothing is sent until the user chooses a platform; the
            // callback then fires for that platform.
            new ShareAction(activity).withMedia(web).setDisplayList(SHARE_MEDIA.SINA,SHARE_MEDIA.QQ,
                    SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }
                @Override
                public void onResult(SHARE_MEDIA platform) {

                    ToastUtils.showToast("分享成功");
                }
                @Override
                public void onError(SHARE_MEDIA platform, Throwable t) {
                    ToastUtils.showToast("分享失败");
                    // The log line reads t's message, so it runs only when a throwable was
                    // actually passed.
                    if (t != null) {
                        Log.d("throw","throw:" + t.getMessage());
                    }
                }
                @Override
                public void onCancel(SHARE_MEDIA platform) {
                    ToastUtils.showToast("取消分享");
                }
            }).open();
        }
    }

    /**
     * Maps type 0 to WeChat, 1 to Moments, 2 to QQ and 3 to Sina; any other value shares nothing
     * and the listener is never called. share must be non-null because getType is read before any
     * check.
     */
    public static void share(Activity activity, Share share, UMShareListener umShareListener){
        switch (share.getType()){
            case 0:
                shareWeinxin(activity,share,umShareListener);
                break;
            case 1:
                shareWeinxinCircle(activity,share,umShareListener);
                break;
            case 2:
                shareQQ(activity,share,umShareListener);
                break;
            case 3:
                shareSina(activity,share,umShareListener);
                break;
        }
    }

    /**
     * Builds the same web card as the panel path but calls share() on a fixed platform, skipping
     * the picker; all results go to the caller's listener, so any user feedback is up to it.
     */
    public static void shareQQ(Activity activity, Share share, UMShareListener umShareListener){
        UMImage image;
        if(TextUtils.isEmpty(share.getIcon()))
            image = new UMImage(activity,share.getImageRes());
        else
            image = new UMImage(activity,share.getIcon());
        UMWeb web = new UMWeb(share.getLink());
        web.setTitle(share.getTitle());
        web.setThumb(image);
        web.setDescription(share.getDesc());
        new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ).withMedia(web).setCallback(umShareListener).share();
    }

    /**
     * Same card as shareQQ, sent directly to Sina.
     */
    public static void shareSina(Activity activity, Share share, UMShareListener umShareListener){
        UMImage image;
        if(TextUtils.isEmpty(share.getIcon()))
            image = new UMImage(activity,share.getImageRes());
        else
            image = new UMImage(activity,share.getIcon());
        UMWeb web = new UMWeb(share.getLink());
        web.setTitle(share.getTitle());
        web.setThumb(image);
        web.setDescription(share.getDesc());
        new ShareAction(activity).setPlatform(SHARE_MEDIA.SINA).withMedia(web).setCallback(umShareListener).share();
    }

    /**
     * Same card as shareQQ, sent directly to WeChat.
     */
    public static void shareWeinxin(Activity activity, Share share, UMShareListener umShareListener){
        UMImage image;
        if(TextUtils.isEmpty(share.getIcon()))
            image = new UMImage(activity,share.getImageRes());
        else
            image = new UMImage(activity,share.getIcon());
        UMWeb web = new UMWeb(share.getLink());
        web.setTitle(share.getTitle());
        web.setThumb(image);
        web.setDescription(share.getDesc());
        new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(umShareListener).share();
    }

    /**
     * Same card as shareQQ, sent directly to WeChat Moments.
     */
    public static void shareWeinxinCircle(Activity activity, Share share, UMShareListener umShareListener){
        UMImage image;
        if(TextUtils.isEmpty(share.getIcon()))
            image = new UMImage(activity,share.getImageRes());
        else
            image = new UMImage(activity,share.getIcon());
        UMWeb web = new UMWeb(share.getLink());
        web.setTitle(share.getTitle());
        web.setThumb(image);
        web.setDescription(share.getDesc());
        new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).setCallback(umShareListener).share();
    }

    /**
     * The link is the "share"/"goods" config base with the goods id appended as text, e.g. base
     * "B" and id 42 give "B42"; an empty config value falls back to a string resource. The goods
     * cover is the icon.
     */
    public static Share getShareGoods(Goods goods){
        Share share = new Share();
        share.setTitle(goods.getGoodsName());
        share.setDesc(ALSJAppliction.getContext().getString(R.string.share_goods));
        String url = SysConfig.getUrl("share", "goods");
        if(TextUtils.isEmpty(url))
            url = ALSJAppliction.getContext().getString(R.string.share_details_goods_url);
        share.setLink(url + goods.getId());
        share.setIcon(goods.getGoodsCover());
        share.setImageRes(R.mipmap.ic_launcher);
        return share;
    }

    /**
     * Same pattern as getShareGoods under the "case" key, with the case cover as icon.
     */
    public static Share getShareCase(CaseInfo caseInfo){
        Share share = new Share();
        share.setTitle(caseInfo.getCaseTitle());
        share.setDesc(ALSJAppliction.getContext().getString(R.string.share_case));
        String url = SysConfig.getUrl("share", "case");
        if(TextUtils.isEmpty(url))
            url = ALSJAppliction.getContext().getString(R.string.share_details_case_url);
        share.setLink(url + caseInfo.getId());
        share.setIcon(caseInfo.getCaseCover());
        share.setImageRes(R.mipmap.ic_launcher);
        return share;
    }

    /**
     * Same pattern under the "designer" key, titled with the nickname and using the avatar as
     * icon.
     */
    public static Share getShareDesginer(Designer designer){
        Share share = new Share();
        share.setTitle(designer.getNickname());
        share.setDesc(ALSJAppliction.getContext().getString(R.string.share_designer));
        String url = SysConfig.getUrl("share", "designer");
        if(TextUtils.isEmpty(url))
            url = ALSJAppliction.getContext().getString(R.string.share_details_designer_url);
        share.setLink(url + designer.getId());
        share.setIcon(designer.getAvatar());
        share.setImageRes(R.mipmap.ic_launcher);
        return share;
    }

    public static Share getShareShop(MerchantInfo shop){
        Share share = new Share();
        share.setTitle(shop.getMerchantName());
        share.setDesc(ALSJAppliction.getContext().getString(R.string.share_shop));
        // Custom-furniture shops use the "merchant" key, all others "merchant.new"; both fall back
        // to the same shop URL resource.
        String url = SysConfig.getUrl("share", shop.isCustomFurniture() ? "merchant" : "merchant.new");
        if(TextUtils.isEmpty(url))
            url = ALSJAppliction.getContext().getString(R.string.share_details_shop_url);
        share.setLink(url + shop.getId());
        share.setIcon(shop.getLogo());
        share.setImageRes(R.mipmap.ic_launcher);
        return share;
    }

    /**
     * Same pattern under the "article" key, with the article cover as icon.
     */
    public static Share getShareBbsArticle(BbsArticle bbsArticle){
        Share share = new Share();
        share.setTitle(bbsArticle.getArticleTitle());
        share.setDesc(ALSJAppliction.getContext().getString(R.string.share_ariticle));
        String url = SysConfig.getUrl("share", "article");
        if(TextUtils.isEmpty(url))
            url = ALSJAppliction.getContext().getString(R.string.share_details_article_url);
        share.setLink(url + bbsArticle.getId());
        share.setIcon(bbsArticle.getArticleCover());
        share.setImageRes(R.mipmap.ic_launcher);
        return share;
    }

    /**
     * Returns null for a null advertise. Title, description, icon and base link all come from the
     * ad itself rather than SysConfig.
     */
    public static Share getShareAdvertise(Advertise advertise){
        Share share = null;
        if(advertise != null){
            share = new Share();
            share.setTitle(advertise.getShareTitle());
            share.setDesc(advertise.getShareDescription());
            String link = advertise.getExternalUrl();
            // Adds share=1 as a query parameter: a URL with "?" after its first character gets
            // "&share=1", otherwise "?share=1", e.g. "p?a=1" becomes "p?a=1&share=1" and "p"
            // becomes "p?share=1".
            if(link.indexOf("?") > 0){
                link += "&share=1";
            } else {
                link += "?share=1";
            }
            share.setLink(link);
            share.setIcon(advertise.getShareIcon());
            share.setImageRes(R.mipmap.ic_launcher);
        }
        return share;
    }

    /**
     * Returns null for a null preference. The base link comes from the "customer"/"preference"
     * config with no string-resource fallback.
     */
    public static Share getSharePreference(Preference preference){
        Share share = null;
        if(preference != null){
            share = new Share();
            share.setTitle(preference.getTitle());
            share.setDesc(preference.getIntro());
            String link = SysConfig.getUrl("customer", "preference");
            // Appends the id and download=1 with the same "?" or "&" choice, e.g. base "p" and id
            // 7 give "p?id=7&download=1".
            if(link.indexOf("?") > 0){
                link += "&id=" + preference.getId() + "&download=1";
            } else {
                link += "?id=" + preference.getId() + "&download=1";
            }
            share.setLink(link);
            share.setIcon(preference.getCover());
            share.setImageRes(R.mipmap.ic_launcher);
        }
        return share;
    }
}
