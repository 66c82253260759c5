/*
 * Handles taps on UISubjectCenter's subject feature menu. The tapped Badge's level holds a string
 * resource id that selects the feature. Activation is handled before any other check. Every other
 * item first passes a pending-update gate, then the login check and UISubjectCenter's feature
 * gate, and only then is dispatched by the switch. Two items fetch the subject end time
 * asynchronously and act when their handler receives it.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;
import com.fenvatec.dictionary_zhichengyingyu.activity.MainActivity;
import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.model.Badge;
import com.fenvatec.ksbao.model.PracticeMode;
import com.fenvatec.ksbao.model.TestType;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.util.List;

final class SubjectMenuItemClickListener implements AdapterView.OnItemClickListener {

	/**
	 * Package-private so VideoListHandler and PreExamCampHandler can reach the activity through
	 * this listener.
	 */
	final UISubjectCenter center;
	/**
	 * Must be in the same order as the menu adapter's items, since pos indexes it directly.
	 */
	private final List<Badge> items;

	SubjectMenuItemClickListener(UISubjectCenter center, List<Badge> items) {
		this.center = center;
		this.items = items;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int pos,
			long id) {
		// The menu is closed before the network check, so it hides even when the tap does nothing
		// else.
		UISubjectCenter.hideMenu(center);
		if (DialogHelper.checkNetwork(center)) {
			int id1 = items.get(pos).getLevel();
			// Activation is checked before the update gate, so it stays reachable while an update
			// is pending.
			if (id1 == R.string.home_activation) {
				if (DialogHelper.checkLogin(center)) {
					Intent i = new Intent(center, UIActivation.class);
					center.startActivity(i);
					MobclickAgent.onEvent(center, "ActivationOnline");
				}
			}else if(center.getCurrentUser().needsUpdate()&&(center.getCurrentUser().getUpdateInfo() == null ||  center.getCurrentUser().getUpdateInfo().isRequired())){

            	center.prepareDatabase(false);
            }else if(DialogHelper.checkLogin(center)){
                if(UISubjectCenter.canUseFeature(center)){
        			switch (id1) {
        			case R.string.home_chapter_exercises:
        				MobclickAgent.onEvent(center, "ChapterCategory");
        				Intent intent = new Intent(center, UISelectChapter.class);
        				intent.putExtra("examMode", PracticeMode.Exercise);
        				intent.putExtra("testKind", TestType.ChapterTest.getCode());
        				center.startActivity(intent);
        				break;
        			case R.string.home_simulation_exam:
        				// Simulation exam and random exercises require an activated subject;
        				// otherwise the activation dialog is shown.
        				if (center.getApp().getUserData()
        						.getSubjectInfo().isActivated()) {
        					MobclickAgent.onEvent(center, "SimulationExam");
        					Intent intent1 = new Intent(center,
        							UIExamination.class);
        					intent1.putExtra("testKind",
        							TestType.ChapterCheck.getCode());
        					center.startActivity(intent1);
        				} else {
        					DialogHelper.showActivationRequiredDialog(center);
        				}
        				break;
        			case R.string.home_exam_guide:
        				MobclickAgent.onEvent(center, "ExamGuide");
        				Intent intent2 = new Intent(center, UIExamGuide.class);
        				center.startActivity(intent2);
        				break;
        			case R.string.home_random_exercises:
        				MobclickAgent.onEvent(center, "RandomExam");
        				if (center.getApp().getUserData()
        						.getSubjectInfo().isActivated()) {
        					center.submitExercise();
        				} else {
        					DialogHelper.showActivationRequiredDialog(center);
        				}
        				break;
        			case R.string.home_dictionary:
        				MobclickAgent.onEvent(center, "Dictionary");
        				Intent dictionary = new Intent(center, MainActivity.class);
        				center.startActivity(dictionary);
        				break;
        			case R.string.home_learnchoose:
        				MobclickAgent.onEvent(center, "WrongRedo");
        				Intent i1 = new Intent(center, UILearnchoose.class);
        				center.startActivity(i1);
        				break;
        			case R.string.home_free_calsses:
        			{
        				MobclickAgent.onEvent(center, "FreeCalsses");
        				// The video list opens only when SubjectEndTimeCallback replies; on
        				// request failure no screen appears.
        				VideoListHandler handler = new VideoListHandler(this);
        				UISubjectCenter.requestSubjectEndTime(center, handler);
        			}
        			break;
        			case R.string.home_test_top:
        				MobclickAgent.onEvent(center, "TestRanking");
        				Intent i3 = new Intent(center, UITestRanking.class);
        				center.startActivity(i3);
        				break;
        				
        			case R.string.home_lecture_teaching:
        				// If the subject has no end date or it equals either of two fixed date
        				// strings, the activation dialog is shown instead of the lecture screen.
        				if(center.getApp().getUserData()
        						.getSubjectInfo().getEndDate()==null||center.getApp().getUserData()
        						.getSubjectInfo().getEndDate().equals("2015-06-01")||(center.getApp().getUserData()
        								.getSubjectInfo().getEndDate().equals("2015-07-01")&&!center.getApp().getUserData()
        								.getSubjectInfo().getEndDate().equals("2015-08-01"))){
        					DialogHelper.showActivationRequiredDialog(center);
        				}else{
        					MobclickAgent.onEvent(center, "FreeCalsses");
        					Intent i2 = new Intent(center, UILectrueATeaching2.class);
        					center.startActivity(i2);
        				}
        				break;	
        			case R.string.home_taking_yati:
        				// The result dialog is shown by PreExamCampHandler once the end time
        				// arrives; this item logs no analytics event.
        				PreExamCampHandler handler = new PreExamCampHandler(this);
    					UISubjectCenter.requestSubjectEndTime(center, handler);
        				break;	
        			case R.string.home_statis_analysis:
        				MobclickAgent.onEvent(center, "StatisticalAnalysis");
        				Intent statis = new Intent(center, UIStatisticalAnalysis.class);
        				center.startActivity(statis);
        				break;
        			case R.string.home_my_note:
        				MobclickAgent.onEvent(center, "MyNote");
        				Intent note = new Intent(center, UIMyAllNote.class);
        				center.startActivity(note);
        				break;	
        			case R.string.standalone_presentation:
        				MobclickAgent.onEvent(center, "StandPre");
        				Intent standalone = new Intent(center, UIStandalonePre.class);
        				center.startActivity(standalone);
        				break;	
        				
        				
        			case R.string.advertising_center:
		         		// Ids with no matching case fall out of the switch and do nothing.
		         		Intent center1 = new Intent(center, UIAdvertising.class);
		         		center.startActivity(center1);
		         		break;
        			}
        		}
            }
		}
	}
}
