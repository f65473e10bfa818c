/*
 * Maps a string tag to a new instance of the matching screen fragment through one lazily created
 * singleton. Each call to createFragment builds a new object and nothing is cached, so two calls
 * with the same tag give two different fragments. The result is typed Object, so callers must cast
 * it to the fragment type they host. Tags are matched exactly and case-sensitively, and an unknown
 * tag yields null.
 */
package com.service.view.base;

import com.service.view.fragment.AboutFragment;
import com.service.view.fragment.ActiveFragment;
import com.service.view.fragment.AddBankFragment;
import com.service.view.fragment.AddReceiveAreaFragment;
import com.service.view.fragment.AssetsRecordFragment;
import com.service.view.fragment.BankFragment;
import com.service.view.fragment.BankTypeFragment;
import com.service.view.fragment.CashFragment;
import com.service.view.fragment.CashRecordFragment;
import com.service.view.fragment.ChangePwdFragment;
import com.service.view.fragment.CompleteInfoFragment;
import com.service.view.fragment.ConfirmReceiveFragment;
import com.service.view.fragment.DeliveryCallFragment;
import com.service.view.fragment.DeliveryCallPhoneWaitingFragment;
import com.service.view.fragment.DeliveryFragment;
import com.service.view.fragment.DeliveryMessageHistoryFragment;
import com.service.view.fragment.DeliverySendMessageFragment;
import com.service.view.fragment.DeliveryTemplateMessageFragment;
import com.service.view.fragment.DeliveryVoiceHistoryFragment;
import com.service.view.fragment.ExpressCompanyFragment;
import com.service.view.fragment.InformationFragment;
import com.service.view.fragment.InformationInfoFragment;
import com.service.view.fragment.LogisticsDetailFragment;
import com.service.view.fragment.MessageFragment;
import com.service.view.fragment.NetSiteFragment;
import com.service.view.fragment.OrderDetailFragment;
import com.service.view.fragment.QrCodeFragment;
import com.service.view.fragment.QueryLogisticsFragment;
import com.service.view.fragment.RadioFragment;
import com.service.view.fragment.ReceiveAreaFragment;
import com.service.view.fragment.ReceiveOrderFragment;
import com.service.view.fragment.RewardRecordFragment;
import com.service.view.fragment.SendCodeFragment;
import com.service.view.fragment.SettingsFragment;
import com.service.view.fragment.SuggestFragment;
import com.service.view.fragment.UpdateToAddressFragment;
import com.service.view.fragment.UserFragment;
import com.service.view.fragment.UserInfoFragment;
import com.service.view.fragment.WaitReceiveFragment;
import com.service.view.fragment.WalletFragment;

/**
 * description：Fragment工厂类
 */

public class FragmentFactory {

    /**
     * Marked volatile so a thread that sees a non-null value under double-checked locking also
     * sees the fully built object.
     */
    private static volatile FragmentFactory instance = null;

