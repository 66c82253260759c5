package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.view.View;

final class EssentialWordNextListener implements android.view.View.OnClickListener {
	final EssentialWord owner;

	EssentialWordNextListener(EssentialWord essentialword)
	{
		owner = essentialword;
	}

	@Override
	public final void onClick(View view)
	{
		if (owner.isReading)
		{
			owner.viewFlipper.showNext();
			owner.isReading = false;
			owner.cardModeButton.setTextColor(-256);
			owner.listModeButton.setTextColor(-1);
			owner.setControlsVisible(owner.isReading);
		}
	}
}
