/*
 * Playback, seeking, position and the four listeners all go to an android.widget.VideoView filling
 * this layout, so they behave as that platform view does rather than as the Baidu engine would:
 * the what and extra codes are MediaPlayer's, and resume only calls start again.
 */
package com.baidu.cyberplayer.sdk;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.VideoView;

/**
 * Stand-in for the Baidu CyberPlayer video view: a RelativeLayout holding the platform VideoView,
 * which does the playing; the Baidu listener interfaces are handed on to it.
 */
public class BVideoView extends RelativeLayout {

	private final VideoView player;

	public BVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		player = new VideoView(context);
		addView(player, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setOnPreparedListener(final OnPreparedListener l) {
		player.setOnPreparedListener(mp -> l.onPrepared());
	}

	public void setOnCompletionListener(final OnCompletionListener l) {
		player.setOnCompletionListener(mp -> l.onCompletion());
	}

	public void setOnErrorListener(final OnErrorListener l) {
		player.setOnErrorListener((mp, what, extra) -> l.onError(what, extra));
	}

	public void setOnInfoListener(final OnInfoListener l) {
		player.setOnInfoListener((MediaPlayer mp, int what, int extra) -> l.onInfo(what, extra));
	}

	/** 0 hardware, 1 software decoding: the platform player chooses by itself. */
	public void setDecodeMode(int mode) {
	}

	public void setVideoPath(String path) {
		player.setVideoPath(path);
	}

	public void start() {
		player.start();
	}

	public void pause() {
		player.pause();
	}

	public void resume() {
		player.start();
	}

	public void stopPlayback() {
		player.stopPlayback();
	}

	public void seekTo(int ms) {
		player.seekTo(ms);
	}

	public boolean isPlaying() {
		return player.isPlaying();
	}

	public int getCurrentPosition() {
		return player.getCurrentPosition();
	}

	public int getDuration() {
		return player.getDuration();
	}

	public interface OnPreparedListener {
		void onPrepared();
	}

	public interface OnCompletionListener {
		void onCompletion();
	}

	public interface OnErrorListener {
		boolean onError(int what, int extra);
	}

	public interface OnInfoListener {
		boolean onInfo(int what, int extra);
	}
}
