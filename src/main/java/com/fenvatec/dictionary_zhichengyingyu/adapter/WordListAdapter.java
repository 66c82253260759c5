/*
 * Backs a list of WordItem rows. getView inflates or reuses a row, sizes its text from a stored
 * setting, and fills in the word, the translation, the favorite icon and an optional example.
 * toggleFavorite flips a word's favorite state in both the FavoriteManager store and the in-memory
 * item, then updates an icon and shows a toast. Both methods share the holder field, which getView
 * rebinds on every call.
 */
package com.fenvatec.dictionary_zhichengyingyu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvatec.dictionary_zhichengyingyu.db.FavoriteManager;
import com.fenvatec.dictionary_zhichengyingyu.model.WordItem;
import com.fenvatec.dictionary_zhichengyingyu.util.AppUtils;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.util.ArrayList;

public final class WordListAdapter extends BaseAdapter {

	private Context context;

	private LayoutInflater inflater;

	/**
	 * Raw list of WordItem objects, so every access casts. The caller's list is kept by reference,
	 * so changes the caller makes show up on the next getView.
	 */
	private ArrayList items;

	/**
	 * Holder of the row that getView bound most recently; toggleFavorite changes the icon on this
	 * holder.
	 */
	private ViewHolder holder = null;

	public WordListAdapter(Context context, ArrayList words) {
		inflater = LayoutInflater.from(context);
		this.items = words;
		this.context = context;
	}

	/**
	 * An empty favorite string means not favorited, so the first branch adds the id to the store
	 * and marks the item "1". Any other value removes the id and resets the item to empty.
	 */
	public final void toggleFavorite(int wordIndex) {
		FavoriteManager favoriteManager = new FavoriteManager(this.context);

		if (((WordItem) this.items.get(wordIndex)).getFavorite()
				.equalsIgnoreCase("")) {
			favoriteManager
					.addFavorite(((WordItem) this.items.get(wordIndex)).getId());
			((WordItem) this.items.get(wordIndex)).setFavorite("1");
			this.holder.favoriteView
					.setBackgroundResource(R.drawable.btn_fav_down);
			AppUtils.showToast(this.context, this.context
					.getString(R.string.fav_word));
		} else {
			favoriteManager
					.removeFavorite(((WordItem) this.items.get(wordIndex)).getId());
			((WordItem) this.items.get(wordIndex)).setFavorite("");
			this.holder.favoriteView
					.setBackgroundResource(R.drawable.btn_fav_up);
			AppUtils.showToast(this.context, this.context
					.getString(R.string.cancel_fav));
		}
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0L;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		// A null view means there is no recycled row, so this branch inflates one, looks up its
		// views once, applies the text size and stores the holder in the tag. A recycled row just
		// gets its holder back from the tag.
		if (view == null) {
			this.holder = new ViewHolder();
			view = this.inflater.inflate(R.layout.word_list_item, null);
			this.holder.wordView = (TextView) view
					.findViewById(R.id.wordListItem_tvWord);
			this.holder.interpretationView = (TextView) view
					.findViewById(R.id.wordListItem_tvInterpretation);
			this.holder.interpretationTextView = (TextView) view
					.findViewById(R.id.wordListItem_tvInterpretationText);
			this.holder.exampleView = (TextView) view
					.findViewById(R.id.wordListItem_tvExample);
			this.holder.exampleTextView = (TextView) view
					.findViewById(R.id.wordListItem_tvExampleText);
			this.holder.favoriteView = (TextView) view
					.findViewById(R.id.wordListItem_btnFav);

			// Text size is set only when a row is inflated, so recycled rows keep the sizes chosen
			// at inflation. With the default 1, the word gets 17 and the other texts 15; 0 gives
			// 15/13 and any other value gives 20/16.
			int testSize = AppUtils.getIntSetting(this.context, this.context
					.getString(R.string.sp_key_setting_test_size), 1);

			if (testSize == 0) {
				this.holder.wordView.setTextSize(15.0F);
				this.holder.interpretationView.setTextSize(13.0F);
				this.holder.interpretationTextView.setTextSize(13.0F);
				this.holder.exampleView.setTextSize(13.0F);
				this.holder.exampleTextView.setTextSize(13.0F);
			} else if (1 == testSize) {
				this.holder.wordView.setTextSize(17.0F);
				this.holder.interpretationView.setTextSize(15.0F);
				this.holder.interpretationTextView.setTextSize(15.0F);
				this.holder.exampleView.setTextSize(15.0F);
				this.holder.exampleTextView.setTextSize(15.0F);
			} else {
				this.holder.wordView.setTextSize(20.0F);
				this.holder.interpretationView.setTextSize(16.0F);
				this.holder.interpretationTextView.setTextSize(16.0F);
				this.holder.exampleView.setTextSize(16.0F);
				this.holder.exampleTextView.setTextSize(16.0F);
			}

			view.setTag(this.holder);
		} else {
			this.holder = ((ViewHolder) view.getTag());
		}

		this.holder.wordView.setText(((WordItem) this.items.get(position))
				.getWord());

		this.holder.interpretationView.setText(((WordItem) this.items
				.get(position)).getTranslation());

		// Uses the same empty-string test as toggleFavorite, but with the favdict drawables.
		if (((WordItem) this.items.get(position)).getFavorite().equalsIgnoreCase(
				"")) {
			this.holder.favoriteView
					.setBackgroundResource(R.drawable.btn_favdict_up);
		} else {
			this.holder.favoriteView
					.setBackgroundResource(R.drawable.btn_favdict_down);
		}

		// The example is hidden when it or its translation is null or empty, or when it equals one
		// of two image file names. Otherwise the example and its translation are shown on two
		// lines.
		if ((((WordItem) this.items.get(position)).getExample() == null)
				|| (((WordItem) this.items.get(position)).getExampleTranslation() == null)
				|| (((WordItem) this.items.get(position)).getExample()
						.equalsIgnoreCase(""))
				|| (((WordItem) this.items.get(position)).getExampleTranslation()
						.equalsIgnoreCase(""))
				|| (((WordItem) this.items.get(position)).getExample()
						.equalsIgnoreCase("imgpg1.bmp")
						|| (((WordItem) this.items.get(position)).getExample()
								.equalsIgnoreCase("imgpg2.bmp")))) {
			this.holder.exampleTextView.setVisibility(View.GONE);
			this.holder.exampleView.setVisibility(View.GONE);
		} else {
			this.holder.exampleTextView.setVisibility(View.VISIBLE);
			this.holder.exampleView.setVisibility(View.VISIBLE);

			this.holder.exampleView
					.setText(((WordItem) this.items.get(position)).getExample()
							+ "\n"
							+ ((WordItem) this.items.get(position))
									.getExampleTranslation());
		}

		return view;
	}
}
