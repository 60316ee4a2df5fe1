/*
 * Picks the status and result entries out of a raw result map into two strings that are never
 * null.
 */
package com.jalromex.bean;

import java.util.Map;

/**
 * 支付宝支付结果（resultStatus、result）
 */
public class PaymentResult {
	private String resultStatus = "";
	private String result = "";

	/**
	 * A null map or a null value leaves an empty string, and any other key is ignored.
	 */
	public PaymentResult(Map<String, String> rawResult) {
		if (rawResult == null) {
			return;
		}
		for (String key : rawResult.keySet()) {
			String value = rawResult.get(key) == null ? "" : rawResult.get(key);
			if ("resultStatus".equals(key)) {
				resultStatus = value;
			} else if ("result".equals(key)) {
				result = value;
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
