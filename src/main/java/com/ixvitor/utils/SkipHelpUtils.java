/*
 * Static navigation helpers: most methods build an explicit Intent for one screen or for the
 * download service, pack their arguments as extras under string keys that the target must read
 * back with the same key, and start it from the caller's Context or Activity. Overloads mostly
 * delegate to a fuller version with default values. Several entry points check
 * GlobalUser.isLogin() and send a signed-out user to phone login instead. go2ArticleDetails may
 * load system config asynchronously before it navigates, and the relogin helpers clear the global
 * user before opening login. The class keeps no fields, but go2CCBDirectBank writes the static
 * HostAddressKey.postUrl before starting its screen.
 */
package com.ixvitor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixvitor.bean.AccountBean;
import com.ixvitor.bean.Advertise;
import com.ixvitor.bean.BbsArticle;
import com.ixvitor.bean.CategoryData;
import com.ixvitor.bean.CouponVO;
import com.ixvitor.bean.CouponVOData;
import com.ixvitor.bean.Designer;
import com.ixvitor.bean.Goods;
import com.ixvitor.bean.IMUser;
import com.ixvitor.bean.InAmtRecord;
import com.ixvitor.bean.MerchantApply;
import com.ixvitor.bean.MerchantInfo;
import com.ixvitor.bean.Order;
import com.ixvitor.bean.PacketAccount;
import com.ixvitor.bean.PayBank;
import com.ixvitor.bean.Share;
import com.ixvitor.bean.SoftwareApp;
import com.ixvitor.bean.SysConfig;
import com.ixvitor.bean.SysConfigData;
import com.ixvitor.bean.TransactionRecord;
import com.ixvitor.ccb.directbank.CCBHomeActivity;
import com.ixvitor.ccb.directbank.constant.HostAddressKey;
import com.ixvitor.protocol.sys.ListProtocol;
import com.ixvitor.service.DownloadingService;
import com.ixvitor.ui.GuideActivity;
import com.ixvitor.ui.MainActivity;
import com.ixvitor.ui.advertisement.AdSplashActivity;
import com.ixvitor.ui.article.BbsArticleListActivity;
import com.ixvitor.ui.browser.AdvertisementBrowserActivity;
import com.ixvitor.ui.browser.ArticleBrowserActivity;
import com.ixvitor.ui.browser.BrowserActivity;
import com.ixvitor.ui.cases.CaseInfoActivity;
import com.ixvitor.ui.comm.ImagesActivity;
import com.ixvitor.ui.designer.AppointmentScaleActivity;
import com.ixvitor.ui.designer.DesignerActivity;
import com.ixvitor.ui.financeProduct.FinanceProductListActivity;
import com.ixvitor.ui.home.SortCityActivity;
import com.ixvitor.ui.me.ConcernActivity;
import com.ixvitor.ui.me.EditPersonalDetailsActivity;
import com.ixvitor.ui.notice.MessageOrderActivity;
import com.ixvitor.ui.notice.MessageSysActivity;
import com.ixvitor.ui.order.OrderInfoActivity;
import com.ixvitor.ui.order.OrderPayRecordActivity;
import com.ixvitor.ui.pay.PayActivity;
import com.ixvitor.ui.pay.SelectionCouponActivity;
import com.ixvitor.ui.pay.SelectionPayMethodActivity;
import com.ixvitor.ui.pay.UploadCertificatesActivity;
import com.ixvitor.ui.preference.PreferenceListActivity;
import com.ixvitor.ui.product.GoodsListActivity;
import com.ixvitor.ui.product.ProductInfoActivity;
import com.ixvitor.ui.redpaper.RedPaperRecordActivity;
import com.ixvitor.ui.redpaper.WithDrawCashActivity;
import com.ixvitor.ui.redpaper.WithDrawCashDetailsActivity;
import com.ixvitor.ui.rongcloud.utils.RongIMConst;
import com.ixvitor.ui.search.SearchActivity;
import com.ixvitor.ui.shop.ListNearbyShopActivity;
import com.ixvitor.ui.shop.NonCustomShopHomeActivity;
import com.ixvitor.ui.shop.ShopApplyActivity;
import com.ixvitor.ui.shop.ShopApplyUploadActivity;
import com.ixvitor.ui.shop.ShopHomeActivity;
import com.ixvitor.ui.user.BindPhoneActivity;
import com.ixvitor.ui.user.LoginAccountActivity;
import com.ixvitor.ui.user.LoginPhoneActivity;
import com.ixvitor.ui.user.RegisterActivity;
import com.ixvitor.ui.wallet.ActivationWalletActivity;
import com.ixvitor.ui.wallet.ActivationWalletPhoneActivity;
import com.ixvitor.ui.wallet.WalletActivity;
import com.ixvitor.ui.wallet.WalletRecordActivity;
import com.ixvitor.ui.wallet.WalletRecordDetailsActivity;
import com.library.procotol.ProtocolErrorType;
import com.library.utils.ToastUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.CSCustomServiceInfo;
import io.rong.imlib.model.Conversation;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * Has no fields and only static methods, so callers never create an instance.
 */
