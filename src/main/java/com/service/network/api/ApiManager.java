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
 * ResponseChecker second, so callers get the same handling everywhere. checkStatus and
 * downloadFile are the exceptions.
 */
public class ApiManager {


    /**
     * Volatile is required for the double-checked locking in getInstance. Without it, another
     * thread could see a non-null reference to an ApiManager whose construction is not yet
     * visible.
     */
    private static volatile ApiManager instance;

    /**
     * Lazily creates the shared instance. The outer null check skips locking once the instance
     * exists. The inner check, inside the lock, stops two threads that both saw null from creating
     * two instances.
     */
    public static ApiManager getInstance() {
        if (instance == null) {
            synchronized (ApiManager.class) {
                if (instance == null) {
                    instance = new ApiManager();
                }
            }
        }
        return instance;
    }

    public Observable<BaseModel> uploadLocation(double lat, double lng) {
        return ApiFactory.createCourierApi()
                .updateLocation(lat, lng)
                .onErrorResumeNext(new NetExceptionProcessor())
                .map(new ResponseChecker());
    }

    /**
     * True sends "start" and false sends "stop"; the server receives the text, not the boolean.
     */
    public Observable<BaseModel> setTracking(final double lat, final double lng, final boolean start) {
        final String tracking = start ? "start" : "stop";
        return ApiFactory.createCourierApi()
                .receiveOrder(lat, lng, tracking)
                .onErrorResumeNext(new NetExceptionProcessor())
                .map(new ResponseChecker());
    }

    public Observable<BaseModel> submitFeedback(final float star, final String content) {
        return ApiFactory.createCourierApi()
                .requestWithdraw(star, content)
                .onErrorResumeNext(new NetExceptionProcessor())
                .map(new ResponseChecker());
    }


    public Observable<RushListModel> getRushList(int page, int size) {
        return ApiFactory.createCourierApi()
                .getRushOrders(page, size)
                .onErrorResumeNext(new NetExceptionProcessor())
                .map(new ResponseChecker());
    }

    public Observable<MessageModel> getMessages(int page, int size, String export) {
        return ApiFactory.createCourierApi()
                .getMessages(page, size, export)
                .onErrorResumeNext(new NetExceptionProcessor())
                .map(new ResponseChecker());
    }

    /**
     * 认证提交
     */
    public Observable<BaseModel> submitAuth(AuthInfo authInfo) {
        // Arguments are positional, so this order must match the parameter order of
        // submitAuthInfo: head picture, name, card id, card front, card back, express number,
        // express id, site area ids. A null authInfo throws NullPointerException here, before any
        // request is built.
        return ApiFactory.createCourierApi()
                .submitCourierAuth(authInfo.getHeadPicture(), authInfo.getName(), authInfo.getCardId(), authInfo.getCardPositive(), authInfo.getCardBack(), authInfo.getExpressNo(), authInfo.getExpressId(), authInfo.getSiteAreaIds())
                .onErrorResumeNext(new NetExceptionProcessor())
                .map(new ResponseChecker());
    }

    public Observable<MessageTemplateListModel> getMessageTemplates(Integer page, Integer size) {
        return ApiFactory.createCourierApi()
                .getMessageTemplates(page, size)
                .onErrorResumeNext(new NetExceptionProcessor())
                .map(new ResponseChecker());
    }

    /**
     * The config is fetched from the full baseUrl by ConfigOnSubscribe, not through ApiFactory. An
     * empty baseUrl ends the stream with no value and no error.
     */
    public Observable<ConfigModel> getConfig(final String baseUrl) {
        return Observable
                .create(ConfigOnSubscribe.create(this, baseUrl))
                .onErrorResumeNext(new NetExceptionProcessor())
                .map(new ResponseChecker());
    }

    public Observable<CalculationModel> getCalculation(String updateAt, int courierSiteId) {
        // A positive courierSiteId selects the site-specific calculation. Zero or a negative id
        // falls back to the general one, which takes only updateAt.
        return courierSiteId > 0 ? ApiFactory.createCourierApi().getCalculation(updateAt, courierSiteId)
                .onErrorResumeNext(new NetExceptionProcessor())
                .map(new ResponseChecker()) : ApiFactory.createCourierApi().getOrderCalculation(updateAt)
                .onErrorResumeNext(new NetExceptionProcessor())
                .map(new ResponseChecker());
    }


