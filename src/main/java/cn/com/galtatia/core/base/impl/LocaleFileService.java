/*
 * Stores, finds and deletes files on the local disk under one fixed root folder, each at
 * root/dir/path. Both saveFile forms go through makeFile, which resolves the path with getFile and
 * creates any missing parent folders before anything is written.
 */
package cn.com.galtatia.core.base.impl;

import cn.com.galtatia.core.base.FileService;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.springframework.web.multipart.MultipartFile;

/**
 * Files on the local disk, under root as root/dir/path.
 */
public class LocaleFileService implements FileService {

	private String root;

	public LocaleFileService(String root) {
		this.root = root;
	}

	@Override
	public File makeFile(String dir, String path) {
		File file = getFile(dir, path);
		file.getParentFile().mkdirs();
		return file;
	}

	@Override
	public File saveFile(String dir, String path, MultipartFile fileData) throws IllegalStateException, IOException {
		File file = makeFile(dir, path);
		// A relative path would be taken relative to the upload folder.
		fileData.transferTo(file.getAbsoluteFile());
		return file;
	}

	@Override
	public File saveFile(String dir, String path, InputStream inputStream) throws IOException {
		File file = makeFile(dir, path);
		// REPLACE_EXISTING lets a second save to the same dir and path overwrite the file, so it
		// does not throw FileAlreadyExistsException.
		Files.copy(inputStream, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		return file;
	}

	@Override
	public File getFile(String dir, String path) {
		return new File(new File(root, dir), path);
	}

	@Override
	public File getFile(String path) {
		return new File(root, path);
	}

	@Override
	public boolean delFile(String dir, String path) {
		// This returns false when nothing exists at the path, as the test's second delete shows.
		return getFile(dir, path).delete();
	}

}
