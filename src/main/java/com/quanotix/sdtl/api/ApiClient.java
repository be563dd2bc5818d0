/*
 * Offers one static method per server operation, each building its query with RequestParamsBuilder
 * and sending it through ApiHttpClient.get; readMail instead delegates to readMails. Every request
 * carries an OPT value that differs from method to method, except that readMails and readAllMail
 * share one. Each request then adds that operation's own parameters, with user ids put through
 * putUserId and passwords through putPwd instead of plain put. The caller's HttpResponseHandler is
 * passed on through use(...), which names the response class for the result. The last four methods
 * pass client, user agent and cookie settings through to ApiHttpClient.
 */
package com.quanotix.sdtl.api;

import com.loopj.android.http.AsyncHttpClient;
import com.quanotix.sdtl.AppContext;
import com.quanotix.sdtl.api.response.AssetInfoResponse;
import com.quanotix.sdtl.api.response.BankCityResponse;
import com.quanotix.sdtl.api.response.BidCalculateResponse;
import com.quanotix.sdtl.api.response.BidInfoResponse;
import com.quanotix.sdtl.api.response.BidInvestListResponse;
import com.quanotix.sdtl.api.response.BidListResponse;
import com.quanotix.sdtl.api.response.CouponListResponse;
import com.quanotix.sdtl.api.response.DealRecordResponse;
import com.quanotix.sdtl.api.response.DebtInfoResponse;
import com.quanotix.sdtl.api.response.DebtInvestListResponse;
import com.quanotix.sdtl.api.response.DebtListResponse;
import com.quanotix.sdtl.api.response.ExploreResponse;
import com.quanotix.sdtl.api.response.HomeResponse;
import com.quanotix.sdtl.api.response.InvestBidInfoResponse;
import com.quanotix.sdtl.api.response.InvestDebtInfoResponse;
import com.quanotix.sdtl.api.response.InvestInfoResponse;
import com.quanotix.sdtl.api.response.InvestListResponse;
import com.quanotix.sdtl.api.response.LoginResponse;
import com.quanotix.sdtl.api.response.MailListResponse;
import com.quanotix.sdtl.api.response.RedpackListResponse;
import com.quanotix.sdtl.api.response.ResultResponse;
import com.quanotix.sdtl.api.response.UpdateResponse;
import com.quanotix.sdtl.api.response.UserBankcardResponse;
import com.quanotix.sdtl.api.response.UserInfoResponse;

public class ApiClient {

  /**
   * Takes nothing but the handler; the request carries only its OPT value.
   */
  public static void index(HttpResponseHandler<HomeResponse> responseHandler) {
    ApiHttpClient.get(new RequestParamsBuilder()
        .put("OPT", 122)
        .build(),
        responseHandler.use(HomeResponse.class));
  }

  /**
   * deviceType is fixed at 1, the same value login sends.
   */
  public static void checkUpdate(HttpResponseHandler<UpdateResponse> responseHandler) {
    ApiHttpClient.get(new RequestParamsBuilder()
        .put("OPT", 127)
        .put("deviceType", 1)
        .build(),
        responseHandler.use(UpdateResponse.class));
  }

  /**
   * The key for the user id differs between methods ("id" here, "userId" or "user_id" elsewhere),
   * so when changing a method keep the key it already uses rather than assuming one.
   */
  public static void userInfo(long userId, HttpResponseHandler<UserInfoResponse> responseHandler) {
    ApiHttpClient.get(new RequestParamsBuilder()
        .put("OPT", 3)
        .putUserId("id", userId)
        .build(),
        responseHandler.use(UserInfoResponse.class));
  }

  /**
   * LoginActivity calls this with trimmed username and password. The password is added with
   * putPwd, the userId and channelId keys are always included with blank values, and deviceType is
   * fixed at 1.
   */
  public static void login(String name, String password, HttpResponseHandler<LoginResponse> responseHandler) {
    ApiHttpClient.get(new RequestParamsBuilder()
        .put("OPT", 1)
        .put("name", name)
        .putPwd("pwd", password)
        .put("userId", "")
        .put("channelId", "")
        .put("deviceType", 1)
        .build(),
        responseHandler.use(LoginResponse.class));
  }

