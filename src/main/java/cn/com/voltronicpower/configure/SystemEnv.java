/*
 * Holds a process-wide exit flag, volatile so that writes are seen across threads.
 */
package cn.com.voltronicpower.configure;

public class SystemEnv {

	/** 监控程序正在退出 */
	public static volatile boolean stopping = false;
}
