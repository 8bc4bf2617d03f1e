/*
 * Copies one file byte for byte from oldPath to newPath, overwriting the target; when the source
 * does not exist, nothing happens and no target is created.
 */
package com.sysarix.dombira.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public class FileUtils {

	/**
	 * 复制单个文件 从old path 向new path 转移
	 * 
	 * @param oldPath
	 *            String 原文件路径 如：c:/fqf.txt
	 * @param newPath
	 *            String 复制后路径 如：f:/fqf.txt
	 */
	public static void copyFile(String oldPath, String newPath) {
		try {
			int bytesum = 0;
			int byteread = 0;// 读取了多少个字节

			File oldfile = new File(oldPath);
			if (oldfile.exists()) { // 文件存在时
				InputStream inStream = new FileInputStream(oldPath); // 读入原文件
				FileOutputStream fs = new FileOutputStream(newPath);
				byte[] buffer = new byte[1444];
				// Reads in 1444-byte chunks and writes exactly the count read, so the last partial
				// chunk is not padded.
				while ((byteread = inStream.read(buffer)) != -1) {
					bytesum += byteread; // 字节数 文件大小
					fs.write(buffer, 0, byteread);
				}
				inStream.close();
				fs.flush();
				fs.close();
			}
		} catch (Exception e) {

			// Errors are only printed; the caller gets no signal that the copy failed.
			e.printStackTrace();

		}
	}

}