  /**
   * Identifies the account by phone and SMS code rather than by user id; the new password goes
   * under "newpwd" via putPwd.
   */
  public static void resetPassword(String cellPhone, String smsCode, String newPassword, HttpResponseHandler<ResultResponse> responseHandler) {
    ApiHttpClient.get(new RequestParamsBuilder()
        .put("OPT", 176)
        .put("cellPhone", cellPhone)
        .put("smsCode",smsCode)
        .putPwd("newpwd", newPassword)
        .build(),
        responseHandler.use(ResultResponse.class));
  }
  /**
   * Unlike resetPassword it takes the user id and a randomCode instead of an SMS code, and the new
   * password key is "newdealpwd".
   */
  public static void resetPaymentPassword(long userId, String cellPhone, String newPassword, String randomCode, HttpResponseHandler<ResultResponse> responseHandler) {
    ApiHttpClient.get(new RequestParamsBuilder()
        .put("OPT", 103)
        .putUserId("id", userId)
        .put("cellPhone", cellPhone)
        .putPwd("newdealpwd", newPassword)
        .put("randomCode", randomCode)
        .build(),
        responseHandler.use(ResultResponse.class));
  }

  /**
   * Same parameter shape as registerCaptcha, only the phone number, but a different OPT value, so
   * the two cannot be swapped.
   */
  public static void bankCaptcha(String cellPhone, HttpResponseHandler<ResultResponse> responseHandler) {
    ApiHttpClient.get(new RequestParamsBuilder()
        .put("OPT", 177)
        .put("cellPhone", cellPhone)
        .build(),
        responseHandler.use(ResultResponse.class));
  }

  public static void registerCaptcha(String cellPhone, HttpResponseHandler<ResultResponse> responseHandler) {
    ApiHttpClient.get(new RequestParamsBuilder()
        .put("OPT", 4)
        .put("cellPhone", cellPhone)
        .build(),
        responseHandler.use(ResultResponse.class));
  }

  /**
   * Sends the phone and SMS code pair with nothing else; register below takes no SMS code
   * parameter.
   */
  public static void verifyCaptcha(String cellPhone, String smsCode, HttpResponseHandler<ResultResponse> responseHandler) {
    ApiHttpClient.get(new RequestParamsBuilder()
        .put("OPT", 180)
        .put("cellPhone", cellPhone)
        .put("smsCode",smsCode)
        .build(),
        responseHandler.use(ResultResponse.class));
  }

  /**
   * All six strings are passed to the builder as given, with the password through putPwd; nothing
   * here checks for null or empty values.
   */
  public static void register(String cellPhone, String password, String referrerName, String realityName, String cardId, HttpResponseHandler<ResultResponse> responseHandler) {
    ApiHttpClient.get(new RequestParamsBuilder()
        .put("OPT", 181)
        .put("cellPhone", cellPhone)
        .putPwd("password", password)
        .put("referrerName",referrerName)
        .put("realityName",realityName)
        .put("cardId",cardId)
        .build(),
        responseHandler.use(ResultResponse.class));
  }

  public static void bidInfo(long borrowId, HttpResponseHandler<BidInfoResponse> responseHandler) {
    ApiHttpClient.get(new RequestParamsBuilder()
        .put("OPT", 11)
        .put("borrowId", borrowId)
        .build(),
        responseHandler.use(BidInfoResponse.class));
  }

  public static void bidList(HttpResponseHandler<BidListResponse> responseHandler) {
    ApiHttpClient.get(new RequestParamsBuilder()
        .put("OPT", 10)
        .build(),
        responseHandler.use(BidListResponse.class));
  }

