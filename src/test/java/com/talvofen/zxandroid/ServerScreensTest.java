package com.talvofen.zxandroid;

import static com.talvofen.zxandroid.Screens.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.graphics.drawable.Drawable;

import com.talvofen.tool.Pub;

import java.time.LocalDate;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Each server-backed screen, run against the shop server's stand-in and its seed data. */
@RunWith(RobolectricTestRunner.class)
public class ServerScreensTest {

	@Before
	public void serverRuns() throws Exception {
		serverUp();
	}

	@Test
	public void policiesOpenTheirDetail() throws Exception {
		BaodanActive list = start(BaodanActive.class);
		// List rows show a zero-padded 年月日 date and the price; the detail below shows the same
		// dates as y-m-d.
		assertEquals(asList(cn(-700) + "|2150.00", cn(-340) + "|4350.00"), rows(list, R.id.listView_bd));
		clickRow(list, R.id.listView_bd, 1);
		BaodanDetailActive detail = open(next(list, BaodanDetailActive.class));
		assertEquals(asList("购买时间|" + day(-340), "开始时间|" + day(-340), "结束时间|" + day(25)),
				rows(detail, R.id.listView_detail_head));
		// The total is the sum of the three items: 950 + 2100 + 1300 = 4350.
		assertEquals(asList("保险项|价格", "交强险|950.00", "车损险|2100.00", "第三者责任险|1300.00", "总计|4350.00"),
				rows(detail, R.id.listView_bddeail_item));
	}

	@Test
	public void maintenanceOpensItsCostsAndEachCostsLines() throws Exception {
		BaoyangActive list = start(BaoyangActive.class, "type", "0");
		// Type "0" lists maintenance jobs as name and intake date.
		assertEquals(asList("常规保养|" + day(-60), "更换机油|" + day(-2)), rows(list, R.id.listView_baoyang));
		clickRow(list, R.id.listView_baoyang, 0);
		BaoyangDetailActive detail = open(next(list, BaoyangDetailActive.class));
		assertEquals(asList("维修名称|常规保养", "进厂日期|" + day(-60), "保养状态|已完工", "上次维修时间|" + day(-180),
				"历程数|33000"), rows(detail, R.id.listView_baoyang_detail));
		// 合计金额 is the sum of the six costs: 55 + 95 + 135 + 175 + 215 + 255 = 930.
		assertEquals(asList("维修费用|金 额（元）", "诊断费|￥55.00", "检测费|￥95.00", "材料费|￥135.00", "工时费|￥175.00",
				"加工费|￥215.00", "其他费用|￥255.00", "合计金额|￥930.00"), rows(detail, R.id.listView_bycl_detail_item));
		String[][] costs = { { "诊断费详情", "诊断项|诊断价格", "故障诊断|￥25.00" }, { "检查费详情", "检查项|检查价格", "底盘检查|￥45.00" },
				{ "材料费详情", "材料名称|材料价格", "机油滤芯|￥65.00" }, { "工时费详情", "工时名称|工时价格", "更换工时|￥85.00" },
				{ "加工费详情", "加工项|加工价格", "打磨加工|￥105.00" }, { "其它费详情", "其它项|其它价格", "洗车|￥125.00" } };
		// Rows 1 to 6 are the cost rows; row n opens MaintainPriceActive with int type n, titled
		// by costs[n - 1].
		for (int row = 0; row < 8; row++) {
			clickRow(detail, R.id.listView_bycl_detail_item, row);
			if (row == 0 || row == 7) {
				assertNull("the head and the total open nothing", shadowOf(detail).getNextStartedActivity());
				continue;
			}
			Intent intent = next(detail, MaintainPriceActive.class);
			assertEquals(row, intent.getIntExtra("type", 0));
			MaintainPriceActive price = open(intent);
			assertEquals(costs[row - 1][0], title(price, R.id.tv_mt_price_title));
			List<String> lines = rows(price, R.id.listView_mtprice_detail);
			assertEquals(asList(costs[row - 1][1], costs[row - 1][2]), lines.subList(0, 2));
			// Each price screen shows exactly three lines; only the header and the one seeded item
			// are compared.
			assertEquals(3, lines.size());
		}
	}

	@Test
	public void repairsOpenARepairWithItsStatus() throws Exception {
		// Type "1" reuses BaoyangActive and BaoyangDetailActive for repairs, with titles switched
		// to 维修.
		BaoyangActive list = start(BaoyangActive.class, "type", "1");
		assertEquals("我的维修", title(list, R.id.bytitle));
		assertEquals(asList("更换刹车片|" + day(-20), "空调维修|" + day(-1)), rows(list, R.id.listView_baoyang));
		clickRow(list, R.id.listView_baoyang, 1);
		Intent intent = next(list, BaoyangDetailActive.class);
		// The repair type travels on to the detail screen as a string extra.
		assertEquals("1", intent.getStringExtra("type"));
		BaoyangDetailActive detail = open(intent);
		assertEquals("维修详情", title(detail, R.id.tv_by_detail_title));
		assertEquals("维修费用", title(detail, R.id.bycl_detail_title));
		// Row 2 is the status row and row 7 the total, in the same order as the maintenance
		// detail.
		assertEquals("保养状态|缺料待修", rows(detail, R.id.listView_baoyang_detail).get(2));
		assertEquals("合计金额|￥450.00", rows(detail, R.id.listView_bycl_detail_item).get(7));
	}

