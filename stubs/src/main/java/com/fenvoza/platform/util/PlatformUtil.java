// Stand-in for the host's PlatformUtil: code tables by name (only ContentStatus here).
package com.fenvoza.platform.util;

import com.fenvoza.framework.collection.Mapx;

public class PlatformUtil {
	public static Mapx<String, Object> getCodeMap(String codeType) {
		Mapx<String, Object> map = new Mapx<String, Object>();
		if ("ContentStatus".equals(codeType)) {
			map.put("0", "初稿");
			map.put("10", "待审核");
			map.put("20", "待发布");
			map.put("30", "已发布");
			map.put("60", "已下线");
		}
		return map;
	}
}
