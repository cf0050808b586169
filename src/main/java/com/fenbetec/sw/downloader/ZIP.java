/*
 * Unpacks a zip archive into a folder, copying each file entry through one shared 8 KB buffer and
 * closing every stream even when a copy fails.
 */
package com.fenbetec.sw.downloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZIP {

	/**
	 * Writes every entry of zipFile under outPath, making the folders it needs. A file that is
	 * not a zip throws.
	 */
	public static void UnZipFolder(String zipFile, String outPath) throws Exception {
		ZipFile zip = new ZipFile(zipFile);
		try {
			Enumeration<? extends ZipEntry> entries = zip.entries();
			byte[] buffer = new byte[8192];
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				// Entry names are resolved under outPath, so "scripts/b.lua" is written to
				// outPath/scripts/b.lua.
				File out = new File(outPath, entry.getName());
				if (entry.isDirectory()) {
					out.mkdirs();
					continue;
				}
				// Needed because an archive can list a file without a separate entry for its
				// folder.
				out.getParentFile().mkdirs();
				InputStream in = zip.getInputStream(entry);
				OutputStream os = new FileOutputStream(out);
				try {
					int len;
					while ((len = in.read(buffer)) != -1) {
						os.write(buffer, 0, len);
					}
				} finally {
					// Closed in finally so that an error partway through a copy still releases
					// both streams; the outer finally closes the archive.
					os.close();
					in.close();
				}
			}
		} finally {
			zip.close();
		}
	}
}
