/*
 * Shows the second-level nodes of the chapter tree as one flat checkable list, and starts an exam
 * paper from the result the presenter sends back. onCreate builds the list only when
 * DialogHelper.checkSdCard passes, and hands the select-all and next buttons to listener classes
 * that take this activity. Results arrive in onMessage: code 1 replaces the list adapter with an
 * ExaminationSetAdapter over the delivered list, 200 opens UITestPager with the delivered Paper,
 * -4 shows an AppException, and any other code shows msg.obj as a toast. After every message, a
 * progress dialog is dismissed if one was set.
 */
package com.fenvatec.ksbao.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.callback.ExamPresenter2;
import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.model.Paper;
import com.fenvatec.ksbao.model.PracticeMode;
import com.fenvatec.ksbao.model.TreeNode;
import com.fenvatec.ksbao.ui.extend.BaseActivity;
import com.fenvatec.ksbao.ui.extend.WeakActivityHandler;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.util.List;

public class UIExamination extends BaseActivity {
    ExamPresenter2 presenter;
    boolean isFirstLoad = true;
    boolean allSelected;
    CheckItemAdapter adapter;
    ExaminationSetAdapter typeAdapter;
    ListView examList;
    Button selectAllButton;
    Button selectButton;
    TextView subtitleView;
    ProgressDialog progressDialog;
    Handler handler = new WeakActivityHandler(this);

    @Override
    public final void onMessage(Message msg) {
        switch (msg.what) {
        // Case 1 swaps the chapter adapter for a set adapter built from the delivered list, so the
        // same ListView moves from chapter selection to set selection.
        case 1:
            List list = (List) msg.obj;
            System.out.println("typeList: " + list.size());
            typeAdapter = new ExaminationSetAdapter(this, this, list);
            examList.setAdapter(typeAdapter);
            break;
        case 200:
            Paper paper = (Paper) msg.obj;
            // The paper is put into exam mode with priority -1 and type 2 before it travels to
            // UITestPager as the "examPaper" extra.
            paper.setPriority(-1);
            paper.setPracticeMode(PracticeMode.Examination);
            paper.setType(2);
            Intent intent = new Intent(UIExamination.this,
                    UITestPager.class);
            intent.putExtra("examPaper", paper);
            startActivity(intent);
            break;
        case -4:
            ((AppException) msg.obj)
                    .showError((AppContext) getApplicationContext());
            break;
        default:
            DialogHelper.showToast(getApplicationContext(),
                    msg.obj.toString());
            break;
        }
        // This runs after every branch, errors included, so a waiting dialog does not stay up. The
        // null check covers messages that arrive when no dialog was shown.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_examination);
        presenter = (ExamPresenter2) ((AppContext) getApplicationContext())
                .getComponent(ExamPresenter2.class);
        // When the SD card check fails, the views, adapter and button listeners are never set up.
        if (DialogHelper.checkSdCard(this)) {
            subtitleView = (TextView) this.findViewById(R.id.tv_subTitle);

            examList = (ListView) this.findViewById(R.id.lv_check);
            selectAllButton = (Button) this.findViewById(R.id.btnSelectAll);
            selectButton = (Button) this.findViewById(R.id.btnSelect);

            // 将各章节下的子节点合并到同一个根节点下
            TreeNode root = new TreeNode();
            // Only grandchildren of the chapter root are kept. For chapters A (sections a1, a2)
            // and B (section b1), the new root gets a1, a2, b1 in that order, and the chapter
            // nodes themselves are dropped.
            for (TreeNode child0 : (List<TreeNode>) presenter.getChapterList().getChildren()) {
                for (TreeNode child1 : (List<TreeNode>) child0.getChildren()) {
                    root.addChild(child1);
                }
            }
            adapter = new CheckItemAdapter(this, this, root);
            examList.setAdapter(adapter);
            selectAllButton.setOnClickListener(new SelectAllClickListener(this));
            selectButton.setOnClickListener(new ExamNextClickListener(this));
        }
    }
}
