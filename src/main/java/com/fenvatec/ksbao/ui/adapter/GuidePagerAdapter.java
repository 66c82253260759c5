/*
 * Backs a ViewPager with one image page per drawable. The same inflated view serves as both the
 * page and its key object, so the pager can match them by identity.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.fenvatec.ksbao.zhichengyingyusan.R;

/**
 * One page per drawable in the array. A page's view is inflated when requested and removed from
 * the container again in destroyItem.
 */
public final class GuidePagerAdapter extends PagerAdapter {
	
	private Context context;
	private Drawable[] images;
	private LayoutInflater inflater;
	
	public GuidePagerAdapter(Context context, Drawable[] images) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.images = images;
	}

	@Override
	public int getCount() {
		return images.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object viewObject) {
		// Matches by reference because instantiateItem returns the page view itself as the key.
		return view == (View)viewObject;
	}

	@Override
	public Object instantiateItem(View container, int position) {//创建
		// A fresh view is inflated for every page the pager asks for, and none are reused.
		View view = this.inflater.inflate(R.layout.item_page, null);
		ImageView imageView = (ImageView)view.findViewById(R.id.imageId);
		// setBackground exists only from API 16, so older devices fall back to
		// setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {  //API 16以上  
			imageView.setBackground(images[position]);
		} else {
			imageView.setBackgroundDrawable(images[position]);
		}
		((ViewPager)container).addView(view, 0);
		return view;
	}

	@Override
	public void destroyItem(View container, int position, Object viewObject) {//销毁
		((ViewPager)container).removeView(((View)viewObject));
	}
}
