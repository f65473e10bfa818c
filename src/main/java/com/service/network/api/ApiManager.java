/*
 * Wraps each courier endpoint in an RxJava 1 Observable, one method per server operation, and
 * shares a lazily created instance through getInstance. Each call builds its chain anew from
 * ApiFactory.createCourierApi(), and the class keeps no state except that instance, so its methods
 * can be called in any order. getConfig and downloadFile do not use ApiFactory. They build
 * observables from ConfigOnSubscribe and FileOnSubscribe, which issue a plain GET through
 * OkHttpUtils when subscribed.
 */
package com.service.network.api;

import com.base.support.utils.AtCheckNull;
import com.service.model.common.BaseModel;
import com.service.model.local.PhoneHistoryListModel;
import com.service.model.network.ActiveModel;
import com.service.model.network.AssetsRecordModel;
import com.service.model.network.BankModel;
import com.service.model.network.BankTypeModel;
import com.service.model.network.BaseNetworkModel;
import com.service.model.network.CalculationModel;
import com.service.model.network.CompanyTreeModel;
import com.service.model.network.ConfigModel;
import com.service.model.network.CourierInfoModel;
import com.service.model.network.ExpressCompanyModel;
import com.service.model.network.ExpressInfoModel;
import com.service.model.network.ExtractRecordModel;
import com.service.model.network.InformationDetailModel;
import com.service.model.network.InformationModel;
import com.service.model.network.LogonModel;
import com.service.model.network.MessageHistoryListModel;
import com.service.model.network.MessageModel;
import com.service.model.network.MessageTemplateListModel;
import com.service.model.network.OrderInfoModel;
import com.service.model.network.OrderListModel;
import com.service.model.network.OrderPrintModel;
import com.service.model.network.PhoneFlyModel;
import com.service.model.network.QrCodeModel;
import com.service.model.network.RadioModel;
import com.service.model.network.ReceiveAreaModel;
import com.service.model.network.RewardRecordModel;
import com.service.model.network.RushListModel;
import com.service.model.network.UploadModel;
import com.service.model.send.AuthInfo;
import com.service.network.api2.ApiFactory;
import com.service.network.handler.NetExceptionProcessor;
import com.service.network.handler.ResponseChecker;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * Single entry point that turns courier API calls into observables. Almost every method gets the
 * API from ApiFactory.createCourierApi() on each call, then chains NetExceptionProcessor first and
 * ResponseChecker second, so callers get the same handling everywhere. signOut and
 * downloadFile are the exceptions.
 */
public class ApiManager {


    /**
     * Created on the first getInstance call. It is volatile so that a thread seeing a non-null
     * reference under double-checked locking also sees a fully constructed object.
     */
    private static volatile ApiManager instance;

    public static ApiManager getInstance() {
        // The first, unsynchronized check lets later calls return without taking the lock. The
        // second check inside the lock stops two threads that both saw null from each creating an
        // instance.
        if (instance == null) {
            synchronized (ApiManager.class) {
                if (instance == null) {
                    instance = new ApiManager();
                }
            }
        }
        return instance;
    }

    /**
     * Longitude goes before latitude. Because ResponseChecker's map comes after onErrorResumeNext,
     * an exception thrown by ResponseChecker reaches the subscriber directly and is never seen by
     * NetExceptionProcessor. The same holds in every chain below.
     */
    public Observable<BaseModel> uploadLocation(double lng, double lat) {
        return ApiFactory.createCourierApi()
                .updateLocation(lng, lat)
                .onErrorResumeNext(new NetExceptionProcessor())
                .map(new ResponseChecker());
    }

    public Observable<BaseModel> setTracking(final double lng, final double lat, final boolean start) {
        // The boolean becomes the string the server receives: start=true sends "start" and
        // start=false sends "stop", after the coordinates in lng, lat order.
        final String tracking = start ? "start" : "stop";
        return ApiFactory.createCourierApi()
                .receiveOrder(lng, lat, tracking)
                .onErrorResumeNext(new NetExceptionProcessor())
                .map(new ResponseChecker());
    }

    /**
     * The amount and the bank account id are forwarded unchanged, with no range or null check at
     * this layer.
     */
    public Observable<BaseModel> requestWithdraw(final float amount, final String accountBankId) {
        return ApiFactory.createCourierApi()
                .requestWithdraw(amount, accountBankId)
                .onErrorResumeNext(new NetExceptionProcessor())
                .map(new ResponseChecker());
    }


