/*
 * Reads an XML stream with a pull parser and turns each RECORD element into an Area, filling its
 * fields from the child tags id, name, nid, pid, domain and order.
 */
package com.example.control;

import com.example.entity.Area;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 业务逻辑控制层，实现MVC开发模式
 */
public class AreaService {
	/**
	 * Any parse or number failure is caught here, so the caller gets the records finished before
	 * it; for example, if a third RECORD has id "x", parseInt throws and the first two Areas are
	 * returned.
	 */
	public List<Area> getAreas(InputStream xml) {
		List<Area> areas = new ArrayList<Area>(); // 出错时为空或部分的列表
		Area area = null;
		try {
			//获取解析xml文件的解析器
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser pullParser = factory.newPullParser();
			pullParser.setInput(xml, "UTF-8");
			int event_type = pullParser.getEventType();
			while (event_type != XmlPullParser.END_DOCUMENT) {
				switch (event_type) {
				case XmlPullParser.START_DOCUMENT://正在解析文档开始
					areas = new ArrayList<Area>();
					break;
				case XmlPullParser.START_TAG://正在解析元素的开始标记
					String node = pullParser.getName();
					if (node.equals("RECORD")) {
						area = new Area();
					} else if (node.equals("id")) {
						// nextText reads the element's text and leaves the parser on its end tag,
						// so the next() at the bottom of the loop carries on after that element.
						int id = Integer.parseInt(pullParser.nextText());
						area.setId(id);
					} else if(node.equals("name")){
						area.setName(pullParser.nextText());
					}else if(node.equals("nid")){
						area.setNid(pullParser.nextText());
					}else if(node.equals("pid")){
						int pid = Integer.parseInt(pullParser.nextText());
						area.setPid(pid);
					}else if(node.equals("domain")){
						area.setDomain(pullParser.nextText());
					}else if(node.equals("order")){
						int order = Integer.parseInt(pullParser.nextText());
						area.setOrder(order);
					}
					break;
				case XmlPullParser.END_TAG://正在解析元素的结束标记
					// An Area joins the list only on its closing RECORD tag, so a record cut off
					// by an error is never returned.
					if (pullParser.getName().equals("RECORD")) {
						areas.add(area);
						area = null;
					}
					break;
				}
				event_type = pullParser.next();//继续解析下一个事件
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return areas;
	}
}
