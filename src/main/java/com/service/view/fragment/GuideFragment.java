/*
 * A guide page that plays a Lottie animation and a video, both named by the fragment arguments.
 * Playback starts only once the arguments are read and the page is visible to the user.
 * setUserVisibleHint and readArguments both call updateLoadState, so the order in which they
 * arrive does not matter. Once the page has played, it stops when it becomes hidden, and
 * onDestroyView resets both flags.
 */
package com.service.view.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.base.support.utils.AtLog;
import com.nuosheng.courier.R;
import com.service.view.base.BaseFragment;
import com.service.view.widget.CustomVideoView;

public class GuideFragment extends BaseFragment {

    private final String logTag = GuideFragment.class.getSimpleName();

    private Unbinder binding;

    @BindView(R.id.video)
    CustomVideoView video;

    @BindView(R.id.lottie_view)
    LottieAnimationView lottieView;

    private Uri videoUri;
    private String animName;

    /**
     * argsReady gates playback until onActivityCreated has read the arguments and the views are
     * bound. dataLoaded records that playback started, so a hidden page stops only after it has
     * played.
     */
    protected boolean argsReady = false;
    protected boolean dataLoaded = false;

    /**
     * Both the "uri" and "anim" arguments are read; updateLoadState then starts playback at once
     * if the page is already visible.
     */
    private void readArguments() {
        videoUri = Uri.parse(getArguments().getString("uri"));
        animName = getArguments().getString("anim");
        argsReady = true;
        updateLoadState();
    }

    // plays while the page is visible, stops once it was played and became hidden
    private void updateLoadState() {
        if (argsReady) {
            // Playback restarts each time the page becomes visible, not only the first time.
            if (getUserVisibleHint()) {
                startPlayback();
                dataLoaded = true;
                AtLog.d(logTag, "isCanLoadData() lazyLoad() " + animName);
            } else if (dataLoaded) {
                stopPlayback();
                AtLog.d(logTag, "isCanLoadData() stopLoad() " + animName);
            }
        }
    }

    private void onReady() {
    }

    protected void startPlayback() {
        lottieView.setAnimation(animName);
        lottieView.playAnimation();
        video.setVideoURI(videoUri);
        video.start();
    }

    /**
     * The null checks let this run when the views are already unbound.
     */
    protected void stopPlayback() {
        if (video != null) {
            video.stopPlayback();
        }
        if (lottieView != null) {
            lottieView.cancelAnimation();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AtLog.d(logTag, "onActivityCreated");
        readArguments();
        onReady();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AtLog.d(logTag, "onCreateView");
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_guide, container, false);
        binding = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AtLog.d(logTag, "onDestroyView");
        // Resetting the flags keeps later visibility changes from touching unbound views until
        // onActivityCreated reads the arguments again.
        argsReady = false;
        dataLoaded = false;
        binding.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        AtLog.d(logTag, "onPause()");
    }

    @Override
    public void onResume() {
        super.onResume();
        AtLog.d(logTag, "onResume()");
    }

    /**
     * Visibility changes can arrive before the view exists; updateLoadState ignores them until
     * argsReady is set.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateLoadState();
    }
}