    /**
     * Private so getInstance is the only way to obtain the object.
     */
    private FragmentFactory() {
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance is set, and the
     * inner check stops two threads that both passed the outer check from each creating one.
     */
    public static FragmentFactory getInstance() {
        if (instance == null) {
            synchronized (FragmentFactory.class) {
                if (instance == null) {
                    instance = new FragmentFactory();
                }
            }
        }
        return instance;
    }

    /**
     * Example: "wait_receive_fragment" returns a new WaitReceiveFragment, which is the tag
     * OrderChangeAction opens for assigned and appended orders, while "unknown" returns null. A
     * null tag makes the String switch throw NullPointerException, because switching on a String
     * calls hashCode.
     */
    public Object createFragment(String tag) {
        Object fragment = null;
        switch (tag) {
            // Account screens: settings, code sending, password change, user and user info.
            case "settings_fragment":
                fragment = new SettingsFragment();
                break;
            case "send_code_fragment":
                fragment = new SendCodeFragment();
                break;
            case "change_pwd_fragment":
                fragment = new ChangePwdFragment();
                break;
            case "user_fragment":
                fragment = new UserFragment();
                break;
            case "user_info_fragment":
                fragment = new UserInfoFragment();
                break;
            // Wallet group: wallet, asset and reward records, bank card screens, and cash screens.
            case "wallet_fragment":
                fragment = new WalletFragment();
                break;
            case "assets_record_fragment":
                fragment = new AssetsRecordFragment();
                break;
            case "reward_record_fragment":
                fragment = new RewardRecordFragment();
                break;
            case "add_bank_fragment":
                fragment = new AddBankFragment();
                break;
            case "bank_type_fragment":
                fragment = new BankTypeFragment();
                break;
            case "bank_fragment":
                fragment = new BankFragment();
                break;
            case "cash_fragment":
                fragment = new CashFragment();
                break;
            case "cash_record_fragment":
                fragment = new CashRecordFragment();
                break;
            // Message, information, active, radio, suggestion, about and QR code screens.
            case "message_fragment":
                fragment = new MessageFragment();
                break;
            case "information_fragment":
                fragment = new InformationFragment();
                break;
            case "information_info_fragment":
                fragment = new InformationInfoFragment();
                break;
            case "active_fragment":
                fragment = new ActiveFragment();
                break;
            case "radio_fragment":
                fragment = new RadioFragment();
                break;
            case "suggest_fragment":
                fragment = new SuggestFragment();
                break;
            case "about_fragment":
                fragment = new AboutFragment();
                break;
            case "qr_code_fragment":
                fragment = new QrCodeFragment();
                break;
            // Order screens; "order_detail_fragment" is also the tag OrderChangeAction opens when
            // an order is cancelled.
            case "wait_receive_fragment":
                fragment = new WaitReceiveFragment();
                break;
            case "order_detail_fragment":
                fragment = new OrderDetailFragment();
                break;
            case "net_site_fragment":
                fragment = new NetSiteFragment();
                break;
            case "confirm_receive_fragment":
                fragment = new ConfirmReceiveFragment();
                break;
            case "update_to_address_fragment":
                fragment = new UpdateToAddressFragment();
                break;
            // Receive order, complete info and receive area screens.
            case "receive_order_fragment":
                fragment = new ReceiveOrderFragment();
                break;
            case "complete_info_fragment":
                fragment = new CompleteInfoFragment();
                break;
            case "receive_area_fragment":
                fragment = new ReceiveAreaFragment();
                break;
            case "add_receive_area_fragment":
                fragment = new AddReceiveAreaFragment();
                break;
            // Logistics lookup and detail, plus express company choice.
            case "query_logistics_fragment":
                fragment = new QueryLogisticsFragment();
                break;
            case "logistics_detail_fragment":
                fragment = new LogisticsDetailFragment();
                break;
            case "express_company_fragment":
                fragment = new ExpressCompanyFragment();
                break;
            // Delivery group. The tag "delivery_message_template_fragment" uses a different word
            // order from DeliveryTemplateMessageFragment, so callers must pass the tag exactly as
            // written.
            case "delivery_fragment":
                fragment = new DeliveryFragment();
                break;
            case "delivery_send_message_fragment":
                fragment = new DeliverySendMessageFragment();
                break;
            case "delivery_message_template_fragment":
                fragment = new DeliveryTemplateMessageFragment();
                break;
            case "delivery_message_history_fragment":
                fragment = new DeliveryMessageHistoryFragment();
                break;
            case "delivery_voice_history_fragment":
                fragment = new DeliveryVoiceHistoryFragment();
                break;
            case "delivery_call_fragment":
                fragment = new DeliveryCallFragment();
                break;
            case "delivery_call_phone_waiting_fragment":
                fragment = new DeliveryCallPhoneWaitingFragment();
                break;
            // Unmatched tags leave fragment null, and that null is returned.
            default:
                break;
        }
        return fragment;
    }
}
