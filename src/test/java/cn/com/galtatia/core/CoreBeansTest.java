/*
 * Boots the example application in a mock web environment and checks four things: the side bar
 * tree merged from two SideBarRegist beans, the disk file service, the failure of the default file
 * service setup when no folder is found, and one mapped MyBatis statement. The properties add
 * target/test-files as a static resource location, and localeFileService expects the file
 * service's root to be that same folder.
 */
package cn.com.galtatia.core;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.com.galtatia.core.base.FileService;
import cn.com.galtatia.core.base.SideBarRegist;
import cn.com.galtatia.core.config.OhterConfig;
import cn.com.galtatia.core.dao.IbatisDao;
import cn.com.galtatia.core.menu.SideBarHandle;
import cn.com.galtatia.core.menu.entity.SideBarMenu;
import cn.com.galtatia.example.ExampleApplication;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.annotation.Import;
import org.springframework.mock.env.MockEnvironment;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.util.ReflectionTestUtils;

@SpringBootTest(classes = ExampleApplication.class, properties = "spring.resources.static-locations=classpath:/static/,file:target/test-files")
@Import(CoreBeansTest.ChildMenus.class)
class CoreBeansTest {

	/** A second SideBarRegist beside the example's, which registers the top menu 1. */
	static class ChildMenus implements SideBarRegist {
		@Override
		public void regist(List<SideBarMenu> menus) {
			// These are two children of menu 1 and a grandchild under 12. sideBarTree checks that
			// 12's children stay empty, so only two levels show up in the tree.
			menus.add(new SideBarMenu(11, 1, "用户列表", "/users/list"));
			menus.add(new SideBarMenu(12, 1, "新增用户", "/users/add"));
			menus.add(new SideBarMenu(121, 12, "批量新增", "/users/batch"));
			// This is a second top menu placed among the children. The expected results put the
			// higher id first at both levels: 2 before 1, and 12 before 11.
			menus.add(new SideBarMenu(2, -1, "设置", "/settings"));
		}
	}

	@Autowired
	SideBarHandle sideBarHandle;
	@Autowired
	FileService fileService;
	@Autowired
	IbatisDao ibatisDao;

	@Test
	@SuppressWarnings("unchecked")
	void sideBarTree() {
		// getRegistMenus returns a map whose sideBars entry holds the top menus with their
		// children attached.
		List<SideBarMenu> bars = (List<SideBarMenu>) sideBarHandle.getRegistMenus().get("sideBars");
		assertEquals(List.of("设置", "用户"), names(bars));
		assertEquals(List.of(), bars.get(0).getChildren());
		assertEquals(List.of("新增用户", "用户列表"), names(bars.get(1).getChildren()));
		assertEquals(List.of(), bars.get(1).getChildren().get(0).getChildren());
	}

	private static List<String> names(List<SideBarMenu> menus) {
		return menus.stream().map(SideBarMenu::getName).collect(Collectors.toList());
	}

	@Test
	void localeFileService() throws Exception {
		// The first save creates the missing docs/a folders, and the second save writes over the
		// same file; reading it back then shows the newer content.
		File saved = fileService.saveFile("docs", "a/note.txt", new ByteArrayInputStream("旧".getBytes(UTF_8)));
		assertEquals(new File("target/test-files/docs/a/note.txt").getAbsoluteFile(), saved.getAbsoluteFile());
		fileService.saveFile("docs", "a/note.txt", new ByteArrayInputStream("新".getBytes(UTF_8)));
		assertEquals("新", Files.readString(fileService.getFile("docs", "a/note.txt").toPath()));

		// A MultipartFile is written through transferTo. The single path "docs/b/upload.txt"
		// reaches the same file as the dir and path pair "docs" and "b/upload.txt".
		fileService.saveFile("docs", "b/upload.txt", new MockMultipartFile("file", "上传".getBytes(UTF_8)));
		assertEquals("上传", Files.readString(fileService.getFile("docs/b/upload.txt").toPath()));

		// delFile returns true the first time and false once the file is already gone.
		assertTrue(fileService.delFile("docs", "a/note.txt"));
		assertFalse(fileService.getFile("docs", "a/note.txt").exists());
		assertFalse(fileService.delFile("docs", "a/note.txt"));
	}

	@Test
	void fileServiceWithoutFolderFailsClearly() {
		// The config is built by hand rather than by the context, so createDefaultFileService runs
		// with an empty MockEnvironment and the swapped class loader.
		OhterConfig config = new OhterConfig();
		ReflectionTestUtils.setField(config, "env", new MockEnvironment());
		Thread thread = Thread.currentThread();
		ClassLoader loader = thread.getContextClassLoader();
		// Finds no classpath root folder, as when the application runs from a jar.
		thread.setContextClassLoader(new URLClassLoader(new URL[0], null));
		try {
			assertThrows(IllegalStateException.class, config::createDefaultFileService);
		} finally {
			// Restoring the loader in finally keeps the other code that runs on this thread from
			// seeing the empty loader, even when the assertion fails.
			thread.setContextClassLoader(loader);
		}
	}

	@Test
	void ibatisDaoRunsMapperStatement() {
		// The example's mapper defines example.userName, and this test expects 张三 for id 1.
		assertEquals("张三", ibatisDao.selectOne("example.userName", 1L));
	}

}
