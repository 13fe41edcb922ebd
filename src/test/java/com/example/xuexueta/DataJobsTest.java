/*
 * Robolectric tests that call the data bridge methods as a page would and check the javascript:
 * callback URL each one loads, with a Backend answering behind it. Most checks look for substrings
 * with has and lacks; a few, such as the server-down and login cases, compare the whole callback.
 * Fields inside a callback are joined with <`,>, so a pattern like <`,>5<`,>4<`,> pins two
 * neighbouring fields.
 */
package com.example.xuexueta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.webkit.CookieManager;

import com.example.model.DBmodel;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 分类、地区、活动、报名、评论、直播、视频、导师、账号：页面调用 android_js，后台替身回答，检查页面收到的回调
 */
@RunWith(RobolectricTestRunner.class)
public class DataJobsTest extends Bridge {

	/**
	 * Fails with the full URL in the message, naming the first part not found.
	 */
	static void has(String url, String... parts) {
		for (String part : parts) {
			assertTrue(url + " 里应有 " + part, url.contains(part));
		}
	}

	static void lacks(String url, String part) {
		assertFalse(url + " 里不应有 " + part, url.contains(part));
	}

	@Test
	public void categoriesAsSlidesOrOptions() throws Exception {
		// With 0,0 the answer is swiper slides led by 0 and the separator, and the child category
		// is absent; with 1,1 it is option tags for categories 4 and 5.
		String slides = call("get_navigation", "0", "0");
		has(slides, "javascript:navigation_list('0<`,><div class=\"swiper-slide\">", "navigate_check(1,0);\">户外运动");
		lacks(slides, "徒步");
		has(call("get_navigation", "1", "1"), "<option value=\"4\">徒步</option><option value=\"5\">骑行</option>");
	}

	@Test
	public void areasOfAProvince() throws Exception {
		// Exact match: province 1 gives its two cities as options, and the second argument comes
		// back as the callback's second parameter.
		assertEquals("javascript:get_citys('<option value=\"3\">广州市</option><option value=\"4\">深圳市</option>','city')",
				call("get_area", "1", "city"));
	}

	@Test
	public void activityListsMixLivesAndPage() throws Exception {
		// Page 1 of list mixes activity rows, which call web_test, with live rows, which call
		// web_ltest.
		String list = call("list", "0", "1");
		has(list, "javascript:web_list('", "web_test(1)", "web_test(3)", "web_ltest(2)", "Java 入门直播");
		// list_navi with category 4 keeps that category's activities and leaves out the one from
		// another category.
		String navi = call("list_navi", "4", "1");
		has(navi, "javascript:navi_list('", "白云山徒步");
		lacks(navi, "深圳湾骑行");
		// 轮播每页 2 条：第 2 页是活动 3 和直播 1
		String second = call("carousel", "0", "2");
		has(second, "javascript:web_carousel('", "web_test(3)", "web_ltest(1)");
		lacks(second, "web_test(1)");
		// Page 9 is past the end, so the empty-list message is sent instead of rows.
		has(call("list", "0", "9"), "没有相关活动");
	}

	@Test
	public void serverDownGivesEmptyAnswers() throws Exception {
		// With the server stopped every request fails; list still sends its empty message, while
		// detail and login send an empty parameter.
		backend.stop();
		assertEquals("javascript:web_list('<div class=\"acli_size\">没有相关活动</div>')", call("list", "0", "1"));
		assertEquals("javascript:get_single_data('')", call("get_single_data", "1", "2"));
		assertEquals("javascript:show('')", call("add", "13800000001", "pass123"));
	}

	@Test
	public void activityDetailCountsViews() throws Exception {
		// activityById only navigates, passing the id as a query parameter of the detail page.
		assertEquals("file:///android_asset/detailActivity.html?id=1", call("activityById", "1"));
		// Asked for by user 2, who has not enrolled, the detail shows 0 enrolments, a count of 5,
		// then 4, and the enrol button.
		has(call("get_single_data", "1", "2"), "javascript:get_single_data('白云山徒步<`,>", "<`,>小明<`,>0<`,>", "<`,>5<`,>4<`,>", "我要报名");
		// Two view calls raise that count from 5 to 7 while the following field stays 4.
		call("add_activity_times", "1");
		call("add_activity_times", "1");
		has(call("get_single_data", "1", "2"), "<`,>7<`,>4<`,>");
	}

	@Test
	public void relatedKeepsPageSizeAndNearbyFiltersCity() throws Exception {
		// Page 1 of relevant_activity ends before activity 2.
		String related = call("relevant_activity", "0", "1");
		has(related, "javascript:relevant_list('<li value=\"1\">");
		lacks(related, "value=\"2\"");
		// 直播（ac_id 为 0）打开直播页
		String mixed = call("relevant_activity", "0", "10");
		has(mixed, "web_ltest(2)", "web_test(3)");
		// No row calls web_test(0): the live is routed to web_ltest instead.
		lacks(mixed, "web_test(0)");
		// get_near takes a city name and returns only activities in that city.
		String near = call("get_near", "深圳市");
		has(near, "javascript:near_list('", "深圳湾骑行");
		lacks(near, "白云山徒步");
	}

