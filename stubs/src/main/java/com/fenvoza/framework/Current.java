// Stand-in for the host's Current: the request, response and transaction of the running request.
package com.fenvoza.framework;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataCollection;
import com.fenvoza.framework.data.Transaction;

public class Current {
	private static DataCollection request = new DataCollection();

	private static Mapx<String, Object> response = new Mapx<String, Object>();

	private static Transaction transaction = new Transaction();

	public static void init(DataCollection req) {
		request = req;
		response = new Mapx<String, Object>();
		transaction = new Transaction();
	}

	public static DataCollection getRequest() {
		return request;
	}

	public static Mapx<String, Object> getResponse() {
		return response;
	}

	public static Transaction getTransaction() {
		return transaction;
	}
}
