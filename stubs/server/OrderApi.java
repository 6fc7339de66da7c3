// Part of the app's stand-in server (see StandInServer): the user's orders, their payment records, coupons,
// quick-pay bank cards (bind with an SMS code, pay with an SMS code) and CMBC instalment.
package server;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.List;
import java.util.Objects;

class OrderApi {
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(StandInServer server) {
        server.on("order/listByUid", c -> UserApi.list(mineOrders(c), c));
        server.on("order/getOrderInfo", c -> UserApi.obj("orderExt", Store.out(order(c, "id", c.need("orderId")))));
        server.on("order/getByOrderNo", c -> UserApi.obj("orderExt", Store.out(order(c, "orderCode", c.need("orderNo")))));
        server.on("orderOperate/list", c -> {
            JsonObject order = order(c, "id", c.need("orderId"));
            String type = c.str("type");
            return UserApi.list(c.store.where("orderOperates", r -> Store.same(r, "orderId", order.get("id").getAsLong())
                    && (type == null || Store.same(r, "type", type))), c);
        });
        server.on("pay/finishOrder", c -> {
            JsonObject order = order(c, "orderCode", c.need("orderNo"));
            if (!Store.same(order, "orderStatus", 8)) {
                throw new StandInServer.Refusal(500011, "订单当前状态不能确认完成");
            }
            order.addProperty("orderStatus", 9);
            order.addProperty("orderStatusName", "已完成");
            order.addProperty("finishOrderDate", Store.now());
            order.addProperty("updateDate", Store.now());
            return new JsonObject();
        });

        server.on("coupon/listDeduction", c -> {
            JsonObject order = order(c, "orderCode", c.need("orderNo"));
            List<JsonObject> usable = c.store.where("coupons", r -> usable(c, r, order));
            JsonObject best = null;
            for (JsonObject coupon : usable) {
                if (best == null || UserApi.amount(coupon, "deductionAmount") > UserApi.amount(best, "deductionAmount")) {
                    best = coupon;
                }
            }
            for (JsonObject coupon : usable) {
                coupon.addProperty("optimalFlag", coupon == best ? 1 : 0);
            }
            return UserApi.list(usable, c);
        });

        // quick-pay bank cards
        server.on("pay/checkToPay", c -> {
            WalletApi.activeWallet(c);
            return new JsonObject();
        });
        server.on("pay/getDefaultCard", c -> {
            List<JsonObject> cards = cards(c);
            return cards.isEmpty() ? new JsonObject() : Store.out(cards.get(cards.size() - 1));
        });
        server.on("pay/checkBankCardNo", c -> {
            String number = c.need("bankCardNo");
            JsonObject bank = bankOfCard(c, number);
            JsonObject reply = new JsonObject();
            reply.add("bankName", bank.get("bankName"));
            reply.add("bankCode", bank.get("bankCode"));
            reply.add("cardType", bank.getAsJsonObject("_bins").get(number.substring(0, 6)));
            return reply;
        });
        server.on("pay/listSearchByBankName", c -> UserApi.list(banks(c, c.str("bankName")), c));
        server.on("pay/obtainPaymentBindingVerificationCode", c -> {
            long userId = c.userId();
            String number = c.need("accountNumber");
            String phone = c.need("phoneNumber");
            if (number.length() < 16) {
                throw new StandInServer.Refusal(500010, "请输入正确的银行卡号");
            }
            if (!phone.matches("1[3-9]\\d{9}")) {
                throw new StandInServer.Refusal(200001, "手机号码格式不正确");
            }
            if (c.num("cardType", 10) == 20 && (c.str("cvn2") == null || c.str("validDate") == null)) {
                throw new StandInServer.Refusal(500019, "请填写信用卡的cvv2和有效期");
            }
            c.store.table("payCards").removeIf(r -> Store.same(r, "_userId", userId) && Store.same(r, "accountNumber", number) && !UserApi.flag(r, "_bound"));
            if (!c.store.where("payCards", r -> Store.same(r, "_userId", userId) && Store.same(r, "accountNumber", number)).isEmpty()) {
                throw new StandInServer.Refusal(500020, "该银行卡已绑定");
            }
            JsonObject card = new JsonObject();
            card.addProperty("bankName", c.need("bankName"));
            card.addProperty("bankCode", c.need("bankCode"));
            card.addProperty("cardType", c.num("cardType", 10));
            card.addProperty("accountNumber", number);
            card.addProperty("mobile", phone);
            card.addProperty("txSnBinding", "TXB" + System.currentTimeMillis() + RANDOM.nextInt(1000));
            card.addProperty("_userId", userId);
            card.addProperty("_bound", false);
            bankSms(card, phone, null);
            c.store.insert("payCards", card);
            return UserApi.obj("txSnBinding", card.get("txSnBinding"));
        });
        server.on("pay/bindingCard", c -> {
            JsonObject card = card(c, c.need("txSNBinding"), false);
            checkBankSms(c, card, null);
            card.addProperty("_bound", true);
            return new JsonObject();
        });
        server.on("pay/listMyCpcnBankCard", c -> UserApi.list(cards(c), c));
        server.on("pay/unBindingCard", c -> {
            JsonObject card = card(c, c.need("txSnBinding"), true);
            c.store.table("payCards").remove(card);
            return new JsonObject();
        });
        server.on("pay/obtainPaymentVerificationCode", c -> {
            WalletApi.activeWallet(c);
            JsonObject card = card(c, c.need("txSNBinding"), true);
            String orderNo = unpaid(c, c.need("orderNo")).get("orderCode").getAsString();
            bankSms(card, card.get("mobile").getAsString(), orderNo);
            return new JsonObject();
        });
        server.on("pay/payment", c -> {
            WalletApi.activeWallet(c);
            JsonObject card = card(c, c.need("txSNBinding"), true);
            JsonObject order = unpaid(c, c.need("orderNo"));
            JsonObject coupon = coupon(c, order, c.str("voucher"));
            checkBankSms(c, card, order.get("orderCode").getAsString());
            settle(c, order, coupon, "快捷支付(" + card.get("bankName").getAsString() + ")");
            return new JsonObject();
        });

        // CMBC instalment
        server.on("instalment/listUseableInstalment", c -> UserApi.list(c.store.table("instalments"), c));
        server.on("instalment/getInstalmentAmount", c -> {
            JsonObject plan = c.store.get("instalments", "id", c.need("instalmentConfigId"));
            JsonObject order = order(c, "orderCode", c.need("orderNo"));
            if (!Store.same(order, "instalmentStatus", 1)) {
                unpaid(c, c.need("orderNo")); // a plan whose screenshot is not uploaded yet may be chosen again
            }
            JsonObject coupon = coupon(c, order, c.str("voucher"));
            double actual = due(order, coupon);
            double fee = UserApi.money(actual * UserApi.amount(plan, "feeRatio"));
            order.add("installmentType", plan.get("instalmentType"));
            order.addProperty("instalmentStatus", 1);
            order.addProperty("instalmentFlag", true);
            order.addProperty("voucher", c.str("voucher"));
            order.addProperty("fee", fee);
            order.addProperty("payableAmount", UserApi.money(actual + fee));
            JsonObject reply = new JsonObject();
            reply.addProperty("orderNo", order.get("orderCode").getAsString());
            reply.addProperty("voucher", c.str("voucher"));
            reply.addProperty("actualAmount", String.format("%.2f", actual));
            reply.addProperty("feeRatio", plan.get("feeRatio").getAsString());
            reply.addProperty("instalmentFee", String.format("%.2f", fee));
            reply.addProperty("instalmentAmont", String.format("%.2f", actual + fee));
            reply.add("instalmentConfigId", plan.get("id"));
            reply.add("instalmentType", plan.get("instalmentType"));
            return reply;
        });
        server.on("instalment/uploadScreenshot", c -> {
            JsonObject order = instalmentOrder(c, 1, 4);
            order.addProperty("screenshot", c.need("screenshot"));
            order.addProperty("instalmentStatus", 2);
            order.addProperty("instalmentAuditRemark", (String) null);
            JsonObject coupon = c.store.find("coupons", "voucher", Store.text(order.get("voucher")));
            if (coupon != null) {
                coupon.addProperty("_used", true);
            }
            return true;
        });
        server.on("instalment/cancelInstalment", c -> {
            JsonObject order = instalmentOrder(c, 1, 4);
            order.addProperty("installmentType", 0);
            order.addProperty("instalmentStatus", 0);
            order.addProperty("instalmentFlag", false);
            order.addProperty("fee", 0);
            order.add("payableAmount", order.get("orderAmount"));
            order.addProperty("voucher", (String) null);
            return true;
        });
    }