	@Test
	public void publishStoresTheCategoryAndRejectsEmptyFields() throws Exception {
		// All eleven fields are filled, so publishing answers 1; the new activity then shows in
		// user 2's published list and under category 6, the last argument.
		assertEquals("javascript:pubac_list('1')", call("publish_activity", "2", "编程夜聊", "2027-03-01 19:00",
				"2027-02-28 18:00", "广东省", "广州市", "天河区", "聊聊编程", "10", "科技园", "6"));
		has(call("get_publish_ac", "2", "1"), "javascript:pubac_list('", "编程夜聊", "西湖边读书会", "manage_check(4)");
		has(call("list_navi", "6", "1"), "编程夜聊");
		// 服务器的文字转义后放进 HTML，单引号转义后放进回调
		call("publish_activity", "2", "Tom's Q&A", "2027-03-02 19:00", "2027-03-01 18:00", "广东省", "广州市", "天河区", "问答", "10", "科技园", "6");
		has(call("list_navi", "6", "1"), "<p>Tom&#39;s Q&amp;A</p>");
		// The new activity has id 5; in the detail callback only the quote gets a backslash, and &
		// stays as is.
		has(call("get_single_data", "5", "2"), "javascript:get_single_data('Tom\\'s Q&A<`,>");
		// An empty title makes publishing fail with 0.
		assertEquals("javascript:pubac_list('0')", call("publish_activity", "2", "", "2027-03-01 19:00",
				"2027-02-28 18:00", "广东省", "广州市", "天河区", "聊聊编程", "10", "科技园", "6"));
		// User 3 has published nothing, so the empty message is the whole callback.
		assertEquals("javascript:pubac_list('<div class=\"publishac_size\">还没发布活动</div>')", call("get_publish_ac", "3", "1"));
	}

	@Test
	public void enrolShowsInDetailParticipantsAndMine() throws Exception {
		// Arguments are user 2, activity 1, type 1 and price 0; the answer is status 1, the
		// separator and the new order id 1.
		assertEquals("javascript:acorder('1<`,>1')", call("add_acorder", "2", "1", "1", "0"));
		// For user 2 the detail now shows 1 enrolment and the enrolled label, but user 1 still
		// sees the enrol button, because the status is per user.
		has(call("get_single_data", "1", "2"), "<`,>小明<`,>1<`,>", "已报名");
		has(call("get_single_data", "1", "1"), "我要报名");
		// get_orders and get_activity both list the enrolled user for activity 1.
		has(call("get_orders", "1", "1", "1"), "javascript:order_list('1<`,>", "<p>小红</p>");
		has(call("get_activity", "1", "1", "1"), "javascript:order_list('<div class=\"order_size\"><li>", "小红");
		// myActivity lists the activities user 2 enrolled in; user 1 has none yet.
		has(call("myActivity", "2", "1"), "javascript:myac_list('", "白云山徒步");
		has(call("myActivity", "1", "1"), "还没报名活动");
		// Item 99 does not exist, so the status is 0 and the order id after the separator is
		// empty.
		has(call("add_acorder", "2", "99", "1", "0"), "javascript:acorder('0<`,>')");
	}

	@Test
	public void savedCommentIsListed() throws Exception {
		// Before any comment is saved, activity 1 lists none.
		has(call("get_comments", "1", "1", "1"), "无评论信息");
		assertEquals("javascript:result('1')", call("save_activity", "1", "2", "很好玩", "0", "1"));
		has(call("get_comments", "1", "1", "1"), "javascript:comments_list('", "<b>小红</b>", "很好玩");
		// The same activity asked for with a different last argument stays empty.
		has(call("get_comments", "1", "1", "2"), "无评论信息");
		// Empty comment text is refused with 0.
		assertEquals("javascript:result('0')", call("save_video", "1", "2", "", "0", "3"));
	}

	@Test
	public void livesByTimeAndRelated() throws Exception {
		// liveById only navigates, passing the id to the live page.
		assertEquals("file:///android_asset/live.html?id=2", call("liveById", "2"));
		// The label for each live follows from its start and end times against the current time:
		// live 2 not started, live 1 ended, live 3 running.
		has(call("get_live", "2", "1"), "javascript:get_single_data('Java 入门直播<`,>", "<`,>王老师<`,>", "未开始", "我要报名");
		has(call("get_live", "1", "1"), "已结束");
		has(call("get_live", "3", "1"), "正在开始");
		// Related lives of live 2 include live 3 with its limit of 80 and exclude live 2 itself.
		String related = call("relevant_live", "2");
		has(related, "javascript:relevant_live('<li value=\"3\">", "程序员的职场路", "限<b>80</b>人报名");
		lacks(related, "Java 入门直播");
	}

