/*
 * Handler that applies the result of an avatar load to the owner's head-portrait view. A what of 1
 * carries a File whose path is decoded into a drawable. A what of -4 restores the camera
 * placeholder image. Any other code carries a String that is shown as a toast.
 */
package com.fenvatec.ksbao.ui;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.io.File;

final class AvatarImageHandler extends Handler
{
  final UIPersonalDataAccording owner;

  AvatarImageHandler(UIPersonalDataAccording owner)
  {
    this.owner = owner;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    if (msg.what == 1)
    {
      Drawable dr = Drawable.createFromPath(((File)msg.obj).getAbsolutePath());
      this.owner.headPortraitView.setImageDrawable(dr);
    }
    else if (msg.what == -4)
    {
      this.owner.headPortraitView.setImageResource(R.drawable.camera);
    }
    else {
      // Any what other than 1 or -4 must carry a String in obj, or this cast throws
      // ClassCastException.
      DialogHelper.showToast(this.owner.getAppContext(), (String)msg.obj);
    }
  }
}
