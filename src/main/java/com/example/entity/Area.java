/*
 * Mutable bean for one area record: id, name and parent id can be read and written, while nid,
 * domain and order can only be set, because no getter returns them.
 */
package com.example.entity;

/**
 * 地区实体，对应 time121_area.xml 里的一条 RECORD
 */
public class Area {
	private int id;
	private String name;
	private String nid;
	private int pid;
	private String domain;
	private int order;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public void setOrder(int order) {
		this.order = order;
	}
}
