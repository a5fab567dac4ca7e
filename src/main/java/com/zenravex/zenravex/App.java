/*
 * Application that keeps the signed-in login and the child's school, class and name in public
 * fields.
 */
package com.zenravex.zenravex;

import android.app.Application;

public class App extends Application {
	public String account;
	public String password;
	public String schoolName;
	public String className;
	public String babyName;
}
