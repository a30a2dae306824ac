/*
 * Handles common storage chores: it sets up directories under the app's internal and external
 * roots, copies, deletes and renames files, checks free space with StatFs, and writes and reads
 * small text files under a work directory. initStorageDirs must run before clearTempFiles, because
 * it stores the two root paths in AppConstants.USER_TOKEN and AppConstants.USER_ID, which
 * clearTempFiles reads back. Most methods catch exceptions, print the stack trace and report the
 * outcome through a boolean. copyDirectory is built on copyFile, and copyFile, clearDirectory and
 * deleteFilesExcept are built on deleteFile. writeTextFile and readGuid both resolve names against
 * getWorkDirectory, which creates that folder on first use.
 */
package com.melrovex.support.device;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;

import com.melrovex.support.config.AppConstants;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 输入输出操作
 * 
 */
public class FileUtils {

	/**
	 * 判断外部存储是否可用
	 */
	public static boolean isExternalStorageAvailable() {
		// Returns true only when the state equals MEDIA_MOUNTED, so a read-only mount counts as
		// unavailable.
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}
	
	public static Uri toFileUri(String path){
		// A null path gives null instead of building a File.
		return path != null ? Uri.fromFile(new File(path)):null;
	}

	public static void initStorageDirs(Context ctx) {
		// 添加默认文件路径，创建文件夹
		String defaultDir = ctx.getFilesDir().getAbsolutePath();
		String externalDir = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		AppConstants.USER_TOKEN = defaultDir + "/taotaosou/";
		AppConstants.USER_ID = externalDir + "/taotaosou/";

		createDirectory(AppConstants.USER_TOKEN);
		// The external path above is assigned whether or not storage is mounted, but its directory
		// is only created when it is mounted.
		if (isExternalStorageAvailable()) {
			createDirectory(AppConstants.USER_ID);
		}
	}
	
	public static void clearTempFiles(Context ctx){
		// Entries ending in ".temp" are kept and every other entry in both roots is deleted. This
		// relies on initStorageDirs having set the two AppConstants paths.
		String[] files = new String[]{".temp"};
		deleteFilesExcept(AppConstants.USER_TOKEN,files);
		if (isExternalStorageAvailable()) {
			deleteFilesExcept(AppConstants.USER_ID,files);
		}
	}

