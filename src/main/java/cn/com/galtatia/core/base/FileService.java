package cn.com.galtatia.core.base;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.springframework.web.multipart.MultipartFile;

/**
 * Paths are resolved against a parent directory dir; the one-argument getFile takes the path
 * alone.
 */
public interface FileService {

	/**
	 * 创建文件路径
	 * 
	 * @param dir  文件上级目录
	 * @param path 文件路径(文件路径)
	 * @return 文件
	 */
	File makeFile(String dir, String path);

	/**
	 * 保存文件
	 * 
	 * @param dir      文件上级目录
	 * @param path     文件路径(文件路径)
	 * @param fileData 字节文件
	 * @return 文件
	 */
	File saveFile(String dir, String path, MultipartFile fileData) throws IllegalStateException, IOException;

	/**
	 * 保存文件
	 * 
	 * @param dir         文件上级目录
	 * @param path        文件路径(文件路径)
	 * @param inputStream 字节数据流
	 * @return 文件
	 * @throws IOException 文件读写异常
	 */
	File saveFile(String dir, String path, InputStream inputStream) throws IOException;

	/**
	 * 读取文件
	 * 
	 * @param dir  文件上级目录
	 * @param path 文件路径(文件路径)
	 * @return 文件
	 * @throws IOException 文件读写异常
	 */
	File getFile(String dir, String path) throws IOException;

	/**
	 * 读取文件
	 * 
	 * @param path 文件路径(文件路径)
	 * @return 文件
	 * @throws IOException 文件读写异常
	 */
	File getFile(String path) throws IOException;

	/**
	 * 删除文件
	 * 
	 * @param dir  文件上级目录
	 * @param path 文件路径(文件路径)
	 * @return 是否删除成功
	 */
	boolean delFile(String dir, String path);

}
