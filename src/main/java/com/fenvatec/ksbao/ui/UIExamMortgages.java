/*
 * Walks a tree of pre-exam practice nodes. It starts from the node ExamPresenter2 returns for a
 * fixed name, renamed for display. currentNode is the state shared by all the methods:
 * loadChildren moves it down, onBackClick moves it up, and both rebuild the list rows from its
 * children. A Paper delivered to onMessage starts the exam screen only when the session profile is
 * expanded or the user version is at least 3. In every other case a trial-limit dialog is shown
 * instead.
 */
package com.fenvatec.ksbao.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.base.UserSession;
import com.fenvatec.ksbao.callback.ExamPresenter2;
import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.model.CatalogEntry;
import com.fenvatec.ksbao.model.ExamRecord;
import com.fenvatec.ksbao.model.Paper;
import com.fenvatec.ksbao.model.PracticeMode;
import com.fenvatec.ksbao.model.TreeNode;
import com.fenvatec.ksbao.ui.adapter.ChapterListAdapter;
import com.fenvatec.ksbao.ui.extend.BaseActivity;
import com.fenvatec.ksbao.ui.extend.WeakActivityHandler;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UIExamMortgages extends BaseActivity {
    private static final String TAG = UIChapterListView.class.getName();
    private ListView chapterList;
    /**
     * The node whose children are listed; every navigation step reassigns it before rebuilding the
     * rows.
     */
    TreeNode currentNode;
    ProgressDialog progressDialog;
    /**
     * Holds the child picked in loadChildren before any single-child level is skipped.
     */
    private TreeNode rootNode;

    ExamPresenter2 chapterService;
    Handler handler = new WeakActivityHandler(this);
    List list = new ArrayList();

    /**
     * Returns the profile from the application's session; startExam and onMessage both read it.
     */
    private CatalogEntry enableCustomTitle() {
        return ((AppContext) getApplicationContext()).getSession().getProfile();
    }

    /**
     * A non-negative index selects that child of currentNode, and a negative index loads the root
     * node from the presenter.
     */
    void loadChildren(int index) {
        if (index >= 0) {
            currentNode = (TreeNode) currentNode.getChildren().get(index);
            rootNode = currentNode;
            // A level with exactly one child is skipped when that child has children. For example,
            // if the picked node A has one child B, and B has children C, D and E, the title shows
            // B and the rows show C, D and E.
            if ((currentNode.getChildren().size() == 1) && ((TreeNode) currentNode.getChildren().get(0)).getChildren().size() > 0) {
                currentNode = (TreeNode) currentNode.getChildren().get(0);
            }
            String subName;
            setTitle(currentNode.getName());
            List children = currentNode.getChildren();
            List data =  new ArrayList();
            // Each row map holds "name" and, depending on the node type, "info", "isNext" or
            // "type".
            for (TreeNode chapter : (List<TreeNode>)children) {
                HashMap item = new HashMap();
                item.put("name", chapter.getName());
                if ((chapter instanceof ExamRecord)) {
                    ExamRecord examRecord = (ExamRecord) chapter;
                    // The row text is built as "共" + score + "题"; a score of 20 gives "共20题".
                    item.put("info", "共" + examRecord.getScore() + "题");
                    item.put("isNext", "yes");
                } if ((chapter instanceof Paper)) {
                    subName = ((Paper) chapter).getSubName();
                    // A Paper without a sub-name shows its question count. One with a sub-name
                    // shows that text and is tagged with "type" = "subname".
                    if (subName == null) {
                        Paper paper = (Paper) chapter;
                        item.put("info", "共" + paper.getTotalQuestions() + "题");
                    } else {
                        item.put("type", "subname");
                        item.put("info", subName);
                    }

                }

                data.add(item);
            }
            BaseAdapter adapter;
            // The adapter is chosen from the first row only. If the first row has no "info", every
            // row is shown by name alone. The listed node must have at least one child, because
            // data.get(0) is read.
            if (((Map) data.get(0)).get("info") == null)
                adapter =  new SimpleAdapter(this,
                        data,
                        R.layout.item_mortgages_source_list,
                        new String[]{"name"},
                        new int[]{R.id.itemSourceList_tvTitle});
            else
                adapter = new ChapterListAdapter(this, currentNode.getChildren(), data);


            chapterList.setAdapter(adapter);
        } else {
            // The node is looked up by a fixed name and then renamed, so the title shows the new
            // name rather than the lookup key.
            currentNode = chapterService.getExamMortgages("考前特训营");
            currentNode.setName("考前押题");
            setTitle(currentNode.getName());
            List children = currentNode.getChildren();
            List data =  new ArrayList();
            for (TreeNode chapter : (List<TreeNode>)children) {
                HashMap item = new HashMap();
                item.put("name", chapter.getName());
                if ((chapter instanceof ExamRecord)) {
                    ExamRecord examRecord = (ExamRecord) chapter;
                    item.put("info", "共" + examRecord.getScore() + "题");
                    item.put("isNext", "yes");
                } if ((chapter instanceof Paper)) {
                    String subName = ((Paper) chapter).getSubName();
                    if (subName == null) {
                        Paper paper = (Paper) chapter;
                        item.put("info", "共" + paper.getTotalQuestions() + "题");
                    } else {
                        item.put("type", "subname");
                        item.put("info", subName);
                    }

                }

                data.add(item);
            }
            BaseAdapter adapter;
            if (((Map) data.get(0)).get("info") == null)
                adapter  =  new SimpleAdapter(this,
                        data,
                        R.layout.item_mortgages_source_list,
                        new String[]{"name"},
                        new int[]{R.id.itemSourceList_tvTitle});
            else
                adapter = new ChapterListAdapter(this, currentNode.getChildren(), data);

            chapterList.setAdapter(adapter);
        }
    }

    /**
     * Reuses this activity's own intent with all its extras and points it at redirectTo, or at
     * UITestPager when none is given. The Paper is handed over through AppContext.setPaper rather
     * than through the intent.
     */
    void startExam(Paper paper) {
        CatalogEntry profile = enableCustomTitle();
        PracticeMode mode ;
        Intent intent;
        profile.isExpanded();

        mode = (PracticeMode) getIntent().getSerializableExtra("examMode");
        // The practice mode and test kind come from the extras that started this screen; testKind
        // falls back to -1.
        paper.setPracticeMode(mode);

        paper.setType(getIntent().getIntExtra("testKind", -1));
        intent = getIntent();

        Class redirectTo = (Class) getIntent().getSerializableExtra("redirectTo");
        if (redirectTo != null)
            intent.setClass(this, redirectTo);
        else {
            intent.setClass(this, UITestPager.class);
        }

        AppContext app = (AppContext) getApplicationContext();
        app.setPaper(paper);
        startActivity(intent);
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Paper paper = (Paper) msg.obj;
                // In the trial dialog, MortgageConfirmListener is given the paper, so it can be
                // passed on from there.
                if ((enableCustomTitle().isExpanded()) || (UserSession.version >= 3)) {
                    startExam(paper);
                } else DialogHelper.showTrialLimitDialog(this, new MortgageConfirmListener(this, paper));
                break;
            case -200:
                // Code -200 is only logged, and nothing is shown to the user.
                System.out.println("获取失败，State: 200");
                break;
            case -4:
                AppException exception = (AppException) msg.obj;
                exception.showError((AppContext) getApplicationContext());
                break;
            case -2:
                // For -2, msg.obj is shown through its toString, so any object type is accepted.
                DialogHelper.showToast((AppContext) getApplicationContext(), msg.obj.toString());
                break;
            default:
                break;
        }

        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public final void onBackClick(View v) {
        // Moves up one level and skips a parent that has a single child and a parent of its own.
        // This mirrors the skip in loadChildren. In the A→B→{C, D, E} example, going back from B
        // reaches A, which has one child, so the list lands on A's parent. When there is no parent
        // the activity finishes.
        if (currentNode != null && currentNode.getParent() != null) {
            currentNode = currentNode.getParent();
            if ((currentNode.getChildren().size() == 1) && (currentNode.getParent() != null)) {
                currentNode = currentNode.getParent();
            }
            setTitle(currentNode.getName());
            List children = currentNode.getChildren();
            List data =  new ArrayList();
            for (TreeNode chapter : (List<TreeNode>)children) {
                HashMap item = new HashMap();
                item.put("name", chapter.getName());
                if ((chapter instanceof ExamRecord)) {
                    ExamRecord examRecord = (ExamRecord) chapter;
                    item.put("info", "共" + examRecord.getScore() + "题");
                    item.put("isNext", "yes");
                }  if ((chapter instanceof Paper)) {
                    String subName = ((Paper) chapter).getSubName();
                    if (subName == null) {
                        Paper paper = (Paper) chapter;
                        item.put("info", "共" + paper.getTotalQuestions() + "题");
                    } else {
                        item.put("type", "subname");
                        item.put("info", subName);
                    }

                }

                data.add(item);
            }
            BaseAdapter adapter;
            // The same first-row rule as in loadChildren picks the adapter type.
            if (((Map) data.get(0)).get("info") == null) {
                adapter =new SimpleAdapter(this,
                        data,
                        R.layout.item_mortgages_source_list,
                        new String[]{"name"},
                        new int[]{R.id.itemSourceList_tvTitle});
            } else
                adapter = new ChapterListAdapter(this, currentNode.getChildren(), data);

            chapterList.setAdapter(adapter);
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_chapter_category);

        // The presenter is fetched before the SD-card check, but the list setup and the first
        // loadChildren(-1) call run only when the check passes.
        chapterService = (ExamPresenter2) ((AppContext) getApplicationContext()).getComponent(ExamPresenter2.class);
        if (DialogHelper.checkSdCard(this)) {
            chapterList = ((ListView) findViewById(R.id.chapterCategory_listView));
            chapterList.setOnItemClickListener(new MortgageItemClickListener(this));
            loadChildren(-1);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is handled and repeats are ignored.
        // The back key is reported as consumed; other keys go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
            onBackClick(null);
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        if (DialogHelper.checkSdCard(this)) {
        }
    }
}
