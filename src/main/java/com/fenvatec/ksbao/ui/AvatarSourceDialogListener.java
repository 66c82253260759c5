/*
 * Handles the two-item avatar source choice on UIPersonalDataAccording. Item 0 opens a content
 * picker for any image type and item 1 opens the camera. Each uses startActivityForResult, so the
 * owner's result callback receives request code 0 or 1. Any other index does nothing.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.fenvatec.ksbao.ConfigStore;

import java.io.File;

final class AvatarSourceDialogListener
  implements DialogInterface.OnClickListener
{
  final UIPersonalDataAccording owner;

  AvatarSourceDialogListener(UIPersonalDataAccording owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    switch (which)
    {
    case 0:
    {
      // pick an existing image
      Intent intent = new Intent();
      intent.setType("image/*");
      intent.setAction("android.intent.action.GET_CONTENT");
      this.owner.startActivityForResult(intent, 0);
      break;
    }
    case 1:
    {
      // take a photo with the camera
      Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
      // The output extra is added only when the SD card is mounted. Otherwise the camera returns
      // its default result instead of writing headImage.jpg in DCIM.
      if (ConfigStore.isSdCardMounted())
      {
        File dcimDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // "output" is the MediaStore.EXTRA_OUTPUT key, and the fixed file name means each capture
        // overwrites the previous one.
        intent.putExtra("output", Uri.fromFile(new File(dcimDir, "headImage.jpg")));
      }
      this.owner.startActivityForResult(intent, 1);
      break;
    }
    default:
      break;
    }
  }
}
