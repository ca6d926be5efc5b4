/*
 * Holds one User in a static field that any code may read or replace.
 */
package rq.android.carand.data;

import rq.android.carand.entities.user.User;

public class DataUser {
	public static User user;
}
