/*
 * Exercises UISubjectCategory, the subject picker, against StubServer: browsing from provinces
 * into their subjects, choosing a subject with or without remembering it, keyword search, and the
 * no-network view with its refresh. open waits until the list has an adapter or the no-network
 * view shows. indexOf finds rows by TreeNode name, and click performs a row click then idles so
 * the screen's request for the next level is answered. The last test feeds
 * BaseController.parseResponse JSON and non-JSON text and checks the Message it builds.
 */
package com.fenvatec.ksbao.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenvatec.ksbao.AppTestBase;
import com.fenvatec.ksbao.callback.BaseController;
import com.fenvatec.ksbao.model.CatalogEntry;
import com.fenvatec.ksbao.model.TreeNode;
import com.fenvatec.ksbao.ui.UISubjectCategory;
import com.fenvatec.ksbao.ui.UISubjectCenter;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

public class SubjectCategoryTest extends AppTestBase {

	private UISubjectCategory open() throws Exception {
		// setup runs the activity up to resumed, which starts its first request.
		UISubjectCategory c = Robolectric.buildActivity(UISubjectCategory.class, new Intent()).setup().get();
		// the first request of a fresh test JVM may take a while on a busy machine
		waitFor(() -> list(c).getAdapter() != null
				|| c.findViewById(R.id.errorAlert_linelyNoNetWork).getVisibility() == View.VISIBLE, 30000);
		return c;
	}

	private static ListView list(UISubjectCategory c) {
		return (ListView) c.findViewById(R.id.subjectCatrgory_lvCatrgory);
	}

	private static int indexOf(ListView list, String name) {
		// Scans every adapter row; a missing name throws an AssertionError naming it, instead of
		// returning -1 and clicking a wrong row.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (name.equals(((TreeNode) list.getAdapter().getItem(i)).getName()))
				return i;
		}
		throw new AssertionError(name + " not listed");
	}

	private static void click(ListView list, int i) {
		// Passes a null view and uses the position as the id; the idle gives the next level's
		// request time to finish.
		list.performItemClick(null, i, i);
		idle(1000);
	}

	@Test
	public void chooseAndRememberSubjectOpensHome() throws Exception {
		UISubjectCategory c = open();
		ListView list = list(c);
		// provinces from the seed, then drilling into one lists its subjects
		click(list, indexOf(list, "上海"));
		int i = indexOf(list, "职称英语理工类B级");
		// Back walks up to the provinces, and drilling in again works
		c.onBackClick(null);
		idle(300);
		indexOf(list, "广东");
		click(list, indexOf(list, "上海"));
		click(list, i);

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		LinearLayout content = (LinearLayout) shadowOf(dialog).getView();
		// The dialog's content holds the remember checkbox as its second child, and it starts
		// ticked.
		assertTrue(((CheckBox) content.getChildAt(1)).isChecked());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(300);

		// Confirming with the box ticked stores code and name in config, sets the session subject,
		// and starts UISubjectCenter.
		assertEquals("ZCYY_LGB", app().getConfig("subject_ename"));
		assertEquals("职称英语理工类B级", app().getConfig("subject_name"));
		assertEquals("ZCYY_LGB", app().getSession().getSubject().getCode());
		Intent next = shadowOf(c).getNextStartedActivity();
		assertEquals(UISubjectCenter.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void untickedRememberRemovesSavedSubject() throws Exception {
		// A different code is saved first; unticking remember removes the key altogether while the
		// session still switches to the chosen subject.
		app().setConfig("subject_ename", "ZCYY_ZHA");
		UISubjectCategory c = open();
		ListView list = list(c);
		click(list, indexOf(list, "北京"));
		click(list, indexOf(list, "职称英语综合类B级"));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((CheckBox) ((LinearLayout) shadowOf(dialog).getView()).getChildAt(1)).setChecked(false);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(300);
		assertFalse(app().hasConfig("subject_ename"));
		assertEquals("ZCYY_ZHB", app().getSession().getSubject().getCode());
	}

	@Test
	public void keywordSearch() throws Exception {
		UISubjectCategory c = open();
		EditText keyword = (EditText) c.findViewById(R.id.subjectCatrgory_etKeyword);
		View search = c.findViewById(R.id.subjectCatrgory_btnSearch);

		// One character, then a special symbol, are each refused with a toast before any search
		// runs.
		keyword.setText("卫");
		search.performClick();
		assertEquals("关键字不能少于2个汉字", ShadowToast.getTextOfLatestToast());
		keyword.setText("卫生#");
		search.performClick();
		assertEquals("关键字不能包含特殊字符", ShadowToast.getTextOfLatestToast());

		keyword.setText("卫生");
		search.performClick();
		idle(1500);
		ListView list = list(c);
		// Search results are CatalogEntry rows rather than TreeNode rows, and the title changes to
		// the search title.
		assertEquals(3, list.getAdapter().getCount());
		assertTrue(list.getAdapter().getItem(0) instanceof CatalogEntry);
		assertEquals("查找科目", c.getTitleView().getText().toString());
	}

	@Test
	public void noNetworkViewThenRefresh() throws Exception {
		// With the server stopped, open ends on the no-network view; finally starts a new server
		// even if the assertion fails, so the refresh and later tests find one running.
		server.stop();
		UISubjectCategory c;
		try {
			c = open();
			assertEquals(View.VISIBLE, c.findViewById(R.id.errorAlert_linelyNoNetWork).getVisibility());
		} finally {
			server = StubServer.start();
		}
		c.findViewById(R.id.btn_refresh).performClick();
		idle(1500);
		assertEquals(View.GONE, c.findViewById(R.id.errorAlert_linelyNoNetWork).getVisibility());
		indexOf(list(c), "北京");
	}

	@Test
	public void parseResponseSuccessAndFailure() {
		// An empty anonymous subclass is enough to reach parseResponse.
		BaseController controller = new BaseController() {
		};
		// Status 200 maps to what 200; any other status gives -2 with Message in obj; text that is
		// not JSON gives -2 with the raw text in obj.
		Message ok = controller.parseResponse("{\"Status\":200,\"Message\":\"\",\"Body\":[]}");
		assertEquals(200, ok.what);
		Message refused = controller.parseResponse("{\"Status\":400,\"Message\":\"不行\",\"Body\":null}");
		assertEquals(-2, refused.what);
		assertEquals("不行", refused.obj);
		Message broken = controller.parseResponse("<html>");
		assertEquals(-2, broken.what);
		assertEquals("<html>", broken.obj);
	}
}