    /**
     * Paging values pass through as given, so callers choose the first page number and the page
     * size.
     */
    public Observable<RushListModel> getRushList(int page, int size) {
        return ApiFactory.createCourierApi()
                .getRushOrders(page, size)
                .onErrorResumeNext(new NetExceptionProcessor())
                .map(new ResponseChecker());
    }

    /**
     * lastTime is forwarded as a String alongside the paging values, with no formatting or null
     * check here.
     */
    public Observable<MessageModel> getMessages(int page, int size, String lastTime) {
        return ApiFactory.createCourierApi()
                .getMessages(page, size, lastTime)
                .onErrorResumeNext(new NetExceptionProcessor())
                .map(new ResponseChecker());
    }

    /**
     * 认证提交
     */
    public Observable<BaseModel> submitAuth(AuthInfo authInfo) {
        // Arguments are positional, so this order must match the parameter order of
        // submitCourierAuth: head picture, name, card id, card front, card back, express number,
        // express id, site area ids. A null authInfo throws NullPointerException here, before any
        // request is built.
        return ApiFactory.createCourierApi()
                .submitCourierAuth(authInfo.getHeadPicture(), authInfo.getName(), authInfo.getCardId(), authInfo.getCardPositive(), authInfo.getCardBack(), authInfo.getExpressNo(), authInfo.getExpressId(), authInfo.getSiteAreaIds())
                .onErrorResumeNext(new NetExceptionProcessor())
                .map(new ResponseChecker());
    }

    /**
     * Takes boxed Integer paging values, unlike the int versions elsewhere, so a null can reach
     * the API call.
     */
    public Observable<MessageTemplateListModel> getMessageTemplates(Integer page, Integer size) {
        return ApiFactory.createCourierApi()
                .getMessageTemplates(page, size)
                .onErrorResumeNext(new NetExceptionProcessor())
                .map(new ResponseChecker());
    }

    /**
     * Each subscription runs ConfigOnSubscribe.call again and issues a fresh GET. If
     * AtCheckNull.strIsNull flags baseUrl, the stream completes with no item, so ResponseChecker
     * never runs and the subscriber sees only onCompleted.
     */
    public Observable<ConfigModel> getConfig(final String baseUrl) {
        return Observable
                .create(ConfigOnSubscribe.create(this, baseUrl))
                .onErrorResumeNext(new NetExceptionProcessor())
                .map(new ResponseChecker());
    }

    public Observable<CalculationModel> getCalculation(String orderId, int weight) {
        // A positive weight is priced as given. Zero or a negative weight falls back to the
        // order's own calculation, which takes only orderId.
        return weight > 0 ? ApiFactory.createCourierApi().getCalculation(orderId, weight)
                .onErrorResumeNext(new NetExceptionProcessor())
                .map(new ResponseChecker()) : ApiFactory.createCourierApi().getOrderCalculation(orderId)
                .onErrorResumeNext(new NetExceptionProcessor())
                .map(new ResponseChecker());
    }


    /**
     * Print records are paged per order: orderId selects the order, and currPage and pageSize
     * select the slice.
     */
    public Observable<OrderPrintModel> getOrderPrint(String orderId, int currPage, int pageSize) {
        return ApiFactory.createCourierApi().getOrderPrints(orderId, currPage, pageSize)
                .onErrorResumeNext(new NetExceptionProcessor())
                .map(new ResponseChecker());
    }

    /**
     * 更新物流状态
     */
    public Observable<BaseModel> confirmOrder(String orderId, int weight, String articleImg) {
        // Differs from confirmOrderWithExpress only in leaving out expressNo, and each calls its
        // own endpoint.
        return ApiFactory.createCourierApi().confirmOrder(orderId, weight, articleImg)
                .onErrorResumeNext(new NetExceptionProcessor())
                .map(new ResponseChecker());
    }

    public Observable<BaseModel> confirmOrderWithExpress(String orderId, int weight, String articleImg, String expressNo) {
        // expressNo is added as the fourth argument, and the first three keep the same order as in
        // confirmOrder.
        return ApiFactory.createCourierApi().confirmOrderWithExpress(orderId, weight, articleImg, expressNo)
                .onErrorResumeNext(new NetExceptionProcessor())
                .map(new ResponseChecker());
    }

    public Observable<MessageHistoryListModel> getMessageHistory(String phone, Integer page, Integer size) {
        // Records are looked up by phone through getSmsRecords, and the boxed paging values are
        // forwarded without defaults.
        return ApiFactory.createCourierApi().getSmsRecords(phone, page, size)
                .onErrorResumeNext(new NetExceptionProcessor())
                .map(new ResponseChecker());
    }

