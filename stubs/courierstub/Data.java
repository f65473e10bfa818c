// Stand-in courier server (test and demo use only): the records it keeps in memory, in the shape
// of stubs/courier-seed.json. Classes that go out as they are carry the field names of the app's
// Gson models; the others are turned into answers by State.
package courierstub;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Data {

    private Data() {
    }

    /** The whole seed file. Time fields count minutes before start; State turns them into epoch ms. */
    static class Seed {
        App app;
        String serviceMobile;
        String authSetsStatus;
        String smsSignature;
        Pricing pricing;
        JsonObject config = new JsonObject();
        List<String> images = new ArrayList<>();
        Map<String, String> regions = new HashMap<>();
        Map<String, OrderStatus> orderStatuses = new HashMap<>();
        List<Company> companies = new ArrayList<>();
        List<BankType> bankTypes = new ArrayList<>();
        Map<String, Tracking> tracking = new HashMap<>();
        List<Courier> couriers = new ArrayList<>();
        List<Order> orders = new ArrayList<>();
        List<Notice> notices = new ArrayList<>();
        List<MessageType> messageTypes = new ArrayList<>();
        List<Link> actives = new ArrayList<>();
        List<Link> radios = new ArrayList<>();
        List<Template> templates = new ArrayList<>();
    }

    static class App {
        long versionCode;
        String versionName;
        String versionContent;
        int rapeUpdate;
        long updateTime;
    }

    /** Price = firstPrice for up to firstWeight kg, plus extraPerKg for each further kg. */
    static class Pricing {
        int firstWeight;
        double firstPrice;
        double extraPerKg;
        int maxWeight;
        double secondPrice;
    }

    static class OrderStatus {
        String ch;
        String color;
    }

    static class Company {
        String id;
        String name;
        String logo;
        List<Site> sites = new ArrayList<>();
    }

    static class Site {
        String id;
        String name;
        String mobile;
        String address;
        String type;
        double lat;
        double lng;
        List<Area> areas = new ArrayList<>();
    }

    static class Area {
        String id;
        String name;
        String regionId;
        List<Polygon> polygons = new ArrayList<>();
    }

    static class Polygon {
        String name;
        List<Point> locations = new ArrayList<>();
    }

    static class Point {
        double lat;
        double lng;
    }

    static class BankType {
        String id;
        String name;
        String img;
    }

    static class Tracking {
        String companyId;
        String statusCH;
        List<TrackInfo> infos = new ArrayList<>();
    }

    static class TrackInfo {
        String info;
        long infoTime;

        TrackInfo(String info, long infoTime) {
            this.info = info;
            this.infoTime = infoTime;
        }
    }

    static class Courier {
        String courierId;
        String mobile;
        String password;
        String name;
        String courierStatus;
        String onlineStatus;
        String headPicture;
        String cardId;
        String cardPositive;
        String cardBack;
        String expressId;
        String expressNo;
        String verifiFailReason;
        String qrcode;
        List<String> siteAreaIds = new ArrayList<>();
        double assetsAmount;
        double todayIncome;
        double yesterDayIncome;
        double sumIncome;
        double noGiveReward;
        float score;
        String yesterdayReceiveRate;
        int todayCompleteOrder;
        double lat;
        double lng;
        Set<String> readNotices = new LinkedHashSet<>();
        Set<String> deletedNotices = new LinkedHashSet<>();
        /** When the courier last opened the message centre (message.json); 0 before the first time. */
        long messageVisit;
        List<Bank> banks = new ArrayList<>();
        List<Extract> extracts = new ArrayList<>();
        List<Asset> assets = new ArrayList<>();
        List<Reward> rewards = new ArrayList<>();
        List<Template> templates = new ArrayList<>();
        List<Sms> smsRecords = new ArrayList<>();
        List<Call> calls = new ArrayList<>();
        List<String> suggestions = new ArrayList<>();
    }

    /** BankModel.Bank */
    static class Bank {
        String id;
        String bankNumber;
        String bankId;
        String openCityId;
        String name;
        String cityName;
        String bankName;
        String img;
    }

    /** ExtractRecordModel.Record */
    static class Extract {
        float amount;
        String failReason;
        long modifyTime;
        String status;
        String title;
    }

    /** AssetsRecordModel.Record */
    static class Asset {
        String assetsAmount;
        long createTime;
        String info;
        float tradeAmount;
        String tradeNo;
    }

    /** RewardRecordModel.Record */
    static class Reward {
        String desc;
        String itemName;
        float reward;
    }

    /** MessageTemplateListModel.DatasBean */
    static class Template {
        String content;
        long createTime;
        long id;
        String modifyTime;
        String templateType;
    }

    /** MessageHistoryListModel.DatasBean */
    static class Sms {
        String content;
        String courierId;
        long createTime;
        long id;
        String mobile;
    }

    /** PhoneHistoryListModel.DatasBean */
    static class Call {
        String id;
        String courierId;
        String mobile;
        String name;
        long createTime;
        long startTime;
        long stopTime;
        String recordUrl;
        @SerializedName("status")
        String status;
        long second;
        double secondAmount;
        double amount;
    }

    static class Order {
        String orderId;
        String status;
        String courierId;
        String siteId;
        double reward;
        long downOrderTime;
        long receiveOrderTime;
        long confirmTime;
        User user;
        To to;
        String desc;
        String sendContent;
        String receiveContent;
        String timeContent;
        List<String> lables = new ArrayList<>();
        int weight;
        double price;
        String articleImg;
        String expressNo;
    }

    /** OrderInfoModel's user: the sender, whose address reads "A|B|C". */
    static class User {
        String name;
        String mobile;
        String headPicture;
        String address;
        double lat;
        double lng;
    }

    /** OrderInfoModel.To: the recipient; lat and lng are text. */
    static class To {
        String name;
        String mobile;
        String address;
        String cityName;
        String areaId;
        String lat;
        String lng;
    }

    static class Notice {
        String id;
        String title;
        String info;
        long infoTime;
        String category;
    }

    static class MessageType {
        String type;
        String title;
        String image;
    }

    /** ActiveModel.Active and RadioModel.Radio */
    static class Link {
        String title;
        String img;
        String h5Url;
        long createTime;
    }
}
