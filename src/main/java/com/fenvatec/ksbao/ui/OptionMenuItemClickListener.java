/*
 * Handles taps on UISubjectCenter's user option menu. It closes the menu, stops unless
 * DialogHelper reports a network, then maps the tapped position to a string resource id taken from
 * DialogHelper's menu list. Each id chooses one action: it opens a screen, checks for updates, or
 * runs the find-test checks. Most actions also log a Umeng analytics event.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;
import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.util.List;
import java.util.Map;

final class OptionMenuItemClickListener implements
        AdapterView.OnItemClickListener {

    private final UISubjectCenter center;

    OptionMenuItemClickListener(UISubjectCenter center) {
        this.center = center;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent,
                                  View v, int pos, long id) {
        // The menu is hidden before the network check, so it closes even when nothing else
        // happens.
        UISubjectCenter.hideMenu(center);
        if (DialogHelper.checkNetwork(center)) {
            // The list is rebuilt on each tap and indexed by pos, so it must have the same order
            // as the adapter's items; each entry's "id" holds the string resource that selects the
            // action.
            List<Map<String, Object>> menuItems = DialogHelper
                    .getUserMenuItems(center.getApp());
            Map<String, Object> menuItem = menuItems.get(pos);
            Integer itemId = (Integer) menuItem.get("id");
            // Switching on the unboxed Integer throws NullPointerException if an entry has no
            // "id"; ids with no matching case fall through and do nothing.
            switch (itemId) {
                case R.string.umenu_choose_subject:
                    Intent i = new Intent(center,
                            UISubjectCategory.class);
                    i.putExtra("home", true);
                    // The subject chooser is started for a result, so center receives its answer
                    // under request code 1000.
                    center.startActivityForResult(i, 1000);
                    MobclickAgent.onEvent(center, "ChooseSubject");
                    break;
                case R.string.umenu_check_update:
                    // Passes true to prepareDatabase, while the find-test branch passes false for
                    // its pending update.
                    center.prepareDatabase(true);
                    MobclickAgent.onEvent(center, "CheckUpdate");
                    break;
                case R.string.umenu_above:
                    Intent ab = new Intent(center,
                            UIAboutUs.class);
                    center.startActivity(ab);
                    MobclickAgent.onEvent(center, "Above");
                    break;

                case R.string.umenu_feedback:
                    // The screen opens only after the login check passes, but the event is logged
                    // either way.
                    if (DialogHelper.checkLogin(center)) {
                        Intent i2 = new Intent(center,
                                UIFeedback.class);
                        center.startActivity(i2);
                    }
                    MobclickAgent.onEvent(center, "Feedback");
                    break;
                case R.string.umenu_setting:
                    Intent setting = new Intent(center,
                            UISoftwareSetup.class);
                    center.startActivity(setting);
                    MobclickAgent.onEvent(center, "Setting");
                    break;
                case R.string.umenu_flow_count:
                    Intent i3 = new Intent(center,
                            UINetworkStatistics.class);
                    center.startActivity(i3);
                    MobclickAgent.onEvent(center, "NetworkCount");
                    break;

                case R.string.umenu_find_test:
                    // A pending update blocks the feature when the update info is missing or
                    // marked required; for example, needsUpdate true with optional update info
                    // skips this and goes on to the login check.
                    if(center.getCurrentUser().needsUpdate()&&(center.getCurrentUser().getUpdateInfo() == null ||  center.getCurrentUser().getUpdateInfo().isRequired())){

                    	center.prepareDatabase(false);
                    }else if(DialogHelper.checkLogin(center)){
                        // After login, the feature gate and then activation are checked in that
                        // order; an unactivated user gets the activation dialog instead of
                        // UILookForQuestions.
                        if(UISubjectCenter.canUseFeature(center)){
                            if(center.getCurrentUser().isActivated()){
                                Intent findtest= new Intent(
                                        center, UILookForQuestions.class);
                                center.startActivity(findtest);
                            }else{
                                DialogHelper.showActivationRequiredDialog(center);
                            }
                         }
                    }
                    MobclickAgent.onEvent(center, "FindTest");
                    break;
                // This item logs no analytics event and only requires login.
                case R.string.umenu_advertising_center:
                	if(DialogHelper.checkLogin(center)){
                		Intent advertising = new Intent(center, UIAdvertising.class);
                		center.startActivity(advertising);
                	}
                	break;
            }
        }
    }
};
