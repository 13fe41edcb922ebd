// 各页面共用的脚本：页面通过 android_js 调用 Java，Java 用 javascript:回调名('…') 回答
var SEP = '<`,>';
var user; // 登录用户，来自 listsql
var item = {}; // 详情页当前的条目：id、type（1 活动 2 直播 3 视频 4 导师）、price

function $(id) { return document.getElementById(id); }
function val(id) { return $(id).value; }
function fields(s) { return s.split(SEP); }
// 服务器的文字放进 HTML 前转义
function esc(s) {
	return String(s).replace(/&/g, '&amp;').replace(/</g, '&lt;').replace(/>/g, '&gt;').replace(/"/g, '&quot;').replace(/'/g, '&#39;');
}
function msg(text) { $('msg').innerHTML = text; }
function param(name) {
	var m = new RegExp('[?&]' + name + '=([^&]*)').exec(location.search);
	return m ? decodeURIComponent(m[1]) : '';
}

// 本地数据库里的登录用户：手机、头像、用户id、行id
function web_listsql(rows) {
	var f = rows ? fields(rows) : ['', '', '0', ''];
	user = { phone: f[0], picture: f[1], id: f[2], row: f[3] };
	if ($('user')) {
		$('user').innerHTML = rows ? '当前用户：' + user.phone + ' (id ' + user.id + ')' : '未登录';
	}
	ready();
}

// 模型拼出的 HTML 里点击时调用的函数
function web_test(id) { android_js.activityById(String(id)); }
function web_ltest(id) { android_js.liveById(String(id)); }
function video_test(id, uploader) { android_js.videoById(String(id), String(uploader)); }
function web_teacher(id) { android_js.teacherById(String(id)); }
function navigate_check(id, parent) { android_js.list_navi(String(id), '1'); }
function manage_check(ac_id) { android_js.get_activity(String(ac_id), '1', '1'); }
function add_activity() { android_js.add_acorder(user.id, item.id, item.type, item.price); }
function add_teacher() { android_js.add_acorder(user.id, item.id, '4', item.price); }

// 报名结果：状态码和订单号
function acorder(s) {
	var f = fields(s);
	msg(f[0] == '1' ? '报名成功，订单号 ' + f[1] : '报名失败（' + f[0] + '）');
	ready();
}

// 评论：列表和保存结果
function load_comments() { android_js.get_comments(item.id, '1', item.type); }
function save_comment(kind) {
	android_js['save_' + kind](item.id, user.id, val('comment'), '0', item.type);
}
function comments_list(html) { $('comments').innerHTML = html; }
function result(code) {
	msg(code == '1' ? '评论成功' : '评论失败（' + code + '）');
	load_comments();
}

window.onload = function () { android_js.listsql(); };