    public Observable<OrderPrintModel> getOrderPrint(String nextId, int templateId, int type) {
        return ApiFactory.createCourierApi().getOrderPrints(nextId, templateId, type)
                .onErrorResumeNext(new NetExceptionProcessor())
                .map(new ResponseChecker());
    }

    /**
     * 更新物流状态
     */
    public Observable<BaseModel> updateOrderStatus(String orderNos, int orderBillNo, String state) {
        return ApiFactory.createCourierApi().confirmOrder(orderNos, orderBillNo, state)
                .onErrorResumeNext(new NetExceptionProcessor())
                .map(new ResponseChecker());
    }

    public Observable<BaseModel> submitOrderDetail(String orderNos, int orderBillNo, String state, String confirmAt) {
        return ApiFactory.createCourierApi().confirmOrderWithExpress(orderNos, orderBillNo, state, confirmAt)
                .onErrorResumeNext(new NetExceptionProcessor())
                .map(new ResponseChecker());
    }

    public Observable<MessageHistoryListModel> getMessageHistory(String phone, Integer page, Integer size) {
        return ApiFactory.createCourierApi().getSmsRecords(phone, page, size)
                .onErrorResumeNext(new NetExceptionProcessor())
                .map(new ResponseChecker());
    }

    public Observable<BaseModel> bindCourier(String appVersion, String sourceType) {
        // A sourceType that AtCheckNull.strIsNull flags is replaced by "COURIER", so such a value
        // behaves exactly like getCourierBinding.
        sourceType = AtCheckNull.strIsNull(sourceType) ? "COURIER" : sourceType;
        return ApiFactory.createCourierApi().sendVerificationCode(appVersion, sourceType)
                .onErrorResumeNext(new NetExceptionProcessor())
                .map(new ResponseChecker());
    }

    /**
     * Uses the bindCourier endpoint with the source type fixed to "COURIER". The caller cannot
     * choose another source type here.
     */
    public Observable<BaseModel> getCourierBinding(String appVersion) {
        return ApiFactory.createCourierApi().sendVerificationCode(appVersion, "COURIER")
                .onErrorResumeNext(new NetExceptionProcessor())
                .map(new ResponseChecker());
    }

    public Observable<PhoneHistoryListModel> getPhoneHistory(String orderNos, Integer page, Integer size) {
        return ApiFactory.createCourierApi().getCallRecords(orderNos, page, size)
                .onErrorResumeNext(new NetExceptionProcessor())
                .map(new ResponseChecker());
    }

    public Observable<LogonModel> loginByCode(String mobile, String code) {
        return ApiFactory.createCourierApi().logon(mobile, code)
                .onErrorResumeNext(new NetExceptionProcessor())
                .map(new ResponseChecker());
    }

    public Observable<LogonModel> loginByPassword(String username, String password, String smsCode) {
        return ApiFactory.createCourierApi().resetPassword(username, password, smsCode)
                .onErrorResumeNext(new NetExceptionProcessor())
                .map(new ResponseChecker());
    }

    public Observable<LogonModel> login(String mobile, String smsCode, String xsiteId) {
        return ApiFactory.createCourierApi().register(mobile, smsCode, xsiteId)
                .onErrorResumeNext(new NetExceptionProcessor())
                .map(new ResponseChecker());
    }

    public Observable<BaseModel> registerAccount(String username, String password, String shareCode, String smsCode) {
        return ApiFactory.createCourierApi().updateBank(username, password, shareCode, smsCode)
                .onErrorResumeNext(new NetExceptionProcessor())
                .map(new ResponseChecker());
    }

    /**
     * Separate from submitAuth(AuthInfo). This overload calls the submitAuth endpoint with license
     * image and receive region ids, while the other calls submitAuthInfo.
     */
    public Observable<BaseModel> submitAuth(String userImg, String name, String userIdNo, String licenseImg, String userIdImg, String[] receiveRegionIds) {
        return ApiFactory.createCourierApi().perfectOrderInfo(userImg, name, userIdNo, licenseImg, userIdImg, receiveRegionIds)
                .onErrorResumeNext(new NetExceptionProcessor())
                .map(new ResponseChecker());
    }

    public Observable<BaseNetworkModel> getNetworkInfo() {
        return ApiFactory.createCourierApi().ping()
                .onErrorResumeNext(new NetExceptionProcessor())
                .map(new ResponseChecker());
    }

