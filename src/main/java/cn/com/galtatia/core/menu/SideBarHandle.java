/*
 * Builds the sidebar menu tree once, at bean initialisation. Every SideBarRegist bean in this
 * context and its ancestors adds its menus to one list, which is then shaped into a two-level tree
 * and kept. getRegistMenus hands that tree out under the key sideBars.
 */
package cn.com.galtatia.core.menu;

import cn.com.galtatia.core.base.SideBarRegist;
import cn.com.galtatia.core.menu.entity.SideBarMenu;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.BeanFactoryUtils;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

@Component
public class SideBarHandle implements InitializingBean {

    @Autowired
    ApplicationContext applicationContext;

    private List<SideBarMenu> sideBars = new ArrayList<>();

    @Override
    public void afterPropertiesSet() throws Exception {
        Map<String, SideBarRegist> beans = BeanFactoryUtils.beansOfTypeIncludingAncestors(applicationContext, SideBarRegist.class);

        List<SideBarMenu> bars = new ArrayList<>();

        if (beans != null && !beans.isEmpty()) {

            for (String key : beans.keySet()) {
                beans.get(key).regist(bars);
            }

        }
        bars.sort(Comparator.comparingLong(SideBarMenu::getId).reversed());

        // Menus with parentID -1 form the top level, and each takes as children the menus whose
        // parentID matches its id, both levels ordered by id descending. Ids 1 and 3 at the top,
        // with 2 and 4 under 1, give [3, 1] and children [4, 2] for 1. A menu under a second-level
        // menu is attached nowhere.
        List<SideBarMenu> firstMenus = bars.stream().filter(menu -> menu.getParentID() == -1L).collect(Collectors.toList());
        firstMenus.forEach(parent -> {
            parent.setChildren(bars.stream().filter(menu -> menu.getParentID() == parent.getId())
                    .sorted(Comparator.comparingLong(SideBarMenu::getId).reversed())
                    .collect(Collectors.toList()));
        });
        sideBars.addAll(firstMenus);
    }

    public final Map<String, Object> getRegistMenus() {
        // Each call makes a new map, but the map holds the same shared list.
        Map share = new HashMap<>(1);
        share.put("sideBars", sideBars);
        return share;
    }
}
