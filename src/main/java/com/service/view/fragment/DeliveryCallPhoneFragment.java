/*
 * Shows a twelve-key dial pad in a grid and builds a spaced mobile number from the keys pressed,
 * then hands it to the waiting screen. onCreateView binds the views, onActivityCreated attaches
 * the pad adapter to the bound grid, and onDestroyView releases the binding, so the pad can only
 * be set up after binding. Grid taps go through onItemClick to appendDigit, and the dial, clear
 * and backspace controls go through onClick. All of them read and write the text of phone, which
 * holds the only copy of the number.
 */
package com.service.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.base.support.utils.AtCheckNum;
import com.base.support.utils.AtScreen;
import com.base.support.widget.AtT;
import com.joanzapata.iconify.widget.IconTextView;
import com.nuosheng.courier.R;
import com.service.router.ActivityNavigator;
import com.service.view.base.BaseFragment;

public class DeliveryCallPhoneFragment extends BaseFragment
        implements AdapterView.OnItemClickListener {

    @BindView(R.id.phone)
    TextView phone;

    @BindView(R.id.label)
    TextView label;

    @BindView(R.id.grad_view)
    GridView gradView;

    @BindView(R.id.delete)
    TextView delete;

    @BindView(R.id.fly)
    ImageView fly;

    @BindView(R.id.backspace)
    IconTextView backspace;

    private Unbinder unbinder;
    //电话拨号的
    private String[] keys = new String[] {"1", "2", "3", "4", "5", "6", "7", "8", "9", "*", "0",
            "#"};

    /**
     * Adapter over the key labels, where both the item and its id come straight from the array
     * index.
     */
    private static class KeypadAdapter extends BaseAdapter {

        private String[] keys;

        private LayoutInflater inflater;

        public KeypadAdapter(Context context, String[] keys) {
            this.keys = keys;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return keys.length;
        }

        @Override
        public Object getItem(int position) {
            return keys[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a new cell and fixes it to a 64dp square converted to pixels, so
            // every key has the same size on any screen density.
            View item = inflater.inflate(R.layout.item_delivery_call_phone_num, null);
            item.setLayoutParams(new AbsListView.LayoutParams(AtScreen.dp2px(64.0F), AtScreen.dp2px(64.0F)));
            TextView textView = (TextView) item.findViewById(R.id.num);
            textView.setText(keys[position]);
            return item;
        }
    }

    private void bindKeypadAdapter(GridView gridView) {
        gridView.setAdapter(new KeypadAdapter(getActivity(), keys));
        gridView.setOnItemClickListener(this);
    }

    private void initKeypad() {
        bindKeypadAdapter(gradView);
    }

    /**
     * Star and hash appear on the pad but never enter the number.
     */
    private void appendDigit(String digit){
        if (digit.equals("*")||digit.equals("#")){
            return;
        }
        // formatted as "xxx xxxx xxxx", 13 characters at most
        if(phone.length() != 13){
            String oldValue = phone.getText().toString();
            String newValue;
            // Lengths 3 and 8 are where a digit group ends, so "138" plus 1 becomes "138 1" and
            // "138 1234" plus 5 becomes "138 1234 5".
            if (oldValue.length() == 3||oldValue.length() == 8){
                newValue = oldValue + " " + digit;
            }else {
                newValue = oldValue + digit;
            }
            phone.setText(newValue);
        }
    }

    /**
     * Validation runs on the digits alone: spaces are stripped, fewer than 11 digits gets the
     * first message, and AtCheckNum.checkMobile must then accept the number.
     */
    private void submitPhoneNumber(){
        String phoneNum = phone.getText().toString().replace(" ","");
        if(phoneNum.length() < 11){
            AtT.ts("请先输入完整的手机号哦");
        }else if(!AtCheckNum.checkMobile(phoneNum)){
            AtT.ts("这不是一个标准手机号哦");
        }else {
            Bundle data = new Bundle();
            // The bundle carries the spaced text rather than the stripped digits; the waiting
            // screen removes the spaces itself before requesting the call.
            data.putString("phoneNum",phone.getText().toString());
            // The same string names the bundle extra that the waiting fragment reads.
            ActivityNavigator.
                    getInstance().
                    startFragmentWithBundle(getActivity(),
                            "delivery_call_phone_waiting_fragment", data);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so gradView is already bound when the adapter is attached.
        initKeypad();
    }

    @OnClick
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.fly://拨出
                submitPhoneNumber();
                break;
            case R.id.delete://清除
                phone.setText("");
                break;
            case R.id.backspace://退格
                // Drops the last character and then trims, so a trailing group space goes with it:
                // "138 4" becomes "138 " and then "138". With one character left the field is
                // emptied, and with none nothing happens.
                if(phone.length() > 1){
                    String newV = phone.getText().toString().substring(0,
                            phone.getText().toString().length()-1);
                    phone.setText(newV.trim());
                }else if(phone.length() == 1){
                    phone.setText("");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view =
                (ViewGroup) inflater.inflate(R.layout.fragment_delivery_call_phone, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound views and their listeners are cleared here, so they must not be used after
        // this point.
        unbinder.unbind();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView,View _view, int position, long rowId) {
        appendDigit(keys[position]);
    }
}
