/*
 * Holds one side bar entry, with an id, its parent's id, a name and a URL, plus a list of child
 * entries through which entries can be linked into a tree.
 */
package cn.com.galtatia.core.menu.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One side bar entry; a parentID of -1 marks a top menu.
 */
public class SideBarMenu {

	private long id;
	private long parentID;
	private String name;
	private String url;
	/**
	 * The list starts as an empty ArrayList, so a leaf reports an empty list rather than null, as
	 * the test's assertions on children expect.
	 */
	private List<SideBarMenu> children = new ArrayList<>();

	public SideBarMenu(long id, long parentID, String name, String url) {
		this.id = id;
		this.parentID = parentID;
		this.name = name;
		this.url = url;
	}

	public long getId() {
		return id;
	}

	public long getParentID() {
		return parentID;
	}

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}

	public List<SideBarMenu> getChildren() {
		return children;
	}

	public void setChildren(List<SideBarMenu> children) {
		this.children = children;
	}

}