    public Observable<BaseModel> sendVerificationCode(String mobile, String category) {
        // A category that AtCheckNull.strIsNull flags is replaced by "COURIER", so such a value
        // behaves exactly like sendVerificationCode(mobile).
        category = AtCheckNull.strIsNull(category) ? "COURIER" : category;
        return ApiFactory.createCourierApi().sendVerificationCode(mobile, category)
                .onErrorResumeNext(new NetExceptionProcessor())
                .map(new ResponseChecker());
    }

    /**
     * Sends the code with the category fixed to "COURIER". The caller cannot choose another
     * category here.
     */
    public Observable<BaseModel> sendVerificationCode(String mobile) {
        return ApiFactory.createCourierApi().sendVerificationCode(mobile, "COURIER")
                .onErrorResumeNext(new NetExceptionProcessor())
                .map(new ResponseChecker());
    }

    public Observable<PhoneHistoryListModel> getPhoneHistory(String mobile, Integer page, Integer size) {
        // Calls getCallRecords, and the result type comes from the model.local package rather than
        // model.network.
        return ApiFactory.createCourierApi().getCallRecords(mobile, page, size)
                .onErrorResumeNext(new NetExceptionProcessor())
                .map(new ResponseChecker());
    }

    public Observable<LogonModel> logon(String mobile, String passwd) {
        // The password is passed on exactly as given, with no hashing or trimming at this layer.
        return ApiFactory.createCourierApi().logon(mobile, passwd)
                .onErrorResumeNext(new NetExceptionProcessor())
                .map(new ResponseChecker());
    }

    public Observable<LogonModel> resetPassword(String mobile, String code, String passwd) {
        // The arguments go in the order mobile, code, passwd, as in register. All three are
        // Strings, so swapping them still compiles.
        return ApiFactory.createCourierApi().resetPassword(mobile, code, passwd)
                .onErrorResumeNext(new NetExceptionProcessor())
                .map(new ResponseChecker());
    }

    public Observable<LogonModel> register(String mobile, String code, String passwd) {
        // Yields a LogonModel, the same result type as logon.
        return ApiFactory.createCourierApi().register(mobile, code, passwd)
                .onErrorResumeNext(new NetExceptionProcessor())
                .map(new ResponseChecker());
    }

    public Observable<BaseModel> updateBank(String bankNumber, String bankId, String openCityId, String id) {
        // Takes the same three bank fields as addBank, with the id of the record to change passed
        // last.
        return ApiFactory.createCourierApi().updateBank(bankNumber, bankId, openCityId, id)
                .onErrorResumeNext(new NetExceptionProcessor())
                .map(new ResponseChecker());
    }

    /**
     * Completes an order's recipient: area, address, name, mobile and position.
     */
    public Observable<BaseModel> perfectOrderInfo(String orderId, String areaId, String address, String name, String mobile, String[] location) {
        // location is forwarded as a String array whose length and layout are not checked here,
        // and a null array is passed through.
        return ApiFactory.createCourierApi().perfectOrderInfo(orderId, areaId, address, name, mobile, location)
                .onErrorResumeNext(new NetExceptionProcessor())
                .map(new ResponseChecker());
    }

    public Observable<BaseNetworkModel> getNetworkInfo() {
        // Calls ping, and its result goes through the same NetExceptionProcessor and
        // ResponseChecker handling as every other request.
        return ApiFactory.createCourierApi().ping()
                .onErrorResumeNext(new NetExceptionProcessor())
                .map(new ResponseChecker());
    }

    public Observable<OrderListModel> getOrders(int page, int size) {
        // Pages over orders without a status filter; getWaitingOrders uses a different,
        // status-filtered endpoint.
        return ApiFactory.createCourierApi().getOrders(page, size)
                .onErrorResumeNext(new NetExceptionProcessor())
                .map(new ResponseChecker());
    }

    public Observable<BaseModel> signOut() {
        // Returns the API observable with no NetExceptionProcessor or ResponseChecker applied, so
        // any error or unchecked response reaches the subscriber as the API produces it.
        return ApiFactory.createCourierApi().signOut();
    }

    public Observable<InformationModel> getInformation(int page, int size) {
        return ApiFactory.createCourierApi().getInformationList(page, size).onErrorResumeNext(new NetExceptionProcessor()).map(new ResponseChecker());
    }

