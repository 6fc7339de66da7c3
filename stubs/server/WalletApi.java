// Part of the app's stand-in server (see StandInServer): the wallet (activation with a bank account and an
// SMS code, pay password, paying an order, records, bank searches) and the red-packet account.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

/**
 * No bank takes part here: saving a bank account gives the wallet an account number drawn at
 * random, and activation, payments and red-packet withdrawals only change records kept in this
 * process's Store, so nothing outlives the process.
 */
class WalletApi {
    private static final int TRIES = 5;
    private static final long LOCK_MINUTES = 30;

    static void register(StandInServer server) {
        server.on("wallet/getBankInfo", c -> {
            JsonObject wallet = wallet(c);
            if (wallet != null) {
                return Store.out(wallet);
            }
            JsonObject none = new JsonObject();
            none.addProperty("active", 0);
            return none;
        });
        server.on("wallet/verificationBankCode", c -> {
            JsonObject bank = OrderApi.bankOfCard(c, c.need("sixNum"));
            JsonObject reply = new JsonObject();
            reply.add("bankName", bank.get("bankName"));
            reply.add("bankCode", bank.get("bankCode"));
            return reply;
        });
        server.on("wallet/listSearchByBankName", c -> {
            List<JsonObject> banks = new ArrayList<>();
            for (JsonObject bank : OrderApi.banks(c, c.str("searchKey"))) {
                JsonObject copy = (JsonObject) Store.out(bank);
                copy.add("code", bank.get("bankCode"));
                banks.add(copy);
            }
            return UserApi.list(banks, c);
        });
        server.on("wallet/searchSubBank", c -> {
            String key = c.str("searchKey");
            return UserApi.list(c.store.where("subBanks", r -> key == null || r.get("bankName").getAsString().contains(key)), c);
        });
        server.on("wallet/saveBankInfo", c -> {
            JsonObject wallet = wallet(c);
            if (wallet != null && Store.same(wallet, "active", 2)) {
                throw new StandInServer.Refusal(500017, "钱包已激活");
            }
            String card = c.need("bankCardNo");
            String idCard = c.need("idCard");
            String name = c.need("username");
            if (card.length() < 16) {
                throw new StandInServer.Refusal(500010, "请输入正确的银行卡帐号");
            }
            if (idCard.length() != 18) {
                throw new StandInServer.Refusal(500023, "请输入正确的身份证号码");
            }
            if (c.store.find("banks", "bankCode", c.need("bankCode")) == null) {
                throw new StandInServer.Refusal(500010, "请选择开户行");
            }
            if (wallet == null) {
                wallet = new JsonObject();
                wallet.addProperty("_userId", c.userId());
                wallet.addProperty("cardType", 0);
                wallet.addProperty("amt", 0);
                wallet.addProperty("amtUse", 0);
                wallet.addProperty("setPassword", false);
                wallet.addProperty("obtainAccountNo", String.format("6236%015d", ThreadLocalRandom.current().nextLong(1000000000000000L)));
                c.store.insert("wallets", wallet);
            }
            wallet.addProperty("active", 1);
            wallet.addProperty("relatingAcctCardNo", card);
            wallet.addProperty("relatingAcctName", name);
            wallet.addProperty("obtainAccountName", name);
            wallet.addProperty("idCard", idCard);
            wallet.addProperty("subBankName", c.str("subBankName") != null ? c.str("subBankName") : c.str("bankName"));
            return new JsonObject();
        });
        server.on("wallet/activeBankCard", c -> {
            JsonObject wallet = wallet(c);
            if (wallet == null) {
                throw new StandInServer.Refusal(500015, "钱包未激活");
            }
            String mobile = c.need("mobile");
            c.store.checkCaptcha(mobile, c.need("captcha"));
            wallet.addProperty("active", 2);
            wallet.addProperty("mobile", mobile);
            return Store.out(wallet);
        });
        server.on("wallet/setPayPassword", c -> {
            JsonObject wallet = activeWallet(c);
            if (UserApi.flag(wallet, "setPassword")) {
                throw new StandInServer.Refusal(201019, "支付密码已设置");
            }
            setPayPassword(c, wallet);
            return new JsonObject();
        });
        server.on("wallet/verificationPayPassword", c -> {
            JsonObject wallet = activeWallet(c);
            checkPayPassword(wallet, c.need("password"));
            wallet.addProperty("_bizToken", UUID.randomUUID().toString());
            return UserApi.obj("bizToken", wallet.get("_bizToken"));
        });
        server.on("wallet/updatePayPassword", c -> {
            JsonObject wallet = activeWallet(c);
            if (!Store.same(wallet, "_bizToken", c.need("bizToken"))) {
                throw new StandInServer.Refusal(201020, "验证已失效，请重新输入原支付密码");
            }
            setPayPassword(c, wallet);
            wallet.remove("_bizToken");
            return new JsonObject();
        });
        server.on("wallet/retrievePayPasswordStepOne", c -> {
            JsonObject wallet = activeWallet(c);
            if (!c.need("idCard").equalsIgnoreCase(Store.text(wallet.get("idCard")))
                    || !Store.same(wallet, "relatingAcctCardNo", c.need("relatingAcctCardNo"))) {
                throw new StandInServer.Refusal(201021, "身份证号或银行卡号与钱包信息不符");
            }
            wallet.addProperty("_retrieve", true);
            return UserApi.obj("mobile", wallet.get("mobile"));
        });
        server.on("wallet/retrievePayPasswordStepTwo", c -> {
            JsonObject wallet = activeWallet(c);
            if (!UserApi.flag(wallet, "_retrieve") || !Store.same(wallet, "mobile", c.need("mobile"))) {
                throw new StandInServer.Refusal(201021, "请先验证身份信息");
            }
            c.store.checkCaptcha(c.need("mobile"), c.need("captcha"));
            setPayPassword(c, wallet);
            wallet.remove("_retrieve");
            wallet.addProperty("_fails", 0);
            wallet.addProperty("_lockUntil", 0);
            return new JsonObject();
        });
        server.on("wallet/payment", c -> {
            JsonObject wallet = activeWallet(c);
            JsonObject order = OrderApi.unpaid(c, c.need("orderNo"));
            JsonObject coupon = OrderApi.coupon(c, order, c.str("voucher"));
            checkPayPassword(wallet, c.need("payPassword"));
            double amount = OrderApi.due(order, coupon);
            if (UserApi.amount(wallet, "amtUse") < amount) {
                throw new StandInServer.Refusal(500016, "钱包可用余额不足");
            }
            wallet.addProperty("amtUse", UserApi.money(UserApi.amount(wallet, "amtUse") - amount));
            wallet.addProperty("amt", UserApi.money(UserApi.amount(wallet, "amt") - amount));
            OrderApi.settle(c, order, coupon, "钱包支付");
            return new JsonObject();
        });
        server.on("wallet/listTransactionRecord", c -> byMonth(UserApi.mine(c, "transactionRecords"), "paymentTime", c));
        server.on("wallet/listInAmtRecord", c -> byMonth(UserApi.mine(c, "inAmtRecords"), "createDate", c));
        server.on("wallet/getTransactionRecord", c -> {
            String orderNo = c.need("orderNo");
            for (JsonObject record : UserApi.mine(c, "transactionRecords")) {
                if (Store.same(record, "orderNo", orderNo)) {
                    return Store.out(record);
                }
            }
            throw new StandInServer.Refusal(300001, "交易记录不存在");
        });

        // red packets
        server.on("packetAccount/getPacketAccountInfo", c -> UserApi.obj("packetAccount", Store.out(packetAccount(c))));
        server.on("packetAmountHistory/listPacketAmountHistory", c -> UserApi.list(UserApi.mine(c, "packetAmountHistory"), c));
        server.on("packetAmountOutHistory/listPacketAmountOutHistory", c -> UserApi.list(UserApi.mine(c, "packetAmountOutHistory"), c));
        server.on("packetAmountOutHistory/savePacketAmountOutHistory", c -> {
            JsonObject account = packetAccount(c);
            String alipay = c.need("alipay");
            int amount;
            try {
                amount = (int) Double.parseDouble(c.need("amount"));
            } catch (NumberFormatException e) {
                throw new StandInServer.Refusal(400, "提现金额格式错误");
            }
            if (amount < 10) {
                throw new StandInServer.Refusal(600001, "单次提现金额不足10元");
            }
            if (amount > account.get("amount").getAsInt()) {
                throw new StandInServer.Refusal(600002, "提现金额超过红包余额");
            }
            account.addProperty("amount", account.get("amount").getAsInt() - amount);
            account.addProperty("alipay", alipay);
            JsonObject record = new JsonObject();
            record.addProperty("amount", String.valueOf(amount));
            record.addProperty("alipay", alipay);
            record.addProperty("status", "1");
            record.addProperty("statusName", "审核中");
            record.addProperty("createDate", Store.now());
            record.addProperty("updateDate", Store.now());
            record.addProperty("_userId", c.userId());
            c.store.insert("packetAmountOutHistory", record);
            return new JsonObject();
        });
    }