  /**
   * currPage is sent as given with no range check, so callers decide which number the first page
   * uses.
   */
  public static void bidInvestList(long borrowId, int currPage, HttpResponseHandler<BidInvestListResponse> responseHandler) {
    ApiHttpClient.get(new RequestParamsBuilder()
        .put("OPT", 12)
        .put("borrowId", borrowId)
        .put("currPage", currPage)
        .build(),
        responseHandler.use(BidInvestListResponse.class));
  }

  /**
   * No calculation happens on the client: the seven inputs are sent unchanged and the result
   * arrives as a BidCalculateResponse.
   */
  public static void bidCalculate(double amount, double apr, int deadline, int repayType, int awardScale, double bonus, int loadType, HttpResponseHandler<BidCalculateResponse> responseHandler) {
    ApiHttpClient.get(new RequestParamsBuilder()
        .put("OPT", 22)
        .put("amount", amount)
        .put("apr", apr)
        .put("deadline", deadline)
        .put("repayType", repayType)
        .put("awardScale", awardScale)
        .put("bonus", bonus)
        .put("loadType", loadType)
        .build(),
        responseHandler.use(BidCalculateResponse.class));
  }

  /**
   * apr, debtAmount and orderType are fixed at 0 on every call, and the method takes no filter or
   * page argument.
   */
  public static void debtList(HttpResponseHandler<DebtListResponse> responseHandler) {
    ApiHttpClient.get(new RequestParamsBuilder()
        .put("OPT", 30)
        .put("apr", 0)
        .put("debtAmount", 0)
        .put("orderType", 0)
        .build(),
        responseHandler.use(DebtListResponse.class));
  }

  /**
   * The debt id goes under "id" and the user under "userId", the reverse of userInfo, where "id"
   * holds the user.
   */
  public static void debtInfo(long id, long userId, HttpResponseHandler<DebtInfoResponse> responseHandler) {
    ApiHttpClient.get(new RequestParamsBuilder()
        .put("OPT", 31)
        .put("id", id)
        .putUserId("userId", userId)
        .build(),
        responseHandler.use(DebtInfoResponse.class));
  }

  public static void debtInvestList(long creditorId, int currPage, HttpResponseHandler<DebtInvestListResponse> responseHandler) {
    ApiHttpClient.get(new RequestParamsBuilder()
        .put("OPT", 32)
        .put("creditorId", creditorId)
        .put("currPage", currPage)
        .build(),
        responseHandler.use(DebtInvestListResponse.class));
  }

  public static void explore(HttpResponseHandler<ExploreResponse> responseHandler) {
    ApiHttpClient.get(new RequestParamsBuilder()
        .put("OPT", 184)
        .build(),
        responseHandler.use(ExploreResponse.class));
  }

  public static void bankCity(HttpResponseHandler<BankCityResponse> responseHandler) {
    ApiHttpClient.get(new RequestParamsBuilder()
        .put("OPT", 167)
        .build(),
        responseHandler.use(BankCityResponse.class));
  }

  /**
   * Each argument is sent under a key spelled exactly like its parameter name, with the user under
   * "id". A parameter can be renamed freely, but the key strings must stay as they are.
   */
  public static void bindBankcard(long userId, String bankCode, String addAccount, String accountName, String stringNum, String mobile, String validate, String branchBankName, String proviceCode, String cityCode, HttpResponseHandler<ResultResponse> responseHandler) {
    ApiHttpClient.get(new RequestParamsBuilder()
        .put("OPT", 99)
        .putUserId("id", userId)
        .put("bankCode", bankCode)
        .put("addAccount", addAccount)
        .put("accountName", accountName)
        .put("stringNum", stringNum)
        .put("mobile", mobile)
        .put("validate", validate)
        .put("branchBankName", branchBankName)
        .put("proviceCode", proviceCode)
        .put("cityCode", cityCode)
        .build(),
        responseHandler.use(ResultResponse.class));
  }

