/*
 * Activity for choosing a chapter and starting a practice paper. onCreate fills a flat list with
 * the names of the top-level nodes from the presenter's chapter tree. openChapter descends into a
 * child and shows its children in an expandable list inside a ViewFlipper. currentNode and level
 * track the position, and navigateBack steps back or finishes at level 0. When a paper arrives
 * with what == 1, onMessage either shows the trial-limit dialog or calls redirectToTest. That
 * method trims unopened papers to five questions, copies the practice mode and kind from the
 * launching intent, stores the paper in the application context and reuses the intent to start the
 * target screen.
 */
package com.fenvatec.ksbao.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.ViewFlipper;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.base.UserSession;
import com.fenvatec.ksbao.callback.ExamPresenter2;
import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.model.CatalogEntry;
import com.fenvatec.ksbao.model.ExamRecord2;
import com.fenvatec.ksbao.model.Paper;
import com.fenvatec.ksbao.model.PracticeMode;
import com.fenvatec.ksbao.model.TreeNode;
import com.fenvatec.ksbao.ui.adapter.ExpandableChapterAdapter;
import com.fenvatec.ksbao.ui.extend.BaseActivity;
import com.fenvatec.ksbao.ui.extend.WeakActivityHandler;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 章节
 */
public class UIChapterCategory extends BaseActivity {
    static final String TAG = UIChapterCategory.class.getName();
    /**
     * Flipper depth; 0 means the source list, where back closes the activity.
     */
    int level = 0;
    Handler handler = new WeakActivityHandler(this);
    private ListView sourceListView;
    ProgressDialog progressDialog;
    ViewFlipper viewFlipper;
    ExamPresenter2 examPresenter;
    ExpandableListView expandableListView;
    ExpandableChapterAdapter chapterAdapter;
    /**
     * Node whose children are on screen; openChapter replaces it with a child and navigateBack
     * restores its parent.
     */
    TreeNode currentNode;
    boolean clicking = false;

    private void redirectToTest(Paper paper) {
        List<ExamRecord2> topicList = new ArrayList<ExamRecord2>();

        Log.i("redirectToTest",
                new StringBuilder(String.valueOf(initCustomTitle()
                        .isExpanded())).toString());
        List<ExamRecord2> list = paper.getQuestions();
        // 未开通时最多只保留前5道题
        if (!initCustomTitle().isExpanded() && list != null
                && list.size() > 5) {
            // A 12-question paper keeps questions 0 to 4 in a new list. Lists of five or fewer,
            // and null lists, are left as they are.
            topicList.addAll(list.subList(0, 5));
            paper.setQuestions(topicList);
        }

        // Logs the original list held in list, not the trimmed copy set on the paper.
        if (list != null) {
            for (ExamRecord2 question : list) {
                Log.i("topicList", question.toString());
            }
        }
        // 题目读题模式
        paper.setPracticeMode((PracticeMode) getIntent().getSerializableExtra("examMode"));
        // 题目模式（章节，真题............)
        paper.setType(getIntent().getIntExtra("testKind", -1));
        // The launching intent is reused, so all its extras, including examMode, testKind and
        // redirectTo, go on to the next screen.
        Intent intent = getIntent();

        // A redirectTo class extra overrides the default UITestPager target.
        Class<?> cls = (Class<?>) getIntent().getSerializableExtra("redirectTo");

        if (cls != null) {
            intent.setClass(this, cls);
        } else {
            intent.setClass(this, UITestPager.class);
        }
        ((AppContext) getApplicationContext()).setPaper(paper);
        startActivity(intent);
    }

    /**
     * Static entry point that lets other classes holding this activity reach the private
     * redirectToTest.
     */
    static void startTest(UIChapterCategory category, Paper paper) {
        category.redirectToTest(paper);
    }

    /**
     * Returns the session profile, whose isExpanded flag decides the trial limits.
     */
    private CatalogEntry initCustomTitle() {
        return ((AppContext) getApplicationContext()).getSession()
                .getProfile();
    }

