package com.lordeno.baidu;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