  public static void userBankcard(long userId, HttpResponseHandler<UserBankcardResponse> responseHandler) {
    ApiHttpClient.get(new RequestParamsBuilder()
        .put("OPT", 98)
        .putUserId("id", userId)
        .build(),
        responseHandler.use(UserBankcardResponse.class));
  }

  /**
   * Sends money as a double and picks the card by cardId; the pay password goes under
   * "payPassword" via putPwd, the same key bankcardWithdraw uses.
   */
  public static void bankcardTopUp(long userId, double money, String payPassword, long cardId, HttpResponseHandler<ResultResponse> responseHandler) {
    ApiHttpClient.get(new RequestParamsBuilder()
        .put("OPT", 175)
        .putUserId("id", userId)
        .put("money", money)
        .putPwd("payPassword", payPassword)
        .put("cardId", cardId)
        .build(),
        responseHandler.use(ResultResponse.class));
  }

  /**
   * The only method here that puts the user id under "user_id". It also fixes type at 1 and calls
   * the sum "amount", where bankcardTopUp calls it "money".
   */
  public static void bankcardWithdraw(long userId, double amount, long bankId, String payPassword, HttpResponseHandler<ResultResponse> responseHandler) {
    ApiHttpClient.get(new RequestParamsBuilder()
        .put("OPT", 144)
        .putUserId("user_id", userId)
        .put("amount", amount)
        .put("bankId", bankId)
        .putPwd("payPassword", payPassword)
        .put("type", 1)
        .build(),
        responseHandler.use(ResultResponse.class));
  }

  public static void assetInfo(long userId, HttpResponseHandler<AssetInfoResponse> responseHandler) {
    ApiHttpClient.get(new RequestParamsBuilder()
        .put("OPT", 178)
        .putUserId("id", userId)
        .build(),
        responseHandler.use(AssetInfoResponse.class));
  }

  public static void mailList(long userId, int currPage, HttpResponseHandler<MailListResponse> responseHandler) {
    ApiHttpClient.get(new RequestParamsBuilder()
        .put("OPT", 83)
        .putUserId("id", userId)
        .put("currPage", currPage)
        .build(),
        responseHandler.use(MailListResponse.class));
  }

  /**
   * Turns a single id into its decimal string, so readMail(7, 42, h) sends ids="42" through
   * readMails.
   */
  public static void readMail(long userId, long mailId, HttpResponseHandler<ResultResponse> responseHandler) {
    readMails(userId, String.valueOf(mailId), responseHandler);
  }

  /**
   * ids is sent as one string without parsing or checking, so a caller marking several mails
   * builds that string itself.
   */
  public static void readMails(long userId, String ids, HttpResponseHandler<ResultResponse> responseHandler) {
    ApiHttpClient.get(new RequestParamsBuilder()
        .put("OPT", 85)
        .putUserId("id", userId)
        .put("ids", ids)
        .build(),
        responseHandler.use(ResultResponse.class));
  }

  /**
   * Shares its OPT value with readMails but sends markAll=1 instead of ids.
   */
  public static void readAllMail(long userId, HttpResponseHandler<ResultResponse> responseHandler) {
    ApiHttpClient.get(new RequestParamsBuilder()
        .put("OPT", 85)
        .putUserId("id", userId)
        .put("markAll", 1)
        .build(),
        responseHandler.use(ResultResponse.class));
  }

  public static void investList(long userId, int currPage, HttpResponseHandler<InvestListResponse> responseHandler) {
    ApiHttpClient.get(new RequestParamsBuilder()
        .put("OPT", 40)
        .putUserId("id", userId)
        .put("currPage", currPage)
        .build(),
        responseHandler.use(InvestListResponse.class));
  }

  /**
   * Needs both the investment id and its bidId, with the user under "userId".
   */
  public static void investInfo(long id, long bidId, long userId, HttpResponseHandler<InvestInfoResponse> responseHandler) {
    ApiHttpClient.get(new RequestParamsBuilder()
        .put("OPT", 179)
        .put("id", id)
        .put("bidId", bidId)
        .putUserId("userId", userId)
        .build(),
        responseHandler.use(InvestInfoResponse.class));
  }

