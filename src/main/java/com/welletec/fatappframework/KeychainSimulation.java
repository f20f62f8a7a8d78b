package com.welletec.fatappframework;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.welletec.fatapptrunk.Lifecycle;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.Scanner;

/**
 * <code>KeychainSimulation</code> adds an illusion of security to differentiate
 * iOS keychain usage from iOS userdefaults usage common to apps on other
 * platforms.
 * <p>
 * <b>THE KEY-VALUE PAIRS STORED AND RETRIEVED USING THIS CLASS BYPASS MOST
 * SECURITY MEASURES. PLEASE DO NOT ASSUME THAT THIS CLASS PROVIDES ANY REAL
 * SECURITY OF KEY-VALUE PAIRS!</b>
 */
public class KeychainSimulation {
	/**
	 * Get string at given key from the keychain simulation.
	 * 
	 * @param key key for value we wish to read.
	 * @return as a string, the value at key or null if no such value exists or
	 *         the value cannot reliably be returned.
	 */
	public static String GetKCS(String key) {
		//
		// Try to read value to return from an app preference.
		//
		SharedPreferences prefs = getKSPrefs();
		// The preference is checked first and the SD card file is only a fallback, so a stored
		// preference wins even when the file holds something else.
		String value = prefs.getString(key, null);
		//
		// Search for value on the SD card only if it wasn't found in an app
		// preference.
		//
		if (value == null) {
			// p records how far the file lookup got (1 before the directory, 2 no directory, 3 and
			// 4 around naming the file, 5 and 6 around decoding) and goes into the message of a
			// rethrown NullPointerException.
			int p = 1;
			try {
				File dir = getMyDirectory(false);
				if (dir != null) {
					p = 3;
					final String filename = filenameChange(key);
					p = 4;
					File file = new File(dir.getPath() + "/" + filename);
					try {
						Scanner scanner = new Scanner(file);
						try {
							// With "\\Z" as the delimiter, next() returns the whole file as one
							// token. An empty file throws NoSuchElementException, which is caught
							// below.
							String content = scanner.useDelimiter("\\Z").next();
							// The first 11 characters are the hash of the rest, padded by "%11d"
							// in SetKCS. trim drops the padding before parsing, and a shorter file
							// is ignored.
							if (content.length() >= 11) {
								final String checkString = content.substring(0,
										11).trim();
								content = content.substring(11);
								// The hash covers the stored, transformed text, which is the same
								// text SetKCS hashed. A mismatch or an unparsable header leaves
								// value null.
								final int checkData = content.hashCode();
								try {
									if (checkData == Integer
											.valueOf(checkString).intValue()) {
										p = 5;
										// contentChange is its own inverse, so the call that
										// encoded the value in SetKCS also decodes it here.
										value = contentChange(content);
										p = 6;
									}
								} catch (NumberFormatException e) {
									// Check string isn't a number.
								}
							}
						} finally {
							scanner.close();
						}
					} catch (IOException | NoSuchElementException e) { // Error reading file, or it is empty.
					}
				} else {
					p = 2; // No directory.
				}
			} catch (NullPointerException e) {
				// The original exception is kept as the cause. The new message only adds the step
				// reached.
				NullPointerException re = new NullPointerException("(LOC" + p
						+ ")");
				re.initCause(e);
				throw re;
			}
			//
			// Write value to the app preference to speed up the next search.
			//
			if (value != null) {
				// After this write a later lookup of the key is served from the preference and
				// never reads the file again.
				try {
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString(key, value);
					editor.commit();
				} catch (NullPointerException e) {
					NullPointerException re = new NullPointerException("(LOC"
							+ p + ")");
					re.initCause(e);
					throw re;
				}
			}
		}
		return value;
	}

	/**
	 * Remove keychainSimulation composite, i.e. key-value pair.
	 * 
	 * @param key for composite we wish to remove.
	 */
	public static void RemoveKCS(String key) {
		File dir = getMyDirectory(false);
		if (dir != null) {
			final String filename = filenameChange(key);
			File file = new File(dir.getPath() + "/" + filename);
			if (file.exists()) {
				// The file is deleted when the directory is known, but the preference is removed
				// in every case.
				file.delete();
			}
		}
		SharedPreferences.Editor editor = getKSPrefs().edit();
		editor.remove(key);
		editor.commit();
	}

