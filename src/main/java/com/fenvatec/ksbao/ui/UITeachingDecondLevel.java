/*
 * Shows a list of lecture entries for one section: the whole ZCYY_JY.txt asset is read as UTF-8
 * JSON, the array stored under the "title" intent extra is taken, and each element's ID and Title
 * become one row map for TeachingTextAdapter, while taps go to TeachingItemClickListener2.
 */
package com.fenvatec.ksbao.ui;

import android.os.Bundle;
import android.widget.ListView;

import com.fenvatec.ksbao.ui.adapter.TeachingTextAdapter;
import com.fenvatec.ksbao.ui.extend.BaseActivity;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UITeachingDecondLevel extends BaseActivity{
    /**
     * Row maps with a "key" entry holding the ID and a "title" entry; filled once in onCreate
     * before the adapter is built.
     */
    List items = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_lecture_eaching);
        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(new TeachingItemClickListener2(this));
        String message = null;
        InputStream inStream =null;
        try {
            inStream = getAssets().open("ZCYY_JY.txt");
            // The whole asset goes into one buffer sized by available(); an IOException is
            // rethrown unchecked, so the activity fails rather than showing an empty list.
            byte[] buffer = new byte[inStream.available()];
            inStream.read(buffer);
            inStream.close();
            message = new String(buffer,"UTF-8");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        String title = getIntent().getStringExtra("title");
        try {
            // 去掉开头的 BOM
            if (title != null &&title.startsWith("\uFEFF"))
            {
                title = title.substring(1);
            }
            // The top-level object is keyed by section title; a missing key or malformed JSON
            // lands in the catch below, and no adapter is set.
            JSONArray jsonArray = new JSONObject(message).getJSONArray(title);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                Map map = new HashMap();
                // Values pass through toString, so a numeric ID such as 12 is stored as "12".
                map.put("key", jsonObj.get("ID").toString());
                map.put("title", jsonObj.get("Title").toString());
                items.add(map);
            }
            TeachingTextAdapter adapter = new TeachingTextAdapter(this, items, 2);
            listView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