	@Test
	public void myBookingsOpenABookingsDetail() throws Exception {
		BookActive list = start(BookActive.class);
		assertEquals("我的预约", title(list, R.id.txtitle));
		// Only the first two rows are checked, since the booking test below appends its booking to
		// the same list.
		assertEquals(asList(cn(3) + "保养预约", cn(-10) + "维修预约"), rows(list, R.id.listView_tx).subList(0, 2));
		clickRow(list, R.id.listView_tx, 1);
		BookDetailActive detail = open(next(list, BookDetailActive.class));
		assertEquals(asList("预约时间|" + day(-12), "预约开始时间|" + day(-10), "预约类型|维修", "当前状态|完成"),
				rows(detail, R.id.listView_tx));
	}

	@Test
	public void bookingARepairStoresAndListsItAsARepair() throws Exception {
		Home home = start(Home.class);
		home.findViewById(R.id.btn_bookconfirm).performClick();
		// The form is refused while the name is empty.
		awaitToast("名称不能为空！");
		((EditText) home.findViewById(R.id.tv_bookname)).setText("异响检查");
		// radio1 selects a repair booking, as the listed 维修预约 below confirms.
		home.findViewById(R.id.radio1).performClick();
		home.findViewById(R.id.btnDatePicker).performClick();
		// DatePickerDialog months count from zero, so month 2 is shown as 3: 2027-3-9, with no
		// zero padding.
		pickDate(2027, 2, 9);
		assertEquals("2027-3-9", title(home, R.id.tv_book_showdate));
		home.findViewById(R.id.btn_bookconfirm).performClick();
		awaitToast("创建成功！");

		BookActive list = start(BookActive.class);
		List<String> bookings = rows(list, R.id.listView_tx);
		// The new booking is the last row; its unpadded stored date shows as 2027年3月9日, unlike the
		// padded seeded dates.
		assertEquals("2027年3月9日维修预约", bookings.get(bookings.size() - 1));
		clickRow(list, R.id.listView_tx, bookings.size() - 1);
		BookDetailActive detail = open(next(list, BookDetailActive.class));
		// Booking time is today, start time is the picked date, and a new booking reads 预约中.
		assertEquals(asList("预约时间|" + day(0), "预约开始时间|2027-3-9", "预约类型|维修", "当前状态|预约中"),
				rows(detail, R.id.listView_tx));
	}

	@Test
	public void remindersListEachKindSoonAndPast() throws Exception {
		TixingActive tixing = start(TixingActive.class);
		List<String> kinds = rows(tixing, R.id.listView_tx);
		// Four kinds due soon come first, then the same four already past, in that order.
		assertEquals(asList("将要到期的保单", "将要到期的年检", "将要到期的VIP", "将要到期的保养", "已过期的保单", "已过期的年检",
				"已过期的VIP", "已过期的保养"), kinds);
		// Each reminder list has a header row and one seeded row, indexed like kinds.
		String[][] lists = { { "到期时间|购买价格", day(25) + "|￥4350.00" },
				{ "上次年检日期|下次年检日期", day(-350) + "|" + day(15) }, { "VIP到期时间|购买价格", day(25) + "|￥800.00" },
				{ "上次维修日期|下次维修日期", day(-60) + "|" + day(20) }, { "到期时间|购买价格", day(-335) + "|￥2150.00" },
				{ "上次年检日期|下次年检日期", day(-740) + "|" + day(-10) }, { "VIP到期时间|购买价格", day(-3) + "|￥500.00" },
				{ "上次维修日期|下次维修日期", day(-180) + "|" + day(-5) } };
		for (int i = 0; i < lists.length; i++) {
			clickRow(tixing, R.id.listView_tx, i);
			TixingListActive list = open(next(tixing, TixingListActive.class));
			// The opened list is titled with the text of the row that was clicked.
			assertEquals(kinds.get(i), title(list, R.id.txtitle));
			assertEquals(asList(lists[i]), rows(list, R.id.listView_tx));
		}
	}

