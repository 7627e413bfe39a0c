/*
 * Subscription with its courses; isExpired counts an expiry that parses to null, or any time not
 * after now, as expired.
 */
package com.dornerio.tbapp.models.misc;

import com.dornerio.tbapp.libs.DateUtils2;

import java.util.Date;

public class MySubscription {

	public String _id;
	public String expiry;

	public Course[] courses;

	public boolean isExpired() {
		Date expirationDate = DateUtils2.parseDate(expiry);
		if (expirationDate == null) {
			return true;
		}

		return (expirationDate.getTime() > System.currentTimeMillis() ? false : true);
	}
}