	/**
	 * Set value at given key in the keychain simulation and save it.
	 * 
	 * @param key   key if the value we wish to set.
	 * @param value value at key we wish to set.
	 */
	public static void SetKCS(String key, String value) {
		// create is true, so the first write may create the directory.
		final File dir = getMyDirectory(true);
		if (dir != null) {
			final String filename = filenameChange(key);
			final String str = contentChange(value);
			try {
				File file = new File(dir.getPath() + "/" + filename);
				FileWriter output = new FileWriter(file);
				try {
					// Width 11 fits any int, since "-2147483648" has 11 characters, so the header
					// is always exactly the 11 characters GetKCS cuts off. The null locale leaves
					// the digits unlocalised.
					output.write(String.format((Locale) null, "%11d",
							Integer.valueOf(str.hashCode()))
							+ str);
				} catch (IOException e) { // Error writing to file.
				} finally {
					try {
						output.close();
					} catch (IOException e) { // Error closing file.
					}
				}
			} catch (IOException e) { // Error creating file.
			}
		}

		// The preference is written even when there is no directory or the file write failed.
		SharedPreferences prefs = getKSPrefs();
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	/**
	 * Transform a program string into a content string to be written to/read
	 * from the file directory.
	 * 
	 * @param value string to be transformed.
	 * @return the transformed string.
	 */
	private static String contentChange(String value) {
		// Printable characters from ' ' to '\177' are XORed with 0x10, or with 0x30 when bit 6 is
		// set. Bit 6 never changes, so applying this twice restores the input. For example, 'A'
		// (0x41) becomes 'q' (0x71).
		char[] outbuf = value.toCharArray();
		for (int i = 0; i < outbuf.length; i++) {
			int bi = outbuf[i];
			if (bi >= ' ' && bi <= '\177') {
				final int ub = bi ^ 0x10;
				bi = (ub >= 0x40 ? ub ^ 0x20 : ub);
			}
			outbuf[i] = (char) bi;
		}
		return new String(outbuf);
	}

	/**
	 * Transform a program string into a filename string to be written to/read
	 * from the file directory.
	 * 
	 * @param outstr string to be transformed.
	 * @return the transformed string.
	 */
	private static String filenameChange(String outstr) {
		// Characters from 0x40 to 0x7A whose low nibble is 1 to 10 are XORed with 0x30. The low
		// nibble is kept, so the map is its own inverse. For example, 'a' (0x61) becomes 'Q'
		// (0x51).
		char[] outbuf = outstr.toCharArray();
		for (int i = 0; i < outbuf.length; i++) {
			int bi = outbuf[i];
			if (bi >= 0x40 && bi <= 0x7A) {
				final int ui = bi & 0x0F;
				if (ui >= 1 && ui <= 10) {
					bi ^= 0x30;
				}
			}
			outbuf[i] = (char) bi;
		}
		return new String(outbuf);
	}
	
	private static SharedPreferences getKSPrefs() {
		return Lifecycle.gApplicationContext.getSharedPreferences(
			"com.welletec.android.framework.KeychainSimulation",
			Context.MODE_PRIVATE);
	}

	/**
	 * Get, and possibly create, the keychain simulation directory.
	 * 
	 * @param create if true, create the directory in its mangled location
	 *               when it doesn't exist yet.
	 * 
	 * @return a <code>File</code> handle to directory or null if directory
	 * can't be found or created reliably.
	 */
	private static File getMyDirectory(boolean create) {
		//
		// found a storage state, try to proceed
		//
		final String sdState = Environment.getExternalStorageState();
		// The mount state is checked before the cached path, so nothing is returned while storage
		// is unmounted.
		if (sdState == null || !Environment.MEDIA_MOUNTED.equals(sdState)) {
			return null; // No SD card - book out early.
		}
		//
		// If we already have a mangled path, use it.
		//
		if (mMangledPath != null) {
			// A cached path is reused without checking the identifier file again.
			return new File(mMangledPath);
		}
		//
		// Search for our directory on SD card.
		//
		final Context context = Lifecycle.gApplicationContext;
		//
		File sdFile = context.getExternalFilesDir(null);
		if (sdFile == null) {
			return null;
		} // No SD card - book out early.
		final String sdPString = sdFile.getPath();
		final String sdName = context.getPackageName();
		if (sdPString == null || sdName == null) {
			return null; // We don't have a package name - book out early.
		}
		// This is what our identifier name file will be called.
		mIdentifierFileName = sdName.length() + "ff";
		// The package name in the external files path is replaced by its
		// mangled form.
		final int packageNameLength = sdName.length();
		// The identifier file name has already been set to the package name length plus "ff", for
		// example "20ff". Package names of 12 characters or fewer get no directory at all.
		if (packageNameLength <= 12) {
			return null; // Package name too short, we think - book out early.
		}
		// Only the last occurrence of the package name is replaced. For example,
		// .../data/<pkg>/files becomes .../data/<mangled>/files.
		final int pnPos = sdPString.lastIndexOf(sdName);
		if (pnPos < 0) {
			return null; // Package name not part of the storage path -
						 // book out early.
		}
		// Create a "path stem", that part of the path up to a potential
		// uniquifier number (e.g. ".2" or ".9").
		final String ms = mangledName(sdName);
		String mStem = sdPString.substring(0, pnPos) + ms;
		mStem = mStem + sdPString.substring(pnPos + packageNameLength);
		String mPath = mStem;
		//
		// Try up to 99 times to find or to create the SD card directory.
		//
		for (int q = 0; q < 99; ++q) {
			//
			// If the offset isn't zero, add the uniquifier to the proposed
			// directory name.
			//
			if (q > 0) {
				mPath = mStem + "." + String.valueOf(q);
			}
			//
			// Finish if the name doesn't exist in any form, or if the
			// directory exists and the identifier file is in it.
			//
			sdFile = new File(mPath);
			// A missing name ends the search, so suffixes after the first gap are never examined.
			if (!sdFile.exists()) {
				//
				// If not creating, return null - nothing done.
				//
				if (!create) {
					return null;
				}
				// Try to create directory at this uniquified path name.
				if (sdFile.mkdirs()) {
					// The identifier file marks the directory as this app's. mMangledPath is set
					// only when the file was newly created, so after a failure the next call
					// searches again.
					File f = new File(mPath + "/" + mIdentifierFileName);
					try {
						if (f.createNewFile()) {
							mMangledPath = mPath;
						}
					} catch (IOException e) {
						// Don't do anything on error - intended default.
					}
				}
				// sdFile is returned even if mkdirs or createNewFile failed.
				return sdFile;
			} else {
				//
				// If the directory exists, try to locate the identifier file in
				// the directory. If the identifier is in the directory, return
				// the directory. If the identifier isn't in the directory, keep
				// looking (move to the next uniquifier) as the directory may
				// have been grabbed by someone else.
				//
				File f = new File(mPath + "/" + mIdentifierFileName);
				// A directory without the identifier file is skipped in favour of the next suffix.
				if (f.exists()) {
					mMangledPath = mPath;
					return sdFile;
				}
			}
		}
		return null; // No SD card directory name accessible.
	}
	
	/**
	 * Calculate the mangled path segment based on the package name.
	 * 
	 * @param packageName the package name we're using to create the mangled
	 *                    name.
	 * @return the mangled name.
	 */
	private static String mangledName(String packageName) {
		// The segments are joined, each letter or digit is shifted, and the result is re-split
		// using the segment lengths from last to first. For example, "ab.cde" joins to "abcde",
		// shifts to "kxlvo", and re-splits as "kxl.vo".
		String[] cs = packageName.split("\\.");
		int pnLength = cs.length;
		String cStack = "";
		for (String s : cs) {cStack = cStack + s;}
		char[] cr = cStack.toCharArray();
		// The offsets cycle across the whole joined string and are not reset at each segment.
		// Digits wrap modulo 10 and letters modulo 26, and other characters are unchanged.
		int[] dc = {10, 22, 9, 18};
		int sc = 0;
		for (int i = 0; i < cr.length; i++) {
			int q = cr[i];
			if (q >= '0' && q <= '9') {
				q = ((q - '0' + dc[sc]) % 10) + '0';
			} else if (q >= 'A' && q <= 'Z') {
				q = ((q - 'A' + dc[sc]) % 26) + 'A';
			} else if (q >= 'a' && q <= 'z') {
				q = ((q - 'a' + dc[sc]) % 26) + 'a';
			}
			cr[i] = (char)q;
			if (++sc == 4) {
				sc = 0;
			}
		}
		String mPath = new String(cr);
		// Split the shifted characters again using the segment lengths in
		// reverse order.
		cStack = "";
		int q = 0;
		--pnLength;
		// The total length and the number of dots stay the same; only the positions of the segment
		// boundaries change.
		while (pnLength >= 0) {
			int ql = cs[pnLength].length();
			if (q > 0) {
				cStack += ".";
			}
			cStack += mPath.substring(q, q + ql);
			q += ql;
			--pnLength;
		}
		return cStack;
	}
	
	/**
	 * Mangled path, the one we're supposed to use - set (valid) or null
	 * (not valid).
	 */
	static String mMangledPath;
	/**
	 * Identifier file name.
	 */
	static String mIdentifierFileName;
}
