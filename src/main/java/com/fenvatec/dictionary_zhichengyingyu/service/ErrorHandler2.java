/*
 * Shows a toast reading "请求出错，错误码：" followed by the message's what value for messages whose arg1
 * is 101, using the Context carried in obj; every other arg1 is ignored.
 */
package com.fenvatec.dictionary_zhichengyingyu.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.fenvatec.dictionary_zhichengyingyu.util.AppUtils;

final class ErrorHandler2 extends Handler {
	final HandlerHolder owner;
	ErrorHandler2(HandlerHolder owner){
		this.owner = owner;
	}
	@Override
	public final void handleMessage(Message message)
    {
        switch (message.arg1)
        {
        case 101:
        	AppUtils.showToast(((Context) (message.obj)), (new StringBuilder("请求出错，错误码：")).append(message.what).toString());
            break;
        }
    }
}
