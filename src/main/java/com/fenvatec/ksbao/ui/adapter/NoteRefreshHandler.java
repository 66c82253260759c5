/*
 * Receives reply-load results for NoteAdapter2 and rebinds the list only when the message carries
 * a Question with non-empty options. Every other message is ignored.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.model.Question;

final class NoteRefreshHandler extends Handler{

	final NoteAdapter2 adapter;
	
	NoteRefreshHandler(NoteAdapter2 adapter) {
		this.adapter=adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		// 如果回复的该笔记的注记为1条以上，则进行刷新操作来显示注记列表
		if(!(msg.obj instanceof Question) || ((Question)msg.obj).getOptions().isEmpty()) return;
		adapter.notifyDataSetChanged();
	}
    
}
