/*
 * Feeds hand-built server answers straight into a screen's callback and checks how codes become
 * texts. Each test starts a screen and lets its real request finish. It then replaces the list
 * with its own JSON through answer.
 */
package com.talvofen.zxandroid;

import static com.talvofen.zxandroid.Screens.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.talvofen.tool.AsynHttpPost;
import com.talvofen.tool.Pub;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules by which screens turn the server's codes into text, for the codes the seed data lacks. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Before
	public void serverRuns() throws Exception {
		serverUp();
	}

	@Test
	public void jobStatusTexts() {
		StringBuilder jobs = new StringBuilder();
		// Five jobs with statuses 0 to 4; the expected texts show that 3 and 4 both read as 已完工.
		for (int status = 0; status < 5; status++) {
			jobs.append(status == 0 ? "" : ",").append("{\"Maintainname\":\"n\",\"Maintaintime\":\"t\",\"Maintainprice\":\"1\","
					+ "\"Maintainstatus\":" + status + ",\"Lastmaintain\":\"l\",\"Maintainmile\":\"m\"}");
		}
		List<String> states = answer(start(BaoyangDetailActive.class, "id", "0", "type", "0"), R.id.listView_baoyang_detail,
				"{\"maitain\":[" + jobs + "],\"PerPrice\":{\"totaldiagnose\":0,\"totalcheck\":0,\"totaloutsock\":0,"
						+ "\"totalmworking\":0,\"totalprocess\":0,\"totalotherpay\":0}}", "保养状态|");
		assertEquals(asList("缺料待修", "修理中", "待交付", "已完工", "已完工"), states);
	}

	@Test
	public void bookingStatusAndTypeTexts() {
		// Each pair is type then status; the expected texts show that status 1 reads 保养处理中 for
		// type 0 but 维修处理中 for type 1.
		String[][] bookings = { { "0", "0" }, { "0", "1" }, { "1", "1" }, { "1", "2" }, { "0", "3" } };
		StringBuilder book = new StringBuilder();
		for (String[] b : bookings) {
			book.append(book.length() == 0 ? "" : ",").append("{\"Bookingtime\":\"t\",\"Bookingopertime\":\"o\","
					+ "\"Bookingtype\":\"" + b[0] + "\",\"Bookingstatus\":\"" + b[1] + "\"}");
		}
		List<String> rows = answer(start(BookDetailActive.class, "id", "0"), R.id.listView_tx,
				"{\"book\":[" + book + "]}", "");
		List<String> texts = new ArrayList<>();
		// Each booking fills four rows (time, start time, type and status), so rows 2 and 3 of
		// every four are the ones checked.
		for (int i = 2; i < rows.size(); i += 4) {
			texts.add(rows.get(i) + " " + rows.get(i + 1));
		}
		assertEquals(asList("预约类型|保养 当前状态|取消", "预约类型|保养 当前状态|保养处理中", "预约类型|维修 当前状态|维修处理中",
				"预约类型|维修 当前状态|预约中", "预约类型|保养 当前状态|完成"), texts);
	}

	@Test
	public void memberLevelTexts() {
		StringBuilder users = new StringBuilder();
		// Levels 10, 1, 2, 3 and 0 map in order to the five texts below; every other user field is
		// set to x.
		for (String level : new String[] { "10", "1", "2", "3", "0" }) {
			users.append(users.length() == 0 ? "" : ",").append("{\"Carlevel\":\"" + level + "\"");
			for (String key : new String[] { "Name", "Tel", "Address", "Sex", "Regtime", "hobby", "Carnumber", "Carbrand",
					"Carcolor", "Cartype", "Maintainperiod", "Starttime", "Endtime", "Lastinspection", "Nextinspection",
					"Carmile" }) {
				users.append(",\"" + key + "\":\"x\"");
			}
			users.append('}');
		}
		List<String> levels = answer(start(UserDetailActive.class), R.id.listView_tx, "[" + users + "]", "会员等级：|");
		assertEquals(asList("管理员", "黄金会员", "白金会员", "钻石会员", "普通会员"), levels);
	}

	@Test
	public void datesReadAsYearMonthDay() {
		// Digits are kept as written: unpadded 3 and 9 stay unpadded, and padded 01 and 06 stay
		// padded.
		assertEquals("2027年3月9日", Pub.getdate("2027-3-9"));
		assertEquals("2026年01月06日", Pub.getdate("2026-01-06"));
	}

	/** Once the screen's own request is answered, hands it this answer; the rows that start with prefix, less it. */
	private static List<String> answer(Activity screen, int listId, String json, String prefix) {
		// Waits until the screen's own answer has set its list, so that answer cannot replace the
		// one injected next.
		rows(screen, listId);
		((AsynHttpPost.HttpCallBack) screen).callback(json);
		List<String> picked = new ArrayList<>();
		// An empty prefix keeps every row.
		for (String row : rows(screen, listId)) {
			if (row.startsWith(prefix)) {
				picked.add(row.substring(prefix.length()));
			}
		}
		return picked;
	}
}