    // ---- orders ----

    private static List<JsonObject> mineOrders(Call c) {
        long id = c.userId();
        List<JsonObject> rows = c.store.where("orders", r -> Store.same(r, "customerId", id));
        rows.sort((a, b) -> Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong()));
        return rows;
    }

    /** The logged-in user's order whose field has the value; another's or a missing one is refused. */
    static JsonObject order(Call c, String field, String value) {
        for (JsonObject row : mineOrders(c)) {
            if (Store.same(row, field, value)) {
                return row;
            }
        }
        throw new StandInServer.Refusal(300001, "订单不存在");
    }

    /** An online order that still waits for its payment (also after a refunded instalment). */
    static JsonObject unpaid(Call c, String orderNo) {
        JsonObject order = order(c, "orderCode", orderNo);
        if (UserApi.amount(order, "payStatus") > 1) {
            throw new StandInServer.Refusal(500012, "订单已支付");
        }
        if (!Store.same(order, "payType", 1)
                || UserApi.amount(order, "installmentType") != 0 && !Store.same(order, "instalmentStatus", 5)) {
            throw new StandInServer.Refusal(500013, "该订单不能在线支付");
        }
        return order;
    }

    private static JsonObject instalmentOrder(Call c, int... states) {
        JsonObject order = order(c, "orderCode", c.need("orderNo"));
        if (UserApi.amount(order, "installmentType") != 0) {
            for (int state : states) {
                if (Store.same(order, "instalmentStatus", state)) {
                    return order;
                }
            }
        }
        throw new StandInServer.Refusal(500021, "分期当前状态不能进行该操作");
    }

    // ---- coupons and paying ----

    private static boolean usable(Call c, JsonObject coupon, JsonObject order) {
        return Store.same(coupon, "_userId", c.userId()) && !UserApi.flag(coupon, "_used")
                && (UserApi.amount(coupon, "_merchantId") == 0 || Store.same(coupon, "_merchantId", order.get("merchantId").getAsLong()))
                && UserApi.amount(order, "orderAmount") >= UserApi.amount(coupon, "_minAmount");
    }

    /** The coupon of the voucher (null without one); one the order can't use is refused. */
    static JsonObject coupon(Call c, JsonObject order, String voucher) {
        if (voucher == null) {
            return null;
        }
        JsonObject coupon = c.store.find("coupons", "voucher", voucher);
        if (coupon == null || !usable(c, coupon, order)) {
            throw new StandInServer.Refusal(500018, "优惠券不可用");
        }
        return coupon;
    }

    static double due(JsonObject order, JsonObject coupon) {
        double off = coupon == null ? 0 : UserApi.amount(coupon, "deductionAmount");
        return UserApi.money(Math.max(0, UserApi.amount(order, "orderAmount") - off));
    }

    /** Marks the order paid (the coupon used up) and adds the payment to the user's transaction records. */
    static void settle(Call c, JsonObject order, JsonObject coupon, String payment) {
        double amount = due(order, coupon);
        order.addProperty("payStatus", 2);
        order.addProperty("actualAmount", amount);
        order.addProperty("payableAmount", amount);
        order.addProperty("totalDiscounts", UserApi.money(UserApi.amount(order, "orderAmount") - amount));
        order.addProperty("voucher", coupon == null ? null : coupon.get("voucher").getAsString());
        order.addProperty("installmentType", 0);
        order.addProperty("instalmentFlag", false);
        order.addProperty("updateDate", Store.now());
        if (coupon != null) {
            coupon.addProperty("_used", true);
        }
        JsonObject record = new JsonObject();
        record.add("merchantName", order.get("merchantName"));
        record.addProperty("amt", String.format("%.2f", amount));
        record.add("orderNo", order.get("orderCode"));
        record.addProperty("paymentNo", "PAY" + System.currentTimeMillis());
        record.addProperty("paymentType", payment);
        record.addProperty("paymentTime", Store.now());
        record.addProperty("status", "支付成功");
        record.addProperty("_userId", c.userId());
        c.store.insert("transactionRecords", record);
    }

    // ---- bank cards ----

    private static List<JsonObject> cards(Call c) {
        long id = c.userId();
        return c.store.where("payCards", r -> Store.same(r, "_userId", id) && UserApi.flag(r, "_bound"));
    }

    private static JsonObject card(Call c, String txSnBinding, boolean bound) {
        long id = c.userId();
        for (JsonObject row : c.store.where("payCards", r -> Store.same(r, "_userId", id) && Store.same(r, "txSnBinding", txSnBinding))) {
            if (UserApi.flag(row, "_bound") == bound) {
                return row;
            }
        }
        throw new StandInServer.Refusal(500022, bound ? "银行卡未绑定" : "请先获取验证码");
    }

    /** The bank's 6-digit SMS code (for binding, or for paying one order), kept in the card's "_smsCode". */
    private static void bankSms(JsonObject card, String phone, String orderNo) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        card.addProperty("_smsCode", code);
        card.addProperty("_smsOrderNo", orderNo);
        // The code is only printed to standard output together with the phone number, so whoever
        // runs this server has to read it there; the real bank sends it to the card's phone by SMS
        // instead.
        System.out.println("[stand-in server] bank SMS code for " + phone + ": " + code);
    }

    private static void checkBankSms(Call c, JsonObject card, String orderNo) {
        String code = Store.text(card.get("_smsCode"));
        if (code == null || !code.equals(c.str("smsValidationCode")) || !Objects.equals(Store.text(card.get("_smsOrderNo")), orderNo)) {
            throw new StandInServer.Refusal(200003, "验证码错误");
        }
        card.remove("_smsCode");
    }

    /** The bank whose card-number prefixes (first 6 digits) include the number's. */
    static JsonObject bankOfCard(Call c, String number) {
        for (JsonObject bank : c.store.table("banks")) {
            if (number.length() >= 6 && bank.getAsJsonObject("_bins").has(number.substring(0, 6))) {
                return bank;
            }
        }
        throw new StandInServer.Refusal(500010, "暂不支持该银行卡");
    }

    static List<JsonObject> banks(Call c, String keyword) {
        return c.store.where("banks", r -> keyword == null || r.get("bankName").getAsString().contains(keyword));
    }
}
