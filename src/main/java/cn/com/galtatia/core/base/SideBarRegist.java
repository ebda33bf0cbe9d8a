/*
 * Callback contract that receives a list of side-bar menus to register.
 */
package cn.com.galtatia.core.base;

import cn.com.galtatia.core.menu.entity.SideBarMenu;

import java.util.List;

public interface SideBarRegist {

	/**
	 * 注册
	 * 
	 * @param menus
	 */
	void regist(List<SideBarMenu> menus);

}
