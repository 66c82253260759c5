/*
 * Runs the app's main subject screen, a sliding activity whose front view shows a grid of feature
 * entries and whose behind view holds the user menu, the login panel and the list of subscribed
 * subjects. onCreate and onRestart look up service components by interface class from the
 * application object, then call initUi. initUi either sends the user off to pick a subject or
 * binds the views, optionally auto-logs in, sets the title and starts prepareDatabase. Handler and
 * listener objects built with a reference to this activity receive the asynchronous results.
 * Shared state includes progressDialog, updatingDatabase, loadCount and the current subject held
 * in the application session.
 */
package com.fenvatec.ksbao.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatec.ksbao.ActivityStack;
import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.ConfigStore;
import com.fenvatec.ksbao.request.UpdateRequest;
import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.common.DisplayUtil;
import com.fenvatec.ksbao.model.CatalogEntry;
import com.fenvatec.ksbao.model.Paper;
import com.fenvatec.ksbao.model.PracticeMode;
import com.fenvatec.ksbao.model.Subject;
import com.fenvatec.ksbao.ui.adapter.MenuAdapter;
import com.fenvatec.ksbao.ui.adapter.SubjectAdapter;
import com.fenvatec.ksbao.ui.adapter.SubjectCenterAdapter;
import com.fenvatec.ksbao.ui.extend.WeakActivityHandler;
import com.fenvatec.ksbao.ui.sliding.SlidingActivity;
import com.fenvatec.ksbao.ui.sliding.SlidingMenu;
import com.fenvatec.ksbao.util.CommonUtils;
import com.fenvatec.ksbao.util.DiskCache;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Implements OnClickListener itself only for the login panel; the logged-in panel, head image,
 * menus and grid each get a separate listener object that is given this activity.
 */
