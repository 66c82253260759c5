/*
 * Shows an exam paper one question per page in a ViewPager and runs the whole answering session
 * around it. onCreate takes the Paper from the intent, the application context or saved state,
 * sets its exam mode, builds a TestPagerAdapter and, for examination papers, starts a one-second
 * timer. Click listeners built with this activity call back into the protected methods to
 * bookmark, send feedback, open notes or the card, switch to browse or redo mode, restart and
 * submit. The paper, the adapter and the redoing, submitted and favChanged flags are shared state.
 * Each time the adapter is rebuilt, applyDisplaySettings runs again so the font and colors are
 * restored.
 */
package com.fenvatec.ksbao.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.view.ViewPager;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.ActivityStack;
import com.fenvatec.ksbao.callback.ExamPresenter2;
import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.model.ExamRecord2;
import com.fenvatec.ksbao.model.Paper;
import com.fenvatec.ksbao.model.PracticeMode;
import com.fenvatec.ksbao.model.TestType;
import com.fenvatec.ksbao.ui.adapter.TestPagerAdapter;
import com.fenvatec.ksbao.ui.extend.BaseActivity;
import com.fenvatec.ksbao.ui.extend.WeakActivityHandler;
import com.fenvatec.ksbao.util.CommonUtils;
import com.fenvatec.ksbao.util.TimerTaskManager;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

/**
 * 卷面
 */
public class UITestPager extends BaseActivity {
    /**
     * Used as the log tag for every message this activity writes.
     */
    public final static String className = UITestPager.class.getName();

    ViewPager pager;
    TestPagerAdapter adapter;
    Paper paper;

    Button leftButton;
    Button wrongReplyButton;
    Button settingButton;

    LinearLayout titleBar;
    private Button leftButton2;
    private TextView titleView2;
    private Button rightButton2;

    /**
     * 是否为重做模式
     */
    boolean redoing = false;

    /**
     * 卷面界面的操作是否修改了收藏状态，如修改了应返回重新加载收藏列表
     */
    private boolean favChanged = false;

    /**
     * 是否提交过
     */
    private boolean submitted = false;

    /**
     * 是否开启提示
     */
    private boolean promptEnabled = true;

    /**
     * Passed to each TestPagerAdapter built here, so a rebuilt adapter reports item clicks to the
     * same listener.
     */
    PagerToolbarClickListener itemListener = new PagerToolbarClickListener(this);

    ProgressDialog progressDialog;
    PopupWindow moreMenu;

    /**
     * Messages posted here reach onMessage, where what 200 dismisses the more menu.
     */
    Handler handler = new WeakActivityHandler(this);

    /**
     * Index of the question the last topic prompt was opened for, set by showTopicPrompt.
     */
    int promptIndex = 0;
    /**
     * Default first page when the paper comes from the application context; onCreate then sets it
     * to the paper's correct count.
     */
    private int startIndex = 0;
    public final void setCurrentTopic(int index) {
        pager.setCurrentItem(index);
    }

    View.OnClickListener clickListener = new TestPagerClickListener(this);

    private ImageView prevView;
    private ImageView nextView;

    public final void showTopicPrompt(int many) {
        if (!promptEnabled)
            return;
        int sum = 0;
        // Unless the requested question is bookmarked, the prompt moves back to the nearest
        // finished question at or before it; if none is finished the index stays as given.
        ExamRecord2 examRecord = (ExamRecord2) paper.getQuestions().get(many);
        if (!examRecord.isFavorite()) {
            for (int i = many; i >= 0; i--) {
                if (((ExamRecord2) paper.getQuestions().get(i)).isFinished()) {
                    many = i;
                    break;
                }
            }
        }
        // Counts the start question plus each following unfinished one, stopping at the first
        // finished question. Example with finished flags [yes, no, no, yes] and many 2: the
        // backward scan stops at 0, then indexes 0, 1 and 2 are counted and 3 ends the loop, so
        // sum is 3.
        for (int i = many; i < paper.getQuestions().size(); i++) {
            if (i == many || !((ExamRecord2) paper.getQuestions().get(i)).isFinished()) {
                sum++;
            } else {
                break;
            }
        }
        promptIndex = many;
        Intent intent = new Intent(this, UITopicprompt.class);
        intent.putExtra("many", many);
        intent.putExtra("sum", sum);
        intent.putExtra("content", ((ExamRecord2) paper.getQuestions().get(many)).getSubject());
        startActivity(intent);
    }