	/**
	 * 将源文件中的内容拷贝到目标文件内
	 * 
	 * @param sourceDir
	 *            文件存放目录和文件名
	 * @param targetfileName
	 *            文件存放目录和文件名
	 * 
	 */
	public static boolean copyFile(String sourceDir, String targetfileName) {
		boolean flag = false;
		FileInputStream inputStream = null;
		FileOutputStream fop = null;
		try {
			File file = new File(sourceDir);

			// 目标文件如果存在则先将其删除
			if (new File(targetfileName).exists()) {
				deleteFile(targetfileName);
			}
			if (file.exists() == true) {
				int byteread = 0; // 读取的字节数
				// The copy uses a 20 KB buffer, and read returns -1 at end of stream, which ends
				// the loop.
				byte[] buffer = new byte[20480];
				inputStream = new FileInputStream(sourceDir); // 读入原文件
				fop = new FileOutputStream(targetfileName);

				while (true) {
					byteread = inputStream.read(buffer, 0, buffer.length);
					if (byteread == -1) {
						break;
					}
					fop.write(buffer, 0, byteread);
				}
				// The flag is set only after every byte is written, so any exception during the
				// copy leaves the result false.
				flag = true;
			}
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (fop != null) {
				try {
					fop.flush();
					fop.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}

		return flag;
	}

	/**
	 * 复制targetDir路径下的所有文件到sourceDir路径下
	 * 
	 * @param targetDir
	 *            源文件夹
	 * @param sourceDir
	 *            目标文件夹
	 */
	public static boolean copyDirectory(String targetDir, String sourceDir) {
		boolean flag = false;
		try {
			// sourceDir is the destination here and targetDir is the folder that gets listed.
			// mkdir creates only the last path level, so the parent must already exist.
			File file = new File(sourceDir);
			if (!file.exists()) {
				file.mkdir();
			}
			file = new File(targetDir);
			// list returns null when targetDir is not a directory. The resulting exception is
			// caught and false is returned, while an empty directory returns true.
			String[] a = file.list();
			int i = 0;
			boolean allCopied = true;

			for (i = 0; i < a.length; i++) {
				String path = targetDir + File.separator + a[i];
				// For example, targetDir "/a" with entry "x.png" gives path "/a/x.png", whose tail
				// "/x.png" is appended to sourceDir. The &= makes any failed copy, such as a
				// subdirectory entry, turn the result false while the loop keeps going.
				allCopied &= copyFile(path,
						sourceDir
								+ path.substring(path
										.lastIndexOf(File.separator)));
			}
			flag = allCopied;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return flag;
	}

	/**
	 * 删除文件，返回操作结果
	 * 
	 * @param fileName
	 */
	public static boolean deleteFile(String fileName) {
		boolean isSuccess = false;
		try {
			File file = new File(fileName);
			if (file.exists()) {
				// The result of delete is not checked, so true comes back whether the file was
				// removed, could not be removed, or did not exist.
				file.delete();
			}
			isSuccess = true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return isSuccess;
	}

	/**
	 * 清空制定目录下的所有文件
	 * 
	 * @param dir
	 *            目录路径
	 */
	public static boolean clearDirectory(String dir) {
		boolean isSuccess = false;
		try {
			File file = new File(dir);
			if (file.exists() == true) {
				String[] fileNames = file.list();
				// Only direct children are handled. File.delete does not remove a non-empty
				// subdirectory, and the method still reports success.
				for (String fileName : fileNames) {
					deleteFile(dir + File.separator + fileName);
				}
			}
			isSuccess = true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return isSuccess;
	}
	
	
	/**
	 * Deletes each direct entry of dir whose name ends with none of the given suffixes. With
	 * {".temp"}, "a.apk.temp" stays and "a.apk" is removed. A missing dir returns true.
	 */
	public static boolean deleteFilesExcept(String dir,String[] files) {
		boolean isSuccess = false;
		try {
			File file = new File(dir);
			if (file.exists() == true) {
				String[] fileNames = file.list();
				for (String fileName : fileNames) {
					boolean downloading = false;
					for (String f : files){
						if(fileName.endsWith(f)){
							downloading = true;
							break;
						}
					}
					if (!downloading){
						deleteFile(dir + File.separator + fileName);
					}
				}
			}
			isSuccess = true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return isSuccess;
	}

	/**
	 * 创建目录
	 * 
	 * @param strPath
	 */
	public static boolean createDirectory(String strPath) {
		boolean isSuccess = false;
		try {
			File file = new File(strPath);
			if (!file.exists()) {
				// mkdirs also creates any missing parent directories.
				file.mkdirs(); // 如果指定文件不存在，则创建目录，可以在应用启动的时候创建配置需要的目录
			}
			isSuccess = true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return isSuccess;
	}

	/**
	 * 重命名文件
	 * 
	 * @param originalTitle
	 * @param newTitle
	 */
	public static void renameFile(String originalTitle, String newTitle) {
		File originalFile = new File(originalTitle);
		File newFile = new File(newTitle);
		if (originalFile.exists()) {
			// Nothing happens when the original is missing, and the result of renameTo is not
			// checked.
			originalFile.renameTo(newFile);
		}
	}

	/**
	 * 判断外部存储的可用空间是否足够
	 * 
	 * @param fileSize
	 *            文件存储的大小
	 */
	public static boolean hasEnoughExternalSpace(long fileSize) {
		boolean hasSpace = false;
		if (isExternalStorageAvailable()) {
			String dirName = Environment.getExternalStorageDirectory()
					.getAbsolutePath();
			StatFs stat = new StatFs(dirName);
			// Free bytes are block size times available blocks. The test is strictly greater, so
			// free space exactly equal to fileSize returns false, and unmounted storage returns
			// false.
			long blockSize = stat.getBlockSize();
			long blockCount = stat.getAvailableBlocks();
			if (blockSize * blockCount > fileSize) {
				hasSpace = true;
			}
		}
		return hasSpace;
	}

	/**
	 * This is the same check against the data partition, with no mount test.
	 */
	public static boolean hasEnoughDataSpace(long fileSize) {
		boolean hasSpace = false;
		String dirName = Environment.getDataDirectory().getAbsolutePath();
		StatFs stat = new StatFs(dirName);
		long blockSize = stat.getBlockSize();
		long blockCount = stat.getAvailableBlocks();
		if (blockSize * blockCount > fileSize) {
			hasSpace = true;
		}
		return hasSpace;
	}

	/**
	 * @return可用data空间size
	 */
	public static long getAvailableDataSize() {
		String dirName = Environment.getDataDirectory().getAbsolutePath();
		StatFs stat = new StatFs(dirName);
		long blockSize = stat.getBlockSize();
		long blockCount = stat.getAvailableBlocks();
		return blockSize * blockCount;
	}

	public static long getAvailableExternalSize() {
		long availableSize = 0;
		// Returns 0 when external storage is not mounted.
		if (isExternalStorageAvailable()) {
			String dirName = Environment.getExternalStorageDirectory()
					.getAbsolutePath();
			StatFs stat = new StatFs(dirName);
			long blockSize = stat.getBlockSize();
			long blockCount = stat.getAvailableBlocks();
			availableSize = blockSize * blockCount;
		}
		return availableSize;

	}

	// 获取基本路径
	public static String getWorkDirectory() {
		String baseDir;
		// Uses the external root when it is mounted and the app's internal files directory
		// otherwise. mkdir below creates only the final folder.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			baseDir = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + File.separator + "lingshijia";
		} else {
			baseDir = DeviceInfo.peekInstance().getContext().getFilesDir()
					.getAbsolutePath()
					+ File.separator + "lingshijia";
		}
		File file = new File(baseDir);
		if (!file.exists()) {
			file.mkdir();
		}
		return baseDir;
	}

	public static void writeTextFile(String fileName, String text) {
		// 将获取的数据存到本地
		File file = null;
		FileOutputStream fop = null;
		BufferedWriter bfw = null;
		// Null and empty names skip the write.
		if ("".equals(fileName) || fileName == null) {
			return;
		}
		file = new File(getWorkDirectory() + File.separator + fileName);
		try {
			// if file doesnt exists, then create it
			fop = new FileOutputStream(file);
			bfw = new BufferedWriter(new FileWriter(file));
			bfw.write(text);
			bfw.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (bfw != null) {
					bfw.close();
				}
				if (fop != null) {
					fop.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static String readGuid(String tempDir) {
		File file;
		FileInputStream fi = null;
		String guidStr = "";
		BufferedReader reader = null;
		// Reads guid.txt from the work directory and joins its lines with no separators. A missing
		// file gives "", and a read error returns whatever was read before it.
		file = new File(getWorkDirectory() + File.separator + "guid.txt");
		if (!file.exists()) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		try {
			fi = new FileInputStream(file);

			reader = new BufferedReader(new InputStreamReader(fi));
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
				if (fi != null) {
					fi.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		guidStr = sb.toString();
		return guidStr;
	}
}
