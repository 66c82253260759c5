/*
 * Searches words by keyword and lists them, with exact matches on Word first and otherwise a
 * substring search over Word and Explain. The keyword can arrive in the launching intent's keyWord
 * extra, which runs a search at once, or through the search button's listener.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.fenvatec.dictionary_zhichengyingyu.adapter.WordListAdapter;
import com.fenvatec.dictionary_zhichengyingyu.db.FavoriteManager;
import com.fenvatec.dictionary_zhichengyingyu.util.AppUtils;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.util.ArrayList;

public class SearchWord extends Activity {

	EditText keywordEdit;
	Button searchButton;
	ListView resultListView;
	WordListAdapter resultAdapter;
	private ArrayList results = new ArrayList();
	
	View.OnClickListener backListener = new SearchWordCloseListener(this);  /*返回*/


	/**
	 * Blank or space-only input clears the box and shows a prompt instead of querying. Otherwise
	 * the exact query runs first; if it finds nothing, the broad query replaces it, and if it
	 * finds something, words containing the keyword but not equal to it are appended, so exact
	 * hits stay on top: for "run", "run" lists before "running".
	 */
	protected final void search(String keywords) {
		
		if (AppUtils.stripSpaces(keywords)
				.equalsIgnoreCase("")) {
			keywordEdit.setText("");
			AppUtils.showToast(this, "请输入关键字");
			return;
		} else {

			/* 转义单引号，防止查询条件被破坏 */
			String escaped = keywords.replace("'", "''");
			FavoriteManager favoriteManager = new FavoriteManager(this);
			results = favoriteManager.queryWords("Word like '"
									+ escaped + "'");
			
			if (results.size() == 0) {
				results = favoriteManager.queryWords("Word like '%"
										+ escaped + "%' or Explain like '%"
										+ escaped + "%'");
			} else {
				results
						.addAll(favoriteManager
								.queryWords("Word like '%"
										+ escaped
										+ "%' and Word not like '"
										+ escaped
										+ "'"));
			}
			// A new adapter is built per search, so the list shows only this result set.
			resultAdapter = new WordListAdapter(this,
					results);
			resultListView.setAdapter(resultAdapter);

			resultListView.setOnItemClickListener(new SearchWordItemClickListener(this));
		}
	}

	View.OnClickListener searchClickListener = new SearchWordSubmitListener(this);
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_word);
		
		((TextView) findViewById(R.id.allTiTleHaveBtn_tvTitle)).setText("单词查询");
        Button backBtn = (Button) findViewById(R.id.allTiTleHaveBtn_btnBack);
        backBtn.setText("");
        backBtn.setBackgroundResource(R.drawable.btn_bg_effect);
        backBtn.setPadding(24, 0, 24, 0);
        backBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.test_return, 0, 0, 0);
        backBtn.setOnClickListener(backListener); /*返回>>*/

		keywordEdit = (EditText) findViewById(R.id.searchBox_etKeyWord);
		searchButton = (Button) findViewById(R.id.searchBox_btnSearch);
		resultListView = (ListView) findViewById(R.id.searchWord_lvWord);
		
		searchButton.setOnClickListener(searchClickListener);

		Intent intent = getIntent();
		keywordEdit.setText(intent.getStringExtra("keyWord"));
		// An intent keyword with special characters is placed in the box but not searched
		// automatically.
		if (!AppUtils.hasSpecialChar(intent.getStringExtra("keyWord"))) {
			search(keywordEdit.getText().toString());  //调用查询
		}
	}
	
	public void onPause() { 
        super.onPause();
        MobclickAgent.onPause(this);
    }
	
	 public void onResume() {
 	    super.onResume();
 	    MobclickAgent.onResume(this);  
 	} 

	

}