    private static JsonObject wallet(Call c) {
        return c.store.find("wallets", "_userId", c.userId());
    }

    /** The user's activated wallet: refused with 500015 when there is none, 500014 when only the bank account is bound. */
    static JsonObject activeWallet(Call c) {
        JsonObject wallet = wallet(c);
        if (wallet == null || UserApi.amount(wallet, "active") == 0) {
            throw new StandInServer.Refusal(500015, "钱包未激活");
        }
        if (!Store.same(wallet, "active", 2)) {
            throw new StandInServer.Refusal(500014, "钱包未完成激活，请验证手机号");
        }
        return wallet;
    }

    private static void setPayPassword(Call c, JsonObject wallet) {
        String password = c.need("password");
        if (!password.matches("\\d{6}")) {
            throw new StandInServer.Refusal(201015, "支付密码须为6位数字");
        }
        wallet.addProperty("_payPassword", password);
        wallet.addProperty("setPassword", true);
    }

    /** Wrong passwords count; the TRIES-th locks the wallet's password for LOCK_MINUTES (201018). */
    private static void checkPayPassword(JsonObject wallet, String password) {
        long now = System.currentTimeMillis();
        long lockedUntil = (long) UserApi.amount(wallet, "_lockUntil");
        if (lockedUntil > now) {
            throw new StandInServer.Refusal(201018, "支付密码已锁定，请" + ((lockedUntil - now) / 60000 + 1) + "分钟后再试");
        }
        if (!UserApi.flag(wallet, "setPassword")) {
            throw new StandInServer.Refusal(201016, "请先设置支付密码");
        }
        if (password.equals(Store.text(wallet.get("_payPassword")))) {
            wallet.addProperty("_fails", 0);
            return;
        }
        int fails = (int) UserApi.amount(wallet, "_fails") + 1;
        if (fails >= TRIES) {
            wallet.addProperty("_fails", 0);
            wallet.addProperty("_lockUntil", now + LOCK_MINUTES * 60000);
            throw new StandInServer.Refusal(201018, "支付密码错误次数过多，请" + LOCK_MINUTES + "分钟后再试");
        }
        wallet.addProperty("_fails", fails);
        throw new StandInServer.Refusal(201017, "支付密码错误，还可输入" + (TRIES - fails) + "次");
    }

    /** {list: [{date: "yyyy年MM月", list: [records]}]}, the groups paged. */
    private static JsonObject byMonth(List<JsonObject> records, String dateField, Call c) {
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonObject record : records) {
            String date = record.get(dateField).getAsString();
            JsonObject group = groups.computeIfAbsent(date.substring(0, 4) + "年" + date.substring(5, 7) + "月", k -> {
                JsonObject g = new JsonObject();
                g.addProperty("date", k);
                g.add("list", new JsonArray());
                return g;
            });
            group.getAsJsonArray("list").add(Store.out(record));
        }
        return UserApi.list(new ArrayList<>(groups.values()), c);
    }

    private static JsonObject packetAccount(Call c) {
        JsonObject account = c.store.find("packetAccounts", "_userId", c.userId());
        if (account == null) {
            account = new JsonObject();
            account.addProperty("amount", 0);
            account.addProperty("_userId", c.userId());
            c.store.insert("packetAccounts", account);
        }
        return account;
    }
}
