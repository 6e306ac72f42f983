package com.talvofen.zxandroid;

import static com.talvofen.zxandroid.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.EditText;

import com.talvofen.zxandroid.fragment.BookFragment;
import com.talvofen.zxandroid.fragment.ContactFragment;
import com.talvofen.zxandroid.fragment.ProductLBFragment;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The app starts from its launcher, and Home reaches every screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherLogsInToHomeAndOpensRegistration() throws Exception {
		MainActivity main = start(MainActivity.class);
		// Login goes straight to Home and the register button opens RegActive; both intents are
		// then started.
		main.findViewById(R.id.login).performClick();
		open(next(main, Home.class));
		main.findViewById(R.id.reg).performClick();
		open(next(main, RegActive.class));
	}

	@Test
	public void registrationChecksItsFormWithoutSending() throws Exception {
		// The server is up so that any request sent by mistake would get an answer and add a
		// toast.
		serverUp();
		RegActive reg = start(RegActive.class);
		String[][] forms = { { "", "京C1", "pw", "pw", "用户名不能为空！" }, { "王五", "", "pw", "pw", "车牌号不能为空！" },
				{ "王五", "京C1", "", "", "密码不能为空！" }, { "王五", "京C1", "pw", "px", "2次输入密码不相同！" } };
		int[] fields = { R.id.et_reg_zh, R.id.et_reg_carno, R.id.et_reg_mima, R.id.et_regconfirm_mima };
		for (String[] form : forms) {
			for (int i = 0; i < fields.length; i++) {
				((EditText) reg.findViewById(fields[i])).setText(form[i]);
			}
			reg.findViewById(R.id.btn_reg1).performClick();
			// Each refusal toast shows at once, without waiting on the looper.
			assertEquals(form[4], ShadowToast.getTextOfLatestToast());
		}
		// The sleep and one idle give any stray answer time to arrive; four toasts means none did.
		Thread.sleep(300);
		await(() -> true);
		assertEquals("no answer came: nothing was sent", 4, ShadowToast.shownToastCount());
	}

	@Test
	public void homeSwitchesItsTabsAndOpensEveryScreen() throws Exception {
		Home home = start(Home.class);
		// Home shows the first tab on start.
		assertTrue(tab(home) instanceof BookFragment);
		ViewGroup tabs = home.findViewById(R.id.tabs);
		Class<?>[] fragments = { BookFragment.class, ProductLBFragment.class, ContactFragment.class };
		// Clicks the tabs from last to first, so each click replaces a different fragment, ending
		// back on the first.
		for (int i = fragments.length - 1; i >= 0; i--) {
			tabs.getChildAt(i).performClick();
			// One idle of the main looper lets the fragment transaction commit.
			await(() -> true);
			assertEquals(fragments[i], tab(home).getClass());
		}
		assertEquals(Arrays.asList("我的保单", "我的保养", "我的维修", "我的预约", "提醒", "我的信息", "修改信息", "修改密码",
				"行业动态", "维修知识", "最新活动", "汽车知识", "商品类别"), rows(home, R.id.gridView1));
		// Mirrors Home's SCREENS and TYPES by grid position.
		Object[][] screens = { { BaodanActive.class, null }, { BaoyangActive.class, "0" },
				{ BaoyangActive.class, "1" }, { BookActive.class, null }, { TixingActive.class, null },
				{ UserDetailActive.class, null }, { UserDetailModifyActive.class, null },
				{ ModifyPasswdActive.class, null }, { ZhishiActive.class, "1" }, { ZhishiActive.class, "2" },
				{ ZhishiActive.class, "3" }, { HuodongActive.class, null }, { ProductLBActive.class, null } };
		for (int i = 0; i < screens.length; i++) {
			clickRow(home, R.id.gridView1, i);
			Intent intent = next(home, (Class<?>) screens[i][0]);
			// Screens without a type expect a null extra.
			assertEquals(screens[i][1], intent.getStringExtra("type"));
			open(intent);
		}
	}

	@Test
	public void contactCallsTheShopAndShowsTheQrCode() throws Exception {
		Home home = start(Home.class);
		((ViewGroup) home.findViewById(R.id.tabs)).getChildAt(2).performClick();
		await(() -> home.findViewById(R.id.ll_contact_us) != null);
		home.findViewById(R.id.ll_contact_us).performClick();
		Intent call = shadowOf(home).getNextStartedActivity();
		// The contact row dials the shop with ACTION_CALL on a tel: URI.
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13800000000", call.getDataString());
		home.findViewById(R.id.ll_scan).performClick();
		open(next(home, QRcode.class));
	}

	@Test
	public void everyScreenOpensWhenTheServerDoesNotAnswer() throws Exception {
		serverUp();
		// serverUp runs first so that serverDown has a server to stop; its stop call would throw
		// on null.
		serverDown();
		try {
			// Screens read either string or int extras, so MaintainPriceActive's type and
			// TixingListActive's id are Integers.
			Object[][] screens = { { BaodanActive.class }, { BaodanDetailActive.class, "id", "1" },
					{ BaoyangActive.class, "type", "0" }, { BaoyangDetailActive.class, "id", "1", "type", "0" },
					{ BookActive.class }, { BookDetailActive.class, "id", "1" }, { HuodongActive.class },
					{ MaintainPriceActive.class, "id", "1", "type", 1 }, { ModifyPasswdActive.class },
					{ ProductLBActive.class }, { WareActivity.class, "type", "1" }, { QRcode.class },
					{ TixingActive.class }, { TixingListActive.class, "id", 0 }, { UserDetailActive.class },
					{ UserDetailModifyActive.class }, { ZhishiActive.class, "type", "1" },
					{ ZhishiDetailActive.class, "id", "1" } };
			Activity baodan = null;
			for (Object[] screen : screens) {
				@SuppressWarnings("unchecked")
				Activity a = start((Class<Activity>) screen[0], Arrays.copyOfRange(screen, 1, screen.length));
				// Keeps the first screen, BaodanActive, to check its list after the answers fail.
				baodan = baodan == null ? a : baodan;
			}
			// the screens that report a bad answer say so, the lists stay empty
			await(() -> ShadowToast.shownToastCount() == 15);
			// The failure text is not JSON, so the latest toast is the parse error message.
			assertEquals("JSONException:", ShadowToast.getTextOfLatestToast());
			assertEquals(0, rows(baodan, R.id.listView_bd).size());
			// with nothing loaded, the edit screen's choices open no dialog
			UserDetailModifyActive edit = start(UserDetailModifyActive.class);
			// The edit screen's own failed load adds the sixteenth toast before its choices are
			// tried.
			await(() -> ShadowToast.shownToastCount() == 16);
			edit.findViewById(R.id.ll_user_hobby).performClick();
			edit.findViewById(R.id.ll_user_carbrand).performClick();
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
		} finally {
			// Restarts the server for the tests that follow.
			serverUp();
		}
	}

	private static Fragment tab(Home home) {
		return home.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
	}
}