	@Test
	public void myDetailsShowTheMemberLevel() {
		UserDetailActive user = start(UserDetailActive.class);
		List<String> rows = rows(user, R.id.listView_tx);
		assertEquals(asList("用户名：|张三", "电话：|13800000001"), rows.subList(0, 2));
		// The remaining rows are matched by content, not by position.
		assertTrue(rows.contains("会员等级：|白金会员"));
		assertTrue(rows.contains("维修周期：|12周"));
	}

	@Test
	public void editingMyDetailsStoresThemAndGoesHome() throws Exception {
		// Edits the second seeded user so the first keeps its data; the finally block restores
		// user 1 for the other tests.
		Pub.setCarID("2");
		try {
			UserDetailModifyActive edit = start(UserDetailModifyActive.class);
			// The form fills only after its own answer arrives, so the test waits for the loaded
			// name.
			await(() -> title(edit, R.id.user_name).equals("李四"));
			assertEquals(R.id.radio1, ((android.widget.RadioGroup) edit.findViewById(R.id.user_sex)).getCheckedRadioButtonId());
			assertEquals("丰田", title(edit, R.id.user_carbrand));
			assertEquals("8", title(edit, R.id.user_maintainperiod));

			edit.findViewById(R.id.ll_user_hobby).performClick();
			choose(2);
			// Choosing item 2 in the hobby dialog shows the hobbies with a leading space, " 旅游
			// 音乐"; the detail screen later lists them without it.
			assertEquals(" 旅游 音乐", title(edit, R.id.user_hobby));
			edit.findViewById(R.id.ll_user_carbrand).performClick();
			choose(2);
			// confirming untouched keeps the shown choice
			edit.findViewById(R.id.ll_user_carcolor).performClick();
			choose(-1);
			edit.findViewById(R.id.ll_user_carbrand).performClick();
			// Confirming the brand dialog again without a pick keeps 本田, picked at index 2 above.
			choose(-1);
			edit.findViewById(R.id.ll_user_nextinspection).performClick();
			// Month 4 counts from zero, so the stored date is 2027-5-6.
			pickDate(2027, 4, 6);
			((EditText) edit.findViewById(R.id.user_addr)).setText("新城区 5&6号");

			((EditText) edit.findViewById(R.id.user_name)).setText("");
			// With the name cleared the save is refused; restoring the name lets the same form
			// save.
			edit.findViewById(R.id.btn_cfmmodify).performClick();
			awaitToast("用户名不能为空！");
			((EditText) edit.findViewById(R.id.user_name)).setText("李四");
			edit.findViewById(R.id.btn_cfmmodify).performClick();
			awaitToast("修改成功！");
			// A successful save starts Home.
			next(edit, Home.class);

			List<String> rows = rows(start(UserDetailActive.class), R.id.listView_tx);
			// The address carries a space and an ampersand and must come back unchanged.
			for (String row : new String[] { "地址：|新城区 5&6号", "爱好：|旅游 音乐", "品牌：|本田", "颜色：|黑色",
					"下次年检时间：|2027-5-6", "用户名：|李四" }) {
				assertTrue(row + " in " + rows, rows.contains(row));
			}
		} finally {
			Pub.setCarID("1");
		}
	}

	@Test
	public void changingThePasswordChecksTheFormAndStoresIt() {
		ModifyPasswdActive form = start(ModifyPasswdActive.class);
		// Each try holds the original, new and confirm passwords and the expected toast; the
		// checks run in that order: original, new, then match.
		String[][] tries = { { "", "abc", "abc", "原密码不能为空！" }, { "123456", "", "", "密码不能为空！" },
				{ "123456", "abc", "abd", "2次输入密码不相同！" }, { "123456", "654321", "654321", "修改成功！" } };
		for (String[] t : tries) {
			((EditText) form.findViewById(R.id.et_modify_orgmima)).setText(t[0]);
			((EditText) form.findViewById(R.id.et_modify_mima)).setText(t[1]);
			((EditText) form.findViewById(R.id.et_modifyconfirm_mima)).setText(t[2]);
			form.findViewById(R.id.btn_modify).performClick();
			// The last try changes the stored password from 123456 to 654321.
			awaitToast(t[3]);
		}
		// one answer a try: a failed check stops the change
		assertEquals(tries.length, ShadowToast.shownToastCount());
	}

	@Test
	public void articlesOfEachKindOpenInTheWebView() throws Exception {
		// Types 1, 2 and 3 pick the article kind; each kind's list title and first article are
		// checked.
		String[][] kinds = { { "1", "行业动态", "本市新增三家授权维修站" }, { "2", "维修知识", "刹车片多久更换一次" },
				{ "3", "最新活动", "会员日保养八折" } };
		for (String[] kind : kinds) {
			ZhishiActive list = start(ZhishiActive.class, "type", kind[0]);
			assertEquals(kind[1], title(list, R.id.txtitle));
			assertEquals(2, rows(list, R.id.listView_tx).size());
			assertEquals(kind[2], rows(list, R.id.listView_tx).get(0));
			clickRow(list, R.id.listView_tx, 0);
			assertArticle(open(next(list, ZhishiDetailActive.class)), kind[2]);
		}
	}