  public static void investBidInfo(long borrowId, long userId, HttpResponseHandler<InvestBidInfoResponse> responseHandler) {
    ApiHttpClient.get(new RequestParamsBuilder()
        .put("OPT", 15)
        .put("borrowId", borrowId)
        .putUserId("id", userId)
        .build(),
        responseHandler.use(InvestBidInfoResponse.class));
  }

  /**
   * amount is a long here, unlike the double used in bankcardTopUp, so no fractional amount can be
   * passed. ecvid and couponId go in under "ecvid" and lowercase "couponid".
   */
  public static void investBid(long borrowId, long userId, long amount, String dealPwd, long ecvid, long couponId, HttpResponseHandler<ResultResponse> responseHandler) {
    ApiHttpClient.get(new RequestParamsBuilder()
        .put("OPT", 16)
        .put("borrowId", borrowId)
        .putUserId("userId", userId)
        .put("amount", amount)
        .putPwd("dealPwd", dealPwd)
        .put("ecvid", ecvid)
        .put("couponid", couponId)
        .build(),
        responseHandler.use(ResultResponse.class));
  }

  public static void investDebtInfo(long creditorId, long userId, HttpResponseHandler<InvestDebtInfoResponse> responseHandler) {
    ApiHttpClient.get(new RequestParamsBuilder()
        .put("OPT", 33)
        .put("creditorId", creditorId)
        .putUserId("id", userId)
        .build(),
        responseHandler.use(InvestDebtInfoResponse.class));
  }

  /**
   * Same pattern as investBid for debts, but with no ecvid or coupon and with the user under "id"
   * instead of "userId".
   */
  public static void investDebt(long creditorId, long userId, long amount, String dealPwd, HttpResponseHandler<ResultResponse> responseHandler) {
    ApiHttpClient.get(new RequestParamsBuilder()
        .put("OPT", 34)
        .put("creditorId", creditorId)
        .putUserId("id", userId)
        .put("amount", amount)
        .putPwd("dealPwd", dealPwd)
        .build(),
        responseHandler.use(ResultResponse.class));
  }

  /**
   * purpose is fixed at 0; only the user and the page vary.
   */
  public static void dealRecord(long userId, int currPage, HttpResponseHandler<DealRecordResponse> responseHandler) {
    ApiHttpClient.get(new RequestParamsBuilder()
        .put("OPT", 97)
        .putUserId("id", userId)
        .put("purpose", 0)
        .put("currPage", currPage)
        .build(),
        responseHandler.use(DealRecordResponse.class));
  }

  /**
   * Same shape as couponList, differing only in OPT value and response class.
   */
  public static void redpackList(long userId, int typeId, HttpResponseHandler<RedpackListResponse> responseHandler) {
    ApiHttpClient.get(new RequestParamsBuilder()
        .put("OPT", 185)
        .putUserId("userId", userId)
        .put("typeId", typeId)
        .build(),
        responseHandler.use(RedpackListResponse.class));
  }

  public static void couponList(long userId, int typeId, HttpResponseHandler<CouponListResponse> responseHandler) {
    ApiHttpClient.get(new RequestParamsBuilder()
        .put("OPT", 186)
        .putUserId("userId", userId)
        .put("typeId", typeId)
        .build(),
        responseHandler.use(CouponListResponse.class));
  }


  /**
   * These four pass their arguments straight to ApiHttpClient and add nothing of their own.
   */
  public static void setHttpClient(AsyncHttpClient client) {
    ApiHttpClient.setHttpClient(client);
  }

  public static void setUserAgent(String userAgent) {
    ApiHttpClient.setUserAgent(userAgent);
  }

  public static void setCookie(String cookie) {
    ApiHttpClient.setCookie(cookie);
  }

  public static String getCookie(AppContext appContext) {
    return ApiHttpClient.getCookie(appContext);
  }

}