    private ExamPresenter2 paperRepository;

    /**
     * Writes the paper through the presenter and logs the returned id; an IOException is only
     * logged, so the caller carries on.
     */
    void saveHistory(Paper paper) {
        String comment = "保存历史记录";
        try {
            long id = paperRepository.saveNode(paper);
            Log.i(className, comment + "：" + id);
        } catch (IOException e) {
            Log.e(className, comment + "失败", e);
        }
    }

    /**
     * 显示或关闭“更多”弹出菜单
     */
    void showMoreMenu(View view) {
        // Refreshes the label of the existing menu on each call, since the exam mode can change
        // between openings; on the first call the buttons do not exist yet and the block below
        // sets them.
        if (wrongReplyButton != null) {
            if (paper.getPracticeMode() == PracticeMode.Examination && paper.getExamMode() != PracticeMode.Redo) {
                wrongReplyButton.setText("批阅");
                wrongReplyButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_t_submit_red, 0, 0);
                wrongReplyButton.setTag("submit");
            } else {
                wrongReplyButton.setText("错题反馈");
                wrongReplyButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_t_wrongredo, 0, 0);
            }
        }
        // The popup is inflated once and kept; later calls dismiss it if it is showing, or show it
        // again otherwise.
        if (moreMenu == null) {
            View menuView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.pop_test_pager_more, null);
            leftButton = (Button) menuView.findViewById(R.id.btn_t_card);
            leftButton.setOnClickListener(clickListener);
            wrongReplyButton = (Button) menuView.findViewById(R.id.btn_t_wrongreply);
            wrongReplyButton.setOnClickListener(clickListener);
            settingButton = (Button) menuView.findViewById(R.id.btn_t_setting);
            settingButton.setOnClickListener(clickListener);
            if (paper.getPracticeMode() == PracticeMode.Examination && paper.getExamMode() != PracticeMode.Redo) {
                wrongReplyButton.setText("批\u3000阅");
                wrongReplyButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_t_submit_red, 0, 0);
                wrongReplyButton.setTag("submit");
            } else {
                wrongReplyButton.setText("错题反馈");
                wrongReplyButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_t_wrongredo, 0, 0);
            }
            moreMenu = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            moreMenu.setSplitTouchEnabled(true);
            // A focusable PopupWindow needs a background drawable to close on an outside touch or
            // the back key.
            moreMenu.setBackgroundDrawable(new BitmapDrawable());
        } else if (moreMenu.isShowing()) {
            moreMenu.dismiss();
            return;
        }
        moreMenu.showAsDropDown(view);
    }

    AppContext getAppContext() {
        return (AppContext) getApplicationContext();
    }

    /**
     * 打开当前试题的笔记
     */
    void openMyNotes() {
        // Needs both network and login. The current question goes as a Serializable extra on this
        // activity's own intent, so its other extras are passed along too.
        if (DialogHelper.checkNetwork(this) && DialogHelper.checkLogin(this)) {
            int index = pager.getCurrentItem();
            Intent intent = getIntent();
            intent.setClass(this, UIMyNotes.class);
            intent.putExtra("topic", (Serializable) paper.getQuestions().get(index));
            startActivity(intent);
        }
    }

    void showTitleBar() {
        titleBar.setVisibility(View.VISIBLE);
    }

    // 计时
    private Runnable timerTask;

    /**
     * Runs ElapsedTimer every 1000 ms; the runnable is kept so submitPaper and onDestroy can
     * cancel it.
     */
    private void startTimer() {
        timerTask = new ElapsedTimer(this);
        TimerTaskManager.schedulePeriodic(timerTask, 1000);
    }

    /**
     * 清空题目来源数据
     */
    private void clearTopicData() {
        // The cast is unchecked, so every question must be an ExamRecord2.
        for (ExamRecord2 record : (List<ExamRecord2>) paper.getQuestions()) {
            record.setSource(null);
        }
    }

    @Override
    public final void onMessage(Message message) {
        switch (message.what) {
            case 200:
                if (moreMenu != null)
                    moreMenu.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onBackClick(View view) {
        confirmExit();
    }

    /**
     * A paper with no answers closes at once; otherwise a dialog asks first, worded for browse or
     * answering mode, and its confirm listener handles the exit.
     */
    private void confirmExit() {
        // 没有任何答题时，直接退出
        if (paper.getAnsweredQuestions().isEmpty()) {
            finish();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");

            if (paper.getPracticeMode() == PracticeMode.Browse) {
                builder.setMessage("您确定退出浏览界面吗？");
            } else {
                builder.setMessage("您确定退出答题界面吗？");
            }
            builder.setPositiveButton(R.string.sure, new TestExitConfirmListener(this));
            builder.setNegativeButton(R.string.cancel, new EmptyDialogListener(this));
            builder.show();
        }
    }

    /**
     * Starts the paper again in its practice mode with a new start time. The old adapter is set to
     * show answers, the source data is cleared, then a fresh adapter replaces it and the settings
     * are applied again. Only examination papers get a new timer.
     */
    protected final  void restartPaper() {
        redoing = false;
        paper.setExamMode(paper.getPracticeMode());
        paper.setStartTime(new Date());
        adapter.setAnswersVisible(true);

        clearTopicData();

        adapter = new TestPagerAdapter(this, paper, itemListener,false);
        pager.setAdapter(adapter);

        if (paper.getPracticeMode() == PracticeMode.Examination) {
            startTimer();
        }

        applyDisplaySettings();
    }

    /**
     * Switches between browse mode with answers hidden and the paper's own practice mode with
     * answers shown, on the current adapter without rebuilding it.
     */
    protected final void toggleBrowseMode() {
        if (paper.getExamMode() != PracticeMode.Browse) {
            paper.setExamMode(PracticeMode.Browse);
            adapter.setAnswersVisible(false);
        } else {
            paper.setExamMode(paper.getPracticeMode());
            adapter.setAnswersVisible(true);
        }
    }

    /**
     * 切换收藏状态
     */
    protected final void toggleFavorite(View view) {
        if (!DialogHelper.checkNetwork(UITestPager.this) || !DialogHelper.checkLogin(UITestPager.this)) {
            return;
        }
        int index = pager.getCurrentItem();
        ExamRecord2 examRecord = (ExamRecord2) paper.getQuestions().get(index);
        // A level of 0 means not bookmarked; bookmarking sets it to 3 and removing the bookmark
        // sets it back to 0.
        boolean isFavorite = examRecord.getLevel() == 0;
        // The clicked view carries the two views to restyle in its tag_first and tag_second tags;
        // the change is also sent through the presenter using the question's total.
        if (isFavorite) {
            ((View) view.getTag(R.id.tag_first)).setBackgroundResource(R.drawable.btn_t_fav_true);
            Drawable drawable = getResources().getDrawable(R.drawable.btn2_t_fav_true);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ((Button) view.getTag(R.id.tag_second)).setCompoundDrawables(null, drawable, null, null);
            ((TextView) view.getTag(R.id.tag_second)).setText("取消收藏");
            ((ExamRecord2) paper.getQuestions().get(index)).setLevel(3);
            paperRepository.setBookmarked(true, ((ExamRecord2) paper.getQuestions().get(index)).getTotal());
            DialogHelper.showToast((AppContext) getApplicationContext(), "收藏成功");
        } else {
            ((View) view.getTag(R.id.tag_first)).setBackgroundResource(R.drawable.btn_t_fav_false);
            Drawable drawable = getResources().getDrawable(R.drawable.btn2_t_fav_false);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ((Button) view.getTag(R.id.tag_second)).setCompoundDrawables(null, drawable, null, null);
            ((TextView) view.getTag(R.id.tag_second)).setText(" 收  藏 ");
            ((ExamRecord2) paper.getQuestions().get(index)).setLevel(0);
            paperRepository.setBookmarked(false, ((ExamRecord2) paper.getQuestions().get(index)).getTotal());
            DialogHelper.showToast((AppContext) getApplicationContext(), "取消收藏成功");
        }
        // Set on both branches, so finish knows a bookmark list may need reloading.
        favChanged = true;
    }

    /**
     * 错题反馈
     */
    protected final void openWrongFeedback() {
        if (!DialogHelper.checkNetwork(this) || !DialogHelper.checkLogin(this)) {
            return;
        }
        // Sends the current question and the paper's question count to the feedback screen, again
        // on this activity's own intent.
        int index = pager.getCurrentItem();
        Intent intent = getIntent();
        intent.setClass(this, UIWrongFeedback.class);
        // 传递试题对象
        intent.putExtra("topic", (Serializable) paper.getQuestions().get(index));
        intent.putExtra("total", paper.getQuestions().size());

        startActivity(intent);
    }

    /**
     * 显示题卡
     */
    protected final void openCardTab() {
        // The card screen receives the current page index as currentIndex, along with this
        // intent's other extras.
        Intent intent = getIntent();
        intent.setClass(this, UITestCardTab.class);
        intent.putExtra("currentIndex", pager.getCurrentItem());
        startActivity(intent);
    }

    /**
     * Reads font_size and night_mode from the app config. A missing or empty size falls back to
     * 18, and a non-numeric one makes parseInt throw. Night colors apply only when night_mode
     * equals true, ignoring case. Nothing happens before the adapter exists.
     */
    public final void applyDisplaySettings() {
        if (adapter != null) {
            AppContext ac = (AppContext) getApplicationContext();
            String fontSize = ac.getConfig("font_size");
            String nightMode = ac.getConfig("night_mode");
            if (fontSize == null || fontSize.equals("")) {
                fontSize = "18";
            }
            int fontSizeValue = Integer.parseInt(fontSize);
            int textColor = Color.BLACK;
            int backgroundColor = Color.WHITE;
            if ((nightMode == null ? false : nightMode.equalsIgnoreCase("true"))) {
                textColor = Color.parseColor("#366ba6");
                backgroundColor = Color.parseColor("#1a2131");
            }

            adapter.setStyle(fontSizeValue, textColor, backgroundColor);
        }
    }

    @Override
    public void finish() {
        // After closing, a bookmark change on a bookmark paper or a submit on a wrong-question
        // paper makes the list activity on the stack reload the page given by thisPageNum, or page
        // 1 if that extra is absent.
        super.finish();
        // 如果有收藏或已提交，回到列表修改状态
        if ((favChanged && paper.getType() == TestType.FavTest.getCode())
                || (submitted && paper.getType() == TestType.ErrTest.getCode())) {
            UIWrongRedoTestList tabWrongRedo = (UIWrongRedoTestList) ActivityStack.getInstance().findActivity(
                    UIWrongRedoTestList.class);
            if (tabWrongRedo != null) {
                tabWrongRedo.goToPage(getIntent().getIntExtra("thisPageNum", 1));
            }
        }
    }

    /**
     * 确认交卷
     */
    protected final void confirmSubmit() {
        // Checks run in order: network and login, then redo mode, then at least one answer. If
        // unanswered questions remain, the user confirms a forced submit that shows how many are
        // left; if all are answered, submitPaper runs at once.
        if (!DialogHelper.checkNetwork(this) || !DialogHelper.checkLogin(this)) {
            return;
        }
        if (redoing) {
            DialogHelper.showMessageDialog(this, "请您点击重做，然后再进行答题提交。");
        } else if (paper.getAnsweredQuestions().isEmpty()) {
            DialogHelper.showMessageDialog(this, "您还没对任何一题做答，请答题后再提交。");
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            if (!paper.getUnansweredQuestions().isEmpty()) {
                builder.setMessage(String.format("您还有%s题未作答，请在题卡中查看这些题目，强制交卷请按确定", paper.getUnansweredQuestions().size()));
                builder.setTitle("确认");
                builder.setPositiveButton(R.string.sure, new ExitDialogListener(this));
                builder.setNegativeButton("取消", new CancelDialogListener(this));
                builder.create().show();
            } else {
                submitPaper();
            }
        }
    }

    /**
     * 提交答案
     */
    protected final void submitPaper() {
        // 停止计时器
        if (timerTask != null) {
            TimerTaskManager.cancel(timerTask);
        }
        paper.setEndTime(new Date());
        paper.setUpdateTime(new Date());
        // 显示进度框
        progressDialog = DialogHelper.showProgressDialog(UITestPager.this, "请稍等", "正在提交……");
        // The presenter reports back through PagerMessageHandler; on an encoding or JSON error the
        // progress dialog is closed and only a log line remains.
        try {
            // 保存答题结果
            paperRepository.sendPaper(paper, new PagerMessageHandler(UITestPager.this));
        } catch (UnsupportedEncodingException e) {
            Log.e(className, "未支持的编码", e);
            progressDialog.dismiss();
        } catch (JSONException e) {
            Log.e(className, "组合提交JSON出错", e);
            progressDialog.dismiss();
        }
        // 保存历史记录
        saveHistory(paper);
        submitted = true;
    }

    /**
     * 进入重做模式
     */
    public final void enterRedoMode() {
        // Sets Redo mode and hides answers, jumps to the intent's index (0 if absent), then
        // replaces the adapter. The redoing flag makes confirmSubmit refuse until restartPaper
        // clears it.
        paper.setExamMode(PracticeMode.Redo);
        adapter.setAnswersVisible(false);

        int index = getIntent().getIntExtra("index", 0);
        pager.setCurrentItem(index);

        redoing = true;
        adapter = new TestPagerAdapter(this, paper, itemListener,false);
        pager.setAdapter(adapter);

        applyDisplaySettings();
    }


    @SuppressWarnings("deprecation")
	@Override
    public boolean onContextItemSelected(MenuItem item) {
        // Item 10000 only shows a toast. Item 10001 shows the clipboard text, empty if there is
        // none, in a multi-line dialog. Item 10002 clears the clipboard. Every item is reported as
        // handled.
        ClipboardManager clip = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        String text;
        switch (item.getItemId()) {
            case 10000:
                DialogHelper.showToast((AppContext) getApplicationContext(), "已经复制到剪贴板");
                break;
            case 10001:
                text = clip.getText() == null ? "" : clip.getText().toString();
                LayoutInflater inflater = getLayoutInflater();
                View view = inflater.inflate(R.layout.dialog_edittext_multi_line,
                        (ViewGroup) findViewById(R.id.dialogEditText_lltDialog));
                EditText editText = (EditText) view.findViewById(R.id.dialogEditText_etNumber);
                editText.setText(text);
                AlertDialog.Builder okCancleDialog = new AlertDialog.Builder(this);
                okCancleDialog.setView(view);
                okCancleDialog.setTitle("选择复制");
                okCancleDialog.setPositiveButton("关闭", new DismissDialogListener3(this));
                okCancleDialog.create().show();
                break;
            case 10002:
                clip.setText(null);
                break;
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before any content is set, so it comes before
        // super.onCreate and setContentView.
        customTitleEnabled = false;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ui_test_pager);

        paperRepository = (ExamPresenter2) ((AppContext) getApplicationContext()).getComponent(ExamPresenter2.class);

        // The paper comes from the intent or, if absent, from the application context, which also
        // sets the start page. A saved instance state overrides both.
        paper = (Paper) getIntent().getSerializableExtra("examPaper");
        if (paper == null) {
            paper = ((AppContext) getApplicationContext()).getPaper();
            startIndex=paper.getCorrectCount();
        }

        // 系统恢复时重新加载数据
        if (savedInstanceState != null) {
            Paper savedPaper = (Paper) savedInstanceState.getSerializable("examPaper");
            if (savedPaper != null) {
                paper = savedPaper;
            }
        }

        String title = getIntent().getStringExtra("title");
        // Topic prompts are turned off for paper types 4, 6, 7, 10 and 11, for a true noPrompt
        // extra and for the 快速学习 title.
        if (paper.getType() == 4) {
            promptEnabled = false;
        } else if (paper.getType() == 6) {
            promptEnabled = false;
        } else if (paper.getType() == 7) {
            promptEnabled = false;
        } else if (paper.getType() == 10) {
            promptEnabled = false;
        } else if (paper.getType() == 11) {
            promptEnabled = false;
        }
        if (getIntent().getBooleanExtra("noPrompt", false)) {
            promptEnabled = false;
        }
        if (title != null && title.equals("快速学习")) {
            promptEnabled = false;
        }
        pager = (ViewPager) findViewById(R.id.test_pager);



        prevView = (ImageView) findViewById(R.id.iv_prev);
        nextView = (ImageView) findViewById(R.id.iv_next);
        prevView.setOnClickListener(clickListener);
        nextView.setOnClickListener(clickListener);


        // The intent's examMode is applied even when it is null. Browse mode leads to
        // enterRedoMode; otherwise examination papers start the timer.
        PracticeMode examMode = (PracticeMode) getIntent().getSerializableExtra("examMode");
        paper.setExamMode(examMode);
        paper.setStartTime(new Date());

        adapter = new TestPagerAdapter(this, paper, itemListener,true);
        applyDisplaySettings();

        pager.setAdapter(adapter);

        if (examMode != null && examMode == PracticeMode.Browse) {
            enterRedoMode();
        } else if (paper.getPracticeMode() == PracticeMode.Examination) {
            startTimer();
        }

        // Without an index extra the pager opens at startIndex, while the prompt uses 0.
        pager.setCurrentItem(getIntent().getIntExtra("index", startIndex));
        showTopicPrompt(getIntent().getIntExtra("index", 0));


        // The listener is installed after the first jump, so that jump is not reported to it.
        pager.setOnPageChangeListener(new PageSelectedListener(UITestPager.this));

        TestType testType = TestType.fromCode(paper.getType());
        // A blank title extra falls back to the label of the paper's TestType.
        String mTitle = CommonUtils.isBlank(title) ? testType.getLabel() : title;

        titleBar = (LinearLayout) findViewById(R.id.test_pager_titlebar);
        leftButton2 = (Button) findViewById(R.id.custom_title_left_btn);
        titleView2 = (TextView) findViewById(R.id.custom_titile);
        rightButton2 = (Button) findViewById(R.id.custom_title_right_btn);


        titleView2.setText(mTitle);
        titleView2.setGravity(Gravity.CENTER);
        titleView2.setOnClickListener(new PagerClickListener(UITestPager.this));

        // The right button shows the return icon and the left one the more icon; both lose their
        // text and get 24 px side padding.
        rightButton2.setVisibility(View.VISIBLE);
        rightButton2.setText("");
        rightButton2.setBackgroundResource(R.drawable.btn_bg_effect);
        rightButton2.setPadding(24, 0, 24, 0);
        rightButton2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.test_return, 0, 0, 0);

        leftButton2.setVisibility(View.VISIBLE);
        leftButton2.setText("");
        leftButton2.setBackgroundResource(R.drawable.btn_bg_effect);
        leftButton2.setPadding(24, 0, 24, 0);
        leftButton2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.test_more, 0, 0, 0);
        leftButton2.setOnClickListener(new PagerViewClickListener(UITestPager.this));
        rightButton2.setOnClickListener(new PagerTapListener(UITestPager.this));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the periodic timer so it does not keep running after the activity is destroyed.
        if (timerTask != null) {
            TimerTaskManager.cancel(timerTask);
        }
    }

    /**
     * 绑定物理按钮事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event opens the exit dialog, so holding the key does not stack
        // dialogs. Back is consumed; other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            confirmExit();
        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the screen lock while paused but keeps the object, so onResume can acquire it
        // again.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            Log.i(className, "取消屏幕常亮");
        }
    }

    private PowerManager.WakeLock wakeLock;

    @Override
    protected void onRestart() {
        super.onRestart();
        // Closes the more menu when returning from another screen.
        if (moreMenu != null)
            moreMenu.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        String stayOnSetting = ((AppContext) this.getApplicationContext()).getConfig("chang_liang_screen");
        // The chang_liang_screen setting is read on every resume. When it is true, a full wake
        // lock is created once and acquired; otherwise any held lock is released and dropped.
        if (stayOnSetting != null && stayOnSetting.equalsIgnoreCase("true")) {
            if (wakeLock == null) {
                PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "==KeepScreenOn==");
            }
            wakeLock.acquire();
            Log.i(className, "保持常亮...");
        } else {
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
                wakeLock = null;
                Log.i(className, "取消常亮...");
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the paper under the same examPaper key that onCreate reads back after recreation.
        outState.putSerializable("examPaper", paper);
        super.onSaveInstanceState(outState);
        Log.i(className, "onSaveInstanceState");
    }

}