	@Test
	public void anEventOpensItsArticle() throws Exception {
		HuodongActive list = start(HuodongActive.class);
		assertEquals(asList("车主讲堂：冬季用车常识", "春季自驾游车辆检测"), rows(list, R.id.listView_tx));
		clickRow(list, R.id.listView_tx, 1);
		Intent intent = next(list, ZhishiDetailActive.class);
		// The event row passes its article id as a string extra, 8 for the second seeded event.
		assertEquals("8", intent.getStringExtra("id"));
		assertArticle(open(intent), "春季自驾游车辆检测");
	}

	@Test
	public void productCategoriesShowTheirPhotoAndOpenTheirWares() throws Exception {
		ProductLBActive types = start(ProductLBActive.class);
		assertEquals(asList("轮胎", "机油", "蓄电池"), rows(types, R.id.listView_lb));
		AbsListView list = types.findViewById(R.id.listView_lb);
		ImageView photo = list.getAdapter().getView(1, null, list).findViewById(R.id.lbtb);
		// Keeps the drawable the row starts with and waits until the loader swaps in the loaded
		// photo.
		Drawable placeholder = photo.getDrawable();
		await(() -> photo.getDrawable() != placeholder);
		clickRow(types, R.id.listView_lb, 1);
		Intent intent = next(types, WareActivity.class);
		// The 机油 row passes type "2" to WareActivity, which lists that category's wares.
		assertEquals("2", intent.getStringExtra("type"));
		assertEquals(asList("美孚机油 4L|￥320.00", "壳牌机油 4L|￥280.00"), rows(open(intent), R.id.listView_ware));
	}

	@Test
	public void productTabOpensEveryWare() throws Exception {
		Home home = start(Home.class);
		((ViewGroup) home.findViewById(R.id.tabs)).getChildAt(1).performClick();
		// Child 1 of tabs shows the product fragment; the test waits until its listView_lb is in
		// Home.
		await(() -> home.findViewById(R.id.listView_lb) != null);
		assertEquals("轮胎", rows(home, R.id.listView_lb).get(0));
		clickRow(home, R.id.listView_lb, 0);
		// The first category, 轮胎, has six seeded wares.
		assertEquals(6, rows(open(next(home, WareActivity.class)), R.id.listView_ware).size());
	}

	@Test
	public void registeringStoresTheUserOnce() throws Exception {
		// nanoTime gives a name that no earlier run stored, so the first attempt can succeed.
		String name = "车主" + System.nanoTime();
		// The same name is registered twice: first 注册成功！ with a move to MainActivity, then 注册失败！.
		for (String answer : new String[] { "注册成功！", "注册失败！" }) {
			RegActive reg = start(RegActive.class);
			((EditText) reg.findViewById(R.id.et_reg_zh)).setText(name);
			((EditText) reg.findViewById(R.id.et_reg_carno)).setText("京D 8888");
			((EditText) reg.findViewById(R.id.et_reg_mima)).setText("pw 1");
			((EditText) reg.findViewById(R.id.et_regconfirm_mima)).setText("pw 1");
			reg.findViewById(R.id.btn_reg1).performClick();
			awaitToast(answer);
			if (answer.equals("注册成功！")) {
				next(reg, MainActivity.class);
			}
		}
	}

	private static void assertArticle(ZhishiDetailActive detail, String title) {
		ShadowWebView web = shadowOf((android.webkit.WebView) detail.findViewById(R.id.webView_zs));
		// The article loads after its answer, so the test waits for loadDataWithBaseURL before
		// reading the HTML.
		await(() -> web.getLastLoadDataWithBaseURL() != null);
		// The page must start with the article title in an h3 heading.
		assertTrue(web.getLastLoadDataWithBaseURL().data.startsWith("<h3>" + title + "</h3>"));
	}

	private static void pickDate(int year, int month, int day) {
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Months are zero-based here, as in DatePickerDialog.
		dialog.updateDate(year, month, day);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Waits for the dialog to close so its result is applied before the next step.
		await(() -> !dialog.isShowing());
	}

	private static void choose(int item) {
		android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// A negative item confirms without clicking any entry.
		if (item >= 0) {
			shadowOf(dialog).clickOnItem(item);
		}
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> !dialog.isShowing());
	}

	/** A y-m-d date as the lists show it: 2026年01月06日. */
	private static String cn(int days) {
		// day(-340) is parsed back so that month and day can be zero-padded, for example month 3
		// as 03.
		LocalDate d = LocalDate.parse(day(days));
		return String.format("%d年%02d月%02d日", d.getYear(), d.getMonthValue(), d.getDayOfMonth());
	}
}