    public Observable<UploadModel> uploadFile(String file) {
        // The path is wrapped without checking that the file exists. RequestBody.create over a
        // File reads it only when the body is written, so a missing file fails at send time, not
        // here.
        File file1 = new File(file);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file1);
        // The part is named "fileData" and carries the file's own name. The same requestBody is
        // also passed as the first argument of uploadResource.
        MultipartBody.Part part = MultipartBody.Part.createFormData("fileData", file1.getName(), requestBody);
        return ApiFactory.createCourierApi().uploadResource(requestBody, part).onErrorResumeNext(new NetExceptionProcessor()).map(new ResponseChecker());
    }

    public Observable<ExpressInfoModel> getExpressInfo(String expressNo, String expressId) {
        // The express number comes first and the express id second. Both are Strings, so swapped
        // arguments still compile.
        return ApiFactory.createCourierApi().getExpressInfo(expressNo, expressId).onErrorResumeNext(new NetExceptionProcessor()).map(new ResponseChecker());
    }

    public Observable<BaseModel> updateMobile(String oldCode, String newMobile, String newCode) {
        // Takes one code for the current number and one for the new number, but not the current
        // number itself.
        return ApiFactory.createCourierApi().updateMobile(oldCode, newMobile, newCode).onErrorResumeNext(new NetExceptionProcessor()).map(new ResponseChecker());
    }

    public Observable<OrderListModel> getWaitingOrders() {
        // The status is fixed to "WAIT_RECEIVE" and both paging arguments to -1, so callers cannot
        // page or filter this list.
        return ApiFactory.createCourierApi().getOrdersByStatus(-1, -1, "WAIT_RECEIVE").onErrorResumeNext(new NetExceptionProcessor()).map(new ResponseChecker());
    }

    public Observable<AssetsRecordModel> getAssetsRecords(int page, int size) {
        return ApiFactory.createCourierApi().getAssetsRecords(page, size).onErrorResumeNext(new NetExceptionProcessor()).map(new ResponseChecker());
    }

    public Observable<BaseModel> deleteInformation(String id) {
        return ApiFactory.createCourierApi().deleteInformation(id).onErrorResumeNext(new NetExceptionProcessor()).map(new ResponseChecker());
    }

    public Observable<BaseModel> updatePassword(String oldPasswd, String newPasswd) {
        // The old password comes first. Both are Strings, so swapped arguments still compile.
        return ApiFactory.createCourierApi().updatePassword(oldPasswd, newPasswd).onErrorResumeNext(new NetExceptionProcessor()).map(new ResponseChecker());
    }

    public Observable<BaseModel> addBank(String bankNumber, String bankId, String openCityId) {
        // Unlike updateBank, no record id is sent.
        return ApiFactory.createCourierApi().addBank(bankNumber, bankId, openCityId).onErrorResumeNext(new NetExceptionProcessor()).map(new ResponseChecker());
    }

    public Observable<CourierInfoModel> getCourierDetails() {
        return ApiFactory.createCourierApi().getCourierInfo().onErrorResumeNext(new NetExceptionProcessor()).map(new ResponseChecker());
    }

    public Observable<ExtractRecordModel> getExtractRecords(int page, int size) {
        return ApiFactory.createCourierApi().getExtractRecords(page, size).onErrorResumeNext(new NetExceptionProcessor()).map(new ResponseChecker());
    }

    public Observable<OrderInfoModel> getOrderDetail(String orderId) {
        return ApiFactory.createCourierApi().getOrderInfo(orderId).onErrorResumeNext(new NetExceptionProcessor()).map(new ResponseChecker());
    }

    /**
     * The template is chosen by id, and mobiles is a single String that this layer neither splits
     * nor checks.
     */
    public Observable<BaseModel> sendMessageTemplate(String id, String mobiles) {
        return ApiFactory.createCourierApi().sendMessageTemplate(id, mobiles).onErrorResumeNext(new NetExceptionProcessor()).map(new ResponseChecker());
    }

    public Observable<File> downloadFile(final String url, final String destFileDir, final String destFileName) {
        // Each subscription starts a fresh download through FileOnSubscribe. No
        // NetExceptionProcessor or ResponseChecker is applied, so HTTP and IO errors reach the
        // subscriber as raw exceptions.
        return Observable.create(FileOnSubscribe.create(this, url, destFileDir, destFileName));
    }

    public Observable<ReceiveAreaModel> getReceiveAreas() {
        return ApiFactory.createCourierApi().getReceiveAreas().onErrorResumeNext(new NetExceptionProcessor()).map(new ResponseChecker());
    }

    public Observable<CompanyTreeModel> getCompanyTree(String areaId) {
        return ApiFactory.createCourierApi().getExpressCompanyTree(areaId).onErrorResumeNext(new NetExceptionProcessor()).map(new ResponseChecker());
    }

    public Observable<PhoneFlyModel> getPhoneFly(String mobile, String name) {
        // Calls callMobile with mobile first and name second, and both are forwarded unchecked.
        return ApiFactory.createCourierApi().callMobile(mobile, name).onErrorResumeNext(new NetExceptionProcessor()).map(new ResponseChecker());
    }

    public Observable<ExpressCompanyModel> getExpressCompanies() {
        return ApiFactory.createCourierApi().getOpenExpressCompanies().onErrorResumeNext(new NetExceptionProcessor()).map(new ResponseChecker());
    }

    public Observable<BaseModel> updateHeadPicture(String headPicture) {
        // Sends only the headPicture string and no file data.
        return ApiFactory.createCourierApi().updateHeadPicture(headPicture).onErrorResumeNext(new NetExceptionProcessor()).map(new ResponseChecker());
    }

    public Observable<QrCodeModel> getQrCode() {
        return ApiFactory.createCourierApi().getQrCode()
                .onErrorResumeNext(new NetExceptionProcessor())
                .map(new ResponseChecker());
    }

    public Observable<BaseModel> submitSuggestion(String content) {
        // content is forwarded as is, with no length or empty check.
        return ApiFactory.createCourierApi().submitSuggestion(content)
                .onErrorResumeNext(new NetExceptionProcessor())
                .map(new ResponseChecker());
    }


    public Observable<ActiveModel> getActiveInfo() {
        return ApiFactory.createCourierApi().getActiveList()
                .onErrorResumeNext(new NetExceptionProcessor())
                .map(new ResponseChecker());
    }

    /**
     * 消息中心详情
     *
     * @param id 消息ID
     */
    public Observable<InformationDetailModel> getInformationDetail(String id) {
        return ApiFactory.createCourierApi().getInformationDetail(id)
                .onErrorResumeNext(new NetExceptionProcessor())
                .map(new ResponseChecker());
    }

    public Observable<RadioModel> getRadio() {
        return ApiFactory.createCourierApi().getRadioList()
                .onErrorResumeNext(new NetExceptionProcessor())
                .map(new ResponseChecker());
    }

    public Observable<BaseModel> rushOrder(String orderId) {
        // Acts on one order by orderId, and ApiManager keeps no record of the outcome.
        return ApiFactory.createCourierApi().rushOrder(orderId)
                .onErrorResumeNext(new NetExceptionProcessor())
                .map(new ResponseChecker());
    }

    public Observable<RewardRecordModel> getRewardRecords() {
        return ApiFactory.createCourierApi().getRewardRecords()
                .onErrorResumeNext(new NetExceptionProcessor())
                .map(new ResponseChecker());
    }

    public Observable<BaseModel> completeAddress(String orderId) {
        return ApiFactory.createCourierApi().completeAddress(orderId)
                .onErrorResumeNext(new NetExceptionProcessor())
                .map(new ResponseChecker());
    }

    public Observable<BankModel> getBanks() {
        return ApiFactory.createCourierApi().getBankList()
                .onErrorResumeNext(new NetExceptionProcessor())
                .map(new ResponseChecker());
    }

    public Observable<BaseModel> prepayOrder(String orderId) {
        // Like rushOrder and completeAddress, this needs only orderId, and each calls its own
        // endpoint.
        return ApiFactory.createCourierApi().prepayOrder(orderId)
                .onErrorResumeNext(new NetExceptionProcessor())
                .map(new ResponseChecker());
    }

    public Observable<BankTypeModel> getBankTypes() {
        return ApiFactory.createCourierApi().getBankTypes()
                .onErrorResumeNext(new NetExceptionProcessor())
                .map(new ResponseChecker());
    }

    public Observable<BaseModel> deleteBank(String id) {
        // Only the record id is sent.
        return ApiFactory.createCourierApi().deleteBank(id)
                .onErrorResumeNext(new NetExceptionProcessor())
                .map(new ResponseChecker());
    }

    public Observable<BaseModel> addMessageTemplate(String content) {
        // Sends only the content, while deleteMessageTemplate and sendMessageTemplate refer to
        // templates by id.
        return ApiFactory.createCourierApi().addMessageTemplate(content)
                .onErrorResumeNext(new NetExceptionProcessor())
                .map(new ResponseChecker());
    }

    public Observable<BaseModel> deleteMessageTemplate(String id) {
        return ApiFactory.createCourierApi().deleteMessageTemplate(id)
                .onErrorResumeNext(new NetExceptionProcessor())
                .map(new ResponseChecker());
    }

    public Observable<BaseModel> cancelCall(String callId) {
        // Only the call id is sent, as a String.
        return ApiFactory.createCourierApi().cancelCall(callId)
                .onErrorResumeNext(new NetExceptionProcessor())
                .map(new ResponseChecker());
    }
}