    public Observable<OrderListModel> getOrders(int page, int size) {
        return ApiFactory.createCourierApi().getOrders(page, size)
                .onErrorResumeNext(new NetExceptionProcessor())
                .map(new ResponseChecker());
    }

    /**
     * Returned without NetExceptionProcessor or ResponseChecker, so callers receive whatever the
     * API observable emits, errors included, without that processing.
     */
    public Observable<BaseModel> checkStatus() {
        return ApiFactory.createCourierApi().signOut();
    }

    public Observable<InformationModel> getInformation(int page, int size) {
        return ApiFactory.createCourierApi().getInformationList(page, size).onErrorResumeNext(new NetExceptionProcessor()).map(new ResponseChecker());
    }

    public Observable<UploadModel> uploadFile(String file) {
        // new File throws NullPointerException for a null path. The request body reads the file
        // only when the request is written, so a missing or unreadable file fails as a request
        // error, not at this point.
        File file1 = new File(file);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file1);
        // The server receives the file under the form field "fileData", with the file's own name
        // as the filename.
        MultipartBody.Part part = MultipartBody.Part.createFormData("fileData", file1.getName(), requestBody);
        return ApiFactory.createCourierApi().uploadResource(requestBody, part).onErrorResumeNext(new NetExceptionProcessor()).map(new ResponseChecker());
    }

    public Observable<ExpressInfoModel> getExpressInfo(String batchId, String billCode) {
        return ApiFactory.createCourierApi().getExpressInfo(batchId, billCode).onErrorResumeNext(new NetExceptionProcessor()).map(new ResponseChecker());
    }

    public Observable<BaseModel> updateCourierInfo(String expressAgent, String userImg, String logoImg) {
        return ApiFactory.createCourierApi().updateMobile(expressAgent, userImg, logoImg).onErrorResumeNext(new NetExceptionProcessor()).map(new ResponseChecker());
    }

    public Observable<OrderListModel> getWaitingOrders() {
        // Filters by the state "WAIT_RECEIVE" and uses fixed paging values instead of a
        // caller-supplied page and size.
        return ApiFactory.createCourierApi().getOrdersByStatus(-1, -1, "WAIT_RECEIVE").onErrorResumeNext(new NetExceptionProcessor()).map(new ResponseChecker());
    }

    public Observable<AssetsRecordModel> getAssetsRecords(int page, int size) {
        return ApiFactory.createCourierApi().getAssetsRecords(page, size).onErrorResumeNext(new NetExceptionProcessor()).map(new ResponseChecker());
    }

    /**
     * The amount is passed as a String, exactly as the caller formatted it.
     */
    public Observable<BaseModel> requestRefund(String amount) {
        return ApiFactory.createCourierApi().deleteInformation(amount).onErrorResumeNext(new NetExceptionProcessor()).map(new ResponseChecker());
    }

    public Observable<BaseModel> updateBankInfo(String accountName, String authImg) {
        return ApiFactory.createCourierApi().updatePassword(accountName, authImg).onErrorResumeNext(new NetExceptionProcessor()).map(new ResponseChecker());
    }

    public Observable<BaseModel> updateCourierBank(String bankNo, String bankName, String idNo) {
        return ApiFactory.createCourierApi().addBank(bankNo, bankName, idNo).onErrorResumeNext(new NetExceptionProcessor()).map(new ResponseChecker());
    }

    public Observable<CourierInfoModel> getCourierDetails() {
        return ApiFactory.createCourierApi().getCourierInfo().onErrorResumeNext(new NetExceptionProcessor()).map(new ResponseChecker());
    }

    public Observable<ExtractRecordModel> getExtractRecords(int page, int size) {
        return ApiFactory.createCourierApi().getExtractRecords(page, size).onErrorResumeNext(new NetExceptionProcessor()).map(new ResponseChecker());
    }

    public Observable<OrderInfoModel> getOrderDetail(String orderNo) {
        return ApiFactory.createCourierApi().getOrderInfo(orderNo).onErrorResumeNext(new NetExceptionProcessor()).map(new ResponseChecker());
    }

    public Observable<BaseModel> updateOrderState(String orderNo, String language) {
        return ApiFactory.createCourierApi().sendMessageTemplate(orderNo, language).onErrorResumeNext(new NetExceptionProcessor()).map(new ResponseChecker());
    }

    /**
     * Download errors reach subscribers as OkHttpUtils reports them, since neither
     * NetExceptionProcessor nor ResponseChecker is added. The file is saved as destFileName inside
     * destFileDir.
     */
    public Observable<File> downloadFile(final String url, final String destFileDir, final String destFileName) {
        return Observable.create(FileOnSubscribe.create(this, url, destFileDir, destFileName));
    }

    public Observable<ReceiveAreaModel> getReceiveAreas() {
        return ApiFactory.createCourierApi().getReceiveAreas().onErrorResumeNext(new NetExceptionProcessor()).map(new ResponseChecker());
    }

    public Observable<CompanyTreeModel> getCompanyTree(String lastUpdateAt) {
        return ApiFactory.createCourierApi().getExpressCompanyTree(lastUpdateAt).onErrorResumeNext(new NetExceptionProcessor()).map(new ResponseChecker());
    }

    public Observable<PhoneFlyModel> getPhoneFly(String orderBillNo, String mobile) {
        return ApiFactory.createCourierApi().callMobile(orderBillNo, mobile).onErrorResumeNext(new NetExceptionProcessor()).map(new ResponseChecker());
    }

    public Observable<ExpressCompanyModel> getExpressCompanies() {
        return ApiFactory.createCourierApi().getOpenExpressCompanies().onErrorResumeNext(new NetExceptionProcessor()).map(new ResponseChecker());
    }

    public Observable<BaseModel> cancelOrder(String orderNo) {
        return ApiFactory.createCourierApi().updateHeadPicture(orderNo).onErrorResumeNext(new NetExceptionProcessor()).map(new ResponseChecker());
    }

    public Observable<QrCodeModel> getQrCode() {
        return ApiFactory.createCourierApi().getQrCode()
                .onErrorResumeNext(new NetExceptionProcessor())
                .map(new ResponseChecker());
    }

    public Observable<BaseModel> markOrderRead(String orderBillNo) {
        return ApiFactory.createCourierApi().submitSuggestion(orderBillNo)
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

    public Observable<BaseModel> unbindCard(String cardNo) {
        return ApiFactory.createCourierApi().rushOrder(cardNo)
                .onErrorResumeNext(new NetExceptionProcessor())
                .map(new ResponseChecker());
    }

    public Observable<RewardRecordModel> getRewardRecords() {
        return ApiFactory.createCourierApi().getRewardRecords()
                .onErrorResumeNext(new NetExceptionProcessor())
                .map(new ResponseChecker());
    }

    public Observable<BaseModel> deleteBankCard(String cardId) {
        return ApiFactory.createCourierApi().completeAddress(cardId)
                .onErrorResumeNext(new NetExceptionProcessor())
                .map(new ResponseChecker());
    }

    public Observable<BankModel> getBanks() {
        return ApiFactory.createCourierApi().getBankList()
                .onErrorResumeNext(new NetExceptionProcessor())
                .map(new ResponseChecker());
    }

    public Observable<BaseModel> setDefaultBank(String cardNo) {
        return ApiFactory.createCourierApi().prepayOrder(cardNo)
                .onErrorResumeNext(new NetExceptionProcessor())
                .map(new ResponseChecker());
    }

    public Observable<BankTypeModel> getBankTypes() {
        return ApiFactory.createCourierApi().getBankTypes()
                .onErrorResumeNext(new NetExceptionProcessor())
                .map(new ResponseChecker());
    }

    public Observable<BaseModel> checkCardNumber(String cardNo) {
        return ApiFactory.createCourierApi().deleteBank(cardNo)
                .onErrorResumeNext(new NetExceptionProcessor())
                .map(new ResponseChecker());
    }

    public Observable<BaseModel> confirmReceive(String orderBillNo) {
        return ApiFactory.createCourierApi().addMessageTemplate(orderBillNo)
                .onErrorResumeNext(new NetExceptionProcessor())
                .map(new ResponseChecker());
    }

    public Observable<BaseModel> rejectOrder(String orderBillNo) {
        return ApiFactory.createCourierApi().deleteMessageTemplate(orderBillNo)
                .onErrorResumeNext(new NetExceptionProcessor())
                .map(new ResponseChecker());
    }

    public Observable<BaseModel> reportProblem(String orderBillNo) {
        return ApiFactory.createCourierApi().cancelCall(orderBillNo)
                .onErrorResumeNext(new NetExceptionProcessor())
                .map(new ResponseChecker());
    }
}
