/*
 * Subscriptions response event: the constructor records a failure with its message, and data
 * carries the products array read from the JSON key products.
 */
package com.dornerio.tbapp.models.events;

import com.google.gson.annotations.SerializedName;
import com.dornerio.tbapp.models.misc.ProductBundle;

public class EventGsonSubscriptionsResponse extends EventSuccessSimpleGson {
	public DataHolder data;

	public EventGsonSubscriptionsResponse(String errMsg) {
		super(false, errMsg);
	}

	public static class DataHolder {
		@SerializedName("products")
		public ProductBundle[] subscriptions;
	}
}