public class UISubjectCenter extends SlidingActivity implements
        View.OnClickListener {
    /**
     * Each service below is resolved by its interface class through AppContext.getComponent. All
     * but this one are fetched again in onRestart.
     */
    private com.fenvatec.ksbao.callback.KnowledgeTreePresenter dataService;

    MenuAdapter menuAdapter;

    @Override
    public void onClick(View v) {
        // Only the login panel id is handled; a click from any other view registered here does
        // nothing.
        switch (v.getId()) {
            case R.id.umenu_login:
                startActivity(new Intent(UISubjectCenter.this, UILogin.class));
                break;
        }
    }
    ListView subjectList;
    private GridView examGrid;

    private LinearLayout loginLayout;
    private RelativeLayout loggedInLayout;
 private com.fenvatec.ksbao.callback.ExamPresenter2 exerciseService;
    TextView userNameView;
    private com.fenvatec.ksbao.callback.UserService loginService;

    /**
     * Counts loadSubjects calls since the last resetSubjectState; the expiry reminder check runs
     * only when this reaches 1.
     */
    private int loadCount = 0;

    private com.fenvatec.ksbao.callback.UpdateChecker downloadService;
	com.fenvatec.ksbao.callback.SubjectRepository categoryService;
    private com.fenvatec.ksbao.callback.UserRepository purchaseService;
    ImageView headView;
    private ImageView headView2;
    TextView toggleView, emptyView;
    SubjectAdapter subjectAdapter;
    private com.fenvatec.ksbao.callback.AvatarPresenter userService;

    /**
     * Returns the session's selected catalog entry, which can be null; initUi checks for that and
     * opens the subject category screen instead of binding views.
     */
    final CatalogEntry getCurrentUser() {
        return ((AppContext) getApplicationContext()).getSession().getSubject();
    }

    private boolean dbChecked = false;

    boolean actionPending = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_subject_center);

        View menuView = getLayoutInflater().inflate(R.layout.ui_user_menu,
                null);

        ViewGroup.LayoutParams mParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        setBehindContentView(menuView);

        // Services must be resolved before initUi runs, because initUi immediately uses
        // loginService and, through prepareDatabase and checkDatabase, downloadService and
        // categoryService.
        dataService = (com.fenvatec.ksbao.callback.KnowledgeTreePresenter) ((AppContext) getApplicationContext())
                .getComponent(com.fenvatec.ksbao.callback.KnowledgeTreePresenter.class);
        userService = (com.fenvatec.ksbao.callback.AvatarPresenter) ((AppContext) getApplicationContext())
                .getComponent(com.fenvatec.ksbao.callback.AvatarPresenter.class);
        exerciseService = (com.fenvatec.ksbao.callback.ExamPresenter2) ((AppContext) getApplicationContext())
                .getComponent(com.fenvatec.ksbao.callback.ExamPresenter2.class);

        loginService = (com.fenvatec.ksbao.callback.UserService) ((AppContext) getApplicationContext())
                .getComponent(com.fenvatec.ksbao.callback.UserService.class);
        downloadService = (com.fenvatec.ksbao.callback.UpdateChecker) ((AppContext) getApplicationContext())
                .getComponent(com.fenvatec.ksbao.callback.UpdateChecker.class);
        categoryService = (com.fenvatec.ksbao.callback.SubjectRepository) ((AppContext) getApplicationContext())
                .getComponent(com.fenvatec.ksbao.callback.SubjectRepository.class);
        purchaseService = (com.fenvatec.ksbao.callback.UserRepository) ((AppContext) getApplicationContext())
                .getComponent(com.fenvatec.ksbao.callback.UserRepository.class);



        initUi();
    }

    /**
     * Number of pending marks, recomputed by updateMenuBadge: one for an available update and one
     * for a non-empty notice list, so it ranges from 0 to 2.
     */
    int badgeCount = 0;

    /**
     * Draws count onto a copy of the more-button bitmap and caches the result in the application
     * object under a key ending in the count, so each count is rendered once; for example, count 2
     * uses key "makeUIconMark2". A count of 0 uses the plain resource drawable instead.
     */
    private void updateBadge(int count) {
        Button btn = getTitleRightButton();
        AppContext appContext = (AppContext) getApplicationContext();
        btn.setText("");
        btn.setBackgroundResource(R.color.transparent);
        Drawable drawable = null;
        if (count != 0) {
            String drawableKey = "makeUIconMark" + count;
            drawable = (Drawable) appContext.getObject(drawableKey);
            if (drawable == null) {
                Bitmap bm = BitmapFactory.decodeResource(
                        appContext.getResources(), R.drawable.more_btn);
                // Resource-decoded bitmaps are immutable and Canvas rejects them, so a mutable
                // ARGB_8888 copy is drawn on.
                Bitmap bitmap = bm.copy(Bitmap.Config.ARGB_8888, true);
                Paint boxPaint = new Paint();
                boxPaint.setStyle(Paint.Style.FILL);
                boxPaint.setColor(Color.rgb(220, 50, 0));
                Paint paint = new Paint();
                String familyName = "宋体";
                Typeface font = Typeface.create(familyName, Typeface.BOLD);
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                paint.setTypeface(font);
                paint.setColor(Color.WHITE);
                paint.setTextSize(DisplayUtil.dip2px(
                        appContext, 42));
                Canvas canvas = new Canvas(bitmap);
                int x, y, width, height;
                x = DisplayUtil.dip2px(appContext, 70);
                y = DisplayUtil.dip2px(appContext, 0);
                width = DisplayUtil.dip2px(appContext, 130);
                height = DisplayUtil.dip2px(appContext, 50);
                // Rect takes left, top, right and bottom, so the variables named width and height
                // are the right and bottom edges: the red box spans 70 to 130 dip across and 0 to
                // 50 dip down.
                Rect boxRect = new Rect(x, y, width, height);
                canvas.drawRect(boxRect, boxPaint);
                int dx;
                int dy;
                dx = DisplayUtil.dip2px(appContext, 90);
                dy = DisplayUtil.dip2px(appContext, 40);
                // The text baseline sits at 90, 40 dip, which places the digits inside the red box
                // drawn just above.
                canvas.drawText(count + "", dx, dy, paint);

                drawable = new BitmapDrawable(bitmap);
                appContext.putObject(drawableKey, drawable,
                        true);
            }
        } else {
            Resources res = this.getResources();
            drawable = res.getDrawable(R.drawable.more_btn);
        }
        // setCompoundDrawables, unlike the intrinsic-bounds variant, draws using the drawable's
        // current bounds, so a 32 dip square is set first; the right padding is half that size.
        int leftIconBoundsForImgSize = DisplayUtil.dip2px(appContext, 32);
        drawable.setBounds(0, 0, leftIconBoundsForImgSize,
                leftIconBoundsForImgSize);
        btn.setCompoundDrawables(drawable, null, null, null);

        btn.setPadding(0, 0, leftIconBoundsForImgSize / 2, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean netOk = DialogHelper.checkNetwork(this);
        if (!netOk) {

            return;
        }

    }

    private Handler extendHandler = new WeakActivityHandler(this);

    /**
     * Receives the message that sendUpdateMessage builds.
     */
    private Handler updateHandler = new ProgressDismissHandler(this);
    private ListView moreList;

    /**
     * Keeps only entries whose "Time" value equals a fixed end-time literal, then shows them in
     * subjectList with the current subject code checked, and returns that filtered list. On the
     * first call after a reset, it also looks for the entry whose "Value" is the current code plus
     * a suffix and runs the expiry reminder for it. Every map must carry a non-null "Time" value.
     */
    List loadSubjects(List list) {
        String key = ((AppContext) getApplicationContext()).getSession().getSubject().getCode();

        final List data = new ArrayList();
        for (int i = 0, size = list.size(); i < size; i++) {
            Map map = (Map) list.get(i);
            if (map.get("Time").equals("2016-04-29")) {
                data.add(map);

            }
        }
        subjectAdapter = new SubjectAdapter(this, data,
                key);
        subjectList.setAdapter(subjectAdapter);

        // Incremented before the check, so a later refresh of the list does not pop the reminder
        // again until resetSubjectState sets the count back to 0.
        ++loadCount;
        if (loadCount == 1) {
            try {
                // Stops at the first matching entry via break. Any exception in this block is
                // swallowed by the outer catch, so the list is still sized and made clickable
                // below.
                for (int i = 0; i <= data.size(); i++) {
                    if (((Map) data.get(i)).get("Value").equals(key + "_QHTGTKB")) {
                        String time = ((Map) data.get(i)).get("Time").toString();
                        // The "Time" config holds the codes the user has dismissed, in the
                        // comma-terminated form that containsCode and removeSegment expect.
                        String removeTime = ((AppContext) getApplicationContext()).getConfig("Time");
                        String key1 = ((AppContext) getApplicationContext()).getSession().getSubject().getName();
                        String subjectcode2 = ((AppContext) getApplicationContext()).getSession().getSubject().getCode();

                        //得到系统当前日期
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        String day = dateFormat.format(new Date());
                        //获得天数
                        System.out.println("到期时间" + time);
                        System.out.println("剩余天数" + CommonUtils.daysBetween(day, time));

                        try {
                            // Treats daysBetween(today, expiry) as the days remaining. For
                            // example, -1 drops the code from the dismissed list, 3 shows the
                            // dialog unless the code is already listed, and 10 does nothing.
                            if (CommonUtils.daysBetween(day, time) < 0) {
                                try {
                                    removeSegment(subjectcode2, removeTime);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else if ((CommonUtils.daysBetween(day, time) <= 7 && CommonUtils.daysBetween(day, time) >= 0) && containsCode(subjectcode2, removeTime) == false) {
                                showExpiryDialog(key1, time);

                            }

                        } catch (Exception e) {
                            // If the normal path throws, the dialog is still shown inside the 0 to
                            // 7 day window, but here the dismissed list is not consulted.
                            if ((CommonUtils.daysBetween(day, time) <= 7 && CommonUtils.daysBetween(day, time) >= 0)) {
                                showExpiryDialog(key1, time);
                            }
                            e.printStackTrace();
                        }

                        break;

                    }
                }
            } catch (Exception e) {
            }

        }

        DialogHelper.setListViewHeightByContent(subjectList);
        // The listener is given the filtered list, so item positions match exactly what the
        // adapter shows.
        subjectList.setOnItemClickListener(new SubjectListItemClickListener(
                this, data));
        return data;

    }

    /**
     * Posts a JSON request to the base URL plus the activation-list path; the response goes to a
     * SubjectEndTimeCallback that holds this activity and the given handler.
     */
    void fetchActivateNames(Handler handler) {
        AppContext context = (AppContext) getApplicationContext();
        UpdateRequest request = (UpdateRequest) context
                .getComponent(UpdateRequest.class);
        String url = getString(R.string.base_url) + "API/1.0/json/user/GetActivateAppNameList";
        request.postJson(url, new SubjectEndTimeCallback(this,
                handler));

    }

    /**
     * Builds a vertical layout with the expiry message and a "do not remind" checkbox that starts
     * out checked. Both the confirm and cancel listeners are handed that checkbox.
     */
    private void showExpiryDialog(String key, String time) {
        LinearLayout linearLayout = new LinearLayout(UISubjectCenter.this);//定义一个布局
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(20, 8, 20, 8);
        // 预告
        final TextView notice = new TextView(UISubjectCenter.this);
        notice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        notice.setTextColor(Color.WHITE);
        notice.setText("考试宝典提示您\n您的 " + key + " 将于 " + time + "到期");
        //添加“不再提示”
        final CheckBox box = new CheckBox(UISubjectCenter.this);
        box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        box.setTextColor(Color.WHITE);
        box.setChecked(true);
        box.setText("不再提示");
        //将TextView,CheckBox加到布局中
        linearLayout.addView(notice);
        linearLayout.addView(box);
        AlertDialog.Builder builder = new AlertDialog.Builder(
                UISubjectCenter.this);
        builder.setTitle("提示");
        builder.setView(linearLayout);
        builder.setPositiveButton("确定", new TimeAppendDialogListener(
                this, box));
        builder.setNegativeButton(R.string.cancel, new TimeAppendSimpleListener(this, box)
        );
        builder.show();

    }

    /**
     * Treats removeTime as subject codes each followed by a comma and compares whole codes only,
     * so "ZCYY_A,ZCYY_BB," holds "ZCYY_BB" but not "ZCYY_B". Null or empty returns false.
     */
    private static Boolean containsCode(String subjectcode2, String removeTime) {
        // removeTime 由科目代码拼接而成，每个代码后跟一个逗号
        return removeTime != null && ("," + removeTime).contains("," + subjectcode2 + ",");
    }
    /**
     * Removes only the first code equal to keypass and writes the rest back to the "Time" config.
     * For example, "A,B,C," without "B" becomes "A,C,". If nothing matches, the config is left
     * untouched.
     */
    private void removeSegment(String keypass, String removeTime) {
        if (containsCode(keypass, removeTime)) {//找到子串
            // The leading comma lets the first code match the same ",code," pattern as the others,
            // and substring(1) strips it again; for example, "A,B," without "A" becomes ",A,B,"
            // then ",B," then "B,".
            String result = ("," + removeTime).replaceFirst("," + keypass + ",", ",").substring(1);
            ((AppContext) getApplicationContext()).setConfig("Time", result);
        }


    }

    /**
     * 刷新菜单中的更新提示和右侧按钮的数字标记
     */
    void updateMenuBadge() {
        // Does nothing until initUi has created menuAdapter; otherwise it resets the count and
        // rebuilds it from the current subject's update flag and notice list before redrawing the
        // button.
        if (menuAdapter != null) {
            badgeCount = 0;
            if (getCurrentUser().hasUpdate()) {
                badgeCount++;
                TextView tipView = menuAdapter.getUpdateHolder().iconView;
                tipView.setText("有更新");
                tipView.setVisibility(View.VISIBLE);
            } else {
                menuAdapter.getUpdateHolder().iconView.setVisibility(View.GONE);
            }
            ((AppContext) getApplicationContext()).getSession();
            if (getCurrentUser() != null && !getCurrentUser().getNoticeList().isEmpty()) {
                badgeCount++;
            }
            updateBadge(badgeCount);
        }
    }

    /**
     * The confirm message is set only when the subject's end time equals the fixed literal;
     * otherwise, or for a null subject, the dialog shows just the "remember choice" checkbox,
     * which starts out checked. Cancel has no listener, so it only closes the dialog.
     */
    void showChooseSubjectDialog(CatalogEntry subject) {
        LinearLayout linearLayout = new LinearLayout(UISubjectCenter.this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(20, 8, 20, 8);
        TextView notice = new TextView(UISubjectCenter.this);
        notice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        notice.setTextColor(Color.WHITE);
        if (subject != null && subject.getEndTime().equals("2016-04-29")) {
            notice.setText("您确定选择“" + subject.getName() + "”吗？");
        }
        CheckBox box = new CheckBox(UISubjectCenter.this);
        box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        box.setTextColor(Color.WHITE);
        box.setChecked(true);
        box.setText("记住选择");
        linearLayout.addView(notice);
        linearLayout.addView(box);
        AlertDialog.Builder builder = new AlertDialog.Builder(
                UISubjectCenter.this);
        builder.setTitle("选择");
        builder.setView(linearLayout);
        builder.setPositiveButton(R.string.sure, new CenterSubjectSaveListener(
                this, subject, box));
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    /**
     * Clears the application cache, then makes subject the session's current one, and only then
     * refreshes the title, login panel, current-subject fetch and database preparation, since each
     * of these reads the session subject. subjectAdapter must already exist, so loadSubjects has
     * to have run first.
     */
    void switchSubject(CatalogEntry subject) {
        ((AppContext) getApplicationContext()).clearCache();
        subject.setSelected(true);
        ((AppContext) getApplicationContext()).getSession().setSubject(subject);
        subjectAdapter.setCheckedValue(subject.getCode());
        getSubjectInfo();
        refreshLoginState();
        checkPurchase();
        prepareDatabase(false);
    }

    /**
     * 检查当前题库数据库是否可用，不可用时重新准备题库
     */
    boolean checkDatabase() {
        // Returns true only when the SD card is mounted, the subject has a database path, the file
        // exists and categoryService reports a selected subject. An empty path triggers a quiet
        // prepareDatabase(false). A missing file triggers prepareDatabase(true). An existing file
        // with no selection shows a toast first and then calls prepareDatabase(true).
        if (!ConfigStore.isSdCardMounted()) {
            Intent intent = new Intent();
            intent.putExtra("message", "没有读取到题库，请插入SD卡");
            intent.setClass(UISubjectCenter.this, UIMessage.class);
            startActivity(intent);
        } else {
            String dbPath = getCurrentUser().getDbPath();
            if (CommonUtils.isEmpty(dbPath)) {
                prepareDatabase(false);
            } else {
                if (new File(dbPath).exists()) {
                    if (categoryService.hasSelectedSubject()) {
                        return true;
                    }
                    DialogHelper.showToast(this,
                            "数据库文件不可用，请重新更新下载");
                }
                prepareDatabase(true);
            }
        }
        return false;
    }

    /**
     * When logged in, the head image shows a camera placeholder until loadAvatar's handler
     * supplies the avatar. The nickname is used if it is non-empty; otherwise user info is fetched
     * with TitleUpdateHandler. When logged out, the subject list, head images, toggle and empty
     * views are all hidden.
     */
    final void refreshLoginState() {
        if (((AppContext) getApplicationContext()).getSession().isLogin()) {
            headView.setImageResource(R.drawable.camera);
            userService.loadAvatar(((AppContext) getApplicationContext())
                            .getConfig("username"),
                    new ImageLoadHandler(this));
            loginLayout.setVisibility(View.GONE);
            loggedInLayout.setVisibility(View.VISIBLE);
            headView.setVisibility(View.VISIBLE);
            headView2.setVisibility(View.VISIBLE);


            userNameView.setText("");

            if (((AppContext) getApplicationContext()).getSession().getUser().getNickName() != null && !((AppContext) getApplicationContext()).getSession().getUser().getNickName().equals("")) {
                userNameView.setText(((AppContext) getApplicationContext())
                        .getSession().getUser().getNickName());
            } else {
                purchaseService.fetchUserInfo(new TitleUpdateHandler(this));
            }

            if (subjectAdapter != null) {
                subjectAdapter.setCheckedValue(getCurrentUser().getCode());
            }
        } else {
            loggedInLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
            subjectList.setVisibility(View.GONE);
            headView.setVisibility(View.GONE);
            headView2.setVisibility(View.GONE);
            toggleView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * progressDialog is assigned before the random test is requested, so it is already set when
     * ExamPaperLoadHandler receives the loaded paper.
     */
    protected final void submitExercise() {

        Paper paper = new Paper();
        paper.setPracticeMode(PracticeMode.Exercise);
        paper.setType(12);
        paper.setParentId(-1);

        progressDialog = DialogHelper.showLoadingDialog(UISubjectCenter.this);
        exerciseService.loadRandomTest(paper, new ExamPaperLoadHandler(this, paper));
    }

    @Override
    public final void onRightButtonClick(View v) {
        toggleMenu();
    }

    /**
     * Guards against starting a second update check. prepareDatabase sets it and resetSubjectState
     * clears it.
     */
    boolean updatingDatabase = false;

    /**
     * 检查题库更新并准备题库数据库
     *
     * @param showProgress 是否显示进度对话框
     */
    public final void prepareDatabase(boolean showProgress) {
        CatalogEntry subject = getCurrentUser();
        // Notices are loaded only while the current subject's notice list is empty, so a subject
        // whose notices have arrived is not asked again.
        if (subject != null && subject.getNoticeList().isEmpty()) {
            loginService.loadNotice((AppContext) getApplicationContext(), new ResultMessageHandler(this));
        }

        if (!ConfigStore.isSdCardMounted()) {
            Intent intent = new Intent();
            intent.putExtra("message", "没有读取到题库，请插入SD卡");
            intent.setClass(UISubjectCenter.this, UIMessage.class);
            startActivity(intent);
        } else if (ConfigStore.getSdCardAvailableSize() < 50) {

            Log.i(TAG, "SD卡大小：" + ConfigStore.getSdCardAvailableSize());
            Intent intent = new Intent();
            intent.putExtra("message", "SD卡存储空间不足，请清理SD卡后使用");
            intent.setClass(UISubjectCenter.this, UIMessage.class);
            startActivity(intent);
        } else {
            ActivityStack stack = ActivityStack.getInstance();

            // Both early returns happen before any progress dialog is shown: an update screen
            // already on the activity stack, or a check already running, leaves this call with no
            // effect.
            if (stack.findActivity(UIUpdate.class) != null) {
                return;
            }

            if (updatingDatabase) {
                return;
            }

            if (showProgress) {
                progressDialog = DialogHelper.showProgressDialog(
                        UISubjectCenter.this, "获取更新信息", "请稍等……");
            }

            updatingDatabase = true;

            // The app data path is joined to the directory name without a separator, giving for
            // example <appData>abc/X1.db for directory "abc" and code "X1"; the path is then
            // stored on the entry through setIcon.
            String dbPath = AppContext.getAppDataPath()
                    + getCurrentUser().getDirName() + File.separator
                    + getCurrentUser().getCode() + ".db";
            getCurrentUser().setIcon(dbPath);

            // The handler is told whether a progress dialog was opened, since one exists only when
            // showProgress was true.
            downloadService.checkUpdate(new UpdateCheckResultHandler(this, showProgress));
        }
    }

    /**
     * 初始化界面信息
     */
    public final void getSubjectInfo() {
        // Closes the sliding menu, then builds the title from the subject name. Names containing
        // the marker text have a fixed prefix removed; any other name is wrapped in parentheses,
        // so "Reading" becomes "(Reading)". Activation names are requested only for a logged-in
        // user.
        showContent();
        Log.i("title", getCurrentUser().getName() + "========getSubjectInfo()");
        if (getCurrentUser().getName().contains("强化通关题库")) {
            Log.i("title", getCurrentUser().getName() + "=======getSubject().getName().contains");
            setTitle(getString(R.string.subject_name, getCurrentUser().getName().replace("2016职称英语强化通关题库", ""), ((AppContext) getApplicationContext()).getAppName()));
        } else {
            Log.i("title", getCurrentUser().getName() + "=======else");
            setTitle(getString(R.string.subject_name,
                    "(" + getCurrentUser().getName() + ")", ((AppContext) getApplicationContext()).getAppName()));
        }


        if (getCurrentUser() != null
                && ((AppContext) getApplicationContext()).getSession().isLogin()) {
            fetchActivateNames(new ActivateNamesHandler(this));
        }

    }

    /**
     * Asks categoryService for the current subject; CurrentSubjectHandler gets the result.
     */
    public final void checkPurchase() {
        categoryService.fetchCurrentSubject(new CurrentSubjectHandler(this));
    }

    /**
     * 登录之后更新标题
     */
    public final void loginToChangeTitle() {
        // expireDate is never assigned within this class, so the title changes only after code in
        // the same package sets it to the fixed literal.
        if (expireDate != null && expireDate.equals("2016-04-29")) {
            Log.i("tilte", "==========loginToChangeTitle");
            setTitle(getCurrentUser().getFullName()
                    + ((AppContext) getApplicationContext()).getAppName());

        }

    }

    String expireDate;

    /**
     * Centres the title and shows the more button with no count until updateMenuBadge computes
     * one.
     */
    @Override
    public final void initTitleBar() {
        super.initTitleBar();
        getTitleTextView().setGravity(Gravity.CENTER);

        updateBadge(0);

    }

    /**
     * Does nothing while logged out; otherwise SubjectListHandler receives the subscribed subject
     * list, presumably for filterSubscriptions.
     */
    public final void refreshList() {
        if (((AppContext) getApplicationContext()).getSession().isLogin()) {
            categoryService.fetchSubjectList(new SubjectListHandler(
                    this));
        }
    }


    /**
     * The dialog cannot be cancelled, so it stays up until code holding progressDialog dismisses
     * it.
     */
    public final void showProcessingDialog() {
        progressDialog = DialogHelper.showProgressDialog(
                UISubjectCenter.this, "更新数据包", "正在处理，请等待……");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Message.obtain takes a message from the shared pool rather than allocating one; the what
     * code is the only content sent.
     */
    public final void sendUpdateMessage() {
        Message msg = Message.obtain();
        msg.what = 10000;
        updateHandler.sendMessage(msg);
    }

    /**
     * Set now goes to PersonalCenterDialogListener; cancel goes to DismissDialogListener2.
     */
    public final void showRegisterPrompt() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                this);
        builder.setMessage(R.string.regeist_pass_after);
        builder.setTitle(R.string.alert_title);
        builder.setPositiveButton(R.string.set_now,
                new PersonalCenterDialogListener(this));
        builder.setNegativeButton(R.string.cancel,
                new DismissDialogListener2(this));
        builder.create().show();
    }

    /**
     * Turning auto_login off stops initUi from logging in again on the next start; the panels are
     * switched before the service logout runs.
     */
    public void logout() {
        loginLayout.setVisibility(View.VISIBLE);
        loggedInLayout.setVisibility(View.GONE);

        ((AppContext) getApplicationContext()).setConfig("auto_login", "false");

        loginService.logout();

    }

    // 退出程序
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is handled here. With the sliding menu open the key is
        // consumed and nothing else happens; otherwise the exit dialog is shown.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

            SlidingMenu menu = getSlidingMenu();
            if (menu.isMenuShowing()) {
                return true;
            }

            DialogHelper.showExitDialog(this);

            return false;

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * dataService is not looked up again here. If onCreate found no subject, the views were never
     * bound, so initUi runs again; if loggedInLayout is still null, there is still no subject and
     * the refresh is skipped.
     */
    @Override
    protected void onRestart() {
        super.onRestart();

        userService = (com.fenvatec.ksbao.callback.AvatarPresenter) ((AppContext) getApplicationContext())
                .getComponent(com.fenvatec.ksbao.callback.AvatarPresenter.class);
        exerciseService = (com.fenvatec.ksbao.callback.ExamPresenter2) ((AppContext) getApplicationContext())
                .getComponent(com.fenvatec.ksbao.callback.ExamPresenter2.class);
        loginService = (com.fenvatec.ksbao.callback.UserService) ((AppContext) getApplicationContext())
                .getComponent(com.fenvatec.ksbao.callback.UserService.class);
        downloadService = (com.fenvatec.ksbao.callback.UpdateChecker) ((AppContext) getApplicationContext())
                .getComponent(com.fenvatec.ksbao.callback.UpdateChecker.class);
        categoryService = (com.fenvatec.ksbao.callback.SubjectRepository) ((AppContext) getApplicationContext())
                .getComponent(com.fenvatec.ksbao.callback.SubjectRepository.class);
        purchaseService = (com.fenvatec.ksbao.callback.UserRepository) ((AppContext) getApplicationContext())
                .getComponent(com.fenvatec.ksbao.callback.UserRepository.class);

        if (loggedInLayout == null) {
            initUi();
            if (loggedInLayout == null) {
                return;
            }
        }
        getSubjectInfo();
        refreshLoginState();
    }

    /**
     * With no current subject, the user is sent to UISubjectCategory and no views are bound, which
     * is what onRestart checks through loggedInLayout. Otherwise the session is written to the
     * disk cache, the views and menus are bound, auto-login runs when the "auto_login" config is
     * exactly "true", and the title and database preparation start.
     */
    private void initUi() {


        ((AppContext) getApplicationContext()).setConfig("gprs_on", "false");

        if (getCurrentUser() == null) {
            startActivity(new Intent(this, UISubjectCategory.class));
        } else {
            DiskCache.write((AppContext) getApplicationContext(), "session", ((AppContext) getApplicationContext()).getSession(),
                    true, Integer.MAX_VALUE);

            if (getCurrentUser() != null && getCurrentUser().getNoticeList().isEmpty()) {
                loginService.loadNotice((AppContext) getApplicationContext(), new NoticeHandler(this));
            }
            headView2 = (ImageView) findViewById(R.id.imageView_head2);
            headView = (ImageView) findViewById(R.id.imageView_head);
            toggleView = (TextView) findViewById(R.id.userMenu_tvChange);
            toggleView.setBackgroundResource(R.drawable.bg_menu);
            emptyView = (TextView) findViewById(R.id.userMenu_tvNotOpen);
            subjectList = (ListView) findViewById(R.id.userMenu_lvSubject);
            moreList = (ListView) findViewById(R.id.userMenu_lvMore);
            examGrid = (GridView) findViewById(R.id.gridview);
            loginLayout = (LinearLayout) findViewById(R.id.umenu_login);
            loggedInLayout = (RelativeLayout) findViewById(R.id.umenu_dlogin);
            userNameView = (TextView) findViewById(R.id.userMenu_tvUserName);
            loginLayout.setOnClickListener(this);

            toggleView.setTag("点击收起");

            headView2.setOnClickListener(new PersonalCenterClickListener2(
                    this));

            loggedInLayout
                    .setOnClickListener(new PersonalCenterButtonListener(this));


            menuAdapter = new MenuAdapter(this,
                    DialogHelper.getUserMenuItems((AppContext) getApplicationContext()));

            moreList.setAdapter(menuAdapter);
            DialogHelper.setListViewHeightByContent(moreList);
            moreList.setOnItemClickListener(new OptionMenuItemClickListener(
                    this));

            SlidingMenu sm = getSlidingMenu();

            sm.setShadowWidth(DisplayUtil.dip2px(this, 40));
            sm.setBehindOffset(DisplayUtil.dip2px(this, 60));
            sm.setFadeDegree(0.35f);
            sm.setTouchModeAbove(1);
            sm.setShadowDrawable(R.drawable.shadow);
            sm.setMode(1);

            showContentInitially();

            List menuItems = DialogHelper.getSubjectCenterItems(
                    (AppContext) getApplicationContext());

            SubjectCenterAdapter examAdapter = new SubjectCenterAdapter(
                    (AppContext) getApplicationContext(), menuItems);

            examGrid.setAdapter(examAdapter);
            examGrid.setOnItemClickListener(new SubjectMenuItemClickListener(
                    this, menuItems));

            boolean autoLogin = ((AppContext) getApplicationContext()).hasConfig("auto_login")
                    && ((AppContext) getApplicationContext()).getConfig("auto_login")
                    .equals("true");
            // The saved session user is sent to login, and the progress dialog stays in
            // progressDialog for LoginResultHandler2.
            if (autoLogin) {
                Subject cred = ((AppContext) getApplicationContext()).getSession().getUser();
                progressDialog = DialogHelper.showProgressDialog(
                        UISubjectCenter.this, "请稍等", "正在登录中……");
                loginService.login(cred, new LoginResultHandler2(this));
            }

            getSubjectInfo();
            prepareDatabase(false);
        }
    }

    /**
     * Shared by the login, update, processing and exercise flows; each new dialog replaces the
     * previous reference.
     */
    ProgressDialog progressDialog;

    /** 题库更新后是否打开更新界面 */
    boolean showUpdatePrompt = true;

    String statusText;

    final AppContext getApp() {
        return (AppContext) getApplicationContext();
    }

    /**
     * These static wrappers pass a UISubjectCenter into package-visible steps: the database check,
     * the subscription filter, closing the menu and the end-time request.
     */
    static boolean canUseFeature(UISubjectCenter center) {
        return center.checkDatabase();
    }

    static List filterSubscriptions(UISubjectCenter center, List list) {
        return center.loadSubjects(list);
    }

    static void hideMenu(UISubjectCenter center) {
        center.showContent();
    }

    static void requestSubjectEndTime(UISubjectCenter center, Handler handler) {
        center.fetchActivateNames(handler);
    }

    /**
     * 切换科目前重置与科目相关的状态
     */
    final void resetSubjectState() {
        loadCount = 0;
        updatingDatabase = false;
    }

    final void refreshTitle() {
        getSubjectInfo();
        refreshList();
    }

    /**
     * Sets the post-login title, then recounts the badge from the current subject's state.
     */
    final void updateTitleAfterLogin() {
        loginToChangeTitle();
        updateMenuBadge();
    }

    final void loadCategories() {
        refreshList();
    }

    /**
     * A single ExpandCollapseClickListener is created with the activity and kept for views that
     * need it.
     */
    View.OnClickListener clickListener = new ExpandCollapseClickListener(this);

}
