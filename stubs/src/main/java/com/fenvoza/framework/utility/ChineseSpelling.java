// Stand-in for the host's ChineseSpelling: pinyin of Chinese text through pinyin4j.
package com.fenvoza.framework.utility;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

public class ChineseSpelling {
	/**
	 * Each Chinese character becomes its first pinyin reading with a capital initial; ASCII letters
	 * and digits stay, anything else is dropped. Never null.
	 */
	public static String getCapitalizedSpelling(String text) {
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
		StringBuilder sb = new StringBuilder();
		for (char c : (text == null ? "" : text).toCharArray()) {
			String[] py = null;
			try {
				py = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (Exception e) {
			}
			if (py != null && py.length > 0) {
				sb.append(Character.toUpperCase(py[0].charAt(0))).append(py[0].substring(1));
			} else if (c < 128 && Character.isLetterOrDigit(c)) {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