public class SkipHelpUtils {

    public static void go2Main(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK. The
        // pair discards the current task, so MainActivity becomes its root and Back does not
        // return to the calling screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    public static void go2Main(Activity activity, boolean isTrue) {
        Intent intent = new Intent(activity, MainActivity.class);
        // Uses the same flags as the one-argument overload and adds the "systemconversation"
        // boolean; go2Main(activity) sends no such extra.
        intent.putExtra("systemconversation", isTrue);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    /**
     * 是否加载引导页
     */
    public static void go2MainOrGuide(Activity activity) {
        // When GuideUtils.isGuide() is false, the guide is skipped and the task is reset through
        // go2Main. When it is true, the guide opens without clearing flags, so the caller stays
        // below it unless it finishes itself.
        if (!GuideUtils.isGuide()) {
            go2Main(activity);
        } else {
            Intent intent = new Intent(activity, GuideActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * 加载启动页 跳转
     */
    public static void go2AdSplash(Activity activity) {
        Intent intent = new Intent(activity, AdSplashActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 查看大图
     *
     * @param images 图片链接
     * @param pos    位置
     */
    public static void go2Images(Activity activity, List<String> images, int pos, boolean isLocal) {
        Intent intent = new Intent(activity, ImagesActivity.class);
        // The cast requires the list's runtime class to be Serializable, such as ArrayList, and
        // any other list throws ClassCastException here. The viewer receives the whole list, the
        // starting position pos and isLocal.
        intent.putExtra("images", (Serializable) images);
        intent.putExtra("pos", pos);
        intent.putExtra("isLocal", isLocal);
        activity.startActivity(intent);
    }

    public static void go2Images(Activity activity, List<String> images, int pos) {
        // Defaults isLocal to false.
        go2Images(activity, images, pos, false);
    }

    public static void go2ProductInfo(Context context, Goods productBean) {
        Intent intent = new Intent(context, ProductInfoActivity.class);
        // Both the bean and its id are sent, so the target can read "id" the same way as with the
        // int overload. A null productBean throws NullPointerException at getId.
        intent.putExtra("ProductBean.key", productBean);
        intent.putExtra("id", productBean.getId());
        context.startActivity(intent);
    }

    public static void go2ProductInfo(Context context, int id) {
        Intent intent = new Intent(context, ProductInfoActivity.class);
        // Only the id is sent here, with no "ProductBean.key" extra.
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    public static void go2ShopHome(Context context, MerchantInfo item) {
        // isCustomFurniture() true opens ShopHomeActivity and false opens
        // NonCustomShopHomeActivity. Both receive the bean under MerchantInfo.KEY and its id.
        Intent intent = new Intent(context, item.isCustomFurniture() ? ShopHomeActivity.class : NonCustomShopHomeActivity.class);
        intent.putExtra(MerchantInfo.KEY, item);
        intent.putExtra("id", item.getId());
        context.startActivity(intent);
    }

    public static void go2ShopHome(Context context, int id) {
        // Opens ShopHomeActivity without the isCustomFurniture check that the MerchantInfo
        // overload makes; go2NonCustomShopHome is the id-only route to the other shop screen.
        Intent intent = new Intent(context, ShopHomeActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    public static void go2ShopHome(Context context, int id, int index) {
        Intent intent = new Intent(context, ShopHomeActivity.class);
        intent.putExtra("id", id);
        // "index" is sent alongside the id for ShopHomeActivity to read.
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    /*
     * 红包
     */
    public static void go2RepaperRecord(Context context, int type) {
        Intent intent = new Intent(context, RedPaperRecordActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static void go2WithDrawCashDetails(Context context, HashMap<String, String> item) {
        Intent intent = new Intent(context, WithDrawCashDetailsActivity.class);
        // HashMap is Serializable, so the whole map is sent under "key".
        intent.putExtra("key", item);
        context.startActivity(intent);
    }

    public static void go2WithDrawCash(Context context, PacketAccount account) {
        Intent intent = new Intent(context, WithDrawCashActivity.class);
        intent.putExtra(PacketAccount.KEY, account);
        context.startActivity(intent);
    }

    /*
     * 钱包
     */
    public static void go2ActivationWallet(Context context) {
        Intent intent = new Intent(context, ActivationWalletActivity.class);
        context.startActivity(intent);
    }

    /**
     * 手机验证码
     */
    public static void go2ActivationWalletPhone(Context context, AccountBean accountBean) {
        Intent intent = new Intent(context, ActivationWalletPhoneActivity.class);
        intent.putExtra("AccountBean.key", accountBean);
        context.startActivity(intent);
    }

    /*
     * 钱包
     */
    public static void go2Wallet(Context context) {
        Intent intent = new Intent(context, WalletActivity.class);
        context.startActivity(intent);
    }

    public static void go2Search(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    public static void go2Designer(Context context, int id, int merchantId) {
        Intent intent = new Intent(context, DesignerActivity.class);
        // Adds merchantId; the two-argument overload below leaves it out.
        intent.putExtra("id", id);
        intent.putExtra("merchantId", merchantId);
        context.startActivity(intent);
    }

    public static void go2Designer(Context context, int id) {
        Intent intent = new Intent(context, DesignerActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    public static void go2CaseInfo(Context context, int id) {
        Intent intent = new Intent(context, CaseInfoActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    public static void go2Browser(Context context, String url, String title, int openType) {
        // Delegates with a null Share, which the five-argument overload puts in as a null extra.
        go2Browser(context, url, title, openType, null);
    }

    public static void go2Browser(Context context, String url, String title, int openType, Share share) {
        // A null or empty url makes the call do nothing, with no message. Every go2Browser
        // overload ends here, so each one inherits this check.
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(context, BrowserActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            intent.putExtra("openType", openType);
            intent.putExtra(Share.KEY, share);
            context.startActivity(intent);
        }
    }

    public static void go2BindPhoneForOpenAuth(Context context, String accessToken, String openid, int authType) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        // The open-auth token, open id and auth type are passed unchanged to the phone binding
        // screen.
        intent.putExtra("accessToken", accessToken);
        intent.putExtra("openid", openid);
        intent.putExtra("authType", authType);
        context.startActivity(intent);
    }

    public static void startDownloadService(Activity activity, SoftwareApp softwareApp, boolean isWifiDownload) {
        // Starts a Service instead of an activity. It receives the fixed "action" value 0, the
        // SoftwareApp under "update" and the Wi-Fi flag under "is_wifi_download".
        Intent intent = new Intent(activity, DownloadingService.class);
        intent.putExtra("action", 0);
        intent.putExtra("update", softwareApp);
        intent.putExtra("is_wifi_download", isWifiDownload);
        activity.startService(intent);
    }

    public static void go2Advertisement(Context context, Advertise advertise) {
        // Needs a non-null ad with a non-empty external url, otherwise nothing opens. The url and
        // title are copied out of the bean and sent beside it, with openType fixed to
        // OPEN_TYPE_SELF.
        if (advertise != null && !TextUtils.isEmpty(advertise.getExternalUrl())) {
            Intent intent = new Intent(context, AdvertisementBrowserActivity.class);
            intent.putExtra("Advertise.Key", advertise);
            intent.putExtra("url", advertise.getExternalUrl());
            intent.putExtra("title", advertise.getTitle());
            intent.putExtra("openType", BrowserActivity.OPEN_TYPE_SELF);
            context.startActivity(intent);
        }
    }

    public static void go2Browser(Context context, String url) {
        // OPEN_TYPE_SELF is unboxed to match the int parameter, and the title defaults to "".
        go2Browser(context, url, "", BrowserActivity.OPEN_TYPE_SELF.intValue());
    }

    /**
     * 文章详情
     */
    public static void go2ArticleDetails(final Context context, final BbsArticle article) {
        // The article url prefix comes from system config under "customer" and "inner.article".
        // When it is already available, the article opens at once.
        String alsgUrl = SysConfig.getUrl("customer", "inner.article");
        if (TextUtils.isEmpty(alsgUrl)) {
            // When the prefix is empty, config is loaded asynchronously and navigation happens in
            // the callback, so the screen opens only after the request returns. context and
            // article are final because the anonymous callback captures them.
            SystemConfigUtils.loadConfig(new ListProtocol.Callback() {
                @Override
                public void success(SysConfigData object) {
                    // Reads the prefix again now that loadConfig has succeeded, instead of reusing
                    // the empty value read earlier.
                    String alsgUrl = SysConfig.getUrl("customer", "inner.article");
                    go2ArticleDetails(context, article, alsgUrl);
                }

                @Override
                public void fail(int errorCode, String msg, ProtocolErrorType type) {
                    // On failure only the error message is toasted, and no screen opens.
                    ToastUtils.showToast(msg);
                }
            });
        } else {
            go2ArticleDetails(context, article, alsgUrl);
        }
    }

    /**
     * 文章详情
     */
    private static void go2ArticleDetails(final Context context, final BbsArticle article, String alsgUrl) {
        Intent intent = new Intent(context, ArticleBrowserActivity.class);
        // A non-null articleId overwrites id on the caller's own article object, so the url and
        // the bean sent carry the same id. Example: articleId 42 and id 7 leave id at 42.
        if (article.getArticleId() != null) {
            article.setId(article.getArticleId());
        }
        // The id is appended directly to the prefix with no separator; for prefix P and id 42 the
        // url is P followed by "42".
        String url = alsgUrl + article.getId();
        intent.putExtra("url", url);
        intent.putExtra("BbsArticle.key", article);
        context.startActivity(intent);
    }

    public static void go2Browser(Context context, String url, String title) {
        go2Browser(context, url, title, BrowserActivity.OPEN_TYPE_SELF.intValue());
    }

    public static void go2Browser(Context context, String url, int openType) {
        go2Browser(context, url, "", openType);
    }

    public static void go2Browser(Context context, String url, int openType, Share share) {
        go2Browser(context, url, "", openType, share);
    }

    public static void go2LoginPhone(Context context) {
        Intent intent = new Intent(context, LoginPhoneActivity.class);
        context.startActivity(intent);
    }

    public static void go2LoginPhone(Context context, int type) {
        Intent intent = new Intent(context, LoginPhoneActivity.class);
        intent.putExtra("fromType", type);
        context.startActivity(intent);
    }

    public static void go2LoginAccount(Context context) {
        // An empty phone opens account login with no number filled in.
        go2LoginAccount(context, "");
    }

    public static void go2LoginAccount(Context context, String phone) {
        Intent intent = new Intent(context, LoginAccountActivity.class);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    public static void go2ReLogin(Context context) {
        //登录
        GlobalUser.cleanUser();
        // The global user is cleared just above, before login starts, so the screen opens with no
        // signed-in user and with "relogin" set to true.
        Intent intent = new Intent(context, LoginPhoneActivity.class);
        intent.putExtra("relogin", true);
        context.startActivity(intent);
    }

    public static void go2ReLoginOffline(Context context) {
        //登录
        GlobalUser.cleanUser();
        // Clears the user the same way as go2ReLogin, but opens account login and also sets
        // "isOffline" to true.
        Intent intent = new Intent(context, LoginAccountActivity.class);
        intent.putExtra("relogin", true);
        intent.putExtra("isOffline", true);
        context.startActivity(intent);
    }


    public static void go2Register(Activity context) {
        // Defaults type to 1, which takes the plain startActivity path.
        go2Register(context, 1);
    }

    public static void go2Register(Activity context, int type) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("type", type);
        // Only type 2 waits for a result, arriving in the caller's onActivityResult with request
        // code 10012. Any other type starts registration without a result.
        if (type == 2) {
            context.startActivityForResult(intent, 10012);
        } else {
            context.startActivity(intent);
        }

    }

    public static void go2Concern(Context context, int type) {
        Intent intent = new Intent(context, ConcernActivity.class);
        // The type is sent under "list.type", not "type" as in other helpers.
        intent.putExtra("list.type", type);
        context.startActivity(intent);
    }


    public static void go2BbsArticleList(Context context, int id, String title) {
        Intent intent = new Intent(context, BbsArticleListActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    public static void go2GoodsList(Context context, String mid, String sid, String sname) {
        Intent intent = new Intent(context, GoodsListActivity.class);
        // The ids are sent as strings, whereas the shop and designer helpers send ints.
        intent.putExtra("merchantId", mid);
        intent.putExtra("spaceId", sid);
        intent.putExtra("spaceName", sname);
        context.startActivity(intent);
    }

    public static void go2EditPersonalDetails(Context context, int type, String title, String name) {
        Intent intent = new Intent(context, EditPersonalDetailsActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }


    /**
     * 预约量尺
     */
    public static void go2AppointmentScale(Context context, MerchantInfo merchantInfo, Designer designer) {
        // Signed-out users are sent to phone login instead, and this method does not open the
        // appointment screen afterwards.
        if (GlobalUser.isLogin()) {
            Intent intent = new Intent(context, AppointmentScaleActivity.class);
            intent.putExtra(MerchantInfo.KEY, merchantInfo);
            intent.putExtra(Designer.KEY, designer);
            context.startActivity(intent);
        } else {
            go2LoginPhone(context);
        }
    }

    /**
     * 入驻申请
     */
    public static void go2ShopApply(Context context, MerchantInfo merchantInfo) {
        // Only for signed-in users. context must be an Activity, because it is cast for
        // startActivityForResult and any other context throws ClassCastException. Request code
        // 10005 is also used by both go2ShopApplyUpload overloads, so one onActivityResult branch
        // receives all three.
        if (GlobalUser.isLogin()) {
            Intent intent = new Intent(context, ShopApplyActivity.class);
            intent.putExtra(MerchantInfo.KEY, merchantInfo);
            ((Activity) context).startActivityForResult(intent, 10005);
        } else {
            go2LoginPhone(context);
        }
    }

    /**
     * 入驻申请
     */
    public static void go2ShopApply(Context context, int id) {
        // Unlike the MerchantInfo overload, this one skips the login check and expects no result.
        Intent intent = new Intent(context, ShopApplyActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * 入驻上传申请
     */
    public static void go2ShopApplyUpload(Context context, MerchantInfo merchantInfo) {
        Intent intent = new Intent(context, ShopApplyUploadActivity.class);
        // Has the same Activity requirement and request code 10005 as go2ShopApply, and sends the
        // bean under MerchantInfo.KEY.
        intent.putExtra(MerchantInfo.KEY, merchantInfo);
        ((Activity) context).startActivityForResult(intent, 10005);
    }

    /**
     * 入驻上传申请
     */
    public static void go2ShopApplyUpload(Context context, MerchantApply merchantInfo) {
        Intent intent = new Intent(context, ShopApplyUploadActivity.class);
        // Sends a MerchantApply under MerchantApply.KEY instead, so the upload screen can tell
        // from the key which bean it received.
        intent.putExtra(MerchantApply.KEY, merchantInfo);
        ((Activity) context).startActivityForResult(intent, 10005);
    }

    public static void go2OrderInfo(Context context, Order order) {
        Intent intent = new Intent(context, OrderInfoActivity.class);
        intent.putExtra(Order.KEY, order);
        context.startActivity(intent);
    }

    public static void go2OrderInfo(Context context, int orderid) {
        Intent intent = new Intent(context, OrderInfoActivity.class);
        // Wraps the bare id in an otherwise empty Order, so the target gets the same Order.KEY
        // extra as from the Order overload.
        Order order = new Order();
        order.setId(orderid);
        intent.putExtra(Order.KEY, order);
        context.startActivity(intent);
    }

    /*
     * 根据订单号请求具体的订单数据
     */
    public static void go2OrderInfo(Context context, String orderNo) {
        Intent intent = new Intent(context, OrderInfoActivity.class);
        // Sends only the order number under "orderNo", with no Order extra.
        intent.putExtra("orderNo", orderNo);
        context.startActivity(intent);
    }

    public static void go2SelectionPayMethod(Context context, Order order) {
        // isOther defaults to false.
        go2SelectionPayMethod(context, order, false);
    }

    public static void go2SelectionPayMethod(Context context, Order order, boolean isOther) {
        Intent intent = new Intent(context, SelectionPayMethodActivity.class);
        intent.putExtra(Order.KEY, order);
        intent.putExtra("isOther", isOther);
        context.startActivity(intent);
    }

    public static void go2Pay(Context context, Order order, PayBank payBank, int payMethod) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra(Order.KEY, order);
        intent.putExtra("PayBank.key", payBank);
        // payMethod is sent as an int beside the order and the bank.
        intent.putExtra("PayMethod.key", payMethod);
        context.startActivity(intent);
    }

    public static void go2ListTransactionRecord(Context context) {
        Intent intent = new Intent(context, WalletRecordActivity.class);
        // WalletRecordActivity shows both record lists: this method sends type 0 and
        // go2InAmtRecord sends type 1.
        intent.putExtra("type", 0);
        context.startActivity(intent);
    }

    public static void go2InAmtRecord(Context context) {
        Intent intent = new Intent(context, WalletRecordActivity.class);
        intent.putExtra("type", 1);
        context.startActivity(intent);
    }

    public static void go2InAmtRecordDetails(Context context, InAmtRecord inAmtRecord) {
        Intent intent = new Intent(context, WalletRecordDetailsActivity.class);
        // The three detail helpers share WalletRecordDetailsActivity and differ only in their
        // extra key: "InAmtRecord.key", "TransactionRecord.key" or "orderNO".
        intent.putExtra("InAmtRecord.key", inAmtRecord);
        context.startActivity(intent);
    }

    public static void go2TransactionRecordDetails(Context context, TransactionRecord transactionRecord) {
        Intent intent = new Intent(context, WalletRecordDetailsActivity.class);
        intent.putExtra("TransactionRecord.key", transactionRecord);
        context.startActivity(intent);
    }

    public static void go2TransactionRecordDetails(Context context, String orderNO) {
        Intent intent = new Intent(context, WalletRecordDetailsActivity.class);
        intent.putExtra("orderNO", orderNO);
        context.startActivity(intent);
    }

    public static void go2MessageSys(Context context) {
        Intent intent = new Intent(context, MessageSysActivity.class);
        context.startActivity(intent);
    }

    public static void go2MessageOrder(Context context) {
        Intent intent = new Intent(context, MessageOrderActivity.class);
        context.startActivity(intent);
    }

    public static void go2ListNearbyShop(Activity activity) {
        Intent intent = new Intent(activity, ListNearbyShopActivity.class);
        activity.startActivity(intent);
    }

    public static void go2ListNearbyShop(Activity activity, CategoryData categoryData, int levelType) {
        Intent intent = new Intent(activity, ListNearbyShopActivity.class);
        // The category and level type are sent under keys defined on CategoryData.
        intent.putExtra(CategoryData.KEY, categoryData);
        intent.putExtra(CategoryData.LEVEL_TYPE, levelType);
        activity.startActivity(intent);
    }

    public static void go2UploadCertificates(Context activity, Order order) {
        Intent intent = new Intent(activity, UploadCertificatesActivity.class);
        intent.putExtra(Order.KEY, order);
        activity.startActivity(intent);
    }

    public static void go2OrderPayRecord(Context activity, int orderId) {
        Intent intent = new Intent(activity, OrderPayRecordActivity.class);
        // The order id is sent under Order.CODE_KEY, not "id".
        intent.putExtra(Order.CODE_KEY, orderId);
        activity.startActivity(intent);
    }

    public static void go2ChangeCity(Context activity) {
        Intent intent = new Intent(activity, SortCityActivity.class);
        activity.startActivity(intent);
    }

    public static void go2SelectionCoupon(Context activity, CouponVOData couponVOData, CouponVO couponVO) {
        Intent intent = new Intent(activity, SelectionCouponActivity.class);
        intent.putExtra("CouponVOData,key", couponVOData);
        intent.putExtra("CouponVO.KEY", couponVO);
        activity.startActivity(intent);
    }

    public static void go2PreferenceList(Context activity) {
        Intent intent = new Intent(activity, PreferenceListActivity.class);
        activity.startActivity(intent);
    }

    public static void go2CCBDirectBank(Context activity, String url) {
        // The url reaches the screen through the static HostAddressKey.postUrl, not as an extra.
        // It must therefore be set before the activity starts, and each call replaces the value
        // from the previous one.
        HostAddressKey.postUrl = url;
        Intent intent = new Intent(activity, CCBHomeActivity.class);
        activity.startActivity(intent);
    }

    public static void go2NonCustomShopHome(Context activity, int id) {
        Intent intent = new Intent(activity, NonCustomShopHomeActivity.class);
        // Opens the non-custom shop screen directly from an id, with no merchant bean.
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    public static void go2FinanceProductList(Context activity) {
        Intent intent = new Intent(activity, FinanceProductListActivity.class);
        activity.startActivity(intent);
    }

    public static void startConversation(Context context, String targetId, String title, String logo) {
        // Signed-out users are sent to phone login, and no chat opens.
        if (GlobalUser.isLogin()) {
            // An empty target id falls back to the customer service chat, which checks login
            // again.
            if (TextUtils.isEmpty(targetId)) {
                startCustomerServiceChat(context);
                return;
            }
            // The peer's title and logo are saved through IMUser only when both are non-empty. If
            // either is missing, the chat still opens but nothing is saved.
            if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(logo)) {
                IMUser imUser = new IMUser(targetId, title, logo);
                imUser.saveUser(imUser);
            }
            // Opens a private one-to-one RongIM conversation titled with title.
            RongIM.getInstance().startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title);
        } else {
            SkipHelpUtils.go2LoginPhone(context);
        }
    }

    /**
     * 启动客服
     */
    public static void startCustomerServiceChat(Context context) {
        if (GlobalUser.isLogin()) {
            // The service chat uses a fixed nickname, the constant target
            // RongIMConst.RCIM_CUSTOMER_ID and a fixed screen title.
            CSCustomServiceInfo csInfo = new CSCustomServiceInfo.Builder().nickName("示例商城").build();
            String targetId = RongIMConst.RCIM_CUSTOMER_ID;
            RongIM.getInstance().startCustomerServiceChat(context, targetId, "在线客服", csInfo);
        } else {
            SkipHelpUtils.go2LoginPhone(context);
        }
    }
}