    /**
     * 进入当前节点的第 position 个子节点，并显示其下的章节
     */
    static void openChapter(UIChapterCategory category, int position) {
        // position indexes the current node's children. Each call installs a new adapter over that
        // child's children and a fresh expand listener.
        category.currentNode = (TreeNode) category.currentNode.getChildren().get(position);
        category.chapterAdapter = new ExpandableChapterAdapter(
                (AppContext) category.getApplicationContext(),
                category.currentNode.getChildren());
        category.expandableListView.setAdapter(category.chapterAdapter);
        category.expandableListView
                .setOnGroupExpandListener(new ChapterCategoryGroupExpandListener(category));
    }

    private List buildSourceData() {
        List list = new ArrayList();

        // Resets currentNode to the presenter's chapter root, so the flat list and the tree start
        // from the same node.
        currentNode = examPresenter.getChapterList();
        for (TreeNode item : (List<TreeNode>) currentNode.getChildren()) {
            Map map = new HashMap();
            map.put("Source", item.getName());
            list.add(map);
        }
        return list;
    }

    private void navigateBack() {
        // Level and the node path change together: one flipper step back, level drops by one, the
        // title resets and currentNode moves to its parent.
        if (level == 0) {
            finish();
        } else {
            viewFlipper.showPrevious();
            level--;
            setTitle("章节列表");
            currentNode = currentNode.getParent();
        }
    }

    /**
     * 试卷章节变动，更新试卷名称
     */
    public final void updateChapterName(int parentId, String chapterName) {
        // Does nothing when no chapter matches parentId. Requires chapterAdapter, which only
        // openChapter sets.
        Paper paper = (Paper) chapterAdapter.findChapter(parentId);
        if (paper != null) {
            paper.setSummary(chapterName);
        }
    }

    @Override
    public final void onMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Paper paper = (Paper) msg.obj;
                // The trial dialog appears only when the profile is not opened and the static
                // session version is below 3; otherwise the paper opens directly.
                if (!initCustomTitle().isExpanded()
                        && UserSession.version < 3) {
                    DialogHelper.showTrialLimitDialog(this,
                            new ChapterCategoryDialogListener(this, paper));
                } else {
                    redirectToTest(paper);
                }
                break;
            // -200 is only printed to standard output, -2 toasts the text in obj, and -4 expects
            // an AppException in obj.
            case -200:
                System.out.println("获取失败，State: 200");
                break;
            case -2:
                DialogHelper.showToast((AppContext) getApplicationContext(),
                        msg.obj.toString());
                break;
            case -4:
                ((AppException) msg.obj)
                        .showError((AppContext) getApplicationContext());
                break;
            default:
                break;
        }
        // Dismissed after every message whenever a dialog exists.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public final void onBackClick(View v) {
        navigateBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_chapter_category);
        examPresenter = (ExamPresenter2) ((AppContext) getApplicationContext())
                .getComponent(ExamPresenter2.class);
        // Views and data are set up only when the SD card check passes; otherwise these fields
        // stay null.
        if (DialogHelper.checkSdCard(this)) {
            viewFlipper = (ViewFlipper) findViewById(R.id.chapterCategory_viewFliper);
            sourceListView = (ListView) findViewById(R.id.chapterCategory_listView);
            expandableListView = (ExpandableListView) findViewById(R.id.chapterCategory_expandableListView);
            expandableListView
                    .setOnChildClickListener(new ChapterCategoryChildClickListener(
                            this));

            // The key Source in the from array must match the map key written by buildSourceData.
            SimpleAdapter sourceAdapter = new SimpleAdapter(this,
                    buildSourceData(), R.layout.item_source_list,
                    new String[]{"Source"},
                    new int[]{R.id.itemSourceList_tvTitle});
            sourceListView.setAdapter(sourceAdapter);
            sourceListView.setOnItemClickListener(new ChapterCategoryItemClickListener(
                    this));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and only its first press navigates; other keys go to the default
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {
            navigateBack();
        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i(TAG, "reload chapter list...");
        // Redraws the expandable list on return, picking up in-place edits such as summaries set
        // by updateChapterName. Skipped when the SD card check fails or no chapter has been
        // opened.
        if (DialogHelper.checkSdCard(this)) {
            if (chapterAdapter != null) {
                chapterAdapter.notifyDataSetChanged();
            }
        }
    }
}
