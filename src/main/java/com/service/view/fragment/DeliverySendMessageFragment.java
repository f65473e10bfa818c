/*
 * Collects recipient mobile numbers and sends the current message template to all of them in one
 * request. Numbers come from the grouped edit field or from a cloud speech recognizer, and both
 * paths go through handleMobileInput. That method checks, formats, de-duplicates and caps each
 * number before addPhone puts it in the adapter. The template is the first entry the server
 * returns once user info has loaded, or the one arriving later on the event bus. It is previewed
 * between the signature and the user's own mobile. Sending needs a confirmation dialog and posts
 * the comma-joined digits with the template id.
 */
package com.service.view.fragment;

import android.app.Service;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.base.support.adapter.AtSingleItemTypeAdapter;
import com.base.support.adapter.AtViewHolder;
import com.base.support.bus.AtRxBus;
import com.base.support.utils.AtCheckNull;
import com.base.support.utils.AtCheckNum;
import com.base.support.widget.AtT;
import com.github.florent37.viewanimator.ViewAnimator;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.joanzapata.iconify.widget.IconTextView;
import com.nuosheng.courier.R;
import com.service.model.local.UserInfo;
import com.service.model.network.MessageTemplateListModel;
import com.service.network.api.ApiManager;
import com.service.network.manager.CourierSession;
import com.service.router.ActivityNavigator;
import com.service.share.JsonResultParser;
import com.service.view.base.BaseFragment;
import com.service.view.widget.VisualizerView;
import com.service.view.widget.dialog.RemindDlg;
import com.service.view.widget.dialog.listen.OnRemindListener;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.xw.repo.XEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DeliverySendMessageFragment extends BaseFragment {
    @BindView(R.id.message_content)
    TextView messageContent;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.icon_voice)
    IconTextView iconVoice;
    @BindView(R.id.edit_mobile)
    XEditText editMobile;
    @BindView(R.id.icon_send)
    IconTextView iconSend;
    @BindView(R.id.voice)
    VisualizerView voice;
    @BindView(R.id.layout_voice)
    FrameLayout layoutVoice;
    @BindView(R.id.voice_done)
    TextView voiceDone;

    /**
     * Assigned last in onActivityCreated; handleMobileInput pulses it for 100 ms on every
     * non-empty input.
     */
    private Vibrator vibrator;

    // To keep adding order of the map.
    private HashMap<String, String> resultMap = new LinkedHashMap<>();
    /**
     * True while the voice panel is open; a tap on icon_voice picks startVoiceInput or
     * stopVoiceInput by this flag.
     */
    private boolean voiceMode = false;
    /**
     * Created in setupSpeechAndInput and destroyed in onDestroyView; the later uses check it for
     * null first.
     */
    SpeechRecognizer speechRecognizer;
    private Unbinder unbinder;
    private AtSingleItemTypeAdapter<String> phoneAdapter;

    /**
     * Reassigned from the adapter's data list after each add, remove or clear, so the duplicate
     * and limit checks read what the adapter holds.
     */
    private List<String> phoneList;

    /**
     * Null until the template request or a bus event delivers one; opening the template screen and
     * sending both do nothing while it is null.
     */
    MessageTemplateListModel.DatasBean template;

    /**
     * Styled and placed before the template content in the preview.
     */
    private String signature = "【示例速递】";
    /**
     * The user's own mobile, filled in by loadTemplate and appended after the content; the preview
     * shows none until user info has loaded.
     */
    String mobile = "";

    UserInfo userInfo;

    /**
     * handleMobileInput refuses a new number once the list holds exactly this many.
     */
    private int maxPhoneCount = 50;


    /**
     * Drops the row from the adapter and re-reads phoneList so later checks see the shorter list.
     */
    private void removePhone(int index) {
        if (phoneAdapter == null) {
            return;
        }
        phoneAdapter.removeItem(index);
        phoneList = phoneAdapter.getDataList();
    }

    /**
     * Feeds volume data to the visualizer and recognized text to appendResult; a last result or
     * error code 10118 starts a new session, so dictation goes on until stopVoiceInput cancels it.
     */
    private RecognizerListener recognizerListener = new RecognizerListener() {
        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            // Callbacks can arrive after the views are unbound or the fragment is detached, so the
            // visualizer is touched only while both checks pass.
            if (voice != null && isAdded()) {
                voice.receive(data);
            }
        }

        @Override
        public void onBeginOfSpeech() {
        }

        @Override
        public void onEndOfSpeech() {
            // The final result still arrives in onResult, which restarts listening.
        }

        @Override
        public void onResult(RecognizerResult recognizerResult, boolean isLast) {
            appendResult(recognizerResult);
            if (isLast) {
                restartListening();
            }
        }

        @Override
        public void onError(SpeechError speechError) {
            // Any other error is only shown as a toast and does not restart listening here.
            if (speechError.getErrorCode() != 10118) {
                AtT.ts(speechError.getPlainDescription(true));
            } else {
                restartListening();
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle extras) {

        }
    };

    /**
     * Stores the parsed text under the result's "sn" field and passes the join of every stored
     * piece, in insertion order, to handleMobileInput. For example, piece A under sn 1 and then
     * piece B under sn 2 gives the input AB.
     */
    private void appendResult(RecognizerResult results) {
        String text = JsonResultParser.parseResult(results.getResultString());
        String sn = "";
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            // On a parse failure sn keeps its initial value, so all such results share one key and
            // replace each other.
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        resultMap.put(sn, text);

        StringBuilder resultBuffer = new StringBuilder();
        for (String key : resultMap.keySet()) {
            resultBuffer.append(resultMap.get(key));
        }
        handleMobileInput(resultBuffer.toString());
    }

    /**
     * Installs a new adapter over the given list and points phoneList at that same list; each row
     * shows a number and a delete control.
     */
    private void initAdapter(final List<String> datas) {
        phoneList = datas;
        phoneAdapter = new AtSingleItemTypeAdapter<String>(getActivity(),
                datas, R.layout.item_delivery_send_message) {

            protected void bindPhoneItem(AtViewHolder holder, final String item, int position) {
                holder.setText(R.id.phone, item);
                // Uses the holder's current adapter position rather than the bound position, so a
                // delete still hits the right row after earlier rows were removed.
                holder.setOnClickListener(R.id.delete, v -> removePhone(holder.getAdapterPosition()));
            }

            @Override
            protected void bindViewHolder(AtViewHolder holder, String item, int position) {
                bindPhoneItem(holder, item, position);
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(phoneAdapter);
    }

    /**
     * Wraps the whole text in one TextAppearanceSpan, so the signature and mobile are styled apart
     * from the unstyled template content between them.
     */
    private SpannableString styleText(CharSequence s) {
        SpannableString spannableString = new SpannableString(s);
        spannableString.setSpan(new TextAppearanceSpan(getActivity(), R.style.DeliveryMessageContentLeftRight),
                0, s.length(), 0);
        return spannableString;
    }

    private void setActivityTitle() {
        getActivity().setTitle("发短信");
    }

    /**
     * Rebuilds the preview as signature + content + mobile, touching a view, so callers deliver on
     * the main thread.
     */
    final void updateMessageContent(String content) {
        SpannableString context = styleText(signature);
        SpannableString mobileString = styleText(mobile);
        SpannableStringBuilder messageString = new SpannableStringBuilder(context).append(content).append(mobileString);
        messageContent.setText(messageString);
    }

    private void setupSpeechAndInput() {
        speechRecognizer = SpeechRecognizer.createRecognizer(getActivity(), null);
        // 设置听写参数
        speechRecognizer.setParameter("params", null);
        // 设置听写引擎
        speechRecognizer.setParameter("engine_type", "cloud");

        // 设置返回结果格式
        speechRecognizer.setParameter("result_type", "json");
        // 设置语言
        speechRecognizer.setParameter("language", "zh_cn");
        // 设置方言
        speechRecognizer.setParameter("accent", "mandarin");

        // 设置语音前端点:静音超时时间
        speechRecognizer.setParameter("vad_bos", "4000");
        // 设置语音后端点:后端点静音检测时间
        speechRecognizer.setParameter("vad_eos", "1000");
        // 设置标点符号
        speechRecognizer.setParameter("asr_ptt", "1");
        // 设置音频保存格式与路径
        speechRecognizer.setParameter("audio_format", "wav");
        // Dictated audio is written to one fixed path on external storage.
        speechRecognizer.setParameter("asr_audio_path", Environment.getExternalStorageDirectory() + "/msc/iat.wav");

        // Spaces are inserted in groups of 3, 4 and 4, so a complete typed number has 13
        // characters and stored numbers keep their spaces until sendMessages strips them.
        editMobile.setSeparator(" ");
        editMobile.setPattern(new int[]{3, 4, 4});
        // Bound until the view is destroyed and debounced by 200 ms, so only a pause on a
        // full-length entry submits it.
        RxTextView.textChanges(editMobile).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                // A complete number reads "xxx xxxx xxxx" with the separators.
                .filter(text -> text.length() == 13)
                .map(CharSequence::toString)
                .subscribe(number -> handleMobileInput(number));

        // Starts with an empty list, so phoneList is non-null before any input can reach
        // handleMobileInput.
        initAdapter(new ArrayList<String>());
    }

    /**
     * Empty input is ignored. Otherwise the device vibrates and the field is cleared before the
     * check, so an invalid number is discarded too.
     */
    final void handleMobileInput(String number) {
        if (AtCheckNull.strIsNull(number)) {
            return;
        }
        vibrator.vibrate(100);
        editMobile.setText("");
        // Spaces are removed only for the check; the spaced form is what is stored and compared.
        if (!AtCheckNum.checkMobile(number.replace(" ", ""))) {
            AtT.ts("手机号码不正确哦");
        } else {
            // Bare 11-digit input, as speech may give, is reformatted to match typed entries.
            // "13800138000" becomes "138 00138000" after the first insert, and the second insert
            // at 8 then gives "138 0013 8000".
            if (number.length() == 11) {
                StringBuilder sb = new StringBuilder(number);
                sb.insert(3, " ");
                sb.insert(8, " ");
                number = sb.toString();
            }
            // Once both sides are in the spaced form, the same digits match whether typed or
            // spoken.
            if (phoneList.contains(number)) {
                AtT.ts("此手机号码已经添加过了哦");
                return;
            }
            if (phoneList.size() == maxPhoneCount) {
                AtT.ts("最多添加" + maxPhoneCount + "条手机号哦");
                return;
            }
            addPhone(number);
        }
    }

    /**
     * Loads user info off the main thread, keeps the user's mobile, and only then requests the
     * templates, so the first preview already includes the mobile.
     */
    private void loadTemplate() {
        CourierSession.getInstance().loadUserInfoAsync()
                .compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(info -> {
                    userInfo = info;
                    mobile = info.getMobile();
                    // loadPhoneList moves its own result to the main thread, so calling it from
                    // this io callback does not touch views off the main thread.
                    loadPhoneList();
                }, Throwable::printStackTrace);
    }

    private void addPhone(String number) {
        if (phoneAdapter == null) {
            return;
        }
        phoneAdapter.addItem(number);
        // Scrolls to the new last row so the added number is visible.
        recyclerView.scrollToPosition(phoneAdapter.getItemCount() - 1);
        phoneList = phoneAdapter.getDataList();
    }

    /**
     * Takes the first returned template as the active one. An empty or missing list yields a blank
     * template, so the preview still shows the signature and mobile and sending still has a
     * template.
     */
    final void loadPhoneList() {
        ApiManager.getInstance().getMessageTemplates(1, 10)
                .compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    if (model.getDatas() != null && model.getDatas().size() > 0) {
                        template = model.getDatas().get(0);
                        updateMessageContent(model.getDatas().get(0).getContent());
                    } else {
                        template = new MessageTemplateListModel.DatasBean();
                        template.setContent("");
                        updateMessageContent("");
                    }
                }, throwable -> AtT.ts(throwable.getMessage()));
    }

    /**
     * Empties the recipients; called after a successful send.
     */
    final void clearPhoneList() {
        if (phoneAdapter == null) {
            return;
        }
        phoneAdapter.clearItemList();
        phoneList = phoneAdapter.getDataList();
    }

    /**
     * Swaps the icon, blocks focus on the field and hides the keyboard. It then grows the voice
     * panel from 0 to 180 dp over 180 ms after a 180 ms delay, and listening starts only when that
     * animation stops.
     */
    private void startVoiceInput() {
        voiceMode = true;
        iconVoice.setText(getText(R.string.delivery_send_message_keyboard_icon));
        editMobile.setFocusable(false);
        editMobile.setHint(getText(R.string.delivery_send_message_voice_hint));
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editMobile.getWindowToken(), 0);

        ViewAnimator.animate(layoutVoice)
                .waitForHeight()
                .dp()
                .height(0, 180)
                .onStop(() -> restartListening())
                .duration(180)
                .startDelay(180)
                .start();
    }

    /**
     * Shrinks the panel over 180 ms. Only when the animation stops does the field get focus and
     * the keyboard back and the recognizer stop, so results during the collapse can still add
     * numbers.
     */
    private void stopVoiceInput() {
        voiceMode = false;
        iconVoice.setText(getText(R.string.delivery_send_message_voice_icon));
        editMobile.setHint(getText(R.string.delivery_send_message_edit_hint));

        ViewAnimator.animate(layoutVoice)
                .waitForHeight()
                .dp()
                .height(180, 0)
                .onStop(() -> {
                    editMobile.setFocusable(true);
                    editMobile.setFocusableInTouchMode(true);
                    editMobile.findFocus();
                    editMobile.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(editMobile, 0);
                    if (speechRecognizer != null) {
                        speechRecognizer.stopListening();
                        speechRecognizer.cancel();
                    }
                })
                .duration(180)
                .start();
    }

    /**
     * Ends any running session and clears the sn map, so the next session's text is not joined to
     * the previous one, then listens again with the same listener.
     */
    final void restartListening() {
        if (speechRecognizer != null) {
            speechRecognizer.stopListening();
            speechRecognizer.cancel();
        }
        if (speechRecognizer != null) {
            resultMap.clear();
            speechRecognizer.startListening(recognizerListener);
        }
    }

    @OnClick({R.id.message_content, R.id.icon_voice, R.id.icon_send, R.id.voice_done})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.message_content:
                // Opens the template screen with the current template as a parcelable, under the
                // same key that names the screen.
                if (template != null) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("delivery_message_template_fragment", template);
                    ActivityNavigator.getInstance().startFragmentWithBundle(getActivity(),
                            "delivery_message_template_fragment", bundle);
                }
                break;
            case R.id.icon_voice:
                if (voiceMode) {
                    stopVoiceInput();
                } else {
                    startVoiceInput();
                }
                break;
            case R.id.icon_send:
                confirmSend();
                break;
            case R.id.voice_done:
                stopVoiceInput();
                break;
        }
    }

    /**
     * Needs at least one recipient. Any open dialog is dismissed before the shared dialog field is
     * replaced, and sending happens only on confirm.
     */
    private void confirmSend() {
        if (phoneList == null || phoneList.size() == 0) {
            AtT.ts("请先添加收件人手机号哦");
            return;
        }
        dismissDialog();
        dialog = new RemindDlg(context,
                "发送短信", messageContent.getText().toString(), "取消", "确定", new OnRemindListener() {
            @Override
            public void cancel(RemindDlg dialog) {
                dialog.dismiss();
            }

            @Override
            public void sure(RemindDlg dialog) {
                dialog.dismiss();
                sendMessages();
            }
        });
        dialog.show();
    }

    /**
     * Joins the numbers without spaces, separated by commas: ["138 0013 8000", "139 0000 0000"]
     * gives "13800138000,13900000000". Removing the last character drops the trailing comma, which
     * works because the check above ensures at least one entry.
     */
    private void sendMessages() {
        if (template == null || phoneList == null || phoneList.size() <= 0) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (String phone : phoneList) {
            sb.append(phone.replace(" ", ""));
            sb.append(",");
        }
        sb.deleteCharAt(sb.length() - 1);
        String phones = sb.toString();
        showLoading();
        // On success the server's info is shown and the list cleared; on failure the list is kept
        // for another try.
        ApiManager.getInstance().sendMessageTemplate(String.valueOf(template.getId()), phones)
                .compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    dismissLoading();
                    AtT.ts(model.getInfo());
                    clearPhoneList();
                }, throwable -> {
                    dismissLoading();
                    AtT.ts(throwable.getMessage());
                });
    }

    /**
     * Takes templates posted on the bus, typically from the template screen, and makes each one
     * active. An error ends the stream, so the error handler subscribes again.
     */
    final void subscribeTemplateEvents() {
        AtRxBus.getRxBus().toObservable(MessageTemplateListModel.DatasBean.class)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    template = data;
                    updateMessageContent(data.getContent());
                }, throwable -> subscribeTemplateEvents());
    }

    /**
     * setupSpeechAndInput must run before loadTemplate, because it creates the adapter and
     * recognizer that later steps use.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActivityTitle();
        setupSpeechAndInput();
        loadTemplate();
        subscribeTemplateEvents();
        vibrator = ((Vibrator) context.getSystemService(Service.VIBRATOR_SERVICE));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_delivery_send_message, container, false);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    /**
     * Unbinding nulls the view fields; the recognizer is then stopped, cancelled and destroyed so
     * no callbacks reach the released views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if (speechRecognizer != null) {
            speechRecognizer.stopListening();
            speechRecognizer.cancel();
            speechRecognizer.destroy();
        }
    }
}
