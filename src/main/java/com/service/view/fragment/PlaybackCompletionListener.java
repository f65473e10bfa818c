/*
 * MediaPlayer completion listener. Each time playback reaches its end, it forwards the finished
 * player, together with the fragment bound by create, to
 * DeliveryVoiceHistoryFragment.onPlaybackCompleted.
 */
package com.service.view.fragment;

import android.media.MediaPlayer;

final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    private final DeliveryVoiceHistoryFragment fragment;

    private PlaybackCompletionListener(DeliveryVoiceHistoryFragment fragment) {
        this.fragment = fragment;
    }

    public static MediaPlayer.OnCompletionListener create(DeliveryVoiceHistoryFragment fragment) {
        return new PlaybackCompletionListener(fragment);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        DeliveryVoiceHistoryFragment.onPlaybackCompleted(fragment, mp);
    }
}