	@Test
	public void videosDetailAndUploadersOthers() throws Exception {
		has(call("video_list", "1"), "javascript:web_video('", "video_test(1,1)", "video_test(3,3)", "徒步入门");
		assertEquals("file:///android_asset/detailVideo.html?id=1&uploader=1", call("videoById", "1", "1"));
		// This callback is one comma-joined argument, not <`,> fields; image URLs are built from
		// the Backend's own address, so the port is inserted.
		assertEquals("javascript:get_video_data('Java 第一课,http://127.0.0.1:" + backend.port()
				+ "/images/u3.png,王老师,编程,http://127.0.0.1:" + backend.port() + "/images/v3.png,v3.mp4,3,2,19.9,0')",
				call("get_video_data", "3", "1"));
		// Other videos of uploader 1 leave out video 1 itself.
		String others = call("get_other_video", "1", "1");
		has(others, "javascript:get_other_data('", "骑行技巧");
		lacks(others, "徒步入门");
	}

	@Test
	public void tutorsJoinTopicAndMeeting() throws Exception {
		has(call("teacher_list", "6", "1"), "javascript:te_list('", "web_teacher(1)", "王老师");
		assertEquals("file:///android_asset/tutor.html?id=1", call("teacherById", "1"));
		has(call("get_teacher", "1", "2"), "javascript:get_single_data('怎样转行做程序员<`,>", "立即约见");
		// After user 2 books tutor 1 as type 4 at price 199, the tutor detail for user 2 shows the
		// booked label and ends with fields 1 and 1, while user 1 still sees the booking button.
		call("add_acorder", "2", "1", "4", "199");
		has(call("get_teacher", "1", "2"), "已约见", "<`,>1<`,>1')");
		has(call("get_teacher", "1", "1"), "立即约见");
		// joinTeacher answers through pubac_list: 1 with a name, 0 when the name is empty.
		assertEquals("javascript:pubac_list('1')", call("joinTeacher", "1", "小明", "户外", "广州市"));
		assertEquals("javascript:pubac_list('0')", call("joinTeacher", "1", "", "户外", "广州市"));
		assertEquals("file:///android_asset/topicManage.html?id=1", call("topic", "1"));
		// In this test saveTopic for 1 follows joinTeacher for 1, and the topic then shows in the
		// category-0 tutor list.
		assertEquals("javascript:get_single_data('1')", call("saveTopic", "1", "周末徒步", "带你走山路", "50", "周六"));
		has(call("teacher_list", "0", "1"), "周末徒步", "小明");
		// saveTopic for 9 gets 0.
		assertEquals("javascript:get_single_data('0')", call("saveTopic", "9", "t", "c", "1", "x"));
	}

	@Test
	public void registerLoginListAndLogout() throws Exception {
		// The Backend prints the code to System.out, so output is captured while sendmess runs and
		// restored in finally even if the call throws.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		String sent;
		try {
			sent = call("sendmess", "13900000009");
		} finally {
			System.setOut(out);
		}
		assertEquals("javascript:reg_messinfo('1')", sent);
		Matcher code = Pattern.compile("13900000009: (\\d{6})").matcher(printed.toString("UTF-8"));
		assertTrue(code.find());
		// Any six-digit value other than the sent code is wrong; choosing between two values
		// guarantees a mismatch.
		String wrong = code.group(1).equals("000000") ? "000001" : "000000";
		assertEquals("javascript:registerInfo('0')", call("register", "13900000009", "pw", wrong, "", "新人"));
		assertEquals("javascript:registerInfo('1')", call("register", "13900000009", "pw", code.group(1), "", "新人"));
		// An empty phone number is refused.
		assertEquals("javascript:reg_messinfo('0')", call("sendmess", ""));

		// A wrong password answers 1 and stores nobody, so listsql stays empty; an empty password
		// answers 0, and the right one answers 2.
		assertEquals("javascript:show('1')", call("add", "13900000009", "wrong"));
		assertEquals("javascript:web_listsql('')", call("listsql"));
		assertEquals("javascript:show('0')", call("add", "13900000009", ""));
		assertEquals("javascript:show('2')", call("add", "13900000009", "pw"));
		// After login the local person table has a row, but its password column is null.
		Cursor saved = new DBmodel(activity).getReadableDatabase().rawQuery("SELECT password FROM person", null);
		assertTrue(saved.moveToFirst());
		assertNull("密码不存到本地", saved.getString(0));
		saved.close();
		// Login leaves a session cookie for the site's address in CookieManager.
		assertTrue(CookieManager.getInstance().getCookie("http://www.site.example/").contains("PHPSESSID="));
		String rows = call("listsql");
		// The stored row joins phone, picture URL and two more fields.
		assertEquals("javascript:web_listsql('13900000009<`,>http://127.0.0.1:" + backend.port() + "/images/u0.png<`,>4<`,>1')", rows);

		// exit loads the index page, and the stored user is gone afterwards.
		assertEquals("file:///android_asset/index.html", call("exit", "1"));
		assertEquals("javascript:web_listsql('')", call("listsql"));
	}
}
